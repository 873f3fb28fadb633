/*
 * Shows a paged list of projects for a search and keeps it filled as more results arrive. The
 * search params come from the intent (similar-project data, a search data object, a criteria
 * bundle, or defaults), and filterDataStr becomes a JSON body that is posted to a listings
 * endpoint. Each answer is appended to searchResponse, and processResponse hands it to setData and
 * loadFragment, which shows a listing or a no-result fragment. A page with fewer than 10 results
 * triggers one nearby (3 km) retry per initiateProjectList call. Deep links go through the
 * crosslink handler instead, and location or filter changes reset the paging state and reload.
 */
package com.lannevel.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.MapFragmentActivity2;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.ScrollData;
import com.lannevel.components.CfConstants;
import com.lannevel.components.MultipleItemSearchOutput;
import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.CompareUtils;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.SrpProjectListingSearchResponse;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.CfJsonParser;
import com.lannevel.parser.nitro.CrosslinkProjectPageResponse;
import com.lannevel.parser.nitro.ProjectListResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.appevents.AppEventsLogger;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging state lives in plain fields shared between the network callback, the handlers and the
 * lifecycle methods, so every reset path must clear them together before calling
 * initiateProjectList.
 */
public class SrpProjectListActivity extends SrpBaseActivity {

    private Activity activity;
    /**
     * JSON request body kept as a string. It comes from the "newListingsFilterData" extra or from
     * getDefaultRequestData, and is set to null after a location change so that the defaults are
     * rebuilt.
     */
    private String filterDataStr;
    /**
     * Size of the list last passed to setData. It feeds the results text and decides, in
     * loadFragment, between the listing and the no-result fragment.
     */
    private int resultCount = 0;
    private int page_size = 20;
    /**
     * Counts the setData calls that got past its guard. It is 0 before the first data, so
     * prepareListUrI is always given page_number + 1.
     */
    private int page_number = 0;
    /**
     * List read by the listing through getProjectList. Each setData replaces its content with the
     * whole of searchResponse.
     */
    private List<Object> projectList = new ArrayList<>();
    /**
     * Collects every page received since the last reset. Pages are appended, never replaced,
     * except when a reset clears it or the nearby retry clears it.
     */
    private ArrayList<SrpProjectListingSearchResponse.ResultData> searchResponse = new ArrayList<>();
    /**
     * Incremented once per setData, and subtracted from the list size for the scroll analytics
     * count.
     */
    private int postRequirementCount = 0;
    private String source = "icon";
    private NitroProjectListHandler mNitroProjectListHandler = null;

    /**
     * Last parsed project list from the crosslink or nitro path. The list shown is built from
     * searchResponse, not from this field.
     */
    private ProjectListResponse response;
    private Bundle data;


