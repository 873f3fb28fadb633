/*
 * Gson model of a {status, data} reply whose data holds the listings found and a total count.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the listings inside one project (buy or rent): "status" is "SUCCESS" when the
 * search ran, and data holds the listings found.
 */
public class PovpBuyRentResponse {

    @SerializedName("status")
    private String status;
    /**
     * Null when the reply has no "data" key, so read status first.
     */
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("results")
        private List<Listing> results = new ArrayList<>();
        @SerializedName("total_count")
        private int totalCount;

        public List<Listing> getResults() {
            return results;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
