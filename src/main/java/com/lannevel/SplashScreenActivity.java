/*
 * Decides the first screen shown at startup and prepares shared settings for later screens.
 * onCreate installs the security provider, logs the signing-certificate hashes, clears stored
 * preferences once for a migration, records the screen size, starts an app-version request, and
 * after 500 ms routes to mobile verification, city selection or the main screen based on stored
 * flags. The version request answers asynchronously through getAppVersion, which writes upgrade,
 * alert and mobile-data flags into CfSnapSettings; routing does not wait for it. A background task
 * caches the advertising id in a private preferences file, and the launch intent's action, extras
 * and data are forwarded to MainActivity.
 */
package com.lannevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.ConfigureAnalytics;
import com.lannevel.fcm.BaseNotificationChannelManager;
import com.lannevel.helper.CfUtility;
import com.lannevel.requests.GetAppVersionRequest;
import com.lannevel.responses.GetAppVersionResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/*
 * This activity is our launcher activity.
 * it shows a basic splash screen, then the mobile verification screen or the select city screen
 * if those steps are not done yet.
 * else it will start our main activity.
 */
public class SplashScreenActivity extends CfActivity implements GetAppVersionRequest.CallBack {


    /**
     * Width of the default display in pixels, set in onCreate; other classes can read it
     * statically only after this activity has been created.
     */
    public static int screenwidth;

    private FirebaseAnalytics firebaseAnalytic;
    /**
     * Preferences file holding the cached Google advertising id.
     */
    private static final String GoogleAdPreference = "GoogleAdPreference";
    /**
     * Assigned in onCreate before GoogleAdIdTask starts, because the task writes the advertising
     * id through this reference.
     */
    private SharedPreferences sharedpreferences;





    private ConfigureAnalytics analyticsObj = null;


