/*
 * Describes one HTTP call (URL, headers, body bytes, method, content type, priority and tag) and
 * is assembled through Builder. The constructor reconciles the content type with the headers, so a
 * value given in either place ends up in both. Requests order by priority and hash by URL, headers
 * and body. newBuilder reopens a request for changes, and putHeader and putHeaders swap in a new
 * headers object after construction.
 */
package com.lannovel.android.network;

import android.util.ArrayMap;

import com.lannovel.android.network.body.RequestBody;
import com.lannovel.android.network.converter.GenericRequestBodyConverter;
import com.lannovel.android.network.converter.RequestBodyConverter;

import java.util.Arrays;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Request implements Comparable<Request> {

    private String mUrl;
    private Headers mHeaders;
    private byte[] mBody;
    private Method mMethod;
    private String mContentType;

    private Priority mPriority;

    private Object mTag;

    /**
     * Markers for passing extra data along with the request, also after it was
     * enqueued.
     */
    public final Map<String, Object> markers = new ArrayMap<>();

    public Request(Builder builder) {
        this.mUrl = builder.url;
        this.mHeaders = builder.headers.build();
        this.mBody = builder.body;
        this.mMethod = builder.method;
        this.mContentType = builder.contentType;
        this.mPriority = builder.priority;
        this.mTag = builder.tag;
        // Runs after mHeaders is assigned, because it either reads the headers or writes
        // Content-Type into them.
        initContentType();
    }

    private void initContentType() {
        // An explicit content type wins. Only when none was set is the first header whose name
        // matches content-type in any letter case used: a header content-type: text/plain gives
        // mContentType text/plain. If neither source has a value, nothing changes.
        if (mContentType == null && mHeaders != null) {
            // get content type from headers and set it to this
            Set<Entry<String, String>> entries = mHeaders.getHeaders()
                    .entrySet();
            for (Entry<String, String> entry : entries) {
                if ("content-type".equalsIgnoreCase(entry.getKey())) {
                    this.mContentType = entry.getValue();
                    return;
                }
            }
        } else if (mContentType != null) {
            // set the content type to headers
            putHeader("Content-Type", mContentType);
        }

    }

    @Override
    public int hashCode() {

        // Starts at 17 and, for each part that is present, multiplies the running value by 31 and
        // adds that part's hash. Method, content type, priority and tag are left out, so requests
        // that differ only in those hash alike.
        int hashCode = 17;
        if (this.mUrl != null) {
            hashCode = hashCode*31 + this.mUrl.hashCode();
        }

        if (this.mHeaders != null) {
            hashCode = hashCode * 31 + this.mHeaders.hashCode();
        }

        if (this.mBody != null) {
            hashCode = hashCode * 31 + Arrays.hashCode(this.mBody);
        }

        return hashCode;
    }

    public Builder newBuilder() {
        Builder newBuilder = new Builder();
        newBuilder.url = this.mUrl;
        // The body array and the tag are the same objects this request holds, so changing the
        // array's bytes through the builder also changes this request's body.
        newBuilder.headers = this.mHeaders.newBuilder();
        newBuilder.body = this.mBody;
        newBuilder.method = this.mMethod;
        newBuilder.contentType = this.mContentType;
        newBuilder.priority = this.mPriority;
        newBuilder.tag = this.mTag;
        return newBuilder;
    }

    public enum Priority {
        LOW(10),
        MEDIUM(20),
        HIGH(30),
        IMMEDIATE(40);

        int value;

        Priority(int value) {
            this.value = value;
        }
    }

    public static class Builder {
        private Headers.Builder headers = new Headers.Builder();
        private String url;
        /**
         * Defaults when a setter is not called: method GET, priority MEDIUM and empty headers;
         * url, body, content type and tag stay null.
         */
        private Method method = Method.GET;
        private byte[] body;
        private Priority priority = Priority.MEDIUM;
        private String contentType;
        private Object tag;

        public Builder addHeader(String key, String value) {
            headers.addHeader(key, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }

        /**
         * This overload also takes the content type from the body object, and a null body clears
         * both body and content type. The other setBody overloads leave the content type as it
         * was.
         */
        public Builder setBody(RequestBody body) {
            if (body == null) {
                this.body = null;
                this.setContentType(null);
            } else {
                this.body = new GenericRequestBodyConverter().convert(body);
                this.setContentType(body.getContentType());
            }
            return this;
        }

        public <T> Builder setBody(T body, RequestBodyConverter<T> converter) {

            // A null converter is rejected even when the body is null, before anything is changed.
            if (converter == null) {
                throw new IllegalArgumentException("Converter cannot be null");
            }

            if (body == null) {
                this.body = null;
            } else {
                this.body = converter.convert(body);
            }
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            // A null argument keeps the headers collected so far. Otherwise they are replaced by a
            // builder over the given headers, which drops earlier addHeader calls.
            this.headers = headers == null ? this.headers : headers.newBuilder();
            return this;
        }

        public Builder setMethod(Method method) {
            this.method = method;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

    }

    @Override
    public int compareTo(Request another) {
        // Ascending order puts the lower value first: comparing LOW (10) with HIGH (30) gives -20,
        // so LOW sorts before HIGH.
        return this.mPriority.value - another.mPriority.value;
    }

    public byte[] getBody() {
        return mBody;
    }

    public String getContentType() {
        return mContentType;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public Object getTag() {
        return mTag;
    }

    public String getUrl() {
        return mUrl;
    }

    public void putHeader(String key, String value) {
        // Rebuilds the headers from the current ones plus this entry and stores the result in
        // mHeaders.
        this.mHeaders = mHeaders.newBuilder().addHeader(key, value).build();
    }

    public void putHeaders(Map<String, String> additionalHeaders) {
        this.mHeaders = this.mHeaders.newBuilder().addAll(additionalHeaders)
                .build();
    }

}
