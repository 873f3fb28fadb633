/*
 * Subclasses the Apache DefaultHttpClient as its own type and passes the given parameters straight
 * to the parent constructor.
 */
package com.lannevel.network;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The client HttpConnection uses for its secured (isSecured) posts, with the plain client's parameters.
 */
public class ExtendedHttpClient extends DefaultHttpClient {

    public ExtendedHttpClient(HttpParams params) {
        super(params);
    }
}
