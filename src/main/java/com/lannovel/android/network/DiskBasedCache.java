package com.lannovel.android.network;

import android.util.Log;

import com.android.volley.Cache;

import java.io.File;

/* Volley disk cache that drops an entry instead of failing when reading it
 * throws a NegativeArraySizeException.
 */
public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache
{

    /**
     * Constructs an instance of the DiskBasedCache at the specified directory.
     *
     * @param rootDirectory The root directory of the cache.
     * @param maxCacheSizeInBytes The maximum size of the cache in bytes.
     */
    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes)
    {
        super(rootDirectory, maxCacheSizeInBytes);
    }

    /**
     * Constructs an instance of the DiskBasedCache at the specified directory using
     * the default maximum cache size.
     *
     * @param rootDirectory The root directory of the cache.
     */
    public DiskBasedCache(File rootDirectory)
    {
        super(rootDirectory);
    }

    /**
     * The method stays synchronized to match the parent cache. A read that throws
     * NegativeArraySizeException removes the entry, so later lookups for that key miss instead of
     * throwing again. Returning null reports a cache miss.
     */
    @Override
    public synchronized Cache.Entry get(String key) {
        try {
            return super.get(key);
        } catch (NegativeArraySizeException e) {
            Log.d("DiskBasedCache", "Error in getting cached response" + e);
            remove(key);
            return null;
        }
    }
}
