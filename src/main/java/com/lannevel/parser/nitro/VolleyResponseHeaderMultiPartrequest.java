/*
 * Multipart upload whose string response is first shown to VolleyResponseHeaderAccess.headerAccess
 * and then parsed by MultipartRequest; the constructor passes URL, entity and listeners straight
 * through.
 */
package com.lannevel.parser.nitro;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.apache.http.HttpEntity;

public class VolleyResponseHeaderMultiPartrequest extends MultipartRequest {

    public VolleyResponseHeaderMultiPartrequest(String httpUrl, HttpEntity httpEntity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(httpUrl, httpEntity, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        VolleyResponseHeaderAccess.headerAccess(response);
        return super.parseNetworkResponse(response);
    }
}
