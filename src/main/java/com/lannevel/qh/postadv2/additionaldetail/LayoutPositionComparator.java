/*
 * Sorts JSON objects by ascending layoutPosition read through JsonHelper; every element must be a
 * JSON object.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.google.gson.JsonElement;

import java.util.Comparator;

public class LayoutPositionComparator implements Comparator<JsonElement> {

    @Override
    public int compare(JsonElement o1, JsonElement o2) {
        int layoutPosition1 = JsonHelper.getIntegerFromJson(o1.getAsJsonObject(), "layoutPosition");
        int layoutPosition2 = JsonHelper.getIntegerFromJson(o2.getAsJsonObject(), "layoutPosition");
        // Positions 5 and 2 return 3, so the second sorts first.
        return layoutPosition1 - layoutPosition2;

    }
}
