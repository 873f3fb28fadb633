/*
 * Implementations stream their bytes to any OutputStream and report the matching Content-Type
 * value.
 */
package com.lannovel.android.network.body;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body that writes itself to a stream.
 */
public interface RequestBody {

    /**
     * Writes the body and returns the number of bytes written, or -1 when the length is unknown.
     */
    int writeTo(OutputStream os) throws IOException;

    String getContentType();
}
