/*
 * Builds a Volley POST whose body comes from an Apache HttpEntity. Volley asks getBodyContentType
 * and getBody for the header and the bytes, so both read the same entity. The raw reply is turned
 * into a UTF-8 string and handed to the listener on delivery.
 */
package com.lannevel.parser.nitro;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lannevel.logging.Logger;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A Volley POST whose body is an Apache HttpEntity (e.g. a multipart upload); the answer is text.
 */
public class MultipartRequest extends Request<String> {

    private final HttpEntity mEntity;
    private final Response.Listener<String> mListener;

    public MultipartRequest(String url, HttpEntity entity, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mEntity = entity;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // The header is copied from the entity, so it matches the bytes that writeTo produces,
        // including any multipart boundary the entity's type carries.
        return mEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            mEntity.writeTo(out);
        } catch (IOException e) {
            // On failure only a log line is written, and the bytes written so far are still sent,
            // which may be a partial or empty body.
            Logger.e(MultipartRequest.class.getSimpleName(), "can't write the request body: " + e);
        }
        return out.toByteArray();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        // Always decodes as UTF-8, whatever charset the reply headers name; the cache entry is
        // built from the reply headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
