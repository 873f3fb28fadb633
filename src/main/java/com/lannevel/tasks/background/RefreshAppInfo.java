/*
 * Runs a batch of app-launch refresh jobs as a JobIntentService. Each onHandleWork or onBind call
 * goes through SyncTimeStampServer to executeAppLaunchTasks, which enqueues device registration,
 * maps the stored email on the server, and fires the city, user-detail, QH-city and public-IP
 * requests. The service is itself the callback for those requests, and each callback stores its
 * result through CfUtility only when resultCode is 1. The Google Now token check reports to
 * deviceTokenHandler; a status of 0 there starts getTokenTask, which fetches a new auth code off
 * the main thread and reports its upload to updateDeviceTokenHandler.
 */
package com.lannevel.tasks.background;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CfConstants;
import com.lannevel.fcm.DeviceRegister;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.requests.CFCityRequest;
import com.lannevel.requests.GetPublicIPRequest;
import com.lannevel.requests.QHCitiesRequest;
import com.lannevel.requests.UserDetailRequest;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.responses.GetPublicIPResponse;
import com.lannevel.responses.QHCitiesResponse;
import com.lannevel.responses.UserDetailsResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.now.NowAuthService;
import com.google.gson.JsonObject;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshAppInfo extends JobIntentService implements QHCitiesRequest.CallBack,CFCityRequest.CallBack,UserDetailRequest.CallBack, GetPublicIPRequest.CallBack {

    // Message codes: 0 = started, 1 = error, 2 = succeeded
    private Handler deviceTokenHandler = new Handler() {



        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    Logger.d("Google_now", "DID_START deviceTokenHandler");
                    break;
                case 2:
                    Logger.d("Google_now", "DID_SUCCEED deviceTokenHandler :" + msg.obj);
                    // the response String
                    String response = ((String[]) msg.obj)[1];
                    // Parse the Response and take the necessary actions based on the status in the response
                    if (response != null && response.length() > 0) {
                        try {
                            // Status 0 means the device token is not valid, so a new one is requested
                            JSONObject jsonObject = new JSONObject(response);
                            // Example: {"status":0} launches a new getTokenTask, {"status":1} only
                            // logs, and any other status or a missing key does nothing. A
                            // non-numeric status makes getInt throw JSONException, which is
                            // printed and dropped.
                            if (jsonObject.has("status") && (jsonObject.getInt("status") == 0)) {
                                new getTokenTask().execute();
                             } else if (jsonObject.has("status") && (1 == jsonObject.getInt("status"))) {
                                Logger.d("Google_now", "device token valid");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:

                    Logger.d("Google_now",
                            "DID_ERROR deviceTokenHandler of msg=" + ((String[]) msg.obj)[1]);
                    break;
            }
        }
    };

    /**
     * Receives the outcome of the token upload started by getTokenTask and only logs it, using the
     * same 0/1/2 codes; for code 1 it expects msg.obj to be a String array of at least two
     * entries.
     */
    private Handler updateDeviceTokenHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    Logger.d("Google_now", "DID_START updateDeviceTokenHandler");
                    break;
                case 2:
                    Logger.d("Google_now", "DID_SUCCEED updateDeviceTokenHandler :" + msg.obj);
                    break;
                case 1:
                    Logger.d("Google_now",
                            "DID_ERROR updateDeviceTokenHandler of msg=" + ((String[]) msg.obj)[1]);

                    break;
            }
        }
    };

    /**
     * Callback for getCFUserDetails. A resultCode of 1 stores the response through CfUtility; any
     * other code leaves the stored user data as it was.
     */
    @Override
    public void updateUserDetails(int resultCode, UserDetailsResponse result) {
        if(resultCode==1)
        {
            CfUtility.updateCFUsersData(this,result);
        }
    }

    /**
     * Only resultCode 1 saves result.getMessage() as the client public IP; other codes are
     * ignored.
     */
    @Override
    public void updatePublicIP(int resultCode, GetPublicIPResponse result) {
        if(resultCode==1)
            CfUtility.updateClientPublicIP(this,result.getMessage());
    }

    /**
     * The QH city list is replaced only on resultCode 1.
     */
    @Override
    public void updateQHCities(int resultCode, QHCitiesResponse result) {
        if(resultCode==1)
        {
            CfUtility.updateQHCityList(result);
        }
    }

    /**
     * For code 2, msg.obj must be a String holding JSON, and a parse failure is printed and
     * ignored. Code 0 and any other code have no case and do nothing.
     */
    public class enableRatingDialogHandler extends Handler {

        private enableRatingDialogHandler() {}

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 2:
                    Logger.d("get rating dialog", "DID_SUCCEED enableRatingDialogHandler :" + msg.obj);
                    String jsonInString = (String) msg.obj;
                    if (jsonInString != null && jsonInString.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonInString);
                            if (jsonObject.has("result")) {
                                jsonObject.getString("result");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 1:
                    Logger.d("get rating dialog", "DID_ERROR enableRatingDialogHandler");
                    break;
            }
        }

    }


    /**
     * Picks the email to map. If a user email is stored, that email is sent; otherwise, if a lead
     * user email is stored, the value kept under default_email is sent instead. With neither one
     * set, no request is made.
     */
    public static void callRequestMapping(){
        if(!TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email))){
            requestMapping(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email));
        }else if(!TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_lead_user_email))) {
            requestMapping(CfSnapSettings.getInstance().getString(CfSettingItemNames.default_email));
        }
        else if(!TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email))) {
            requestMapping(CfSnapSettings.getInstance().getString(CfSettingItemNames.default_email));
        }
    }

    /**
     * Builds the JSON body {"email": email} and POSTs it with the basic and MQDP headers. The base
     * URL is LANNOVEL_PLATFORM_MQDP_UAT_URL when LanneVel.isProd is true and
     * LANNOVEL_PLATFORM_MQDP_URL otherwise, with DEVICE_EMAIL_MAPPING_URL appended. The response
     * body is converted to a String before it reaches callback.
     */
    private static void requestMapping(@NonNull String email, @NonNull final Callback<String> callback) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);

        String mqdpUrl = LanneVel.LANNOVEL_PLATFORM_MQDP_URL;
        if (LanneVel.isProd) {
            mqdpUrl = LanneVel.LANNOVEL_PLATFORM_MQDP_UAT_URL;
        }
        mqdpUrl = mqdpUrl + CfConstants.DEVICE_EMAIL_MAPPING_URL;
        new LannovelRequest
                .Builder()
                .setContentType("application/json")
                .setQDP(false)
                .setMethod(Method.POST)
                .setUrl(mqdpUrl)
                .appendBasicHeaders(true)
                .addHeaders(LannovelAPIManager.addHeadersForMQDP())
                .setBody(jsonObject, new GsonRequestBodyConverter())
                .build()
                .execute(callback, new ToStringResponseBodyConverter());
    }

    /**
     * Saves the email as mapped_email_id only after a successful response. Errors are swallowed,
     * so a failed call leaves any earlier mapping in place.
     */
    public static void requestMapping(@NonNull final String email) {
        requestMapping(email, new Callback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                CfSnapSettings.getInstance().set(CfSettingItemNames.mapped_email_id,email);
            }


            @Override
            public void onError(NetworkException e) {

            }
        });
    }

    /**
     * Binding runs the launch tasks directly inside onBind and returns null, so clients get no
     * binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        SyncTimeStampServer();
        return null;
    }

    private void SyncTimeStampServer() {
        executeAppLaunchTasks();
    }
    /**
     * JobIntentService calls this on its background worker thread for each enqueued intent; the
     * intent's contents are not read.
     */
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        SyncTimeStampServer();
    }

    // Trigger the APPlication Launch tasks
    private void executeAppLaunchTasks() {
        // One time Worker request
        if (!CfUtility.retrieveDemailFromSharedPref().isEmpty()) {
            // Device registration is enqueued as a one-shot WorkManager job only while the
            // device_regis flag is false. Email mapping runs on every pass where the stored email
            // is non-empty.
            if (!CfSnapSettings.getInstance().getBoolean(CfSettingItemNames.device_regis)) {
                OneTimeWorkRequest deviceRegister = new OneTimeWorkRequest.Builder(DeviceRegister.class).build();
                WorkManager.getInstance(this).enqueue(deviceRegister);
            }
            callRequestMapping();
        }

        // Each condition sends its own CFCityRequest, so when checkCityList is true and the cached
        // name/id list is also null, two requests go out.
        if( CfUtility.checkCityList()){
            getCFCities();
        }
        if(CfUtility.getCFCityNameIdList()==null){
            getCFCities();
        }
        Logger.i("RefreshAppInfo", "DoSomeTask" );
        // Checks for updating tokens
        CFNetworkInterface.checkGoogleNowToken(getApplicationContext(), deviceTokenHandler);

        // Store the GPS city name used for reporting if it is not set yet
        String cityName = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_gpsCity_name_for_reporting);
        // Only a null or empty reporting city is filled in, so an existing value is not
        // overwritten here.
        if (cityName == null || cityName.isEmpty()) {
            CfUtility.setGpsCityToSnapSettings();
        }
        // Update User details
        String userName = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_authorization_token);
        // User details are fetched only when an authorization token is stored. The request sends
        // the login email and phone saved in settings.
        if(!TextUtils.isEmpty(userName)){
            getCFUserDetails();
        }
        // QH cities and the public IP are requested on every run, with no condition.
        getQHCities();

        // Update the public IP for the Client.
        getClientPublicIP();
    }

    /**
     * GetPublicIPRequest.execute can throw IOException; the exception is printed and the stored IP
     * stays unchanged.
     */
    private void getClientPublicIP() {
        try {
            new GetPublicIPRequest(this).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getQHCities() {
        new QHCitiesRequest(this).execute();
    }


    private void getCFUserDetails(){
        UserDetailRequest userDetailRequest = new UserDetailRequest(this);
        userDetailRequest.execute(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email_login),CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_phone_login));
    }

    private void getCFCities(){
        new CFCityRequest(this).execute();
    }


    /**
     * Calls NowAuthService.getAuthCode off the main thread, using the web client id from
     * resources. If a token already exists, that old access token is revoked and this run uploads
     * nothing and returns null. A non-empty code is uploaded, with updateDeviceTokenHandler as the
     * reporter, and then returned. Every other listed exception is logged and yields null.
     */
    public class getTokenTask extends AsyncTask<Void, Void, String> {

        private getTokenTask() {}

        @Override
        public String doInBackground(Void... voids) {
            Logger.e("NowAuth", "executing task");
            String token = null;
            try {
                token = NowAuthService.getAuthCode(getApplicationContext(), getString(R.string.webApplicationClientId));
            } catch (NowAuthService.UnauthorizedException e) {
                Logger.e("NowAuth", e.getMessage() + "");
            } catch (IOException e) {
                Logger.e("NowAuth", e.getMessage() + "");
            } catch (NowAuthService.HaveTokenAlreadyException e) {

                Logger.e("NowAuth", e.getMessage() + "");
                // Revoke the existing token
                String oldToken = e.getAccessToken();
                CFNetworkInterface.revokeGoogleToken(getApplicationContext(), oldToken, null);
            } catch (NowAuthService.TooManyRequestsException e) {
                Logger.e("NowAuth", e.getMessage() + "");
            } catch (NowAuthService.DisabledException e) {
                Logger.e("NowAuth", e.getMessage() + "");
            }
            // Both null and the empty string count as no token received.
            if (token != null && !"".equalsIgnoreCase(token)) {
                Logger.e("NowAuth", "token received");
                CFNetworkInterface.updateGoogleNowToken(getApplicationContext(), updateDeviceTokenHandler, token);
                return token;
            } else {
                Logger.e("NowAuth", "Token not received");
                return null;
            }

        }
    }


    /**
     * The CF city list is replaced only on resultCode 1.
     */
    @Override
    public void updateCFCity(int resultCode, CFCityResponse result) {
        if(resultCode==1)
        {
            CfUtility.updateCFCityList(result);
        }
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup throws
     * NameNotFoundException.
     */
    public int getVersion() {
        int v = 0;
        try {
            v = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }
}
