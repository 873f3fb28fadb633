/*
 * Models the JSON reply keyed GenerateOTPApplicationResponse for Gson. The outer object holds that
 * wrapper, which in turn holds GenerateOTPApplication with otpId and two sent flags, plus MetaData
 * with requestId. All fields are private with getters only, so outside code can read but never set
 * them, and Gson fills them reflectively.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateOTPResponse {

    @SerializedName("GenerateOTPApplicationResponse")
    @Expose
    private GenerateOTPApplicationResponse_ generateOTPApplicationResponse;

    public GenerateOTPApplicationResponse_ getGenerateOTPApplicationResponse() {
        return generateOTPApplicationResponse;
    }


    public class GenerateOTPApplicationResponse_ {

        @SerializedName("GenerateOTPApplication")
        @Expose
        private GenerateOTPApplication generateOTPApplication;

        public GenerateOTPApplication getGenerateOTPApplication() {
            return generateOTPApplication;
        }


        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;

        public MetaData getMetaData() {
            return metaData;
        }

        public class MetaData {

            @SerializedName("requestId")
            @Expose
            private String requestId;

            public String getRequestId() {
                return requestId;
            }

        }

        public class GenerateOTPApplication {

            @SerializedName("otpId")
            @Expose
            private String otpId = "";
            @SerializedName("isEmailSent")
            @Expose
            private Boolean isEmailSent = false;
            /**
             * Initializers run in textual order, so isSmsSent copies the value isEmailSent holds
             * at that moment, which is false. It is not linked to that field, and a later change
             * to isEmailSent leaves isSmsSent as it was.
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
    }
}
