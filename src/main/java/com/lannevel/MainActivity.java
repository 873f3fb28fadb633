/*
 * Runs the app's home screen. On first creation it handles notification taps,
 * post-your-requirement payloads and deep links; otherwise it sends a user with no stored city to
 * city selection, or builds the home layout. Building the layout resolves a city id from the
 * cached city list and sends four city-scoped requests, whose callbacks fill the wall-of-fame
 * pager and the sponsored, top-locality and studio sections, hiding any section whose response is
 * empty. A search bar with a buy/rent spinner fetches locality suggestions as the user types and
 * turns a submit into a JSON filter for the property list screen. The wall-of-fame banner advances
 * on a Handler, paused and resumed by scrolling and touch through the shared stopSliding flag,
 * while a background scheduler keeps enqueuing an app-info refresh job until onDestroy shuts it
 * down.
 */
package com.lannevel;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lannevel.adapter.HomePageAdsAdapter;
import com.lannevel.adapter.HomePageWallOfFameAdapter;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfDBSourceConstants;
import com.lannevel.components.CustomViewPager;
import com.lannevel.components.SearchItem;
import com.lannevel.deeplinking.HandleDeeplinks;
import com.lannevel.fcm.DeviceRegister;
import com.lannevel.fcm.UpdateRegId;
import com.lannevel.googleads.CFNativeAdHelper;
import com.lannevel.googleads.GoogleNativeAdRequest;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.HomePageAdResult;
import com.lannevel.parser.HomePageAds;
import com.lannevel.parser.RequirementDetailData;
import com.lannevel.parser.home.TopBuildersResponse;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.requests.CFCityRequest;
import com.lannevel.requests.CFStudioVisualizationRequest;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.requests.SponsoredProjectsRequest;
import com.lannevel.requests.TopLocalitiesRequest;
import com.lannevel.requests.UnsubscribeAlertRequest;
import com.lannevel.requests.UserDetailRequest;
import com.lannevel.requests.WallOfFameRequest;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.responses.CFStudioVisualizationResponse;
import com.lannevel.responses.SponsoredProjectsResponse;
import com.lannevel.responses.TopLocalitiesResponse;
import com.lannevel.responses.UserDetailsResponse;
import com.lannevel.responses.WallOfFameResponse;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.SearchData;
import com.lannevel.search.SrpProjectListActivity;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.detail.PovpActivity;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;
import com.lannevel.search.searchform.LocalityListAdapter;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.tasks.background.RefreshAppInfo;
import com.lannevel.ui.PagerContainer;
import com.lannevel.utils.RuntimePermissions;
import com.lannevel.views.post.FetchAutoSuggest;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends CommonBaseActivity implements WallOfFameRequest.CallBack, CFCityRequest.CallBack
        ,SponsoredProjectsRequest.CallBack, TopLocalitiesRequest.CallBack, CFStudioVisualizationRequest.CallBack,
        UserDetailRequest.CallBack, AdapterView.OnItemSelectedListener, TextWatcher {

    /**
     * Filled by handleHomePageAds when the home-page ads response parses; null until that message
     * arrives.
     */
    private HomePageAds mHomePageAds;

    private ImageView searchView;
    private ImageView wallOfFameDefaultView;
    public static final String LAUNCHED_FROM_NOTIFICATION = "launchedFromNotification";
    /**
     * Milliseconds between automatic wall-of-fame page advances, and also the wait before the
     * first advance after a resume from pause.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    static Boolean isFromLhsMenu = Boolean.FALSE;
    private AlertDialog alert;
    private CustomViewPager mViewPager;
    private CustomViewPager mWallOfFameViewPager;
    private Runnable animateViewPager;
    private TextView postPropTextView;
    private Handler bannerHandler;
    private ScheduledExecutorService appInfoScheduler;
    private int bannerCount;
    private LinearLayout sponsoredLayout;
    private LinearLayout topLocalitiesLayout;
    private LinearLayout topBuildersLayout;
    private LinearLayout cfStudiolayout;

    private RecyclerView sponsoredProjectsRecyclerView;
    private RecyclerView topLocalitiesRecyclerView;
    private RecyclerView topBuildersRecyclerView;
    private RecyclerView cfStudioRecyclerView;
    private WallOfFameResponse wallOfFameResponse;

    private TextView copyrightFooterTextview;
    private CardView cfStudioCard;

    boolean isBuy = true;
    /**
     * Eleven property-type flags filled by getSearchCriteriaData from requirement house types;
     * indexes 1 to 9 map to named types there, and 0 and 10 are never set in this class. Because
     * these are fields, flags set by one call stay set for later calls on the same instance.
     */
    boolean[] bSelectedPropertyType = {false, false, false, false, false, false,
            false, false, false, false, false};
    /**
     * Five bedroom flags: a bedroom count n sets index n - 1, and a count of -1 sets index 4.
     */
    boolean[] bSelectedBhkType = {false, false, false, false, false};
    boolean[] bSelectedPropertyStatus = {false, false, false};
    boolean[] bSelectedPostedByType = {false, false, false};

    private ScrollView scrollView;
    ArrayList<SearchItem> selectedLocationList = null;
    ArrayList<SearchItem> selectedBuilderList = null;
    int selectedLocationSize;

    double budgetLowerLimit = 0;
    double budgetUpperLimit = 0;

    double areaLowerLimit = 0;
    double areaUpperLimit = 0;

    String mSelectedCityId = null;
    String mSelectedCity = null;
    String mCurrentCityFromGps = null;
    /**
     * Account name last chosen in the account picker; empty until a choice comes back.
     */
    private String defaultEmail = "";

    private RelativeLayout toolbar;

    /**
     * Full height of the toolbar search icon, 30dp in pixels, which scaleAView multiplies by the
     * scroll coefficient; the padding below is the full 16dp side padding. Both are computed with
     * the application context when the activity object is constructed.
     */
    private int searchViewWidth = (int) CfUtility.convertDpToPixel(30, LanneVel.getContext());
    private int padding = (int) CfUtility.convertDpToPixel(16, LanneVel.getContext());

    private Dialog ratingsDialog = null;
    private Dialog forceUpgradeDialog = null;

    /**
     * True while the wall-of-fame auto-advance is paused. The advancing runnable stops reposting
     * itself when it sees true, and playBanner only reposts after a pause, so repeated scroll
     * events do not queue extra advances.
     */
    private boolean stopSliding = false;

    /**
     * Last two ViewPager scroll states seen while the wall of fame sits on its first or last page;
     * a move from 1 (dragging) straight to 0 (idle) there triggers the wrap-around jump.
     */
    private int currentState;
    private int previousState;
    /**
     * Spinner labels. onSubmitButtonClicked compares the selected label with "Rent", so this text
     * decides between the buy and rent searches.
     */
    String[] buyRent = {"Buy", "Rent"};
    private Spinner spBuyRent;
    private TextView tvSelectedBuyRent;
    CustomAutoCompleteTextView localityNameText;
    ImageView searchImage;
    /**
     * Text seen at the previous onTextChanged call. It is used to skip repeated events, including
     * the event fired when prepareLocalityList puts the text back.
     */
    String prevText = "";
    LocalityListAdapter localityListAdapter;
    /**
     * Set once the disclaimer dialog has been requested, so onCreate and onResume together open it
     * at most once per activity instance.
     */
    boolean policyDialogOpened = false;
    /**
     * Search state used by the submit path; onSubmitButtonClicked clears and refills its location
     * list on each submit, and its mSelectedCity, when set, takes the place of the stored city
     * name.
     */
    SearchData searchData = new SearchData.Builder().build();
    List<SearchItem> localitySuggestionItems = new ArrayList<>();
    /**
     * Items the suggestion dropdown currently shows, in the same positions the item click listener
     * receives; the adapter's filter listener replaces it after each filtering.
     */
    List<SearchItem> filteredItems = new ArrayList<>();
    public boolean isRent = false;
    String cityName;
    /**
     * Request code passed when asking for the notification permission.
     */
    final int PERMISSION_REQUEST_NOTIFICATION = 223;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The repeating app-info refresh starts before any routing, so its first run, which is
        // immediate, happens even when doInitialRouting finishes this activity; onDestroy stops
        // it.
        scheduleAppInfoUpdateAlarm(CfConstants.APP_INFO_REFRESH_RATE);

        // The screen width is stored before any layout code runs, because setUpAdsLayout sizes the
        // ads pager from screenwidth.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenwidth = metrics.widthPixels;
        CfUtility.setScreenWidth(screenwidth, LanneVel.getContext());
        // Fetches the city list when the cached one needs refreshing; updateCFCity stores the
        // result for later city-id lookups.
        if(CfUtility.checkCityList()){
            getCFCities();
        }
        // A fresh launch goes through routing for notifications, deep links and a missing city. A
        // recreated activity skips that and only rebuilds the layout, so a tap or link already
        // handled is not acted on again.
        if (savedInstanceState == null) {
            doInitialRouting();
        } else {
            setUpLayout();
        }
        // Loads the home-page native ad into the root view of this window.
        CFNativeAdHelper GoogleNativeAdHelperObj = new CFNativeAdHelper(this, getWindow().getDecorView().
                getRootView(), GoogleNativeAdRequest.SCREEN_TYPE.HOME_PAGE);
        GoogleNativeAdHelperObj.loadNativeAdUnit();

        if(CfUtility.getCFCityNameIdList() == null){
            getCFCities();
        }
        if(searchData.mSelectedCity!= null) {
            cityName = searchData.mSelectedCity;
        }
        else {
            cityName = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        }
        // These intent flags pick one follow-up screen, checked in this order: post property, city
        // selection, property-type selection. With none set, the disclaimer and permission prompts
        // run instead.
        boolean openCitySelection = getIntent().getBooleanExtra("FROM_CITY_SELECTION", false);
        boolean openPostProperty = getIntent().getBooleanExtra("OPEN_POST_PROPERTY", false);
        boolean openSelectPropertyType = getIntent().getBooleanExtra("OPEN_SELECT_PROPERTY_TYPE", false);
        boolean openSelectPropertyTypeIsBuy = getIntent().getBooleanExtra("OPEN_SELECT_PROPERTY_TYPE_IS_BUY", false);

        if(openPostProperty) {
            // post property
            callContactInfoAPIForPostProperty();
            startActivity(new Intent(LanneVel.getContext(), ListYourPropertyActivity.class));
        }
        else if(openCitySelection){
            Intent intent = new Intent(MainActivity.this, CfNewPropertyTypeActivity.class);
            startActivity(intent);
        }
        else if (openSelectPropertyType){
            Intent intent = new Intent(this,CfNewPropertyTypeActivity.class);
            intent.putExtra("IS_BUY", openSelectPropertyTypeIsBuy);
            startActivity(intent);
        }
        else{
            // Once the disclaimer has been accepted, the permission prompts come straight away;
            // otherwise they run from the dialog's callback, and policyDialogOpened stops onResume
            // from opening a second dialog.
            if(CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.in_app_disclaimer)) {
                askNotificationPermission();
                askAllPermission();
            } else {
                if(!policyDialogOpened){
                    policyDialogOpened = true;
                    InAppDisclaimerActivity.showDisclaimerDialog(MainActivity.this, () -> {
                        askNotificationPermission();
                        askAllPermission();
                    });
                }
            }
        }
    }

    /**
     * Sends a contact-info request built from the stored lead name, email, phone and city, marked
     * as a sale requirement from the app. If building the JSON throws, the stack trace is printed
     * and the request still goes out with the fields put so far. The callback only logs the
     * returned status.
     */
    private void callContactInfoAPIForPostProperty(){
        JSONObject requestObj = new JSONObject();
        try {
            String name = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_lead_user_name);
            String email = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_lead_user_email);
            String phoneNumber = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_lead_user_phone);
            String cityName = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name);
            requestObj.put("name", name);
            requestObj.put("email_id", email);
            requestObj.put("mobile", phoneNumber);
            requestObj.put("intent_type", "sale");
            requestObj.put("scope", "");
            requestObj.put("scope_id", "");
            requestObj.put("city", cityName);
            // "1" when the global user details report a home-loan enquiry, otherwise "0".
            requestObj.put("loan_required", LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry()? "1":"0");
            requestObj.put("source","REQUIREMENT_FROM_CF");
            requestObj.put("flow_type","REQUIREMENT_FROM_CF");
            requestObj.put("is_deleted","0");
            requestObj.put("channel_cf",CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact") );
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ContactInfoRequest(new ContactInfoRequest.CallBack() {
            @Override
            public void updateContactInfoOnActivity(int status, Object[] xResponse) {
                Log.d("TAG", "updateContactInfoOnActivity: "+status);
            }
        }, null, null, true).execute(requestObj);
    }

    /**
     * Decides what a first launch does. A tap with from=notification is reported as clicked. A
     * post-your-requirement notification is cancelled, may open matching properties, and then
     * returns before any layout is built. A deep link that gets handled also returns. Otherwise a
     * missing stored city sends the user to city selection and finishes this activity, and a
     * stored city builds the layout. onActivityResult calls this again for request codes it does
     * not handle.
     */
    private void doInitialRouting(){
        final Intent intent = getIntent();
        if(intent.getExtras()!=null && intent.getExtras().containsKey("from")){
            String from = intent.getStringExtra("from");
            if(Objects.requireNonNull(from).equalsIgnoreCase("notification")){
                Log.d("Notification","clicked API CALL");
                Map<String,String> params = new HashMap<>();
                // A missing or empty upid is sent as "na".
                params.put("upid", !TextUtils.isEmpty(intent.getStringExtra("upid")) ? intent.getStringExtra("upid") : "na");
                params.put("action", "clicked");
                params.put("actionType", "");
                LannovelAPIManager.getPostResponseRequest(params).execute(new com.lannovel.android.network.Callback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("success","onSuccess: "+response.getBody());
                    }
                    @Override
                    public void onError(NetworkException networkException) {
                        Log.d("success","onSuccess: "+networkException.getResponse().getBody());
                    }
                },new ToStringResponseBodyConverter());
            }
        }
        // The notification id extra both marks this path and names the notification to cancel;
        // when the int cannot be read, id 0 is cancelled.
        if (intent.getExtras() != null && intent.getExtras().containsKey(getString(R.string.EXTRA_NOTIFICATION_ID))) { //Post your requirement noti is clicked
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(intent.getIntExtra(getString(R.string.EXTRA_NOTIFICATION_ID), 0));

            if (intent.getExtras().containsKey("payload")) {
                RequirementDetailData data = CfJsonParser.parseSearchParamsFromPostYourRequirementNotification(intent.getExtras().getString("payload"));
                // Only a parsed payload that has a pool id opens the matching-properties list; in
                // either case the event is reported and routing stops here.
                if (data != null && data.mPoolId != null) {
                    launchMatchingPropertiesSRP(data);
                }

                // The payload is removed from this activity's intent after use, so a later
                // doInitialRouting call, for example from onActivityResult, does not open the
                // matching-properties screen a second time.
                getIntent().removeExtra("payload");

                HashMap<String, String> params = new HashMap<>();
                params.put("source", "n_pyr_matchingProp");
                AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_NOTIFICATION_RECEIVED_EVENT, params, 0, 0);
                return;
            }
        }
        if (intent.getData() != null) {
            if (actionOnDeepLinking())
                return;
        }
        // Despite its name, cityId here holds the stored city name; null or empty means no city
        // has been chosen yet.
        String cityId = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);

        if (cityId == null || cityId.equals("")) {
            Intent callCfCitySelectionIntent = new Intent(this, CfcitySelection.class);
            this.startActivity(callCfCitySelectionIntent);
            // The move to city selection has no transition animation, and finish() takes this
            // activity off the back stack.
            overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            finish();
        } else {
            setUpLayout();
        }
    }

    /**
     * Returns true when the link was consumed. An unsubscribe link builds the layout, reads the
     * alertid query parameter (null when absent) and asks for confirmation. Any other link goes to
     * HandleDeeplinks, whose isDeeplinked flag decides whether the caller stops routing.
     */
    private boolean actionOnDeepLinking(){
        //Deeplinking
        Intent deepLinkIntent = getIntent();
        Uri uri = deepLinkIntent.getData();
        String deeplinkUri = uri.toString();
        boolean isDeeplinked = false;
        if(deeplinkUri.contains(LanneVel.getContext().getString(R.string.unsubscribe_pattern))) {
            setUpLayout();
            String alertId = Uri.parse(deeplinkUri).getQueryParameter("alertid");
            onUnsubscribe(alertId);
            return true;
        } else {
            HandleDeeplinks handleDeeplinks = new HandleDeeplinks(this, deepLinkIntent);
            isDeeplinked = handleDeeplinks.isDeeplinked;
            if(isDeeplinked){
                return true;
            }
        }
        return false;
    }

    /**
     * Runs a task at a fixed rate on a one-thread scheduler: first with no delay, then every
     * intervalMillis milliseconds. Each run only enqueues RefreshAppInfo work under job id 0. The
     * scheduler is kept in appInfoScheduler so onDestroy can shut it down; without that the task
     * would go on firing after the activity is destroyed.
     */
    private void scheduleAppInfoUpdateAlarm(int intervalMillis) {
        Intent intent = new Intent(getApplicationContext(), RefreshAppInfo.class);

        ScheduledExecutorService scheduler1 = Executors.newScheduledThreadPool(1);
        appInfoScheduler = scheduler1;
        Runnable jobServiceTask = () -> {
            JobIntentService.enqueueWork(getApplicationContext(), RefreshAppInfo.class, 0, intent);
        };
        scheduler1.scheduleAtFixedRate(jobServiceTask, 0, intervalMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Puts the home-page ads into the pager inside pager_container. The pager is as wide as the
     * screen minus the 30dp search icon and is pinned left and centred vertically. Two pages are
     * kept alive on each side, and neighbouring pages may draw outside the pager's bounds.
     */
    private void setUpAdsLayout(HomePageAds homePageAds) {
        HomePageAdResult[] adResults = homePageAds.getResult();
        mViewPager = (CustomViewPager) ((PagerContainer) findViewById(R.id.pager_container)).getViewPager();
        FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(screenwidth - searchViewWidth,
                FrameLayout.LayoutParams.MATCH_PARENT);
        adsParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mViewPager.setLayoutParams(adsParams);
        HomePageAdsAdapter homePageAdsAdapter = new HomePageAdsAdapter(this, adResults);
        mViewPager.setAdapter(homePageAdsAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setClipChildren(false);
        mViewPager.setClickable(false);
    }

    /**
     * Resolves the city, wires every home view, sends the section and ads requests, and fills the
     * footer. It runs after routing on a fresh launch, on recreation, and for unsubscribe deep
     * links.
     */
    private void setUpLayout(){
        city = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name);
        CFCityResponse cfCityResponse = CfUtility.getCFCityNameIdList();
        // With no stored city, or no usable cached city list, the fixed default city and id are
        // used and nothing is saved. Otherwise the stored name is matched case-insensitively
        // against the list. If no entry matches, cityId keeps the value it already had, and that
        // value is still saved as the city id.
        if (TextUtils.isEmpty(city) || cfCityResponse == null || cfCityResponse.getCitySuggestApplicationResponse().getData().getCities() == null || cfCityResponse.getCitySuggestApplicationResponse().getData().getCities().size() <= 0) {
            city = "Bangalore";
            cityId = "70";
        }else{
            for(CFCityResponse.CitySuggestApplicationResponse.Cities cityName : cfCityResponse.getCitySuggestApplicationResponse().getData().getCities()){
                if(cityName.getCityName().equalsIgnoreCase(city)){
                    cityId = cityName.getCityId();
                    break;
                }
            }
            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_id, cityId);
        }
        postPropTextView = (TextView) findViewById(R.id.postPropertyOnActionBar);
        searchView = (ImageView) findViewById(R.id.searchOnActionBar);
        wallOfFameDefaultView = (ImageView) findViewById(R.id.walloffame_default_view);
        sponsoredLayout = (LinearLayout) findViewById(R.id.sponsored_layout);
        topLocalitiesLayout = (LinearLayout) findViewById(R.id.top_localities_layout);
        topBuildersLayout = (LinearLayout) findViewById(R.id.top_builders_layout);
        cfStudiolayout = (LinearLayout) findViewById(R.id.cf_studio_layout);

        copyrightFooterTextview = (TextView) findViewById(R.id.home_page_footer);
        spBuyRent = (Spinner) findViewById(R.id.sp_buy);
        tvSelectedBuyRent = (TextView) findViewById(R.id.tvSelectedBuyRent);
        // Spinner positions follow buyRent, 0 for Buy and 1 for Rent; onItemSelected copies the
        // choice into tvSelectedBuyRent.
        ArrayAdapter<String> roomTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, buyRent);
        roomTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBuyRent.setAdapter(roomTypeAdapter);
        spBuyRent.setOnItemSelectedListener(this);

        localityNameText = (CustomAutoCompleteTextView) findViewById(R.id.localityNameText);
        searchImage = (ImageView) findViewById(R.id.searchImage);
        localityNameText.addTextChangedListener(this);

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null submits without a location, so the filter carries only the city,
                // mode and property types.
                onSubmitButtonClicked(null);
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_search_",
                        "main_page",
                        "search_button");
            }
        });

        localityNameText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the filtered suggestions the dropdown is showing, which is why
                // filteredItems is read and not the full suggestion list.
                onSubmitButtonClicked(filteredItems.get(i));
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_search_",
                        "main_page",
                        "auto_suggest");
            }
        });

        localityNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    onSubmitButtonClicked(null);
                    AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_search_",
                            "main_page",
                            "keyboard_search");
                }
                // Returning false also lets the default editor-action handling run.
                return false;
            }
        });

        sponsoredProjectsRecyclerView = (RecyclerView) findViewById(R.id.sponsored_projects_recycler_view);
        topLocalitiesRecyclerView = (RecyclerView) findViewById(R.id.top_localities_recycler_view);
        topBuildersRecyclerView = (RecyclerView) findViewById(R.id.top_builders_recycler_view);
        cfStudioRecyclerView = (RecyclerView) findViewById(R.id.cf_studio_recycler_view);
        cfStudioCard = (CardView) findViewById(R.id.card_background);

        postPropTextView.setVisibility(View.VISIBLE);
        // The toolbar search icon starts at scale 0: zero height, no padding and fully
        // transparent. Scrolling grows it.
        scaleAView(0, searchView);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);

        if (scrollView.getViewTreeObserver().isAlive()) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollY = scrollView.getScrollY();
                    float toolbarOpaque = .3f;
                    final float alpha = scrollY / (float) toolbar.getHeight();
                    // coff is the scroll offset divided by twice the toolbar height. Example: with
                    // a 100 px toolbar, scrollY 100 gives coff 0.5, so the icon is drawn at half
                    // size and half alpha and the banner keeps sliding; scrollY 250 gives 1.25, so
                    // the icon is only made visible at its last scale and the banner pauses.
                    float coff = scrollY / ((float) (toolbar.getHeight() * 2));
                    if (coff > 1) {
                        searchView.setVisibility(View.VISIBLE);
                        pauseBanner();
                    } else {
                        scaleAView(coff, searchView);
                        playBanner();
                    }
                    if (alpha > toolbarOpaque) {
                        toolbar.setBackgroundColor( getResources().getColor(R.color.col333));
                    } else {
                        toolbar.setBackgroundColor( getResources().getColor(R.color.col333));
                    }
                }
            });
        }
        // The four section requests go out only when a city id has been resolved; their callbacks
        // on this activity fill or hide each section. Without an id, a dialog that cannot be
        // cancelled sends the user to city search.
        if (!TextUtils.isEmpty(cityId)){
            new WallOfFameRequest(this).execute(cityId);
            new SponsoredProjectsRequest(this).execute(cityId);
            new TopLocalitiesRequest(this).execute(cityId);
            new CFStudioVisualizationRequest(this).execute(cityId);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("Your selected city is not currently available. Please choose a different city")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            goToCitySearch(MainActivity.this);
                            // alert is the field holding the dialog created just below, so this
                            // dismisses that same dialog.
                            alert.dismiss();
                        }
                    });
            alert = builder.create();
            alert.show();
        }

        // The ads response comes back through HomePageAdsHandler, which drops it once the activity
        // is finishing. The top-builders section starts hidden.
        CFNetworkInterface.getAdsOnHomePage(new HomePageAdsHandler(this));
        topBuildersLayout.setVisibility(View.GONE);

        // Retry registering the reg id if it has not been added yet
        if(!TextUtils.isEmpty(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.demail))
                && !CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.isRegIdAdded)
                && !TextUtils.isEmpty(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.regId))) {
            OneTimeWorkRequest updateRegIdRequest =
                    new OneTimeWorkRequest.Builder(UpdateRegId.class)
                            .build();
            WorkManager.getInstance(LanneVel.getContext()).enqueue(updateRegIdRequest);
        }

        String year = CfUtility.getCurrentYear();
        copyrightFooterTextview.setText(String.format("%s%s %s", getResources().getString(R.string.copyright_text_start),
                year, getResources().getString(R.string.copyright_text_end)));
    }

    /**
     * Sizes v by a scale from 0 to 1. The horizontal padding is 16dp times scale, and the computed
     * width value is applied as the height, while the width wraps content. The view is aligned
     * right and centred vertically, and its alpha equals scale. Example: scale 0.5 gives 8dp
     * padding, 15dp height and alpha 0.5. New layout params replace the rules set in XML, so v
     * must sit in a RelativeLayout.
     */
    public void scaleAView(float scale, View v) {
        int padding = (int) (this.padding * scale);
        int width = (int) (searchViewWidth * scale);
        v.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, width);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        v.setAlpha(scale);
        v.setLayoutParams(mParams);
    }

    /**
     * Shows the wall-of-fame pager when the response has at least one result, otherwise the
     * default image. onResume calls this again with the saved response, so the adapter and
     * listeners are rebuilt each time. The auto-advance timer is created only while bannerHandler
     * is null, so one timer serves every rebuild.
     */
    private void setUpWallOfFameLayout(WallOfFameResponse walloffamelist) {
        //set up for wall of fame layout
        if(walloffamelist.getWallOfFameApplicationResponse() !=null && walloffamelist.getWallOfFameApplicationResponse().getData() != null && walloffamelist.getWallOfFameApplicationResponse().getData().getWallOfFameResults() != null && walloffamelist.getWallOfFameApplicationResponse().getData().getWallOfFameResults().size() > 0) {
            wallOfFameDefaultView.setVisibility(View.GONE);
            List<WallOfFameResponse.WallOfFameApplicationResponse.WallOfFameResult> wallOfFameResults = walloffamelist.getWallOfFameApplicationResponse().getData().getWallOfFameResults();
            mWallOfFameViewPager = (CustomViewPager) ((PagerContainer) findViewById(R.id.walloffame_pager_container)).getViewPager();
            HomePageWallOfFameAdapter homePageAdapter = new HomePageWallOfFameAdapter(this, wallOfFameResults);
            mWallOfFameViewPager.setAdapter(homePageAdapter);
            mWallOfFameViewPager.setOffscreenPageLimit(4);
            mWallOfFameViewPager.setClipChildren(false);
            mWallOfFameViewPager.setClickable(false);
            bannerCount = wallOfFameResults.size();
            // With a single banner there is no auto-advance.
            if (bannerCount > 1 && bannerHandler == null) {
                runnable(bannerCount);
            }
            mWallOfFameViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touch does not stop ancestors from intercepting. Dragging pauses the
                    // auto-advance, and lifting the finger schedules the next advance 5 seconds
                    // later.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    if (bannerCount > 1) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                pauseBanner();
                                break;
                            case MotionEvent.ACTION_UP:
                                playBanner();
                                break;
                        }
                    }
                    return false;
                }
            });

            mWallOfFameViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                             @Override
                                                             public void onPageScrolled(int i, float v, int i1) {
                                                                 // While a page moves, ancestors such as the
                                                                 // ScrollView are told not to take the gesture, so
                                                                 // horizontal swipes stay with the pager.
                                                                 mWallOfFameViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                                                             }

                                                             @Override
                                                             public void onPageSelected(int i) {
                                                             }

                                                             @Override
                                                             public void onPageScrollStateChanged(int state) {
                                                                 int cp = mWallOfFameViewPager.getCurrentItem();
                                                                 // Wraps around on a swipe past either end. Example
                                                                 // with 4 banners: on page 3 the user drags further;
                                                                 // there is no page to settle on, so the state goes
                                                                 // straight from 1 to 0 and page 0 is shown without
                                                                 // animation. Dragging past page 0 likewise shows
                                                                 // page 3.
                                                                 if (cp == bannerCount - 1 || cp == 0) {
                                                                     previousState = currentState;
                                                                     currentState = state;
                                                                     if (previousState == 1 && currentState == 0) {
                                                                         mWallOfFameViewPager.setCurrentItem(cp == 0 ? bannerCount - 1 : 0, false);
                                                                     }
                                                                 }
                                                             }
                                                         }
            );
        }else{
            wallOfFameDefaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the pending advance and sets stopSliding. It does nothing before the timer exists or
     * when already paused, so frequent calls from scrolling cost nothing.
     */
    private void pauseBanner() {
        if(stopSliding == false){
            if (bannerHandler != null) {
                stopSliding = true;
                bannerHandler.removeCallbacks(animateViewPager);
            }
        }
    }

    /**
     * Resumes only from a paused state, so the scroll listener calling it on every event cannot
     * queue more than one advance; the next page change comes 5 seconds later.
     */
    private void playBanner() {
        if (stopSliding && bannerCount > 0){
            stopSliding = false;
            bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    /**
     * Toggles the auto-advance: a running timer is paused, otherwise an advance is scheduled when
     * there are banners.
     */
    private void playPauseBanner() {
        if (stopSliding == false){
            if (bannerHandler != null) {
                stopSliding = true;
                bannerHandler.removeCallbacks(animateViewPager);
                return;
            }
        }
        if (bannerCount > 0) {
            stopSliding = false;
            bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    /**
     * Opens the project detail screen; locId is passed under the ad id extra.
     */
    public void goToProjectDetail(String id, String locId, boolean fromSponsored){
        Intent mIntent = new Intent(this,PovpActivity.class);
        mIntent.putExtra("project_listing",id);
        mIntent.putExtra("ad_id",locId);
        mIntent.putExtra("from_sponsored",fromSponsored);
        startActivity(mIntent);
    }

    /**
     * Starts a project search for one builder. The id gets a "builder_" prefix, and the city comes
     * from the city label's text. The same search data is also put on this activity's own intent.
     * CLEAR_TOP with NEW_TASK brings back an existing list screen instead of stacking another.
     * Afterwards the builder is saved at the front of the recent searches.
     */
    public void goTopBuilderSNB(String id, String name, String ad_id) {
        final SearchData searchData = new SearchData.Builder().build();
        searchData.isProperty = false;
        cityTextView = (TextView) findViewById(R.id.citySelectedTextView);
        searchData.mSelectedCity = cityTextView.getText() != null ? cityTextView.getText().toString() : "";
        searchData.selectedLocationList.add(new SearchItem("builder_" + id, name, ""));
        getIntent().putExtra("search data object",searchData);
        Intent intent = new Intent(this, SrpProjectListActivity.class);
        intent.putExtra("search data object", searchData);
        intent.putExtra("ad_id",ad_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("parent screen", AnalyticsConstants.GLOBAL_MAIN_SCREEN);
        startActivity(intent);
        saveRecentSearch(searchData.selectedLocationList);
    }

    /**
     * Works like goTopBuilderSNB for a locality: a "region_" id, a property search and the
     * property list screen, with no ad id passed.
     */
    public void goTopLocalitySNB(String id, String name) {
        final SearchData searchData = new SearchData.Builder().build();
        searchData.isProperty = true;
        cityTextView = (TextView) findViewById(R.id.citySelectedTextView);
        searchData.mSelectedCity = cityTextView.getText() != null ? cityTextView.getText().toString() : "";
        searchData.selectedLocationList.add(new SearchItem("region_" + id, name,""));
        getIntent().putExtra("search data object",searchData);
        Intent intent = new Intent(this, SrpPropertyListActivity.class);
        intent.putExtra("search data object", searchData);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("parent screen", AnalyticsConstants.GLOBAL_MAIN_SCREEN);
        startActivity(intent);
        saveRecentSearch(searchData.selectedLocationList);
    }

    /**
     * Each resume re-checks the disclaimer, asks for Google Play services when they are not ready,
     * redraws the wall of fame from the last response, logs a screen view, and refreshes the user
     * details, the stored email mapping and the device info. super.onResume runs last.
     */
    @Override
    public void onResume() {

        if(!CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.in_app_disclaimer)) {
            if(!policyDialogOpened){
                policyDialogOpened = true;
                // The dialog's callback is empty here; the permission prompts are tied to the
                // dialog only in onCreate.
                InAppDisclaimerActivity.showDisclaimerDialog(MainActivity.this, () -> { });
            }
        }

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            googleAPI.makeGooglePlayServicesAvailable(this);
        }

        if(wallOfFameResponse != null){
            setUpWallOfFameLayout(wallOfFameResponse);
        }
        new AnalyticsHelper(this).screenView(this, this.getClass().getName());
        screenId = AnalyticsConstants.GLOBAL_MAIN_SCREEN;

        //getting latest user-details
        getCFUserDetails();


        CfUtility.storeDemailInSharedPref();
        RefreshAppInfo.callRequestMapping();
        DeviceRegister.sendDeviceInfoToLannovel(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (ratingsDialog != null) {
            ratingsDialog.dismiss();
        }
        if (forceUpgradeDialog != null) {
            forceUpgradeDialog.dismiss();
        }
    }

    public static int resultCode;
    /**
     * Request code for the account picker; onActivityResult routes on it.
     */
    private static final int REQUEST_CODE_EMAIL = 1;

    /**
     * Opens the account chooser, limited to Google accounts and always prompting, only when either
     * stored email is empty. If no app can handle the chooser, an empty default email is stored
     * and the same refresh as a cancel runs.
     */
    private void openAccountPickerDialog() {
        if (TextUtils.isEmpty(CfUtility.retrieveDemailFromSharedPref())
                || TextUtils.isEmpty(CfUtility.retrieveDefaultEmailFromSharedPref())) {
            try {
                Intent accountPickerIntent = AccountPicker.newChooseAccountIntent(null, null,
                        new String[]{"com.google"}, true, null, null, null, null);
                startActivityForResult(accountPickerIntent, REQUEST_CODE_EMAIL);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.default_email, "");
                CfUtility.storeDemailInSharedPref();
                RefreshAppInfo.callRequestMapping();
            }
        }
    }

    /**
     * A chosen account becomes the default email, is copied into the demail setting, triggers the
     * request-mapping refresh and is shown in a toast. A cancel stores an empty email and
     * refreshes the same way. Any other request goes to the superclass and runs doInitialRouting
     * again. In every case the reg id registration retry is checked again, because the email may
     * have just been stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_EMAIL && resultCode == RESULT_OK) {
            try {
                // If data is null the exception is caught and nothing is stored or refreshed.
                defaultEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.default_email, defaultEmail);
                CfUtility.storeDemailInSharedPref();
                RefreshAppInfo.callRequestMapping();
                showToast(this, "You have selected " + defaultEmail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == REQUEST_CODE_EMAIL && resultCode == RESULT_CANCELED) {
            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.default_email, "");
            CfUtility.storeDemailInSharedPref();
            RefreshAppInfo.callRequestMapping();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            doInitialRouting();
        }
        // Retry registering the reg id if it has not been added yet
        if(!TextUtils.isEmpty(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.demail))
                && !CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.isRegIdAdded)
                && !TextUtils.isEmpty(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.regId))) {
            OneTimeWorkRequest updateRegIdRequest =
                    new OneTimeWorkRequest.Builder(UpdateRegId.class)
                            .build();
            WorkManager.getInstance(LanneVel.getContext()).enqueue(updateRegIdRequest);
        }

    }

    /**
     * Asks for confirmation before sending the unsubscribe request for alertid. The dialog is kept
     * in alert so that both buttons can dismiss it, and a null alertid is passed through
     * unchanged.
     */
    public void onUnsubscribe(String alertid) {
        final String id = alertid;
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Do you want to unsubscribe alerts?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id1) {
                        UnsubscribeAlertRequest unsubscribeRequest = new UnsubscribeAlertRequest();
                        unsubscribeRequest.execute(id);
                        alert.dismiss();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                alert.dismiss();
            }
        });
        alert = builder.create();
        alert.show();
    }

    /**
     * Creates the banner timer. Every 5 seconds the pager moves one page forward without
     * animation, going from size - 1 back to 0, and the runnable reposts itself. While stopSliding
     * is true it neither moves nor reposts. Example with size 3: pages go 0, 1, 2, 0. The Handler
     * uses the looper of the calling thread.
     */
    public void runnable(final int size) {
        bannerHandler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                if (!stopSliding) {
                    if (mWallOfFameViewPager.getCurrentItem() == size - 1) {
                        mWallOfFameViewPager.setCurrentItem(0, false);
                    } else {
                        mWallOfFameViewPager.setCurrentItem(mWallOfFameViewPager.getCurrentItem() + 1, false);
                    }
                    bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
        bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
    }

    /**
     * Puts the selected items at the front of the recent-search setting, newest first, then adds
     * stored items whose ids are not already there until five are reached. Example: selected [A,
     * B] becomes [B, A]; stored A, C, D, E, F skip A and add C, D, E, reaching five. Entries are
     * written as id##name##null, joined by commas, with no type part, so reading them back gives
     * SearchType.unknown.
     */
    public void saveRecentSearch(List<SearchItem> selectedItems) {
        List<SearchItem> existingItems = new ArrayList<>();
        if (selectedItems == null) return;
        List<SearchItem> newItems = new ArrayList<>(selectedItems);
        Collections.reverse(newItems);
        existingItems.clear();
        fillList(existingItems, CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_recent_search));

        for (int i = 0; i < existingItems.size(); i++) {
            if (!ExistInSelected(newItems, existingItems.get(i))) {
                newItems.add(existingItems.get(i));
            }
            if (newItems.size() == 5) {
                break;
            }
        }


        String searchData = "";
        for (int j = 0; j < newItems.size(); j++) {
            if (j != 0)
                searchData += ",";
            searchData += newItems.get(j).getId() + "##" + newItems.get(j).getName() + "##null";
        }

        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_recent_search, searchData);
    }

    /**
     * Compares by id only, so two items with the same id and different names count as the same
     * item.
     */
    private boolean ExistInSelected(List<SearchItem> list, SearchItem searchItem) {
        for (int i = 0; i < list.size(); i++) {
            if (searchItem.getId().equals(list.get(i).getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the comma-separated recent-search string into items, each entry being
     * id##name##param##type. Missing parts become null, and a missing type becomes unknown. A type
     * that is not a SearchType constant makes valueOf throw. Example: "region_5##A##null" gives id
     * region_5, name A, the text "null" as param, and type unknown.
     */
    private void fillList(List<SearchItem> selectedList, String value) {
        if (value == null || value.equals(""))
            return;

        String[] listData = value.split(",");
        String[] idArray = new String[listData.length];
        String[] nameArray = new String[listData.length];
        String[] paramArray = new String[listData.length];
        String[] typeArray = new String[listData.length];
        for (int i = 0; i < listData.length; i++) {
            String[] nameIdsplit = listData[i].split("##");
            idArray[i] = nameIdsplit[0];
            nameArray[i] = nameIdsplit.length > 1 ? nameIdsplit[1] : null;
            paramArray[i] = nameIdsplit.length > 2 ? nameIdsplit[2] : null;
            typeArray[i] = nameIdsplit.length > 3 ? nameIdsplit[3] : null;
            SearchItem.SearchType searchType = SearchItem.SearchType.unknown;
            if (typeArray[i] != null) {
                searchType = SearchItem.SearchType.valueOf(typeArray[i]);
            }

            SearchItem item = new SearchItem(idArray[i], nameArray[i], paramArray[i], searchType);

            selectedList.add(item);
        }
    }

    /**
     * Builds the search-criteria bundle from a requirement. Along the way it sets isBuy, the
     * selected city, the locality list and the flag arrays on this activity. localityIds must be
     * at least as long as localityNames, because the loop reads both by the same index.
     */
    private Bundle getSearchCriteriaData(RequirementDetailData requirementDetailData) {
        final Bundle bundle = new Bundle();
        isBuy = requirementDetailData.mType.equalsIgnoreCase("sale");
        mSelectedCity = requirementDetailData.mCity;
        mCurrentCityFromGps = requirementDetailData.mCity;
        if (requirementDetailData.localityIds != null && requirementDetailData.localityIds.size() > 0) {
            mSelectedCityId = requirementDetailData.localityIds.get(0); // first locality id
        }
        // When localityNames is null, selectedLocationSize keeps its previous value.
        if (requirementDetailData.localityNames != null)
            selectedLocationSize = requirementDetailData.localityNames.size();
        selectedLocationList = new ArrayList<SearchItem>();
        selectedBuilderList = new ArrayList<SearchItem>();
        for (int i = 0; i < selectedLocationSize; i++) {
            selectedLocationList.add(new SearchItem(requirementDetailData.localityIds.get(i), requirementDetailData.localityNames.get(i), null));
        }
        bundle.putBoolean("isPropertyKey", true);
        bundle.putBoolean("isBuyKey", isBuy);

        // Both city fields were just set from mCity, so an empty city always falls to the fixed
        // default, and that default is saved as the stored city name.
        if (mSelectedCity == null || mSelectedCity.equalsIgnoreCase("")) {
            if (mCurrentCityFromGps == null || mCurrentCityFromGps.equalsIgnoreCase("")) {
                Logger.v("CfSearch", "onClick Search Btn: no user selected cityName: Even GPS cityName is NULL : assign B'lore");
                mSelectedCity = "Bangalore";
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_name, mSelectedCity);
            } else {
                Logger.v("CfSearch", "onClick Search Btn: no user selected cityName: assigning GPS cityName: " + mCurrentCityFromGps);
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_name, mCurrentCityFromGps);
                mSelectedCity = mCurrentCityFromGps;
            }
        }

        bundle.putString("city_key", mSelectedCity);
        bundle.putString("city_id_key", mSelectedCityId);

        final String[] locNameArray = new String[selectedLocationSize];
        for (int i = 0; i < selectedLocationSize; i++) {
            locNameArray[i] = selectedLocationList.get(i).getName();
        }

        final String[] locIdArray = new String[selectedLocationSize];
        for (int i = 0; i < selectedLocationSize; i++) {
            locIdArray[i] = selectedLocationList.get(i).getId();
        }
        final String[] locParamArray = new String[selectedLocationSize];
        for (int i = 0; i < selectedLocationSize; i++) {
            locParamArray[i] = null;
        }

        // Lists of more than five entries are skipped. Example: ["2", "3"] sets indexes 1 and 2,
        // and "-1" sets index 4. A non-numeric entry makes Integer.parseInt throw out of this
        // method.
        if (requirementDetailData.mNumOfBedrooms != null && requirementDetailData.mNumOfBedrooms.size() <= 5) {
            for (int i = 0; i < requirementDetailData.mNumOfBedrooms.size(); i++) {
                int pos = Integer.parseInt(requirementDetailData.mNumOfBedrooms.get(i)) - 1;
                if (pos != -2)
                    bSelectedBhkType[pos] = true;
                else
                    bSelectedBhkType[4] = true;
            }
        }

        // Each house type sets its index, matched case-insensitively. "House" and "Independent
        // House" share index 2, and a type not listed sets nothing.
        if (requirementDetailData.mHouseType != null) {
            for (int i = 0; i < requirementDetailData.mHouseType.size(); i++) {
                String houseType = requirementDetailData.mHouseType.get(i);
                if (houseType != null) {
                    if (houseType.equalsIgnoreCase("Apartment"))
                        bSelectedPropertyType[1] = true;
                    if (houseType.equalsIgnoreCase("Independent House") || houseType.equalsIgnoreCase("House"))
                        bSelectedPropertyType[2] = true;
                    if (houseType.equalsIgnoreCase("Row House"))
                        bSelectedPropertyType[3] = true;
                    if (houseType.equalsIgnoreCase("Plot"))
                        bSelectedPropertyType[4] = true;
                    if (houseType.equalsIgnoreCase("villa"))
                        bSelectedPropertyType[5] = true;
                    if (houseType.equalsIgnoreCase("Builder Floor"))
                        bSelectedPropertyType[6] = true;
                    if (houseType.equalsIgnoreCase("Farmhouse"))
                        bSelectedPropertyType[7] = true;
                    if (houseType.equalsIgnoreCase("Penthouse"))
                        bSelectedPropertyType[8] = true;
                    if(houseType.equalsIgnoreCase(PropertyTypes.Service_Apartment.getValue())){
                        bSelectedPropertyType[9] = true;
                    }
                }
            }
        }

        ArrayList<SearchItem> locationList = new ArrayList<SearchItem>();
        for (int i = 0; i < selectedLocationSize; i++) {
            locationList.add(new SearchItem(locIdArray[i], locNameArray[i], locParamArray[i]));
        }
        bundle.putSerializable("location_list", locationList);
        bundle.putBooleanArray("property_type_key", bSelectedPropertyType);
        bundle.putBooleanArray("rooms_type_key", bSelectedBhkType);
        bundle.putBooleanArray("property_status_key", bSelectedPropertyStatus);
        bundle.putBooleanArray("user_status_key", bSelectedPostedByType);

        // selectedBuilderList was just created empty, so both builder arrays are empty here.
        String[] builderNameArray = new String[selectedBuilderList.size()];
        for (int i = 0; i < selectedBuilderList.size(); i++) {
            builderNameArray[i] = selectedBuilderList.get(i).getName();
        }
        String[] builderIdArray = new String[selectedBuilderList.size()];
        for (int i = 0; i < selectedBuilderList.size(); i++) {
            builderIdArray[i] = selectedBuilderList.get(i).getId();
        }
        bundle.putStringArray("builder_name_key", builderNameArray);
        bundle.putStringArray("builder_id_key", builderIdArray);


        // areaLowerLimit and areaUpperLimit stay 0 in this class. Example: mMinInr "500000" parses
        // to 500000, which differs from 0, so the key gets the area limit itself, 0; a missing
        // mMinInr parses to 0, which is equal, so the key is 0 again.
        if (areaLowerLimit != CfUtility.parseIntOrZero(requirementDetailData.mMinInr))
            bundle.putInt("area_lower_limit_key", (int) areaLowerLimit);
        else
            bundle.putInt("area_lower_limit_key", 0);

        if (areaUpperLimit != CfUtility.parseIntOrZero(requirementDetailData.mMaxInr))
            bundle.putInt("area_upper_limit_key", (int) areaUpperLimit);
        else
            bundle.putInt("area_upper_limit_key", 0);

        // A missing or non-numeric mMinInr or mMaxInr counts as 0. A budget equal to the current
        // limit, 0 by default, leaves its key out of the bundle.
        if (budgetLowerLimit != CfUtility.parseIntOrZero(requirementDetailData.mMinInr))
            bundle.putInt("budget_lower_limit_key", CfUtility.parseIntOrZero(requirementDetailData.mMinInr));
        if (budgetUpperLimit != CfUtility.parseIntOrZero(requirementDetailData.mMaxInr))
            bundle.putInt("budget_upper_limit_key", CfUtility.parseIntOrZero(requirementDetailData.mMaxInr));

        return bundle;
    }

    /**
     * Opens the property list for a post-your-requirement notification. It passes the
     * requirement's lists as they are, its parsed numbers as extras, and the bundle from
     * getSearchCriteriaData. It then reports a deep-link event when this activity was started with
     * the parent extra "notification".
     */
    private void launchMatchingPropertiesSRP(final RequirementDetailData requirementDetailData) {

        boolean isRent;
        int budgetMin, budgetMax;
        ArrayList<Integer> bedRooms = new ArrayList<Integer>();
        ArrayList<String> propertyTypes = new ArrayList<String>();
        int timePeriod;

        // Any type other than "sale", compared case-insensitively, counts as rent; mType must not
        // be null.
        isRent = !requirementDetailData.mType.equalsIgnoreCase("sale");
        // A null or non-numeric min, max or mWantWithin counts as 0.
        budgetMin = CfUtility.parseIntOrZero(requirementDetailData.mMinInr);
        budgetMax = CfUtility.parseIntOrZero(requirementDetailData.mMaxInr);
        timePeriod = CfUtility.parseIntOrZero(requirementDetailData.mWantWithin);
        try {
            // A null bedroom list becomes [0]. A non-numeric entry throws, the catch prints it,
            // and the entries parsed before it are kept.
            if (requirementDetailData.mNumOfBedrooms != null && !requirementDetailData.mNumOfBedrooms.equals("null")) {
                for (int i = 0; i < requirementDetailData.mNumOfBedrooms.size(); i++) {
                    bedRooms.add(Integer.parseInt(requirementDetailData.mNumOfBedrooms.get(i)));
                }
            } else {
                bedRooms.add(0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (requirementDetailData.mHouseType != null) {
            for (int i = 0; i < requirementDetailData.mHouseType.size(); i++) {
                propertyTypes.add(requirementDetailData.mHouseType.get(i));
            }
        }

        final Intent intent = new Intent(this, SrpPropertyListActivity.class);
        intent.putExtra("requirement_detail_required_for_key", isRent);
        intent.putExtra("requirement_detail_city_key", requirementDetailData.mCity);
        intent.putStringArrayListExtra("requirement_detail_locality_key", requirementDetailData.localityNames);
        intent.putStringArrayListExtra("locality_ids", requirementDetailData.localityIds);
        intent.putStringArrayListExtra("requirement_detail_project_key", requirementDetailData.propertyNames);
        intent.putStringArrayListExtra("property_ids", requirementDetailData.propertyIds);
        intent.putStringArrayListExtra("property_locations", requirementDetailData.propertyLocs);
        intent.putIntegerArrayListExtra("requirement_detail_bedroom_key", bedRooms);
        intent.putStringArrayListExtra("requirement_detail_property_type_key", propertyTypes);
        intent.putExtra("requirement_detail_budget_min_key", budgetMin);
        intent.putExtra("requirement_detail_budget_max_key", budgetMax);
        intent.putExtra("requirement_detail_time_period_key", timePeriod);
        intent.putExtra("requirement_detail_id_key", requirementDetailData.mPoolId);
        intent.putExtra("from_requirementDetail", true);

        intent.putExtra("searchCriteriaData", getSearchCriteriaData(requirementDetailData));
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);


        String source = null;
        if (getIntent().hasExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT))) {
            source = getIntent().getStringExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT));
        }
        if (source != null && source.equals("notification")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("source", "notification");
            params.put("target", "Property SRP List View Screen");
            AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_DEEP_LINK_EVENT, params, 0, 0);
        }
    }

    /**
     * Passes top-builders messages to the activity unless it is finishing; the cast means it must
     * be built with a MainActivity.
     */
    public static class TopBuildersHandler extends BaseHandler {
        public TopBuildersHandler(FragmentActivity act) {
            super(act);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity act) {
            if (!act.isFinishing()) {
                MainActivity topBuildersFragment = (MainActivity) act;
                topBuildersFragment.handleTopBuilders(msg);
            }
        }
    }

    private void handleTopBuilders(Message msg) {
        // Codes 0, 1 and 2 mean started, failed and succeeded. Only a success with at least one
        // builder shows the section with a horizontal list; any other success hides it.
        switch (msg.what) {
            case 0: // started
                Logger.d("CfTopBuilders", "DID_START mhandleTopBuildersHndlr");
                break;

            case 1: // failed
                Logger.d("CfTopBuilders", "DID_ERROR mhandleTopBuildersHndlr of msg=" + msg.obj);
                break;

            case 2: // succeeded
                Logger.d("CfTopBuilders", "<>DID_SUCCEED mhandleTopBuildersHndlr :" + msg.obj);
                TopBuildersResponse topBuildersResponse = (TopBuildersResponse) msg.obj;
                if (topBuildersResponse != null && topBuildersResponse.getData() != null && topBuildersResponse.getData().getTopBuildersResults() != null && topBuildersResponse.getData().getTopBuildersResults().size() > 0) {
                    topBuildersLayout.setVisibility(View.VISIBLE);
                    CFTopBuildersAdapter cfTopBuildersAdapter = new CFTopBuildersAdapter(MainActivity.this, topBuildersResponse.getData().getTopBuildersResults());
                    topBuildersRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    topBuildersRecyclerView.setAdapter(cfTopBuildersAdapter);
                } else {
                    topBuildersLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Passes ads messages on to handleHomePageAds unless the activity is finishing; the activity
     * must be a MainActivity.
     */
    public static class HomePageAdsHandler extends BaseHandler {
        public HomePageAdsHandler(FragmentActivity act) {
            super(act);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity act) {
            if (! act.isFinishing()) {
                MainActivity homePageFragment = (MainActivity)act;
                homePageFragment.handleHomePageAds(msg);
            }
        }
    }

    /**
     * Only a success does anything: the string body is parsed into mHomePageAds.
     */
    private void handleHomePageAds(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_START: // started
                Logger.d("CfSearch", "DID_START mCollectionsCityHndlr");
                break;

            case BaseHandler.DID_ERROR: // failed
                Logger.d("CfSearch", "DID_ERROR mCollectionsCityHndlr of msg=" + msg.obj);
                break;

            case BaseHandler.DID_SUCCEED: // succeeded
                Logger.d("CfSearch", "<>DID_SUCCEED mCollectionsCityHndlr :" + msg.obj);
                String adResponseObj = (String) msg.obj;
                mHomePageAds = com.lannevel.parser.nitro.CfJsonParser.parseHomePageAds(adResponseObj);
                break;
        }
    }

    /**
     * An inner class, not a static one, so it reaches this activity through MainActivity.this and
     * not through act.
     */
    public class AreaSuggestionHandler extends BaseHandler {
        public AreaSuggestionHandler(FragmentActivity act) {
            super(act);
        }
        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity act) {
            if (!act.isFinishing()) {
                act.getSupportFragmentManager().findFragmentById(R.id.fragment_container_for_filter);
                MainActivity.this.handleAreaSuggestions(msg);
            }
        }
    }

    /**
     * A failed suggestion fetch runs the network check. A success parses every suggestion type
     * from the response and passes the items to prepareLocalityList.
     */
    private void handleAreaSuggestions(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_START: // started
                Logger.d("CfComponents", "DID_START areaSuggestionHandler Handler ");
                break;

            case BaseHandler.DID_ERROR: // failed
                CfUtility.checkSaneNetwork(this);
                break;

            case BaseHandler.DID_SUCCEED: // succeeded
                Logger.d("CfComponents", "DID_SUCCEED areaSuggestionHandler Handler of msg=" + msg.obj);
                Response response = (Response) msg.obj;
                List<SearchItem> resultList = CfJsonParser.getLocationAutoSuggestList(response, FetchAutoSuggest.ALL);

                prepareLocalityList(resultList);

                break;
        }
    }


    /**
     * Builds the listing filter JSON and opens the property list. A given suggestion becomes the
     * only selected location and is saved as the last location under the buy or rent setting. Any
     * exception is printed, and then no screen opens.
     */
    public void onSubmitButtonClicked(SearchItem searchItem) {
        try {

            JSONObject searchParam = new JSONObject();
            searchData.selectedLocationList.clear();
            String cityName = searchData.mSelectedCity != null ? searchData.mSelectedCity : CfSnapSettings.getInstance(MainActivity.this).getString(CfSettingItemNames.settings_city_name);
            String buyRent = spBuyRent.getSelectedItem().toString().equals("Rent") ? "rent" : "buy";
            if (searchItem != null) {
                searchData.selectedLocationList.add(new SearchItem(searchItem.getId(), searchItem.getName(), searchItem.getParam(), searchItem.getType()));
                String locationCookieValue = "";
                String rentLocationCookieValue = "";
                if (!spBuyRent.getSelectedItem().toString().equals("Rent")) {
                    locationCookieValue += searchItem.getId() + "##" + searchItem.getName() + "##" + "null" + "##" + searchItem.getType();
                }else{
                    rentLocationCookieValue += searchItem.getId() + "##" + searchItem.getName() + "##" + "null" + "##" + searchItem.getType();
                }
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(spBuyRent.getSelectedItem().toString().equals("Rent") ? CfSettingItemNames.settings_location_list_rent : CfSettingItemNames.settings_location_list,
                                spBuyRent.getSelectedItem().toString().equals("Rent") ? rentLocationCookieValue : locationCookieValue);

                JSONArray locationId = new JSONArray();
                if(searchItem.getId()!=null) {
                    // Example: id "builder_42" gives ["42"], stored under builders or
                    // cfBuilderIds; an id without an underscore gives an empty array. The checks
                    // run in the order area, builder, apartment, so the first word found picks the
                    // key, and an id with none of them adds no key.
                    String[] locId = searchItem.getId().split("_");
                    if (locId.length > 1) {
                        locationId.put(locId[1]);
                    }
                }
                if (searchItem.getId().toLowerCase().contains("area")) {
                    searchParam.put("cfAreaIds", locationId);
                } else if (searchItem.getId().toLowerCase().contains("builder")) {
                    if (searchData.isProperty) {
                        searchParam.put("builders", locationId);
                    } else {
                        searchParam.put("cfBuilderIds", locationId);
                    }
                } else if (searchItem.getId().toLowerCase().contains("apartment")) {
                    if (searchData.isProperty) {
                        searchParam.put("projects", locationId);
                    } else {
                        searchParam.put("cfProjectIds", locationId);
                    }
                }
            }
            JSONArray propertyTypes = new JSONArray();
            int selectedPropertyTypes = 0;
            ArrayList<PropertyTypes> properties = SearchConstants.properties;
            if (spBuyRent.getSelectedItem().toString().equals("Rent")){
                properties = SearchConstants.propertiesRent;
            }
            // Only as many flags are read as the chosen mode, buy or rent, has property types, so
            // any extra flags are ignored.
            if(searchData.bSelectedPropertyType.length > properties.size()){
                selectedPropertyTypes =  properties.size();
            }else {
                selectedPropertyTypes = searchData.bSelectedPropertyType.length;
            }

            for(int i=0;i<selectedPropertyTypes;i++){
                if (searchData.bSelectedPropertyType[i]) {
                        propertyTypes.put(properties.get(i).getValue());
                }
            }
            // The request asks for 30 base-style results from offset 0, with geo distance on and a
            // distance of 3.
            String adStyle = "BASE";
            int size = 30;
            int from = 0;
            JSONObject adStyleCount = new JSONObject();
            adStyleCount.put("adStyle", adStyle);
            adStyleCount.put("size", size);
            adStyleCount.put("from", from);

            JSONArray cfAdStyleCount = new JSONArray();
            cfAdStyleCount.put(adStyleCount);

            searchParam.put("cityName", cityName);
            searchParam.put("adType", buyRent);
            searchParam.put("property_type", propertyTypes);
            searchParam.put("dataSource", "CF");
            searchParam.put("cfAdStyleCount", cfAdStyleCount);
            searchParam.put("geoDistanceEnabled", 1);
            searchParam.put("distance", 3);
            final Intent intent = new Intent(MainActivity.this, SrpPropertyListActivity.class);
            intent.putExtra("search data object", searchData);
            intent.putExtra("buy_rent", spBuyRent.getSelectedItem().toString().equals("Rent") ? "rent" : "buy");
            // commonSelectedList now refers to the same list object as searchData, so later
            // changes to either show in both.
            commonSelectedList = searchData.selectedLocationList;
            intent.putExtra("newListingsFilterData", searchParam.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows new suggestions, leaving out ids that are already selected. The adapter is created
     * once over localitySuggestionItems, and later results clear and refill that same list in
     * place, so notifyDataSetChanged refreshes it. With no results, or when an adapter already
     * exists, the text is put back to prevText. That fires onTextChanged with equal text, which
     * returns at once, so no new request is sent.
     */
    private void prepareLocalityList(List<SearchItem> resultList) {
        if (resultList != null && resultList.size() > 0) {
            List<SearchItem> localityResults = resultList;
            localitySuggestionItems.clear();
            for (int i = 0; i < localityResults.size(); i++) {
                if(!ExistInSelected(searchData.selectedLocationList, localityResults.get(i))){
                    localitySuggestionItems.add(localityResults.get(i));
                    Logger.i("Test add item", localityResults.get(i).getName());
                }
            }
            // filteredItems is the same list as the suggestions until the adapter's filter
            // listener replaces it.
            filteredItems = localitySuggestionItems;
            if(filteredItems!=null){
                if(localityListAdapter == null) {
                    localityListAdapter = new LocalityListAdapter(LanneVel.getContext(), R.layout.locality_drop_down, localitySuggestionItems);
                    localityNameText.setAdapter(localityListAdapter);
                    localityListAdapter.setSearchFilterListener(new LocalityListAdapter.SearchFilterListener() {
                        @Override
                        public void filterApply(ArrayList<SearchItem> filterData) {
                            filteredItems = filterData;
                        }
                    });

                }else{
                    localityNameText.setText(prevText);
                    localityNameText.setSelection(prevText.length());
                }
            }
        }else{
            localityNameText.setText(prevText);
            localityNameText.setSelection(prevText.length());
            if(localityListAdapter != null) {
                localityListAdapter.notifyDataSetChanged();
            }
        }
        if(localityListAdapter != null) {
            localityListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text equal to the last seen text, ignoring case, is dropped; this also absorbs the
        // events from prepareLocalityList putting the text back.
        if (s.toString().equalsIgnoreCase(prevText)){
            return;
        }
        String currentText = s.toString();
        // Blank or whitespace-only text is recorded without a request.
        if (currentText.length() < 0 || currentText.trim().length() <= 0){
            prevText = currentText;
            return;
        }
        // Example: typing "k" sends nothing; "ko" sends a request; replacing "ko" with "kr", the
        // same length, records the text without a request. The current city id limits the
        // suggestions.
        if(currentText.length()>=2) {
            if (prevText.length() != 0 && currentText.length() == prevText.length()){
                prevText = currentText;
                return;
            }
            CFNetworkInterface.getAutoSuggestion(new AreaSuggestionHandler(this), CfUtility.trimLeft(currentText), cityId);
        }
        prevText = currentText;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Copies the chosen label, Buy or Rent, into the text view shown over the spinner.
        spBuyRent.setSelection(position);
        tvSelectedBuyRent.setText(buyRent[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void updateCFCity(int requestState, CFCityResponse cfCityList) {
        // State 1 stores the city list used by setUpLayout's lookups; state 0 only logs.
        switch(requestState) {
            case 0:
                Log.i("errr","Response: 0");
                break;
            case 1:
                CfUtility.updateCFCityList(cfCityList);
                break;
        }
    }

    @Override
    public void updateSponsoredProjectsOnMainActivity(int requestState, SponsoredProjectsResponse xResponse) {
        // Only state 1 is handled. A response with at least one project shows a horizontal list;
        // otherwise the section hides. Other states leave the section as it was laid out.
        switch (requestState) {
            case 1: // succeeded
                if(xResponse.getSponsoredProjectsApplicationResponse() != null && xResponse.getSponsoredProjectsApplicationResponse().getData() != null && xResponse.getSponsoredProjectsApplicationResponse().getData().getSponsoredProjectsResults() != null && xResponse.getSponsoredProjectsApplicationResponse().getData().getSponsoredProjectsResults().size() > 0) {
                    sponsoredLayout.setVisibility(View.VISIBLE);
                    CFSponsoredProjectsAdapter cfSponsoredProjectsAdapter = new CFSponsoredProjectsAdapter(MainActivity.this, xResponse.getSponsoredProjectsApplicationResponse().getData().getSponsoredProjectsResults());
                    sponsoredProjectsRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    sponsoredProjectsRecyclerView.setAdapter(cfSponsoredProjectsAdapter);
                } else {
                    sponsoredLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void updateTopLocalitiesOnMainActivity(int requestState, TopLocalitiesResponse xResponse) {
        // Same pattern as the sponsored projects, for top localities.
        switch (requestState) {
            case 1: // succeeded
                if(xResponse.getTopLocalitiesApplicationResponse() != null && xResponse.getTopLocalitiesApplicationResponse().getData() != null && xResponse.getTopLocalitiesApplicationResponse().getData().getTopLocalitiesResults().size() > 0) {
                    topLocalitiesLayout.setVisibility(View.VISIBLE);
                    CFTopLocalitiesAdapter cfTopLocalitiesAdapter = new CFTopLocalitiesAdapter(MainActivity.this, xResponse.getTopLocalitiesApplicationResponse().getData().getTopLocalitiesResults());
                    topLocalitiesRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    topLocalitiesRecyclerView.setAdapter(cfTopLocalitiesAdapter);
                } else {
                    topLocalitiesLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void updateCfStudioOnMainActivity(int requestState, CFStudioVisualizationResponse xResponse) {
        // Studio results use a vertical list with nested scrolling off, so the outer ScrollView
        // does the scrolling. After 50 ms the first row's title is clicked if that row has been
        // laid out; otherwise nothing happens.
        switch (requestState) {
            case 1: // succeeded
                if (xResponse.getCFStudioApplicationResponse() != null && xResponse.getCFStudioApplicationResponse().getData() != null && xResponse.getCFStudioApplicationResponse().getData().getCfStudioResult().size() > 0) {
                    cfStudiolayout.setVisibility(View.VISIBLE);
                    CFStudioVisualizationAdapter cfStudioVisualizationAdapter = new CFStudioVisualizationAdapter(MainActivity.this, xResponse.getCFStudioApplicationResponse().getData().getCfStudioResult());
                    cfStudioRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
                    cfStudioRecyclerView.setAdapter(cfStudioVisualizationAdapter);
                    cfStudioRecyclerView.setNestedScrollingEnabled(false);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (cfStudioRecyclerView.findViewHolderForAdapterPosition(0) != null) {
                                View view = cfStudioRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cf_list_title_layout );
                                view.performClick();
                            }
                        }
                    }, 50);
                } else {
                    cfStudiolayout.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public void updateWallOfFameOnMainActivity(int requestState, WallOfFameResponse xResponse) {
        // Every callback, whatever its state, first lets the account picker open when an email is
        // missing. A successful response with data is drawn and kept so that onResume can draw it
        // again.
        openAccountPickerDialog();
        switch (requestState) {
            case 1: // succeeded
                if (xResponse.getWallOfFameApplicationResponse() !=null && xResponse.getWallOfFameApplicationResponse().getData() !=null) {
                    setUpWallOfFameLayout(xResponse);
                    wallOfFameResponse = xResponse;
                }
                break;
        }
    }

    @Override
    public void showHomeScreenSearch(){
        super.showHomeScreenSearch();
        // ScrollView clamps the negative target, so this scrolls smoothly back to the top.
        scrollView.smoothScrollTo(0,-800);
    }

    @Override
    public void updateUserDetails(int requestState, UserDetailsResponse xResponse) {
        // On success, stores the new user data, waits 100 ms on the calling thread, then rebuilds
        // the navigation drawer.
        switch (requestState) {
            case 1: // succeeded

                CfUtility.updateCFUsersData(MainActivity.this, (UserDetailsResponse) xResponse);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                setUpDrawerLayout();
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the app-info scheduler and removes the pending banner advance, so neither runs
        // after the activity is destroyed.
        if (appInfoScheduler != null) {
            appInfoScheduler.shutdown();
        }
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(animateViewPager);
        }
        super.onDestroy();
    }

    private void getCFCities() {
        new CFCityRequest(this).execute();
    }

    private void getCFUserDetails(){
        // Sends the stored email and phone; the reply comes back through updateUserDetails.
        new UserDetailRequest(this).execute(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email), CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_phone));
    }

    private void askNotificationPermission() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Asks for the notification permission only while notifications are turned off for the
        // app.
        if (!notificationManager.areNotificationsEnabled()) {
            RuntimePermissions.requestNotificationPermission(this, PERMISSION_REQUEST_NOTIFICATION);
        }
    }

    private void askAllPermission() {
        // Sets the shared shown flag on the first call, so later calls do nothing.
        if(!isMarshmallowPermissionDialogShown) {
            isMarshmallowPermissionDialogShown = true;

        }
    }

    public void onSearchNowClicked(View view) {
        actionOnSearch();
    }

    public void onSearchClick(View view) {
        actionOnSearch();
    }

    public void onListNowClick(View view) {
        // The label ends in _logged-out when the stored token is exactly empty, and in _logged-on
        // otherwise, including when it is null.
        AnalyticsHelper.reportUserActionToAnalytics(this,
                "cf_android",
                "cf_post_ad_initiate",
                "cf_home_midsection" + ("".equals(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_authorization_token)) ? "_logged-out" : "_logged-on"));

        actionOnListYourProperty();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //disable restoration process
        outState.putBoolean(LAUNCHED_FROM_NOTIFICATION, false);
        // A non-null saved state makes onCreate skip doInitialRouting, so recreation only rebuilds
        // the layout.
        super.onSaveInstanceState(outState);
    }
}
