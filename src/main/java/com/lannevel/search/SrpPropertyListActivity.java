/*
 * Shows one screen of property search results and re-runs the search when the buy/rent spinner,
 * the locality suggestions, the location picker or the filter screen change it. The criteria come
 * from the launching intent (a parcelable search object, a criteria bundle or defaults) or from a
 * crosslink response, and they become a JSON body in filterDataStr that
 * loadFragmentAndInitializeData posts to the ads-listing endpoint. That call shows the results in
 * SrpActivityFragment or NoResultFragment, and it retries once with a 3 km radius when fewer than
 * 10 listings return. A second path, getData through handleResults to fillDataFromResponse, loads
 * numbered pages into resultList, adds marker cards, and fetches relevant results when a page is
 * short. searchParams, searchData, isBuy, retryCount and the count fields are shared by both paths
 * and by the lifecycle methods.
 */
package com.lannevel.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.InAppDisclaimerActivity;
import com.lannevel.MapFragmentActivity2;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.ScrollData;
import com.lannevel.components.CfConstants;
import com.lannevel.components.MultipleItemSearchOutput;
import com.lannevel.components.SearchItem;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.CompareUtils;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.network.HttpConnection;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.SrPNewListingSearchResponse;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.CfJsonParser;
import com.lannevel.parser.nitro.CrosslinkPropertyPageResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.MapCacheData;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.appevents.AppEventsLogger;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SrpPropertyListActivity extends SrpBaseActivity implements AdapterView.OnItemSelectedListener {

    public static final int FETCHED_LISTING_DATA = 256;
    public static final int NETWORK_ERROR = 261;
    /**
     * Holds the "ad_id" intent extra when one is present, and stays empty otherwise.
     */
    public String adId = "";
    /**
     * Set when the filter screen returns without RESULT_OK, so the next onResume skips its default
     * reload once and then clears the flag.
     */
    boolean isSearchFormResultCodeNotOkay = false;
    TextView tvNearByResults;
    private String nearByText;
    /**
     * Counts the POST and RELEVANTLISTING marker cards added to resultList, and is reset to 0
     * whenever a new search starts from the first page.
     */
    private int postRequirementCount = 0;
    private Bundle bundle;
    /**
     * JSON text of the request body. It comes from the "newListingsFilterData" extra, from
     * apiRequestBody after a spinner or suggestion change, or from getDefaultRequestData, and a
     * widened retry rewrites it.
     */
    private String filterDataStr;
    /**
     * Number of pages already loaded on the paged path. Requests ask for page + 1, and
     * fillDataFromResponse increments it after each non-empty response.
     */
    private int page = 0;
    private int totalGroupCount = 0;
    private int resultCount = 0;
    /**
     * Total reported by the latest ads-listing response, and fillDataFromResponse copies it into
     * resultCount or relevantResultCount.
     */
    private int totalCount = 0;
    /**
     * Total from the first short ads-listing response, raised to at least that response's list
     * size, so the widened retry can be compared against it.
     */
    private int nearByTotalCount = 0;
    private int relevantResultCount = 0;
    /**
     * When true, the next non-empty paged response rebuilds the fragment instead of only notifying
     * it, and then the flag is cleared.
     */
    private boolean isSearchParamsChanged = false;
    /**
     * Counts short or empty ads-listing responses since the last reset in onCreate or onResume,
     * and only the step from 0 to 1 starts a widened retry. Loads started later from the spinner
     * or suggestions do not reset it, so once a retry has run they keep the 3 km fields.
     */
    int retryCount = 0;
    /**
     * Listings handed to SrpActivityFragment. It is cleared at the start of every successful
     * ads-listing response.
     */
    ArrayList<SrPNewListingSearchResponse.ListingData> listingsResponse = new ArrayList<>();
    /**
     * Location names joined with " , " by setLocationHeader. It stays null, or keeps its last
     * value, while the params have no locations.
     */
    private String locality;
    /**
     * Buy (true) or rent (false) intent of the screen. Its default is buy, and it is changed by
     * the "buy_rent" extra, by a crosslink response or by a spinner change.
     */
    private boolean isBuy = true;

    /**
     * Routes paged-list network messages to handleResults together with the flag it was built
     * with, so a regular page load and a relevant-results load can share one callback. The
     * activity is cast to SrpPropertyListActivity, so only this activity may be passed in.
     */
    public static class NitroSrpPropertyListHandler extends BaseHandler {
        boolean isSimilarPropertiesCall;

        public NitroSrpPropertyListHandler(FragmentActivity activity, boolean isSimilarPropertiesCall) {
            super(activity);
            this.isSimilarPropertiesCall = isSimilarPropertiesCall;
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            ((SrpPropertyListActivity) activity).handleResults(msg, isSimilarPropertiesCall);
        }

    }

    /**
     * Routes the crosslink network reply to handleCrosslinkResults, casting the activity the same
     * way.
     */
    public static class CrosslinkResultHandler extends BaseHandler {
        public CrosslinkResultHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            ((SrpPropertyListActivity) activity).handleCrosslinkResults(msg);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // Copies the launching intent's criteria bundle into the saved state under the same key.
        out.putBundle("searchCriteriaData", getIntent().getBundleExtra("searchCriteriaData"));
        super.onSaveInstanceState(out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wires the views and listeners, reads the intent extras, and then either starts a
        // crosslink fetch or loads the search params and runs the first ads-listing request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_property_list_layout);

        ImageView searchIcon = (ImageView) findViewById(R.id.searchOnActionBar);
        searchIcon.setVisibility(View.GONE);

        tvNearByResults = findViewById(R.id.tvNearByResults);

        scrollData = new ScrollData();
        scrollDataForMatchingProperties = new ScrollData();
        // Starts from an empty list because the listing list is a field of the activity instance.
        listingsResponse.clear();

        spBuyRent = (Spinner) findViewById(R.id.sp_buy);

        tvSelectedBuyRent = (TextView) findViewById(R.id.tvSelectedBuyRent);

        // The spinner is backed by the buyRent array, with buy at index 0 and rent at index 1.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, buyRent);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBuyRent.setAdapter(adapter);
        spBuyRent.setOnItemSelectedListener(this);

        localityNameText = (CustomAutoCompleteTextView) findViewById(R.id.localityNameText);

        searchImage = (ImageView) findViewById(R.id.searchImage);
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_search_", "listing_snb", "search_btn");

            }
        });

        localityNameText.addTextChangedListener(this);

        // Picking a suggestion clears the listings and submits the chosen item. It then rebuilds
        // searchData and searchParams from the intent and posts apiRequestBody's current text
        // instead of a default body.
        localityNameText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                listingsResponse.clear();
                hideKeyBoard();
                selectedItem = filteredItems.get(position);
                onSubmitButtonClicked(selectedItem);
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_search_", "listing_snb", "auto_suggest");
                searchData = getIntent().getParcelableExtra("search data object");
                searchParams = new SearchParams(searchData);
                commonSelectedList = searchData.selectedLocationList;
                // Because filterDataStr is now non-empty, loadFragmentAndInitializeData parses it
                // rather than building the default body.
                filterDataStr = apiRequestBody.toString();
                loadFragmentAndInitializeData();
            }
        });

        localityNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. Returning false leaves the event
                // unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSubmitButtonClicked(null);
                    AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_search_", "listing_snb", "keyboard_search");
                }
                return false;
            }
        });

        String crosslinkUrl = null;

        Intent notifyIntent = this.getIntent();
        boolean fromDeepLink = notifyIntent.getBooleanExtra("deep linking", false);

        // Only a deep link that carries a detail URL switches the screen to the crosslink path,
        // with the path taken from getCrosslinkPath.
        if (fromDeepLink == true) {
            crosslinkUrl = notifyIntent
                    .getStringExtra("deep_linking_url_for_detail");
            if (crosslinkUrl != null) {
                crosslinkUrl = getCrosslinkPath();
            }
        }

        if (getIntent().getStringExtra("ad_id") != null) {
            adId = getIntent().getStringExtra("ad_id");
        }

        if (getIntent().getStringExtra("newListingsFilterData") != null) {
            filterDataStr = getIntent().getStringExtra("newListingsFilterData");
            Logger.e("getrequest in Activity", "request " + filterDataStr);
        }

        if (getIntent().hasExtra("flp similar properties") == true) {
            callForSimilar = getIntent().getBooleanExtra(
                    "flp similar properties", false);
        }

        // The crosslink path posts "url=" plus the path and shows progress. handleCrosslinkResults
        // later fills the params and the data, so the regular first load is skipped here.
        if (crosslinkUrl != null) {
            String filterType = "url=";
            CFNetworkInterface
                    .getCrosslinkPageResultsForProperties(
                            filterType + crosslinkUrl,
                            new CrosslinkResultHandler(this));
            showDownloadProgressing(false, this);
        } else {
            /**
             * Check for any saved state, if the activity is being recreated
             */
            if (savedInstanceState == null) {
                // Screen ids are set only on first creation. A recreated activity keeps what the
                // base class restores.
                previousScreenId = getIntent().getIntExtra("parent screen",
                        AnalyticsConstants.GLOBAL_MAIN_SCREEN);
                screenId = AnalyticsConstants.GLOBAL_SEARCH_RESULTS_LIST_VIEW_SCREEN;
            }
            // The params must be loaded before the spinner selection, because that step decides
            // isBuy from the "buy_rent" extra.
            loadSearchParamsfromBundle();

            // Index 0 is buy and 1 is rent, matching onItemSelected, which reloads results only
            // when the user changes it.
            if (isBuy){
                spBuyRent.setSelection(0);
            }else{
                spBuyRent.setSelection(1);
            }
            // Resetting the counter lets a short first response start the single widened retry.
            retryCount = 0;
            loadFragmentAndInitializeData();
        }

        // Takes a snapshot of the shared shortlist count. onPause takes it again.
        shortListNum = CommonBaseActivity.shortListCount;

        // Shows the disclaimer dialog until the setting reads true, and accepting it needs no
        // extra action on this screen.
        if (!CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.in_app_disclaimer)){
            InAppDisclaimerActivity.showDisclaimerDialog(this, new InAppDisclaimerActivity.PolicyAcceptListener() {
                @Override
                public void onPolicyAccepted() {

                }
            });
        }
    }

    /**
     * Resets the paging state and loads page 1 on the paged path with progress shown. When params
     * already exist, this happens only if they compare as equal to a fresh default set, and
     * isSearchParamsChanged then forces a fragment rebuild. Without params it always reloads with
     * defaults.
     */
    private void clearAndReloadData() {
        if (searchParams != null) {
            SearchParams defaultParams = new SearchParams(false);

            if (searchParams.compareTo(defaultParams) == 0) {
                searchParams = new SearchParams(defaultParams);
                if (resultList != null) {
                    resultList.clear();
                }
                totalGroupCount = 0;
                resultCount = 0;
                relevantResultCount = 0;
                page = 0;
                postRequirementCount = 0;
                bundle = null;
                isSearchParamsChanged = true;
                getData(false, true);
            }
        } else {
            searchParams = new SearchParams(false);

            if (resultList != null) {
                resultList.clear();
            }
            totalGroupCount = 0;
            resultCount = 0;
            relevantResultCount = 0;
            page = 0;
            postRequirementCount = 0;
            bundle = null;
            getData(false, true);
        }
    }

    /**
     * Builds the list URL from searchParams and sends it through CFNetworkInterface with a handler
     * that carries the call type. A deep-link id requests page + 1 by id. A relevant call always
     * requests page 1 of 20, and a regular call requests page + 1 of 20, so after two loaded pages
     * it asks for page 3.
     */
    public void getData(boolean similarPropertiesCall, boolean showProgressDialog) {
        // Builds params only if none exist yet, and refreshes the location list and the header in
        // either case.
        loadSearchParamsfromBundle();
        loadDefaultValues();
            String szUrl = null;

            if (getIntent().hasExtra("deeplinking_id")) {
                szUrl = searchParams.prepareListUrlForDeeplinkingID(page + 1, getIntent()
                        .getStringExtra("deeplinking_id"));
            } else if (similarPropertiesCall == true) {
                szUrl = searchParams.prepareListUrI(
                        20, 1);
            } else {
                szUrl = searchParams.prepareListUrI(
                        20, page + 1);
            }
            // Regular pages use getNitroPropertyList, which also receives the activity. Relevant
            // results use getRelevantPropertyList.
            if (similarPropertiesCall == false) {
                NitroSrpPropertyListHandler msgHandler = new NitroSrpPropertyListHandler(
                        this, similarPropertiesCall);

                CFNetworkInterface.getNitroPropertyList(szUrl, msgHandler, this);
            } else {
                NitroSrpPropertyListHandler msgHandler = new NitroSrpPropertyListHandler(
                        this, similarPropertiesCall);

                CFNetworkInterface.getRelevantPropertyList(szUrl, msgHandler);
            }
            if (showProgressDialog) {
                showDownloadProgressing(false, this);
            }
    }

    public void loadDefaultValues() {
        // Reads source from the intent only when the extra exists, so an earlier value is kept
        // otherwise.
        if (getIntent().hasExtra("source") == true) {
            source = getIntent().getStringExtra("source");
        }
    }

    /**
     * Replaces the results with SrpSingleListingFragment, sized by totalResultCount, while the
     * activity is alive, and records the matching screen as current. It is added to the back stack
     * unless it was opened from the map, so Back returns to the list only in the first case.
     */
    @Override
    public void loadMatchingPropertiesFragment() {
        boolean fromMap = getIntent().getBooleanExtra("matchingPropertiesClickedFromMap", false);

        if (isActivityAlive) {
            previousScreenId = screenId;
            screenId = AnalyticsConstants.GLOBAL_SEARCH_MATCHING_SCREEN;
            fragment = new SrpSingleListingFragment(totalResultCount);
            moreMatchingPropertiesViewClicked = true;
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            Bundle args = new Bundle();
            args.putSerializable("listType", ListType.PROPERTY);
            fragment.setArguments(args);
            if (!fromMap)
                fragmentTransaction.addToBackStack(fragment.toString());

            fragmentTransaction.replace(R.id.srp_activity_fragment_holder,
                    fragment).commit();
        }
    }

    /**
     * Copies the given params so later edits do not touch the caller's object, then refreshes the
     * location list and the header.
     */
    public void loadSearchParams(SearchParams mSearchParams) {
        searchParams = new SearchParams(mSearchParams);
        locationList = searchParams.getLocationList();
        setLocationHeader();
    }

    /**
     * Builds searchParams only when they are null. The parcelable search object comes first, then
     * the criteria bundle (also kept in the bundle field), then defaults. The "buy_rent" extra is
     * read only at that point, and "rent" means rent while any other value means buy. The location
     * list, the city (falling back to the saved city setting) and the header are refreshed every
     * time.
     */
    public void loadSearchParamsfromBundle() {
        if (searchParams == null) {
            if (getIntent().hasExtra("search data object") == true){
                searchData = getIntent().getParcelableExtra("search data object");
                searchParams = new SearchParams(searchData);
            }
           else if ((bundle = getIntent().getBundleExtra("searchCriteriaData")) != null) {
                searchParams = new SearchParams(bundle);
            } else {
                searchParams = new SearchParams(false);
            }
            if (getIntent().hasExtra("buy_rent")) {
               if (getIntent().getStringExtra("buy_rent").equals("rent")){
                   isBuy = false;
               }else
                   isBuy = true;
            }
        }
        locationList = searchParams.getLocationList();
        String selectedCityName = searchParams.cityName;
        if (selectedCityName != null)
            selectedCity = selectedCityName;
        else
            selectedCity = CfSnapSettings.getInstance().getString(
                    CfSettingItemNames.settings_city_name);
        setLocationHeader();
    }

    public int getPostRequirementCount() {
        return postRequirementCount;
    }

    public int getTotalGroupCount() {
        return totalGroupCount;
    }

    /**
     * Submits the search with the first selected location, or with null when there is none, and
     * takes searchData back from the intent when it carries one. It then stores the chosen intent
     * in searchData and rebuilds searchParams. searchData must be non-null when this runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        tvSelectedBuyRent.setText(buyRent[position]);
        commonSelectedList = searchData.selectedLocationList;
        AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_search_", "listing_snb", "b_r_dropdown");

        // An empty or null selection list submits with no item.
        if (commonSelectedList != null && commonSelectedList.size() > 0) {
            onSubmitButtonClicked(commonSelectedList.get(0));

            SearchData intentSearchData = getIntent().getParcelableExtra("search data object");
            if(intentSearchData != null){
                searchData = intentSearchData;
            }
        }
        else {
            onSubmitButtonClicked(null);

            SearchData intentSearchData = getIntent().getParcelableExtra("search data object");
            if(intentSearchData != null){
                searchData = intentSearchData;
            }
        }

        if (position == 0) {
            searchData.isBuy = true;
        } else {
            searchData.isBuy = false;
        }

        searchParams = new SearchParams(searchData);
        commonSelectedList =searchData.selectedLocationList;
        // The selection the screen shows its search with (set in onCreate or from a crosslink)
        // keeps that search's filter; only a change of buy/rent searches again.
        if (isBuy == (position == 0)) {
            return;
        }
        isBuy = position == 0;
        filterDataStr = apiRequestBody.toString();
        loadFragmentAndInitializeData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Handles replies to getData. An error stops progress and shows a toast or the network dialog.
     * A success parses the JSON string in msg.obj and passes it to fillDataFromResponse. Any other
     * message code is ignored.
     */
    private void handleResults(Message msg, boolean isRelevantCall) {
        String message;
        switch (msg.what) {

            case HttpConnection.DID_ERROR:
                stopDownloadProgressing();
                // A toast is shown when the network check fails. Otherwise the network dialog is
                // shown only if no internet is available.
                if (!CfUtility.checkSaneNetwork(this)) {
                    message = "Error occurred. Please try again";
                    showToast(LanneVel.getContext(), message);
                } else {
                    if (!CfUtility.isInternetAvailable()) {
                        CfUtility.showNetworkDialog(this);
                    }
                }
                break;

            case HttpConnection.DID_SUCCEED: {
                Logger.d("CfSearch", "DID_SUCCEED nitroPropertyListHandler of msg:" + (String) msg.obj);
                // SRP parsing
                final ListingSearchResponse propertiesListResponse = CfJsonParser
                        .parseListingSearchResponse((String) msg.obj);

                fillDataFromResponse(isRelevantCall, propertiesListResponse);

                stopDownloadProgressing();
                // Pending image requests are cleared once the list data has been handled.
                HttpConnection.clearImageHTTPRequest();
                break;
            }

        }
    }

    /**
     * Handles the crosslink reply, whose msg.obj is already a parsed
     * CrosslinkPropertyPageResponse. A null reply only stops progress. When params cannot be set,
     * or the reply has no property list, it goes to the home page.
     */
    private void handleCrosslinkResults(Message msg) {
        String message;
        switch (msg.what) {

            case HttpConnection.DID_ERROR:
                stopDownloadProgressing();
                if (!CfUtility.checkSaneNetwork(this)) {
                    message = "Error occurred. Please try again";
                    showToast(LanneVel.getContext(), message);
                } else {
                    if (!CfUtility.isInternetAvailable()) {
                        CfUtility.showNetworkDialog(this);
                    }
                }
                break;
            case HttpConnection.DID_SUCCEED:
                Logger.d("CfSearch",
                        "DID_SUCCEED CrosslinkResultHandler");
                CrosslinkPropertyPageResponse crosslinkSearchResponse = (CrosslinkPropertyPageResponse) msg.obj;
                if (crosslinkSearchResponse != null) {
                    boolean nSearchParamsSet = fillSearchParamsData(crosslinkSearchResponse.getSearchParams());
                    if (nSearchParamsSet) {
                        // The link's intent is the screen's: the spinner shows it and the first
                        // load asks for it.
                        isBuy = searchData.isBuy;
                        // With isBuy already matching, the spinner callback that this selection
                        // triggers returns early instead of searching again.
                        spBuyRent.setSelection(isBuy ? 0 : 1);
                        if (crosslinkSearchResponse.getPropertyListResponse() != null) {
                            // The crosslink's own list is shown as a regular (non-relevant) page.
                            fillDataFromResponse(false,crosslinkSearchResponse.getPropertyListResponse());
                        } else {
                            gotoHomePage();
                        }
                    } else {
                        gotoHomePage();
                    }
                }
                stopDownloadProgressing();
                HttpConnection.clearImageHTTPRequest();
                break;
        }
    }
    /**
     * Appends one paged response to resultList and decides whether relevant results must follow. A
     * regular call adds a POST card after its results only when the response reports 10 or more
     * results. Otherwise fetchRelevantResults is set, and the relevant call adds a RELEVANTLISTING
     * header, its items and then a POST card. For example, a regular page reporting 7 results adds
     * no card and triggers getData(true, true).
     */
    private void fillDataFromResponse(boolean isRelevantCall,ListingSearchResponse propertiesListResponse) {
        ListingSearchResponse.SearchResultItemNitro record = new ListingSearchResponse.SearchResultItemNitro();

        // A response counts as non-empty only when it is non-null, has a non-zero groups count and
        // has at least one result.
        if (propertiesListResponse != null
                && propertiesListResponse.getGroupsCount() != 0
                && propertiesListResponse.getResults().size() > 0) {

            // These items go into the shared map cache, and onDestroy clears them.
            MapCacheData.addPropertySRPItems(propertiesListResponse.getResults());
            scrollData.updateNum_of_results_downloaded(propertiesListResponse.getResults().size());
            record.setCardType(ListingSearchResponse.CardType.POST);

            ListingSearchResponse.SearchResultItemNitro relevantrecord = new ListingSearchResponse.SearchResultItemNitro();
            relevantrecord
                    .setCardType(ListingSearchResponse.CardType.RELEVANTLISTING);

            // true when a regular page returned fewer than 10 results,
            // so relevant results have to be fetched next
            boolean fetchRelevantResults;

            // Condition for individual node where
            // Records with Total Groups =1

            if (propertiesListResponse.getGroupsCount() == 1
                    && propertiesListResponse.getResults().get(0).getCardType() == ListingSearchResponse.CardType.GROUP
                    && searchParams != null && ((searchParams.getLocationList()) != null) && (searchParams.getLocationList().size() == 1)
                    && searchParams.getLocationList().get(0).getId().equalsIgnoreCase("apartment" + "_" + propertiesListResponse.getResults().get(0).getProjectId())
                    && propertiesListResponse.getResults().get(0)
                    .getResultCount() != 0) {

                if (isRelevantCall) {
                    postRequirementCount++;
                    resultList
                            .add(relevantrecord);
                }

                int j = propertiesListResponse.getResults().get(0)
                        .getListings().size();
                for (int i = 0; i < propertiesListResponse.getResults().get(0)
                        .getListings().size(); i++) {
                    ListingSearchResponse.SearchResultItemNitro property_item = new ListingSearchResponse.SearchResultItemNitro();

                    property_item
                            .setCardType(ListingSearchResponse.CardType.LISITNG);
                    property_item.setListing(propertiesListResponse.getResults()
                            .get(0).getListings().get(i));
                    // Each card is flagged relevant or not, so the list can tell the two kinds of
                    // results apart.
                    property_item.setIsRelevanceResult(isRelevantCall);
                    resultList.add(property_item);
                }

                if (!isRelevantCall) {
                    if (propertiesListResponse.getResultCount() >= 10) {
                        postRequirementCount++;
                        resultList.add(record);
                        fetchRelevantResults = false;
                    } else {
                        fetchRelevantResults = true;
                    }
                } else {
                    postRequirementCount++;
                    resultList.add(record);
                    fetchRelevantResults = false;
                }
                // Condition for individual node

            } else {
                if (propertiesListResponse.getGroupsCount() == 0) {
                    fetchRelevantResults = false;
                } else {
                    // if relevant card, then it will
                    // execute this statement
                    if (isRelevantCall) {

                        postRequirementCount++;
                        resultList.add(relevantrecord);
                    }
                    // In the general case each result is flagged and appended as it came, with no
                    // expansion.
                    for (ListingSearchResponse.SearchResultItemNitro item : propertiesListResponse
                            .getResults()) {
                        item.setIsRelevanceResult(isRelevantCall);
                    }

                    resultList.addAll(propertiesListResponse
                            .getResults());

                    if (isRelevantCall) {

                        postRequirementCount++;
                        resultList.add(record);
                        fetchRelevantResults = false;
                    } else {
                        if (propertiesListResponse.getResultCount() >= 10) {
                            postRequirementCount++;
                            resultList.add(record);
                            fetchRelevantResults = false;
                        } else {
                            fetchRelevantResults = true;
                        }
                    }
                }
            }

            // A regular call copies totalCount, from the latest ads-listing response rather than
            // from this paged response, into resultCount and totalResultCount. A relevant call
            // stores it only as relevantResultCount.
            int relevantCount;
            if (!isRelevantCall) {
                totalGroupCount = propertiesListResponse.getGroupsTotalCount();

                resultCount = totalCount;
                totalResultCount = resultCount;
                relevantCount = 0;
            } else {
                relevantResultCount = totalCount;
                relevantCount = relevantResultCount;
            }

            // The fragment is rebuilt when there is none, when the params changed, when both
            // counts are 0, or when the no-result screen is showing. Otherwise the current
            // fragment is only notified.
            if (fragment == null || isSearchParamsChanged
                    || resultCount + relevantCount == 0
                    || (fragment instanceof NoResultFragment)) {
                loadFragmentAndInitializeData();
                isSearchParamsChanged = false;
            } else {
                notifyDataChanged();
            }

            // Counts below 2 use the singular string, so 1 shows "1 result" and 12 shows "12
            // results".
            if (resultCount < 2) {
                resultTV.setText(resultCount + " " + getResources().getString(R.string.result));
            } else {
                resultTV.setText(resultCount + " " + getResources().getString(R.string.results));
            }
            // Increments page only after a non-empty response, so the next regular getData asks
            // for the following page.
            page++;

            // A short regular page chains the relevant-results request, and a relevant reply never
            // chains another one.
            if (!isRelevantCall && fetchRelevantResults) {
                getData(fetchRelevantResults, true);
            }
        } else {   // no results in this response
            // For an empty response, the label is blanked when nothing was found and otherwise
            // keeps the current count.
            if (resultCount == 0) {
                resultTV.setText("");
            } else if (resultCount < 2) {
                resultTV.setText(resultCount
                        + " "
                        + getResources().getString(
                        R.string.result));
            } else {
                resultTV.setText(resultCount
                        + " "
                        + getResources().getString(
                        R.string.results));
            }
            totalResultCount = resultCount;
            // When nothing was found, a regular call falls back to relevant results, and an empty
            // relevant reply loads the ads-listing fragment. When earlier results exist, an empty
            // relevant reply only closes the list with a POST card.
            if (totalResultCount == 0) {
                if (!isRelevantCall) {
                    getData(true, true);
                } else {
                    loadFragmentAndInitializeData();
                }
            } else {
                if (isRelevantCall) {
                    postRequirementCount++;
                    resultList.add(record);
                    notifyDataChanged();
                }
            }
        }

}
    /**
     * Hides the soft keyboard only when a view has focus, because its window token is needed.
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Handles three results: the multiple-location picker, the filter screen and contact
     * verification.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (CfConstants.multipleSearchLocationId == requestCode) {
            // The picker passes its result through the PassParamsBwActivites singleton instead of
            // through the Intent.
            Object obj = PassParamsBwActivites.getInstance().getParam(
                    LanneVel.getContext());
            if (obj != null && obj instanceof MultipleItemSearchOutput) {
                MultipleItemSearchOutput result = (MultipleItemSearchOutput) obj;

                String nameList = new String();
                ArrayList<SearchItem> locationList = new ArrayList<SearchItem>();
                String idList = new String();

                // Builds the display text joined with " , " and a stored id list of
                // "id##name##param" entries joined with ",", taking only items with valid id and
                // name. For example, two valid items A and B give "A , B" and
                // "idA##A##pA,idB##B##pB".
                for (int i = 0; i < result.mSearchItemList.size(); i++)

                    if (CfUtility.areValidStrings(
                            result.mSearchItemList.get(i).getId(),
                            result.mSearchItemList.get(i).getName())) {
                        nameList += result.mSearchItemList.get(i).getName();
                        idList += result.mSearchItemList.get(i).getId()
                                + "##"
                                + result.mSearchItemList.get(i).getName()
                                + "##"
                                + result.mSearchItemList.get(i).getParam();

                        if (i != result.mSearchItemList.size() - 1) {
                            nameList += " , ";
                            idList += ",";
                        }

                        locationList.add((SearchItem) result.mSearchItemList.get(i));
                    }

                if (searchParams == null) {
                    searchParams = new SearchParams(false);
                }

                // Nothing reloads when the picked list equals the current one. A change updates
                // params and searchData, saves the id list under the rent or buy key according to
                // searchParams.isBuy, and clears the saved builder.
                if (CompareUtils.areEqualArrayLists(this.locationList, locationList) == false) {
                    // this event is to recognize that the
                    // user has changed the location
                    searchParams.updateLocationList(locationList, false, false);
                    searchData.selectedLocationList=locationList;
                    if (!searchParams.isBuy) {
                        CfSnapSettings
                                .getInstance(LanneVel.getContext())
                                .set(CfSettingItemNames.settings_location_list_rent,
                                        idList);
                    } else {
                        CfSnapSettings
                                .getInstance(LanneVel.getContext())
                                .set(CfSettingItemNames.settings_location_list,
                                        idList);
                    }

                    CfSnapSettings
                            .getInstance(LanneVel.getContext())
                            .set(CfSettingItemNames.settings_search_selected_builder,
                                    "");

                    if (result.mSearchItemList.size() != 0) {
                        localityTextView.setText("" + nameList);
                        localityNameText.setText("" + nameList);
                    } else {
                        localityTextView.setText(selectedCity);
                        localityNameText.setText(selectedCity);
                    }

                    if (selectedCity == null
                            || selectedCity.equalsIgnoreCase("")) {
                        selectedCity = CfSnapSettings.getInstance(this)
                                .getString(
                                        CfSettingItemNames.settings_city_name);
                    }

                    // With no city in the field or in settings, the download counter is raised and
                    // the location list is emptied.
                    if (selectedCity == null
                            || selectedCity.equalsIgnoreCase("")) {
                        mDownloadInstances++;
                        this.locationList.clear();
                    }

                    // A new location set restarts paging from page 1 on the paged path.
                    resultList.clear();
                    totalGroupCount = 0;
                    resultCount = 0;
                    relevantResultCount = 0;
                    page = 0;
                    postRequirementCount = 0;
                    getData(false, true);
                    ListView listView = (ListView) findViewById(R.id.group_listView);
                    if (listView != null) {
                        // Keeps the same first visible row but aligns it flush with the top of the
                        // list.
                        listView.setSelectionFromTop(
                                listView.getFirstVisiblePosition(), 0);
                    }

                }
            }
        } else if (CfConstants.FILTER_INTENT == requestCode) {
            // RESULT_OK reloads through clearAndReloadData. Any other code makes the next onResume
            // skip its reload.
            if (resultCode == RESULT_OK) {
                clearAndReloadData();
            } else {
                isSearchFormResultCodeNotOkay = true;
            }
        }else if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS){
            if (fragment != null) {
                // The cast requires the current fragment to be an SrpActivityFragment when
                // verification succeeds.
                SrpActivityFragment srpListingFragment = (SrpActivityFragment)fragment;
                srpListingFragment.viewContactInfoPostOTPVerification();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Every view except the action-bar search icon goes to the base class handler.
        if (view.getId() != R.id.searchOnActionBar) {
            super.onClick(view);
        } else {
            // Opens the map view with the current criteria. The criteria bundle, with the location
            // list added, is passed only when both the field and the intent hold one.
            Intent intent = new Intent(this, MapFragmentActivity2.class);
            if (bundle != null
                    && getIntent().getBundleExtra("searchCriteriaData") != null) {
                bundle.putSerializable("location_list", locationList);
                intent.putExtra("searchCriteriaData", bundle);
            }
            if (getIntent().hasExtra("search data object") == true){
                if (searchData != null){
                    intent.putExtra("search data object",searchData);
                }else
                intent.putExtra("search data object",getIntent().hasExtra("search data object"));
            }
            reportSrpToggle(CfSnapSettings.getInstance().getInt(
                            CfSettingItemNames.settings_search_project_selected),
                    CfSnapSettings.getInstance().getInt(
                            CfSettingItemNames.settings_search_rent_selected),
                    "list to map");

            reportGAEvent("cf_srp_map_view_toggle");

            // NEW_TASK with CLEAR_TOP reuses an existing map activity in the stack instead of
            // adding another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the matching screen reports how many matching results were viewed, with
        // postCount subtracted, and restores the previous screen ids. The matching paging state is
        // reset in every case.
        super.onBackPressed();

        if (screenId == AnalyticsConstants.GLOBAL_SEARCH_MATCHING_SCREEN) {
            scrollDataForMatchingProperties.updateNum_of_results_viewed(-postCount);
            reportSearchResultsToTracker(matchingPropertiesList.size(), true);
            scrollDataForMatchingProperties = new ScrollData();

            screenId = previousScreenId;
            previousScreenId = getIntent().getIntExtra("parent screen",
                    AnalyticsConstants.GLOBAL_MAIN_SCREEN);
        }
        postCount = 0;
        matchingPropertiesPage = 0;
        matchingPropertiesList.clear();
        overridePendingTransition(R.anim.no_anim, R.anim.abc_slide_out_bottom);

    }

    @Override
    public void onDestroy() {
        // Resets the shared download counter and drops the map cache items added by
        // fillDataFromResponse.
        mDownloadInstances = 1;
        MapCacheData.clearPropertySRPItems();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Takes a fresh shortlist snapshot, and a ratings dialog still showing is dismissed when
        // the screen leaves.
        shortListNum = CommonBaseActivity.shortListCount;

        super.onPause();
        if (ratingsDialog != null) {
            ratingsDialog.dismiss();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A restart begins a new scroll record that counts one result as viewed.
        scrollData = new ScrollData();
        scrollData.updateNum_of_results_viewed(1);
    }

    @Override
    public void onResume() {
        // Resetting the counter allows one widened retry for the loads that follow, and the nearby
        // banner is hidden until a short response shows it again.
        retryCount = 0;
        tvNearByResults.setVisibility(View.GONE);
        // activeId is chosen from the saved rent setting before the base onResume runs.
        if (CfSnapSettings.getInstance(LanneVel.getContext()).getInt(
                CfSettingItemNames.settings_search_rent_selected) == 0){
            activeId = 3;
        }else
        activeId = 4;
        super.onResume();

        // show get rating dialog if coming back after ending a call
        if (backFromDialer) {
            if (ratingsDialog == null || ratingsDialog.isShowing() == false)
                ratingsDialog = RatingUtils.checkAndShowGetRatingsDialog(this);
        }
        if (fragment != null
                && (fragment instanceof NoResultFragment == false)) {
            notifyDataChanged();
        }

        isActivityAlive = true;

        AppEventsLogger.activateApp(this,
                getResources().getString(R.string.facebook_appid));
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, getClass().getName());

        // handling case when search form return result code not okay
        if (isSearchFormResultCodeNotOkay) {
            isSearchFormResultCodeNotOkay = false;
        } else if (getIntent().getBundleExtra("searchCriteriaData") == null && getIntent().getParcelableExtra("matchingPropertiesClickedSearchParams")== null) {
            if (getIntent().getParcelableExtra("search data object") == null){
                clearAndReloadData();
            }
        }
        setLocationHeader();
        Log.e("locality log", "Locality 3------> " + locality);
    }

    @Override
    public void onStop() {
        // Marks the activity as not alive so later network callbacks skip fragment transactions,
        // then reports the result counts and starts a new scroll record.
        isActivityAlive = false;
        reportSearchResultsToTracker(resultCount, false);

        if (getIntent().hasExtra("flp similar properties") == true) {
            reportSimilarPropertyViewedToTracker(resultCount);
        }

        scrollData = new ScrollData();

        super.onStop();
    }

    /**
     * Posts filterDataStr, or a new default body that is then stored, to the ads-listing endpoint
     * and shows the result. A response with 1 to 9 listings, or with none, while retryCount is 0
     * starts one more request with a 3 km radius. For example, 4 listings with total 4 are shown
     * at once and the widened request is sent; if it returns 15 listings with total 15, the
     * fragment shows those 15 with totalResultCount max(15, 4) = 15.
     */
    private void loadFragmentAndInitializeData() {
        JSONObject postBody = new JSONObject();
        if (filterDataStr != null && !filterDataStr.isEmpty()) {
            try {
                // An unparsable filter string leaves the body as an empty object.
                postBody = new JSONObject(filterDataStr);
            } catch (Exception e) {
                //can ignore
            }
        } else {
            postBody = getDefaultRequestData();
            filterDataStr = postBody.toString();
        }

        // On a widened retry the geo fields overwrite any in the filter, and filterDataStr is
        // rewritten so later requests and the fragment carry the 3 km radius shown in nearByText.
        if (retryCount > 0) {
            try {
                postBody.put("geoDistanceEnabled", 1);
                postBody.put("distance", 3);
                filterDataStr = postBody.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setLocationHeader();
        Log.e("locality log", "Locality 1------> " + locality);

        // The banner names the joined locality when one was built and the selected city otherwise.
        if (locality != null) {
            nearByText = "Matching properties in " + locality +" and within 3 kms";
        } else {
            nearByText = "Matching properties in " + selectedCity +" and within 3 kms";
        }

        tvNearByResults.setText(nearByText);

        LannovelAPIManager.getNewAdsListingsRequest(LanneVel.LANNOVEL_PLATFORM_MQDP_URL + "mqdp/cf/v1/getAdsdataNewDetails", postBody)
                .execute(new com.lannovel.android.network.Callback<SrPNewListingSearchResponse>() {
            @Override
            public void onError(NetworkException e) {
                // A failed request always sets the no-result fragment, but shows it only while the
                // activity is alive.
                fragment = new NoResultFragment();

                if (isActivityAlive) {
                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.srp_activity_fragment_holder, fragment);
                    fragmentTransaction.commit();
                }

            }

            @Override
            public void onSuccess(Response<SrPNewListingSearchResponse> response) {
                // Clearing the list first means each response starts from only its own listings.
                ArrayList<SrPNewListingSearchResponse.ListingData> propertiesList = response.getBody().getAdsdataNewApplicationResponse().getResults();
                totalCount = response.getBody().getAdsdataNewApplicationResponse().getTotal();

                listingsResponse.clear();
                if (propertiesList != null && propertiesList.size() > 0) {
                    if (propertiesList.size() < 10) {
                        retryCount++;
                        // Only the first short response retries. A widened response that is also
                        // short is shown as it is, because retryCount is then 2.
                        if (retryCount == 1) {
                            tvNearByResults.setVisibility(View.VISIBLE);
                            listingsResponse.addAll(propertiesList);
                            nearByTotalCount = response.getBody().getAdsdataNewApplicationResponse().getTotal();
                            // The total is raised to at least the list size, so a total of 3 with
                            // 5 listings becomes 5.
                            if(nearByTotalCount < propertiesList.size()){
                                nearByTotalCount = propertiesList.size();
                            }
                            if(nearByTotalCount == totalCount){
                                listingsResponse.clear();
                            }
                            loadFragmentAndInitializeData();
                        }
                    }

                    // The displayed total is the larger of the latest total and the first short
                    // response's total.
                    totalResultCount = Math.max(totalCount,nearByTotalCount);

                    if(nearByTotalCount == totalCount){
                        listingsResponse.clear();
                    }

                    listingsResponse.addAll(propertiesList);
                    fragment = new SrpActivityFragment(listingsResponse, filterDataStr, totalResultCount);

                } else {
                    // The first empty response retries without replacing the current fragment,
                    // which is shown again only if one exists. A second empty response shows the
                    // no-result fragment and hides the banner.
                    retryCount++;
                    if(retryCount==1) {
                        tvNearByResults.setVisibility(View.VISIBLE);
                        loadFragmentAndInitializeData();
                    }else{
                        tvNearByResults.setVisibility(View.GONE);
                        fragment = new NoResultFragment();
                    }
                }
                if (fragment != null) {
                    // Fragments are committed only while the activity is alive.
                    if (isActivityAlive) {
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.srp_activity_fragment_holder, fragment);
                        fragmentTransaction.commit();
                    }
                }
            }
        }, new GsonResponseBodyConverter<>(SrPNewListingSearchResponse.class));



    }

    /**
     * Pauses the calling thread for 200 ms, and an interrupt is rethrown unchecked. It then writes
     * the joined location names, or the city when there are none, into both locality views.
     * Finally it replaces them with the city when the filter body has none of the location keys.
     */
    private void setLocationHeader() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (localityTextView != null && searchParams != null
                && localityNameText != null) {
            ArrayList<SearchItem> locationList = searchParams.getLocationList();
            if (locationList != null && locationList.size() > 0) {
                locality = "";

                // Empty names are skipped, so names A, "" and B give "A , B".
                if (locationList.get(0).getName() != null && locationList.get(0).getName().length() > 0) {
                    locality += locationList.get(0).getName();
                }
                for (int i = 1; i < locationList.size(); i++) {
                    if (locationList.get(i).getName() != null && locationList.get(i).getName().length() > 0) {
                        locality += " , " + locationList.get(i).getName();
                    }
                }

                localityTextView.setText(locality);
                localityNameText.setText(locality);

            } else {
                localityTextView.setText(selectedCity);
                localityNameText.setText(selectedCity);
            }
        }

        try {
            // A filter string that cannot be parsed is caught, and the texts stay as set above.
            JSONObject filterJSON = new JSONObject(filterDataStr);
            if (filterJSON.has("cfAreaIds") || filterJSON.has("cfRegionIds") || filterJSON.has("projects") || filterJSON.has("builders")) {
                return;
            } else {
                if (localityTextView != null) {
                    localityTextView.setText(selectedCity);
                }
                if (localityNameText != null) {
                    localityNameText.setText(selectedCity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Default body for a first load. adType is the screen's buy or rent, and empty strings or
     * arrays leave the other filters unset.
     */
    private JSONObject getDefaultRequestData() {
        JSONObject requestObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();

            // searchData must be non-null here because its location list is read.
            requestObject.put("cityName", selectedCity);
            requestObject.put("adType", isBuy ? "buy" : "rent");

            // The location key follows the first selected id, checked for "region", "area",
            // "builder" and "apartment" in that order. For example, "area_42" first puts ["42"]
            // under cfAreaIds, and an id with none of these words adds no location key.
            if (searchData.selectedLocationList != null && searchData.selectedLocationList.size() > 0) {
                JSONArray array = new JSONArray();
                getLocalityListForRequest(array);
                SearchItem searchItem = searchData.selectedLocationList.get(0);
                if (searchItem.getId().toLowerCase().contains("region")) {
                    requestObject.put("cfRegionIds", array);
                } else if (searchItem.getId().toLowerCase().contains("area")) {
                    requestObject.put("cfAreaIds", array);
                } else if (searchItem.getId().toLowerCase().contains("builder")) {
                    requestObject.put("builders", array);
                } else if (searchItem.getId().toLowerCase().contains("apartment")) {
                    requestObject.put("projects", array);
                }
            }

            requestObject.put("minPrice", "");
            requestObject.put("maxPrice", "");
            requestObject.put("bathroom", "");
            requestObject.put("propertyAge", "");
            requestObject.put("cfVerified", "");
            requestObject.put("areaMin", "");
            requestObject.put("areaMax", "");
            requestObject.put("carpetAreaMin", "");
            requestObject.put("carpetAreaMax", "");
            // One empty array is shared by all four list filters.
            requestObject.put("bhk", jsonArray);
            requestObject.put("property_type", jsonArray);
            requestObject.put("amenities", jsonArray);
            requestObject.put("cfFurnished", jsonArray);
            requestObject.put("dataSource", "CF");
            // Requests a single BASE style block of 30 ads starting at offset 0.
            JSONObject cfAdObj = new JSONObject();
            cfAdObj.put("adStyle", "BASE");
            cfAdObj.put("size", 30);
            cfAdObj.put("from", 0);

            JSONArray cfAdStyleArray = new JSONArray();
            cfAdStyleArray.put(cfAdObj);

            requestObject.put("cfAdStyleCount", cfAdStyleArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestObject;
    }

    /**
     * Adds the part after the first "_" of each selected id, so "area_42" adds "42" and "a_b_c"
     * adds "b". Ids that are null or contain no "_" are skipped.
     */
    private void getLocalityListForRequest(JSONArray array) {
        for (int i = 0; i < searchData.selectedLocationList.size(); i++) {
            if (searchData.selectedLocationList.get(i).getId() != null) {
                String[] splitStr = searchData.selectedLocationList.get(i).getId().split("_");
                if (splitStr.length > 1) {
                    array.put(splitStr[1]);
                }
            }
        }
    }

    private void reportSimilarPropertyViewedToTracker(int count) {
        HashMap<String, String> eventParams = new HashMap<>();
        String value = "";
        // Counts above 5 are grouped, so 7 reports "5+" while 5 reports "5".
        if (count > 5) {
            value = "5+";
        } else {
            value = "" + count;
        }
        eventParams.put("result count", value);
        reportAnalytics(AnalyticsConstants.GLOBAL_SIMILAR_PROPERTY_VIEWED,
                eventParams);
    }

    /**
     * Reports buy when the saved rent setting is 0 and rent for any other value.
     */
    private void reportIntentToVizury() {
        HashMap<String, String> eventParams = new HashMap<>();
        String method = "";
        if (CfSnapSettings.getInstance(LanneVel.getContext()).getInt(
                CfSettingItemNames.settings_search_rent_selected) == 0) {
            method = "buy";
        } else {
            method = "rent";
        }
        eventParams.put("intent", method);
        reportAnalytics(AnalyticsConstants.GLOBAL_FIRST_SEARCH_INTENT, eventParams);
    }

}
