/*
 * Shows a paged list of real-estate projects, either the results of a project search built from
 * SearchParams or the projects of one collection identified by collectionID. Page requests go
 * through CFNetworkInterface.getProjectList with mProjectListHandler as the callback, and a
 * successful response reaches apiResponseSucceedHandler. That handler parses the JSON, advances
 * page_number, and then either shows the no-result view or stores and later appends to
 * projectSearchList, whose first page is bound to the ListView by addDataOnView. The sort spinner
 * and the sort radio group share one reset path: they drop the current list, clear the adapter,
 * set page_number to zero and request page one again, provided no download is running. The scroll
 * listener requests page page_number+1 when the last row becomes visible, and lifecycle callbacks
 * send analytics events built from the same shared state.
 */
package com.lannevel.search;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.LanneVel;
import com.lannevel.CommonBaseActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsCommon;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfListItemAdapter;
import com.lannevel.components.CfPropertyListItem;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.ProjectListItem;
import com.lannevel.parser.ProjectSearchList;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.search.detail.PovpActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.PostRequirementActivity;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Relies on members that are not declared here, such as mDownloadInstances,
 * showDownloadProgressing, stopDownloadProgressing, reportAnalytics, getTimeSpent, screenwidth and
 * activeId, so these come from CommonBaseActivity.
 */
public class SearchProjectList extends CommonBaseActivity {
	
	/**
	 * Looked up in onCreate and looked up again in addDataOnView before the adapter is attached;
	 * onBackPressed reads its visibility to tell whether the sort panel is covering it.
	 */
	private ListView mProjectItemListView = null;
	
	/**
	 * Unchecked whenever the sort panel is toggled, so the filter tab never looks active while
	 * sorting.
	 */
	private RadioButton filterRadio = null;
	
	/**
	 * Stays null until the first non-empty page reaches addDataOnView, which is why the sort
	 * callbacks and onResume check it before calling clear or notifyDataSetChanged.
	 */
	private CfListItemAdapter mProjectItemListAdapter = null;
	
    /**
     * Set to the activity itself in onCreate and cast back to Activity or CommonBaseActivity
     * wherever an activity is needed.
     */
    private Context mContext = null;
    private Spinner sortBySpinner = null;
    
    /**
     * Deselected together with filterRadio in onSortClick.
     */
    private LinearLayout FilterTabLL = null;
    
    /**
     * Shown by apiResponseSucceedHandler when the first response has no projects; onSortClick
     * hides and restores it in place of the list while isNoResult is true.
     */
    private RelativeLayout  noResultView = null;
    /* 
     * order_by values that can be passed in sorting.
     */
    
    String[] order_by = CfConstants.PROJECT_ORDER_BY; 
    
    /**
     * Holds the list returned by projectSearchList.getProjectList() when the first page is shown;
     * the click handlers index into it with the row view id minus
     * CfConstants.startIndexProjectListItem.
     */
    ArrayList<Object> mPropListItemArray = null;
    
    /**
     * Built lazily from the "searchCriteriaData" bundle extra when present, otherwise from a
     * default constructor; collection mode never needs it to build a URL.
     */
    SearchParams searchParams = null;
    
    int mImageDownloadInstances = 0;
    
    ProgressDialog mProgressDialog = null;    
    
    /**
     * Because it is static, the chosen sort outlives this activity; onCreate passes it to
     * sortBySpinner.setSelection, so the next list opens with the last sort the user picked.
     */
    static int  criteria;               // Sort Criteria, index into order_by
    
    /**
     * Sent as the page size in both the search URL and the collection URL.
     */
    int page_size = 20;                             // number of items per page
    /**
     * Counts the responses handled since the last reset, because apiResponseSucceedHandler
     * increments it on every success, empty ones included. Requests always ask for page_number+1:
     * after two pages it holds 2 and the scroll listener asks for page 3.
     */
    int page_number = 0;						// current page , next calls will be for current_page + 1 
    
    /**
     * Null means no page has been shown since the last reset; the first non-empty response becomes
     * this object and later ones are appended to it.
     */
    ProjectSearchList projectSearchList = null;
    
    /**
     * Kept so that showToast can reuse one Toast instead of creating a new one for every message.
     */
    Toast toast = null;
    
    /**
     * Defaults to "icon" and is replaced by the intent's "source" extra when a sort triggers a
     * reload; the value "sem" (case ignored) adds an extra flag to the detail intent.
     */
    private String source = "icon";
    
	/**
	 * Holds the view id of the radio button that was last checked, not its index; -1 means none
	 * has been checked yet.
	 */
	int oldCriteria = -1;        // oldCriteria to hold previously selected item.
	
	/**
	 * Hidden in onCreate and in onSortClick; onBackPressed treats it being visible as an open
	 * filter.
	 */
	FrameLayout filterFragment = null;
	boolean isCityChangeFromHeader = false;
	
	/**
	 * Read from the "collectionID" extra and placed as is into the collection URL.
	 */
	String collectionID;
	
	//Analytics fields
	int propertiesViewed = 0;
	/**
	 * Set from the first page's project count and sent as the search result count when the
	 * activity stops.
	 */
	int resultCount = 0;
	/**
	 * Tells onSortClick whether to swap the sort panel with the no-result view or with the list.
	 */
	private boolean isNoResult = false;
	private Dialog ratingsDialog = null;
	/**
	 * Becomes true on the first scroll state change; until then the collection report counts zero
	 * viewed items.
	 */
	boolean isScrolled = false;
	
	/**
	 * When set, the action-bar search button opens SearchFilterActivity with this JSON instead of
	 * doing the base behaviour.
	 */
	String filterJson;

	/**
	 * Static and reset in every onCreate from whether the "isFromCollectionHomeScreen" extra
	 * exists, regardless of its value; it decides between collection and search behaviour
	 * throughout the class.
	 */
	public static boolean isFromCollectionHomeScreen = false;
	
