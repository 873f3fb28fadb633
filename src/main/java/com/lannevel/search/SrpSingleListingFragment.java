/*
 * Shows one scrolling list of search results inside its host activity, picking one of three list
 * types from the "listType" argument: projects, properties matching a single project, or similar
 * projects. onCreateView pulls the list from the host, wraps it in a CommonAdapter and attaches a
 * scroll listener. dataSetChanged and notifyAdapter later point the adapter at refreshed lists.
 * The scroll listener writes how far and in which direction the user scrolled into the host's
 * scroll counters, and asks the host for more items when the last row comes into view and no
 * download is running. totalResults, set through the constructor or restored state, bounds paging
 * for projects and similar projects.
 */
package com.lannevel.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.search.detail.FlpActivity;

import java.util.List;

public class SrpSingleListingFragment extends Fragment {
	/**
	 * Highest row count seen so far (first visible index plus visible count); only larger values
	 * are reported to the host, so scrolling back up never lowers the reported figure.
	 */
	private int maxViewed=0;
	RelativeLayout actionBarLayout;
	ListingSearchResponse.SearchResultItemNitro projectDetail;
	private int resultsViewed=0;
	/**
	 * Total result count for the search; the project and similar-project lists stop asking for
	 * more once this many items are loaded.
	 */
	int totalResults;
	public String adId="";
	SrpBaseActivity.ListType propertyType;
	List<Object> projectList;
	List<Object> propertyList;
	List<Object> similarProjectList;
	Activity activity;
	SrpProjectListActivity mSrpProjectListActivity;
	CommonAdapter mAdapter;
	RelativeLayout resultLayout;
	/**
	 * Takes the total directly; after the system recreates the fragment through the no-arg
	 * constructor, onCreate restores it from saved state instead.
	 */
	public SrpSingleListingFragment(int total){
		setTotalResults(total);

	}

