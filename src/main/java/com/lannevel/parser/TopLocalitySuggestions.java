/*
 * Maps a top-localities response: a status code plus a list of per-city results, each holding a
 * city name and the SearchItem entries listed under the JSON key data.
 */
package com.lannevel.parser;

import com.lannevel.components.SearchItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopLocalitySuggestions {

    /**
     * Starts as an empty list, so getResults is non-null when the key is absent.
     */
    @SerializedName("result")
    private List<Result> results = new ArrayList<>();
    private int status;

    public List<Result> getResults() {
        return results;
    }

    public int getStatus() {
        return status;
    }

    public class Result {
        private String city;

        @SerializedName("data")
        private List<SearchItem> items = new ArrayList<>();

        public String getCity() {
            return city;
        }

        public List<SearchItem> getItems() {
            return items;
        }
    }
}
