/*
 * Carries optional settings for the Volley side of the library (image cache, request queue and
 * retry settings), set through Builder and read back through getters. Every field may stay null;
 * VolleyManager then makes its own queue and cache.
 */
package com.lannovel.android.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class VolleyContext {
    private ImageLoader.ImageCache imageCache;
    private RequestQueue requestQueue;
    private RetryConfig mRetryConfig;

    /**
     * Private, so instances come only from Builder.build(), which hands over the builder's values
     * as they stand.
     */
    private VolleyContext(Builder builder) {
        this.requestQueue = builder.requestQueue;
        this.imageCache = builder.imageCache;
        this.mRetryConfig = builder.mRetryConfig;
    }

    public ImageLoader.ImageCache getImageCache() {
        return imageCache;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public RetryConfig getRetryConfig() {
        return mRetryConfig;
    }

    /**
     * Default retry settings for requests: timeout, maximum retries and backoff multiplier.
     */
    public static final class RetryConfig {

        private int mTimeout;
        private int mMaxRetries;
        private float mBackoffMultiplier;

        /**
         * @param timeout the time out to wait before giving up on a request.
         * @param maxRetry the maximum attempts to make for each request.
         * @param backoffMultiplier the multiplier for the timeout after each failure.
         */
        public RetryConfig(int timeout,int maxRetry,float backoffMultiplier) {
            // Values are stored as given with no range check, so zero or negative figures pass
            // through unchanged.
            this.mTimeout = timeout;
            this.mMaxRetries = maxRetry;
            this.mBackoffMultiplier = backoffMultiplier;
        }

        public float getBackoffMultiplier() {
            return mBackoffMultiplier;
        }

        public int getMaxRetries() {
            return mMaxRetries;
        }

        public int getTimeout() {
            return mTimeout;
        }
    }

    public static class Builder {
        private ImageLoader.ImageCache imageCache;
        private RequestQueue requestQueue;
        private RetryConfig mRetryConfig;

        /**
         * Can be called with nothing set, which gives a context whose getters all return null.
         */
        public VolleyContext build() {
            return new VolleyContext(this);
        }

        public Builder setImageCache(ImageLoader.ImageCache imageCache) {
            this.imageCache = imageCache;
            return this;
        }

        public Builder setRequestQueue(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        public Builder setRetryConfig(RetryConfig mRetryConfig) {
            this.mRetryConfig = mRetryConfig;
            return this;
        }

    }
}
