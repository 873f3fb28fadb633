/*
 * Holds an HTTP answer, built either by parseResponse from an HttpURLConnection or by hand through
 * the Builder. parseResponse reads the status, the content type, the first value of each header
 * and the whole body into memory. The Builder keeps its header list and turns it into Headers when
 * build runs.
 */
package com.lannovel.android.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * An HTTP answer as received: status code, headers, content type and body bytes.
 */
public class RawResponse {

    private int mStatusCode;
    private Headers mHeaders;
    private byte[] mBody;
    private String mContentType;

    private RawResponse(Builder builder) {
        mStatusCode = builder.statusCode;
        mHeaders = builder.headers.build();
        mBody = builder.body;
        mContentType = builder.contentType;
    }

    public byte[] getBody() {
        return mBody;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getContentType() {
        return mContentType;
    }

    /**
     * Reads the answer of a connection whose request was sent. Returns null when the answer is no valid
     * HTTP response.
     */
    public static RawResponse parseResponse(HttpURLConnection connection) throws IOException {
        int statusCode = connection.getResponseCode();
        // getResponseCode gives -1 when the status line is not valid HTTP.
        if (statusCode == -1) {
            return null;
        }
        Builder builder = new Builder().statusCode(statusCode).contentType(connection.getContentType());
        // Only the first value of a repeated header is kept.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // the status line comes under a null name
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                builder.addHeader(header.getKey(), header.getValue().get(0));
            }
        }
        // From status 400 on, the body is on the error stream, because HttpURLConnection's
        // getInputStream throws for error codes.
        InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // When there is no stream, body stays null rather than an empty array.
        if (in != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                // Reads in 8 KB chunks until read returns -1 at the end of the stream, so a 20 KB
                // body takes three reads.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closed in finally so the stream is released even when a read fails.
                in.close();
            }
            builder.body(out.toByteArray());
        }
        return builder.build();
    }

    public static class Builder {
        private int statusCode;
        /**
         * Headers are collected here and turned into Headers only when build runs.
         */
        private Headers.Builder headers = new Headers.Builder();
        private byte[] body;
        private String contentType;

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.addHeader(name, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.addAll(headers);
            }
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RawResponse build() {
            return new RawResponse(this);
        }
    }
}
