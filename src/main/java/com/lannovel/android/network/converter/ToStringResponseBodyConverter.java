/*
 * Always decodes as UTF-8, whatever charset the response declares; bytes that are invalid in UTF-8
 * become replacement characters.
 */
package com.lannovel.android.network.converter;

import java.nio.charset.StandardCharsets;

/**
 * Hands the response body on as UTF-8 text.
 */
public class ToStringResponseBodyConverter extends ResponseBodyConverter<String> {

    @Override
    public String convert(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
