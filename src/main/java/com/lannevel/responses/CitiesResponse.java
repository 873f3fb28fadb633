/*
 * Gson fills allCities from the reply's allCities array, reusing the Cities.City shape (cityId,
 * cityName); the list stays null when the key is absent.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the city list reply of CitiesRequest.
 */
public class CitiesResponse {

    @SerializedName("allCities")
    @Expose
    private List<Cities.City> allCities;

    public List<Cities.City> getAllCities() {
        return allCities;
    }
}
