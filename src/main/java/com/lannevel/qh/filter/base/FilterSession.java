package com.lannevel.qh.filter.base;

import com.google.gson.JsonObject;

/**
 * Interface to hold any intermediate data
 */

public interface FilterSession {
    /**
     * May return null until filters load; both panes check this before reading.
     */
    JsonObject getFilterJSON();

    void setFilterJSON(JsonObject jsonElement);
}
