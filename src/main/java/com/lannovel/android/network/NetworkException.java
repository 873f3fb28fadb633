/*
 * Error type for network calls that carries either a message with its cause or the failed
 * Response, optionally with the VolleyError behind it.
 */
package com.lannovel.android.network;

import com.android.volley.VolleyError;

/**
 * Network Exception class.
 */
public class NetworkException extends Exception {
    private Response mResponse;
    VolleyError mError;

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Response mResponse) {
        this.mResponse = mResponse;
    }

    public NetworkException(Response response, VolleyError error) {
        mResponse = response;

        mError = error;
    }

    public Response getResponse() {
        return mResponse;
    }

    /**
     * True only when the stored VolleyError is a JsonParseError; false when no error was given.
     */
    public boolean isParseError() {
        return mError != null && mError instanceof JsonParseError;
    }

}
