/*
 * Volley retry policy that lets an Authenticator supply a replacement Request after an
 * authentication failure, then applies the usual DefaultRetryPolicy backoff.
 */
package com.lannovel.android.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

class VolleyRetryPolicy extends DefaultRetryPolicy {

    private VolleyRequest mVolleyRequest;
    private Authenticator mAuthenticator;
    public static final int DEFAULT_TIMEOUT_MS = 5000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULTIPLIER = 2;


    public VolleyRetryPolicy(VolleyRequest volleyRequest) {
        this(volleyRequest, DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULTIPLIER);
    }

    public VolleyRetryPolicy(VolleyRequest volleyRequest, int timeOut, int maxRetries, float backoffMultiplier) {
        super(timeOut, maxRetries, backoffMultiplier);
        mVolleyRequest = volleyRequest;
    }

    public void setAuthenticator(Authenticator authenticator) {
        mAuthenticator = authenticator;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // The authenticator sees the current Request and the failed answer. Returning null throws
        // a bare VolleyError, ending the attempts; otherwise the new Request's headers and body go
        // out next.
        if(error instanceof AuthFailureError && mAuthenticator != null) {
            Request request = mAuthenticator.authenticate(mVolleyRequest.getRequest(), VolleyUtils.getResponse(error.networkResponse, null));
            if(request == null) {
                throw new VolleyError();
            }
            mVolleyRequest.setRequest(request);
        }
        // The base counts the attempt and grows the timeout: 5000 ms becomes 5000 + 5000 × 2 =
        // 15000 ms. A second failure exceeds one retry and rethrows.
        super.retry(error);
    }
}
