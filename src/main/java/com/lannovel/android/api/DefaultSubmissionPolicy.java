/*
 * Allows every non-QDP request; a QDP request is refused only when no token is stored and a token
 * fetch is in flight.
 */
package com.lannovel.android.api;

import com.lannovel.android.network.Request;

public class DefaultSubmissionPolicy implements SubmissionPolicy {

    @Override
    public boolean isSubmissionAllowed(final Request request) {
        return !QdpTokenManager.isQdpRequest(request) || QdpTokenManager.getInstance().hasStoredToken() || !QdpTokenManager.getInstance().isInFlight();
    }
}