	/**
	 * Defaults to SEARCH, can be replaced by the serializable "flow" extra, and is passed on to
	 * the project detail screen.
	 */
	private AnalyticsConstants.FlowForListingContact flowForListingContact = AnalyticsConstants.FlowForListingContact.SEARCH;
	
    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that builds the activity, and the network results it receives are
     * handled there.
     */
    private Handler mProjectListHandler = new Handler() {
    public void handleMessage (Message msg) {
		switch (msg.what) {
        	// Only logs; the progress dialog is shown by the code that sends the request, not
        	// here.
        	case HttpConnection.DID_START:{
        		Logger.d("CfSearch","DID_START mProjectListHandler");
        	}
        	break;
        	// The message object is the raw response body as a String.
        	case HttpConnection.DID_SUCCEED:{
        		Logger.d("CfSearch","DID_SUCCEED mProjectListHandler of msg:"+(String)msg.obj);
	    		String responseString = new String((String)msg.obj);
	    		apiResponseSucceedHandler(responseString);
        	}
        	break;
        	// Here the message object is a String array whose second entry is logged. The progress
        	// dialog is stopped and a toast shown before the activity finishes itself, because
        	// after an error the list cannot continue.
        	case HttpConnection.DID_ERROR:{
        		Logger.d("CfSearch","DID_ERROR mProjectListHandler  of msg="+((String[])msg.obj)[1]);
        		stopDownloadProgressing();
        		showToast(mContext, "Error occurred. Please try again");
        		((Activity)mContext).finish();
        	}
        	break;
        	default:
        		break;  
        }
	}
	};
	
