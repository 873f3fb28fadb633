/*
 * Gson maps the reply onto three levels: the envelope's statusCode and message, then data holding
 * ForgetPasswordApplicationResponse, which holds a list of Error entries each with a message and a
 * code. Callers walk getData, then getForgetPasswordApplicationResponse, then getErrors, and each
 * step can be null when the server leaves that key out.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the forgot-password call: {"statusCode", "message", "data":
 * {"ForgetPasswordApplicationResponse": {"errors": [{"message", "code"}]}}}. errors stays null when
 * the reset link was sent.
 */
public class ForgotPasswordResponse {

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

        @SerializedName("ForgetPasswordApplicationResponse")
        @Expose
        private ForgetPasswordApplicationResponse forgetPasswordApplicationResponse;

        public ForgetPasswordApplicationResponse getForgetPasswordApplicationResponse() {
            return forgetPasswordApplicationResponse;
        }
    }

    public class ForgetPasswordApplicationResponse {

        @SerializedName("errors")
        @Expose
        private List<Error> errors = null;

        public List<Error> getErrors() {
            return errors;
        }
    }

    public class Error {

        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("code")
        @Expose
        private String code;

        public String getMessage() {
            return message;
        }

        public String getCode() {
            return code;
        }
    }
}
