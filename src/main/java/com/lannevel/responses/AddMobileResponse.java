/*
 * Gson model for a reply whose single top-level key "AddMobileApplicationResponse" holds three
 * parts: a data object with a status and two OTP strings, a metadata object carrying a request id,
 * and a list of error entries with a message and a code. Gson fills the private fields by
 * reflection through the @SerializedName keys, and the getters only read them back, so nothing
 * here checks or combines the values.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddMobileResponse {

    @SerializedName("AddMobileApplicationResponse")
    @Expose
    private AddMobileApplicationResponse addMobileApplicationResponse;

    public AddMobileApplicationResponse getAddMobileApplicationResponse() {
        return addMobileApplicationResponse;
    }

    public class AddMobileApplicationResponse {

        @SerializedName("data")
        @Expose
        private Data data;
        /**
         * The key here is the capitalized "MetaData", and Gson's key matching is case-sensitive,
         * so a lowercase key in the reply would leave this null.
         */
        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;
        /**
         * The list starts as null and stays null when the reply has no "errors" key, so callers
         * must check for null before iterating.
         */
        @SerializedName("errors")
        @Expose
        private List<Error> errors = null;

        public Data getData() {
            return data;
        }

        public List<Error> getErrors() {
            return errors;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public class Error {
            @SerializedName("message")
            @Expose
            private String message;
            @SerializedName("code")
            @Expose
            private String code;

            public String getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

        }

        public class Data {

            @SerializedName("status")
            @Expose
            private String status;
            @SerializedName("otpClient")
            @Expose
            private String otpClient;
            @SerializedName("otpResponse")
            @Expose
            private String otpResponse;

            public String getOtpClient() {
                return otpClient;
            }

            public String getOtpResponse() {
                return otpResponse;
            }

            public String getStatus() {
                return status;
            }

        }

        public class MetaData {

            @SerializedName("requestId")
            @Expose
            private String requestId;

            public String getRequestId() {
                return requestId;
            }

        }


    }


}
