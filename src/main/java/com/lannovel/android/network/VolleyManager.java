/*
 * Holds one process-wide Volley RequestQueue and an ImageLoader built on it. getInstance creates
 * the single instance on first use. The queue and image cache come from a VolleyContext when it
 * supplies them; otherwise the manager makes a disk-cached queue and a default cache. Image
 * requests made through the loader get a fixed retry policy.
 */
package com.lannovel.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

class VolleyManager {

    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    private static volatile VolleyManager mInstance;

    private Context mContext;

    private RequestQueue mRequestQueue;

    private ImageLoader mImageLoader;

    private VolleyContext mVolleyContext;

    private VolleyManager(Context context,VolleyContext volleyContext) {
        // Keeps only the application context, so the singleton does not hold the context passed
        // in. It must be set before the queue and cache are made, since both fallbacks use it.
        mContext = context.getApplicationContext();
        this.mVolleyContext = volleyContext;
        this.mRequestQueue = getRequestQueue();
        this.mImageLoader = new VolleyImageLoader(mRequestQueue, getImageCache());

    }

    private ImageLoader.ImageCache getImageCache() {
        if(mVolleyContext != null && mVolleyContext.getImageCache() != null) {
            return mVolleyContext.getImageCache();
        } else {
            return new VolleyL1Cache(mContext);
        }
    }

    public static VolleyManager getInstance(Context context,VolleyContext volleyContext) {
        // Double-checked locking on the volatile field means only the first call creates the
        // instance; the context and VolleyContext passed to later calls are ignored.
        if (mInstance == null) {
            synchronized (VolleyManager.class) {
                if (mInstance == null) {
                    mInstance = new VolleyManager(context, volleyContext);
                }
            }
        }
        return mInstance;
    }

    private static RequestQueue newRequestQueue(Context context) {
        // Prefers external cache storage and falls back to internal storage when it is
        // unavailable; the disk cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        cacheDir.mkdirs();
        HurlStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        DiskBasedCache cache = new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES);
        RequestQueue requestQueue = new RequestQueue(cache, network);
        // The queue is started here, so the queue returned already dispatches requests.
        requestQueue.start();
        return requestQueue;
    }

    public RequestQueue getRequestQueue() {

        if (mRequestQueue == null) {
            if(mVolleyContext != null && mVolleyContext.getRequestQueue() != null) {
                mRequestQueue = mVolleyContext.getRequestQueue();
            } else {
                mRequestQueue = newRequestQueue(mContext);
            }
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public class VolleyImageLoader extends ImageLoader {
        private static final int INITIAL_TIMEOUT = 7500;
        private static final int MAX_RETRY = 2;
        private static final float BACK_OFF_MULTIPLIER = 1.0f;


        public VolleyImageLoader(RequestQueue queue,ImageCache imageCache) {
            super(queue, imageCache);
        }

        @Override
        public com.android.volley.Request<Bitmap> makeImageRequest(String requestUrl,
                int maxWidth, int maxHeight, ImageView.ScaleType scaleType,
                String cacheKey) {
            com.android.volley.Request<Bitmap> imageRequest = super.makeImageRequest(requestUrl, maxWidth,
                    maxHeight, scaleType, cacheKey);
            // Sets a 7500 ms initial timeout, 2 retries and a multiplier of 1.0. Volley adds
            // timeout times multiplier after each failure, so the attempts wait 7500, 15000 and
            // 30000 ms, at most three in all.
            imageRequest.setRetryPolicy(new DefaultRetryPolicy(INITIAL_TIMEOUT,MAX_RETRY,BACK_OFF_MULTIPLIER));
            return imageRequest;
        }

    }
}
