/*
 * Asked once per request; true lets that request go out at once.
 */
package com.lannovel.android.api;

import com.lannovel.android.network.Request;

/**
 * Decides whether a request may be sent now or must wait (see {@link RequestDispatcher}).
 */
public interface SubmissionPolicy {

    boolean isSubmissionAllowed(Request request);
}
