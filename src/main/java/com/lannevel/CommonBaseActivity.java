/*
 * Gives every screen of the app a shared base: it binds the custom action bar and the left drawer,
 * routes their clicks through one onClick switch, and stamps each started intent with this
 * screen's id for analytics. onCreate records screen flow and builds the loading dialog,
 * onPostCreate binds the bar and drawer unless hideActionBar is set, and onResume checks upgrade
 * flags, in-app alerts and login state, then syncs shortlists through network handlers that call
 * back here. Static fields hold state that all screens share. Permission requests go to the system
 * directly or through a rationale dialog whose yes button issues them.
 */
package com.lannevel;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsEventReporter;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.components.SingleItemSearch;
import com.lannevel.components.SingleItemSearchInput;
import com.lannevel.components.SingleItemSearchOutput;
import com.lannevel.handlers.Handlers;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.DeviceUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.City;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.qh.dashboard.QHDashboardActivity;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.NewShortListActivity;
import com.lannevel.search.SearchFilterActivity;
import com.lannevel.storage.CfContentResolver;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomAlertDialog;
import com.lannevel.ui.ScrollViewExt;
import com.lannevel.utils.RuntimePermissions;
import com.lannevel.views.post.PostRequirementActivity;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base activity that sets up the custom action bar and the navigation drawer.
 */
public class CommonBaseActivity extends AppCompatActivity implements OnClickListener, CustomAlertDialog.OnDialogClickListener {
    /**
     * Menu id of the screen that doTheNeedfull treats like home, next to HOME and SEARCH. It is
     * static, so one value is shared by every screen, and it starts at 0.
     */
    protected static int homePage;
    /**
     * Menu ids kept in activeId to tell which screen is showing. Click handlers compare against
     * them so the current screen is not reopened, and currentPage reuses POST_PROPERTY and
     * MANAGE_POST to choose where to go after a login returns.
     */
    public static final int HOME = 1;
    public static final int SEARCH = 2;
    public static final int BUY_PROPERTY = 3;
    public static final int RENT_PROPERTY = 4;
    public static final int VIEW_PROJECT = 5;
    public static final int POST_REQUIREMENT = 6;
    public static final int POST_PROPERTY = 7;
    public static final int MANAGE_POST = 8;
    public static final int SHORTLIST = 9;
    public static final int SIGN_UP = 10;
    public static final int FORGOT_PWD = 11;
    /**
     * Action keys read from the stored app-alert action setting. showAlert maps each key to one of
     * the ACTION_ codes below; an empty value, the text "false" or any unknown key falls back to a
     * single OK dialog.
     */
    public static final String LOGIN = "login";
    public static final String SIGNUP = "signup";
    public static final String STORE = "store";
    public static final String DASHBOARD = "dashboard";
    public static final String FORGOT_PASSWORD = "forgot_password";
    public static final String POST_AD = "post_ad";
    public static final String POST_REQ = "post_req";
    /**
     * Codes passed to showDialog as whichOne. Its positive and negative button handlers switch on
     * them to pick what to open and which settings to mark.
     */
    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_PLAY_STORE = 1;
    public static final int ACTION_SINGUP = 2;
    public static final int ACTION_FORGOT_PASSWORD = 3;
    public static final int ACTION_DASHBOARD = 4;
    public static final int ACTION_POST_AD = 5;
    public static final int ACTION_POST_REQ = 6;


    public static int screenwidth;

    /**
     * Activity whose onCreate ran last, returned by getInstance. It is static, so it points at the
     * newest screen, which is not necessarily the one in front.
     */
    private static CommonBaseActivity  instance;
    /**
     * True while a runtime permission dialog, either the system one or the rationale, is up. The
     * dialog callbacks clear it, and onCreate resets it so a new screen starts with it false.
     */
    public static boolean isMarshmallowPermissionDialogVisible;
    public static boolean isMarshmallowPermissionDialogShown;
    /**
     * Request codes handed to requestPermissions. onRequestPermissionsResult switches on them, and
     * only the call, phone-state and multiple-permission codes lead to any follow-up work.
     */
    private final int REQUEST_CODE_ASK_CALL_PHONE_PERMISSION=120;
    private final int REQUEST_CODE_ASK_READ_CONTACTS_PERMISSION=121;
    private final int REQUEST_CODE_ASK_READ_PHONE_STATE_PERMISSION=122;
    private final int REQUEST_CODE_ASK_STORAGE_PERMISSION=123;
    private final int REQUEST_CODE_ASK_ACCESS_LOCATION_PERMISSION=124;
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSION=125;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS=126;
    /**
     * Permissions gathered by the latest request...ForMarshMallow call. It is kept so
     * dialogYesBtnClicked can request the same set after the rationale is accepted; each request
     * method replaces it with a new list.
     */
    private List<String> permissionsList;

    /**
     * Count of outstanding loading-dialog requests. Each show adds to it and each
     * stopDownloadProgressing takes one away; the dialog is cancelled only when the count falls
     * back to 0.
     */
    public int mDownloadInstances = 0;
    /**
     * Custom analytics dimensions. onCreate refills it with the stored city name, or "not
     * available" when that name is null or empty.
     */
    public List<String> custom_dimensions = new ArrayList<>();

    /**
     * startTime is set in onResume and endTime in onPause; getDiff turns the gap between them into
     * whole seconds for the session report.
     */
    public long startTime;
    public long endTime;
    /**
     * Screen to open once a login started from here succeeds, POST_PROPERTY or MANAGE_POST. It
     * survives recreation through onSaveInstanceState and onCreate.
     */
    protected int currentPage = 0;

    /**
     * Slide animations loaded in initAnimation. They are static, so each onCreate reloads the one
     * set that all screens share.
     */
    public static Animation slideTopIn;
    public static Animation slideTopOut;
    public static Animation slideBottomIn;
    public static Animation sliderBottomOut;
    /**
     * Transparent loading dialog built by initDialog. stopDownloadProgressing sets it to null when
     * the count reaches 0, and the show methods rebuild it on demand.
     */
    protected Dialog dialog;
    View loadingView;
    TextView loadinTV;

    /**
     * Screen id of the caller, read from the "parent screen" extra that startActivity and
     * startActivityForResult put on every intent.
     */
    public int previousScreenId;
    public TextView toolBarTitleTextView;
    protected boolean cityLanding = false;

    /**
     * Shortlist badge count shared by all screens. It changes through setShortListCount and
     * updateShortListCount and is drawn by updateShortListCountInView.
     */
    protected static Integer shortListCount = new Integer(0);
    public TextView notificationTextView;
    public TextView shortListCountTextView;

    ImageView shortlistImageView;
    ImageView searchImageView;
    public String cityId;

    /**
     * Menu id of this screen, set by subclasses. Menu clicks compare it so they skip reopening the
     * current screen, and doTheNeedfull uses it to decide whether to finish.
     */
    protected int activeId = HOME;

    protected ImageView setting;

    TextView home;
    TextView loginTv;
    TextView search;
    TextView posting_my_requirement;
    TextView posting_a_property;
    ImageView cflogo;
    TextView managing_my_post;
    LinearLayout shortlist;
    LinearLayout share;
    LinearLayout rate;
    TextView callUsLayout;
    RelativeLayout accountId;
    LinearLayout feedback;
    ActionBar actionBar;
    View mCustomView ;

    /**
     * Force-upgrade dialog. Dismissing it finishes the activity, and onPause dismisses it.
     */
    private Dialog forceUpgradeDialog;
    public TextView cityTextView;
    public String city;
    String defaultCitySelected;
    /**
     * activeId of the last screen seen by deactivateLast. It is static, so the comparison works
     * across screens.
     */
    protected static int prevActiveId = 0;
    public DrawerLayout drawerLayout;
    TextView postPropertyView;
    ScrollViewExt mScrollview;
    LinearLayout accountMenu;

    /**
     * Number saved by requestCallPermissionForMarshMallow and dialled in
     * onRequestPermissionsResult once CALL_PHONE is granted.
     */
    private String numberToBeCalled = "";
    /**
     * Analytics id of this screen. It is sent as "parent screen" on outgoing intents and passed to
     * the analytics reporters.
     */
    public int screenId;

    /**
     * True while an in-app alert from showAlert is up. It is static, so another screen resuming
     * meanwhile does not stack a second copy; the dialog button handlers reset it.
     */
    private static boolean isShown = false;

    private Tracker tracker;

    /**
     * When a subclass sets this before onPostCreate, the action bar and the drawer are never
     * bound. Drawer, badge and city-text code then returns early or is skipped.
     */
    boolean hideActionBar = false;

    static int criteria = 0;

    public static ArrayList<SearchItem> commonSelectedList;
    /**
     * Set at the end of onPostCreate. onResume runs its drawer, menu and shortlist block only when
     * this is true.
     */
    boolean isOnPostCreateCalled = false;

    /**
     * Single toast reused by showToast, so quick repeated messages replace each other instead of
     * queueing up.
     */
    Toast toast = null;

    int page_size = 20;
    int page_number = 0;

    // Animation for Shortlist property
    Animation zoomAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * set current screenId and previous Screen to CommmonFloor
         */
        instance = this;
        // Clears a flag left from an earlier screen, so this screen starts with no permission
        // dialog marked visible.
        if(isMarshmallowPermissionDialogVisible){
            isMarshmallowPermissionDialogVisible = false;
        }
        // Shifts the global screen flow: the old current screen becomes the previous one, and the
        // new id is derived from this class's canonical name.
        LanneVel.prevScreen = LanneVel.currentScreen;
        LanneVel.currentScreen = AnalyticsUtils.getScreenIdFromClassName(getClass()
                .getCanonicalName());

        // This is 0 when the starter did not go through this class's startActivity override,
        // because only that override adds the extra.
        this.previousScreenId = getIntent().getIntExtra("parent screen",0);

        // The loading dialog is built up front, so the show methods have a dialog and loadinTV to
        // work with.
        initDialog();
        initAnimation();

        /*
         * add custom dimension data
         */
        String city = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        // After this step the list holds exactly one entry: the stored city name, or the
        // placeholder when no city is stored.
        custom_dimensions.clear();
        if( city != null && !city.equals("")){
            custom_dimensions.add(city);
        }else{
            custom_dimensions.add("not available");
        }

        // Fetches the tracker from the application object; the cast requires the application class
        // to be LanneVel.
        tracker = ((LanneVel) getApplication())
                .getTracker(LanneVel.TrackerName.APP_TRACKER);

