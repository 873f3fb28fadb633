/*
 * Sends a request whose response is parsed into T through GsonRequest, stamping it with the app
 * id, the stored QDP token id and signature, a fixed client marker and the auth header from
 * CFNetworkInterface. On failure, parseNetworkError may start a QDP credential refresh and
 * reshapes server errors before GsonRequest sees them. Every response passes through
 * VolleyResponseHeaderAccess.headerAccess before the body is parsed. The token id and signature
 * come from the CfSnapSettings keys that
 * VolleyResponseHeaderQDPRequest.setQDPCredentialsInPreferences writes.
 */
package com.lannevel.parser.nitro;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lannevel.LanneVel;
import com.lannevel.GsonRequest;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class VolleyResponseHeaderGsonQDPRequest<T> extends GsonRequest<T> {

    /**
     * Replaces the request body when non-empty; an empty string leaves the body to GsonRequest.
     */
    private String mBody = "";
    private String mContentType = "";
    private String TAG = CFNetworkInterface.class.getCanonicalName();
    private String mURL;
    VolleyHttpParams mVolleyHttpParameters;

    public VolleyResponseHeaderGsonQDPRequest(int httpMethod, Gson gson, String url, Class<T> clazz, Map<String, String> headers,
                                    Response.Listener<T> listener, Response.ErrorListener errorListener, String contentType) {
        super(httpMethod, gson, url, clazz, headers, listener, errorListener);
        this.mURL = url;
        this.mContentType = contentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // An empty map from the superclass is replaced by a new HashMap so the puts below write
        // into a mutable map; a non-empty map is written into directly.
        if (headers.size() == 0) {
            headers = new HashMap<String, String>();
        }

        headers.put("X-Lannovel-App-Id", "" + LanneVel.APP_ID);
        headers.put("X-Lannovel-Token-Id", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.key_qdp_token_id));
        headers.put("X-Lannovel-Signature-v2", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.key_qdp_api_signature));
        headers.put("X-LANNOVEL-CLIENT", "CFAndroidApp");

        // Added last, so any header name it shares with the ones set above overrides them.
        Map<String, String> snapAuthHeader = CFNetworkInterface.getHeader(CFNetworkInterface.getAuthToken(LanneVel.getContext()));
        headers.putAll(snapAuthHeader);

        // Only header names are logged; values carry tokens and signatures
        Logger.d(TAG + "Headers: ", headers.keySet().toString());
        return headers;
    }


    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError returnError = null;
        NetworkResponse response = volleyError.networkResponse;

        // A 401 triggers a refresh of the QDP credentials
        if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError) {

            if (response.statusCode == 401) {
                CFNetworkInterface.getQDPCredentials();
            }
        }

        // Only ServerError is replaced, by a bare VolleyError with an empty message and no network
        // response; timeouts, lost connections, auth failures and every other type reach
        // GsonRequest unchanged. Example: a 500 ServerError arrives as an error with an empty
        // message, while a 401 AuthFailureError triggers the refresh and is passed on as is.
        if ((volleyError instanceof TimeoutError) || (volleyError instanceof NoConnectionError)) {
        } else if (volleyError instanceof AuthFailureError) {
        } else if (volleyError instanceof ServerError) {
            returnError = new VolleyError("");
        }

        if(returnError== null) {
            returnError= volleyError;
        }

        return super.parseNetworkError(returnError);
    }
    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {

        // Headers are handed to VolleyResponseHeaderAccess before the body is parsed, so they are
        // seen even if Gson parsing then fails.
        VolleyResponseHeaderAccess.headerAccess(response);
        return super.parseNetworkResponse(response);
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody.isEmpty()) {
            return super.getBody();
        } else {
            return mBody.getBytes();
        }

    }

    @Override
    public String getBodyContentType() {
        // An empty content type falls back to the superclass value; anything else is sent verbatim
        // with the body.
        if (mContentType.isEmpty()) {
            return super.getBodyContentType();
        } else {
            return mContentType;
        }

    }
}
