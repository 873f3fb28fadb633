/*
 * Gson maps a DeleteAlertResponse JSON object into a boolean data result plus a metaData request
 * id; callers read getData for the outcome.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnsubscribeAlertResponse {

    @SerializedName("DeleteAlertResponse")
    @Expose
    private UnsubscribeAlertApplicationResponse unsubscribeAlertApplicationResponse;

    public UnsubscribeAlertApplicationResponse getUnsubscribeAlertApplicationResponse() {
        return unsubscribeAlertApplicationResponse;
    }

    public static class UnsubscribeAlertApplicationResponse{

        /**
         * This is a primitive, so a reply that omits data leaves it false, the same as an explicit
         * false.
         */
        @Expose
        @SerializedName("data")
        private boolean data;

        private MetaData metaData;

        public boolean getData() {
            return data;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public static class MetaData{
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
