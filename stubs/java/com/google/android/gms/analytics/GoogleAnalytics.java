// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl is not served):
// only the members the app calls. It sends nothing anywhere; trackers log the hits they are sent.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    /**
     * The context is ignored here, whereas the library uses it to set up analytics.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** A tracker configured by an XML resource; the stand-in keeps only the resource id. */
    public Tracker newTracker(int configResId) {
        return new Tracker("res:" + configResId);
    }
}
