/*
 * Holds average rent and average selling price as strings, filled by Gson from the JSON keys
 * avg_rent and avg_selling_price.
 */
package com.lannevel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvgSellAndRentPriceData {

    @Expose
    @SerializedName("avg_rent")
    private String avgRent;

    public String getAvgRent() {
        return avgRent;
    }

    public String getAvgSellingPrice() {
        return avgSellingPrice;
    }

    public void setAvgRent(String avgRent) {
        this.avgRent = avgRent;
    }

    public void setAvgSellingPrice(String avgSellingPrice) {
        this.avgSellingPrice = avgSellingPrice;
    }

    /**
     * Gson maps by the SerializedName key, so this field being declared after the accessors has no
     * effect on parsing.
     */
    @Expose
    @SerializedName("avg_selling_price")
    private String avgSellingPrice;
}