    /**
     * Routes handler messages to handleNitroProjectList. The activity is cast to
     * SrpProjectListActivity, so it must be built with one.
     */
    public static class NitroProjectListHandler extends BaseHandler {
        public NitroProjectListHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            ((SrpProjectListActivity) activity).handleNitroProjectList(msg);
        }

    }

    /**
     * Routes crosslink answers to handleCrosslinkResults, with the same cast rule as the handler
     * above.
     */
    public static class CrosslinkResultHandler extends BaseHandler {

        public CrosslinkResultHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            ((SrpProjectListActivity) activity).handleCrosslinkResults(msg);
        }
    }

    /**
     * Turns a crosslink page answer into a normal first page: each ProjectListItem is wrapped as a
     * ResultData and the usual processResponse path is reused.
     */
    public void handleCrosslinkResults(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_START:
                Logger.d("CfSearch", "DID_START CrosslinkResultHandler");
                break;
            case BaseHandler.DID_SUCCEED:
                Logger.d("CfSearch", "DID_SUCCEED CrosslinkResultHandler");
                CrosslinkProjectPageResponse crosslinkResponse = (CrosslinkProjectPageResponse) msg.obj;
                if (crosslinkResponse != null) {
                    // If the crosslink search params cannot be applied, or the answer has no
                    // result, the user is sent to the home page instead of seeing a list.
                    if (fillSearchParamsData(crosslinkResponse.getSearchParams())){
                        response = crosslinkResponse.getProjectListResponse();
                        if (response!=null) {
                            // Appended to whatever searchResponse already holds rather than
                            // replacing it.
                            for (ProjectListResponse.ProjectListItem item : response.getResults())
                                searchResponse.add(new SrpProjectListingSearchResponse.ResultData(item));
                            processResponse();
                        } else
                            gotoHomePage();
                    }else{
                        gotoHomePage();
                    }

                }
                // Progress is stopped even when the answer object is null, so the spinner never
                // stays after a success message.
                stopDownloadProgressing();
                break;
            case BaseHandler.DID_ERROR:
                // Error handling is shared with the other two request paths. A failed sanity check
                // shows a toast, and otherwise a missing connection shows the network dialog.
                stopDownloadProgressing();
                if (!CfUtility.checkSaneNetwork(SrpProjectListActivity.this)) {
                    showToast(LanneVel.getContext(), "Error occurred. Please try again");
                } else if (!CfUtility.isInternetAvailable()) {
                    CfUtility.showNetworkDialog(SrpProjectListActivity.this);//show pop up/dialog
                }
                break;
        }

    }

    /**
     * The raw codes 0, 2 and 1 are the start, success and error cases, as the log text says.
     */
    public void handleNitroProjectList(Message msg) {
        switch (msg.what) {

            case 0:
                Logger.d("CfSearch", "DID_START mProjectListHandler");
                break;
            case 2:
                Logger.d("CfSearch", "DID_SUCCEED mProjectListHandler of msg:" + (String) msg.obj);

                // Only the response field is set here. processResponse works from searchResponse,
                // which this case leaves unchanged.
                response = CfJsonParser
                        .parseProjectListResponse((String) msg.obj);

                processResponse();
                stopDownloadProgressing();

                break;
            case 1:
                stopDownloadProgressing();
                if (!CfUtility.checkSaneNetwork(SrpProjectListActivity.this)) {
                    showToast(LanneVel.getContext(), "Error occurred. Please try again");
                } else if (!CfUtility.isInternetAvailable()) {
                    CfUtility.showNetworkDialog(SrpProjectListActivity.this);//show pop up/dialog
                }
                break;


        }

    }

    /**
     * Non-empty data goes through setData. The fragment is built only when that call has moved
     * page_number to 1, and later pages update the existing fragment from inside setData. Trace:
     * first page of 10 gives page_number 1, so loadFragment runs; the second page gives
     * page_number 2, so dataSetChanged runs. With nothing stored, loadFragment runs at once, and
     * after a reset resultCount is 0, so the no-result fragment appears.
     */
    private void processResponse() {
        if (searchResponse!=null && searchResponse.size() > 0) {

            scrollData.updateNum_of_results_downloaded(searchResponse.size());
            setData(searchResponse);
            if (page_number == 1)
                loadFragment();
        } else {
            loadFragment();
        }
    }

    /**
     * Criteria bundle from the intent. onClick later passes it to the map screen with the location
     * list added, and clearAndReloadData drops it.
     */
    private Bundle bundle;

    /**
     * Builds searchParams only when it is null, trying the intent extras in a fixed order. After
     * that it reuses the existing params, so reset paths change searchParams themselves before
     * calling here.
     */
    public void initiateProjectList() {

        if (searchParams == null) {
            if (getIntent().hasExtra("similar project data")) {

                // Held in a local here; only the next branch stores into the searchData field that
                // getDefaultRequestData reads.
                SearchData searchData = getIntent().getParcelableExtra("similar project data");

                searchParams = new SearchParams(searchData);
                // Missing page_size extras fall back to 1.
                page_size = getIntent().getIntExtra("page_size", 1);

            } else if (getIntent().hasExtra("search data object")) {
                searchData = getIntent().getParcelableExtra("search data object");

                searchParams = new SearchParams(searchData);
                page_size = getIntent().getIntExtra("page_size", 1);
            } else {
                bundle = getIntent().getBundleExtra("searchCriteriaData");
                // Without a criteria bundle the params are the defaults from SearchParams(true).
                if (searchParams == null && bundle != null)
                    searchParams = new SearchParams(bundle);
                else
                    searchParams = new SearchParams(true);
            }

        }

        locationList = searchParams.getLocationList();
        selectedCity = searchParams.cityName;

        // The list URL always asks for 20 per page, whatever page_size holds.
        searchParams
                .prepareListUrI(20, page_number + 1);

        // Resetting here lets the nearby retry happen again for the new search. Scroll loads skip
        // this method, so the retry stays spent for them.
        retryCount = 0;

        // The request is sent before the progress view is shown. The callback runs later, so the
        // spinner is still up when stopDownloadProgressing is called.
        loadResponseAndInitializeData();
        showDownloadProgressing(false,this);


    }

    TextView tvNearByResults;
    private String nearByText;
    private String locality;

    /**
     * Joins the selected location names with " , " and skips empty names. Example: "A" and "B"
     * give "A , B". If only the second name is set, the result is " , B". locality is assigned
     * only when the list is non-empty, so otherwise it keeps its earlier value for nearByText. Any
     * exception, including a filterDataStr that does not parse, leaves the header as already set.
     */
    private void setLocationHeader() {
        try {
            if (localityTextView != null) {
                if (searchParams != null && localityNameText != null) {
                    ArrayList<SearchItem> locationList = searchParams.getLocationList();
                    if (locationList != null && locationList.size() > 0) {
                        locality = "";
                        if (locationList.get(0).getName() != null && locationList.get(0).getName().length() > 0)
                            locality = locality + locationList.get(0).getName();
                        for (int i = 1; i < locationList.size(); i++) {
                            if (locationList.get(i).getName() != null && locationList.get(i).getName().length() > 0)
                                locality = locality + " , " + locationList.get(i).getName();
                        }
                        localityTextView.setText(locality);
                        localityNameText.setText(locality);
                    } else {
                        localityTextView.setText(selectedCity);
                        localityNameText.setText(selectedCity);
                    }
                    JSONObject jsonObject = new JSONObject(filterDataStr);
                    // When the stored request names none of these location keys, the city name
                    // takes the place of the joined locality text.
                    if (!jsonObject.has("cfAreaIds") && !jsonObject.has("cfRegionId") && !jsonObject.has("projects") && !jsonObject.has("builders")) {
                        localityTextView.setText(selectedCity);
                        localityNameText.setText(selectedCity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one page request, and also the nearby retry of that page. setLocationHeader runs first
     * because nearByText reads the locality it fills.
     */
    private void loadResponseAndInitializeData() {
        setLocationHeader();
        nearByText = "Matching properties in "+locality+" and within 3 kms";
        tvNearByResults.setText(nearByText);

        JSONObject jsonObject = new JSONObject();
        // A filterDataStr that fails to parse is dropped silently and an empty JSON body is used
        // for this request.
        if (filterDataStr!=null && !filterDataStr.isEmpty())
            try {
                jsonObject = new JSONObject(filterDataStr);
            } catch (Exception e) {
            }
        else {
            // Defaults are saved back into filterDataStr so that later pages reuse the same body
            // instead of rebuilding it.
            jsonObject = getDefaultRequestData();
            filterDataStr = jsonObject.toString();
        }
        try {
            // On the retry the geo-distance fields are written into filterDataStr as well, so
            // every later scroll page also stays widened to 3 km.
            if (retryCount==1) {
                jsonObject.put("geoDistanceEnabled", 1);
                jsonObject.put("distance", 3);
                filterDataStr = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Paging is done with size and freeFrom here. The ad style block that
            // getDefaultRequestData adds is removed, so it is never sent.
            jsonObject.put("size", 10);
            // Each call moves the paging offset forward by one page of 10. The first request sends
            // freeFrom 0, the next sends 10, then 20. The nearby retry steps adsPAgingConstant back
            // first, so it repeats the offset of the request it widens.
            jsonObject.put("freeFrom", adsPAgingConstant*10);
            adsPAgingConstant++;
            jsonObject.remove("cfAdStyleCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LannovelAPIManager.getNewAdsListingsRequest(LanneVel.LANNOVEL_PLATFORM_MQDP_URL + "mqdp/cf/v1/getCFProjectSnBData", jsonObject)
                .execute(new Callback<SrpProjectListingSearchResponse>() {

            @Override
            public void onError(NetworkException ex) {
                stopDownloadProgressing();
                if (!CfUtility.checkSaneNetwork(SrpProjectListActivity.this)) {
                    showToast(LanneVel.getContext(), "Error occurred. Please try again");
                } else if (!CfUtility.isInternetAvailable()) {
                    CfUtility.showNetworkDialog(SrpProjectListActivity.this);//show pop up/dialog
                }
            }

            @Override
            public void onSuccess(Response<SrpProjectListingSearchResponse> response) {
                // The body's result list is read directly from the answer.
                ArrayList<SrpProjectListingSearchResponse.ResultData> searchResultData = response.getBody().getProjectSnBApplicationResponse().getResults();

                if (searchResultData!=null && searchResultData.size()>0) {
                    Logger.d("CfSearch", "DID_SUCCEED mProjectListHandler of msg:" + searchResultData);
                    int projectTotalResultCount = response.getBody().getProjectSnBApplicationResponse().total;
                    // fewer than 10 results: retry once with a nearby (3 km) search
                    if (searchResultData.size()<10 && ++retryCount==1){
                        tvNearByResults.setVisibility(View.VISIBLE);
                        // The nearby total is raised to at least the number of results on hand.
                        // Example: total 4 with 6 results gives 6.
                        nearByTotalResultCount = response.getBody().getProjectSnBApplicationResponse().total;
                        nearByTotalResultCount = nearByTotalResultCount<searchResultData.size()?searchResultData.size():nearByTotalResultCount;
                        // Clears the stored pages when the new total equals the running total.
                        // Example: a total of 25 arriving as 10, 10 and 5 reaches the page of 5
                        // with a total of 25, so all stored results are dropped before the widened
                        // request.
                        if (nearByTotalResultCount == totalResultCount)
                            searchResponse.clear();
                        adsPAgingConstant--;
                        loadResponseAndInitializeData();
                    } else {
                        // Kept only without a retry: the nearby retry asks for this page again,
                        // widened, and its answer takes the place of these results.
                        searchResponse.addAll(searchResultData);
                    }
                    // The running total takes the larger of the plain and the nearby totals, and
                    // it is passed to the listing fragment.
                    totalResultCount = Math.max(projectTotalResultCount,nearByTotalResultCount);
                }else{
                    // An empty page also spends the single retry, sending the same offset again
                    // with the 3 km radius.
                    if (++retryCount==1){
                        tvNearByResults.setVisibility(View.VISIBLE);
                        adsPAgingConstant--;
                        loadResponseAndInitializeData();
                    }
                    // Runs right after the retry is sent, so the banner ends hidden whenever a
                    // page comes back empty.
                    tvNearByResults.setVisibility(View.GONE);
                }
                // Runs for every answer, including one that just started a retry. If nothing is
                // stored yet, the no-result fragment shows until the retry's first page replaces
                // it.
                processResponse();
                stopDownloadProgressing();
            }

        }, new GsonResponseBodyConverter<>(SrpProjectListingSearchResponse.class));
    }

    /**
     * Refreshes the count and the location header, then replaces the fragment holder with either
     * the listing or the no-result fragment.
     */
    public void loadFragment() {

        resultTV.setText(resultCount + " " + getResources().getString(R.string.results));

        ArrayList<SearchItem> locationList = searchParams.getLocationList();
        if (locationList != null && locationList.size() > 0) {
            String name = "";
            if (locationList.get(0).getName().length() > 0)
                name = name + locationList.get(0).getName();
            for (int i = 1; i < locationList.size(); i++) {
                if (locationList.get(i).getName().length() > 0)
                    name = name + " , " + locationList.get(i).getName();
            }

            localityTextView.setText(name);
            localityNameText.setText(name);

        } else {
            localityTextView.setText(selectedCity);
            localityNameText.setText(selectedCity);
        }

        try {
            JSONObject jsonObject = new JSONObject(filterDataStr);
            // Same city fallback as in setLocationHeader, checked against the plural id keys that
            // getDefaultRequestData writes.
            if (!jsonObject.has("cfAreaIds") && !jsonObject.has("cfRegionIds") && !jsonObject.has("cfProjectIds") && !jsonObject.has("cfBuilderIds")) {
                localityTextView.setText(selectedCity);
                localityNameText.setText(selectedCity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-zero resultCount picks the listing fragment, which is given totalResultCount, the
        // server-side total, rather than the number loaded so far.
        if (resultCount != 0 && searchResponse!=null) {
            fragment = new SrpSingleListingFragment(totalResultCount);
        } else {
            fragment = new NoResultFragment();
        }

        // isActivityAlive is true from onResume to onStop. Late network callbacks therefore do not
        // commit a transaction after the state is saved, which FragmentTransaction.commit rejects
        // with an exception.
        if (isActivityAlive) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            data = new Bundle();
            data.putSerializable("listType", ListType.PROJECT);
            fragment.setArguments(data);

            fragmentTransaction.replace(R.id.srp_activity_fragment_holder,
                    fragment);
            fragmentTransaction.commit();

        }
    }
    private void reportIntentToVizury() {
        HashMap<String, String> trackingParams = new HashMap<String, String>();
        trackingParams.put("intent", "project");
        reportAnalytics(AnalyticsConstants.GLOBAL_FIRST_SEARCH_INTENT, trackingParams);
    }
    /**
     * Buckets the count for analytics: 3 is sent as "3", and 7 as "5+".
     */
    private void reportSimilarProjectsViewedToTracker(int resultCount){
        HashMap<String, String> trackingParams = new HashMap<String, String>();
        trackingParams.put("result count", resultCount>5?"5+"+"":resultCount+"");
        reportAnalytics(AnalyticsConstants.GLOBAL_SIMILAR_PROJECTS_VIEWED, trackingParams);
    }


    /**
     * Reloads only when the current params compare equal to a fresh default SearchParams;
     * otherwise nothing changes. The paging fields, searchResponse, the offset and the bundle are
     * all reset so initiateProjectList starts again from the first page. filterDataStr is kept.
     */
    private void clearAndReloadData() {
        if (searchParams != null) {
            SearchParams dummy = new SearchParams(true);
            if (searchParams.compareTo(dummy) == 0) {
                searchParams = new SearchParams(dummy);
                if (locationList != null)
                    locationList.clear();
                if (projectList != null)
                    projectList.clear();
                resultCount = 0;
                page_number = 0;
                postRequirementCount = 0;
                searchResponse.clear();
                adsPAgingConstant = 0;
                bundle=null;
                initiateProjectList();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Opens the map screen with the same search. The searchData field wins over the intent
        // extra, and the criteria bundle is used only when there is no search data object.
        if (v.getId() == R.id.searchOnActionBar) {
            Intent i = new Intent(SrpProjectListActivity.this,
                    MapFragmentActivity2.class);
            i.putExtra("isProjectListing", true);

            if (getIntent().hasExtra("search data object") && (getIntent().getParcelableExtra("search data object") != null)) {
                if (searchData != null)
                    i.putExtra("search data object", searchData);
                else
                    i.putExtra("search data object", (SearchData) getIntent().getParcelableExtra("search data object"));
            } else if (bundle != null) {

                bundle.putSerializable("searchdatamodel", locationList);

                i.putExtra("searchCriteriaData", bundle);
            }

            // The toggle settings are read only for the analytics report that follows.
            int projectSelected = CfSnapSettings.getInstance().getInt(
                    CfSettingItemNames.settings_search_project_selected);
            int rentSelected = CfSnapSettings.getInstance().getInt(
                    CfSettingItemNames.settings_search_rent_selected);
            reportSrpToggle(projectSelected, rentSelected, "list to map");
            if (callForSimilar)
                reportSimilarGAEvent("cf_srp_map_view_toggle");
            else
                reportGAEvent("cf_srp_map_view_toggle");

            startActivity(i);

        } else {
            super.onClick(v);
        }
    }

    /**
     * Order matters: tvNearByResults must be found before initiateProjectList, because
     * loadResponseAndInitializeData writes into it at once. localityNameText is looked up later,
     * and setLocationHeader skips its work while it is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNitroProjectListHandler = new NitroProjectListHandler(
                SrpProjectListActivity.this);

        screenId = AnalyticsConstants.GLOBAL_SEARCH_RESULTS_LIST_VIEW_SCREEN;

        setContentView(R.layout.nitro_project_list);

        tvNearByResults = findViewById(R.id.tvNearByResults);

        ImageView mapToggleIv = (ImageView) findViewById(R.id.searchOnActionBar);
        mapToggleIv.setImageResource(R.drawable.ic_mapview);
        mapToggleIv.setTag(R.id.BUTTON_TYPE, ViewConstants.MapViewButton);
        mapToggleIv.setTag(R.id.OBJECT, Boolean.TRUE);
        mapToggleIv.setOnClickListener(this);
        // The map toggle is fully wired but starts hidden.
        mapToggleIv.setVisibility(View.GONE);

        // Snapshot compared in onResume to decide whether the list must be refreshed after
        // shortlist changes.
        shortListNum = CommonBaseActivity.shortListCount;

        if (getIntent().hasExtra("flp similar properties")) {
            callForSimilar = getIntent().getBooleanExtra(
                    "flp similar properties", false);
        }

        if (getIntent().getStringExtra("newListingsFilterData")!=null){
            filterDataStr = getIntent().getStringExtra("newListingsFilterData");
            Logger.e("getrequest in Activity", "request " + filterDataStr);
        }

        String crossLinkPath = null;

        // A crosslink request is made only when the deep-link flag and a detail URL are both
        // present. Otherwise the normal search path runs.
        if (getIntent().getBooleanExtra("deep linking", false)) {
            if (getIntent().getStringExtra("deep_linking_url_for_detail") != null)
                crossLinkPath = getCrosslinkPath();
        }

        if (crossLinkPath != null) {
            // The crosslink path skips initiateProjectList. searchParams is then set through
            // fillSearchParamsData when the answer arrives.
            CFNetworkInterface.getCrosslinkPageResultsForProjects("url=" + crossLinkPath,
                        new CrosslinkResultHandler(SrpProjectListActivity.this));
            showDownloadProgressing(false,this);
        } else {

            initiateProjectList();


        }

        if (getIntent().getStringExtra("ad_id") != null) {
            adId = getIntent().getStringExtra("ad_id");
        }

        spBuyRent = findViewById(R.id.sp_buy);
        tvSelectedBuyRent = findViewById(R.id.tvSelectedBuyRent);

        tvSelectedBuyRent.setText("Buy");

        localityNameText = findViewById(R.id.localityNameText);

        searchImage = findViewById(R.id.searchImage);

        // The search icon only reports an analytics event.
        searchImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(),
                        "cf_search_", "project_snb", "search_btn");
            }
        });

        localityNameText.addTextChangedListener(this);

        localityNameText
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            final AdapterView<?> adapterViewClicked,
                            final View view, final int position,
                            final long id) {

                        // The stored results are cleared before leaving, because this screen is
                        // replaced by the property list.
                        searchResponse.clear();
                        hideKeyBoard();
                        selectedItem = filteredItems.get(position);
                        onSubmitButtonClicked(selectedItem);

                        AnalyticsHelper.reportGa4EventToFirebase(
                                LanneVel.getContext(), "cf_search_", "project_snb",
                                "auto_suggest");

                        // searchData and apiRequestBody are read after onSubmitButtonClicked has
                        // run. NEW_TASK with CLEAR_TOP removes activities above an existing
                        // instance of the target.
                        Intent i = new Intent(SrpProjectListActivity.this, SrpPropertyListActivity.class);
                        i.putExtra("search data object", searchData);
                        commonSelectedList = searchData.selectedLocationList;
                        if (apiRequestBody != null)
                            i.putExtra("newListingsFilterData", apiRequestBody.toString());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);

                        return;
                    }
                });

        // setting on editor action listener
        localityNameText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView,
                                                  int actionId, KeyEvent keyEvent) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            onSubmitButtonClicked(null);
                            AnalyticsHelper.reportGa4EventToFirebase(
                                    LanneVel.getContext(), "cf_search_",
                                    "project_snb", "keyboard_search");
                        }
                        // Returning false leaves the editor action unconsumed, so default handling
                        // still runs after the search is submitted.
                        return false;
                    }
                });
    }

    /**
     * Does nothing when no view has focus.
     */
    private void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Taken on pause so that onResume can tell whether the shortlist changed while the screen
        // was hidden.
        shortListNum = CommonBaseActivity.shortListCount;
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so it is already in place while that runs.
        activeId = 5;
        super.onResume();
        reportAnalytics(AnalyticsConstants.GLOBAL_SEARCH_RESULTS_LIST_VIEW_SCREEN, null);
        // The listing is refreshed only when the shortlist count changed and detailProject is set.
        if (CommonBaseActivity.shortListCount != shortListNum
                && detailProject != null) {
            notifyDataChanged();
        }

        // Facebook analytics
        AppEventsLogger.activateApp(this,
                getResources().getString(R.string.facebook_appid));
        isActivityAlive = true;

        // A filter screen that returned without RESULT_OK suppresses exactly one reload here, then
        // the flag is cleared.
        if (isSearchFormResultCodeNotOkay){
            isSearchFormResultCodeNotOkay = false;
            return;
        }
        // Launches that carry search data in the intent never reload on resume. Only plain
        // launches reach clearAndReloadData.
        if (getIntent().getBundleExtra("searchCriteriaData")!=null || getIntent().hasExtra("similar project data")
                || getIntent().hasExtra("search data object"))
            return;
        clearAndReloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CfConstants.multipleSearchLocationId) {

            // Reads the shared value set by the location picker. A null result ends the handling
            // without any change.
            Object result = PassParamsBwActivites
                    .getInstance()
                    .getParam(
                            LanneVel.getContext());
            if (result == null)
                return;
            if (result instanceof MultipleItemSearchOutput) {

                MultipleItemSearchOutput searchOutput = (MultipleItemSearchOutput) result;
                String text = new String();
                String searchdata = new String();
                SearchItem searchitem;
                ArrayList<SearchItem> searchdatamodel = new ArrayList<>();
                for (int i = 0; i < searchOutput.mSearchItemList.size(); i++) {
                    if (CfUtility.areValidStrings(
                            searchOutput.mSearchItemList.get(i).getId(),
                            searchOutput.mSearchItemList.get(i).getName())) {
                        text = text
                                + searchOutput.mSearchItemList.get(i)
                                .getName();

                        // Each valid item becomes "id##name##param", and items are joined with
                        // ",". Example: two items give "1##A##p,2##B##q", while the display text
                        // reads "A , B".
                        searchdata = searchdata
                                + searchOutput.mSearchItemList.get(i).getId()
                                + "##"
                                + searchOutput.mSearchItemList.get(i).getName()
                                + "##"
                                + searchOutput.mSearchItemList.get(i).getParam();

                        if (i != searchOutput.mSearchItemList.size() - 1) {
                            text = text + " , ";
                            searchdata = searchdata + ",";
                        }
                        searchitem = (SearchItem) searchOutput.mSearchItemList
                                .get(i);

                        searchdatamodel.add(searchitem);
                    }

                }

                // Nothing reloads when the picked locations equal the current list.
                if (!CompareUtils.areEqualArrayLists(locationList, searchdatamodel)) {
                    searchParams.updateLocationList(searchdatamodel, false,
                            false);
                    // The location string is stored in settings only for non-property searches.
                    if (!searchParams.isProperty) {
                        CfSnapSettings.getInstance(LanneVel.getContext())
                                .set(CfSettingItemNames.settings_location_list,
                                        searchdata);

                    }

                    if (searchOutput.mSearchItemList.size() != 0) {
                        localityTextView.setText("" + text);
                        localityNameText.setText("" + text);
                    } else {
                        localityTextView.setText(selectedCity);
                        localityNameText.setText(selectedCity);
                    }

                    if (selectedCity == null
                            || selectedCity.equalsIgnoreCase("")) {
                        mDownloadInstances++;
                        locationList.clear();
                    }
                    projectList.clear();
                    // Must come before initiateProjectList, because the null filterDataStr makes
                    // getDefaultRequestData rebuild the body from this list.
                    searchData.selectedLocationList = searchdatamodel;
                    searchResponse.clear();
                    filterDataStr = null;
                    adsPAgingConstant = 0;
                    resultCount = 0;
                    page_number = 0;
                    postRequirementCount = 0;
                    initiateProjectList();
                }
            }
        } else if (requestCode == CfConstants.FILTER_INTENT){
            // A successful filter result reloads at once. Any other result sets the flag that
            // makes the next onResume skip its reload.
            if (resultCode == RESULT_OK){
                clearAndReloadData();
            }else{
                isSearchFormResultCodeNotOkay = true;
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A fresh ScrollData on each start, so scroll counts cover one visible session.
        scrollData = new ScrollData();
    }

    @Override
    public void onStop() {
        // Cleared first, so callbacks arriving after stop no longer commit fragments.
        isActivityAlive = false;
        reportSearchResultsToTracker(resultCount, false);
        if (getIntent().hasExtra("povp similar projects"))
            reportSimilarProjectsViewedToTracker(resultCount);
        super.onStop();
    }

    /**
     * Receives the whole accumulated searchResponse, so resultCount is the number loaded so far,
     * not the server total. A later page with no items is ignored without counting as a page.
     */
    public void setData(
            ArrayList<SrpProjectListingSearchResponse.ResultData> arrayList) {
        resultCount = arrayList.size();

        if (page_number > 1 && arrayList.size() == 0)
            return;
        page_number++;

        postRequirementCount++;

        projectList.clear();
        projectList.addAll(arrayList);

        // Example: after two pages totalling 20 items, postRequirementCount is 2 and 18 is
        // reported.
        scrollData.setNum_of_results_downloaded(projectList.size()
                - postRequirementCount);

        resultTV.setText(resultCount + " "
                + getResources().getString(R.string.results));

        // From the second page on, the existing fragment is told to redraw. The cast assumes any
        // fragment other than NoResultFragment is the listing fragment.
        if (page_number > 1 && !(fragment instanceof NoResultFragment)) {

            ((SrpSingleListingFragment) fragment).dataSetChanged();
        }
    }

    /**
     * Fetches the next page. Errors from prepareListUrI are ignored, and the offset actually sent
     * comes from adsPAgingConstant, not page_number.
     */
    public void setOnscrollForProjectList() {
        try {
            searchParams.prepareListUrI(20, page_number + 1);
        } catch (Exception e) {

        }
        selectedCity = searchParams.cityName;
        loadResponseAndInitializeData();
        showDownloadProgressing(false, this);

    }

    public int getPostRequirementCount() {
        return postRequirementCount;
    }

    /**
     * Returns the field itself, so callers see later changes made by setData.
     */
    public List<Object> getProjectList() {
        return projectList;
    }

    public int getProjectResultCount() {
        return resultCount;
    }

    boolean isSearchFormResultCodeNotOkay = false;
    public String adId = "";

    /**
     * Builds the default request body for a "buy" search in the selected city. The location key is
     * chosen from the first selected item's id and checked in order: region, area, builder, then
     * apartment. Example: a first id of "area_12" puts ["12"] under cfAreaIds.
     */
    private JSONObject getDefaultRequestData() {
        JSONObject jsonObject = new JSONObject();
        try {

            JSONArray jsArray = new JSONArray();

            jsonObject.put("cityName", selectedCity);

            //type
            jsonObject.put("adType", "buy");
            //location

            if (searchData.selectedLocationList!=null && searchData.selectedLocationList.size()>0){
                JSONArray locationArray = new JSONArray();
                getLocalityListForRequest(locationArray);
                SearchItem item = searchData.selectedLocationList.get(0);
                if (item.getId().toLowerCase().contains("region"))
                    jsonObject.put("cfRegionIds", locationArray);
                else if (item.getId().toLowerCase().contains("area")){
                    jsonObject.put("cfAreaIds", locationArray);
                }else if (item.getId().toLowerCase().contains("builder")){
                    jsonObject.put("cfBuilderIds", locationArray);
                }else if (item.getId().toLowerCase().contains("apartment")){
                    jsonObject.put("cfProjectIds", locationArray);
                }
            }

            jsonObject.put("minPrice", "");
            jsonObject.put("maxPrice", "");

            jsonObject.put("bathroom", "");
            jsonObject.put("propertyAge", "");
            jsonObject.put("cfVerified", "");
            jsonObject.put("saleType", JSONObject.NULL);
            jsonObject.put("minAvailableFrom", JSONObject.NULL);
            jsonObject.put("maxAvailableTo", JSONObject.NULL);
            jsonObject.put("areaMin", "");
            jsonObject.put("areaMax", "");
            jsonObject.put("carpetAreaMin", "");
            jsonObject.put("carpetAreaMax", "");

            // One empty array instance is shared by the four list filters.
            jsonObject.put("bhk", jsArray);
            jsonObject.put("property_type", jsArray);
            jsonObject.put("amenities", jsArray);

            jsonObject.put("cfFurnished", jsArray);
            jsonObject.put("dataSource", "CF");
            jsonObject.put("pinToTop", 0);

            // This ad style entry is removed again in loadResponseAndInitializeData before each
            // request is sent.
            JSONObject jsonFlp = new JSONObject();

            jsonFlp.put("adStyle", "BASE");
            jsonFlp.put("size", 30);
            jsonFlp.put("from", 0);


            JSONArray cfAdStyleCountArray = new JSONArray();
            cfAdStyleCountArray.put(jsonFlp);

            jsonObject.put("cfAdStyleCount", cfAdStyleCountArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds the text after the first "_" of each id to the array. Example: "area_12" adds "12", and
     * "area_12_x" also adds "12". Null ids, and ids without "_", add nothing.
     */
    private void getLocalityListForRequest(JSONArray locationArray) {
        for (int i=0;i<searchData.selectedLocationList.size();i++){
            if (searchData.selectedLocationList.get(i).getId()!=null){
                String[] locId = searchData.selectedLocationList.get(i).getId().split("_");
                if (locId.length>1)
                    locationArray.put(locId[1]);
            }
        }
    }

    /**
     * 0 until a short or empty page. The prefix increment in the callback makes the retry fire
     * only when the count first reaches 1, and initiateProjectList resets it.
     */
    int retryCount = 0;
    /**
     * Page index used to compute freeFrom. It rises by one per request, drops by one before a
     * retry, and is set to 0 on every reload.
     */
    int adsPAgingConstant = 0;
}
