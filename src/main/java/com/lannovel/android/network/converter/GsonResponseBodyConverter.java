/*
 * Decodes the body as UTF-8 text, then maps it to mType with one shared Gson.
 */
package com.lannovel.android.network.converter;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Parses a JSON response body into the given class. Malformed JSON throws Gson's JsonParseException,
 * which the network layer reports as a parse error.
 */
public class GsonResponseBodyConverter<T> extends ResponseBodyConverter<T> {

    /**
     * Shared by all instances, since one Gson can be used from several threads at once.
     */
    private static final Gson GSON = new Gson();
    private final Class<T> mType;

    public GsonResponseBodyConverter(Class<T> type) {
        mType = type;
    }

    @Override
    public T convert(byte[] body) {
        return GSON.fromJson(new String(body, StandardCharsets.UTF_8), mType);
    }
}
