/*
 * Keeps decoded bitmaps by url for ImageLoader and evicts the least recently used ones once the
 * total exceeds the limit from VolleyUtils.
 */
package com.lannovel.android.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The in-memory (first level) image cache of the ImageLoader: a LRU cache of bitmaps sized to a part of
 * the app's heap, counted in kilobytes.
 */
public class VolleyL1Cache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public VolleyL1Cache(Context context) {
        super(VolleyUtils.calculateMemoryCacheSize(context));
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Measured in KB to match that limit: a 200x200 ARGB_8888 bitmap counts as 156.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
