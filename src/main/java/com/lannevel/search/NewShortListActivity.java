/*
 * Shows the user's shortlist of property listings and projects as a list, with a header counting
 * each kind. On resume it either loads the whole shortlist or, when items are already loaded,
 * reconciles them against the local shortlist database. Logged-out users get ids from the local
 * store. Logged-in users first upload local shortlists as bookmarks and then fetch ids from the
 * server. Ids become up to three request URLs (projects, sale, rent), which ShortListAsynkTask
 * resolves off the main thread and appends to resultList and shortListIds. Those two index-aligned
 * lists and the two counters are updated together by every add and remove path.
 */
package com.lannevel.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsCommon;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.handlers.Handlers;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.ProjectListResponse;
import com.lannevel.storage.CfContentResolver;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;
import com.facebook.appevents.AppEventsLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

public class NewShortListActivity extends SrpBaseActivity {

    /**
     * User id from the launching intent's "user_id" extra. It scopes local shortlist reads and
     * deletes, and it is passed to ShortListAdapter.
     */
    String mUserId = null;
    /**
     * Loaded items in display order: ProjectListResponse.ProjectListItem and
     * ListingSearchResponse.Listing objects mixed together. Entry i always belongs to shortListIds
     * entry i, so the two lists must be added to and removed from in step.
     */
    ArrayList<Object> resultList = new ArrayList<Object>();
    /**
     * Running count of loaded property listings (sale plus rent) shown in the header. It is
     * adjusted by async results, removals and clearShortlistData.
     */
    int mNoOfProperties = 0;
    /**
     * Running count of loaded projects shown in the header, kept in step with mNoOfProperties.
     */
    int mNoOfProjects = 0;
    ShortListAdapter shortListAdapter;
    /**
     * Ids parallel to resultList. Whether it is empty decides, in onResume, between a full fetch
     * and an incremental update.
     */
    ArrayList<String> shortListIds = new ArrayList<String>();
    /**
     * Single reused Toast for showToast, created lazily on first use.
     */
    Toast toast = null;
    /**
     * Listing id returned by a property or project detail screen through onActivityResult.
     */
    String modifiedID = "";
    private AlertDialog showAlertDialog;
    String sourceLocalytics;
    private final static String SCHEME_HTTPS = "https";
    boolean isLoggedInFromShortListPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the user id is already set while the base class's
        // onCreate runs.
        mUserId = getIntent().getStringExtra("user_id");
        // Set before super.onCreate, so the shortlist flow is already in place during the base
        // setup.
        flowForListingContact = AnalyticsConstants.FlowForListingContact.SHORTLIST;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shortlist);

        // The layout must be inflated by setContentView first, because this looks up action bar
        // views by id.
        customizeActionBarForShortList();

        screenId = AnalyticsConstants.GLOBAL_SHORTLIST_SCREEN;
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("user_id");
        Logger.d("CfShortList"," mUserId:"+mUserId);
        // Works out the analytics source that onResume reports with the screen-view event.
        setSourceString(intent);
    }

    /*
    * Action Bar Has 4 Fields which changes view based on Different Screens
    * Here it is Set to Shortlist Screen
    */
    public void customizeActionBarForShortList() {

        findViewById(R.id.shortlistOnActionBar).setVisibility(View.GONE);
        findViewById(R.id.sorted_by_id).setVisibility(View.GONE);
        findViewById(R.id.sorted_by_spinner_id).setVisibility(View.GONE);
        findViewById(R.id.testId).setVisibility(View.INVISIBLE);

        CustomTextView shortlistHeader = (CustomTextView) findViewById(R.id.shortListHeading);
        shortlistHeader.setVisibility(View.VISIBLE);
        shortlistHeader.setText("Shortlist");

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has set the content view, so the city and locality views can be
        // found.
        super.onPostCreate(savedInstanceState);

        TextView citySelected = (TextView)findViewById(R.id.citySelectedTextView);
        // Clearing the listener and disabling the view make the city label display-only on this
        // screen.
        citySelected.setOnClickListener(null);
        citySelected.setEnabled(false);

        LinearLayout localityEditLayout = (LinearLayout) findViewById(R.id.localityeditTextLinearLayout);
        LinearLayout localitySearchLayout = (LinearLayout) findViewById(R.id.localitySearchLinearLayout);
        localityEditLayout.setVisibility(View.GONE);
        localitySearchLayout.setVisibility(View.GONE);
        // The locality row is both hidden and detached from its click listener, so it cannot start
        // a locality search.
        localityEditLayout.setOnClickListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        notificationTextView = (TextView) findViewById(R.id.notificationOnActionBarTextView);
        // Made INVISIBLE here, then set to GONE in onResume, which runs after onStart.
        notificationTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume(){
        // activeId and screenId are set before super.onResume, so the base class sees the
        // shortlist screen values when it runs.
        activeId = 9;
        screenId = AnalyticsConstants.GLOBAL_SHORTLIST_SCREEN;
        super.onResume();

        TextView notificationTextView = (TextView) findViewById(R.id.notificationOnActionBarTextView);
        notificationTextView.setVisibility(View.GONE);

        ImageView search = (ImageView) findViewById(R.id.searchOnActionBar);
        search.setTag(R.id.BUTTON_TYPE, ViewConstants.Search);
        search.setOnClickListener(new SrpBaseClickListener(this));

        HashMap<String, String> listingValues = new HashMap<String, String>();
        // sourceLocalytics stays null when no "className" extra came in or the map had no entry.
        // In that case the event is reported with source "other".
        if (sourceLocalytics != null) {
            listingValues.put("source", sourceLocalytics);
        } else {
            listingValues.put("source", "other");
        }
        reportAnalytics(AnalyticsConstants.GLOBAL_SHORTLIST_SCREEN_VIEWED_EVENT, listingValues);
        AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, this.getClass().getName());

        // backFromDialer comes from the base class; when it is set, the rating prompt check runs
        // on return to this screen.
        if (backFromDialer)
            RatingUtils.checkAndShowGetRatingsDialog(this);

        // With items already loaded, only new and removed ids are reconciled, which keeps the
        // current list. When the list is empty (first resume, after a login cleared it, or after
        // an earlier fetch found nothing), the full fetch path runs instead.
        if(shortListIds.size() != 0){
            checkAndUpdateShortListView();
        } else {
            fetchShortListData();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /*
    Called after the local shortlists are bookmarked on the server.
    On success it makes the API call to fetch all the shortlisted listings from the server and then updates the UI
     */
    @Override
    public void handleAddBookmarkResponse(boolean isSyncRequired) {
        // When isSyncRequired is false, no server fetch happens and the progress indicator shown
        // by fetchShortListData is dismissed.
        if (isSyncRequired) {
            CFNetworkInterface.getShortList(LanneVel.getContext(), new Handlers.ShortListHandler(this));
        } else {
            stopDownloadProgressing();
        }
    }

    /**
     * Passes the ids that the inherited handleShortListFetch pulls out of the message into the
     * same id-splitting path that logged-in users use.
     */
    public void handleShortListResult(Message msg) {
        addShortlistedToViewFromUserAccount(handleShortListFetch(msg));

    }

    /**
     * Resolves the three URLs built by getShortListItemDetails (project, sale, rent, in that
     * order) on a worker thread, then merges the results into the activity's state on the main
     * thread.
     */
    public class ShortListAsynkTask extends AsyncTask<String, Void, ResultData> {

        private ShortListAsynkTask() {
        }

        /**
         * Each network call below blocks on a future, which is acceptable only because this runs
         * on AsyncTask's background thread.
         */
        @Override
        public ResultData doInBackground(String... urls) {
            try {
                    return downloadUrl(urls);
                } catch (IOException e) {
                    Logger.d("CfShortList", "IoException occured in downloadUrl Method");
                    e.printStackTrace();
                    return null;
                }
        }

        @Override
        public void onPostExecute(ResultData data) {
            //updating  the results in list
            resultList.addAll(data.resultList);
            mNoOfProperties += data.mNoOfProperties;
            mNoOfProjects += data.mNoOfProjects;
            shortListIds.addAll(data.shortListIds);
            prepareHeader(mNoOfProperties, mNoOfProjects);
            prepareView();

        }



        /**
         * urls[0] is the project URL, urls[1] the sale URL, urls[2] the rent URL; an empty string
         * skips that call. Items and their ids go into the local lists in the same order
         * (projects, then sale, then rent), which is what keeps resultList and shortListIds
         * index-aligned after onPostExecute.
         */
        private ResultData downloadUrl(String[] urls) throws IOException {
            ArrayList<Object> resultListLocal = new ArrayList<Object>();
            ArrayList<String> shortlistIdsLocal = new ArrayList<String>();

            //handling the response of all the three api calls and returns the result

            // Handling result of project url api call
            ProjectListResponse projectResults = null;
            int nOfShortlistedProjects = 0;
            // Projects are fetched only when the caller built a project URL, that is, when at
            // least one project id existed.
            if (!urls[0].equals("")) {
                try {
                    // get() waits for the request to finish. An interruption or execution failure
                    // leaves projectResults null, so that fetch is logged as a failure and
                    // contributes nothing.
                    projectResults = CFNetworkInterface.getFuture(urls[0], ProjectListResponse.class).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if (projectResults != null) {
                    nOfShortlistedProjects = projectResults.getResults().size();
                    Logger.d("CfShortList", "No of Shortlisted Projects fetched- " + nOfShortlistedProjects);

                    ArrayList<ProjectListResponse.ProjectListItem> projectListTemp = new ArrayList<>(projectResults.getResults());
                    int size = projectListTemp.size();
                    for(int j = 0; j < size; j++){
                        // Projects use getPropertyId as their shortlist id. This is the same id
                        // that removeProject deletes and that the length rule in
                        // addShortlistedToViewFromUserAccount classifies as a project.
                        shortlistIdsLocal.add(projectListTemp.get(j).getPropertyId());
                    }

                    resultListLocal.addAll(projectResults.getResults());
                } else {
                    Logger.d("CfShortList", "Failed to fetch shortlisted Projects");
                }
            }

            //Handling of buy urls response
            ListingSearchResponse buyProperty = null;
            int nOfShortlistedProperties = 0;
            if(!urls[1].equals("")) {
                try {
                    // The sale and rent URLs carry the same id list, built by
                    // getShortListItemDetails with isBuy on and off.
                    buyProperty = CFNetworkInterface.getFuture(urls[1], ListingSearchResponse.class).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if(buyProperty != null) {
                    // Results come in groups; every listing from every group is flattened into the
                    // local lists and counted as a property.
                    int nOfResultGroups = buyProperty.getGroupsCount();
                    for (int i = 0; i < nOfResultGroups; i++) {
                        ArrayList<ListingSearchResponse.Listing> listings = new ArrayList<ListingSearchResponse.Listing>(buyProperty.getResults().get(i).getListings());
                        int size = listings.size();
                        for(int j = 0; j < size; j++){
                            shortlistIdsLocal.add(listings.get(j).getListingId());
                        }
                        
                        // Counts the listings in this group, adding to nOfShortlistedProperties.
                        // The counter is not reset between sale and rent.
                        nOfShortlistedProperties += buyProperty.getResults().get(i).getListings().size();
                        resultListLocal.addAll(buyProperty.getResults().get(i).getListings());
                    }
                    Logger.d("CfShortList", "Shortlisted  sale Properties fetched - " + nOfShortlistedProperties);
                } else {
                    Logger.d("CfShortList", "Failed to fetch shortlisted sale Properties ");
                }
            }

            //Handling of rent urls response
            ListingSearchResponse rentProperty = null;
            if(!urls[2].equals("")) {
                try {
                    rentProperty = CFNetworkInterface.getFuture(urls[2], ListingSearchResponse.class).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if(rentProperty != null) {
                    int nOfResultGroups = rentProperty.getGroupsCount();
                    for(int i = 0; i < nOfResultGroups ; i++){
                        ArrayList<ListingSearchResponse.Listing> listings = new ArrayList<ListingSearchResponse.Listing>(rentProperty.getResults().get(i).getListings());
                        int size = listings.size();
                        for(int j = 0; j < size; j++){
                            shortlistIdsLocal.add(listings.get(j).getListingId());
                        }
                        // Keeps adding to the sale total, so the log below prints sale plus rent.
                        // For example, 2 sale and 3 rent listings log 2 and then 5, and ResultData
                        // receives 5.
                        nOfShortlistedProperties += rentProperty.getResults().get(i).getListings().size();
                        resultListLocal.addAll(rentProperty.getResults().get(i).getListings());
                    }
                    Logger.d("CfShortList","Shortlisted rent Properties fetched - "+ nOfShortlistedProperties);
                } else {
                    Logger.d("CfShortList", "Failed to fetch shortlisted rent Properties ");
                }
            }
            Logger.d("Size is ", " "+nOfShortlistedProperties);
            // The counts passed here are what onPostExecute adds to mNoOfProperties and
            // mNoOfProjects.
            return  (new ResultData(resultListLocal, nOfShortlistedProperties, nOfShortlistedProjects, shortlistIdsLocal));
        }

        /**
         * Reads the stream line by line and joins the lines with no separator, so line breaks are
         * dropped: "a\nb" becomes "ab".
         */
        public String readIt(InputStream stream) throws IOException {

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(stream)
            );
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();

        }

        /**
         * Returns null when the URL is malformed or the request or read fails; the failure is only
         * logged. The stream is closed in finally whenever it was opened, and an IOException from
         * close itself propagates to the caller.
         */
        public String setUpConnectionAndGetResponse(String urlRequired) throws IOException{

            InputStream is = null;
            String result = null;

            try {
                URLConnection conn = (HttpURLConnection) new URL(urlRequired)
                        .openConnection();

                conn.connect();

                is = conn.getInputStream();

                result = readIt(is);

            } catch (MalformedURLException e) {
                Logger.d("CfShortList","Url Malformed Exception");
                e.printStackTrace();
            } catch (IOException e) {
                Logger.d("CfShortList","IoException Occured in readIt function");
                e.printStackTrace();
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            return result;
        }
    }


    /**
     * Carries one background fetch's items, ids and counts back to the main thread for
     * onPostExecute to merge.
     */
    public class ResultData {
        ArrayList<Object> resultList;
        int mNoOfProperties = 0;
        int mNoOfProjects = 0;
        ArrayList<String> shortListIds;

        public ResultData(ArrayList<Object> resultList, int mNoOfProperties, int mNoOfProjects, ArrayList<String> shortListIds){
            // Both lists are copied, so the ResultData does not share list objects with the
            // builder lists in downloadUrl.
            this.resultList = new ArrayList<Object>(resultList);
            this.mNoOfProperties = mNoOfProperties;
            this.mNoOfProjects = mNoOfProjects;
            this.shortListIds = new ArrayList<String>(shortListIds);
        }
    }

    //this function just checks if user is logged in or not and then calls respected function accordingly
    public void fetchShortListData() {
        // The progress indicator is dismissed later by prepareView or by
        // handleAddBookmarkResponse(false).
        showDownloadProgressing(true, this);

        if(!getLoginStatus(LanneVel.getContext()) ){
            Logger.d("CfShortList", "No User detected , Getting from local db");
            addShortlistedToViewFromPersistance(this);
        } else {

                // Logged-in path: local shortlists are pushed to the server first, so the server
                // fetch that follows includes them.
                bookmarkLocalShortlists();

        }
    }

    private void bookmarkLocalShortlists() {

        // Local shortlists saved while logged out are read under the fixed "default_user_id", not
        // mUserId.
        ArrayList<String> localPropIds = CfContentResolver.getInstance().fetchShortlistedProperties(LanneVel.getContext(), "default_user_id");
        ArrayList<String> localProjIds = CfContentResolver.getInstance().fetchShortlistedProjects(LanneVel.getContext(), "default_user_id");

        boolean needsShortlistSync = CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(
                CfSettingItemNames.is_shortlist_sync);

        // Skips the upload and goes straight to the server fetch when the sync flag is set or
        // there are no local ids to upload. Otherwise it uploads both arrays, and the response
        // goes to AddBookmarkShortistPageHandler.
        if (needsShortlistSync || (localProjIds.size() <= 0 && localPropIds.size() <= 0)) {
            handleAddBookmarkResponse(true);
        } else {

            CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), new Handlers.AddBookmarkShortistPageHandler(this),
                    (String[]) localPropIds.toArray(new String[localPropIds.size()]),
                    (String[]) localProjIds.toArray(new String[localProjIds.size()]), true);
        }
    }

    //this function handles persistance shortlists
    public void addShortlistedToViewFromPersistance(Context mContext) {

        ArrayList<SearchItem> projectList = new ArrayList<SearchItem>();
        String propListingLocal = "";


        // Reads by mUserId, whereas bookmarkLocalShortlists and checkAndUpdateShortListView read
        // by "default_user_id".
        ArrayList<String> propertyList = CfContentResolver.getInstance().fetchShortlistedProperties(NewShortListActivity.this, mUserId);
        Logger.d("CfShortList","Persistance Property Size -" +propertyList.size() );
        if(propertyList.size() > 0 ) {
            for (int i=0; i< propertyList.size() ;i++) {
                Logger.i("CfShortList", " : In Persistance property Id:" + propertyList.get(i));
                propListingLocal += propertyList.get(i) + ",";
            }
            // Drops the trailing comma. For example ["A","B"] builds "A,B," and becomes "A,B". The
            // guard above keeps an empty list from reaching substring.
            propListingLocal = propListingLocal.substring(0 , propListingLocal.length() - 1);
        }

        ArrayList<String> projectListLocal = CfContentResolver.getInstance().fetchShortlistedProjects(NewShortListActivity.this, mUserId);
        Logger.d("CfShortList","Persistance Project Size -" +projectListLocal.size());
        if(projectListLocal.size() > 0){
            for (int i=0; i<projectListLocal.size(); i++) {
                Logger.d("CfShortList","In Persistance project Id - " +projectListLocal.get(i));
                // Project ids are wrapped as SearchItem entries with an "apartment_" prefix, the
                // form getShortListItemDetails passes to SearchParams for the project URL.
                projectList.add(new SearchItem("apartment_"+projectListLocal.get(i), null, null));
            }
        }

        // With no local ids at all, both arguments are empty and getShortListItemDetails goes
        // straight to prepareView, which shows the empty-shortlist layout.
        getShortListItemDetails(propListingLocal, projectList);

    }

    //this function handles logged in user shortlists
    public void addShortlistedToViewFromUserAccount(ArrayList<String> listingIds) {
        ArrayList<SearchItem> projectList = new ArrayList<SearchItem>();
        String propertyList = "";
        if (listingIds != null && listingIds.size() > 0) {

            Logger.d("CfShortList", "User Account Shortlist Size - " + listingIds.size());
            for (int i =0 ; i < listingIds.size(); i++){
                //ids longer than 10 characters are property listings, the rest are projects
                if(listingIds.get(i).length() > 10) {
                    propertyList += listingIds.get(i) + ",";
                    Logger.d("CfShortList", "User acount propertyId: " +listingIds.get(i));
                }else {
                    projectList.add(new SearchItem("apartment_"+listingIds.get(i), null, null));
                    Logger.d("CfShortList", "user account projectId: " +listingIds.get(i));
                }
            }

            // The check is needed because the ids may all have been projects, leaving the string
            // empty. substring on an empty string with length - 1 would throw.
            if(!propertyList.equals("")){
                propertyList = propertyList.substring(0 , propertyList.length() - 1);
            }
        }

    // A null or empty id list still reaches here, with both arguments empty, so the empty state is
    // drawn.
    getShortListItemDetails(propertyList, projectList);

    }


    public void getShortListItemDetails(String propertyList, ArrayList<SearchItem> projectList){
        //checking if there is something to fetch
        if((propertyList == null || propertyList.equals("")) && ( projectList == null || projectList.size() == 0)){
            prepareView();
            return;
        }

        SearchParams searchParams = new SearchParams(false);

        String projUrl = "";
        String buyUrl = "";
        String rentUrl = "";
        if(! propertyList.equals("")) {
            // The same SearchParams instance builds both URLs from one id list. Only isBuy changes
            // between them, so each id is looked up as a sale listing and as a rental.
            searchParams.isBuy = true;
            buyUrl = CFNetworkInterface.MAP_LISTINGS_URL.getRequestUrl(searchParams.prepareUriForListindIds(propertyList));

            searchParams.isBuy = false;
            rentUrl = CFNetworkInterface.MAP_LISTINGS_URL.getRequestUrl(searchParams.prepareUriForListindIds(propertyList));
        }
        if (projectList != null && projectList.size() != 0){
            SearchParams searchParams1 = new SearchParams(true);
            searchParams1.updateLocationList(projectList, false, false);
            // Every project id goes into one project request sized to projectList.size().
            projUrl = CFNetworkInterface.MAP_LISTINGS_URL.getRequestUrl(searchParams1.prepareUriForProjectIds(projectList.size(), 1));
        }

        ShortListAsynkTask shortListAsynkTask = new ShortListAsynkTask();

        // The argument order must match downloadUrl, which reads urls[0] as project, urls[1] as
        // sale and urls[2] as rent. Unused slots stay "" so they are skipped.
        shortListAsynkTask.execute(projUrl,buyUrl,rentUrl);

    }


    public void prepareHeader(int nOfShortlistedProperties, int nOfShortlistedProjects) {

        // Both counts at zero switch to the empty-shortlist layout, and the text fields below are
        // still filled with zeros.
        if (nOfShortlistedProjects == 0 && nOfShortlistedProperties == 0) {
            findViewById(R.id.filter_layout).setVisibility(View.GONE);
            findViewById(R.id.zeroShortlist).setVisibility(View.VISIBLE);
        }

        TextView listHeaderResultCount = (TextView) findViewById(R.id.header_left_white_text_01);
        TextView listHeaderResultQuantifier = (TextView) findViewById(R.id.header_left_black_text_02);
        TextView listHeaderLine = (TextView) findViewById(R.id.header_left_white_text_03);
        TextView listHeaderLocation = (TextView) findViewById(R.id.header_left_black_text_04);

        String part1 = "";
        String part2 = "";

        // Only a count of exactly 1 takes the singular; 0 and 2 or more both read plural.
        if(nOfShortlistedProperties == 0) {
            part1 += " Properties & ";
        } else if(nOfShortlistedProperties == 1){
            part1 += " Property & ";
        } else {
            part1 += " Properties & ";
        }

        if(nOfShortlistedProjects == 0){
            part2 += " Projects shortlisted";
        } else if(nOfShortlistedProjects == 1){
            part2 += " Project shortlisted";
        } else {
            part2 += " Projects shortlisted";
        }

        // The four views read as count, noun, count, noun. For example 1 property and 3 projects
        // shows "1 Property & 3 Projects shortlisted".
        listHeaderResultQuantifier.setText(part1);
        listHeaderResultCount.setText(nOfShortlistedProperties + "");
        listHeaderLine.setText(nOfShortlistedProjects + "");
        listHeaderLocation.setText(part2);
    }

    public void prepareView(){

        // Every path that finishes loading or removing ends here, so the progress indicator is
        // always dismissed before drawing.
        stopDownloadProgressing();
        if (resultList.size() != 0) {
            hideZeroShortlistedLayout();
            ListView listView = (ListView) findViewById(R.id.listView);
            // A new adapter is built on each call over the shared resultList. Because the list is
            // shared, the in-place removals in removeProperty and removeProject show after
            // notifyDataSetChanged.
            shortListAdapter = new ShortListAdapter(this, resultList, mUserId);
            listView.setAdapter(shortListAdapter);
        } else {

            findViewById(R.id.filter_layout).setVisibility(View.GONE);
            findViewById(R.id.zeroShortlist).setVisibility(View.VISIBLE);

            CustomTextView tv =  (CustomTextView) findViewById(R.id.searchProperty);

            // The "search property" link in the empty layout opens SearchFilterActivity.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewShortListActivity.this, SearchFilterActivity.class);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Undoes the empty-shortlist layout that prepareHeader or prepareView may have shown earlier.
     */
    public void hideZeroShortlistedLayout() {
        findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.zeroShortlist).setVisibility(View.GONE);
    }

    public void checkAndUpdateShortListView() {
        // Compares what is shown against the local store under "default_user_id", the same scope
        // bookmarkLocalShortlists reads.
        ArrayList<String> localPropIds = CfContentResolver.getInstance().fetchShortlistedProperties(LanneVel.getContext(), "default_user_id");
        ArrayList<String> localProjIds = CfContentResolver.getInstance().fetchShortlistedProjects(LanneVel.getContext(), "default_user_id");


        // The same loaded id list is compared with each local list, property ids and project ids
        // separately.
        ArrayList<String> newPropIds = CfUtility.getExtraListings(shortListIds, localPropIds);
        ArrayList<String> newProjIds = CfUtility.getExtraListings(shortListIds, localProjIds);

        // Runs before the new ids are requested, so stale rows disappear at once. Any new items
        // arrive later, when the async task appends them to the pruned lists.
        removeDeletedItemsFromShortListView(localPropIds, localProjIds);

        if(newPropIds.size() != 0 || newProjIds.size() != 0) {
            ArrayList<SearchItem> projectList = new ArrayList<SearchItem>();
            String propertyList = "";
            if (newPropIds.size() > 0) {
                for (int i=0; i < newPropIds.size(); i++)
                    propertyList += newPropIds.get(i) + ",";
                // Trims the trailing comma, as in addShortlistedToViewFromPersistance; only
                // reached when newPropIds is non-empty, so the string is never empty here.
                propertyList = propertyList.substring(0, propertyList.length() - 1);
            }


            if (newProjIds.size() > 0) {
                for (int i=0; i<newProjIds.size(); i++)
                    projectList.add(new SearchItem("apartment_"+newProjIds.get(i), null, null));
            }

            // Starts a fetch only for these ids, and onPostExecute appends the results to the
            // existing list and counts.
            getShortListItemDetails(propertyList, projectList);
        }
    }


    /**
     * Walks resultList and shortListIds with two iterators in lockstep, which relies on both lists
     * having the same length and order. An id absent from both lists is removed from both, and the
     * matching counter is decremented.
     */
    public void removeDeletedItemsFromShortListView(ArrayList<String> toCheck1, ArrayList<String> toCheck2) {
        boolean isDeleted = false;

        Iterator<Object> iterator = resultList.iterator();
        Iterator<String> shortListIdsIterator = shortListIds.iterator();

        while(shortListIdsIterator.hasNext()) {
            String str = shortListIdsIterator.next();
            // Advanced together with the id iterator so that iterator.remove() drops the item at
            // the same index as the removed id.
            iterator.next();

            if(!toCheck1.contains(str) && !toCheck2.contains(str)) {
                shortListIdsIterator.remove();
                iterator.remove();
                isDeleted = true;
                // Uses the same over-10-characters rule as addShortlistedToViewFromUserAccount to
                // decide whether a property or a project left the list.
                if(str.length() > 10)
                    mNoOfProperties--;
                else
                    mNoOfProjects--;
            }
        }

        // Redraws only when something was removed, so a resume with no changes keeps the current
        // list and adapter.
        if(isDeleted) {
            prepareHeader(mNoOfProperties, mNoOfProjects);
            prepareView();
        }
    }


    /**
     * Asks for confirmation before removing. On "Yes" the listing is removed from local storage,
     * the shortlist count, the server (only when the network check passes) and the screen.
     * position must be the item's index in resultList, because it is used on both parallel lists.
     */
    public void removeProperty(final ListingSearchResponse.Listing mPropItem, final int position){

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(getString(R.string.remove_from_shortlist_alert))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        CfContentResolver.getInstance().deleteShortListedProperty(LanneVel.getContext(), mUserId, mPropItem.getListingId());

                        //updating the shortlist count depending on whether the user is logged in
                        if(!getLoginStatus(LanneVel.getContext()))
                            updateShortListCountInSharedPreferences(-1);
                        else
                            incrementAndUpdateShortListCount(-1);

                        if(CfUtility.checkSaneNetwork(NewShortListActivity.this)) {
                            // Property ids go in the third argument and the project slot is null.
                            // No response handler is given, and the local deletion above happens
                            // whether or not this call is made.
                            CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(),null, new String[]{mPropItem.getListingId()}, null, false);
                            reportUnShortListToTracker(mPropItem.getListingId());
                        }
                        Toast.makeText(LanneVel.getContext(), getString(R.string.removed_property_from_shortlist), Toast.LENGTH_SHORT).show();

                        // Removes at the same index from both lists to keep them aligned before
                        // the adapter refreshes.
                        resultList.remove(position);
                        shortListIds.remove(position);

                        shortListAdapter.notifyDataSetChanged();
                        mNoOfProperties--;
                        prepareHeader(mNoOfProperties, mNoOfProjects);
                        // When the last item is gone, prepareView switches to the empty-shortlist
                        // layout; prepareHeader has already shown zero counts.
                        if(resultList.size() == 0){
                            prepareView();
                        }


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "No" only closes the dialog, leaving storage and lists untouched.
                        dialog.cancel();
                    }
                });
        showAlertDialog = builder.create();
        showAlertDialog.show();
    }

    /**
     * Same flow as removeProperty for a project: local project deletion, count update, server
     * unbookmark with the id in the project slot, and removal at position from both parallel
     * lists, with mNoOfProjects decremented.
     */
    public void removeProject(final ProjectListResponse.ProjectListItem mProjItem, final int position){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(getString(R.string.remove_from_shortlist_alert))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //deleting from persistance
                        CfContentResolver.getInstance().deleteShortListedProject(LanneVel.getContext(), mUserId, mProjItem.getPropertyId());
                        //updating the shortlist count depending on whether the user is logged in
                        if(!getLoginStatus(LanneVel.getContext()))
                            updateShortListCountInSharedPreferences(-1);
                        else
                            incrementAndUpdateShortListCount(-1);

                        if(CfUtility.checkSaneNetwork(NewShortListActivity.this)) {
                            // The project id goes in the fourth argument with the property slot
                            // null, the reverse of removeProperty.
                            CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(),null, null, new String[]{mProjItem.getPropertyId()}, false);
                            reportUnShortListToTracker(mProjItem.getPropertyId());
                        }

                        Toast.makeText(LanneVel.getContext(), getString(R.string.removed_project_from_shortlist), Toast.LENGTH_SHORT).show();

                        resultList.remove(position);
                        shortListIds.remove(position);

                        shortListAdapter.notifyDataSetChanged();

                        mNoOfProjects--;
                        prepareHeader(mNoOfProperties, mNoOfProjects);
                        if(resultList.size() == 0){
                            prepareView();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        showAlertDialog = builder.create();
        showAlertDialog.show();
    }

    //method to report removal of a shortlisted item to tracker
    private void reportUnShortListToTracker(String listingId){
        // The removed id is the event value under the "Remove Items From Shortlist" key.
        HashMap<String,String> listingValues = new HashMap<String,String>();
        listingValues.put("Remove Items From Shortlist", listingId);
        reportAnalytics(AnalyticsConstants.GLOBAL_REMOVE_ITEMS_FROM_SHORTLIST_EVENT,listingValues);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == CfConstants.CF_NETWORK_REQUEST_CODE){
            // After returning from the network request screen, the dialog shows again only when
            // the network check passes but internet is still unavailable.
            if (CfUtility.checkSaneNetwork(NewShortListActivity.this) && !CfUtility.isInternetAvailable()) {
                CfUtility.showNetworkDialog(NewShortListActivity.this);
            }
        } else if(requestCode == CfConstants.SHOW_GALLERY_REQUEST) {
            if (null != data) {
                // Defaults of false and 0 apply when the gallery result omits these extras; the
                // gallery report is skipped when no result intent came back.
                boolean isEmodelViewed = data.getBooleanExtra("is_emodel_viewed", false);
                int noOfImagesViewed = data.getIntExtra("no_of_images_viewed", 0);
                AnalyticsCommon.reportGalleryViewedToTracker(isEmodelViewed, noOfImagesViewed, "shortlist screen", 0, 0);
            }
        } else if (requestCode == CfConstants.loginActivityRequestCode) {
            // Clearing shortListIds makes the next onResume run a full
            // fetchShortListData instead of an incremental update. The view itself is not redrawn
            // here.
            if (resultCode == RESULT_OK) {
                clearShortlistData();
            }
        } else if (requestCode == CfConstants.CF_PROPERTY_DETAIL
                || requestCode == CfConstants.CF_PROJECT_DETAIL) {
            if (null != data) {
                // Keeps the listing id sent back from a detail screen.
                modifiedID = data.getStringExtra("listingId");
            }
        } else {
            // Request codes not handled here go to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resets the parallel lists and both counters together, so the next onResume sees an empty
     * shortListIds and does a full fetch.
     */
    public void clearShortlistData(){
        resultList.clear();
        mNoOfProperties = 0;
        mNoOfProjects = 0;
        shortListIds.clear();
    }


    @Override
    public void showToast(Context mContext, String toastMessage) {
        // Reuses one Toast, so a new message replaces the text of the current toast instead of
        // queueing another one.
        if (toast != null) {
            toast.setText(toastMessage);

        } else {
            toast = Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT);

        }
        toast.show();
    }

    private void setSourceString(Intent intent) {

        // With no "className" extra, sourceLocalytics stays null and onResume reports "other".
        if (intent.hasExtra("className")) {

            String classNameTemp = intent.getStringExtra("className");

            if(classNameTemp.equals("search.SearchProjectList")){
                // SearchProjectList is told apart by its static isFromCollectionHomeScreen flag as
                // it stands when this activity is created.
                if (SearchProjectList.isFromCollectionHomeScreen) {
                    sourceLocalytics = "collection srp" ;
                } else {
                    sourceLocalytics =  "project srp";
                }
            }else
                sourceLocalytics = AnalyticsConstants.LocalyticsClassNameToSource.get(classNameTemp);
        }

    }

    public void onLogoClick(View view) {
        // The action bar logo acts the same as the back button.
        onBackPressed();
    }

}
