/*
 * Adapts the library's Authenticator to OkHttp's. On an authentication challenge, it finds the
 * library Request that produced the challenged OkHttp request, lets the library authenticator
 * build a new request, and converts that request back for OkHttp to retry. It reads the live map
 * of ongoing requests that OkHttpNetworkManagerImpl shares with it.
 */
package com.lannovel.android.network;

import java.io.IOException;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;

class OkHttpAuthenticatorAdapter implements com.squareup.okhttp.Authenticator
{
    private Authenticator mAuthenticator;
    private Map<Request, OkHttpNetworkManagerImpl.OkHttpRequest> mOnGoingRequest;

    public OkHttpAuthenticatorAdapter(Authenticator authenticator, Map<Request, OkHttpNetworkManagerImpl.OkHttpRequest> requests)
    {
        mAuthenticator = authenticator;
        mOnGoingRequest = requests;
    }

    @Override
    public com.squareup.okhttp.Request authenticate(Proxy proxy, com.squareup.okhttp.Response response) throws IOException
    {
        // Read-only view over the shared map; other threads may still add or remove entries while
        // the loop runs.
        Map<Request, OkHttpNetworkManagerImpl.OkHttpRequest> onGoingRequest = Collections.unmodifiableMap(mOnGoingRequest);

        Request request = null;

        for (Map.Entry<Request, OkHttpNetworkManagerImpl.OkHttpRequest> entry : onGoingRequest.entrySet())
        {
            OkHttpNetworkManagerImpl.OkHttpRequest okHttpRequest = entry.getValue();

            // Matches by reference, so only the exact OkHttp request object stored at submit time
            // leads back to its library Request.
            if (response.request() == okHttpRequest.request)
            {
                request = entry.getKey();
                break;
            }
        }

        Request authenticatedRequest = null;

        if (request != null && mAuthenticator != null)
        {
            authenticatedRequest = mAuthenticator.authenticate(request, new Response(OkHttpUtils.getRawResponse(response), null));
        }

        // Returning null tells OkHttp not to retry. That happens when no entry matched, no
        // authenticator was set, or the authenticator declined.
        if (authenticatedRequest == null)
        {
            return null;
        }

        return OkHttpUtils.getRequest(authenticatedRequest);
    }

    @Override
    public com.squareup.okhttp.Request authenticateProxy(Proxy proxy, com.squareup.okhttp.Response response) throws IOException
    {
        // Proxy challenges are always declined.
        return null;
    }
}
