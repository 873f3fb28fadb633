/*
 * Declares a callback that reports an analytics payload for a tab index.
 */
package com.lannevel.search.detail;

import java.util.HashMap;

public interface GalleryInterface {
    void reportAnalytics(int tabIndex, HashMap<String, String> payload);
}
