/*
 * Holds one corner's latitude and longitude in degrees, fixed at construction; Viewport pairs it
 * with Southwest_ to build map bounds.
 */
package com.lannevel.parser.googlegeo;

/**
 * North-east corner of a geocoder viewport ("northeast" in the geocode answer).
 */
public class Northeast_ {

    private double lat;
    private double lng;

    public Northeast_(double lat, double lng) {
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
