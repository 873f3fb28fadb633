/*
 * Holds the geocode results, empty until filled; the answer's status has no field here and is not
 * kept.
 */
package com.lannevel.parser.googlegeo;

import java.util.ArrayList;
import java.util.List;

/**
 * A geocode answer: {"results": [...], "status": "OK"}.
 */
public class LocationGeoDataResponse {

    private List<LocationGeoDataResult> results = new ArrayList<>();

    public List<LocationGeoDataResult> getResults() {
        return results;
    }
}
