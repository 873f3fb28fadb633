/*
 * Keeps header names mapped to single values in insertion order. Instances are made through
 * Builder, copied into a new Builder by newBuilder, or filled from a map by from.
 */
package com.lannovel.android.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Represents http headers
 */
public class Headers
{

    private Map<String, String> mHeaders;

    private Headers(Builder builder)
    {
        mHeaders = builder.headers;
    }

    public Builder newBuilder()
    {
        Builder builder = new Builder();
        builder.headers = new LinkedHashMap<>();
        // The builder gets its own copy, so its edits never reach this instance.
        builder.headers.putAll(mHeaders);
        return builder;
    }

    public Map<String, String> getHeaders()
    {
        // Read-only view: callers can iterate the headers but cannot change them.
        return Collections.unmodifiableMap(mHeaders);
    }

    /**
     * Use this method only if all your headers are in single map.
     */
    public static Headers from(Map<String, String> headers)
    {
        Headers.Builder builder = new Builder();
        Headers headers1 = builder.build();
        // Replaces the builder's empty map with a copy of the argument, so later changes to the
        // caller's map do not show here.
        headers1.mHeaders = new LinkedHashMap<>(headers);
        return headers1;
    }

    /**
     * Builder class for {@link Headers}
     */
    public static class Builder
    {

        private Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String name, String value)
        {
            // put keeps one value per name: adding "Accept" twice keeps the second value in the
            // first one's position.
            headers.put(name, value);
            return this;
        }

        public Builder addAll(Map<String, String> headers)
        {
            this.headers.putAll(headers);
            return this;
        }

        public Builder removeHeader(String name)
        {
            headers.remove(name);
            return this;
        }

        public Headers build()
        {
            return new Headers(this);
        }
    }
}
