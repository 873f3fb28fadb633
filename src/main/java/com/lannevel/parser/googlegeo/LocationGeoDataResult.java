/*
 * Holds one geocode result's types and geometry, whose viewport gives the place's map area.
 */
package com.lannevel.parser.googlegeo;

import java.util.ArrayList;
import java.util.List;

/**
 * One geocode result: its types (e.g. "locality", "sublocality") and its geometry.
 */
public class LocationGeoDataResult {

    private List<String> types = new ArrayList<>();
    private Geometry geometry;

    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * True when the place is a sublocality, whose viewport is small and gets extended more.
     */
    public boolean IsSublocaityType() {
        // An exact match on the type string, so a type such as "sublocality_level_1" alone does
        // not count; a null types list answers false.
        return types != null && types.contains("sublocality");
    }

    public static class Geometry {
        private Viewport viewport;

        public Viewport getViewport() {
            return viewport;
        }
    }
}
