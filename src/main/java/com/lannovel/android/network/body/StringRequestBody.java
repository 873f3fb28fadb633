/*
 * Sends a string as UTF-8 plain text.
 */
package com.lannovel.android.network.body;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringRequestBody implements RequestBody {
    private String mValue;

    public StringRequestBody(String value) {
        mValue = value;
    }

    @Override
    public int writeTo(OutputStream os) throws IOException {
        byte[] bytes = mValue.getBytes(StandardCharsets.UTF_8);
        os.write(bytes);
        // Returns bytes, not characters: "é" is one char but two bytes, so the count matches what
        // was written.
        return bytes.length;
    }

    @Override
    public String getContentType() {
        return "text/plain; charset=UTF-8";
    }
}
