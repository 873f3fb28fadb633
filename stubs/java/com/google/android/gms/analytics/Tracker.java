// Stand-in for Google Analytics' Tracker (play-services-analytics-impl is not served): only the
// members the app calls. Each hit is logged (tag "GoogleAnalytics", verbose) with the screen name it
// was sent on, in place of dispatching it; nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /**
     * Only logs the hit at verbose level, whereas the library's tracker dispatches it to Google
     * Analytics.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(hit);
        sent.put("screenName", screenName);
        Log.v("GoogleAnalytics", "hit for " + trackingId + ": " + sent);
    }
}
