/*
 * Contract for sending requests and for cancelling them one at a time, by filter, by tag or as a
 * batch. An Authenticator set here handles refused requests.
 */
package com.lannovel.android.network;

import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collection;

/**
 * Sends {@link Request}s, asynchronously through a {@link Callback} or synchronously, and cancels them.
 */
public interface NetworkManager {

    void cancel(Request request);

    void cancel(RequestFilter filter);

    void cancelWithTag(Object tag);

    void cancelAll(Collection<? extends Request> requests);

    void setAuthenticator(Authenticator authenticator);

    /**
     * With no callback or converter, the response is never handed back to the caller.
     */
    void execute(Request request);

    <T> void execute(Request request, Callback<T> callback, ResponseBodyConverter<T> converter);

    <T> Response<T> executeSynchronously(Request request, ResponseBodyConverter<T> converter) throws NetworkException;

    void executeSynchronously(Request request);
}
