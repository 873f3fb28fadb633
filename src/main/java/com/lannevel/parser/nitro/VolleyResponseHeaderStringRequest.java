/*
 * String request whose form body comes from setParams and whose response headers go to
 * VolleyResponseHeaderAccess before the body is read as a string.
 */
package com.lannevel.parser.nitro;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class VolleyResponseHeaderStringRequest extends StringRequest {

    VolleyHttpParams mVolleyHttpParameters;

    public VolleyResponseHeaderStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Without parsed params the body is null, so nothing is sent.
        if (mVolleyHttpParameters != null && mVolleyHttpParameters.size() > 0) {
            return mVolleyHttpParameters.encodeParameters(this.getParamsEncoding());
        } else {
            return null;
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {

        VolleyResponseHeaderAccess.headerAccess(response);
        return super.parseNetworkResponse(response);
    }


    /**
     * Replaces earlier params. The string is split on '&' then on '=', keeping only the first two
     * pieces, so "k=v=w" gives k=v and "flag" gives flag="".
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
