/*
 * Gives one shared instance of the library's in-memory image cache, created on the first request.
 */
package com.lannevel.helper;

import android.content.Context;

/**
 * The app's one in-memory image cache for Volley's ImageLoader.
 */
public class VolleyL1Cache extends com.lannovel.android.network.VolleyL1Cache {

    private static VolleyL1Cache mInstance;

    private VolleyL1Cache(Context context) {
        super(context);
    }

    public static synchronized VolleyL1Cache getVolleyL1Cache(Context context) {
        if (mInstance == null) {
            // Keeping the application context rather than the caller's stops the singleton from
            // holding an activity alive.
            mInstance = new VolleyL1Cache(context.getApplicationContext());
        }
        return mInstance;
    }
}
