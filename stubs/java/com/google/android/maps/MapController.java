/* Stand-in for the Maps v1 add-on's MapController (not served): keeps the centre the map is moved to. */
package com.google.android.maps;

public class MapController {
    private GeoPoint center;

    /**
     * Only records the point; the add-on's controller moves the shown map there with an animation.
     */
    public void animateTo(GeoPoint point) {
        center = point;
    }

    public GeoPoint getCenter() {
        return center;
    }
}
