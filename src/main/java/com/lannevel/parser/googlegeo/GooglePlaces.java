/*
 * Mirrors the nearby-places answer; each Result gives its name and vicinity and flattens
 * geometry.location into getLat and getLng.
 */
package com.lannevel.parser.googlegeo;

import java.util.ArrayList;
import java.util.List;

/**
 * A nearby-places answer: {"results": [{"name", "vicinity", "geometry": {"location": {"lat", "lng"}}}]}.
 */
public class GooglePlaces {

    private List<Result> results = new ArrayList<>();

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private String name;
        private String vicinity;
        private Geometry geometry;

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        /**
         * Throws NullPointerException when the result has no geometry or location.
         */
        public double getLat() {
            return geometry.location.lat;
        }

        public double getLng() {
            return geometry.location.lng;
        }
    }

    /**
     * Package-private, so outside the package coordinates are reached only through the accessors
     * above.
     */
    static class Geometry {
        Location location;
    }

    static class Location {
        double lat;
        double lng;
    }
}
