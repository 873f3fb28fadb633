/*
 * Buffers a RequestBody into a byte array, so it can be sent as one block of known length.
 */
package com.lannovel.android.network.converter;

import com.lannovel.android.network.body.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects the bytes a {@link RequestBody} writes.
 */
public class GenericRequestBodyConverter extends RequestBodyConverter<RequestBody> {

    @Override
    public byte[] convert(RequestBody body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            body.writeTo(out);
        } catch (IOException e) {
            // convert cannot throw checked exceptions, so a write failure becomes an unchecked
            // one.
            throw new IllegalArgumentException("Can't read the request body", e);
        }
        return out.toByteArray();
    }
}
