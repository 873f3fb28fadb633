/*
 * Mirrors the nested directions answer as static nested classes: routes hold legs and an overview
 * polyline, and legs hold distance and duration values. It also decodes a polyline's points into
 * map coordinates.
 */
package com.lannevel.parser.googlegeo;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A directions answer: {"routes": [{"legs": [{"distance": {"value"}, "duration": {"value"}}],
 * "overview_polyline": {"points"}}]}. Distances are in metres, durations in seconds.
 */
public class GoogleDirections {

    /**
     * Starts empty, so an answer with no routes filled in gives an empty list rather than null.
     */
    private List<Route> routes = new ArrayList<>();

    public List<Route> getRoutes() {
        return routes;
    }

    /**
     * Decodes an encoded polyline ("points") into its coordinates.
     */
    public List<LatLng> decodePoly(String encoded) {
        // PolyUtil.decode reads the encoded polyline format into LatLng points, kept in order.
        return PolyUtil.decode(encoded);
    }

    public static class Route {
        private List<Leg> legs = new ArrayList<>();
        /**
         * Maps the answer's snake_case key onto the camelCase field for Gson.
         */
        @SerializedName("overview_polyline")
        private Polyline overviewPolyline;

        public List<Leg> getLegs() {
            return legs;
        }

        public Polyline getOverviewPolyline() {
            return overviewPolyline;
        }
    }

    public static class Leg {
        private Value distance;
        private Value duration;

        public Value getDistance() {
            return distance;
        }

        public Value getDuration() {
            return duration;
        }
    }

    public static class Value {
        private double value;

        public double getValue() {
            return value;
        }
    }

    public static class Polyline {
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