    /**
     * Reports "notification" as the source only when the parent extra equals it exactly; a missing
     * extra or any other value is reported as "icon". onCreate calls this only for launches
     * without a data URI.
     */
    private void reportAppStartForTracking() {
        String source = null;
        Intent intent = getIntent();
        if (intent.hasExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT))) {
            source = intent.getStringExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT));
        }

        HashMap<String, String> map = new HashMap<>();
        if (source != null && source.equals("notification")) {
            map.put("source", source);
        } else {
            map.put("source", "icon");
        }
        reportAnalytics(AnalyticsConstants.GLOBAL_APPSTART_EVENT, map);
    }


    /**
     * call this method for starting the main activity.
     */
    private void startMainActivity() {
        MainActivity.isFromLhsMenu = false;
        // Action and all extras are copied so MainActivity sees the same launch request this
        // activity received.
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.setAction(getIntent().getAction());
        Uri uri = getIntent().getData();
        if (getIntent().getExtras() != null) {
            myIntent.putExtras(getIntent().getExtras());
        }
        // A data URI on the launch intent takes precedence; otherwise a non-empty "url" extra is
        // parsed into the data, and a missing or empty one leaves no data.
        if (uri != null) {
            myIntent.setData(uri);
        } else {
            final String url = getIntent().getStringExtra("url");
            if ((url != null) && (url.length() > 0)) {
                myIntent.setData(Uri.parse(url));
            }
        }
        startActivity(myIntent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Call this method early in your app's execution to ensure that
     * security vulnerabilities in the user's device will not affect your app.
     * <p>
     * the method allows an app to continue using an older security provider if the user is
     * unwilling to install security updates for the newer version.
     *
     * @param callingActivity an activity from which an error dialog can be created.
     */
    private void updateAndroidSecurityProvider(Activity callingActivity) {
        // Both Play Services failures are caught, so startup continues with the existing provider
        // when the install cannot be done.
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed, up-to-date, or enabled
            GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), callingActivity, 0);
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }

    @Override
    public void getAppVersion(int type, GetAppVersionResponse getAppVersionResponse) {
        // Only response type 1 is handled; any other type leaves every setting untouched.
        if (type == 1) {
            int result = 0;
            String msg = null;
            String showRating = null;

            String useMobileData = null;
            int forceUpdate = 0;
            String alertText = "";
            String alertActionText = "";
            int[] criticalVersionList = new int[0];
            int resetAlertSeen = getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getResetAlertSeen();

            String str = getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getVer();
            msg = getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getMsg();
            String temp = "";

            temp = "" + msg;
            msg = temp;

            alertText = "" + getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getAlert();
            alertActionText = "" + getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getAlertAction();


            criticalVersionList = getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getUpgradeCriticalVersions();



            showRating = getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getShowRating();

            // The rating setting is written only when the value matches this literal ignoring
            // case; any other value leaves the previously stored setting as it was.
            if (!TextUtils.isEmpty(showRating) && showRating.equalsIgnoreCase("11111")) {
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_enable_rating_dialog, showRating);
            }

            // A non-numeric version string returns here, before the upgrade flags are reset, so
            // the values from the previous run stay in effect.
            try {
                result = Integer.parseInt(str);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }

            forceUpdate = getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getForceUpdate();

            // Both upgrade flags are cleared on every parsed response, so a flag is true only if
            // this response sets it again below.
            CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_force_upgrade_app, false);
            CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_soft_upgrade_app, false);

            // Forced mode checks only the critical list, never the server version. Example:
            // installed 40 with list [38, 40] sets the force flag; with list [38] neither flag is
            // set.
            if (forceUpdate == 1) {
                for (int i = 0; i < criticalVersionList.length; i++) {
                    if (getVersion() == criticalVersionList[i]) {
                        CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_force_upgrade_app, true);

                        CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_app_upgrade_msg, (!TextUtils.isEmpty(msg)) ? msg : "");
                        break;
                    }
                }
            } else {
                // Soft mode compares against the server version. Example: installed 40, server
                // "42" sets the soft flag; installed 42 sets nothing.
                if (getVersion() < result) {
                    CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_soft_upgrade_app, true);
                    CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_app_upgrade_msg, (!TextUtils.isEmpty(msg)) ? msg : "");
                }
            }

            // The mobile-data flag is updated only when the field is non-empty: "1" stores true,
            // any other value false; an empty field keeps the stored value.
            if (!TextUtils.isEmpty(getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getUseMobileData())) {
                useMobileData = getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getUseMobileData();
                if (useMobileData != null && useMobileData.equals("1")) {
                    CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_force_upgrade_mobile_data, true);
                } else {
                    CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_force_upgrade_mobile_data, false);
                }
            }
            // Alert settings are touched only when the installed version equals the server version
            // exactly.
            if (getVersion() == result) {

                // The comparison must run before the store at the next step, which overwrites the
                // saved alert text; a changed text (ignoring case) clears the seen flag so the new
                // alert can be shown again.
                if (resetAlertSeen == 1) {
                    if (!alertText.equalsIgnoreCase(CfSnapSettings.getInstance(LanneVel
                            .getContext()).getString(CfSettingItemNames.settings_app_alert))) {
                        CfSnapSettings.getInstance(LanneVel
                                .getContext()).set(CfSettingItemNames.settings_app_alert_seen, false);
                    }
                }
                // An empty alert text keeps the previously stored alert and action.
                if (!TextUtils.isEmpty(alertText)) {
                    CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_app_alert, alertText);
                    CfSnapSettings.getInstance(getApplicationContext()).set(CfSettingItemNames.settings_app_alert_action, alertActionText);
                }

            }


        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        // Runs before the version request below, so that request uses whatever provider is in
        // place after this call.
        updateAndroidSecurityProvider(this);
        try {
            printHashKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The flag is set only after clearing, because clearing would wipe it; afterwards this
        // block is skipped on every later start.
        if (!CfSnapSettings.getInstance().getBoolean(CfSettingItemNames.post_migration_identifier)) {
            CfSnapSettings.getInstance().clearPreferences(LanneVel.getContext());
            CfUtility.clearStoredPreferenceData();
            CfSnapSettings.getInstance().set(CfSettingItemNames.post_migration_identifier, true);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenwidth = displaymetrics.widthPixels;


        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Runs asynchronously; its result arrives in getAppVersion and may come after the routing
        // below has already left this screen.
        new GetAppVersionRequest(this).execute();

        CfUtility.setScreenWidth(screenWidth, LanneVel.getContext());
        CfUtility.setScreenHeight(screenHeight, LanneVel.getContext());
        Handler handler = new Handler();
        // Verification is checked first, then city selection; only when both flags are true does
        // the main screen open. Each branch finishes this activity.
        handler.postDelayed(new Runnable() {
            public void run() {
               boolean isCitySelected = CfSnapSettings.getInstance(SplashScreenActivity.this).getBoolean(CfSettingItemNames.city_selected);
                if (!CfSnapSettings.getInstance(SplashScreenActivity.this).getBoolean(CfSettingItemNames.mobile_number_verified)) {
                    Intent intent = new Intent(LanneVel.getContext(), CfNewMobileVerificationActivity.class);
                    startActivity(intent);
                    finish();
                } else if (!isCitySelected) {
                    Intent intent = new Intent(LanneVel.getContext(), CfcitySelection.class);
                    startActivity(intent);
                    finish();
                }else {
                    openMainScreen();
                }
            }
        }, 500);
        Intent intent=getIntent();
        // Launches carrying a data URI are not reported as an app start.
        if (intent.getData()==null){
            reportAppStartForTracking();
        }

        sharedpreferences= getSharedPreferences(GoogleAdPreference, Context.MODE_PRIVATE);
        String googleADId=sharedpreferences.getString("advertisingId",null);
        // The task runs only while no id is cached; when the fetch fails it stores null, which
        // removes the key, so the fetch is retried on the next launch.
        if (googleADId==null){
            // Fetch the google advertisement id once and cache it.
            new GoogleAdIdTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        BaseNotificationChannelManager manager = new BaseNotificationChannelManager();
        manager.createNotificationChannel();
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of the package; a missing package is
     * ignored.
     */
    public void printHashKey() throws NoSuchAlgorithmException {


        // Log the key hash of each signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.lannevel",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("TEMP_TAG_HASH KEY:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    private void openMainScreen() {
        startMainActivity();
    }

    /**
     * Fetches the Google Advertisement ID in the background and stores it in the preferences.
     */
    public class GoogleAdIdTask extends AsyncTask<Void,Void,Void> {
        /**
         * Stays null when the fetch throws, and that null is what gets written.
         */
        String advertisingId;
        @Override
        public Void doInBackground(Void... voids) {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                advertisingId = adInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("advertisingId", advertisingId);
            // commit writes synchronously, which is acceptable here because this already runs on a
            // background thread.
            editor.commit();
            return null;
        }
    }

    /**
     * Returns 0 when the package lookup fails, which then counts as older than any positive server
     * version in getAppVersion.
     */
    public int getVersion() {
        int v = 0;
        try {
            v = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
