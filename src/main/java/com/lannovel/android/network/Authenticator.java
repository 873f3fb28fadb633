/*
 * Returning a request sends it again; returning null lets the failure stand.
 */
package com.lannovel.android.network;

/**
 * Answers an authentication failure (401/403): returns the request to send again, or null to give up.
 */
public interface Authenticator {

    Request authenticate(Request request, Response<?> response);
}
