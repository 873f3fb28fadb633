package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The stored city list the post-ad form picks from (CfUtility.getCFCityList()).
 */
public class Cities {

    @SerializedName("cities")
    @Expose
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public static class City {
        @SerializedName(value = "cityId", alternate = {"id"})
        @Expose
        private String id;
        @SerializedName(value = "cityName", alternate = {"name"})
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
