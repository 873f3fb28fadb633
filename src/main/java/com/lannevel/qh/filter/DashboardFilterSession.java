/*
 * Holds the current filter JSON object shared by the fetcher, helper and view factory. The
 * constructor seeds it from the "filter_string" entry of the Intent's "filter_bundle" extra,
 * parsed with Gson; otherwise it stays null until setFilterJSON is called.
 */
package com.lannevel.qh.filter;

import android.content.Intent;
import android.os.Bundle;

import com.lannevel.qh.filter.base.FilterSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DashboardFilterSession implements FilterSession {

    JsonObject filterJSON;

    public DashboardFilterSession(Intent intent) {


        Bundle bundle = intent.getBundleExtra("filter_bundle");
        // With no bundle the JSON stays null; if the bundle lacks "filter_string", Gson returns
        // null for the null string and null is stored.
        if (bundle != null) {
            String filterJSON = bundle.getString("filter_string");
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(filterJSON, JsonObject.class);
            setFilterJSON(jsonObject);
        }

    }

    /**
     * @return the filterJSON
     */
    public JsonObject getFilterJSON() {
        return filterJSON;
    }

    /**
     * @param filterJSON the filterJSON to set
     */
    public void setFilterJSON(JsonObject filterJSON) {
        this.filterJSON = filterJSON;
    }
}
