/*
 * Routes the library's Request objects through Volley. Each request is wrapped in a VolleyRequest
 * and given a VolleyRetryPolicy by finalizeRequest. It is then either added to the RequestQueue
 * obtained from VolleyManager, or, for synchronous calls, performed on the caller's thread through
 * a fresh BasicNetwork. Volley results and errors come back through the inner VolleyListener and
 * VolleyErrorListener, which turn them into a Response or a NetworkException for the caller's
 * Callback. Cancellation filters queued VolleyRequests by the Request they wrap. The authenticator
 * is copied into each retry policy at finalize time, so it must be set before execute to apply.
 */
package com.lannovel.android.network;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collection;

public class VolleyNetworkManagerImpl implements NetworkManager {

    private static final String TAG = "VolleyNetworkManagerImp";
    private RequestQueue mRequestQueue;
    private Context mContext;
    /**
     * Read only in finalizeRequest, so replacing it later leaves requests already queued with the
     * earlier authenticator.
     */
    private Authenticator mAuthenticator;
    /**
     * May be null, in which case every request gets VolleyRetryPolicy's defaults.
     */
    private VolleyContext mVolleyContext;

    public VolleyNetworkManagerImpl(Context context) {
        this(context, null);
    }

    public VolleyNetworkManagerImpl(Context context, VolleyContext volleyContext) {
        // Only the application context is kept, so the manager does not hold the caller's Activity
        // or Service.
        mContext = context.getApplicationContext();
        mRequestQueue = VolleyManager.getInstance(mContext, volleyContext).getRequestQueue();
        mVolleyContext = volleyContext;
    }

    /**
     * Gives each wrapper its own policy, because DefaultRetryPolicy keeps the attempt count and
     * current timeout per instance. It must run before the request is queued or performed. A
     * RetryConfig from the VolleyContext supplies the timeout, retries and multiplier; otherwise
     * the defaults of 5000 ms, 1 retry and ×2 apply.
     */
    private void finalizeRequest(VolleyRequest request) {
        if(request == null) {
            return;
        }
        VolleyRetryPolicy retryPolicy = null;
        if(mVolleyContext != null && mVolleyContext.getRetryConfig() != null) {
            VolleyContext.RetryConfig retryConfig = mVolleyContext.getRetryConfig();
            retryPolicy = new VolleyRetryPolicy(request, retryConfig.getTimeout(), retryConfig.getMaxRetries(), retryConfig.getBackoffMultiplier());
        }
        else {
            retryPolicy = new VolleyRetryPolicy(request);
        }
        retryPolicy.setAuthenticator(mAuthenticator);
        request.setRetryPolicy(retryPolicy);
    }

