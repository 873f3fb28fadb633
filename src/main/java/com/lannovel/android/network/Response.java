/*
 * Pairs a RawResponse with a typed body and passes status code, content type and headers straight
 * through from it. The body is either converted from the raw bytes or supplied directly, and
 * setBody can replace it later.
 */
package com.lannovel.android.network;

import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Map;

public class Response<T> {

    private T mBody;

    private RawResponse mResponse = null;

    public Response(RawResponse response,ResponseBodyConverter<T> converter) {
        if (response == null) {
            throw new IllegalArgumentException("Response cannot be null");
        }
        mResponse = response;
        // When there is no raw body or no converter, the typed body stays null.
        if (mResponse.getBody() != null && converter != null) {
            mBody = converter.convert(mResponse.getBody());
        }
    }

    public Response(RawResponse response, T body) {
        if (response == null) {
            throw new IllegalArgumentException("Response cannot be null");
        }

        this.mResponse = response;
        this.mBody = body;
    }

    public T getBody() {
        return mBody;
    }

    public String getContentType() {
        return this.mResponse.getContentType();
    }

    public Map<String,String> getHeaders() {
        return this.mResponse.getHeaders().getHeaders();
    }

    public int getStatusCode() {
        return this.mResponse.getStatusCode();
    }

    public void setBody(T body) {
        this.mBody = body;
    }

}
