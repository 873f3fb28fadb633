/*
 * Gson fills the envelope's statusCode and message and, under data, only the amenities array as
 * strings; other keys of the project are skipped. Callers read getData().getAmenities(), guarding
 * each step for null when a key is missing.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a project's details (realestate/v1/project/projectDetailsSourceBased).
 */
public class ProjectDetailsSourceBasedResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("amenities")
        @Expose
        private List<String> amenities;

        public List<String> getAmenities() {
            return amenities;
        }
    }
}
