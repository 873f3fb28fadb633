/*
 * Supplies the Lannovel networking library, through LannovelContext, with the app's request
 * headers, query params, platform metadata, encryption settings and Volley objects. The
 * constructor fills fixed values once. getBasicHeaders and getBasicParams then refresh the
 * per-user entries on each call. Both write into one shared map each and return it, so every
 * caller holds the same live map.
 */
package com.lannevel.network;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.LanneVel;
import com.lannevel.components.CfConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.VolleyL1Cache;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannovel.android.api.QDPMetaData;
import com.lannovel.android.api.LannovelContext;
import com.lannovel.android.network.VolleyContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Common Floor Specific Lannovel Context
 *
 */

public class LanneVelContextImpl implements LannovelContext {
    /**
     * Shared across calls and returned directly, so one caller's later call changes the map that
     * earlier callers still hold.
     */
    private Map<String, String> mHeaders = new HashMap<>();
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Built once in the constructor; getQDPMetaData returns this same object each time.
     */
    private QDPMetaData mQDPMetaData = new QDPMetaData();
    private Set<String> mEncryptionSupportedUrls = new HashSet<>();

    /**
     * Fixed values are set once here. The version name is read through LanneVel.getContext(),
     * so that context must exist before this is built.
     */
    public LanneVelContextImpl() {
        mQDPMetaData.setAppDeveloperEmail(LanneVel.APP_DEVELOPER_EMAIL);
        mQDPMetaData.setAppId(LanneVel.APP_ID);
        mQDPMetaData.setAppSecret(LanneVel.APP_SEC);
        mQDPMetaData.setTokenGenerationUrl(LanneVel.QDP_BASE + "app/auth/access_token");
        mQDPMetaData.setBaseUrl(LanneVel.LANNOVEL_PLATFORM_MQDP_URL);
        mHeaders.put("X-LANNOVEL-CLIENT-LANG-CODE", "en");
        mHeaders.put("Connection", "Keep-Alive");
        mHeaders.put("User-Agent", "LannovelConsumer");
        mHeaders.put("X-LANNOVEL-CLIENT", "REALESTATE-CF-ANDROID_" + LanneVel.getCurrentAppVersionName(LanneVel.getContext()));
        mHeaders.put("X-LANNOVEL-CLIENT-VERSION", LanneVel.getCurrentAppVersionName(LanneVel.getContext()));
        mParams.put("consumerVersion", LanneVel.getCurrentAppVersionName(LanneVel.getContext()));
        mParams.put("version", CfConstants.APIParams.API_VERSION);
        mParams.put("opf", "json");
        // Holds LanneVel's set itself, not a copy, and replaces the empty set created above.
        mEncryptionSupportedUrls = LanneVel.encryptionSupportedURLs;
    }


    @Override
    public boolean isEncryptionEnabled() {
        // Reads the static flag on each call, so changes to it take effect without rebuilding this
        // context.
        return LanneVel.isEncryptionEnabled;
    }

    @Override
    public Map<String, String> getBasicHeaders(boolean encrypted) {
        // Calls isEmpty on the result directly, so the stored token must come back non-null.
        String UserSession = CfUtility.retrieveAuthTokenFromSharedPref();
        // The session headers are put or removed on each call. This keeps a session from an
        // earlier login out of the shared map after the token is cleared.
        if (!UserSession.isEmpty()) {
            mHeaders.put("X-LANNOVEL-CLIENT-USER-SESSION", "" + UserSession);
            mHeaders.put("UserSession", "" + UserSession);
        } else {
            mHeaders.remove("X-LANNOVEL-CLIENT-USER-SESSION");
            mHeaders.remove("UserSession");
        }
        String demail = CfUtility.retrieveDemailFromSharedPref();
        if (!demail.isEmpty()) {
            mHeaders.put("X-LANNOVEL-CLIENT-DEMAIL", "" + demail);
        } else {
            mHeaders.remove("X-LANNOVEL-CLIENT-DEMAIL");
        }
        mHeaders.remove("X-LANNOVEL-CLIENT-SIGNATURE");
        mHeaders.put("X-LANNOVEL-CLIENT-SIGNATURE", "YOUR_CLIENT_SIGNATURE");

        // These three values are read from settings on each call, so newly stored tokens or
        // signatures appear in the next request.
        mHeaders.put("X-Lannovel-App-Id", CfSnapSettings.getInstance().getString(CfSettingItemNames.mqdp_app_id));
        mHeaders.put("X-Lannovel-Token-Id", CfSnapSettings.getInstance().getString(CfSettingItemNames.mqdp_token_id));
        mHeaders.put("X-Lannovel-Signature-v2", CfSnapSettings.getInstance().getString(CfSettingItemNames.mqdp_signature_v2));
        return mHeaders;
    }

    @Override
    public Map<String, String> getBasicParams(boolean encrypted) {
        // Density and lang are rewritten on every call. demail is always put, as an empty string
        // when none is stored.
        mParams.put("density", String.valueOf(CfUtility.getDeviceDensity()));
        mParams.put("demail", "" + CfUtility.retrieveDemailFromSharedPref());
        String defEmail = "" + CfUtility.retrieveDefaultEmailFromSharedPref();
        // email is removed when empty, so a value from an earlier call does not carry over.
        if (!TextUtils.isEmpty(defEmail)) {
            mParams.put("email", defEmail);
        } else {
            mParams.remove("email");
        }
        mParams.put("lang", "en");
        return mParams;
    }

    @Override
    public boolean isCompressionRequiredForParams(Map<String, String> params) {
        String contentType = params.get("contentType");
        // True only when the contentType param equals "application/json" in any case. For example
        // "Application/JSON" gives true, while a missing param or "text/plain" gives false.
        return !TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("application/json");
    }

    @Override
    public Map<String, String> getUTMParams() {
        // Supplies no UTM params, so callers receive null and must handle it.
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return LanneVel.getContext();
    }

    @Override
    public Set<String> getEncrytionSupportedUrls() {
        return mEncryptionSupportedUrls;
    }

    @Override
    public String getQDPClientVersion() {
        // Computed on each call, not cached.
        return LanneVel.getCurrentAppVersionName(LanneVel.getContext());
    }

    @Override
    public QDPMetaData getQDPMetaData() {
        return mQDPMetaData;
    }

    @Override
    public Map<String, Object> getContextProperties() {
        HashMap<String, Object> contextProp = new HashMap<>();
        // Each call builds a new VolleyContext but wraps the same L1 image cache and the request
        // queue from VolleyManager, so all requests share one queue.
        contextProp.put("volleyContext", new VolleyContext.Builder().setImageCache(VolleyL1Cache.getVolleyL1Cache(LanneVel.getContext())).setRequestQueue(VolleyManager.getInstance(LanneVel.getContext()).getRequestQueue()).build());
        return contextProp;
    }
}
