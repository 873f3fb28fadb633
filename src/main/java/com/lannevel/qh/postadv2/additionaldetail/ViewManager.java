/*
 * Manages a string-keyed view map and, for a given activity, builds attribute views, clears views
 * and handles back press.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.app.Activity;

import java.util.HashMap;

public interface ViewManager {

    HashMap<String, Object> getViewMap();

    void clearViews(Activity activity);

    boolean onBackPressed(Activity activity);

    void createAttributesView(Activity activity);
}
