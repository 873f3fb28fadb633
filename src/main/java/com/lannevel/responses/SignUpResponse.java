/*
 * Gson fills the envelope's statusCode and message and a Data object with id, type and message.
 * Callers walk getData() and then read the three strings, each null when its key is absent, while
 * the envelope's statusCode reads 0 if missing.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the create-user call: {"statusCode", "message", "data": {"id", "type", "message"}}.
 * A created user carries its id; a refused one a type such as EMAIL_ALREADY_EXISTS or
 * MOBILE_ALREADY_EXISTS and a message.
 */
public class SignUpResponse {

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

    public class Data {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * This message belongs to data and is separate from the envelope's message, though both
         * keys share the same name.
         */
        @SerializedName("message")
        @Expose
        private String message;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }
}
