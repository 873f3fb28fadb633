/*
 * Gson model for a user-session reply. The root holds a UserSessionApplicationResponse with the
 * session string and a MetaData block carrying a request id. Fields are public and also have
 * getters and setters, so code may read or replace them either way.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserSessionResponse {
    @SerializedName("UserSessionApplicationResponse")
    @Expose
    public UserSessionApplicationResponse userSessionApplicationResponse;

    public UserSessionApplicationResponse getUserSessionApplicationResponse() {
        return userSessionApplicationResponse;
    }

    public void setUserSessionApplicationResponse(UserSessionApplicationResponse userSessionApplicationResponse) {
        this.userSessionApplicationResponse = userSessionApplicationResponse;
    }

    public class UserSessionApplicationResponse {

        /**
         * The key is "metaData" in lower camel case here, unlike the capitalised "MetaData" key
         * used by the sibling responses; the annotation must match this reply's spelling.
         */
        @SerializedName("metaData")
        @Expose
        public MetaData metaData;
        /**
         * Plain string; null when the reply omits "userSession".
         */
        @SerializedName("userSession")
        @Expose
        public String userSession;

        public MetaData getMetaData() {
            return metaData;
        }

        public String getUserSession() {
            return userSession;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public void setUserSession(String userSession) {
            this.userSession = userSession;
        }

        public class MetaData {

            @SerializedName("requestId")
            @Expose
            public String requestId;

            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }
        }


    }

}
