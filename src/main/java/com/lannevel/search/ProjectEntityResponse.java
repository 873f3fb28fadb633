/*
 * Maps a JSON reply (status, error and a "data" object) onto Java fields through Gson's
 * SerializedName keys. The nested ProjectEntity holds fifteen string values and is Parcelable: its
 * Parcel constructor reads the values in exactly the order writeToParcel writes them, and the
 * static CREATOR calls that constructor. The outer envelope is not Parcelable, so only the nested
 * entity can travel through a Parcel. Getters and setters read and write the private fields
 * directly, with no parsing or checks.
 */
package com.lannevel.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these public fields by their JSON keys, and a key missing from the reply leaves its
 * field null.
 */
public class ProjectEntityResponse {
    @SerializedName("status")
    public String status;
    /**
     * The JSON key is "data", but the value is bound to the nested ProjectEntity type below.
     */
    @SerializedName("data")
    public com.lannevel.search.ProjectEntityResponse.ProjectEntity projectEntity;

    @SerializedName("error")
    public String error;

    /**
     * Every field is a String, so flags and amounts are kept as the text that was received, and
     * nothing in this class converts them to booleans or numbers.
     */
    public static class ProjectEntity implements Parcelable {
        @SerializedName("id")
        private String id;
        @SerializedName("broker_id")
        private String brokerId;
        @SerializedName("property_id")
        private String propertyId;
        @SerializedName("virtual_number")
        private String virtualNumber;
        @SerializedName("std_code")
        private String stdCode;
        @SerializedName("real_number")
        private String realNumber;
        @SerializedName("offers")
        private String offers;
        @SerializedName("payment_plan_and_pricing")
        private String paymentPlanAndPricing;
        @SerializedName("sharing_ratio")
        private String sharingRatio;
        @SerializedName("logo")
        private String logo;
        /**
         * The is_* flags are plain strings, so a test against them must compare text rather than a
         * boolean.
         */
        @SerializedName("is_disabled")
        private String isDisabled;
        @SerializedName("project_credit_available")
        private String projectCreditAvailable;
        @SerializedName("is_unlimited")
        private String isUnlimited;

        @SerializedName("is_deleted")
        private String isDeleted;

        /**
         * Reads the fifteen strings in the same order writeToParcel writes them. A new field must
         * be added at the same position in both methods, or every value after it is read into the
         * wrong field.
         */
        public ProjectEntity(Parcel in) {
            id = in.readString();
            brokerId = in.readString();
            propertyId = in.readString();
            virtualNumber = in.readString();
            stdCode = in.readString();
            realNumber = in.readString();
            offers = in.readString();
            paymentPlanAndPricing = in.readString();
            sharingRatio = in.readString();
            logo = in.readString();
            isDisabled = in.readString();
            projectCreditAvailable = in.readString();
            isUnlimited = in.readString();
            isDeleted = in.readString();
            // modifiedOn is declared further down the class but is read last, matching its last
            // place in writeToParcel.
            modifiedOn = in.readString();
        }

        /**
         * The Parcelable machinery uses this static CREATOR to rebuild an entity from a Parcel, or
         * to size an array of entities.
         */
        public static final Creator<ProjectEntity> CREATOR = new Creator<com.lannevel.search.ProjectEntityResponse.ProjectEntity>() {
            @Override
            public com.lannevel.search.ProjectEntityResponse.ProjectEntity createFromParcel(Parcel in) {
                return new com.lannevel.search.ProjectEntityResponse.ProjectEntity(in);
            }

            @Override
            public com.lannevel.search.ProjectEntityResponse.ProjectEntity[] newArray(int size) {
                return new com.lannevel.search.ProjectEntityResponse.ProjectEntity[size];
            }
        };

        public String getBrokerId() {
            return brokerId;
        }

        /**
         * Declared among the getters, but it is still mapped by Gson and parceled like the other
         * fields.
         */
        @SerializedName("modified_on")
        private String modifiedOn;


        public String getId() {
            return id;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getVirtualNumber() {
            return virtualNumber;
        }

        /**
         * Declared to return Object although the field is a String, so callers must cast to use
         * String methods. The same holds for getOffers, getPaymentPlanAndPricing, getLogo and
         * getProjectCreditAvailable.
         */
        public Object getStdCode() {
            return stdCode;
        }

        public String getRealNumber() {
            return realNumber;
        }

        public Object getOffers() {
            return offers;
        }

        public Object getPaymentPlanAndPricing() {
            return paymentPlanAndPricing;
        }

        public String getSharingRatio() {
            return sharingRatio;
        }

        public Object getLogo() {
            return logo;
        }

        public String getIsDisabled() {
            return isDisabled;
        }

        public Object getProjectCreditAvailable() {
            return projectCreditAvailable;
        }

        public String getIsUnlimited() {
            return isUnlimited;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getModifiedOn() {
            return modifiedOn;
        }

        public void setBrokerId(String brokerId) {
            this.brokerId = brokerId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public void setVirtualNumber(String virtualNumber) {
            this.virtualNumber = virtualNumber;
        }

        public void setStdCode(String stdCode) {
            this.stdCode = stdCode;
        }

        public void setRealNumber(String realNumber) {
            this.realNumber = realNumber;
        }

        public void setOffers(String offers) {
            this.offers = offers;
        }

        public void setPaymentPlanAndPricing(String paymentPlanAndPricing) {
            this.paymentPlanAndPricing = paymentPlanAndPricing;
        }

        public void setSharingRatio(String sharingRatio) {
            this.sharingRatio = sharingRatio;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setIsDisabled(String isDisabled) {
            this.isDisabled = isDisabled;
        }

        public void setProjectCreditAvailable(String projectCreditAvailable) {
            this.projectCreditAvailable = projectCreditAvailable;
        }

        public void setIsUnlimited(String isUnlimited) {
            this.isUnlimited = isUnlimited;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setModifiedOn(String modifiedOn) {
            this.modifiedOn = modifiedOn;
        }

        /**
         * Returns 0 because the entity holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor reads them. Parcel.writeString
         * accepts null, so a field that was never set comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(brokerId);
            dest.writeString(propertyId);
            dest.writeString(virtualNumber);
            dest.writeString(stdCode);
            dest.writeString(realNumber);
            dest.writeString(offers);
            dest.writeString(paymentPlanAndPricing);
            dest.writeString(sharingRatio);
            dest.writeString(logo);
            dest.writeString(isDisabled);
            dest.writeString(projectCreditAvailable);
            dest.writeString(isUnlimited);
            dest.writeString(isDeleted);
            dest.writeString(modifiedOn);
        }
    }



}
