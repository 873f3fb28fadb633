/*
 * Gson maps a VerifyMobileApplicationResponse JSON object into a boolean data result and a
 * metaData request id, read through getData and getMetaData.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyNumberResponse {

    @SerializedName("VerifyMobileApplicationResponse")
    @Expose
    private VerifyNumberApplicationResponse verifyNumberApplicationResponse;

    public VerifyNumberApplicationResponse getVerifyNumberApplicationResponse() {
        return verifyNumberApplicationResponse;
    }

    public static class VerifyNumberApplicationResponse{

        /**
         * This is a primitive, so a missing data key reads as false, the same as an explicit
         * false.
         */
        @SerializedName("data")
        @Expose
        private boolean data;

        private MetaData metaData;

        public boolean getData() {
            return data;
        }

        public MetaData getMetaData() {
            return metaData;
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
