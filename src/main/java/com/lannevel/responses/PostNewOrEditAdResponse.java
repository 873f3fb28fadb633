/*
 * Gson fills the envelope's statusCode and message and a Data object holding cfId, qhId, errorCode
 * and a second message. The same shape serves both a new post and an edit, so one parsing path
 * covers both calls; each value is null when its key is absent.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer to posting or editing an ad (realestate/v1/postReAd, editReAd).
 */
public class PostNewOrEditAdResponse {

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
        @SerializedName("cfId")
        @Expose
        private String cfId;
        @SerializedName("qhId")
        @Expose
        private String qhId;
        @SerializedName("errorCode")
        @Expose
        private String errorCode;
        /**
         * This message sits inside data and is separate from the envelope's message; both keys
         * share a name but live at different levels of the JSON.
         */
        @SerializedName("message")
        @Expose
        private String message;

        public String getCfId() {
            return cfId;
        }

        public String getQhId() {
            return qhId;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
