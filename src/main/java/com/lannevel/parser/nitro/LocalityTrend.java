/*
 * Gson model for a trend reply: a status plus a data object whose Result holds two lists of
 * SellTrendData, one for sell and one for rent, so both use the same series type. Each series
 * carries a name, a nullable visible flag, a URL, a locality id, a list of numbers and a list of
 * text labels.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocalityTrend {
    public class Result {
        @SerializedName("sell_trend_data")
        private List<SellTrendData> sellTrendData = new ArrayList<SellTrendData>();
        /**
         * The rent series reuse SellTrendData, so both lists expose the same fields.
         */
        @SerializedName("rent_trend_data")
        private List<SellTrendData> rentTrendData = new ArrayList<SellTrendData>();

        public List<SellTrendData> getRentTrendData() {
            return rentTrendData;
        }

        public List<SellTrendData> getSellTrendData() {
            return sellTrendData;
        }
    }

    public class SellTrendData {

        @SerializedName("name")
        private String name;
        /**
         * A boxed Boolean, so it is null when the key is missing; unboxing that directly would
         * throw.
         */
        @SerializedName("visible")
        private Boolean visible;
        @SerializedName("property_Url")
        private String propertyUrl;
        @SerializedName("locality_Id")
        private String localityId;
        /**
         * data and label are separate lists; nothing here checks that they have equal length.
         */
        @SerializedName("data")
        private List<Double> data = new ArrayList<Double>();
        @SerializedName("label")
        private List<String> label = new ArrayList<String>();

        public List<Double> getData() {
            return data;
        }

        public List<String> getLabel() {
            return label;
        }

        public String getLocalityId() {
            return localityId;
        }

        public String getName() {
            return name;
        }

        public String getPropertyUrl() {
            return propertyUrl;
        }

        public Boolean getVisible() {
            return visible;
        }
    }

    @SerializedName("data")
    private Result results;
    @SerializedName("status")
    private String status;

    public Result getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
