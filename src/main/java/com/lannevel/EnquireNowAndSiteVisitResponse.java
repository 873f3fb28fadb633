/*
 * Gson model of the site-visit and enquiry answer; Gson fills the private fields from the JSON
 * keys named in the annotations, and callers read them through the getters.
 */
package com.lannevel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer to a site visit or enquiry: "status" is "success" when the request was
 * taken, and data says whether the user must verify the mobile number first.
 */
public class EnquireNowAndSiteVisitResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        // Guards data, so a reply without "data" prints showVerificationForm=false instead of
        // throwing.
        return "status=" + status + ", showVerificationForm=" + (data != null && data.showVerificationForm);
    }

    public static class Data {
        /**
         * A primitive, so a reply that lacks the key reads false.
         */
        @SerializedName("show_verification_form")
        private boolean showVerificationForm;

        public boolean getShowVerificationForm() {
            return showVerificationForm;
        }
    }
}
