/*
 * Gson model for the "RegisterUserApplicationV2Response" reply, exposing its data and metaData
 * objects as public fields that callers read directly, with no getters in between.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoRegistrationResponse {

    @SerializedName("RegisterUserApplicationV2Response")
    @Expose
    public RegisterUserApplicationV2Response registerUserApplicationV2Response;

    public class RegisterUserApplicationV2Response {

        @SerializedName("data")
        @Expose
        public Data data;
        /**
         * The key is the lowercase "metaData"; matching is case-sensitive, so a capitalized key in
         * the reply would leave this field null.
         */
        @SerializedName("metaData")
        @Expose
        public MetaData metaData;

        public class Data {

            /**
             * Declared as int, so a missing key leaves 0 and a non-numeric JSON value makes Gson
             * fail the whole parse; groupId behaves the same way.
             */
            @SerializedName("emailVerified")
            @Expose
            public int emailVerified;
            @SerializedName("referrer")
            @Expose
            public String referrer;
            @SerializedName("id")
            @Expose
            public String id;
            @SerializedName("groupId")
            @Expose
            public int groupId;
            @SerializedName("message")
            @Expose
            public String message;

        }

        public class MetaData {

            @SerializedName("requestId")
            @Expose
            public String requestId;

        }

    }

}
