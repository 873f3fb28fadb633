/*
 * Gson model for a leads-by-broker response: the outer object wraps one application response,
 * which carries request metadata, a list of leads, a count and a status. Lead objects can also be
 * rebuilt from an Android Parcel through their Parcel constructor, which reads fields in a fixed
 * order. Each field annotated with @SerializedName maps to that exact JSON key, so renaming a Java
 * field does not change the key it reads.
 */
package com.lannevel.qh.dashboard.model.dto;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetLeadsByBrokerIdResponse implements Serializable {

    /**
     * JSON key of the wrapped object; the Java field name differs from it and plays no part in
     * mapping.
     */
    @SerializedName("LeadsByBrokerIdApplicationResponse")
    @Expose
    public GetLeadsByBrokerIdApplicationResponse getLeadsByBrokerIdApplicationResponse;

    /**
     * Declared static, so it can be created without an enclosing GetLeadsByBrokerIdResponse
     * instance.
     */
    public static class GetLeadsByBrokerIdApplicationResponse implements Serializable{
        @Expose
        @SerializedName("MetaData")
        private MetaData metaData;
        @Expose
        @SerializedName("leads")
        private List<Lead> leads;
        /**
         * Stored as text and turned into a number only in getCount.
         */
        private String count;
        private String status;

        public List<Lead> getLeads() {
            return leads;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns 0 for a null or empty count and otherwise parses it, so "12" gives 12. Any text
         * that is not a plain integer, such as "12.5" or " 7", makes Integer.parseInt throw
         * NumberFormatException.
         */
        public int getCount() {
            return (count==null || count.equalsIgnoreCase("") ? 0 : Integer.parseInt(count));

        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Carries only the request id of the response metadata.
     */
    public class MetaData implements Serializable {
        private String requestId;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }

    public class Lead implements Serializable {

        @SerializedName("date")
        private String date;

        @SerializedName("projectLocality")
        private String projectLocality;
        @SerializedName("saleRent")
        private String saleRent;
        @SerializedName("leadScope")
        private String leadScope;
        @SerializedName("name")
        private String name;

        @SerializedName("city")
        private String city;
        @SerializedName("leadId")
        private String leadId;
        @SerializedName("interestedIn")
        private String interestedIn;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("credits")
        private String credits;
        @SerializedName("listingId")
        private String listingId;

        /**
         * Reads eleven strings in a fixed order starting with leadId, which differs from the field
         * declaration order. Whatever writes the Parcel must write them in this same order, or
         * values land in the wrong fields.
         */
        public Lead(Parcel in){

            leadId = in.readString();
            date = in.readString();
            projectLocality = in.readString();
            saleRent = in.readString();
            leadScope = in.readString();
            name = in.readString();
            city = in.readString();
            interestedIn = in.readString();
            mobile = in.readString();
            credits = in.readString();
            listingId = in.readString();

        }
        public String getCity() {
            return city;
        }

        public String getCredits() {
            return credits;
        }

        public String getDate() {
            return date;
        }

        public String getInterestedIn() {
            return interestedIn;
        }

        public String getLeadId() {
            return leadId;
        }

        public String getLeadScope() {
            return leadScope;
        }

        public String getListingId() {
            return listingId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProjectLocality() {
            return projectLocality;
        }

        public String getSaleRent() {
            return saleRent;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setInterestedIn(String interestedIn) {
            this.interestedIn = interestedIn;
        }

        public void setLeadId(String leadId) {
            this.leadId = leadId;
        }

        public void setLeadScope(String leadScope) {
            this.leadScope = leadScope;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProjectLocality(String projectLocality) {
            this.projectLocality = projectLocality;
        }

        public void setSaleRent(String saleRent) {
            this.saleRent = saleRent;
        }
    }
}
