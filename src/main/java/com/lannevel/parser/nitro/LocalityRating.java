/*
 * Models a locality rating reply for JSON binding: a top-level status string plus a nested Data
 * holding the area's id, name, rating, url and image, each read back through plain getters.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

/**
 * Locality rating response: a status and the rated area's details.
 */

public class LocalityRating
{

    private String status;
    private Data data;


    public Data getData()
    {
        return data;
    }

    public String getStatus()
    {
        return status;
    }


    public class Data {

        /**
         * The SerializedName keys bind snake_case JSON names to these camelCase fields; a key
         * absent from the JSON leaves its field null.
         */
        @SerializedName("area_id")
        private String areaId;
        @SerializedName("area_name")
        private String areaName;
        @SerializedName("area_rating")
        private String areaRating;
        @SerializedName("url")
        private String url;
        @SerializedName("image")
        private String image;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaRating() {
            return areaRating;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }

}
