/*
 * Implements NetworkManager on OkHttp. Each library Request is converted to an OkHttp request,
 * wrapped in a Call and recorded in mOnGoingRequests before it runs, so cancellation and the
 * authenticator adapter can find it. Asynchronous calls finish through RemoveEntryCallback, which
 * forwards to an OkHttpCallback, when there is one, and then drops the entry; synchronous calls
 * drop it themselves. OkHttpCallback turns a 2xx reply into a converted Response and anything else
 * into onError.
 */
package com.lannovel.android.network;

import android.util.Log;

import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkHttpNetworkManagerImpl implements NetworkManager
{
    /**
     * One client serves every call; setAuthenticator changes it for the calls that follow.
     */
    private OkHttpClient mClient;
    private static final String TAG = OkHttpNetworkManagerImpl.class.getSimpleName();

    /**
     * Held strongly until the call finishes, and concurrent: dispatcher threads remove entries while
     * others add, cancel or authenticate.
     */
    private Map<Request, OkHttpRequest> mOnGoingRequests = new ConcurrentHashMap<>();

    /**
     * Pairs the Call, needed for cancelling, with the exact OkHttp request object that the
     * authenticator adapter matches by reference.
     */
    public static class OkHttpRequest
    {
        Call call;
        com.squareup.okhttp.Request request;

        public OkHttpRequest(Call call, com.squareup.okhttp.Request request)
        {
            this.call = call;
            this.request = request;
        }
    }

    public OkHttpNetworkManagerImpl()
    {
        this(new OkHttpClient());
    }

    /**
     * A null client is rejected with IllegalArgumentException.
     */
    public OkHttpNetworkManagerImpl(OkHttpClient client)
    {
        Utils.throwIfNull(client, IllegalArgumentException.class, "Client cannot be null");
        mClient = client;
    }

    /**
     * Looks up by the library Request; once a call has finished its entry is gone, the lookup
     * yields null and nothing happens.
     */
    private void cancelInternal(Request request)
    {
        cancelInternal(mOnGoingRequests.get(request));
    }

    /**
     * A request that is unknown or already finished is ignored.
     */
    private void cancelInternal(OkHttpRequest okHttpRequest)
    {
        if (okHttpRequest != null)
        {
            okHttpRequest.call.cancel();
        }
    }

    @Override
    public void cancel(Request request)
    {
        cancelInternal(request);
    }

    @Override
    public void cancel(RequestFilter filter)
    {
        // Iterating the concurrent map tolerates calls finishing during the loop; each matching
        // request still listed is cancelled.
        for (Map.Entry<Request, OkHttpRequest> entry : mOnGoingRequests.entrySet())
        {
            if (filter.apply(entry.getKey()))
            {
                cancelInternal(entry.getValue());
            }
        }
    }

    @Override
    public void cancelAll(Collection<? extends Request> requests)
    {
        // Each request is looked up separately; unknown ones are ignored.
        for (Request request : requests)
        {
            cancelInternal(request);
        }
    }

    @Override
    public <T> void execute(Request request, final Callback<T> callback, ResponseBodyConverter<T> converter)
    {
        checkIfNullRequest(request);

        com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);
        Call call = mClient.newCall(okHttpRequest);

        // Recorded before enqueue, so cancel can find the call as soon as it is queued, and the
        // removal in RemoveEntryCallback always follows this put.
        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));

        OkHttpCallback okHttpCallback = new OkHttpCallback<T>(callback, converter);
        // The wrapper removes the map entry after the callback runs, on success and on failure
        // alike.
        call.enqueue(new RemoveEntryCallback(okHttpCallback, request, mOnGoingRequests));
    }

    @Override
    public void execute(Request request)
    {
        checkIfNullRequest(request);

        com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);
        Call call = mClient.newCall(okHttpRequest);

        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));

        // With a null delegate, RemoveEntryCallback reports nothing; it only closes the body and
        // removes the entry.
        call.enqueue(new RemoveEntryCallback(null, request, mOnGoingRequests));
    }

    @Override
    public void executeSynchronously(Request request)
    {
        checkIfNullRequest(request);

        com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);
        Call call = mClient.newCall(okHttpRequest);

        // Recorded so the blocking call can still be cancelled from another thread.
        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));

        // Both the response and any IOException are ignored; the caller gets no result either way.
        // The response body is closed so that its connection is given back.
        try
        {
            call.execute().body().close();
        }
        catch (IOException e)
        {
            //do nothing
        }

        // Reached after both outcomes, so the entry never outlives the call.
        mOnGoingRequests.remove(request);
    }

    @Override
    public <T> Response<T> executeSynchronously(Request request, ResponseBodyConverter<T> converter) throws NetworkException
    {
        checkIfNullRequest(request);
        com.squareup.okhttp.Request okHttpRequest = OkHttpUtils.getRequest(request);

        Call call = mClient.newCall(okHttpRequest);

        mOnGoingRequests.put(request, new OkHttpRequest(call, okHttpRequest));

        try {
            com.squareup.okhttp.Response okHttpResponse = call.execute();
            // Removed as soon as the call returns, before the status check, so both the success
            // and the error path leave the map clean.
            mOnGoingRequests.remove(request);
            // isSuccessful is true for codes 200 to 299; any other code, such as 401, throws a
            // NetworkException whose Response has no converter.
            if (!okHttpResponse.isSuccessful()) {
                RawResponse rawResponse = OkHttpUtils.getRawResponse(okHttpResponse);
                Response response = new Response(rawResponse, null);
                throw new NetworkException(response);
            }

            RawResponse rawResponse = OkHttpUtils.getRawResponse(okHttpResponse);

            return new Response<>(rawResponse, converter);

        } catch (IOException e) {
            mOnGoingRequests.remove(request);
            // An IO failure becomes a NetworkException that keeps the IOException as its cause.
            throw new NetworkException("Failed to execute request", e);
        }
    }

    @Override
    public void cancelWithTag(Object tag)
    {
        // Cancellation by tag goes straight to OkHttp without the map; the entries of such calls
        // are still removed by their callbacks.
        mClient.cancel(tag);
    }

    @Override
    public void setAuthenticator(Authenticator authenticator)
    {
        // The adapter gets the live map, not a copy, so it also sees requests submitted later.
        mClient.setAuthenticator(new OkHttpAuthenticatorAdapter(authenticator, mOnGoingRequests));
    }

    private void checkIfNullRequest(Request request)
    {
        Utils.throwIfNull(request, IllegalArgumentException.class, "Request cannot be null");
    }

    /**
     * Translates OkHttp results for a library Callback; OkHttp runs it on a background thread, so
     * onSuccess and onError are called there.
     */
    public class OkHttpCallback<T> implements com.squareup.okhttp.Callback
    {
        private Callback<T> mCallback;
        private ResponseBodyConverter<T> mConverter;

        public OkHttpCallback(Callback<T> callback, ResponseBodyConverter<T> converter)
        {
            mCallback = callback;
            mConverter = converter;
        }

        @Override
        public void onFailure(com.squareup.okhttp.Request request, IOException e)
        {
            Log.d(TAG, "OkHttpResponse Failure");
            // With no callback, the failure is not reported, as a response is not.
            if (mCallback == null)
            {
                return;
            }
            // Transport failures are reported as NoConnectionException, with the IOException kept
            // as the cause.
            mCallback.onError(new NoConnectionException("Failed to execute request", e));
        }

        @Override
        public void onResponse(com.squareup.okhttp.Response okHttpResponse) throws IOException
        {
            if (mCallback == null)
            {
                return;
            }

            // Applies the same 200 to 299 rule as executeSynchronously: success gives a Response
            // built with the converter, and any other status gives a NetworkException whose
            // Response has a null converter.
            if (okHttpResponse.isSuccessful())
            {
                RawResponse rawResponse = OkHttpUtils.getRawResponse(okHttpResponse);
                Response<T> response = new Response<>(rawResponse, mConverter);
                mCallback.onSuccess(response);
            }
            else
            {
                RawResponse rawResponse = OkHttpUtils.getRawResponse(okHttpResponse);
                Response response = new Response(rawResponse, null);
                NetworkException exception = new NetworkException(response);
                mCallback.onError(exception);
            }
        }
    }

    /**
     * Wraps a possibly null OkHttp callback and removes the request's map entry after delegating.
     */
    public class RemoveEntryCallback implements com.squareup.okhttp.Callback {

        private com.squareup.okhttp.Callback mCallback;
        private Request mRequest;
        private Map<Request, OkHttpRequest> mReferenceMap;

        public RemoveEntryCallback(com.squareup.okhttp.Callback callback, Request request, Map<Request, OkHttpRequest> map) {
            mCallback = callback;
            mRequest = request;
            mReferenceMap = map;
        }

        @Override
        public void onFailure(com.squareup.okhttp.Request request, IOException e) {
            if (mCallback != null) {
                mCallback.onFailure(request, e);
            }

            // The entry is removed after the delegate has run, so the request is still listed
            // while its callback runs.
            mReferenceMap.remove(mRequest);
        }

        @Override
        public void onResponse(com.squareup.okhttp.Response response) throws IOException {
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
            // A body the callback did not read is closed here to give its connection back.
            response.body().close();

            mReferenceMap.remove(mRequest);
        }
    }
}
