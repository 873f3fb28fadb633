/*
 * Pairs the two corner objects, which the setters may replace, and converts them into the Maps
 * LatLngBounds type.
 */
package com.lannevel.parser.googlegeo;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A map area given by its south-west and north-east corners, as the geocoder's "viewport".
 */
public class Viewport {

    private Northeast_ northeast;
    private Southwest_ southwest;

    public Viewport(Southwest_ southwest, Northeast_ northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Northeast_ getNortheast() {
        return northeast;
    }

    public Southwest_ getSouthwest() {
        return southwest;
    }

    public void setNortheast(Northeast_ northeast) {
        this.northeast = northeast;
    }

    public void setSouthwest(Southwest_ southwest) {
        this.southwest = southwest;
    }

    /**
     * Both corners must be set, and the south-west latitude must not exceed the north-east one, or
     * LatLngBounds throws IllegalArgumentException. Example: south-west (12.9, 77.5) and
     * north-east (13.1, 77.7) span 0.2 degrees each way.
     */
    public LatLngBounds getLatLngBounds() {
        return new LatLngBounds(new LatLng(southwest.getLat(), southwest.getLng()),
                new LatLng(northeast.getLat(), northeast.getLng()));
    }
}
