/*
 * Gson fills only statusCode and message, skipping any other key the reply carries; statusCode
 * reads 0 when absent.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the premium ad count of a user (realestate/v1/cf/getPremiumAdCount).
 */
public class PremiumAdCountResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