	/**
	 * Scans mPropListItemArray from the start and returns the bookmark flag of the first
	 * ProjectListItem whose property_id matches. It returns false when nothing matches, and it
	 * expects mPropListItemArray to be set.
	 */
	private boolean getBookmarkStatus(String property_id) {
		boolean isBookmarked = false;

		//find out whats the bookmark status of property_id.
		for (int i = 0; i < mPropListItemArray.size(); ++i) {
			ProjectListItem projectListItem = null;
			try {
				// The list also holds non-project entries, such as the "post_project_command"
				// marker string, and the instanceof check leaves projectListItem null for them.
				if (mPropListItemArray.get(i) instanceof ProjectListItem)
					projectListItem = (ProjectListItem) mPropListItemArray.get(i);
			} catch (Exception e) {
			}
			if (projectListItem != null && projectListItem.property_id.equals(property_id)) {
				isBookmarked = projectListItem.isBookmarked;
				break;
			}
		}
		return isBookmarked;
	}
	/**
	 * Report collections related data to tracker
	 */
	private void reportCollectionSRPViewed(){
		// The collection SRP event is sent only when the screen was opened from the collection
		// home screen.
		if(!isFromCollectionHomeScreen){
			return;
		}else{
			//This event is added just for collections
			String numberOfSearchResults = AnalyticsUtils.getResultRange(resultCount);
			String resultImpressions;
			
			HashMap <String, String> params = new HashMap<String, String>();
			params.put("number of search results", numberOfSearchResults);
	
			String collectionName = getIntent().getStringExtra("collectionName");
			collectionName=(collectionName==null || collectionName.equals("")) ? "not available" : collectionName;
			params.put("name", collectionName);
			
			// The impressions bucket uses how far the user scrolled. Without any scroll it passes
			// 0 viewed against resultCount, for example 0 of 20.
			resultImpressions = AnalyticsUtils.getResultViewedBucketForCollection(isScrolled ? propertiesViewed : 0 , resultCount);
	
			params.put("result impressions", resultImpressions);
	
			// The city comes from stored settings, not from searchParams, and is lower-cased; a
			// null or empty value becomes "not available".
			String city = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_city_name);
			city = (city==null || city.equals("")) ? "not available" : city;
			params.put("city", city.toLowerCase());
			params.put("page view duration", getTimeSpent());
			reportAnalytics(AnalyticsConstants.GLOBAL_COLLECTION_SRP_VIEWED, params);
			}
	}

	/**
	 * Report the project intent to Vizury
	 */
	private void reportIntentToVizury(){
		// Sends one first-search-intent event tagged "project"; onCreate calls it, so every new
		// list screen sends it again.
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("intent", "project");
		reportAnalytics(AnalyticsConstants.GLOBAL_FIRST_SEARCH_INTENT, params);
	}	
	
	/**
	 * Sends the search-list event with a bucketed result count, the first location name, the
	 * location count, the city, the source and the time on screen. Collection screens and screens
	 * without searchParams send nothing.
	 */
	private void reportSearchResultsToTracker(int numberOfProperties){
		
		//This event is not for collections
		if(isFromCollectionHomeScreen || searchParams==null){
			return;
		}
		
		String resultRange = AnalyticsUtils.getResultRange(numberOfProperties);
		
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("number of search results", resultRange);
		params.put("intent", "project");
		// The location list may be null, so its size defaults to 0, and that case reports "not
		// selected".
		int locationListSize =0;;
		if(searchParams.getLocationList() != null){
			locationListSize = searchParams.getLocationList().size(); 
		}
		if(locationListSize > 0){
			params.put("location count", ""+locationListSize);
			// Only the first selected location is reported; for locations ["A","B"] the params get
			// location "a" and location count "2".
			String subLocality = ((SearchItem)searchParams.getLocationList().get(0)).getName();
			subLocality=(subLocality==null || subLocality.equals("")) ? "not available" : subLocality;
			params.put("location", subLocality.toLowerCase());
		}else{
			params.put("location count", "0");
			params.put("location", "not selected");
		}
		// Starts from "not selected" and keeps it when cityName is null or empty.
		String city = "not selected";
		if(searchParams.cityName != null){
			city = searchParams.cityName;
		}
		city=(city==null || city.equals("")) ? "not selected" : city;
		params.put("city", city.toLowerCase());
		
		params.put("source", source);
		params.put("page view duration", getTimeSpent());
		reportAnalytics(AnalyticsConstants.GLOBAL_SEARCH_LIST_EVENT, params);
	}
	
	/**
	 * Builds the shortlist event for the project screen with the image and e-model fields fixed to
	 * "not applicable". It returns at once when searchParams is null, so logged-out shortlisting
	 * on a collection list sends no event.
	 */
	private void reportShortListToTracker() {
		if (searchParams == null)
			return;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("intent", "project");
		String city = "not selected";
		if(searchParams.cityName != null){
			city = searchParams.cityName;
		}
		city=(city==null || city.equals("")) ? "not selected" : city;
		params.put("city", city.toLowerCase());
		int locationListSize =0;;
		if(searchParams.getLocationList() != null){
			locationListSize = searchParams.getLocationList().size(); 
		}
		if(locationListSize > 0){
			String subLocality = ((SearchItem)searchParams.getLocationList().get(0)).getName();
			subLocality=(subLocality==null || subLocality.equals("")) ? "not available" : subLocality;
			params.put("location", subLocality.toLowerCase());
		}else{
			params.put("location", "not selected");
		}
		
		// These two fields have no meaning for a project row in the list, so they get fixed
		// values.
		params.put("number of images available", "not applicable");
		params.put("emodel availability", "not applicable");
		params.put("source", "srp screen");
		params.put("page view duration", getTimeSpent());
		reportAnalytics(AnalyticsConstants.GLOBAL_SHORTLIST_EVENT, params);
	}
	
	/**
	 * Needs searchParams and its location list to be non-null, because this overload reads both
	 * without the guards of the other one; it also omits the page view duration.
	 */
	private void reportShortListToTracker(boolean hasEmodel) {
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("intent", "project");
		String city = "not selected";
		if(searchParams.cityName != null){
			city = searchParams.cityName;
		}
		city=(city==null || city.equals("")) ? "not selected" : city;
		params.put("city", city.toLowerCase());
		int locationListSize = searchParams.getLocationList().size();
		if(locationListSize > 0){
			String subLocality = ((SearchItem)searchParams.getLocationList().get(0)).getName();
			subLocality=(subLocality==null || subLocality.equals("")) ? "not available" : subLocality;
			params.put("location", subLocality.toLowerCase());
		}else{
			params.put("location", "not selected");
		}
		
		params.put("number of images available", "not applicable");
		params.put("emodel availability", hasEmodel ? "available" : "not available");
		params.put("source", "srp screen");
		reportAnalytics(AnalyticsConstants.GLOBAL_SHORTLIST_EVENT, params);
	}

	/**
	 * position must be a valid index into GLOBAL_VALUE_PROJECTS_SORTED_BY; it is the same index
	 * used for order_by.
	 */
	private void reportSortActionToTracker(int position){
		
		HashMap <String, String> params = new HashMap<String, String>();
		params.put("sorted by", AnalyticsConstants.GLOBAL_VALUE_PROJECTS_SORTED_BY[position]);
		params.put("intent", "project");
		reportAnalytics(AnalyticsConstants.GLOBAL_SEARCH_SORT_EVENT, params);

	}
	

	/**
	 * Called on the handler's thread for each successful page, and once directly with a response
	 * passed in the intent when the city changed from the header. Its steps run in a fixed order:
	 * parse the JSON, count the page, stop the progress dialog, then update either the no-result
	 * view or the list.
	 */
	public void apiResponseSucceedHandler(String responseJson) {
			//Json parse here
			ProjectSearchList mTempPropertySearcList = CfJsonParser.CfJsonParseProjectList(responseJson);
			// Incremented before the empty check, so even an empty first response counts as one
			// page received.
			page_number++;
			stopDownloadProgressing();
			// The ratings prompt is offered on each response unless a tracked ratings dialog is
			// already showing.
			if(ratingsDialog==null || !ratingsDialog.isShowing())
				RatingUtils.checkAndShowGetRatingsDialog(this);
			// Deep links carry no prior setup, so searchParams is built here and the action bar is
			// re-titled when the link's city differs from the stored city.
			if(getIntent().hasExtra("deep linking")){
				Bundle searchCriteria = null;
                
                if(getIntent().hasExtra("searchCriteriaData"))
                    searchCriteria = new Bundle(getIntent().getBundleExtra(
                            "searchCriteriaData"));
                if(searchParams==null){
                	if (searchCriteria != null)
                		searchParams = new SearchParams(searchCriteria);
                	else
                		searchParams = new SearchParams(false);
                }
                if(searchParams.cityName!=null && !searchParams.cityName.equalsIgnoreCase(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name)))
                	setUpCustomActionBar(searchParams.cityName);
                
			}
			// The no-result screen is used only while nothing has been shown yet; once a list
			// exists, an empty or null later page goes to the append branch instead.
			if ((projectSearchList == null) && ((mTempPropertySearcList == null) || (mTempPropertySearcList.getProjectList().size() <= 0))) {
				// no property found
				
				findViewById(R.id.no_result_view).setVisibility(View.VISIBLE);
				
				isNoResult = true;
				
				Bundle searchCriteria = null;
                
				if (getIntent().hasExtra("searchCriteriaData"))
					searchCriteria = new Bundle(getIntent().getBundleExtra(
							"searchCriteriaData"));
				
				if(searchParams==null){
					if (searchCriteria != null)
						searchParams = new SearchParams(searchCriteria);
					else
						searchParams = new SearchParams(false);
				}
				
				// Assumes searchParams.cityName is non-null here, unlike the deep-link branch,
				// which checks it first.
				if(!searchParams.cityName.equalsIgnoreCase(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name)))
					setUpCustomActionBar(searchParams.cityName);
				
				// These calls set up the drawer and menu for the empty screen. Calling onResume
				// directly repeats the screen-view and Facebook analytics that the real onResume
				// sends.
				setUpDrawerLayout();
				onResume();
				activateMenu();	
				
				// The empty-result button opens the post-requirement screen tagged
				// "ZeroProjectSearchResults" and closes this list.
				findViewById( R.id.post_your_requirement ).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
		             	  Intent intent = new Intent((Activity)mContext, PostRequirementActivity.class);
		             	  intent.putExtra("PostRequirementKey", "ZeroProjectSearchResults");
		             	  startActivity(intent);
		             	  ((Activity)mContext).finish();
					}
				});
					
			} else {
				
				findViewById(R.id.no_result_view).setVisibility(View.GONE);
				
				isNoResult = false;
				
				// The first page creates the adapter through addDataOnView. Later pages are
				// appended to the same ProjectSearchList, followed by the "post_project_command"
				// marker outside collections, and the existing adapter is notified.
				if(this.projectSearchList==null){
					this.projectSearchList = mTempPropertySearcList;
					addDataOnView();
				}else{
					if(mTempPropertySearcList != null){
						this.projectSearchList.appendProjectList(mTempPropertySearcList.getProjectList());
						if(!isFromCollectionHomeScreen)
							this.projectSearchList.appendObject("post_project_command");
						mProjectItemListAdapter.notifyDataSetChanged();
						}
				}
				
			}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set first because every findViewById that follows depends on it; the
		// screen is locked to portrait.
		super.onCreate(savedInstanceState);
		mContext = this;
		Logger.e("CfSearch","onCreate SearchProjectList Activity");
		setContentView(R.layout.project_item_list);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TextView heaader_text = (TextView)findViewById(R.id.top_header_text);
		filterRadio = (RadioButton)findViewById(R.id.filterRadioButton);
		FilterTabLL = (LinearLayout)findViewById(R.id.filterTabLinearLayout);
		mProjectItemListView = (ListView)findViewById(R.id.project_item_list_view);
		
		noResultView = (RelativeLayout)findViewById(R.id.no_result_view);
		noResultView.setVisibility(View.GONE);

		checkAppVersionForSoftUpgrade();
		heaader_text.setText("Projects List");
		heaader_text.setVisibility(View.VISIBLE);
		// Must be set before the spinner and radio listeners run, because they pick the search or
		// collection URL from it.
		isFromCollectionHomeScreen = getIntent().hasExtra("isFromCollectionHomeScreen");
		Intent intent = getIntent();
		if(intent.hasExtra("flow")){
			flowForListingContact = (AnalyticsConstants.FlowForListingContact) intent.getSerializableExtra("flow");
		}
		
		if(isFromCollectionHomeScreen){
			TextView collectionName = (TextView)findViewById(R.id.collection_name);
			findViewById(R.id.sort_filter_tab).setVisibility(View.GONE);
			
			collectionID = intent.getStringExtra("collectionID");
			
			if(intent.hasExtra("filterJson"))
				filterJson = intent.getStringExtra("filterJson");
			
			findViewById(R.id.collection_result_count).setVisibility(View.GONE);
			collectionName.setText(intent.getStringExtra("collectionName"));
			
			// Resets the parser's static last-page flag so that the scroll listener may page
			// through this collection again.
			CfJsonParser.isLastPage = false;
			
			
			//-----Footer text----
			LayoutInflater layoutInflater = getLayoutInflater();
			View footerView = layoutInflater.inflate( R.layout.view_user_guide, null );
			
			TextView discription = (TextView)footerView.findViewById(R.id.collectionDiscripton);
			// Narrow screens, under 500 width, get a smaller description text in the footer.
			if(screenwidth < 500){
				discription.setTextSize(14);
			}
			// The footer is added here, before addDataOnView attaches the adapter, so it shows
			// after the last collection row.
			mProjectItemListView.addFooterView( footerView );
			
			listnerOnFooter(footerView);
			
			
		}else 
			((TextView)findViewById(R.id.collection_name)).setText("View Projects");
		addingListnerOnSortRadioButtons();
		sortBySpinner = (Spinner) findViewById(R.id.sorted_by_spinner_id_2);
		// The spinner lists the order_by labels, so a spinner position is also an index into
		// order_by and into the analytics sort names.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_text_view, order_by);
		// Capture spinner clicks
		sortBySpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                	// Resets the list for the new sort and asks for page one; it is also the path
                	// by which the first page is requested, since onCreate sends no request of its
                	// own.
                	public void onItemSelected(AdapterView<?> parent, View view,
                            int position, long id) {
                        Logger.d("Cf","order by selected = "+order_by[position]);
                        
                        String ORDER_VALUE = null;
                        
                        if(position>= 0 && position<order_by.length)
                        	ORDER_VALUE = order_by[position];
                        
                        // Only counts as a user sort when a list was already shown, so the
                        // spinner's initial selection is not reported.
                        if(projectSearchList!=null)
                        	reportSortActionToTracker(position);
                       
                        // discard the current results so they get reloaded with the new order
                        projectSearchList = null;
                        
                        SearchProjectList.criteria = position;
                        
                        
                        if(mProjectItemListAdapter != null)
                        	mProjectItemListAdapter.clear();
                        
                        ListView collectionSpecificPropertyListView =  mProjectItemListView;
                        
                        // A new request is sent only when no download is running. If one is, the
                        // list is still cleared but nothing is requested here.
                        if (mDownloadInstances == 0) { 
                        	
                        	page_number = 0;
                        	if(!isFromCollectionHomeScreen){
                        	
                        	if(searchParams == null){
                				
                				Bundle searchCriteria = getIntent().getBundleExtra("searchCriteriaData");
                				if(searchCriteria != null)
                					searchParams = new SearchParams(searchCriteria);
                				else 
                					searchParams = new SearchParams(true);
                			}
                        	
                        	if (getIntent().hasExtra("source"))
                    			source = getIntent().getStringExtra("source");
                        	
                        	// When the header changed the city, the response is already in the
                        	// "apiResponse" extra and is parsed directly, with no request and no
                        	// progress dialog.
                        	if (getIntent().getBooleanExtra("isCityChangeFromHeader",false)){
                        		apiResponseSucceedHandler(getIntent().getStringExtra("apiResponse"));
                        	}else{
                        		// Always page one (0+1) after a sort change, since page_number was
                        		// just reset to 0.
                        		String requestUrl = searchParams.prepareListUrI(page_size,0+1);
                        		CFNetworkInterface.getProjectList(mContext, requestUrl, mProjectListHandler, this);
                        	}
                        	}else{
                        		String requestUrl = prepareCollectionUrl(page_size,0+1);
                        		CFNetworkInterface.getProjectList(mContext, requestUrl, mProjectListHandler, this);
                        	}
                        	if (!getIntent().getBooleanExtra("isCityChangeFromHeader",false))
                        		showDownloadProgressing(true, (CommonBaseActivity)mContext);
                        } 
                        ((TextView) findViewById(R.id.sorted_by_id))
                        .setText(getResources().getString(R.string.sort_icon_string)+" "+order_by[position]);
                    
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        Logger.i("Cf", "onNothingSelected stateNameSpinner");
                    }
                });
		
		// Specify the layout to use when the list of choices appears
		dataAdapter.setDropDownViewResource(R.layout.spinner_text_view);
		sortBySpinner.setAdapter(dataAdapter);
		// Restores the static sort; the spinner's selection callback then sends the first request.
		sortBySpinner.setSelection(criteria);
		
		filterFragment = (FrameLayout)findViewById(R.id.fragment_container_for_filter);
		filterFragment.setVisibility(View.GONE);
		
		
	    reportIntentToVizury();
	}
	
	/**
	 * Builds the collection URL from the base URL plus collectionID, page and page size; for page
	 * 2 with size 20 the query ends "&page=2&page_size=20".
	 */
	public String  prepareCollectionUrl( int true_pagesize, int true_page_number ) {
		String paramString = null;
		String baseURL = null;
		paramString = "collection_id="+collectionID+""+"&page="+true_page_number+"&page_size="+true_pagesize;
		baseURL = LanneVel.LANNOVEL_REALESTATE_BASE_URL + "api/collection-v2/get-projects-in-collection?";
		return baseURL+paramString;
	}
	
	/**
	 * The "view all" link in the collection footer stores project mode (project 1, rent 0) in
	 * settings before opening the search filter screen.
	 */
	private void listnerOnFooter( View footerView ){
		
		View viewAllCollectionText = footerView.findViewById(R.id.viewAllCollection);
		
		viewAllCollectionText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_project_selected, 1);
				CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_rent_selected, 0);
				Intent intent = new Intent(SearchProjectList.this, SearchFilterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.no_anim);
			}
		});
	}

	/**
	 * The tapped control sits three parents below the row view. The row's id minus
	 * CfConstants.startIndexProjectListItem is the item index, so an id of start+3 opens item 3.
	 */
	public void on3DClick(View view){
		ViewParent parent = view.getParent();
		if(parent!=null){
			ViewParent tempParent = parent.getParent();
			View clickedView = (View)tempParent.getParent();
			Intent intent = new Intent(mContext,ShowGalleryActivity.class);
			ProjectListItem item = ((ProjectListItem)mPropListItemArray.get(clickedView.getId()-CfConstants.startIndexProjectListItem));
			intent.putExtra("property_item", item);
			intent.putExtra("listing_id", ((ProjectListItem)mPropListItemArray.get(clickedView.getId()-CfConstants.startIndexProjectListItem)).property_id);
			intent.putExtra("source", "project_listing");
			intent.putExtra("hasEmodel", true);
			intent.putExtra("emodelURL", item.emodelUrl);
			// The gallery result comes back to onActivityResult under SHOW_GALLERY_REQUEST for
			// analytics.
			startActivityForResult(intent,CfConstants.SHOW_GALLERY_REQUEST);
		}
	}
	
	
	@Override
	public void onActivityResult (int  requestCode, int  resultCode, Intent  intent){
		
		 Logger.d("CfSearch", " SearchPropertyListActivity onActivityResult");
		 super.onActivityResult(requestCode, resultCode, intent);
		 switch (requestCode) {
		 	case CfConstants.SHOW_GALLERY_REQUEST:{
		 		// returning from the gallery opened in on3DClick
		 		if(intent == null)
		 			return;
		 		boolean isEmodelViewed = intent.getBooleanExtra("is_emodel_viewed", false);
		 		int images = intent.getIntExtra("no_of_images_viewed", 0);
		 		AnalyticsCommon.reportGalleryViewedToTracker(isEmodelViewed, images, "srp screen", 0, 0);
		 	}
		 	break;
		 	// Rechecks the network after returning from the screen opened for network settings.
		 	case CfConstants.CF_NETWORK_REQUEST_CODE:{
	 			CfUtility.checkSaneNetwork((Activity)mContext);
			}
			break;
	 	}
	 }

    public void onLogoClick(View view) {
		onBackPressed();
	}
    
    public void onFilterClick(View view) {
    }

    /**
     * Back first closes an open filter, then closes the sort panel if it hides the list, and only
     * then leaves the screen with the exit animation.
     */
    @Override
	public void onBackPressed(){
		if(filterFragment != null && filterFragment.getVisibility()==View.VISIBLE) {
            onFilterClick(null);
        }else if(mProjectItemListView.getVisibility()==View.INVISIBLE){
			showListLayot();
		}else{
		super.onBackPressed();
		overridePendingTransition(R.anim.right_out, R.anim.right_in);
	}
	}
	
	/**
	 * The action-bar home button always returns true and bypasses this class's own onBackPressed
	 * handling of the sort and filter panels.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()) {
	      case android.R.id.home:
	         super.onBackPressed();
	         break;
	   }
	   return true;
	}
	
	
	/**
	 * Back clears pending HTTP requests before the default key handling; other keys are only
	 * logged.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
        case KeyEvent.KEYCODE_HOME:
			Logger.d("CfDirections","KEYCODE_HOME");
			break;
			
        case KeyEvent.KEYCODE_BACK:
			Logger.d("CfDirections","KEYCODE_BACK");
        	HttpConnection.clearHTTPRequest();
			break;
			
        case KeyEvent.KEYCODE_MENU:
			Logger.d("CfDirections","KEYCODE_MENU");
			break;
			
        default :
			Logger.d("CfDirections","keyCode="+keyCode);
        	break;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	
	/**
	 * Sends the search-list event with resultCount, then again with the current project count when
	 * a list exists, then the collection event. Each report returns early in the mode it does not
	 * apply to.
	 */
	@Override
	public void onStop(){
		reportSearchResultsToTracker(resultCount);
		
		super.onStop();
		
		if(projectSearchList != null){
			reportSearchResultsToTracker(projectSearchList.getProjectCount());
		}
		
		reportCollectionSRPViewed();
		
	}
	
	
	/**
	 * Removing the handler's callbacks keeps late responses from reaching a destroyed activity.
	 * Setting mDownloadInstances to 1 makes the "== 0" guards in the sort and scroll code refuse
	 * new requests.
	 */
	@Override
	public void onDestroy() {
		Logger.e("CfComponents","OnDestroy SearchProjectList Called");
		super.onDestroy();
		CfUtility.removeAllCallbacksAndMessages(mProjectListHandler);
		mDownloadInstances = 1;
		
		stopDownloadProgressing();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(ratingsDialog!=null){
			ratingsDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		// Set before super.onResume so that the base class sees this screen's id during its own
		// resume.
		activeId = 5;
		super.onResume();
		
		AnalyticsHelper helper = new AnalyticsHelper(this);
		
		helper.screenView(this, getClass().getName());
		
		reportAnalytics(AnalyticsConstants.GLOBAL_COLLECTION_SRP_SCREEN, null);
		
		// Refreshes rows so that shortlist state changed on other screens shows on return.
		if(mProjectItemListAdapter !=null)// refresh the list items
		mProjectItemListAdapter.notifyDataSetChanged();
	    
	    // Facebook Event Logging
	    AppEventsLogger.activateApp(this, getResources().getString(
                R.string.facebook_appid));
	}

	// populate the view 
    public void addDataOnView(){
    	// resultCount and both header counts come from the first page only; appended pages do not
    	// update them.
    	resultCount = projectSearchList.getProjectCount();
    	
    	setNoOfProperties(projectSearchList.getProjectCount());
    	setNopropertiesTextInHeader(projectSearchList.getProjectCount());
    	
    	
   		mPropListItemArray = projectSearchList.getProjectList();
   		// Outside collections a "post_project_command" string is added after the project rows; it
   		// is why the list holds plain Objects.
   		if(!isFromCollectionHomeScreen)
   			projectSearchList.appendObject("post_project_command");
   		mProjectItemListView = (ListView)findViewById(R.id.project_item_list_view);
	    // Row views carry ids offset by CfConstants.startIndexProjectListItem, which map back to
	    // positions in mPropListItemArray.
	    View.OnClickListener itemClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			//listener for property item.
			Logger.e("CfComponents", "SearchProjectList Item Clicked");

			Intent intent = new Intent(mContext, PovpActivity.class);
			ProjectListItem item = ((ProjectListItem)mPropListItemArray.get(view.getId()-CfConstants.startIndexProjectListItem));
			if(!isFromCollectionHomeScreen)
				intent.putExtra("source", "project list");
			else{
				intent.putExtra("source", "collections_result");
				intent.putExtra("project_listing", ((ProjectListItem)mPropListItemArray.get(view.getId()-CfConstants.startIndexProjectListItem)).property_id);
			}
			
			intent.putExtra("builder_name", item.builder_name);
			intent.putExtra("project_name", item.name);
			intent.putExtra("flow", flowForListingContact);
			intent.putExtra("property_item", item);
			
			// A search that came from source "sem" tells the detail screen so through the "is
			// source sem" flag.
			if(source.equalsIgnoreCase("sem"))
				intent.putExtra("is source sem", true);
			startActivityForResult(intent,CfConstants.projectDetailViewResponse);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}};
		mProjectItemListAdapter = new CfListItemAdapter(mContext, -1, mPropListItemArray, itemClickListener);
		
		// Assign adapter to ListView
		 {
			mProjectItemListView.setAdapter(mProjectItemListAdapter);
		 }
			mProjectItemListAdapter.notifyDataSetChanged();
		
		
		
		mProjectItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isScrolled = true;
			}			
			
			@Override
			public void onScroll( android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Counts rows up to the bottom of the screen; with firstVisibleItem 10 and
				// visibleItemCount 5 it records 15.
				propertiesViewed = firstVisibleItem + visibleItemCount;
				// load the next page once the end of the list is reached
				if((projectSearchList != null) && ((firstVisibleItem+visibleItemCount == totalItemCount) && (page_number != projectSearchList.getTotalPages()) && !(CfJsonParser.isLastPage &&isFromCollectionHomeScreen))){
					// The download guard stops repeated scroll events from sending the same page
					// twice while a request is running.
					if(mDownloadInstances == 0 ){
						if(!isFromCollectionHomeScreen){
						if(searchParams == null){
							Bundle searchCriteria = getIntent().getBundleExtra("searchCriteriaData");
							if(searchCriteria != null)
								searchParams = new SearchParams(searchCriteria);
							else 
								searchParams = new SearchParams(true);
						}
						String requestUrl = searchParams.prepareListUrI(page_size,page_number+1);
						CFNetworkInterface.getProjectList(mContext, requestUrl, mProjectListHandler, this);
						}else{
							String requestUrl = prepareCollectionUrl(page_size,page_number+1);
							CFNetworkInterface.getProjectList(mContext, requestUrl, mProjectListHandler, this);
						}
						showDownloadProgressing(true, (CommonBaseActivity)mContext);
						// Pending image downloads are dropped so the page request is not delayed
						// behind them.
						HttpConnection.clearImageHTTPRequest();
						mProjectItemListAdapter.notifyDataSetChanged();
					}
				}
			}
		});
    }
    
    /*
	 * To prepare header text of number of properties
	 * This updates the count of number of items matched
	 */
	private void setNoOfProperties(int size){
		((TextView)findViewById(R.id.header_left_white_text_01)).setText(""+CfUtility.customFormat("##,##,###",size));
		// Any size of 1 or less, including 0, gets the singular "result,"; the number is grouped
		// with the "##,##,###" pattern.
		if(size>1)
			((TextView)findViewById(R.id.header_left_black_text_02)).setText("results,");
		else
			((TextView)findViewById(R.id.header_left_black_text_02)).setText("result,");
	}
	
	 /*
	 * To prepare header text showing number of properties
	 * This updates the count of number of items matched
	 * This is required for Collections header
	 * */
	private void setNopropertiesTextInHeader(int size) {
		// Same wording rule as setNoOfProperties, written to the collection header label as, for
		// example, "1 result" or "25 results".
		String countString = CfUtility.customFormat("##,##,###", size);
		String countResult = "";
		if (size > 1)
			countResult = countString + " results";
		else
			countResult = countString + " result";
		((TextView) findViewById(R.id.collection_result_count)).setText(countResult);
	}
    
    // Add listner on sort Radio Buttons and perform action accordingly
    public void addingListnerOnSortRadioButtons(){
    	
    	// Radio group holding the sort options
    	RadioGroup radioGroup = (RadioGroup) findViewById(R.id.points_radio_group);
    	
    	//Sets the names of radiobuttons of radiogroup
    	((RadioButton)radioGroup.getChildAt(0)).setText("Relevance");
    	((RadioButton)radioGroup.getChildAt(1)).setText("Date of Completion");
    	((RadioButton)radioGroup.getChildAt(4)).setVisibility(View.GONE);
    	// adding on checked listner.
    	radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		  // Follows the same reset and reload steps as the spinner callback, then closes the
    		  // sort panel and shows the list.
    		  public void onCheckedChanged(RadioGroup group, int checkedId) {
    			  
    			  // The checked button gets the checked icon, and the one stored in oldCriteria,
    			  // if any, gets the unchecked icon.
    			  RadioButton radioButton = (RadioButton)findViewById(checkedId);
    			  // Setting the drawable image on the right of text in the radiobutton as checked button. 
    			  radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_radiobutton_checked, 0);
    		    
    			  radioButton.getText().toString();
    			    
    			  // The child index doubles as the order_by index, so the radio buttons must stay
    			  // in the same order as PROJECT_ORDER_BY.
    			  int index_ = group.indexOfChild(radioButton);
    			  
    			  // If item is already selected we will need to make its selection off to make the checked/non checked effect.
    			  if(oldCriteria!=-1)
    					((RadioButton)findViewById(oldCriteria)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_radiobutton_notchecked, 0);
    			  // Stored after the previous button's icon is reset, so that only one button
    			  // shows as checked.
    			  oldCriteria = checkedId;
    				    
    			  Logger.d("Cf","order by selected = "+order_by[index_]);
    			  
    			  // If Index is Valid
    			  
    			  final String ORDER_VALUE;
    			  
    			  if(index_>= 0 && index_<order_by.length)
    				  ORDER_VALUE = order_by[index_];
    			  else
    				  ORDER_VALUE = null;
    		    
    			  if(projectSearchList!=null)
                    reportSortActionToTracker(index_);
                  
                   // discard the current results so they get reloaded with the new order
                   projectSearchList = null;
                    
                   // Also written to the static field, so the spinner restores this sort the next
                   // time the screen is created.
                   SearchProjectList.criteria = index_;
                   
                   // case when previous results are already set and user has updated the search criteria.
                   if(mProjectItemListAdapter != null)
                	   mProjectItemListAdapter.clear();
                   
                   ListView collectionSpecificPropertyListView =  mProjectItemListView;
                   
                   // only if download is currently not happening.
                   if (mDownloadInstances == 0) { 
                	   
                	   // Outside collections the list restarts from page one and uses the intent's
                	   // source; in collection mode the URL is built with page_number+1 as it
                	   // stands.
                	   if(!isFromCollectionHomeScreen){
                	   page_number = 0;
            			
            			if(searchParams == null){
            				
            				Bundle searchCriteria = getIntent().getBundleExtra("searchCriteriaData");
            				if(searchCriteria != null)
            					searchParams = new SearchParams(searchCriteria);
            				else 
            					searchParams = new SearchParams(true);
            			}
            			
            			if (getIntent().hasExtra("source"))
                			source = getIntent().getStringExtra("source");
                	   String requestUrl = searchParams.prepareListUrI(page_size,page_number+1);
                	   CFNetworkInterface.getProjectList(mContext, requestUrl, mProjectListHandler, this);
                	   }else{
                		   String requestUrl = prepareCollectionUrl(page_size,page_number+1);
                   		CFNetworkInterface.getProjectList(mContext, requestUrl, mProjectListHandler, this);
                	   }
                	   showDownloadProgressing(true, (CommonBaseActivity)mContext);
                       
    			  }
                  
                  ((TextView)findViewById(R.id.sorted_by_id)).setText(getResources().getString(R.string.sort_icon_string)+" "+order_by[index_]);
                  
                  Logger.d("Cf","order by selected = "+order_by[index_]);
                  
                  // Closes the sort panel and restores the list and the sort tab's inactive look,
                  // as hideSortLayout does.
                  findViewById(R.id.project_item_list_view).setVisibility(View.VISIBLE);
                  findViewById(R.id.sort_collections).setVisibility(View.INVISIBLE);
                  findViewById(R.id.sortTabLinearLayot).setBackgroundColor(getResources().getColor(android.R.color.white));
                  ((RadioButton)findViewById(R.id.sortRadioButton)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_inactive, 0, 0, 0);
			  }
    		});
    }
  

	/**
	 * The search action-bar button reopens SearchFilterActivity with the collection's filterJson
	 * when one was given; every other click goes to the base class.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.searchOnActionBar){
			if(filterJson != null && filterJson.length()>0){
				Intent intent = new Intent(this, SearchFilterActivity.class);
				intent.putExtra("filterJson", filterJson);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.no_anim);
			}else
				super.onClick(v);
		}else
		super.onClick(v);
		
	}
    /**
     * Closes the sort panel and resets the sort tab to its inactive style.
     */
    public void hideSortLayout(View view){
    	findViewById(R.id.project_item_list_view).setVisibility(View.VISIBLE);
		findViewById(R.id.sort_collections).setVisibility(View.INVISIBLE);
		findViewById(R.id.sortTabLinearLayot).setBackgroundColor(getResources().getColor(android.R.color.white));
		((RadioButton)findViewById(R.id.sortRadioButton)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_inactive, 0, 0, 0);
		
    }
    
    /**
     * Flips the tapped project's shortlist state, which is stored locally under "default_user_id".
     * Logged-out users only change the local store. Logged-in users need a working network, and
     * then the local store and the server are both updated. count ends as 1 when added, -1 when
     * removed and 0 when the network check fails, and it is then passed to the logged-in or the
     * shared-preferences counter.
     */
    public void onShortListClick(View view)
    {
    	Boolean isUserLoggedIn = CfUtility.getLoginStatus(mContext);
    	
    	ViewParent parent = view.getParent();
		String property_id = null;
		
		if(parent!=null){
			
			ViewParent tempParent = parent.getParent();
			View clickedView = (View)tempParent.getParent();
			
			// The row view three parents up is a CfPropertyListItem that carries its listing id
			// directly.
			property_id = ((CfPropertyListItem)clickedView).getListingId();
			((ProjectListItem)mPropListItemArray.get((clickedView.getId() - CfConstants.startIndexProjectListItem))).hasEmodel.booleanValue();
			
		}
    	
    	if(property_id != null && !property_id.equals("")){
    		// The current state is read from the local shortlist store, not from the list item, so
    		// the list is then updated to match.
    		boolean isBookmarked = CfUtility.isShortlistedProject(mContext, "default_user_id", property_id);
    		int count = -1;
    		if(!isUserLoggedIn){
    			projectSearchList.setBookmarkedForProjectItem(property_id, !isBookmarked);
    			mProjectItemListAdapter.notifyDataSetChanged();
    			CfUtility.makeShortListProjectSetting(mContext, "default_user_id", property_id, !isBookmarked);
    			if(isBookmarked){//property removed from shortlist
    				showToast(mContext, "Project removed from shortlist");
    			}
    			else{//property added to shortlist
    				RatingUtils.incrementShortlistCount(this);
    				showToast(mContext, "Project added to shortlist");
    				count = 1;
    				reportShortListToTracker();
    			}
    		}
    		else{
    			// Without a network the tap changes nothing and count 0 is passed on.
    			if(!CfUtility.checkSaneNetwork((Activity)mContext)){
    				count = 0;
    			}else{
    				String[] propertyListing = {property_id};
    				CfUtility.makeShortListProjectSetting(mContext, "default_user_id", property_id, !isBookmarked);
    				CFNetworkInterface.makeBookmarkSetting(mContext, null, null, propertyListing, !isBookmarked);
    				projectSearchList.setBookmarkedForProjectItem(property_id, !isBookmarked);
    				mProjectItemListAdapter.notifyDataSetChanged();
    				
    				if(isBookmarked){//property removed from shortlist
    					showToast(mContext, "Project removed from shortlist");
    				}
    				else{//property added to shortlist
    					RatingUtils.incrementShortlistCount(this);
    					showToast(mContext, "Project added to shortlist");
    					count = 1;
    					reportShortListToTracker();
    				}
    			}
    		}
    		// The counter update runs in every branch, including the no-network one.
    		if(isUserLoggedIn){
    			incrementAndUpdateShortListCount(count);
    		}else{
    			updateShortListCountInSharedPreferences(count);
    		}
    	}
    }
    
    /**
     * Toggles the sort panel: opening it hides the list (or the no-result view) and highlights the
     * sort tab, and closing it restores them.
     */
    public void onSortClick(View view){
		filterRadio.setChecked(false);
		FilterTabLL.setSelected(false);
		Logger.d("CfSearch", "onSortClick clicked for project");
		filterFragment.setVisibility(View.GONE);
		
		RadioGroup sortByRadioGrop = (RadioGroup) findViewById(R.id.points_radio_group);
		
		// On the first opening no sort is marked yet, so the first radio button is marked and
		// remembered as oldCriteria.
		if(oldCriteria==-1 ) {
			RadioButton createautoRentRadioButton = (RadioButton)sortByRadioGrop.getChildAt(0);
			createautoRentRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_radiobutton_checked, 0);
			oldCriteria = createautoRentRadioButton.getId();
		}else {
		   ((RadioButton)findViewById(oldCriteria)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_radiobutton_checked, 0);
		}
		
		// A visible sort panel means this tap should close it.
		if(findViewById(R.id.sort_collections).getVisibility() == View.VISIBLE) {
			if(isNoResult){
				noResultView.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.project_item_list_view).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.sort_collections).setVisibility(View.INVISIBLE);
			findViewById(R.id.sortTabLinearLayot).setBackgroundColor(getResources().getColor(android.R.color.white));
			((RadioButton)findViewById(R.id.sortRadioButton)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_inactive, 0, 0, 0);
		}else {
			if(isNoResult){
				noResultView.setVisibility(View.GONE);
			}else{
				findViewById(R.id.project_item_list_view).setVisibility(View.INVISIBLE);
			}
			findViewById(R.id.sort_collections).setVisibility(View.VISIBLE);
			((RadioButton)findViewById(R.id.sortRadioButton)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_active, 0, 0, 0);
			findViewById(R.id.sortTabLinearLayot).setBackgroundColor(getResources().getColor(R.color.f5f5f5));
		}
	}
    
    /**
     * Called from onBackPressed when the list is hidden behind the sort panel; it brings the list
     * back and resets the sort tab.
     */
    public void showListLayot(){
    	findViewById(R.id.project_item_list_view).setVisibility(View.VISIBLE);
		findViewById(R.id.sort_collections).setVisibility(View.INVISIBLE);
		findViewById(R.id.sortTabLinearLayot).setBackgroundColor(getResources().getColor(android.R.color.white));
		((RadioButton)findViewById(R.id.sortRadioButton)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_inactive, 0, 0, 0);
    }
    
    /*
	 * To display toast.
	 * */
	@Override
	public void showToast(Context context, String message)
	{
		// Reusing one Toast replaces its text, so quick repeated taps update a single message
		// instead of queuing several.
		if(toast != null){
			toast.setText(message);
		}else{
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	private void setRentOrSale(boolean rent) {
		
	}

}
