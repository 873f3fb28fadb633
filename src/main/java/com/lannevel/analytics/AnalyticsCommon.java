/*
 * Packs one gallery view into a string map and passes it, along with the tick and lon values, to
 * AnalyticsUtils under the global gallery-viewed event.
 */
package com.lannevel.analytics;

import java.util.HashMap;

public class AnalyticsCommon {

    public static void reportGalleryViewedToTracker(boolean modelViewed, int imageCount,
                                                    String source, int tick, int lon) {
        HashMap<String, String> data = new HashMap<String, String>();
        // A null or empty source is sent as "not available", so the map never carries a blank
        // source.
        source = source == null || source.isEmpty() ? "not available" : source;
        data.put("3d model view status", modelViewed ?
                "viewed" : "not viewed");
        data.put("number of images viewed", String.valueOf(imageCount));
        data.put("source", source);
        AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_GALLERY_VIEWED_EVENT,
                data, tick, lon);
    }
}
