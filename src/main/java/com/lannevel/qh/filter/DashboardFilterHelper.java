/*
 * Reads the filter JSON held in the shared FilterSession, both to build the items of the left
 * filter pane and to reset every filter's selections. It assumes the JSON has an "attributes"
 * array of objects, one per filter.
 */
package com.lannevel.qh.filter;

import com.lannevel.qh.filter.adapter.LeftPaneFilterAdapter;
import com.lannevel.qh.filter.base.FilterSession;
import com.lannevel.qh.postadv2.additionaldetail.CustomSpinnerAdapter;
import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DashboardFilterHelper {
    private FilterSession session;

    public DashboardFilterHelper(FilterSession filterSession) {
        this.session = filterSession;
    }

    /**
     * Throws if the session JSON is null or lacks "attributes"; unlike resetAllFilters it does no
     * checks. Each item takes identifier and title from its attribute. count is the number of
     * values with selected true, but only for multi-select attributes: values
     * [{selected:true},{selected:false},{selected:true}] give 2, and any other mode gives 0.
     */
    public List<LeftPaneFilterAdapter.LeftPaneItem> getLeftPaneFilterItems() {
        JsonArray attributes = session.getFilterJSON().get("attributes").getAsJsonArray();
        List<LeftPaneFilterAdapter.LeftPaneItem> list = new ArrayList<LeftPaneFilterAdapter.LeftPaneItem>();
        for (JsonElement element : attributes) {
            LeftPaneFilterAdapter.LeftPaneItem item = new LeftPaneFilterAdapter.LeftPaneItem();
            JsonObject item_json_obj = element.getAsJsonObject();
            item.identifier = item_json_obj.get("identifier").getAsString();
            int selectionMode = JsonHelper.getIntegerFromJson(item_json_obj, "selectionMode");
            int count = 0;
            if (selectionMode == CustomSpinnerAdapter.SelectionMode.MULTI_SELECT.id) {
                JsonArray values = JsonHelper.getArrayFromJson(item_json_obj, "values");
                for (JsonElement value : values) {
                    if (JsonHelper.getBooleanFromJson(value.getAsJsonObject(), "selected")) {
                        count++;
                    }
                }
            }
            item.count = count;
            item.title = JsonHelper.getStringFromJson(item_json_obj, "title");
            list.add(item);
        }
        return list;
    }

    /**
     * Applies JsonHelper.resetAllValue to each attribute object in the session JSON. It does
     * nothing when the session or its JSON is null, and any exception is printed and swallowed.
     */
    public void resetAllFilters() {
        try {
            if(session!=null && session.getFilterJSON()!=null && !session.getFilterJSON().isJsonNull()){
                JsonArray attributes = session.getFilterJSON().get("attributes").getAsJsonArray();
                for (JsonElement element : attributes) {
                    JsonObject item_json_obj = element.getAsJsonObject();
                    JsonHelper.resetAllValue(item_json_obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
