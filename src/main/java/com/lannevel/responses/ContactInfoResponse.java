/*
 * Gson model for the reply under the key "UserFilterApplicationResponse", describing one user's
 * filter check: a numeric id, whether the mobile number is verified, whether the user is blocked,
 * and a status string, plus a list of error entries and the request metadata. The payload comes
 * from the "results" key but is read and replaced through getData and setData. Callers read the
 * errors and the data separately, and neither one is checked against the other here.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoResponse {

    @SerializedName("UserFilterApplicationResponse")
    @Expose
    private ContactInfoApplicationResponse contactInfoApplicationResponse;

    public ContactInfoApplicationResponse getContactInfoApplicationResponse() {
        return contactInfoApplicationResponse;
    }

    public static class ContactInfoApplicationResponse {

        /**
         * Starts empty, so an absent "errors" key leaves an empty list rather than null, since
         * Gson runs the default constructor of this static class.
         */
        @SerializedName("errors")
        private List<ErrorData> errorData = new ArrayList<>();

        @SerializedName("results")
        @Expose
        private ContactInfoData results;

        private MetaData metaData;

        public ContactInfoData getData() {
            return results;
        }

        public List<ErrorData> getErrorData() {
            return errorData;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setData(ContactInfoData results) {
            this.results = results;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public static class ContactInfoData {

            /**
             * The primitive int and boolean fields default to 0 and false when their keys are
             * missing, so an absent value cannot be told apart from a real zero or false.
             */
            @SerializedName("id")
            private int Id;

            @SerializedName("isMobileVerified")
            private boolean isMobileVerified;

            @SerializedName("isBlocked")
            private boolean isBlocked;

            @SerializedName("userFilterStatus")
            private String userFilterStatus;


            public int getId() {
                return Id;
            }

            /**
             * Reads the isMobileVerified field, whatever the getter's name suggests.
             */
            public boolean getIsLeadMobileVerified() {
                return isMobileVerified;
            }

            public String getUserFilterStatus() {
                return userFilterStatus;
            }


            public boolean isBlocked() {
                return isBlocked;
            }

        }

        public static class ErrorData {

            @SerializedName("message")
            private String message;

            @SerializedName("code")
            private String code;


            public String getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

        }

        public static class MetaData {
            private String requestId;

            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }
        }
    }
}
