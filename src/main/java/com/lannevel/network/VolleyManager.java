/*
 * Builds the app's single Volley queue on the first getInstance call, backed by a size-limited
 * disk cache and a HurlStack network, and returns the same queue to every later caller.
 */
package com.lannevel.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's Volley request queue for the network library (see LanneVelContextImpl), started on first use,
 * with a disk cache in the app's cache directory.
 */
public class VolleyManager {

    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes, the size handed to the disk cache.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    private static volatile VolleyManager mInstance;

    private final RequestQueue mRequestQueue;

    private VolleyManager(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir, DEFAULT_DISK_USAGE_BYTES), new BasicNetwork(new HurlStack()));
        // start() launches the queue's dispatcher threads, so requests added later run without
        // further setup.
        mRequestQueue.start();
    }

    public static VolleyManager getInstance(Context context) {
        // Double-checked locking: volatile makes the built instance visible to all threads, and
        // only the first call uses its context.
        if (mInstance == null) {
            synchronized (VolleyManager.class) {
                if (mInstance == null) {
                    mInstance = new VolleyManager(context);
                }
            }
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
