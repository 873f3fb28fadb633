/*
 * Holds one corner's latitude and longitude in degrees, fixed at construction; Viewport pairs it
 * with Northeast_ to build map bounds.
 */
package com.lannevel.parser.googlegeo;

/**
 * South-west corner of a geocoder viewport ("southwest" in the geocode answer).
 */
public class Southwest_ {

    private double lat;
    private double lng;

    public Southwest_(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
