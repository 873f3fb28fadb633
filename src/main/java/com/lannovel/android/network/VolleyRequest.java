/*
 * Adapts a library Request to Volley's Request. Method, URL and priority are copied at
 * construction, while tag, body and headers are read from the wrapped Request on each call.
 * Swapping the request through setRequest therefore changes those but never the target URL.
 * parseNetworkResponse converts the body and stores the NetworkResponse; deliverResponse later
 * hands both to the Listener.
 */
package com.lannovel.android.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.lannovel.android.network.converter.Converter;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Map;

class VolleyRequest<T> extends com.android.volley.Request<T> {

    private Request mRequest;
    private Listener<T> mListener;
    private Priority mPriority;
    private ResponseBodyConverter<T> mConverter;
    private NetworkResponse mNetworkResponse;

    public VolleyRequest(Request request) {
        this(request, null, null, null);
    }

    public VolleyRequest(Request request, ResponseBodyConverter<T> converter, Listener<T> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(VolleyUtils.getMethod(request.getMethod()), request.getUrl(), errorListener);
        mConverter = converter;
        mRequest = request;
        mListener = listener;
        mPriority = VolleyUtils.getPriority(request.getPriority());
    }

    public Request getRequest() {
        return mRequest;
    }

    public void setRequest(Request request) {
        mRequest = request;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public Object getTag() {
        return mRequest.getTag();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mRequest.getBody();
    }

    @Override
    public void deliverResponse(T response) {
        if(mListener != null) {
            mListener.onSuccess(mNetworkResponse, response);
        }
    }

    @Override
    public com.android.volley.Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        // Saved so deliverResponse, which Volley calls after parsing, can pass status and headers
        // on.
        mNetworkResponse = networkResponse;
        T parsedResponse = null;
        try {
            // Header-aware converters get the headers before convert runs.
            if(mConverter instanceof Converter.HeaderAwareConverter) {
                ((Converter.HeaderAwareConverter) mConverter).setHeaders(networkResponse.headers);
            }
            parsedResponse = mConverter.convert(networkResponse.data);
        }
        catch(JsonParseException ex) {
            return com.android.volley.Response.error(new JsonParseError("Exception while parsing network response: " + ex.getMessage()));
        }

        // A null result passes only with a 2xx status. A 204 whose empty body converts to null
        // succeeds with null, while a 500 whose body converts to null becomes "Parse Error".
        if(parsedResponse == null && !(networkResponse.statusCode >= 200 && networkResponse.statusCode < 300))
        {
            return com.android.volley.Response.error(new VolleyError("Parse Error"));
        }

        // Any exception while reading the cache headers falls through to the generic parse error
        // below.
        try{
            return com.android.volley.Response.success(parsedResponse, HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception ex) {
        }

        return com.android.volley.Response.error(new VolleyError("Parse Error"));
    }

    @Override
    public String getBodyContentType() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mRequest.getHeaders().getHeaders();
    }

    public static interface Listener<T> {
        void onSuccess(NetworkResponse response, T result);
    }
}
