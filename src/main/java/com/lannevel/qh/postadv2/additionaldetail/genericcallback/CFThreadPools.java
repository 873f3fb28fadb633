/*
 * Single enum instance, created on first access, that holds the shared background pool and a
 * main-looper Handler.
 */
package com.lannevel.qh.postadv2.additionaldetail.genericcallback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The form's shared threads: es for background work, UiThreadExecutor.mHandler to get back to the main thread.
 */
public enum CFThreadPools {
    INSTANCE;

    /**
     * A cached pool starts threads on demand and reuses idle ones.
     */
    public final ExecutorService es = Executors.newCachedThreadPool();
    public final UiThreadExecutor UiThreadExecutor = new UiThreadExecutor();

    public static class UiThreadExecutor {
        /**
         * Runnables posted here run on the main thread.
         */
        public final Handler mHandler = new Handler(Looper.getMainLooper());
    }
}
