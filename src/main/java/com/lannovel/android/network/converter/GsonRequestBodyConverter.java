/*
 * Serialises through the object's runtime class with a default Gson, so a null body becomes the
 * text null.
 */
package com.lannovel.android.network.converter;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Sends any object as its Gson JSON, UTF-8 encoded.
 */
public class GsonRequestBodyConverter extends RequestBodyConverter<Object> {

    private final Gson mGson = new Gson();

    @Override
    public byte[] convert(Object body) {
        return mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }
}
