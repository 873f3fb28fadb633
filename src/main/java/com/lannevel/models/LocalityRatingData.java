/*
 * Gson model for locality ratings: a top-level dataList array maps to a list of inner records,
 * each giving an area's image URL, name, rating and city as strings. Callers read the list and
 * then each record's getters.
 */
package com.lannevel.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalityRatingData {

    public List<LocalityRatingDataInner> getDataList() {
        return dataList;
    }

    public void setDataList(List<LocalityRatingDataInner> dataList) {
        this.dataList = dataList;
    }

    @Expose
    @SerializedName("dataList")
    private List<LocalityRatingDataInner> dataList;

    /**
     * Non-static, so code that builds a record by hand needs an enclosing instance, as in
     * outer.new LocalityRatingDataInner().
     */
    public class LocalityRatingDataInner {
        public String getAreaImageUrl() {
            return areaImageUrl;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaRating() {
            return areaRating;
        }

        public String getCity() {
            return city;
        }

        public void setAreaImageUrl(String areaImageUrl) {
            this.areaImageUrl = areaImageUrl;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAreaRating(String areaRating) {
            this.areaRating = areaRating;
        }

        public void setCity(String city) {
            this.city = city;
        }

        @Expose
        @SerializedName("areaImageUrl")
        private String areaImageUrl;

        /**
         * The JSON key is "name", not "areaName"; the field can be renamed freely, but the
         * annotation must keep the server's key.
         */
        @Expose
        @SerializedName("name")
        private String areaName;

        /**
         * The rating stays a string and is null when the key is absent, so callers must check and
         * parse it before using it as a number.
         */
        @Expose
        @SerializedName("area_rating")
        private String areaRating;

        @Expose
        @SerializedName("city")
        private String city;

    }
}
