/*
 * Gson fills statusCode and message and turns the data array into a list of Data entries, each
 * holding one tag string. Callers read getData() and take getTag() from each entry, guarding for a
 * null list when the key is missing.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the photo tags of a property type (realestate/v1/cf/getImageTagname).
 */
public class ImageTagNameResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("tag")
        @Expose
        private String tag;

        public String getTag() {
            return tag;
        }
    }
}
