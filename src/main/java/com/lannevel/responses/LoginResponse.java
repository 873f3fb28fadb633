/*
 * Parses a login reply with Gson and lets its main part travel between Android components as a
 * Parcelable. The root holds a LoginApplicationResponse with account identity, contact lists,
 * session token, credits, an error list and a MetaData block. writeToParcel and the Parcel
 * constructor move only a subset of these fields, and the constructor must read them in exactly
 * the order they are written. CREATOR is how Android rebuilds an instance from a Parcel. Fields
 * left out of the Parcel come back with their initial values after a round trip.
 */
package com.lannevel.responses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {
    @Expose
    @SerializedName("LoginApplicationResponse")
    private LoginApplicationResponse loginApplicationResponse;

    public LoginApplicationResponse getLoginApplicationResponse() {
        return loginApplicationResponse;
    }

    /**
     * Non-static inner class of LoginResponse, yet it is the type of
     * LoginApplicationResponse.metaData. Each instance holds a hidden reference to an enclosing
     * LoginResponse.
     */
    public class MetaData {

        @Expose
        @SerializedName("requestId")
        private String requestId;

        public String getRequestId() {
            return requestId;
        }

    }

    /**
     * Static, so it can be created without an outer LoginResponse, which the Parcel constructor
     * and CREATOR both need.
     */
    public static class LoginApplicationResponse implements Parcelable {

        /**
         * Android looks up this public static field by name to unparcel the type; newArray only
         * allocates an array filled with nulls.
         */
        public static final Creator<LoginApplicationResponse> CREATOR = new Creator<LoginApplicationResponse>() {
            @Override
            public LoginApplicationResponse createFromParcel(Parcel in) {
                return new LoginApplicationResponse(in);
            }

            @Override
            public LoginApplicationResponse[] newArray(int size) {
                return new LoginApplicationResponse[size];
            }
        };
        @Expose
        @SerializedName("errors")
        private List<Error> errors = null;
        @Expose
        @SerializedName("verifiedEmail")
        private List<String> verifiedEmail = null;
        @Expose
        @SerializedName("unverifiedEmail")
        private List<String> unverifiedEmail = null;
        /**
         * Mobile numbers are stored as Long, so leading zeros or a "+" prefix cannot be kept.
         */
        @Expose
        @SerializedName("verifiedMobile")
        private List<Long> verifiedMobile = null;
        @Expose
        @SerializedName("unverifiedMobile")
        private List<Long> unverifiedMobile = null;
        /**
         * String fields start as "" so a freshly constructed object returns empty text instead of
         * null. The Parcel constructor overwrites them with whatever was written, which can be
         * null.
         */
        @Expose
        @SerializedName("id")
        private String id = "";
        @Expose
        @SerializedName("userSession")
        private String userSession = "";
        @Expose
        @SerializedName("primaryEmail")
        private String primaryEmail = "";
        @Expose
        @SerializedName("primaryMobile")
        private String primaryMobile = "";
        @Expose
        @SerializedName("userType")
        private String userType = "";
        /**
         * A long counter that is 0 until set; the Parcel carries it as a single long.
         */
        @Expose
        @SerializedName("credits")
        private long credits = 0;
        @Expose
        @SerializedName("firstName")
        private String firstName = "";
        @Expose
        @SerializedName("lastName")
        private String lastName = "";
        @SerializedName("cfUserId")
        @Expose
        private String cfUserId;

        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;

        /**
         * Reads values in the same sequence writeToParcel wrote them: two string lists, five
         * strings, the long credits, then three strings. Swapping any two reads shifts every later
         * value; for example, reading credits before userType would consume string data as a long.
         * errors, verifiedMobile, unverifiedMobile and metaData are not read, so they stay at
         * their initial null.
         */
        public LoginApplicationResponse(Parcel in) {
            verifiedEmail = in.createStringArrayList();
            unverifiedEmail = in.createStringArrayList();
            id = in.readString();
            userSession = in.readString();
            primaryEmail = in.readString();
            primaryMobile = in.readString();
            userType = in.readString();
            credits = in.readLong();
            firstName = in.readString();
            lastName = in.readString();
            cfUserId = in.readString();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The write order is the contract with the Parcel constructor, so a new field must be
            // added at the same position in both methods.
            dest.writeStringList(verifiedEmail);
            dest.writeStringList(unverifiedEmail);
            dest.writeString(id);
            dest.writeString(userSession);
            dest.writeString(primaryEmail);
            dest.writeString(primaryMobile);
            dest.writeString(userType);
            dest.writeLong(credits);
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(cfUserId);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        public String getCfUserId() {
            return cfUserId;
        }

        public long getCredits() {
            return credits;
        }

        public List<Error> getErrors() {
            return errors;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getId() {
            return id;
        }

        public String getLastName() {
            return lastName;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public String getPrimaryEmail() {
            return primaryEmail;
        }

        public String getPrimaryMobile() {
            return primaryMobile;
        }

        public List<String> getUnverifiedEmail() {
            return unverifiedEmail;
        }

        public List<Long> getUnverifiedMobile() {
            return unverifiedMobile;
        }

        public String getUserSession() {
            return userSession;
        }

        public String getUserType() {
            return userType;
        }

        public List<String> getVerifiedEmail() {
            return verifiedEmail;
        }

        public List<Long> getVerifiedMobile() {
            return verifiedMobile;
        }

        /**
         * Inner class of LoginApplicationResponse; each entry in errors pairs a code with a
         * readable message.
         */
        public class Error {

            @Expose
            @SerializedName("code")
            private String code;
            @Expose
            @SerializedName("message")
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
