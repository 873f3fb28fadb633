/*
 * One-way conversion used for both request and response bodies. For a HeaderAwareConverter, the
 * headers set beforehand can shape how convert reads the body.
 */
package com.lannovel.android.network.converter;

import java.util.Map;

/**
 * Converts a value of one type into another, e.g. response bytes into an object.
 */
public interface Converter<F, T> {

    T convert(F value);

    /**
     * A converter that is told the response headers before it converts the body.
     */
    interface HeaderAwareConverter<F, T> extends Converter<F, T> {
        void setHeaders(Map<String, String> headers);
    }
}
