/*
 * onSuccess gets the converted response; onError gets a NetworkException that describes the
 * failure.
 */
package com.lannovel.android.network;

/**
 * Receives the outcome of an asynchronous request: the converted response, or the failure.
 */
public interface Callback<T> {

    void onSuccess(Response<T> response);

    void onError(NetworkException e);
}
