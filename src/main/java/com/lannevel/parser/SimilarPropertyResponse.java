/*
 * Gson model for a similar-properties reply. It has the same params/status/data layout as
 * SimilarProjectResponse, but data holds Listing entries and params carries property filters.
 * Params has a getter and a setter for each of its fields, so the echoed filters can be read or
 * changed after parsing.
 */
package com.lannevel.parser;

import com.lannevel.parser.nitro.Listing;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SimilarPropertyResponse {

    @SerializedName("params")
    private Params params;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Data data;

    public Params getParams() {
        return params;
    }

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("results")
        private List<Listing> results = new ArrayList<>();
        /**
         * A primitive int, so a missing total_count reads as 0, where the project variant's
         * Integer gives null.
         */
        @SerializedName("total_count")
        private int totalCount;

        public List<Listing> getResults() {
            return results;
        }



        public int getTotalCount() {
            return totalCount;
        }


    }

    /**
     * Non-static inner class, bound to an enclosing SimilarPropertyResponse. Its bounds are ints,
     * not strings as in the project params.
     */
    public class Params {
        @SerializedName("controller")
        private String controller;
        @SerializedName("action")
        private String action;
        /**
         * A boxed Boolean, so it is null when the key is absent instead of defaulting to false.
         */
        @SerializedName("ignoreLogging")
        private Boolean ignoreLogging;
        @SerializedName("module")
        private String module;


        public String getController() {
            return controller;
        }

        public void setController(String controller) {
            this.controller = controller;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public Boolean getIgnoreLogging() {
            return ignoreLogging;
        }

        public void setIgnoreLogging(Boolean ignoreLogging) {
            this.ignoreLogging = ignoreLogging;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the parsed array itself, so changes made by the caller show through in this
         * object.
         */
        public double[] getBedRooms() {
            return bedRooms;
        }

        public void setBedRooms(double[] bedRooms) {
            this.bedRooms = bedRooms;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public List<String> getPropertyLocationFilter() {
            return propertyLocationFilter;
        }

        public void setPropertyLocationFilter(List<String> propertyLocationFilter) {
            this.propertyLocationFilter = propertyLocationFilter;
        }

        public int getMinInr() {
            return minInr;
        }

        public void setMinInr(int minInr) {
            this.minInr = minInr;
        }

        public int getMaxInr() {
            return maxInr;
        }

        public void setMaxInr(int maxInr) {
            this.maxInr = maxInr;
        }

        public String getSearchIntent() {
            return searchIntent;
        }

        public void setSearchIntent(String searchIntent) {
            this.searchIntent = searchIntent;
        }

        public int getShowUngroupedResults() {
            return showUngroupedResults;
        }

        public void setShowUngroupedResults(int showUngroupedResults) {
            this.showUngroupedResults = showUngroupedResults;
        }

        @SerializedName("type")
        private String type;
        /**
         * The JSON number array is parsed straight into double[], so [2,3] becomes {2.0, 3.0}.
         */
        @SerializedName("bed_rooms")
        private double[] bedRooms;
        @SerializedName("listing_id")
        private String listingId;
        /**
         * A separate house_type key, independent of the type string that getType returns.
         */
        @SerializedName("house_type")
            private String houseType;
        @SerializedName("property_location_filter")
        private List<String> propertyLocationFilter = new ArrayList<>();
        /**
         * min_inr and max_inr are ints here; a non-numeric value, or one outside int range, makes
         * Gson fail the whole parse.
         */
        @SerializedName("min_inr")
        private int minInr;
        @SerializedName("max_inr")
        private int maxInr;
        @SerializedName("search_intent")
        private String searchIntent;
        /**
         * Carried as a number, 0 when absent.
         */
        @SerializedName("show_ungrouped_results")
        private int showUngroupedResults;

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

    }

}
