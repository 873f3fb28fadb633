/*
 * An Android Handler that holds its FragmentActivity only through a WeakReference, so queued
 * messages do not keep a closed activity in memory. handleMessage passes each message to the
 * subclass's dispatchHandleMessage together with the live activity. Once the activity has been
 * collected, messages are logged and dropped.
 */
package com.lannevel.search;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.logging.Logger;

import java.lang.ref.WeakReference;

public abstract class BaseHandler extends Handler {
    public static final String TAG = BaseHandler.class.getName();
    // the message codes the requests report (the values of HttpConnection's)
    public static final int DID_START = 0;
    public static final int DID_ERROR = 1;
    public static final int DID_SUCCEED = 2;
    private final WeakReference<FragmentActivity> activityRef;

    public abstract void dispatchHandleMessage(Message message, FragmentActivity fragmentActivity);

    /**
     * The implicit super() binds the handler to the calling thread's Looper, so construct it on a
     * thread that has one, usually the main thread.
     */
    public BaseHandler(FragmentActivity fragmentActivity) {
        this.activityRef = new WeakReference<>(fragmentActivity);
    }

    public void handleMessage(Message message) {
        FragmentActivity fragmentActivity = this.activityRef.get();
        if (fragmentActivity != null) {
            dispatchHandleMessage(message, fragmentActivity);
            return;
        }
        String str = TAG;
        Logger.d(str, "Activity reference is null. So ignoring the events received for this handler. handler=" + toString() + " activityRef=" + this.activityRef);
    }
}
