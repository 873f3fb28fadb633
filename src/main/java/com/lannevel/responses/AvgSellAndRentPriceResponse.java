/*
 * Gson model for the "AvgSellAndRentPriceApplicationResponse" reply, whose inner object maps
 * "avgSellAndRentPriceData" onto an AvgSellAndRentPriceData model and keeps a MetaData from the
 * models package; getters and setters on the inner class let callers read or replace either part.
 */
package com.lannevel.responses;

import com.lannevel.models.AvgSellAndRentPriceData;
import com.lannevel.models.MetaData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvgSellAndRentPriceResponse {

    @SerializedName("AvgSellAndRentPriceApplicationResponse")
    @Expose
    private AvgSellAndRentPriceApplicationResponse avgSellAndRentPriceApplicationResponse;

    public AvgSellAndRentPriceApplicationResponse getAvgSellAndRentPriceApplicationResponse() {
        return avgSellAndRentPriceApplicationResponse;
    }

    public void setAvgSellAndRentPriceResponse(AvgSellAndRentPriceResponse response) {
        this.avgSellAndRentPriceApplicationResponse = avgSellAndRentPriceApplicationResponse;
    }

    public class AvgSellAndRentPriceApplicationResponse {

        @SerializedName("avgSellAndRentPriceData")
        @Expose
        private AvgSellAndRentPriceData data;
        private MetaData metaData;

        public AvgSellAndRentPriceData getData() {
            return data;
        }

        public void setData(AvgSellAndRentPriceData data) {
            this.data = data;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

    }
}
