/*
 * Process-wide application object that sets up global configuration and services at startup and
 * keeps them in static fields. onCreate stores the application context first, then loads prod or
 * stage endpoints depending on isProd. After that it creates the shared global lists and user
 * details, updates rating-prompt timestamps, disables an SMS receiver, and builds the Volley
 * queue. It also tracks the top activity through lifecycle callbacks. Other classes read this
 * state through static accessors, most of which return null until onCreate has run. Analytics
 * trackers are created lazily and cached per TrackerName.
 */
package com.lannevel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lannevel.components.UserDetails;
import com.lannevel.contact.LannovelSMSBroadcastReceiver;
import com.lannevel.contact.SMSBroadcastReceiver;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.network.LanneVelContextImpl;
import com.lannevel.parser.PropertyListItem;
import com.lannevel.parser.RequirementDetailData;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lannovel.android.api.LannovelNetwork;
import com.squareup.picasso.CfPicasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class LanneVel extends MultiDexApplication {

    /**
     * Set in onCreate from the ga_trackingId resource; getTracker reads it for APP_TRACKER, so
     * that tracker must be requested after onCreate.
     */
    private static String PROPERTY_ID;
    public static String API_VERSION = "1.0";
    public static String APP_ID;
    public static String APP_SEC;
    public static String APP_DEVELOPER_EMAIL;
    public static String QDP_BASE;
    public static String LANNOVEL_PLATFORM_BASE_URL;
    public static String LANNOVEL_PLATFORM_MQDP_URL;
    public static String LANNOVEL_PLATFORM_MQDP_UAT_URL;
    public static String LANNOVEL_REALESTATE_BASE_URL;
    public static String TEJA_URL;
    public static String WHITELISTED_IP;




    /**
     * This list and requirementDetailListGlobal are null until onCreate creates them empty.
     */
    public static ArrayList<PropertyListItem> propertyListGlobal;
    public static ArrayList<RequirementDetailData> requirementDetailListGlobal;
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    public static int currentScreen;
    public static int prevScreen;
    public static int currentTab;
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 fits in an int, so plain int arithmetic gives the
     * right value.
     */
    public static final long ONE_WEEK_MILLISECONDS = 7 * 24 * 60 * 60 * 1000;
    /**
     * 4 * 24 * 60 * 60 * 1000 = 345,600,000, also within int range.
     */
    public static final long FOUR_DAYS_MILLISECONDS = 4 * 24 * 60 * 60 * 1000;
    /**
     * The 7L makes the product long arithmetic; 2,419,200,000 exceeds the int maximum of
     * 2,147,483,647 and would wrap without it.
     */
    public static final long FOUR_WEEK_MILLISECONDS = 7L * 24 * 60 * 60 * 1000 * 4;
    public static UserDetails userDetailsGlobal;
    /**
     * Set to true in onCreate only when the feedback timestamp reads zero; onCreate never sets it
     * back to false.
     */
    public static boolean getRatingsDialogAllowed;
    public static int contactCount;
    private static final String BG_API = "YOUR_BG_API_KEY";

    /**
     * Chooses which resource set onCreate loads; it must be set before onCreate runs to have any
     * effect.
     */
    public static boolean isProd = true;
    /**
     * Holds the single encrypted-endpoint URL that onCreate adds in either branch.
     */
    public static Set<String> encryptionSupportedURLs;
    public static boolean isEncryptionEnabled;
    public static int GENERAL_TRACKER = 0;
    /**
     * Ratio of the screen density to the 160 dpi baseline, computed in onCreate.
     */
    public static float SCREEN_DP_FACTOR = 1f;

    /**
     * Per-instance cache filled by getTracker; each TrackerName gets at most one Tracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Null until initContext runs in onCreate; every static helper that calls getContext depends
     * on it.
     */
    private static Context mContext;

    private static final String TAG = LanneVel.class.getName();

    public static int shortlistClickCount;
    /**
     * Disables the Lannovel SMS broadcast receiver.
     */
    public static void disableLannovelSMSBroadcastReciever() {
        // The enabled state set through PackageManager persists across restarts; DONT_KILL_APP
        // keeps the running process alive after the change.
        ComponentName receiver = new ComponentName(getContext(),
                LannovelSMSBroadcastReceiver.class);
        PackageManager pm = getContext().getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables the SMS broadcast receiver.
     */
    public static void disableSMSBroadcastReciever() {
        ComponentName receiver = new ComponentName(getContext(),
                SMSBroadcastReceiver.class);
        PackageManager pm = getContext().getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Undoes disableLannovelSMSBroadcastReciever, with the same persistence and no process kill.
     */
    public static void enableLannovelSMSBroadcastReciever() {
        ComponentName receiver = new ComponentName(getContext(),
                LannovelSMSBroadcastReceiver.class);
        PackageManager pm = getContext().getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void enableSMSBroadcastReciever() {
        ComponentName receiver = new ComponentName(getContext(),
                SMSBroadcastReceiver.class);
        PackageManager pm = getContext().getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns the stored application context, or null if called before onCreate.
     */
    public static Context getContext() {
        Context context = null;
        try {
            context = mContext;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return context;
    }

    public static String versionCode = "";

    /**
     * On lookup failure this returns the previously cached value, which is an empty string if no
     * lookup has succeeded yet.
     */
    public static String getCurrentAppVersionCode(Context context) {
        PackageManager packageManager = context
                .getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int versionNumber = packageInfo.versionCode;
            LanneVel.versionCode = String.valueOf(versionNumber);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return LanneVel.versionCode;
    }
    public static String versionName = "";

    /**
     * Stores the trimmed name in the static versionName, which onCreate fills at startup.
     */
    public static String getCurrentAppVersionName(Context context) {
        PackageManager packageManager = context
                .getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            LanneVel.versionName = packageInfo.versionName;
            StringBuilder stringBuilder = new StringBuilder(LanneVel.versionName);
            // Removes the second-to-last character; for example "2.3.1" has length 5, index 3 is
            // the last dot, and the result is "2.31".
            stringBuilder.deleteCharAt(LanneVel.versionName.length()-2);
            LanneVel.versionName = stringBuilder.toString();
            Logger.d(TAG, "Application Version Name :" + LanneVel.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return LanneVel.versionName;
    }

    @Override
    public void attachBaseContext(Context base) {
        // The secondary dex files are installed before onCreate, so classes stored in them can
        // load during startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Picks one entry uniformly at random; an empty array makes Random.nextInt throw
     * IllegalArgumentException.
     */
    public String getRandomURL(String[] urls){
        int idx = new Random().nextInt(urls.length);
        return urls[idx];
    }

    /**
     * Gets the {@link Tracker} for the given name, creating it on first use.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        // Synchronized, so concurrent first calls for the same name create only one Tracker.
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            analytics.getLogger().setLogLevel(0);
            Tracker t;
            // APP_TRACKER is built from the property id, and the other two names from their XML
            // configs; any name other than APP_TRACKER or GLOBAL_TRACKER gets the ecommerce
            // config.
            if (trackerId == TrackerName.APP_TRACKER){
                t = analytics.newTracker(PROPERTY_ID);
            }
            else {
                if (trackerId == TrackerName.GLOBAL_TRACKER) {
                    t = analytics.newTracker(R.xml.global_tracker);
                } else {
                    t = analytics.newTracker(R.xml.ecommerce_tracker);
                }
            }
            // Advertising-id collection is turned on for every tracker this method creates.
            t.enableAdvertisingIdCollection(true);

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(this);
        // Must come first: disableSMSBroadcastReciever and the SCREEN_DP_FACTOR line below read
        // the static context.
        initContext(getApplicationContext());

        // isProd picks between the prod and stage resource sets. Only the prod branch assigns
        // LANNOVEL_PLATFORM_MQDP_UAT_URL. In prod, LANNOVEL_PLATFORM_MQDP_URL reads the same string as
        // QDP_BASE.
        if(isProd) {
            QDP_BASE = getResources().getString(R.string.qdp_prod_base_url);
            LANNOVEL_PLATFORM_BASE_URL = getResources().getString(R.string.lannovel_prod_base_url);
            LANNOVEL_PLATFORM_MQDP_URL = getResources().getString(R.string.qdp_prod_base_url);
            LANNOVEL_PLATFORM_MQDP_UAT_URL = getResources().getString(R.string.lannovel_platform_mqdp_uat_url);
            LANNOVEL_REALESTATE_BASE_URL = getResources().getString(R.string.lannovel_realestate_prod_base_url);
            encryptionSupportedURLs = new HashSet<>();
            encryptionSupportedURLs.add(getResources().getString
                    (R.string.lannovel_qdp_prod_encrypted_url));
            APP_DEVELOPER_EMAIL = getResources().getString(R.string.app_developer_email);
            OTP_CLIENT_ID = getResources().getString(R.string.otp_client_id_prod);
            // TEJA_URL and WHITELISTED_IP are each picked at random once per process start, so
            // different launches can use different entries; both branches read the same
            // whitelisted_ips array.
            TEJA_URL=getRandomURL(getResources().getStringArray(R.array.teja_prod));
            WHITELISTED_IP=getRandomURL(getResources().getStringArray(R.array.whitelisted_ips));
            APP_ID = getResources().getString(R.string.qdp_appid_prod_encrypted);
            APP_SEC = getResources().getString(R.string.qdp_app_secret_prod_encrypted);
            // Encryption is switched on in both branches, so isProd only changes which URLs and
            // ids are loaded.
            isEncryptionEnabled = true;
        }else{
            QDP_BASE = getResources().getString(R.string.qdp_stage_base_url);
            LANNOVEL_PLATFORM_BASE_URL = getResources().getString(R.string.lannovel_platform_stage_base_url);
            LANNOVEL_PLATFORM_MQDP_URL = getResources().getString(R.string.lannovel_platform_mqdp_stage_url);
            LANNOVEL_REALESTATE_BASE_URL = getResources().getString(R.string.lannovel_realestate_stage_base_url);
            encryptionSupportedURLs = new HashSet<>();
            encryptionSupportedURLs.add(getResources().getString(
                    R.string.lannovel_qdp_stage_encrypted_url));
            APP_DEVELOPER_EMAIL = getResources().getString(R.string.app_developer_email);
            OTP_CLIENT_ID = getResources().getString(R.string.otp_client_id_stage);
            TEJA_URL=getRandomURL(getResources().getStringArray(R.array.teja_stage));
            WHITELISTED_IP=getRandomURL(getResources().getStringArray(R.array.whitelisted_ips));
            APP_ID = getResources().getString(R.string.qdp_appid_stage_encrypted);
            APP_SEC = getResources().getString(R.string.qdp_app_secret_stage_encrypted);
            isEncryptionEnabled = true;
        }


        // Each process start begins with fresh empty lists and a new UserDetails, filled by set
        // right after.
        requirementDetailListGlobal = new ArrayList<>();
        propertyListGlobal = new ArrayList<>();
        userDetailsGlobal = new UserDetails();

        String propertyId = getResources().getString(R.string.ga_trackingId);
        LanneVel.PROPERTY_ID = propertyId;

        userDetailsGlobal.set(this);

        // Called for its side effect of caching the trimmed version name in the static field.
        LanneVel.getCurrentAppVersionName(getApplicationContext());

        FacebookSdk.sdkInitialize(getApplicationContext());

        // check 1week
        // check 4weeks
        if(!CfUtility.alreadyRated(this)) {
            // The rating prompt bookkeeping runs only while the user has not rated; a zero week
            // timestamp, or one at least a week old, is reset.
            if (CfSnapSettings.getInstance(this).getLong(CfSettingItemNames.settings_week_start_timestamp) == 0) {
                RatingUtils.resetWeekTimeStamp(this);
            } else if ((System.currentTimeMillis() - CfSnapSettings.getInstance(this).getLong(CfSettingItemNames.settings_week_start_timestamp)) >= ONE_WEEK_MILLISECONDS) {
                RatingUtils.resetWeekTimeStamp(this);
            }

            // A feedback timestamp is reset once at least four weeks have passed, for example
            // 2,419,200,000 ms or more since it was stored.
            if (CfSnapSettings.getInstance(this).getLong(CfSettingItemNames.settings_feedback_timestamp) != 0) {
                if (System.currentTimeMillis() - CfSnapSettings.getInstance(this).getLong(CfSettingItemNames.settings_feedback_timestamp) >= FOUR_WEEK_MILLISECONDS) {
                    RatingUtils.resetFeedbackTimestamp(this);
                }
            }

            // The timestamp is read again after any reset above, and the dialog flag depends on
            // the value stored now.
            if (CfSnapSettings.getInstance(this).getLong(CfSettingItemNames.settings_feedback_timestamp) == 0) {
                getRatingsDialogAllowed = true;
            }
        }
        // Runs on every process start, so this receiver is disabled at launch until code elsewhere
        // enables it again.
        disableSMSBroadcastReciever();
        try {
            // Hashes each signing certificate of the package with SHA and Base64-encodes the
            // digest; any failure is logged and startup continues.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.lannevel",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sign = new String(Base64.encode(md.digest(), 0));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("name not found", "<>" + e.toString());
        } catch (NoSuchAlgorithmException e) {
            Logger.e("no such an algorithm", "<>" + e.toString());
        } catch (Exception e) {
            Logger.e("exception", "<>" + e.toString());
        }

        // For example, a densityDpi of 480 gives 480 / 160 = 3.0.
        SCREEN_DP_FACTOR = mContext.getResources().getDisplayMetrics().densityDpi/160.0f;
        // The shared queue is created here, so getRequestQueue returns null before onCreate.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        // Tracks the foreground activity: it is set on resume and cleared only when that same
        // activity stops or is destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                // Clears the field only when the stored activity stops.
                if (currentTopActivity == activity) {
                    currentTopActivity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The latest resumed activity wins; if A resumes, then B resumes and A stops, the
                // field stays B because A no longer matches.
                LanneVel.this.currentTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (LanneVel.this.currentTopActivity == activity) {
                    LanneVel.this.currentTopActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
        // The network library is initialised last, after all endpoints and the request queue above
        // are in place.
        LannovelNetwork.initialize(new LanneVelContextImpl());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this cache clear runs only
        // in emulated processes.
        CfPicasso.clearCache(); //clear the image Cache
    }
    private Activity currentTopActivity = null;

    public static Activity getCurrentTopActivity() {
        // Casts the stored application context back to this class to read the instance field; it
        // returns null when no activity is in the foreground.
        LanneVel lanneVel = (LanneVel) getContext();
        return lanneVel.currentTopActivity;
    }

    public static String OTP_CLIENT_ID;

    /**
     * Static so that code without a reference to this object can reach the queue through
     * getRequestQueue.
     */
    private static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    private void initContext(Context context) {
        LanneVel.mContext = context;
    }

}
