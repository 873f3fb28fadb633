/*
 * Gson model of the contact info API response. It holds a status, the contact details read from
 * "results", an error block and a verification flag. Fields without @SerializedName map by their
 * own names, so the JSON keys must match status, error and verification_status exactly.
 */
package com.lannevel.contact;

import com.google.gson.annotations.SerializedName;

/**
 * This class has all the fields that can come in contact info API response
 */
public class CtaInfo {

    int status;
    @SerializedName("results")
    ContactInfo contactInfo;
    Error error;
    boolean verification_status;

    public int getStatus() {
        return status;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public Error getError() {
        return error;
    }

    public boolean getVerificationStatus() {
        return verification_status;
    }

    /**
     * Contact details inside "results"; each field is named explicitly, so companyName reads the
     * "company_name" key.
     */
    public static class ContactInfo {
        @SerializedName("contact_name")
        String contact_name;

        @SerializedName("contact_type")
        String contact_type;

        @SerializedName("contact_mobile")
        String contact_mobile;

        @SerializedName("company_name")
        String companyName;

        @SerializedName("brokerage_terms")
        String brokerage_terms;

        public String getBrokerage_terms() {
            return brokerage_terms;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_type() {
            return contact_type;
        }
    }


    /**
     * Error block, with a numeric code and a message array that may hold several strings.
     */
    public static class Error {
        int code;
        String[] message;

        public int getCode() {
            return code;
        }

        public String[] getMessage() {
            return message;
        }
    }
}