        DeviceUtility.createDeviceId();
        // Restores the pending post-login target saved in onSaveInstanceState; it stays 0 on a
        // fresh start.
        if(savedInstanceState != null){
            currentPage = savedInstanceState.getInt("currentPage", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The value is stored before super so it is part of the bundle that comes back to onCreate
        // after recreation.
        outState.putInt("currentPage", currentPage);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the loading dialog: it inflates the spinner layout, starts an endless rotation on its
     * image, and keeps loadinTV so callers can change the message. The dialog can be cancelled by
     * the user and has no cancel listener, so such a cancel leaves mDownloadInstances unchanged.
     */
    public void initDialog(){
        dialog = new Dialog(CommonBaseActivity.this,R.style.TransparentProgressDialog);
        LayoutInflater inflater = LayoutInflater.from(LanneVel.getContext());
        loadingView = inflater.inflate(R.layout.view_cf_loading, null);

        View rotateImageview= (ImageView)loadingView.findViewById(R.id.rotatingImageView);
        loadinTV = (TextView)loadingView.findViewById(R.id.loadingTextView);

        // Rotates from 0 to 359 degrees around the image centre, taking 1000 ms per turn.
        Animation aniRotateAnim = new RotateAnimation(0.0f, 360f-1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aniRotateAnim.setDuration(1000);

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity  = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wmlp);

        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(null);

        aniRotateAnim.setFillAfter(true);
        aniRotateAnim.setFillEnabled(true);
        aniRotateAnim.setFillBefore(false);

        aniRotateAnim.setInterpolator(LanneVel.getContext(),
                android.R.anim.linear_interpolator);
        // A repeat count of -1 is Animation.INFINITE, so the spin keeps repeating while the dialog
        // exists.
        aniRotateAnim.setRepeatCount(-1);
        aniRotateAnim.setRepeatMode(-1);

        rotateImageview.startAnimation(aniRotateAnim);

        dialog.setContentView(loadingView);
    }

    /**
     * Loads the four shared slide animations through CfUtility. Because the fields are static, the
     * newest screen's onCreate overwrites the set for all screens.
     */
    private void initAnimation() {
        slideTopIn = CfUtility.setAnimation(R.anim.abc_slide_in_top);
        slideTopOut =  CfUtility.setAnimation(R.anim.abc_slide_out_top);
        slideBottomIn =  CfUtility.setAnimation(R.anim.abc_slide_in_bottom);
        sliderBottomOut =  CfUtility.setAnimation(R.anim.abc_slide_out_bottom);
    }

    /**
     * Compares the class name of the top activity in the most recent task with className, ignoring
     * case. Any exception, such as an empty task list, is logged and reported as false, and the
     * in-app alert check then fails.
     */
    private static boolean isActivityOnTop(Context context, String className) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return activityManager.getRunningTasks(1).get(0).topActivity.getClassName().equalsIgnoreCase(className);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Wraps the current content into the navigation drawer layout.
     */
    private void moveDrawerToTop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DrawerLayout drawer = (DrawerLayout) inflater.inflate(R.layout.activity_main, null);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // The decor view's first child is the window's current content. It is removed from the
        // decor before it goes into the drawer's container, because a view can have only one
        // parent and addView throws otherwise.
        View child = decor.getChildAt(0);
        decor.removeView(child);
        LinearLayout container = (LinearLayout) drawer.findViewById(R.id.container);
        container.addView(child, 0);
        View navigationDrawer = drawer.findViewById(R.id.navigation_drawer);
        drawer.setFocusable(true);
        drawer.setFocusableInTouchMode(true);
        // The drawer now holds the old content at index 0 of its container and becomes the decor's
        // new child.
        decor.addView(drawer);
        navigationDrawer.setClickable(true);
        navigationDrawer.setFocusable(true);
    }

    /**
     * Registers several loading requests at once. It adds instances - 1 here and one more in the
     * call chain below, so instances = 3 needs three stopDownloadProgressing calls before the
     * dialog closes.
     */
    public void showDownloadProgressing(int instances, String message, Activity activity)
    {
        mDownloadInstances += ( instances -1 );
        showDownloadProgressing(message, activity);
    }

    /**
     * Rebuilds the dialog if an earlier stop nulled it, because loadinTV belongs to the dialog
     * that initDialog built. The message is set before the dialog is shown.
     */
    public void showDownloadProgressing(String message, Activity activity)
    {
        if(dialog == null){
            initDialog();
        }
        loadinTV.setText(message);
        showDownloadProgressing(true, activity);
    }

    /**
     * With a null activity nothing happens and nothing is counted. cancelable only controls
     * touches outside the dialog; the back key still cancels it because initDialog made it
     * cancelable.
     */
    public void showDownloadProgressing(boolean cancelable, Activity activity) {
        if(activity == null){
            return ;
        }
        mDownloadInstances += 1;
        if(dialog == null){
            initDialog();
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Takes away one pending request. If other requests are still counted, the dialog stays up
        // here.
        stopDownloadProgressing();
        super.onDestroy();
    }

    /**
     * Never lets the count go below 0. When it reaches 0 the dialog is cancelled and dropped, so
     * the next show rebuilds it. Example: count 2 → 1 and the dialog stays; the next call goes 1 →
     * 0 and the dialog closes; a further call leaves 0 and finds no dialog.
     */
    public void stopDownloadProgressing() {
        if(mDownloadInstances > 0 ){
            mDownloadInstances -=  1;
        }
        if (mDownloadInstances == 0 && dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        /*Animation for action bar*/
        zoomAnim = AnimationUtils.loadAnimation(LanneVel.getContext(), R.anim.zoom_in);

        // This runs after the subclass's onCreate has set its content view, so the bar and drawer
        // views can be found by id. zoomAnim is loaded first because the badge code uses it.
        if(!hideActionBar){
            setUpCustomActionBar();
        }
        if(!hideActionBar){
            setUpDrawerLayout();
        }

        // Marks the views as bound for onResume.
        isOnPostCreateCalled = true;
    }

    /**
     * Sets up the action bar for the dashboard with the given title.
     *
     * @param title
     */
    public void setUpCustomActionBarForDashboard(String title) {
        // Hides the support action bar and looks up the bar views in the activity's own layout,
        // which must contain these ids or the calls below throw NullPointerException. The inflated
        // mCustomView is not attached here.
        actionBar = getSupportActionBar();
        actionBar.hide();
        mCustomView =  LayoutInflater.from(this)
                .inflate(R.layout.action_bar, null);

        cityTextView = (TextView)findViewById(R.id.citySelectedTextView);
        cityTextView.setTypeface(CfUtility.getTypefaceMedium());
        notificationTextView = (TextView) findViewById(R.id.notificationOnActionBarTextView);
        shortListCountTextView = (TextView)findViewById(R.id.shortlistCount);
        shortlistImageView = (ImageView)findViewById(R.id.shortlistOnActionBar);
        searchImageView = (ImageView)findViewById(R.id.searchOnActionBar);
        toolBarTitleTextView = (TextView)findViewById(R.id.toolbar_title);

        // Dashboard mode shows only the title: badge, shortlist icon, city and search are hidden,
        // and none of them gets a click listener.
        shortListCountTextView.setVisibility(View.GONE);
        shortlistImageView.setVisibility(View.GONE);
        cityTextView.setVisibility(View.GONE);
        searchImageView.setVisibility(View.GONE);
        toolBarTitleTextView.setVisibility(View.VISIBLE);
        toolBarTitleTextView.setText(title);
    }

    /**
     * This method should be called in super if any of their derived class
     * wants to have custom menus.
     */
    public void setUpCustomActionBar() {
        // Same lookups as the dashboard variant, but it binds the clickable city, search and
        // shortlist controls. onClick handles the two icons, and the city text opens
        // goToCitySearch.
        actionBar = getSupportActionBar();
        actionBar.hide();
        mCustomView =  LayoutInflater.from(this)
                .inflate(R.layout.action_bar, null);

        cityTextView = (TextView)findViewById(R.id.citySelectedTextView);
        cityTextView.setTypeface(CfUtility.getTypefaceMedium());
        notificationTextView = (TextView) findViewById(R.id.notificationOnActionBarTextView);
        shortListCountTextView = (TextView)findViewById(R.id.shortlistCount);
        shortlistImageView = (ImageView) findViewById(R.id.shortlistOnActionBar);
        searchImageView = (ImageView) findViewById(R.id.searchOnActionBar);

        shortlistImageView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);

        // The post-property button is optional, so layouts without it skip this binding.
        if (findViewById(R.id.postPropertyOnActionBar) != null) {
            postPropertyView = (TextView) findViewById(R.id.postPropertyOnActionBar);
            postPropertyView.setOnClickListener(this);
        }

        // The city text comes from stored settings, so it shows the last city saved by
        // onActivityResult.
        city = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name);
        cityTextView.setText(city);

        cityTextView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goToCitySearch(CommonBaseActivity.this);
            }
        });
        }

    /** Reusable method to get the city name shown on the action bar
     * @return (cityName)
     */
    public String getCityTextFromActionBar(){
        // Finds the view again instead of trusting the field, so it works whichever variant set up
        // the bar. It returns "" only when getText gives null.
        cityTextView=(TextView)findViewById(R.id.citySelectedTextView);
        if(cityTextView.getText()!=null)
        {
            return cityTextView.getText().toString();
        }else
            return "";
    }

    /**
     * This method should be called in super if any of their derived class
     * wants to have custom menus.
     *
     * @param cityString
     */
    public void setUpCustomActionBar(String cityString) {
        // Shows cityString when it is non-null, non-empty and not the text "null" in any case;
        // otherwise it shows the stored city. Example: "NULL" → the stored city is shown.
        actionBar = getSupportActionBar();
        actionBar.hide();
        mCustomView =  LayoutInflater.from(this)
                .inflate(R.layout.action_bar, null);

        cityTextView = (TextView)findViewById(R.id.citySelectedTextView);
        cityTextView.setTypeface(CfUtility.getTypefaceMedium());
        if(cityString!=null && !cityString.equalsIgnoreCase("") && !cityString.equalsIgnoreCase("null")){
            city = cityString;
        }else{
            city = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name);
        }

        notificationTextView = (TextView) findViewById(R.id.notificationOnActionBarTextView);
        shortlistImageView = (ImageView) findViewById(R.id.shortlistOnActionBar);
        searchImageView = (ImageView) findViewById(R.id.searchOnActionBar);

        // Unlike the no-argument variant, the shortlist icon is hidden and gets no listener, and
        // shortListCountTextView is not bound here.
        searchImageView.setOnClickListener(this);

        shortlistImageView.setVisibility(View.GONE);

        if (findViewById(R.id.postPropertyOnActionBar) != null) {
            postPropertyView = (TextView) findViewById(R.id.postPropertyOnActionBar);
            postPropertyView.setOnClickListener(this);
        }
        cityTextView.setText(city);

        cityTextView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                goToCitySearch(CommonBaseActivity.this);
            }
        });

    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means it was
        // not found, so the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A force upgrade takes priority. The blocking dialog shows when the mobile-data flag
            // allows it or Wi-Fi is on; otherwise nothing shows, and the soft-upgrade path is
            // skipped as well.
            if(checkAppVersionForForceUpgrade()){
                if(CfSnapSettings.getInstance(getApplicationContext()).getBoolean(CfSettingItemNames.settings_force_upgrade_mobile_data))
                {
                    showUpgradeDialog();
                }
                else if(CfUtility.isWiFiAvailable())
                    showUpgradeDialog();
            }else{
                // The soft upgrade, app rating and in-app alert checks run only when no force
                // upgrade is flagged.
                checkAppVersionForSoftUpgrade();
            }
            int currentScreenId = AnalyticsUtils.getScreenIdFromClassName(getClass().getCanonicalName());
            // The screen flow changes only when coming back to this screen from another one, so
            // repeated resumes of the same screen keep the previous id.
            if(LanneVel.currentScreen != currentScreenId){
                LanneVel.prevScreen = LanneVel.currentScreen;
                LanneVel.currentScreen = currentScreenId;
            }

            this.previousScreenId = getIntent().getIntExtra("parent screen", 0);
            // Start of the session that onPause measures.
            startTime = System.currentTimeMillis();
            reportAnalytics(screenId, null);

            if(isOnPostCreateCalled){
                // City landing screens leave the drawer as it is; all other screens close it on
                // return.
                if(!cityLanding){
                    closeNavDrawer();
                }
                deactivateLast();
                activateMenu();
                // Logged in: refreshes the drawer greeting and syncs shortlists, except on the
                // shortlist screen itself. Logged out: clears the sync flag so the next login
                // uploads local shortlists again, and adds 0 to the stored count, which only
                // refreshes the badge.
                if(CfUtility.getLoginStatus(LanneVel.getContext())){
                    onloginStateChange();
                    if (activeId != SHORTLIST) {
                        bookmarkLocalShortlists();
                    }
                } else {
                    CfSnapSettings.getInstance().set(CfSettingItemNames.is_shortlist_sync,false);
                    updateShortListCountInSharedPreferences(0);
                }

            }
        }
        catch(Exception e) {
            // Any failure in this block is logged and sent to Crashlytics instead of crashing the
            // resume.
            e.printStackTrace();
            // add FirebaseCrash to record error report
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reads the local shortlisted property and project ids for the shared default user. If they
     * are not synced yet and any exist, it uploads them with AddBookmarkHandler; otherwise it
     * calls handleAddBookmarkResponse(true) directly, which fetches the server shortlist.
     */
    private void bookmarkLocalShortlists() {
        ArrayList<String> localPropertyList  = CfContentResolver.getInstance().fetchShortlistedProperties(LanneVel.getContext(), "default_user_id");
        ArrayList<String> localProjectList  = CfContentResolver.getInstance().fetchShortlistedProjects(LanneVel.getContext(), "default_user_id");
        // toArray with an array of the exact size fills and returns that same array.
        String[] localPropertyArray = new String[localPropertyList.size()];
        String[] ShortlistProjectArray = new String[localProjectList.size()];
        localPropertyArray = localPropertyList.toArray(localPropertyArray);
        ShortlistProjectArray = localProjectList.toArray(ShortlistProjectArray);
        if(!CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.is_shortlist_sync) && (localProjectList.size() > 0 || localPropertyList.size() > 0)) {

            CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), new Handlers.AddBookmarkHandler(CommonBaseActivity.this),
                    localPropertyArray, ShortlistProjectArray, true);
        } else
        {
            handleAddBookmarkResponse(true);
        }
    }

    /**
     * Hook for subclasses to highlight their menu entry; the base version only logs.
     */
    public void activateMenu() {
        Logger.d(CommonBaseActivity.class.getSimpleName(), "No need to activate");
    }

    /**
     * Common method to deactivate nav bar option if the current menu item is
     * selected or item selected previously has changed.
     *
     * @return
     */
    public boolean deactivateLast() {
        // Returns true and records activeId when it differs from the last screen's id, and false
        // when they match. Example: prevActiveId HOME and activeId SHORTLIST → true, and
        // prevActiveId becomes SHORTLIST.
        if (prevActiveId == activeId) {
            return false;
        } else {
            Logger.d(CommonBaseActivity.class.getSimpleName(), "No need to deactivate");
            prevActiveId = activeId;
            return true;
        }
    }

	/*
	 * Activity Results
	 */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // City picker result. The chosen item is read back from the shared parameter holder, not
        // from the result intent.
        if(requestCode == CfConstants.singleSearchCityItem) {
            Object param = PassParamsBwActivites.getInstance().getParam(
                    LanneVel.getContext());
            if(param != null) {
                if(param instanceof SingleItemSearchOutput) {
                    SingleItemSearchOutput singleItemSearchOutput = (SingleItemSearchOutput) param;
                    String cityName = singleItemSearchOutput.mOutputSearchItem.getName();
                    cityId = singleItemSearchOutput.mOutputSearchItem.getId();
                    // Only a real change, compared ignoring case, stores the new name and id,
                    // resets the search criteria and logs the change event.
                    if (!cityName.equalsIgnoreCase(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name))) {
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(
                                CfSettingItemNames.settings_city_name, cityName);
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(
                                CfSettingItemNames.settings_city_id, cityId);
                        CfUtility.resetSearchCriteria();
                        // # report GA City change event.
                        logUserHeaderClickGAEvent("cf_city_change");
                    }
                    // set CityID in SharedPreference through the city selection
                    CFCityResponse mCityList = CfUtility.getCFCityNameIdList();
                    // The id is looked up by case-insensitive name in the cached city list and
                    // replaces the picker's id. With no list or no match the picker's id is kept,
                    // and the id is stored in either case.
                    if (mCityList != null) {
                        for (CFCityResponse.CitySuggestApplicationResponse.Cities mCitiesList : mCityList.getCitySuggestApplicationResponse().getData().getCities()) {
                            if (mCitiesList.getCityName().equalsIgnoreCase(cityName)) {
                                cityId = mCitiesList.getCityId();
                                break;
                            }
                        }
                    }
                    CfSnapSettings.getInstance(LanneVel.getContext()).set(
                            CfSettingItemNames.settings_city_id, cityId);

                    reportCityChangeToTracker();

                    // cityTextView exists only when the action bar was bound.
                    if(!hideActionBar){
                        cityTextView.setText(cityName);
                    }
                }
            }
        }

        // After a successful login, currentPage decides the follow-up: the post-property form or
        // the dashboard. Any other value only refreshes the drawer greeting.
        if (requestCode == CfConstants.loginActivityRequestCode && resultCode  == Activity.RESULT_OK ) {
            onloginStateChange();
            if(currentPage == POST_PROPERTY){

                reportAnalytics(AnalyticsConstants.GLOBAL_LISTYOURPROPERTY_EVENT, null);
                Intent myIntent = new Intent(
                        LanneVel.getContext(),
                        ListYourPropertyActivity.class);
                myIntent.putExtra("PostPropertySubmit", "menu");
                doTheNeedfull(myIntent);
                AnalyticsUtils.reportMenuActionToTracker("post property", AnalyticsEventReporter.ActionsSource.Menu.toString(), screenId, previousScreenId);

            }
            else if(currentPage == MANAGE_POST){

                Intent myIntent = new Intent(
                        LanneVel.getContext(),
                        QHDashboardActivity.class);
                myIntent.putExtra("dashboard", 0);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                doTheNeedfull(myIntent);
                AnalyticsUtils.reportMenuActionToTracker("dashboard", AnalyticsEventReporter.ActionsSource.Menu.toString(), screenId, previousScreenId);
            }

        }

        // The settings screen returns "login" = true to ask for a logout. loginLogout then finds
        // the stored token and logs out.
        if (requestCode == CfConstants.logoutActivityRequestCode) {
            if (intent != null) {
                boolean logout = intent.getBooleanExtra("login", false);
                if (logout) {
                    loginLogout();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second back leaves the screen.
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Logs the user out if logged in, otherwise opens the login screen.
     */
    public void loginLogout() {
        // When offline, nothing happens except the network dialog.
        if (!CfUtility.isNetworkAvailable(LanneVel.getContext())) {
            CfUtility.showNetworkDialog(this);
            return;
        }
        Logger.d("Cf", "Login clicked");
        // The token is read and then cleared before the branch, so the local session ends whatever
        // the logout call below returns.
        String authToken = CfSnapSettings.getInstance(LanneVel.getContext())
                .getString(CfSettingItemNames.settings_authorization_token);
        CfSnapSettings.getInstance(LanneVel.getContext()).set(
                CfSettingItemNames.settings_authorization_token,
                "");

        // Logged in: one count is added here and one more inside showDownloadProgressing, two in
        // all. handleLogout takes both away on success or error, so the dialog closes.
        if(authToken != null && authToken.length() > 0)
        {
            /*
             * Logout code, call logout api
             */
            mDownloadInstances++;
            CFNetworkInterface.logoutUser(LanneVel.getContext(), new LogOutHandler(this), authToken);

            showDownloadProgressing("Logging out "+
                            (String)CfSnapSettings.getInstance(LanneVel.getContext())
                                    .getString(CfSettingItemNames.settings_user_name), CommonBaseActivity.this);

            // clear preference data.
            CfUtility.clearStoredPreferenceData();
            // Global caches of user data are emptied; propertyListGlobal is checked for null
            // first.
            LanneVel.requirementDetailListGlobal.clear();
            LanneVel.userDetailsGlobal.clear();
            if(LanneVel.propertyListGlobal != null) {
                LanneVel.propertyListGlobal.clear();
            }
            onloginStateChange();
            // MainActivity opens on the home tab in a fresh, cleared task, and doTheNeedfull may
            // also finish this screen.
            Intent i = new Intent(CommonBaseActivity.this, MainActivity.class);
            i.putExtra("tab", "home");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            doTheNeedfull(i);

        }else {
            // Logged out: login opens for a result, so onActivityResult can run the post-login
            // follow-up.
            Intent i = new Intent(LanneVel.getContext(),
                    LoginActivity.class);
            i.putExtra("isLoginKey", true);
            startActivityForResult(i,CfConstants.loginActivityRequestCode);

            // This screen stays open so that the login result comes back to it.
            if (activeId != HOME && activeId != SEARCH && activeId != homePage) {
                // onActivityResult reads currentPage under the login request to open the
                // post-property form after a successful login.
                if (activeId == POST_PROPERTY) {
                    currentPage = POST_PROPERTY;
                }
            }
        }
        // Adding 0 to the stored shortlist count only refreshes the static count and the badge.
        updateShortListCountInSharedPreferences(0);
    }

    /**
     * Starts the intent, then finishes this screen unless it is home, search or homePage. Those
     * screens stay at the bottom of the back stack, so two screens do not keep reopening each
     * other.
     */
    private void doTheNeedfull(Intent i) {
            this.startActivity(i);
            // put logical check for home page for avoiding recursive close button flow
            // Do not let be there recursive flow of the app as activity homes to each other.
            if (activeId != HOME && activeId != SEARCH && activeId != homePage) {
                finish();
            }
    }

    /**
     * Static nested class, so it holds no hidden reference to an outer activity. BaseHandler
     * passes in the activity, which must be a CommonBaseActivity for the cast below, and messages
     * for a finishing activity are dropped.
     */
    public static class LogOutHandler extends BaseHandler
    {

        public LogOutHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            if(activity.isFinishing() != true) {
                ((CommonBaseActivity) activity).handleLogout(msg);
            }
        }
    }

    /**
     * Handles the logout call's messages. DID_START only logs. DID_SUCCEED and DID_ERROR both
     * release the loading counts; success also clears the stored user fields, reports the logout,
     * clears shortlist data and restarts on the home tab.
     */
    private void handleLogout(Message msg) {
        switch(msg.what)
        {
            case BaseHandler.DID_START:
                Logger.d("Login", "DID_START logoutHandler");
                break;

            case BaseHandler.DID_SUCCEED:
                Logger.d("Login", "DID_SUCCEED logoutHandler of msg:"+ msg.obj);
                // This decrement plus the one inside stopDownloadProgressing matches the two
                // counts that loginLogout added, so the count reaches 0 and the dialog closes.
                mDownloadInstances -= 1;
                stopDownloadProgressing();
                showToast(LanneVel.getContext(), "Logout Successful");
                // set some param to empty string so that used can again login
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_lyp_object,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_name,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_email,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_phone,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_type,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_name_login,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_email_login,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_phone_login,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_type_login,
                                "");

                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_isdcode,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_allow_broker_call,
                                false);
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_is_mobile_verified,
                                false);
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_type_login,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_id,
                                "");

                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_cf_user_id,
                                "");
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_user_credits,
                                "");
                // Setting activeListingCount to empty
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_active_listing_count,
                                "");
                // Report logout event to analytics tracker
                reportAnalytics(AnalyticsConstants.GLOBAL_LOGOUT_EVENT, null);
                CfUtility.clearShortlistData();

                // directToHomePage finishes this activity, so nothing should be added after it.
                directToHomePage();

                break;

            case BaseHandler.DID_ERROR:
                mDownloadInstances -= 1;
                stopDownloadProgressing();
                break;

        }
    }

    /**
     * Restarts MainActivity on the home tab through bringTheNeededPageFromCitySelection, passing
     * the stored city name.
     */
    public void directToHomePage(){
        bringTheNeededPageFromCitySelection(
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .getString(CfSettingItemNames.settings_city_name),
                "home");
    }

    /**
     * Opens MainActivity on the given tab as the root of a new, cleared task, with no transition
     * animation, and finishes this screen.
     */
    public void bringTheNeededPageFromCitySelection(String cityName, String tab) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        finish();
    }

    /**
     * Logged in means the stored token is non-null and non-empty, so the empty token left by a
     * logout counts as logged out.
     */
    public static Boolean getLoginStatus(Context context)
    {
        String authTokenStr = CfSnapSettings.getInstance(context)
                .getString(
                        CfSettingItemNames.settings_authorization_token);
        if (authTokenStr != null && authTokenStr.length() > 0) {
            return Boolean.TRUE;
        }
        else
            return Boolean.FALSE;
    }

    /* Post Your Property */
    public void actionOnListYourProperty() {
        // Opens the property form; doTheNeedfull may finish this screen afterwards.
        Intent postPropertyIntent = new Intent(LanneVel.getContext(),
                ListYourPropertyActivity.class);
        postPropertyIntent.putExtra("PostPropertySubmit", "menu");
        doTheNeedfull(postPropertyIntent);
        AnalyticsHelper.updateMapValue(5, "Home");
    }

    public void actionOnSearch() {
        String cityName="";
        cityTextView = (TextView)findViewById(R.id.citySelectedTextView);
        if(cityTextView.getText()!=null)
            cityName=cityTextView.getText().toString();
        Logger.i("Test City"," "+cityName);

        Intent intent=new Intent(this,SearchFilterActivity.class);

        // The action-bar city is passed as a deep-link city only when it is non-empty, in the
        // default city list and different from the stored city.
        if(cityName!=null && !cityName.equalsIgnoreCase("") && CfUtility.isCityinDefaultCityList(cityName) && !cityName.equalsIgnoreCase(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name))){
            intent.putExtra("deep linking",true);
            intent.putExtra("deeplink city",cityName);
        }
        // The form-open event is logged unless searchClickOnActionBar is set, and the flag is
        // cleared after each use.
        if (!searchClickOnActionBar) {
            // Reporting search form open GA event
            logUserHeaderClickGAEvent("cf_search_form_open");
        }
        searchClickOnActionBar = false;
        startActivity(intent);
        overridePendingTransition(R.anim.anim_on_search, R.anim.no_anim);
    }

    private boolean searchClickOnActionBar = false;
    /**
     * Empty hook that the search icon on the bar calls; subclasses override it to show their
     * search.
     */
    public void showHomeScreenSearch(){
    }

    // Nav drawer click handling.
    @Override
    public void onClick(View v) {
        // Every click first closes the drawer. category and newScreenId start unset; each case
        // that should be reported sets one or both, and the reporting after the switch runs only
        // for the values that were set.
        String category = null;
        int newScreenId = 0;
        closeNavDrawer();

        switch (v.getId()) {
            case R.id.posting_my_requirement:
                // Each case that opens a screen skips when this screen already is the target, so
                // tapping the current entry only closes the drawer.
                if(activeId != POST_REQUIREMENT){
                    Intent requirementIntent = new Intent(LanneVel.getContext(), PostRequirementActivity.class);
                    requirementIntent.putExtra("PostRequirementKey", "SetAlert");
                    doTheNeedfull(requirementIntent);
                    category = "post requirement";
                }
                break;
            case R.id.posting_a_property:
                // The event label ends in _logged-out when the stored token is empty and in
                // _logged-on otherwise.
                AnalyticsHelper.reportUserActionToAnalytics(this,"cf_android","cf_post_ad_initiate",
                        "cf_left_menu"+(TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_authorization_token))?"_logged-out":"_logged-on"));
                actionOnListYourProperty();
                category = "post property";
                break;
            case R.id.setting:
                Intent settingsIntent = new Intent(this, NewSetting.class);
                // Settings opens for a result under the logout code, so a logout chosen there
                // comes back to onActivityResult.
                startActivityForResult(settingsIntent, CfConstants.logoutActivityRequestCode);
                category = "setting";
                break;
            case R.id.feedback:
                // Stores the feedback time and reports the help screen; no screen is opened here.
                CfSnapSettings.getInstance(LanneVel.getContext()).set(
                        CfSettingItemNames.settings_feedback_timestamp,
                        System.currentTimeMillis());
                reportAnalytics(AnalyticsConstants.GLOBAL_HELP_AND_FEEDBACK_SCREEN, null);
                newScreenId = AnalyticsConstants.GLOBAL_FEEDBACK_SCREEN;
                category = "feedback";
                break;
            case R.id.rate:
                newScreenId = AnalyticsConstants.GLOBAL_RATE_SCREEN;
                goToStore();
                category = "rate app";
                break;
            case R.id.shortlist:
                if(activeId!=SHORTLIST)
                {
                    Intent shortlistIntent = new Intent(this, NewShortListActivity.class);
                    shortlistIntent.putExtra("user_id", "default_user_id");
                    doTheNeedfull(shortlistIntent);
                    category = "shortlist";
                }
                break;
            case R.id.managing_my_post:
                if(activeId!=MANAGE_POST) {
                    goToDashboard();
                    category = "dashboard";
                }
                break;
            case R.id.share:
                newScreenId = AnalyticsConstants.GLOBAL_SHARE_SCREEN;
                shareThisApp();
                category = "share app";
                break;
            // A logged-in user gets the settings screen; a logged-out user goes through
            // loginLogout, which opens login.
            case R.id.login:
                String authTokenStr = CfSnapSettings.getInstance(LanneVel.getContext())
                        .getString(CfSettingItemNames.settings_authorization_token);
                if (authTokenStr!=null && authTokenStr.length() > 0) {
                    // User logged in show info
                    Intent loggedInSettingsIntent = new Intent(this,NewSetting.class);
                    startActivityForResult(loggedInSettingsIntent, CfConstants.logoutActivityRequestCode);
                    category = "setting";
                }
                else
                {
                    loginLogout();
                    category = "login";
                }
                break;

            case R.id.home:
            case R.id.cflogo:
                // From search or post property, home opens MainActivity in a cleared task; on home
                // itself it does nothing. From every other screen it goes through
                // bringTheNeededPageFromCitySelection, which finishes this screen.
                MainActivity.isFromLhsMenu = true;
                if(activeId == SEARCH || activeId == HOME ||activeId == POST_PROPERTY ) {
                    if (!(activeId == HOME)) {
                        Intent i = new Intent(this, MainActivity.class);
                        i.putExtra("tab", "home");

                        i.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        doTheNeedfull(i);
                        category = "home";
                    }

                }
                else{
                    bringTheNeededPageFromCitySelection(
                            CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name),
                            "home");
                    category = "home";
                }
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchFilterActivity.class);
                startActivity(intent);
                category = "search";
                break;
            case R.id.callus:
                newScreenId = AnalyticsConstants.GLOBAL_CALL_CF_SCREEN;
                // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission; the
                // chooser lets the user pick the app.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // set the data for the intent as the phone number.
                callIntent.setData(Uri.parse("tel:080 0000 0000"));
                // Add flags to give necessity to start a new task
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Start the activity with user choice dialog
                startActivity(Intent.createChooser(callIntent, "Call Using..."));
                category = "call us";
                break;
            case R.id.postPropertyOnActionBar:
                AnalyticsHelper.reportUserActionToAnalytics(this,"cf_android","cf_post_ad_initiate",
                        "cf_home_header"+(TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_authorization_token))?"_logged-out":"_logged-on"));
                actionOnListYourProperty();
                break;
            case R.id.shortlistOnActionBar:
                // Unlike the drawer entry, this passes the caller's class name and does not finish
                // this screen.
                if(activeId != SHORTLIST) {
                    String activityName = getLocalClassName();
                    Intent shortlistIntent = new Intent(this, NewShortListActivity.class);
                    shortlistIntent.putExtra("user_id", "default_user_id");
                    shortlistIntent.putExtra("className", activityName);
                    shortlistIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(shortlistIntent);
                    // # report Header Shortlist icon Click Event
                    logUserHeaderClickGAEvent("cf_shortlist_open");
                    category = "shortlist";
                }
                break;
            case R.id.searchOnActionBar:
                showHomeScreenSearch();
                break;
        }
        // Both the menu tracker and the user-action report get the category. The action label is
        // "cf_left_menu" followed by the category, for example cf_left_menushortlist.
        if(category != null) {
            // set the category and action of the event to report.
            AnalyticsUtils.reportMenuActionToTracker(category, AnalyticsEventReporter.ActionsSource.Menu.toString(), screenId, previousScreenId);
            // call the reporting event
            new AnalyticsHelper(this);
            AnalyticsHelper.reportUserActionToAnalytics(CommonBaseActivity.this, "cf_android", "cf_left_menu", "cf_left_menu"+category);
        }
        // Entries that open no screen of this app still move the global screen flow to their
        // analytics id and report it.
        if(newScreenId != 0){
            LanneVel.prevScreen = LanneVel.currentScreen;
            LanneVel.currentScreen = newScreenId;

            // this for the screen flow.
            AnalyticsUtils.reportToAnalytics(4706, null, 0, 0);
        }
    }

    /**
     * This method is to show alert dialog with single button. (purely alert)
     *
     * @param message
     * @param okText
     */
    public void singleButtonAlertDialog(String message, String okText) {
        // The dialog cannot be cancelled, so only the button closes it. The button clears isShown
        // and marks the alert seen, and checkForAlert then refuses that alert from then on.
        AlertDialog.Builder alertbox = new AlertDialog.Builder(
                CommonBaseActivity.this);
        alertbox.setMessage(message);

        alertbox.setCancelable(false);
        alertbox.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            // do something when the button is clicked
            public void onClick(DialogInterface arg0, int arg1) {
                isShown = false;
                CfSnapSettings.getInstance(getApplicationContext())
                        .set(CfSettingItemNames.settings_app_alert_seen, true);
            }
        });

        AlertDialog alert = alertbox.create();
        alert.show();
    }

    /**
     * Reads the force-upgrade flag from stored settings; onResume blocks the screen when it is
     * true.
     */
    public boolean checkAppVersionForForceUpgrade() {
        return CfSnapSettings.getInstance(LanneVel.getContext())
                .getBoolean(CfSettingItemNames.settings_force_upgrade_app);
    }

    /**
     * Runs only when no force upgrade is flagged. With the soft-upgrade flag set, a stored
     * timestamp decides between starting the wait, showing the upgrade prompt, or checking the
     * in-app alert.
     */
    public void checkAppVersionForSoftUpgrade(){

        if(CfSnapSettings.getInstance(LanneVel.getContext())
                .getBoolean(
                        CfSettingItemNames.settings_soft_upgrade_app)) {

            long newAppVersionTimeStamp = CfSnapSettings.getInstance(LanneVel.getContext())
                    .getLong(
                            CfSettingItemNames.settings_appversion_timestamp);

            long currentTs = System.currentTimeMillis();

            // First pass after the flag appears: it stores the current time and checks app rating
            // instead of prompting.
            if(newAppVersionTimeStamp==0) // reset the last updated time stamp.
            {
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(
                                CfSettingItemNames.settings_appversion_timestamp,
                                System.currentTimeMillis());
                checkAndShowAppRatingDialog(); // check for app rating

            }else if(currentTs - newAppVersionTimeStamp > 720000L) { // show app upgrade dialog here
                // More than 720000 ms (12 minutes) after the stored time, the upgrade prompt shows
                // and the wait restarts. Example: stored at t and resumed at t + 13 minutes →
                // prompt; resumed at t + 5 minutes → the alert check runs instead.
                String new_version_msg = CfSnapSettings.getInstance(LanneVel.getContext())
                        .getString(
                                CfSettingItemNames.settings_app_upgrade_msg);
                // A stored message overrides the default resource text.
                if(TextUtils.isEmpty(new_version_msg))
                    new_version_msg = getResources().getString(R.string.new_version_available);
                showDialog(new_version_msg, getResources().getString(R.string.later), getResources().getString(R.string.upgrade), ACTION_PLAY_STORE);

                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(
                                CfSettingItemNames.settings_appversion_timestamp,
                                System.currentTimeMillis());
            }else {
                // During the wait, the in-app alert may show instead.
                if(checkForAlert()){
                    showAlert(CfSnapSettings.getInstance(getApplicationContext())
                            .getString(CfSettingItemNames.settings_app_alert), CfSnapSettings.getInstance(getApplicationContext())
                            .getString(CfSettingItemNames.settings_app_alert_action));
                }
            }
        }
        else{

            // With no soft upgrade flagged, only the in-app alert check runs.
            if(checkForAlert()){

                showAlert(CfSnapSettings.getInstance(getApplicationContext())
                        .getString(CfSettingItemNames.settings_app_alert), CfSnapSettings.getInstance(getApplicationContext())
                        .getString(CfSettingItemNames.settings_app_alert_action));
            }
        }
    }

    /**
     * True only when all of these hold: MainActivity is on top of the recent task, no alert is up,
     * this screen is HOME, the alert was not marked seen, and alert text exists. If any check
     * fails, no alert shows.
     */
    public boolean checkForAlert(){
        String app_alert = CfSnapSettings.getInstance(LanneVel.getContext())
                .getString(
                        CfSettingItemNames.settings_app_alert);

        boolean dont_show_again = CfSnapSettings.getInstance(LanneVel.getContext())
                .getBoolean(
                        CfSettingItemNames.settings_app_alert_seen);
        if(isActivityOnTop(LanneVel.getContext(), MainActivity.class.getCanonicalName()) && !isShown && activeId == HOME && !dont_show_again && !TextUtils.isEmpty(app_alert))
        {
            return true;
        }else{
            return false;
        }
    }

    /**
     * isShown is set before the dialog, so other screens resuming meanwhile skip the alert. An
     * empty or "false" action gives a plain OK dialog; known action keys get Cancel plus a button
     * for that action; unknown keys also get the OK dialog.
     */
    private void showAlert(String message, String action){
        isShown=true;
        if(TextUtils.isEmpty(action) || action.equalsIgnoreCase("false")){
            singleButtonAlertDialog(message, getResources().getString(R.string.ok));
        }else{
            switch (action) {
                case STORE:
                    showDialog(message, getResources().getString(R.string.cancel), getString(R.string.go_to_store), ACTION_PLAY_STORE);
                    break;
                case SIGNUP:
                    showDialog(message, getResources().getString(R.string.cancel), getResources().getString(R.string.sign_up), ACTION_SINGUP);
                    break;
                case DASHBOARD:
                    showDialog(message, getResources().getString(R.string.cancel), getResources().getString(R.string.dashboard), ACTION_DASHBOARD);
                    break;
                case LOGIN:
                    showDialog(message, getResources().getString(R.string.cancel), getResources().getString(R.string.login), ACTION_LOGIN);
                    break;
                case FORGOT_PASSWORD:
                    showDialog(message, getResources().getString(R.string.cancel), getResources().getString(R.string.change_psw), ACTION_FORGOT_PASSWORD);
                    break;
                case POST_REQ:
                    showDialog(message, getResources().getString(R.string.cancel), getResources().getString(R.string.post_req), ACTION_POST_REQ);
                    break;
                case POST_AD:
                    showDialog(message, getResources().getString(R.string.cancel), getResources().getString(R.string.post_ad), ACTION_POST_AD);
                    break;
                default:
                    singleButtonAlertDialog(message, getResources().getString(R.string.ok));
                    break;
            }
        }
    }


    /**
     * Two-button dialog that back and outside touches cannot cancel. whichOne picks what the
     * positive button does and which settings each button marks.
     */
    public void showDialog(String message, String negativeButton, String positiveButton, final int whichOne){

        AlertDialog.Builder alertbox;
        // Release strings starting with "2" use the plain builder; all others use the two-argument
        // constructor.
        if(Build.VERSION.RELEASE.startsWith("2")){
            alertbox = new AlertDialog.Builder(CommonBaseActivity.this);
        }else{
            alertbox = new AlertDialog.Builder(CommonBaseActivity.this, 3);
        }
        alertbox.setMessage(message);
        alertbox.setCancelable(false);

        alertbox.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            // do something when the button is clicked

            public void onClick(DialogInterface arg0, int arg1) {
                // Positive: closes the dialog, marks the alert seen and clears isShown before
                // acting, so this alert does not return.
                arg0.cancel();
                CfSnapSettings.getInstance(getApplicationContext())
                        .set(CfSettingItemNames.settings_app_alert_seen, true);
                isShown = false;

                switch (whichOne) {
                    case ACTION_SINGUP: {
                        if(activeId!= SIGN_UP){
                            Intent i= new Intent(LanneVel.getContext(), SignUpActivity.class);
                            doTheNeedfull(i);
                        }
                        break;
                    }
                    case ACTION_PLAY_STORE:
                        // The store prompt also restarts the soft-upgrade wait.
                        goToStore();
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_appversion_timestamp, System.currentTimeMillis());
                        break;
                    case ACTION_LOGIN: {
                        CommonBaseActivity activity = CommonBaseActivity.this;
                        Intent i= new Intent(activity, LoginActivity.class);
                        i.putExtra("isLoginKey", true);
                        // Login opens for a result; currentPage, if set earlier, picks the
                        // follow-up in onActivityResult.
                        activity.startActivityForResult(i,CfConstants.loginActivityRequestCode);
                        break;
                    }
                    case ACTION_FORGOT_PASSWORD:
                        if(activeId!= FORGOT_PWD){
                            Intent loginIntent = new Intent(LanneVel.getContext(), ForgotPasswordActivity.class);
                            doTheNeedfull(loginIntent);
                        }
                        break;
                    case ACTION_DASHBOARD:
                        if(activeId != MANAGE_POST) {
                            if(getLoginStatus(LanneVel.getContext())) {
                                Intent dashboardIntent = new Intent(LanneVel.getContext(), QHDashboardActivity.class);
                                dashboardIntent.putExtra("dashboard", 0);
                                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                doTheNeedfull(dashboardIntent);
                            } else {
                                // The chained login dialog plus currentPage = MANAGE_POST make
                                // a successful login open the dashboard.
                                showDialog(getResources().getString(R.string.account_login_msg), getResources().getString(R.string.cancel), getResources().getString(R.string.login), ACTION_LOGIN);
                                currentPage = MANAGE_POST;
                            }
                        }
                        break;
                    case ACTION_POST_AD:
                        AnalyticsHelper.reportUserActionToAnalytics(getApplicationContext(),"cf_android","cf_post_ad_initiate",
                                "cf_home_dynamic_alert"+(!TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_authorization_token))?"_logged-on":"_logged-out"));
                        actionOnListYourProperty();

                        break;
                    case ACTION_POST_REQ:
                        if(activeId != POST_REQUIREMENT) {
                            Intent requirementIntent = new Intent(LanneVel.getContext(), PostRequirementActivity.class);
                            requirementIntent.putExtra("PostRequirementKey", "SetAlert");
                            doTheNeedfull(requirementIntent);
                        }
                        break;
                }
            }
        });

        // Negative: clears isShown, and most actions also mark the alert seen. ACTION_DASHBOARD
        // has no case here, so cancelling it leaves that alert able to show again.
        alertbox.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            // do something when the button is clicked
            public void onClick(DialogInterface arg0, int arg1) {
                isShown = false;
                switch (whichOne){
                    // Cancelling the store prompt also restarts the 12-minute soft-upgrade wait.
                    case ACTION_PLAY_STORE:
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_appversion_timestamp, System.currentTimeMillis());
                        CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_app_alert_seen, true);
                        break;
                    case ACTION_LOGIN:
                    case ACTION_FORGOT_PASSWORD:
                    case ACTION_POST_AD:
                    case ACTION_POST_REQ:
                    case ACTION_SINGUP:
                        CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_app_alert_seen, true);
                        break;
                }
            }
        });

        AlertDialog alert = alertbox.create();
        alert.show();

    }

    /**
     * A plain share intent with no chooser; if no app handles text/plain, startActivity throws
     * ActivityNotFoundException.
     */
    public void shareThisApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_content));
        startActivity(sharingIntent);
    }

    /**
     * Tries the market URL resource first and, when no app can open it, the fallback URL. The
     * fallback start sits outside the try.
     */
    public void goToStore() {
        Intent marketIntent=new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(getResources().getString(R.string.app_market_url)));
        try{
            startActivity(marketIntent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();

            marketIntent.setData(Uri.parse(getResources().getString(R.string.app_market_exception_url)));
            startActivity(marketIntent);
        }

    }

    /**
     * Closes the navigation drawer.
     */
    public void closeNavDrawer() {
        // drawerLayout is bound only when the action bar is shown, so this returns early
        // otherwise.
        if(hideActionBar){
            return;
        }
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Checks for null, unlike closeNavDrawer, so onBackPressed also works on screens without a
     * drawer.
     */
    private boolean isNavDrawerOpen(){
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            return true;
        }
        return false;
    }

    public void setUpDrawerLayout() {
        // The content must contain drawer_layout and all the menu ids below; each lookup result is
        // used directly, so a missing id throws.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
            }

            @Override
            public void onDrawerOpened(View arg0) {
            }

            @Override
            public void onDrawerClosed(View arg0) {
            }
        });
        // The burger icon toggles the drawer and logs an open event only when it opens it.
        findViewById(R.id.navigationMenuBurgerImageView).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                if(drawerLayout.isDrawerOpen(Gravity.START)) {
                    closeNavDrawer();
                }
                else {
                    drawerLayout.openDrawer(Gravity.START);

                    // this for the GA event category and action
                    logDrawerOpenGAEvent();


                }
            }
        });

        // This runs after setUpCustomActionBar in onPostCreate, so the bar's shortlist icon ends
        // up hidden.
        findViewById(R.id.shortlistOnActionBar).setVisibility(View.GONE);
        findViewById(R.id.shortlistOnActionBar).setOnClickListener(this);
        accountMenu = (LinearLayout)findViewById(R.id.account_settings);
        loginTv = (TextView)findViewById(R.id.login);
        loginTv.setOnClickListener(this);
        setting = (ImageView)findViewById(R.id.setting);
        setting.setOnClickListener(this);
        // Called right after loginTv is bound, because onloginStateChange returns early while
        // loginTv is null.
        onloginStateChange();

        mScrollview = (ScrollViewExt)this.findViewById(R.id.scroll);

        home = (TextView)findViewById(R.id.home);
        home.setOnClickListener(this);
        search = (TextView)findViewById(R.id.search);
        search.setOnClickListener(this);
        posting_my_requirement = (TextView)findViewById(R.id.posting_my_requirement);
        posting_my_requirement.setOnClickListener(this);

        posting_a_property =(TextView)findViewById(R.id.posting_a_property);
        posting_a_property.setOnClickListener(this);

        cflogo=(ImageView)findViewById(R.id.cflogo);
        cflogo.setOnClickListener(this);

        managing_my_post = (TextView)findViewById(R.id.managing_my_post);
        managing_my_post.setOnClickListener(this);
        shortlist =(LinearLayout)findViewById(R.id.shortlist);
        shortlist.setOnClickListener(this);

        // The shortlist drawer entry gets its listener but stays hidden.
        shortlist.setVisibility(View.GONE);

        share = (LinearLayout)findViewById(R.id.share);
        share.setOnClickListener(this);

        rate = (LinearLayout)findViewById(R.id.rate);
        rate.setOnClickListener(this);

        feedback = (LinearLayout)findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        callUsLayout= (TextView)findViewById(R.id.callus);
        // On devices that cannot place calls the entry is disabled, so its clicks never reach
        // onClick.
        if(CfUtility.isCallPossibleInThisDevice()) {
            callUsLayout.setOnClickListener(this);
        }else{
            callUsLayout.setEnabled(false);
        }
    }

    /**
     * wrap the startActivity() method for providing the parent screen id of the screen calling it
     */
    @Override public void startActivity(Intent intent){
        // Every intent from this screen carries its screenId as "parent screen", which the next
        // screen reads as previousScreenId. A null intent is ignored instead of passed on.
        if(intent != null) {
            intent.putExtra("parent screen", screenId);
            super.startActivity(intent);
        }
    }

    @Override public void startActivityForResult(Intent intent, int requestCode){
        if(intent != null) {
            // Same tagging for result requests; requestCode is passed on unchanged.
            intent.putExtra("parent screen", screenId);
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * code to take the user to the QH dashboard screen
     */

    public void startQHDashboardActivity(){
        // Same flow as goToDashboard, but skipped on the dashboard itself. The login prompt sets
        // currentPage so that a successful login opens the dashboard.
        if(activeId != MANAGE_POST) {
            if(getLoginStatus(LanneVel.getContext())) {
                Intent dashboardIntent = new Intent(LanneVel.getContext(), QHDashboardActivity.class);
                dashboardIntent.putExtra("dashboard", 0);
                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                doTheNeedfull(dashboardIntent);
            } else {
                showDialog("Please log  in to your account", "Cancel", "Log In", ACTION_LOGIN);
                currentPage = MANAGE_POST;
            }
        }
    }

    /**
     * Marks the initial config, builds one search item per known city with the id "NA" and the
     * current city as the preselected item, and hands them over through the shared parameter
     * holder before opening the picker for a result. onActivityResult then resolves the real city
     * id by name.
     */
    public void goToCitySearch(Activity activity){
        CfSnapSettings.getInstance(LanneVel.getContext())
                .set(
                        CfSettingItemNames.settings_initial_config,
                        "true");
        City[] citiesList = CfUtility.getCityList();
        SingleItemSearchInput singleItemSearchInput = new SingleItemSearchInput();
        ArrayList<SearchItem> searchItemList = new ArrayList<SearchItem>();

        for(int i=0; i< citiesList.length; i++){
            SearchItem searchItem = new SearchItem("NA", citiesList[i].getName(), null);
            searchItemList.add(searchItem);
        }

        singleItemSearchInput.mInputSearchItemList = searchItemList;
        singleItemSearchInput.mHintText = "Search";
        String currentCity = CfSnapSettings.getInstance(LanneVel.getContext())
                .getString(CfSettingItemNames.settings_city_name);
        SearchItem searchItem  = new SearchItem("NA", currentCity, null);
        singleItemSearchInput.mInitialSelectedItem = searchItem;

        Intent intent = new Intent(activity,SingleItemSearch.class);
        PassParamsBwActivites.getInstance() .setParam(
                LanneVel.getContext(),
                singleItemSearchInput);
        startActivityForResult(intent, CfConstants.singleSearchCityItem);

        overridePendingTransition(R.anim.slide_from_top, R.anim.no_anim);

    }

    /**
     * Adds newCount to the stored count, writes it back, then copies it into the static count and
     * redraws the badge. Example: stored 5 and newCount 2 → stored 7 and badge 7; newCount 0 only
     * refreshes.
     */
    public void updateShortListCountInSharedPreferences(int newCount) {
        int currentShortListCount = CfSnapSettings.getInstance(
                getApplicationContext()).getInt(
                CfSettingItemNames.settings_shortlist_count
        );
        currentShortListCount = currentShortListCount + newCount;

        Logger.d("Shared Preferences" ,"Updated currentShortListCountInSharedPreferences "+ currentShortListCount);
        CfSnapSettings.getInstance(getApplicationContext()).set(
                CfSettingItemNames.settings_shortlist_count,
                currentShortListCount);
        setShortListCount(currentShortListCount);
        updateShortListCountInView();

    }

    /**
     * Changes only the static count, not stored settings, and redraws the badge; both steps are
     * skipped when there is no action bar.
     */
    public void incrementAndUpdateShortListCount(int newCount)
    {
        if( !hideActionBar ) {
            updateShortListCount(newCount);
        }
        if( hideActionBar == false ) {
            updateShortListCountInView();
        }
    }

    /**
     * msg.obj holds a String array with a timestamp at index 0 and the response body at index 1.
     * Success parses the ids, reconciles the local shortlists and returns the ids; start and error
     * return null.
     */
    public ArrayList<String> handleShortListFetch(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_START:
                Logger.d("CfSearch", "DID_START shortlistHandler");
                break;
            case BaseHandler.DID_ERROR: {
                // Error messages carry the same array and are only logged.
                String[] result = (String[]) msg.obj;
                Logger.d("CfShortList", "DID_SUCCEED shortlistHandler of ts:" + result[0] + "  response:" + result[1]);
                break;
            }
            case BaseHandler.DID_SUCCEED: {
                String[] result = (String[]) msg.obj;
                Logger.d("CfSearch", "DID_SUCCEED shortlistHandler of ts:" + result[0] + "  response:" + result[1]);
                ArrayList<String> onlineBookmarks = CfJsonParser.ParseGetShortListResponse(result[1]);
                updateShortlists(onlineBookmarks);
                return onlineBookmarks;
            }
        }
        return null;
    }

    /*
     * ================= Shortlist Property
     * ===========================================================================================
     * =
     */
    public void updateShortlists(ArrayList<String> onlineBookmarks) {
        // Makes the local shortlists match the server list. Local ids that are missing online are
        // removed, then online ids that are missing locally are added.
        ArrayList<String> localPropertyList  = CfContentResolver.getInstance().fetchShortlistedProperties(LanneVel.getContext(), "default_user_id");
        ArrayList<String> localProjectList  = CfContentResolver.getInstance().fetchShortlistedProjects(LanneVel.getContext(), "default_user_id");

        Integer shortCount = 0;

        // Remove old bookmarks that is deleted from website

        for(int i = 0; i < localPropertyList.size(); i++) {
            if(!onlineBookmarks.contains(localPropertyList.get(i)))
            {
                // remove item
                CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", localPropertyList.get(i), false);
            }
        }

        for(int i = 0; i < localProjectList.size(); i++) {
            if(!onlineBookmarks.contains(localProjectList.get(i)))
            {
                // remove item
                CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", localProjectList.get(i), false);
            }
        }

        // New ids are sorted by length: longer than 10 characters is stored as a property, 10 or
        // fewer as a project. Example: an 11-character id → property, a 7-character id → project.
        for(int i=0; i < onlineBookmarks.size(); i++)
        {
            if(!localPropertyList.contains(onlineBookmarks.get(i))  && !localProjectList.contains(onlineBookmarks.get(i)) )
            {
                String type = onlineBookmarks.get(i);
                if( type.length() > 10 )
                {
                    CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", onlineBookmarks.get(i), true);
                }else
                {
                    CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", onlineBookmarks.get(i), true);
                }
            }
        }

        // The loops never change shortCount, so the static count restarts at it and then grows by
        // the online size; with 4 online ids the badge shows 4.
        shortListCount = shortCount;
        incrementAndUpdateShortListCount(onlineBookmarks.size());

        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_shortlist_count, shortCount);
        Logger.d("ShortListFetchHandler"  ,""+onlineBookmarks.size());

    }


    /**
     * Replaces the shared badge count without redrawing.
     */
    public static void setShortListCount(Integer count) {
        shortListCount = count;
    }

    /**
     * Adds to the shared count; a negative newCount lowers it.
     */
    public static void updateShortListCount(int newCount) {
        shortListCount = shortListCount + newCount;
    }

    /**
     * Returns the screen created last, or null before any onCreate has run.
     */
    public static CommonBaseActivity getInstance(){
        return instance;
    }

    /**
     * Does nothing without an action bar. Counts from 0 to 99 show as the number; above 99, and
     * any negative count, show "99+". Example: 120 → "99+", -1 → "99+", 0 → hidden.
     */
    public void updateShortListCountInView()
    {
        if( hideActionBar == true)
        {
            return;
        }

        String notificationStr = "";

        if (!(shortListCount > 99 || shortListCount < 0)) {
            notificationStr = shortListCount.toString();
        } else {
            notificationStr = "99+";
        }

        // A zero count, or being on the shortlist screen, hides both counters and shows the
        // outline icon; otherwise both counters show the text and the icon is filled.
        if(notificationStr.equalsIgnoreCase("0") || activeId == SHORTLIST) {
            notificationTextView.setVisibility(View.GONE);
            shortListCountTextView.setVisibility(View.GONE);
            shortlistImageView.setImageDrawable(getResources().getDrawable(R.drawable.favourite_outer));
        } else {
            notificationTextView.setVisibility(View.VISIBLE);
            notificationTextView.setText(notificationStr);

            shortListCountTextView.setVisibility(View.VISIBLE);
            shortListCountTextView.setText(notificationStr);
            // setAnimation only attaches zoomAnim; it plays when the view is next drawn.
            notificationTextView.setAnimation(zoomAnim);

            shortlistImageView.setImageDrawable(getResources().getDrawable(R.drawable.favourite_filled));
        }
    }

    /**
     * this method update the user name/email on navigation menu.
     */
    public void onloginStateChange() {
        try
        {
            // check loginTextView is initilize or not for cases when comming form alert
            if(loginTv==null)
                return;
            String authTokenStr = CfSnapSettings.getInstance(
                    LanneVel.getContext()).getString(
                    CfSettingItemNames.settings_authorization_token);

            // Greets by user name only when that name is non-empty and equals "Guest", ignoring
            // case; for any other name it greets by the login email. Example: name "Guest" → "Hi,
            // Guest".
            if (authTokenStr != null && authTokenStr.length() > 0) {
                // email is shown here instead of user name
                loginTv.setText(
                        (!TextUtils.isEmpty(CfSnapSettings.getInstance(
                                LanneVel.getContext()).getString(
                                CfSettingItemNames.settings_user_name)) && "Guest".equalsIgnoreCase(CfSnapSettings.getInstance(
                                LanneVel.getContext()).getString(
                                CfSettingItemNames.settings_user_name)
                        )) ? "Hi, " + CfSnapSettings.getInstance(
                                LanneVel.getContext()).getString(
                                CfSettingItemNames.settings_user_name) : "Hi, " + CfSnapSettings.getInstance(
                                LanneVel.getContext()).getString(CfSettingItemNames.settings_user_email_login));

                loginTv.setClickable(false);
            } else {
                // Logged out: the label reads Login and stays tappable; logged in, it is made not
                // clickable.
                loginTv.setText("Login");
                loginTv.setVisibility(View.VISIBLE);
                loginTv.setClickable(true);
            }
        }
        catch(Exception e){
            // Errors here are reported but never reach the caller.
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Reports a home-category user action labelled with action.
     */
    public void reportGAEvent(String action) {
        new AnalyticsHelper(this);
        AnalyticsHelper.reportUserActionToAnalytics(CommonBaseActivity.this,
                "cf_android", "cf_home",
                action);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        // The session length in seconds, counted from the startTime set in onResume, goes to
        // analytics. Dismissing the force-upgrade dialog fires its dismiss listener, which
        // finishes this activity.
        endTime = System.currentTimeMillis();
        new AnalyticsHelper(this).reportUserSessionToGoogleAnalytics("Session", getDiff());
        if(forceUpgradeDialog != null){
            forceUpgradeDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * The cast applies to the millisecond gap before the division, so the gap must fit in an int,
     * about 24.8 days. Example: 65400 ms → 65.
     */
    private int getDiff(){
        int timeDiff = (int)(endTime - startTime) / 1000;
        return timeDiff;
    }

    /**
     * Puts the session length into a range label. Examples: 5 → "0-5", 10 → "6-10", 11 → "10-30",
     * 200 → "180+".
     */
    public String getTimeSpent() {
        String timeDiff = "";
        int diff = getDiff();
        if (diff <= 5) {
            timeDiff = "0-5";
        } else if (diff <= 10) {
            timeDiff = "6-10";
        } else if (diff <= 30) {
            timeDiff = "10-30";
        } else if (diff <= 60) {
            timeDiff = "31-60";
        } else if (diff <= 90) {
            timeDiff = "61-90";
        } else if (diff <= 120) {
            timeDiff = "91-120";
        } else if (diff <= 180) {
            timeDiff = "121-180";
        } else {
            timeDiff = "180+";
        }

        return timeDiff;
    }

    /**
     * Drawer-open event, sent from the burger icon click.
     */
    private void logDrawerOpenGAEvent(){
        new AnalyticsHelper(this);
        AnalyticsHelper.reportUserActionToAnalytics(CommonBaseActivity.this,
                "cf_android", "cf_left_menu",
                "cf_left_menu_open");
    }

    /**
     * Left-menu action with a custom label.
     */
    private void logUserClickGAEvent(String action){
        new AnalyticsHelper(this);
        AnalyticsHelper.reportUserActionToAnalytics(CommonBaseActivity.this,
                "cf_android", "cf_left_menu",
                action);
    }

    /**
     * Header action such as a city change, search form open or shortlist open.
     */
    private void logUserHeaderClickGAEvent(String action){
        new AnalyticsHelper(this);
        AnalyticsHelper.reportUserActionToAnalytics(CommonBaseActivity.this,
                "cf_android", "cf_header",
                action);
    }

    /**
     * Logged in: opens the dashboard and may finish this screen. Logged out: shows a login prompt
     * and sets currentPage to MANAGE_POST, so a successful login opens the dashboard from
     * onActivityResult.
     */
    public void goToDashboard() {
        if(getLoginStatus(LanneVel.getContext())) {
            Intent dashboardIntent = new Intent(LanneVel.getContext(), QHDashboardActivity.class);
            dashboardIntent.putExtra("dashboard", 0);
            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            doTheNeedfull(dashboardIntent);
        } else {
            showDialog(getResources().getString(R.string.account_login_msg), getResources().getString(R.string.cancel), getResources().getString(R.string.login), ACTION_LOGIN);
            currentPage = MANAGE_POST;
        }
    }

    /**
     * Reporting analytics info to google analytics.
     * @param screenId
     * @param customDimensions
     */
    public void reportAnalytics(int screenId, HashMap<String, String> customDimensions){
        // A null map becomes an empty one before reporting, and nothing is sent when the reporter
        // singleton is null. The event id goes out together with this screen's id and its parent's
        // id.
        AnalyticsEventReporter eventReporter = AnalyticsEventReporter.getAnalyticsEventReporter();
        if(customDimensions == null){
            customDimensions = new HashMap<String, String>();
        }
        if(eventReporter != null){
            eventReporter.reportEvent(screenId, customDimensions, this.screenId, this.previousScreenId);
        }
    }

    /**
     * Reports a city change to the analytics.
     */
    public void reportCityChangeToTracker(){
        // Only the screen whose local class name is "CfcityLanding" reports a city selection with
        // a geo-location match dimension; every other screen reports a plain city change.
        HashMap<String, String> customDimensions = new HashMap<>();
        String currentCity =
                CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        if(getLocalClassName().equalsIgnoreCase("CfcityLanding")){
            // A defaultCitySelected equal to the current city gives matching, a null or empty one
            // gives not accessible, and any other value gives not matching. equalsIgnoreCase with
            // a null argument returns false, so a null default reaches the not-accessible branch.
            if(currentCity.equalsIgnoreCase(defaultCitySelected)){
                customDimensions.put("geo-location match", "matching");
            }else{
                if(defaultCitySelected == null || defaultCitySelected.equals("")){
                    customDimensions.put("geo-location match", "not accessible");
                }else{
                    customDimensions.put("geo-location match", "not matching");
                }
            }
            customDimensions.put("city", currentCity);
            reportAnalytics(AnalyticsConstants.GLOBAL_CITY_SELECTED_EVENT, customDimensions);
        }else{
            reportAnalytics(AnalyticsConstants.GLOBAL_CITY_CHANGE_EVENT, customDimensions);
        }

    }

    /**
     * On Android 6.0 and newer it checks every listed permission; if any is missing it starts the
     * combined request and returns false, so true means all were already granted. Earlier versions
     * always return true.
     */
    public boolean allMarshMallowPermissionAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadContactPermission = LanneVel.getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS);
            int hasReadPhoneStatePermission = LanneVel.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            boolean hasCameraPermission = RuntimePermissions.hasCameraPermission(this);
            int hasLocationPermissionFine = LanneVel.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int hasLocationPermissionCoarse = LanneVel.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean hasCameraPermissionAgain = RuntimePermissions.hasCameraPermission(this);
            int hasCallPermission = LanneVel.getContext().checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (hasReadContactPermission == PackageManager.PERMISSION_GRANTED
                    && hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED
                    && hasCameraPermission
                    && hasLocationPermissionFine == PackageManager.PERMISSION_GRANTED
                    && hasLocationPermissionCoarse == PackageManager.PERMISSION_GRANTED
                    && hasCameraPermissionAgain
                    && hasCallPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissionForMarshMallow();
            return false;
        }
        return true;
    }

	/**
	 * Array version: if any permission in the group is missing, the whole group is added and false
	 * is returned, which makes the caller name the group in its rationale dialog.
	 */
	private boolean addPermission(List<String> permissionsList, String[] permissionsToRequests) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			boolean bResult = RuntimePermissions.hasPermissions(this, permissionsToRequests);
			if(!bResult)
			{
				permissionsList.addAll(Arrays.asList(permissionsToRequests));
				return false;
			}
			return true;
		}
		return true;
	}

    /**
     * Single version: a missing permission is always added. False comes back only when it is
     * missing and no rationale is due, which is the case on a first request or after a permanent
     * denial, and that sends the caller to its custom dialog.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Applies only until the app is rated. The first call stores a start time; later calls show
     * the prompt once more than 3 days have passed, that is 259200000 ms, which fits in an int.
     * Example: stored 4 days ago → prompt.
     */
    public void checkAndShowAppRatingDialog(){

        boolean isApplicationRated = CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(
                CfSettingItemNames.settings_app_rated);

        if(!isApplicationRated)
        {
            long rateItTimeStamp = CfSnapSettings.getInstance(LanneVel.getContext())
                    .getLong(
                            CfSettingItemNames.settings_rate_it_timestamp);

            if (rateItTimeStamp != 0) {
                if (System.currentTimeMillis() - rateItTimeStamp > 3 * 24 * 60 * 60 * 1000) {
                    showRateDialog();
                }
            } else {
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(
                                CfSettingItemNames.settings_rate_it_timestamp,
                                System.currentTimeMillis());
            }
        }
    }

    /**
     * A cancellable prompt with three outcomes. Rate records the time, marks the app rated and
     * opens the store; later only resets the time, so the 3-day wait restarts; no thanks marks the
     * app rated, so the prompt never returns.
     */
    public void showRateDialog() {

        AlertDialog.Builder alertbox;
        if(Build.VERSION.RELEASE.startsWith("2")){
            alertbox = new AlertDialog.Builder(CommonBaseActivity.this);
        }else{
            alertbox = new AlertDialog.Builder(CommonBaseActivity.this, 3);
        }

        alertbox.setTitle(getResources().getString(R.string.rate_cf_text));
        alertbox.setMessage(getResources().getString(R.string.rate_app_msg_hint));

        alertbox.setCancelable(true);

        alertbox.setPositiveButton(R.string.rate,
                new DialogInterface.OnClickListener() {
                    // do something when the button is clicked
                    public void onClick(DialogInterface arg0, int arg1) {

                        CfSnapSettings.getInstance(LanneVel.getContext())
                                .set(
                                        CfSettingItemNames.settings_rate_it_timestamp,
                                        System.currentTimeMillis());
                        CfSnapSettings.getInstance(LanneVel.getContext())
                                .set(CfSettingItemNames.settings_app_rated, true);
                        goToStore();
                        arg0.dismiss();
                    }
                });

        alertbox.setNegativeButton(R.string.later,
                new DialogInterface.OnClickListener() {
                    // do something when the button is clicked
                    public void onClick(DialogInterface arg0, int arg1) {
                        CfSnapSettings.getInstance(LanneVel.getContext())
                                .set(
                                        CfSettingItemNames.settings_rate_it_timestamp,
                                        System.currentTimeMillis());
                        arg0.dismiss();
                    }
                });

        alertbox.setNeutralButton(R.string.nothanks,
                new DialogInterface.OnClickListener() {
                    // do something when the button is clicked
                    public void onClick(DialogInterface arg0, int arg1) {
                        CfSnapSettings.getInstance(LanneVel.getContext())
                                .set(
                                        CfSettingItemNames.settings_rate_it_timestamp,
                                        System.currentTimeMillis());
                        CfSnapSettings.getInstance(LanneVel.getContext())
                                .set(CfSettingItemNames.settings_app_rated, true);
                        arg0.dismiss();
                    }
                });

        AlertDialog alert = alertbox.create();
        alert.show();

    }

    /**
     * Fetches the current shortlist once the bookmarks were synced.
     * @param isSucceed
     */
    public void handleAddBookmarkResponse(boolean isSucceed){
        // Only a success fetches the server shortlist; the fetch result comes back through
        // ShortListFetchHandler.
        if(isSucceed) {
            CFNetworkInterface.getShortList(LanneVel.getContext(), new Handlers.ShortListFetchHandler(this));
        }
    }

    /**
     * Blocking upgrade dialog. The button opens the store without closing it, touches outside do
     * nothing, and any dismiss, whether by back or from onPause, finishes the activity. A stored
     * message replaces the layout's default text.
     */
    private void showUpgradeDialog(){

        forceUpgradeDialog =  new Dialog(CommonBaseActivity.this);
        forceUpgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forceUpgradeDialog.setContentView(R.layout.upgrade_activity_layout);

        String new_version_msg = CfSnapSettings.getInstance(LanneVel.getContext())
                .getString(
                        CfSettingItemNames.settings_app_upgrade_msg);

        if(!TextUtils.isEmpty(new_version_msg)) {
            ((TextView) forceUpgradeDialog.findViewById(R.id.forceUpdateTextView)).setText(new_version_msg);
        }
        ((Button)forceUpgradeDialog.findViewById(R.id.updateButton)).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                Intent marketIntent=new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(getResources().getString(R.string.app_market_url)));
                try{
                    startActivity(marketIntent);
                }catch (ActivityNotFoundException e){
                    e.printStackTrace();

                    marketIntent.setData(Uri.parse(getResources().getString(R.string.app_market_exception_url)));
                    startActivity(marketIntent);
                }
            }
        });

        forceUpgradeDialog.setCanceledOnTouchOutside(false);
        forceUpgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        forceUpgradeDialog.show();

    }

    /**
     * The reused toast keeps the context from the first call; later calls only change the text and
     * show it again.
     */
    public void showToast(Context context, String message){
        if(toast != null){
            toast.setText(message);
        }else{
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    //**********************Runtime Permissions starts**************************//

    public boolean isMarshMallowPermissionForStorageAllowed() {

        // Returns only the current state. When the permission is missing it also starts a request
        // whose outcome arrives later in onRequestPermissionsResult, so false means the caller
        // must try again after that.
        boolean check = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (RuntimePermissions.hasGalleryPermission(LanneVel.getContext())) {
                check = true;
            } else {
                check = false;
                requestStoragePermissionForMarshMallow();
            }
        }


        return check;

    }

    /**
     * Saves the number for the grant callback. Returns true when something was started, either the
     * rationale with event 102 or the system request, and false when nothing is missing or below
     * Android 6.0.
     */
    public boolean requestCallPermissionForMarshMallow(String numberToBeCalled) {

        this.numberToBeCalled = numberToBeCalled;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsNeeded = new ArrayList<String>();
            permissionsList = new ArrayList<>();

            if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE)) {
                permissionsNeeded.add(getResources().getString(R.string.call_phone));
            }


            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.you_need_to_grant_access_to_call);

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog();
                    customAlertDialog.setOnDialogClickListener(this);
                    customAlertDialog.showDialog(this, message, 102);


                    isMarshmallowPermissionDialogVisible = true;
                    return true;
                }
                isMarshmallowPermissionDialogVisible = true;

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_CALL_PHONE_PERMISSION);

                return true;
            }
        }

        return false;
    }

    /**
     * Same pattern for location, with event 105. The || short-circuits: when the fine check
     * returns false, coarse is not checked or added, so only fine goes into the list in that case.
     */
    public boolean requestLocationPermissionForMarshMallow() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsNeeded = new ArrayList<String>();
            permissionsList = new ArrayList<>();

            if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION) || !addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionsNeeded.add(getResources().getString(R.string.gps));
            }

            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.you_need_to_grant_access_to_access_location);

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog();
                    customAlertDialog.setOnDialogClickListener(this);
                    customAlertDialog.showDialog(this, message, 105);

                    isMarshmallowPermissionDialogVisible = true;
                    return true;
                }
                isMarshmallowPermissionDialogVisible = true;

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_ACCESS_LOCATION_PERMISSION);

                return true;
            }
        }

        return false;
    }

    /**
     * Request for marsh mallow run time permission
     */
    public boolean requestPermissionForMarshMallow() {


        // Combined request: each missing group is added, and groups needing an explanation are
        // named. With named groups the rationale dialog uses event 101; otherwise the system
        // request goes out at once. Phone state is included only when RuntimePermissions says to
        // ask for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsNeeded = new ArrayList<String>();
            permissionsList = new ArrayList<>();

            if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION) || !addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionsNeeded.add(getResources().getString(R.string.gps));
            }

            if (!addPermission(permissionsList, RuntimePermissions.getGalleryPermissions())) {
                permissionsNeeded.add(getResources().getString(R.string.storage));
            }

            if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS)) {
                permissionsNeeded.add(getResources().getString(R.string.read_contacts));
            }
            if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE)) {
                permissionsNeeded.add(getResources().getString(R.string.call_phone));
            }
            if (RuntimePermissions.shouldAskForPhoneStatePermission()) {
                if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
                    permissionsNeeded.add(getResources().getString(R.string.read_phone_state));
                }
            }

            if (!addPermission(permissionsList, RuntimePermissions.getCameraPermission())) {
                 permissionsNeeded.add(getResources().getString(R.string.camera));
            }


            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.you_need_to_grant_access_to) + " " + permissionsNeeded.get(0);
                    // Joins the names with ", " after the first one; with names A and B the
                    // message is the prefix, a space, then "A, B".
                    for (int i = 1; i < permissionsNeeded.size(); i++) {
                        message = message + ", " + permissionsNeeded.get(i);
                    }

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog();
                    customAlertDialog.setOnDialogClickListener(this);
                    customAlertDialog.showDialog(this, message, 101);

                    isMarshmallowPermissionDialogVisible = true;
                    return true;
                }
                isMarshmallowPermissionDialogVisible = true;

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

                return true;
            }
        }

        return false;
    }

    /**
     * Storage only, with event 103; the whole gallery group is requested when any part of it is
     * missing.
     */
    public boolean requestStoragePermissionForMarshMallow() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsNeeded = new ArrayList<String>();
            permissionsList = new ArrayList<>();

            if (!addPermission(permissionsList, RuntimePermissions.getGalleryPermissions())) {
                permissionsNeeded.add(getResources().getString(R.string.storage));
            }

            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.you_need_to_grant_access_to_storage);

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog();
                    customAlertDialog.setOnDialogClickListener(this);
                    customAlertDialog.showDialog(this, message, 103);


                    isMarshmallowPermissionDialogVisible = true;
                    return true;
                }
                isMarshmallowPermissionDialogVisible = true;
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_STORAGE_PERMISSION);

                return true;
            }
        }

        return false;
    }

    /**
     * Gated by shouldAskForPhoneStatePermission instead of an SDK check; uses event 108.
     */
    public boolean requestReadPhoneStatePermissionForMarshMallow() {

        if (RuntimePermissions.shouldAskForPhoneStatePermission()) {
            List<String> permissionsNeeded = new ArrayList<String>();
            permissionsList = new ArrayList<>();

            if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
                permissionsNeeded.add(getResources().getString(R.string.read_phone_state));
            }

            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.you_need_to_grant_access_to_read_phone_state);

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog();
                    customAlertDialog.setOnDialogClickListener(this);
                    customAlertDialog.showDialog(this, message, 108);


                    isMarshmallowPermissionDialogVisible = true;
                    return true;
                }
                isMarshmallowPermissionDialogVisible = true;

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_READ_PHONE_STATE_PERMISSION);

                return true;
            }


        }


        return false;
    }


    /**
     * Same gate as the request method: when it says not to ask, true is returned without any
     * check.
     */
    public boolean isMarshMallowPermissionForReadPhoneStateAllowed(){

        boolean check = true;

        if(RuntimePermissions.shouldAskForPhoneStatePermission()) {

            int hasReadPhoneStatePermission = LanneVel.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

            if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                check = true;
            } else {
                check = false;
                requestReadPhoneStatePermissionForMarshMallow();
            }
        }

        return check;

    }

    /**
     * Passes the number on, so a later grant can dial it.
     */
    public boolean isMarshMallowPermissionForCallAllowed(String numberToBeCalled){

        boolean check = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasCallPermission = LanneVel.getContext().checkSelfPermission(Manifest.permission.CALL_PHONE);

            if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
                check = true;
            } else {
                check = false;
               requestCallPermissionForMarshMallow(numberToBeCalled);
            }
        }

        return check;

    }

    /**
     * Always true; the contacts permission is not checked here.
     */
    public boolean isMarshMallowReadContactPermissionAllowed(){
        return true;
    }

    /**
     * Both fine and coarse must be granted; otherwise the location request starts and false is
     * returned.
     */
    public boolean isMarshMallowLocationPermissionAllowed() {

        boolean check = true;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasLocationPermissionFine = LanneVel.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int hasLocationPermissionCoarse = LanneVel.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

            if (hasLocationPermissionFine == PackageManager.PERMISSION_GRANTED && hasLocationPermissionCoarse == PackageManager.PERMISSION_GRANTED) {
                check = true;
            } else {

                check = false;
                requestLocationPermissionForMarshMallow();
            }
        }

        return check;
    }


    /**
     * A missing camera permission starts a request for camera plus storage and returns false.
     */
    public boolean isMarshMallowAccessCameraPermissionAllowed() {

        boolean check = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasCameraPermission = RuntimePermissions.hasCameraPermission(LanneVel.getContext());

            if (hasCameraPermission) {
                check = true;
            } else {
                check = false;
                requestAccessCameraPermissionForMarshMallow();
            }
        }

        return check;
    }

    /**
     * Camera and gallery groups together, with event 107. The rationale's yes path asks for the
     * camera alone through RuntimePermissions.requestCameraPermission.
     */
    public boolean requestAccessCameraPermissionForMarshMallow() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsNeeded = new ArrayList<String>();
            permissionsList = new ArrayList<>();


            if (!addPermission(permissionsList, RuntimePermissions.getCameraPermission())) {
                permissionsNeeded.add(getResources().getString(R.string.camera));
            }

            if (!addPermission(permissionsList, RuntimePermissions.getGalleryPermissions())) {
                permissionsNeeded.add(getResources().getString(R.string.storage));
            }

            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.you_need_to_grant_access_to_camera);

                    CustomAlertDialog customAlertDialog = new CustomAlertDialog();
                    customAlertDialog.setOnDialogClickListener(this);
                    customAlertDialog.showDialog(this, message, 107);


                    isMarshmallowPermissionDialogVisible = true;
                    return true;
                }
                isMarshmallowPermissionDialogVisible = true;
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_CAMERA_PERMISSION);

                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

                // Every permission checked below is first put as denied, so one absent from the
                // result counts as denied, and get() never returns null for the int comparisons,
                // which would throw on unboxing.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_DENIED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
                perms.put("Manifest.permission.READ_MEDIA_IMAGES", PackageManager.PERMISSION_DENIED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_DENIED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_DENIED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    // permissions and grantResults are parallel arrays; each result overwrites the
                    // default.
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && RuntimePermissions.hasGalleryPermission(this)
                        && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    RuntimePermissions.hasCameraPermission(this);
                }
            }
            break;

            case REQUEST_CODE_ASK_CALL_PHONE_PERMISSION:{

                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_DENIED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // On grant it dials the number saved by requestCallPermissionForMarshMallow.
                if (perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ) {

                    CfUtility.callPhone(numberToBeCalled, CommonBaseActivity.this);

                }
            }
            break;

            case REQUEST_CODE_ASK_READ_PHONE_STATE_PERMISSION:{

                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ) {

                    // Once phone state can be read, the device id is created again.
                    DeviceUtility.createDeviceId();

                }
            }
            break;

            // These codes get no follow-up here.
            case REQUEST_CODE_ASK_READ_CONTACTS_PERMISSION:
            case REQUEST_CODE_ASK_STORAGE_PERMISSION:
            case REQUEST_CODE_ASK_ACCESS_LOCATION_PERMISSION:
            case REQUEST_CODE_ASK_CAMERA_PERMISSION:{
                break;
            }
            default:
                // Codes this class did not issue go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Rationale accepted: issues the pending permissionsList under the request code that matches
     * the event id (101 multiple, 102 call, 103 storage, 104 contacts, 105 location, 107 camera,
     * 108 phone state) and clears the visible flag. A null or empty list does nothing, and any
     * other event id finishes the activity.
     */
    @Override
    public void dialogYesBtnClicked(int eventId) {

        switch (eventId){
            case 108:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsList != null && permissionsList.size() > 0) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_READ_PHONE_STATE_PERMISSION);
                        isMarshmallowPermissionDialogVisible = false;
                    }
                }
                break;
            case 107:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsList != null && permissionsList.size() > 0) {
                        // The camera case asks through RuntimePermissions instead of using the
                        // collected list.
                        RuntimePermissions.requestCameraPermission(this, REQUEST_CODE_ASK_CAMERA_PERMISSION);
                        isMarshmallowPermissionDialogVisible = false;
                    }
                }
                break;

            case 105:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsList != null && permissionsList.size() > 0) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_ACCESS_LOCATION_PERMISSION);
                        isMarshmallowPermissionDialogVisible = false;
                    }
                }
                break;

            case 102:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsList != null && permissionsList.size() > 0) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_CALL_PHONE_PERMISSION);
                        isMarshmallowPermissionDialogVisible = false;
                    }
                }
                break;


            case 101:
                //All Permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsList != null && permissionsList.size() > 0) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        isMarshmallowPermissionDialogVisible = false;

                    }
                }
                break;

            case 103:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsList != null && permissionsList.size() > 0) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),REQUEST_CODE_ASK_STORAGE_PERMISSION);
                        isMarshmallowPermissionDialogVisible = false;


                    }
                }
                break;

            case 104:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsList != null && permissionsList.size() > 0) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),REQUEST_CODE_ASK_READ_CONTACTS_PERMISSION);
                        isMarshmallowPermissionDialogVisible = false;

                    }
                }
                break;


            default:
                finish();
                break;
        }

    }
    /**
     * Rationale declined: only clears the visible flag. Nothing is requested, and unknown ids are
     * ignored.
     */
    @Override
    public void dialogNoBtnClicked(int eventId) {
        switch (eventId) {
            case 101:
                isMarshmallowPermissionDialogVisible = false;
                //All Permission
                break;
            case 102:
                isMarshmallowPermissionDialogVisible = false;
                //   Call
                break;

            case 103:
                isMarshmallowPermissionDialogVisible = false;
                //Storage
                break;

            case 104:
                isMarshmallowPermissionDialogVisible = false;
                //Read Contact
                break;

            case 105:
                isMarshmallowPermissionDialogVisible = false;
                break;

            case 107:
                isMarshmallowPermissionDialogVisible = false;
                //   Camera
                break;

            case 108:
                isMarshmallowPermissionDialogVisible = false;
                //   ReadPhoneState
                break;
        }
    }

    //**********************Runtime Permissions ends**************************//


}
