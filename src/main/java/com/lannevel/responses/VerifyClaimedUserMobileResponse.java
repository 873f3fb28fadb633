/*
 * Gson maps a VerifyAddUserEmailMobileApplicationResponse JSON object into this tree: an errors
 * list, a verified flag, the user id and verified mobile number, a MetaData request id, and a
 * nested object with expired, misMatch and success flags. Callers read isVerified and the nested
 * flags for the outcome, and getErrors for any reported errors.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerifyClaimedUserMobileResponse {

    @SerializedName("VerifyAddUserEmailMobileApplicationResponse")
    @Expose
    private VerifyAddUserEmailMobileApplicationResponse verifyAddUserEmailMobileApplicationResponse;

    public VerifyAddUserEmailMobileApplicationResponse getVerifyAddUserEmailMobileApplicationResponse() {
        return verifyAddUserEmailMobileApplicationResponse;
    }


    public class VerifyAddUserEmailMobileApplicationResponse {

        /**
         * Null when the reply carries no errors key, so it needs a null check before iterating.
         */
        @SerializedName("errors")
        @Expose
        private List<Error> errors = null;
        @SerializedName("verified")
        @Expose
        private boolean verified= false;
        /**
         * The defaults on these fields apply only when the object is built through its
         * constructor; any value in the JSON overrides them.
         */
        @SerializedName("userId")
        @Expose
        private String userId= "";
        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;
        /**
         * Held as a long, so it keeps digits only; comparing it with a string number means
         * converting one side.
         */
        @SerializedName("verifiedMobile")
        @Expose
        private long verifiedMobile= 0;
        /**
         * Null when this key is absent, so check it before reading the flags.
         */
        @SerializedName("VerifyAddUserEmailMobileApplication")
        @Expose
        private VerifyAddUserEmailMobileApplication verifyAddUserEmailMobileApplication;

        public List<Error> getErrors() {
            return errors;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public String getUserId() {
            return userId;
        }

        public long getVerifiedMobile() {
            return verifiedMobile;
        }

        public VerifyAddUserEmailMobileApplication getVerifyAddUserEmailMobileApplication() {
            return verifyAddUserEmailMobileApplication;
        }

        public boolean isVerified() {
            return verified;
        }

        public class VerifyAddUserEmailMobileApplication {

            /**
             * These are boxed Booleans. A JSON null stores null here, and unboxing that null
             * throws; Boolean.TRUE.equals(getSuccess()) covers true, false and null.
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
