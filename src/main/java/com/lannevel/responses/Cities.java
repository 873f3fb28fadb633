/*
 * Gson reads the nested JSON path CitySuggestApplicationResponse, then data, then cities into
 * Suggestions, Data and a list of City, each City holding an id and a name taken from cityId and
 * cityName. getCities flattens that path for callers, so they never walk the inner classes
 * themselves.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored city list as the post-ad form reads it: CfUtility.getCFCityList() holds the city
 * suggestion answer (CFCityResponse) as JSON.
 */
public class Cities {

    @SerializedName("CitySuggestApplicationResponse")
    @Expose
    private Suggestions suggestions;

    public List<City> getCities() {
        // A missing level at any depth yields a fresh empty list, so callers can loop without null
        // checks; otherwise the parsed list itself is returned, not a copy.
        return suggestions == null || suggestions.data == null || suggestions.data.cities == null
                ? new ArrayList<City>() : suggestions.data.cities;
    }

    static class Suggestions {
        @SerializedName("data")
        @Expose
        Data data;
    }

    static class Data {
        @SerializedName("cities")
        @Expose
        List<City> cities;
    }

    public static class City {
        @SerializedName("cityId")
        @Expose
        private String id;
        @SerializedName("cityName")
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
