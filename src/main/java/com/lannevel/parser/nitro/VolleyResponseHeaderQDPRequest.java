/*
 * Plain string request carrying the QDP headers: app id, stored token id and signature, a fixed
 * client marker and the auth header from CFNetworkInterface. Its static
 * setQDPCredentialsInPreferences writes the settings that getHeaders, here and in the QDP Gson
 * request, later reads, so the two share state through CfSnapSettings. On errors, a 401 triggers a
 * credential refresh and server errors are replaced with an empty VolleyError. Responses go
 * through VolleyResponseHeaderAccess before being returned as a string. A caller-given body and
 * content type replace the StringRequest defaults when non-empty.
 */
package com.lannevel.parser.nitro;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lannevel.LanneVel;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.HashMap;
import java.util.Map;

public class VolleyResponseHeaderQDPRequest extends StringRequest {

    private final Response.Listener<String> mListener;
    private final Response.ErrorListener mErrorListener;
    private String mBody = "";
    private String mContentType = "";
    private String mURL;
    private String TAG = CFNetworkInterface.class.getCanonicalName();


    public VolleyResponseHeaderQDPRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String body, String contentType) {
        super(method, url, listener, errorListener);
        mListener = listener;
        mErrorListener = errorListener;
        mURL = url;
        mBody = body;
        mContentType = contentType;
    }

    /**
     * Each value is concatenated with "", so a null argument is stored as the text "null" rather
     * than left unset. The expiry goes under key_last_saved_qdp_date, and the token is stored but
     * getHeaders here does not send it.
     */
    public static void setQDPCredentialsInPreferences(String tokenID, String token, String apiSignature, String tokenExpiry) {
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.key_qdp_token_id, "" + tokenID);
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.key_qdp_token, "" + token);
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.key_qdp_api_signature, "" + apiSignature);
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.key_last_saved_qdp_date, "" + tokenExpiry);
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // An empty superclass map is swapped for a new HashMap so the puts below have a mutable
        // target.
        if (headers.size() == 0) {
            headers = new HashMap<String, String>();
        }

        headers.put("X-Lannovel-App-Id", "" + LanneVel.APP_ID);
        headers.put("X-Lannovel-Token-Id", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.key_qdp_token_id));
        headers.put("X-Lannovel-Signature-v2", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.key_qdp_api_signature));
        headers.put("X-LANNOVEL-CLIENT", "CFAndroidApp");

        // Merged last, so its entries win over any same-named header set above.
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

        // Only ServerError is swapped for a bare VolleyError with an empty message and no network
        // response. Other errors, including a 401 AuthFailureError after its refresh, are passed
        // to StringRequest unchanged.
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
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        VolleyResponseHeaderAccess.headerAccess(response);
        return super.parseNetworkResponse(response);
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        // A non-empty body is sent as String.getBytes() in the platform default charset, for
        // example a JSON string paired with contentType "application/json"; an empty body defers
        // to StringRequest.
        if (mBody.isEmpty()) {
            return super.getBody();
        } else {
            return mBody.getBytes();
        }

    }

    @Override
    public String getBodyContentType() {
        // An empty content type keeps the StringRequest default; otherwise the value given to the
        // constructor is sent.
        if (mContentType.isEmpty()) {
            return super.getBodyContentType();
        } else {
            return mContentType;
        }

    }

}
