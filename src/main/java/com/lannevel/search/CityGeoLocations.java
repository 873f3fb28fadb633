/*
 * Maps a lowercase city key to fixed southwest and northeast corners of a map viewport. Only
 * "delhi-ncr" is registered.
 */
package com.lannevel.search;

import com.lannevel.parser.googlegeo.Northeast_;
import com.lannevel.parser.googlegeo.Southwest_;
import com.lannevel.parser.googlegeo.Viewport;

import java.util.HashMap;
import java.util.Map;

public class CityGeoLocations {

    private static final Map<String, Viewport> cityLocationMap = new HashMap<>();

    static {
        cityLocationMap.put("delhi-ncr", new Viewport(new Southwest_(28.285393, 76.602312),
                new Northeast_(29.036117, 77.739397)));
    }

    /**
     * The lookup is an exact, case-sensitive key match, so "Delhi-NCR", an unregistered city or a
     * null name all return null.
     */
    public static Viewport getGeoLocationBounds(String cityName) {
        if (cityName != null) {
            return cityLocationMap.get(cityName);
        }
        return null;
    }
}
