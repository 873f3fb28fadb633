/*
 * Gson fills the envelope's statusCode and message and, under data, the landApprovals array as
 * plain strings. Callers read getData().getLandApprovals(), and either step is null when its key
 * is missing.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the approval authorities (realestate/v1/cf/getAllApprovals).
 */
public class GetAllApprovalsResponse {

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
        @SerializedName("landApprovals")
        @Expose
        private List<String> landApprovals;

        public List<String> getLandApprovals() {
            return landApprovals;
        }
    }
}