	public SrpSingleListingFragment(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Without this the total would fall back to 0 after recreation, which blocks paging; the
		// default argument keeps whatever value is already set.
		if(savedInstanceState != null){
			totalResults = savedInstanceState.getInt("totalResults", totalResults);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putInt("totalResults", totalResults);
	}

	public void setTotalResults(int totalResults){
		this.totalResults = totalResults;
	}

	/**
	 * Rebinds the adapter to projectList after the host has changed it; does nothing until
	 * onCreateView has built the adapter.
	 */
	public void dataSetChanged(){
		if(mAdapter != null)
		{
			mAdapter.setOriginalList(projectList);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Re-reads the similar-project list from the host, which must be an FlpActivity, and redraws;
	 * onCreateView must already have run so that mAdapter exists.
	 */
	public void notifyAdapter(){
		similarProjectList = ((FlpActivity)activity).getSimilarProjectList();
		mAdapter.setOriginalList(similarProjectList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later casts in this fragment require the host to be the activity type that matches the
		// list type.
		activity =getActivity(); 
		if(activity instanceof SrpProjectListActivity){
			mSrpProjectListActivity = (SrpProjectListActivity) activity;
			adId=""+mSrpProjectListActivity.adId;
		}
		View v= inflater.inflate(R.layout.project_matching_properties_result, null);
		LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout1);
		RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
		// The "listType" argument is required; DialogList, for example, passes SIMILARPROJECT.
		propertyType=(SrpBaseActivity.ListType) getArguments().getSerializable("listType");
		switch(propertyType){
		// Project lists hide both header sections of the layout.
		case PROJECT:
			projectList =((SrpProjectListActivity)this.activity).getProjectList();
			mAdapter = new CommonAdapter((SrpBaseActivity)this.activity, this, projectList);
			linearLayout.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
			break;
		case PROPERTY:
			SrpBaseClickListener listener = new SrpBaseClickListener((SrpBaseActivity)this.activity);
			// Property lists hide the host's filter bar and action bar, which are looked up on the
			// activity rather than the inflated view, and show this layout's project header
			// instead.
			resultLayout = (RelativeLayout) this.activity.findViewById(R.id.filter_layout);
			resultLayout.setVisibility(View.GONE);
			actionBarLayout=(RelativeLayout) this.activity.findViewById(R.id.action_layout);
			actionBarLayout.setVisibility(View.GONE);
			ImageView cross_button = (ImageView) v.findViewById(R.id.crossbutton);
			cross_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					activity.onBackPressed();
				}
			});
			projectDetail = ((SrpBaseActivity)this.activity).getProjectDetailForMatchingProperties();
			propertyList = ((SrpBaseActivity)this.activity).getMatchingPropertiesList();
			mAdapter = new CommonAdapter((SrpBaseActivity)this.activity, this, propertyList);
			linearLayout.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.VISIBLE);
			// The header is filled only when the host supplies a project; a result count of 12
			// shows "12 Matching Properties In This Project".
			if(projectDetail!=null){
				int resultCount=projectDetail.getResultCount();
				TextView matching_properties = (TextView) v.findViewById(R.id.matching_properties_text);
				matching_properties.setText(resultCount+" Matching Properties In This Project");

				TextView project_name_textView = (TextView) v.findViewById(R.id.project_name_textView);
				project_name_textView.setText(""+projectDetail.getProjectData().getProjectName());
				// The tags let the shared SrpBaseClickListener tell which button was pressed and
				// for which project.
				project_name_textView.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectHeaderButton);
				project_name_textView.setTag(R.id.OBJECT, projectDetail);
				project_name_textView.setOnClickListener(listener);
				ImageView projects_on_map_button = (ImageView) v.findViewById(R.id.projects_on_map_button);
				projects_on_map_button.setTag(R.id.BUTTON_TYPE, ViewConstants.GroupLocationButton);
				projects_on_map_button.setTag(R.id.OBJECT, projectDetail);
				projects_on_map_button.setOnClickListener(listener);
			}
			break;
		case SIMILARPROJECT:
			similarProjectList = ((FlpActivity)this.activity).getSimilarProjectList();
			mAdapter = new CommonAdapter((FlpActivity)this.activity, this, similarProjectList);
			linearLayout.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.GONE);
			break;
		}
		ListView listView=(ListView) v.findViewById(R.id.project_result_listView);
		if(listView!=null){
			listView.setAdapter(mAdapter);
			listView.setOnScrollListener(new scrollListener());
		}
		return v;
	}
	

	/**
	 * scrolled is set while the list moves and cleared when it comes to rest; scrolledView holds
	 * resultsViewed at the last rest and serves as the baseline for telling the direction.
	 */
	boolean scrolled = false;
	private int scrolledView = 0;
	public class scrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView listView, int scrollState) {
			// State 0 is the idle state, so counters are updated once per gesture, when the list
			// stops.
			if(scrollState == 0) {
				if(scrolled)
				{
					// For example, resting at 10 rows and stopping at 18 counts one scroll down,
					// going back to 10 counts one scroll up, and an equal count records nothing.
					if(resultsViewed > scrolledView){
						if(propertyType==SrpBaseActivity.ListType.PROPERTY){
							((SrpPropertyListActivity)activity).scrollDataForMatchingProperties.incrementNum_of_scroll_down();
						}else if(propertyType==SrpBaseActivity.ListType.PROJECT){
							((SrpProjectListActivity)activity).scrollData.incrementNum_of_scroll_down();
						}else if(propertyType==SrpBaseActivity.ListType.SIMILARPROJECT){
							((FlpActivity)activity).scrollData.incrementNum_of_scroll_down();
						}
					}else if(scrolledView > resultsViewed){
						if(propertyType==SrpBaseActivity.ListType.PROPERTY){
							((SrpPropertyListActivity)activity).scrollDataForMatchingProperties.incrementNum_of_scroll_up();
						}else if(propertyType==SrpBaseActivity.ListType.PROJECT){
							((SrpProjectListActivity)activity).scrollData.incrementNum_of_scroll_up();
						}else if(propertyType==SrpBaseActivity.ListType.SIMILARPROJECT){
							((FlpActivity)activity).scrollData.incrementNum_of_scroll_up();
						}
					}
					scrolled = false;
					scrolledView = resultsViewed;
				}
			} else {
				scrolled = true;
			}
		}

		@Override
		public void onScroll(AbsListView lw, final int firstVisibleItem,
				final int visibleItemCount, final int totalItemCount) {

			// For example, with row 5 first and 4 rows visible, 9 rows count as viewed.
			resultsViewed = firstVisibleItem + visibleItemCount;
			switch(propertyType){
			case PROJECT:
				if(resultsViewed>maxViewed){
					((SrpProjectListActivity)activity).scrollData.setNum_of_results_viewed(resultsViewed);
					maxViewed=resultsViewed;
				}
				// Loads the next page when the last loaded row is visible, fewer items are loaded
				// than the total (say 20 of 55), and the host has no download running.
				if((resultsViewed>=totalItemCount)&&(totalItemCount<totalResults)&&((SrpProjectListActivity)activity).mDownloadInstances==0){ //start download instance
					((SrpProjectListActivity)activity).setOnscrollForProjectList();
				}
				break;
			case PROPERTY:
				if(resultsViewed>maxViewed){
					((SrpPropertyListActivity)activity).scrollDataForMatchingProperties.setNum_of_results_viewed(resultsViewed);
					maxViewed=resultsViewed;
				}
				// Matching properties page differently: the last row must be exactly visible, and
				// the list size less the host's postCount is compared with the project's own
				// result count rather than totalResults.
				if((resultsViewed==totalItemCount)&&(projectDetail!=null)&&((propertyList.size()-((SrpBaseActivity)activity).postCount)<projectDetail.getResultCount()) &&(((SrpBaseActivity)activity).mDownloadInstances==0)){
					((SrpBaseActivity)activity).getDataForMatchingProperties();
				}
				break;
			case SIMILARPROJECT:
				if(resultsViewed>maxViewed){
					((FlpActivity)activity).scrollData.setNum_of_results_viewed(resultsViewed);
					maxViewed=resultsViewed;
				}
				// Same paging rule as the project list, applied to the FlpActivity host.
				if((resultsViewed>=totalItemCount)&&(totalItemCount<totalResults)&&((FlpActivity)activity).mDownloadInstances==0){ //start download instance
					((FlpActivity)activity).setOnscrollForProjectList();
				}
				break;
			}
		}
	}




}