    @Override
    public void cancel(final Request request) {
        // Matches the wrapped Request by identity, so an equal but distinct instance is not
        // cancelled.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> volleyRequest) {
                return volleyRequest instanceof VolleyRequest && ((VolleyRequest) VolleyRequest.class.cast(volleyRequest)).getRequest() == request;
            }
        });
    }

    @Override
    public void cancel(final RequestFilter requestFilter) {
        if(requestFilter == null) {
            return;
        }
        // Only VolleyRequest wrappers reach the caller's filter; other Volley requests in the
        // queue are never cancelled here.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                if(VolleyRequest.class.isInstance(request)) {
                    Request wrappedRequest = ((VolleyRequest) request).getRequest();
                    return requestFilter.apply(wrappedRequest);
                }
                return false;
            }
        });
    }

    @Override
    public void cancelAll(final Collection<? extends Request> requests) {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                // A null collection cancels nothing; membership uses contains, so equals decides
                // here, unlike cancel(Request).
                return requests != null && VolleyRequest.class.isInstance(request) && requests.contains(((VolleyRequest) VolleyRequest.class.cast(request)).getRequest());
            }
        });
    }

    @Override
    public void cancelWithTag(final Object tag) {
        // Volley compares the tag by identity with getTag, which VolleyRequest reads from the
        // wrapped Request; Volley rejects a null tag with IllegalArgumentException.
        mRequestQueue.cancelAll(tag);
    }

    @Override
    public void setAuthenticator(Authenticator authenticator) {
        mAuthenticator = authenticator;
    }

    @Override
    public void executeSynchronously(Request request) {
        throw new UnsupportedOperationException("Synchronous Requests are not supported");
    }

    @Override
    public <T> Response<T> executeSynchronously(Request request, ResponseBodyConverter<T> converter) throws NetworkException {

        // Blocking the main thread on network I/O is refused before any work starts.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new UnsupportedOperationException("Synchronous Requests are not supported on UI thread");
        }

        VolleyRequest<T> volleyRequest = new VolleyRequest<>(request, converter, null, null);
        finalizeRequest(volleyRequest);
        // This bypasses the RequestQueue, so there is no queue cache or dispatcher thread.
        // BasicNetwork still loops through the retry policy set above, so authentication retries
        // apply here too.
        HurlStack stack = new HurlStack();
        Network volleyNetwork = new BasicNetwork((HttpStack) stack);
        try {
            NetworkResponse networkResponse = volleyNetwork.performRequest(volleyRequest);
            // Called directly because no dispatcher parses this request; it also stores the
            // NetworkResponse in the wrapper.
            com.android.volley.Response<T> volleyResponse = volleyRequest.parseNetworkResponse(networkResponse);
            RawResponse rawResponse = VolleyUtils.getRawResponse(networkResponse);
            Response<T> response = new Response<>(rawResponse, (T)volleyResponse.result);
            return response;
        }
        catch (VolleyError ex) {
            // Thrown as the asynchronous path reports it: no connection, or the error answer with its status
            throw VolleyUtils.getNetworkException(ex, VolleyUtils.getErrorResponse(ex.networkResponse));
        }
    }

    @Override
    public void execute(Request request) {
        VolleyRequest volleyRequest = new VolleyRequest(request);
        finalizeRequest(volleyRequest);
        mRequestQueue.add(volleyRequest);
    }

    @Override
    public <T> void execute(Request request, Callback<T> callback, ResponseBodyConverter<T> converter) {
        // The wrapper converts the body on a Volley worker thread; the two listeners are the only
        // route back to callback.
        VolleyRequest<T> volleyRequest = new VolleyRequest<>(request, converter, new VolleyListener(callback, converter), new VolleyErrorListener(callback));
        finalizeRequest(volleyRequest);
        mRequestQueue.add(volleyRequest);
    }

    /**
     * Receives the converted value together with the NetworkResponse that VolleyRequest saved
     * while parsing, so the caller's Response also has status, headers and body. A null callback
     * makes delivery do nothing.
     */
    public class VolleyListener<T> implements VolleyRequest.Listener<T> {

        private Callback<T> mCallback;
        private ResponseBodyConverter<T> mConverter;

        public VolleyListener(Callback<T> callback, ResponseBodyConverter<T> converter) {
            mCallback = callback;
            mConverter = converter;
        }

        @Override
        public void onSuccess(NetworkResponse networkResponse, T response) {
            if(mCallback == null) {
                return;
            }

            RawResponse rawResponse = VolleyUtils.getRawResponse(networkResponse);
            mCallback.onSuccess(new Response<T>(rawResponse, response));
        }
    }

    /**
     * networkResponse is null when no answer arrived; getRawResponse then yields an empty
     * RawResponse, and the error is reported as NoConnectionException or NetworkException.
     */
    public class VolleyErrorListener implements com.android.volley.Response.ErrorListener
    {
        private Callback mCallback;
        public VolleyErrorListener(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(mCallback == null) {
                return;
            }

            Response<String> response = VolleyUtils.getErrorResponse(volleyError.networkResponse);
            NetworkException networkException = VolleyUtils.getNetworkException(volleyError, response);

            mCallback.onError(networkException);
        }
    }
}
