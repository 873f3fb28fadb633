/*
 * Gson model of one page of map points: the page number and the result count come from renamed
 * JSON keys, and "results" maps straight onto the list of map elements.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of map points for a search inside a viewport: {"page", "result_count", "results": [map elements]}.
 */
public class MapDataPointsPage {

    @SerializedName("page")
    private int pageNumber;
    @SerializedName("result_count")
    private int resultCount;
    /**
     * Starts as an empty list, so a page without "results" gives an empty list rather than null.
     */
    private List<MapElement> results = new ArrayList<>();

    public int getPageNumber() {
        return pageNumber;
    }

    public int getResultCount() {
        return resultCount;
    }

    public List<MapElement> getResults() {
        return results;
    }
}
