/*
 * Holds the state for a native ad request with bounded retries. This state is a status that starts
 * at IDLE, a retry counter capped at three, and a backoff delay computed from that counter. It
 * also declares the screen types and custom targeting keys used by the ad helpers, and reads the
 * installed app's version code.
 */
package com.lannevel.googleads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

public class GoogleNativeAdRequest
{
    private static final String TAG = "GoogleNativeAdRequest";
    // Shared Preferences
    private static SharedPreferences sharedpreferences;
    public static final String GoogleAdPreference = "GoogleAdPreference" ;

    private Handler handler = new Handler();
    private int retryNumber;
    private static final int MAX_RETRY_LIMIT = 3;

    private String adUnit;
    private SCREEN_TYPE screenType;
    private Context context;


    public enum SCREEN_TYPE
    {
        HOME_PAGE,
        SEARCH_AND_BROWSE,
        PROJECT_VIEW_AD_PAGE,
        PROPERTY_VIEW_AD_PAGE
    }

    public interface GoogleAdCustomTargetKeys
    {
        String APP_VERSION = "APP_VERSION", APP_CITY = "City", ROLE = "Role", EVENT = "event", ADVERTISING_ID = "Advertising_ID";
    }

    //Ad Request Status
    private static final int LOADED = 1;
    private static final int LOADING = 2;
    private static final int FAILED = 3;
    private static final int IDLE = 4;

    private int adStatus = IDLE;

    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer build number of the installed package, which is looked up
            // under the app's own package name.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private boolean ifExceedsMaxRetries()
    {
        // With a limit of 3, counts 0, 1 and 2 may still retry and a count of 3 stops.
        return (this.retryNumber >= MAX_RETRY_LIMIT);
    }

    private long getDelayedTime()
    {
        if (this.retryNumber == 0)
            return 0;
        if (this.retryNumber == 1)
            return 2 * 1000;

        // From the second retry onward the delay doubles starting at 3 seconds: retry 2 gives 3000
        // * 2 = 6000 ms, and retry 3 gives 3000 * 4 = 12000 ms.
        long delay = 3000;
        return (long)(delay * Math.pow(2, this.retryNumber - 1));
    }
}
