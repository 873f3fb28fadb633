/*
 * Volley's disk cache, with reads that treat a corrupt entry as a miss.
 */
package com.lannevel.network;

import android.util.Log;

import com.android.volley.Cache;

import java.io.File;

public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }
    public DiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }
    /**
     * If the parent's read throws NegativeArraySizeException, the entry is logged and removed, and
     * null is returned. A later request then refetches instead of failing again on the same entry.
     */
    @Override
    public synchronized Cache.Entry get(String key) {
            try {
                return super.get(key);
            } catch (NegativeArraySizeException ex) {
                Log.d("DiskBasedCache", "Error in getting cached response" + ex);
                remove(key);
            }
        return null;
    }
}
