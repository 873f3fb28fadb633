/*
 * Gson request that adds no headers of its own and builds its body from key/value pairs given to
 * setParams as a query-style string. Error handling and response header access match the QDP Gson
 * request: a 401 server or auth error starts a QDP credential refresh, server errors are replaced
 * by an empty VolleyError, and headers go to VolleyResponseHeaderAccess before parsing.
 */
package com.lannevel.parser.nitro;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lannevel.GsonRequest;
import com.google.gson.Gson;

import java.util.Map;

public class VolleyResponseHeaderGsonRequest<T> extends GsonRequest<T> {
    VolleyHttpParams mVolleyHttpParameters;

    public VolleyResponseHeaderGsonRequest(int method, Gson mGson, String url, Class<T> clazz, Map<String, String> headers,
                                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method,mGson,  url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With setParams never called, or no pairs parsed, null is returned and the request
        // carries no body.
        if (mVolleyHttpParameters != null && mVolleyHttpParameters.size() > 0) {
            return mVolleyHttpParameters.encodeParameters(this.getParamsEncoding());
        } else {
            return null;
        }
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
        VolleyResponseHeaderAccess.headerAccess(response);
        return super.parseNetworkResponse(response);
    }


    /**
     * Each call replaces earlier params. Pairs are split on '&', then on '=', and only the first
     * two pieces are used, so "a=1&b&c=x=y" gives a=1, b="" and c=x, and an empty string yields
     * one pair with an empty key and value.
     */
    public void setParams(String params) {
        mVolleyHttpParameters = new VolleyHttpParams();

        String[] allparams = params.split("&");
        for (String param : allparams) {
            String[] keyValue = param.split("=");
            if (keyValue.length < 2) {
                mVolleyHttpParameters.add(keyValue[0], "");
            } else {
                mVolleyHttpParameters.add(keyValue[0], keyValue[1]);
            }
        }
    }
}
