/*
 * Registers the device with Google Cloud Messaging on a background thread and keeps the
 * registration ID in the default shared preferences, stored with the app version code it was
 * obtained under. doInBackground checks Play Services, then reuses the stored ID from
 * getRegistrationId or registers afresh and saves the result through storeRegistrationId. Because
 * getRegistrationId returns null whenever the stored version differs from the installed one, an
 * app update forces a new registration. The static backend calls build a signed URL with
 * SecureKeyGenerator and hand a JSON body to CFNetworkInterface.doGCMAction. SendHttpPost and
 * readStream form a separate JSON POST helper.
 */
package com.lannevel.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lannevel.LanneVel;
import com.lannevel.logging.Logger;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be built with an Activity, because checkPlayServices shows its error dialog on it.
 */
public class GCMRegistration extends AsyncTask<Void, Void, Void> {

    GoogleCloudMessaging gcm;
    /**
     * Source of upstream message IDs in onPostExecute; the first call yields "1", the next "2".
     */
    AtomicInteger messageCounter = new AtomicInteger();
    /**
     * Holds the stored ID, or a fresh one when nothing valid was stored.
     */
    String regId;
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    Activity activity = null;

    public GCMRegistration(Activity activity) {
        this.activity = activity;
    }

    private static final String logTag = GCMRegistration.class.getCanonicalName();

    @Override
    protected Void doInBackground(Void... params) {
        String msg = "";
        // When Play Services is unavailable nothing is registered and the stored preferences are
        // left untouched.
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(LanneVel.getContext());
            regId = getRegistrationId();
            System.out.println("regid" + regId);
            // A null here means either no stored ID or one saved under another app version.
            if (regId == null ) {
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(LanneVel.getContext());
                    }
                    // A blocking network call, which is why it lives in doInBackground; on
                    // IOException nothing is stored, so the next run tries again.
                    regId = gcm.register(SENDER_ID);

                    if (regId != null && !regId.isEmpty()) {

                    }
                    msg = "Device registered, registration ID=" + regId;
                    System.out.println("the reg id is " + msg);
                    // Saves the ID so later getRegistrationId calls return it until the app
                    // version changes.
                    storeRegistrationId(regId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
            }
        } else {
            Logger.i(logTag, "No valid Google Play Services APK found.");
        }
        return null;
    }

    /**
     * Returns the stored ID only if it was saved under the current version code. Example: stored
     * under versionCode 12 with the app now at 13 gives null, and doInBackground then registers
     * again. A missing appVersion entry reads as Integer.MIN_VALUE and so compares unequal to the
     * installed version code.
     */
    public static String getRegistrationId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LanneVel.getContext());
        String registrationId = prefs.getString(PROPERTY_REG_ID, null);
        if (registrationId == null) {
            Logger.i(logTag, "Registration not found.");
            return null;
        }
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(LanneVel.getContext());
        if (registeredVersion != currentVersion) {
            Logger.i(logTag, "App version changed.");
            return null;
        }
        return registrationId;
    }

    /**
     * Sends the user email, platform type and current registration ID to the subscribe endpoint.
     */
    public static void sendRegistrationIdToBackend(String emailId) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("user", emailId);
        body.put("type", "android");
        body.put("token", getRegistrationId());
        String signedUrl = buildSignedUrl("/subscribe");
        // Only an email that is non-null and contains "@" is posted. Anything else returns quietly
        // without a request.
        if (emailId != null && emailId.contains("@")) {
            CFNetworkInterface.doGCMAction(signedUrl, body);
        }
    }

    /**
     * Result has the form base + "pn" + endPath + "?apikey=…&sign=…&timestamp=…". The signature is
     * computed over endPath alone, so "/subscribe" and "/unsubscribe" get different signatures. A
     * new generator is made on every call.
     */
    private static String buildSignedUrl(final String endPath) {
        SecureKeyGenerator mSecureKeyGenerator = new SecureKeyGenerator();
        StringBuffer url = new StringBuffer(LanneVel.LANNOVEL_PLATFORM_BASE_URL + "pn");
        url.append(endPath);
        url.append("?");
        url.append("apikey=");
        url.append(SecureKeyGenerator.API_KEY);
        url.append("&sign=");
        url.append(mSecureKeyGenerator.getSecureKey(endPath));
        url.append("&timestamp=");
        url.append(mSecureKeyGenerator.getTimeStamp());
        // the full URL carries the API key and signature, so only the path is printed
        System.out.println("URL..............." + endPath);
        return url.toString();
    }

    /**
     * Unlike the subscribe call, only the token is sent and no email check applies.
     */
    public static void unsubscribeRegistrationIdFromBackend(String emailId) throws JSONException {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.format(new Date());
        JSONObject body = new JSONObject();
        body.put("token", getRegistrationId());
        String signedUrl = buildSignedUrl("/unsubscribe");
        CFNetworkInterface.doGCMAction(signedUrl, body);
    }

    /**
     * Posts the JSON object as a request body and returns the parsed JSON reply. It returns null
     * when the response has no entity or when anything throws, including a reply that is not a
     * JSON object.
     */
    public static JSONObject SendHttpPost(String URL, JSONObject jsonObjSend) {
        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPostRequest = new HttpPost(URL);
            StringEntity se;
            se = new StringEntity(jsonObjSend.toString());
            httpPostRequest.setEntity(se);
            httpPostRequest.setHeader("Content-type", "application/json");
            long t = System.currentTimeMillis();
            HttpResponse response = httpclient.execute(httpPostRequest);
            Logger.i(logTag, "HTTPResponse received in [" + (System.currentTimeMillis() - t) + "ms]");
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream instream = entity.getContent();
                response.getFirstHeader("Content-Encoding");
                String resultString = readStream(instream);
                instream.close();
                // The whole body must parse as one JSON object; otherwise the exception is caught
                // below and null is returned.
                JSONObject jsonObject = new JSONObject(resultString);
                Logger.i(logTag, "<JSONObject>\n" + jsonObject.toString() + "\n</JSONObject>");
                return jsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins lines with a trailing '\n' after each, so "a\r\nb" becomes "a\nb\n". On an IOException
     * the text read so far is returned. The stream is always closed in the finally block.
     */
    private static String readStream(InputStream is) {
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        StringBuilder total = new StringBuilder();
        try {
            String line;
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return total.toString();
    }

    /**
     * Returns true only on SUCCESS. The three user-recoverable codes show Play Services' own
     * dialog with request code 1; any other code is just logged.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(LanneVel.getContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (resultCode == ConnectionResult.SERVICE_MISSING
                    || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                    || resultCode == ConnectionResult.SERVICE_DISABLED) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 1)
                        .show();
            } else {
                Logger.i(logTag, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Writes the ID and version code in one edit so getRegistrationId sees them as a pair; commit
     * writes synchronously.
     */
    private void storeRegistrationId(String regId) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LanneVel.getContext());
        int appVersion = getAppVersion(LanneVel.getContext());
        Logger.i(logTag, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    /**
     * Reads the installed versionCode for the app's own package; a lookup failure is rethrown
     * unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            Bundle data = new Bundle();
            data.putString("my_message", "Hello App");
            data.putString("my_action",
                    "com.google.android.gcm.demo.app.ECHO_NOW");

            String id = Integer.toString(messageCounter.incrementAndGet());
            gcm.send(SENDER_ID + "@gcm.googleapis.com", id, data);

        } catch (IOException ex) {
            String msg = "Error :" + ex.getMessage();
        }
    }
}
