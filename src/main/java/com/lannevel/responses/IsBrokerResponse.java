/*
 * Gson fills statusCode, message and data directly from the reply; data is a bare string, so
 * callers compare it as text and get null when the key is missing.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the customer type of a user (realestate/v1/customer/isBroker): data is Individual, Broker or Builder.
 */
public class IsBrokerResponse {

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
