/*
 * Built either from a response or from a message together with the underlying cause.
 */
package com.lannovel.android.network;

/**
 * The request got no answer: no network, the host refused the connection or could not be resolved.
 */
public class NoConnectionException extends NetworkException {

    public NoConnectionException(Response response) {
        super(response);
    }

    public NoConnectionException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
