/*
 * Holds an in-memory byte array as a request body; writeTo copies the array to the stream in one
 * write and returns its length, and the content type defaults to application/octet-stream.
 */
package com.lannovel.android.network.body;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayRequestBody implements RequestBody {
    private byte[] mByteArr;
    private String mContentType;

    public ByteArrayRequestBody(byte[] byteArr) {
        this(byteArr, "application/octet-stream");
    }

    public ByteArrayRequestBody(byte[] byteArr, String contentType) {
        mByteArr = byteArr;
        mContentType = contentType;
    }

    @Override
    public int writeTo(OutputStream os) throws IOException {
        // Null or empty arrays write nothing and report 0 bytes.
        if (mByteArr == null || mByteArr.length == 0) {
            return 0;
        }
        os.write(mByteArr);
        return mByteArr.length;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }
}
