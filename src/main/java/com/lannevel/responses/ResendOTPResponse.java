/*
 * Gson model for a resend-OTP reply. The root holds one ResendOTPApplicationResponse_ that
 * combines request MetaData, a ResendOTPApplication result (an OTP id and whether email and SMS
 * went out) and an errors list. Callers step down through the getters, and each level is null when
 * its key is absent.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResendOTPResponse {

    @SerializedName("ResendOTPApplicationResponse")
    @Expose
    private ResendOTPApplicationResponse_ resendOTPApplicationResponse;

    public ResendOTPApplicationResponse_ getResendOTPApplicationResponse() {
        return resendOTPApplicationResponse;
    }

    public class ResendOTPApplicationResponse_ {

        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;
        @SerializedName("ResendOTPApplication")
        @Expose
        private ResendOTPApplication resendOTPApplication;

        /**
         * Null when the reply has no "errors" key, so an emptiness check alone is not enough.
         */
        @SerializedName("errors")
        @Expose
        private List<Error> errors = null;

        public List<Error> getErrors() {
            return errors;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public ResendOTPApplication getResendOTPApplication() {
            return resendOTPApplication;
        }

        public class MetaData {

            @SerializedName("requestId")
            @Expose
            private String requestId;

            public String getRequestId() {
                return requestId;
            }
        }

        public class ResendOTPApplication {

            /**
             * Starts as "" so a constructed instance reports an empty id rather than null.
             */
            @SerializedName("otpId")
            @Expose
            private String otpId = "";
            /**
             * Boxed Boolean, so a JSON null yields null, and unboxing that in an if condition
             * throws a NullPointerException.
             */
            @SerializedName("isEmailSent")
            @Expose
            private Boolean isEmailSent = false;
            /**
             * Field initializers run top to bottom, so this copies isEmailSent's starting value,
             * which is false; parsed JSON then sets each flag from its own key.
             */
            @SerializedName("isSmsSent")
            @Expose
            private Boolean isSmsSent = isEmailSent;

            public Boolean getIsEmailSent() {
                return isEmailSent;
            }

            public Boolean getIsSmsSent() {
                return isSmsSent;
            }

            public String getOtpId() {
                return otpId;
            }

        }

        public class Error {

            @SerializedName("code")
            @Expose
            private String code;
            @SerializedName("message")
            @Expose
            private String message;

            public String getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

        }
    }
}
