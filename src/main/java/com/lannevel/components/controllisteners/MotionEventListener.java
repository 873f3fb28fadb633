/*
 * Callback that CfMapFragment invokes with each touch reaching its map view.
 */
package com.lannevel.components.controllisteners;

import android.view.MotionEvent;

public interface MotionEventListener {
    void onMotion(MotionEvent event);
}
