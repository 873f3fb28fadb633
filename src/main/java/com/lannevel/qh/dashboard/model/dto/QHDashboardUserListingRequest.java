/*
 * Request body for the userListing call.
 */
package com.lannevel.qh.dashboard.model.dto;

import com.google.gson.JsonArray;

import java.io.Serializable;

/**
 * Body of the userListing call: the 1-based page, its size, the total count known from the first
 * page, and the chosen filter attributes.
 */
public class QHDashboardUserListingRequest implements Serializable {
    /**
     * The class has only setters, so these fields are read by reflection when the body is
     * serialized, for example by Gson.
     */
    private int page;
    private int count;
    /**
     * size is the page length, while count carries the total.
     */
    private int size;
    private JsonArray filterAttributes;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFilterAttributes(JsonArray filterAttributes) {
        this.filterAttributes = filterAttributes;
    }
}
