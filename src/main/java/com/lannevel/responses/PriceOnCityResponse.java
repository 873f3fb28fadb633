/*
 * Gson fills statusCode, message and data; data is kept as a string, so a caller needing a number
 * parses it itself and must handle null or non-numeric text.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the cost of an ad style in a city (realestate/v1/cf/getPriceOnCity).
 */
public class PriceOnCityResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
