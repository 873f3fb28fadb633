/*
 * Gson maps a VerifyAndDeleteOTPApplicationResponse JSON object into an errors list, a MetaData
 * request id, and a nested object carrying expired, misMatch and success flags. Callers reach the
 * flags through getVerifyAndDeleteOTPApplicationResponse, then getVerifyAndDeleteOTPApplication.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerifyOTPResponse {


    @SerializedName("VerifyAndDeleteOTPApplicationResponse")
    @Expose
    private VerifyAndDeleteOTPApplicationResponse verifyAndDeleteOTPApplicationResponse;

    public VerifyAndDeleteOTPApplicationResponse getVerifyAndDeleteOTPApplicationResponse() {
        return verifyAndDeleteOTPApplicationResponse;
    }


    public class VerifyAndDeleteOTPApplicationResponse {

        /**
         * Null when the reply has no errors key, so iterate only after a null check.
         */
        @SerializedName("errors")
        @Expose
        private List<Error> errors = null;
        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;
        /**
         * Null when this key is absent, so callers check it before reading any flag.
         */
        @SerializedName("VerifyAndDeleteOTPApplication")
        @Expose
        private VerifyAndDeleteOTPApplication verifyAndDeleteOTPApplication;

        public List<Error> getErrors() {
            return errors;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public VerifyAndDeleteOTPApplication getVerifyAndDeleteOTPApplication() {
            return verifyAndDeleteOTPApplication;
        }


        public class VerifyAndDeleteOTPApplication {

            /**
             * The false defaults apply only when this object is built through its constructor. A
             * JSON null replaces them with null, and unboxing a null Boolean throws.
             */
            @SerializedName("expired")
            @Expose
            private Boolean expired= false;
            @SerializedName("misMatch")
            @Expose
            private Boolean misMatch= false;
            @SerializedName("success")
            @Expose
            private Boolean success= false;

            public Boolean getExpired() {
                return expired;
            }

            public Boolean getMisMatch() {
                return misMatch;
            }

            public Boolean getSuccess() {
                return success;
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

        /**
         * Error entry with code and message strings, each null when omitted from the JSON.
         */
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
