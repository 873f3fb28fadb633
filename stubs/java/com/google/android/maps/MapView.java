/*
 * Stand-in for the Maps v1 add-on's MapView (the Google APIs add-on is not served): a map renderer is
 * not rebuilt; the view draws nothing and its controller keeps the centre it is moved to.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }
}
