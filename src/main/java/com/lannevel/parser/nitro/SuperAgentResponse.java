/*
 * Gson model for a reply whose data array holds one Datum per broker profile. Datum fields are
 * private and exposed only through getters, with no setters, so their values come from Gson alone.
 * Most values, counts included, are kept as the strings sent; only isSuper, position and
 * totalListings are typed.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Constructs a container for the Agent info
 */
@SuppressWarnings("unused")
public class SuperAgentResponse {

    /**
     * Public and pre-filled with an empty list, so a reply without data gives an empty list;
     * getData returns this same list, not a copy.
     */
    @SerializedName("data")
    public List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("broker_city")
        private String brokerCity;

        @SerializedName("broker_id")
        private String brokerId;

        /**
         * Kept as a string, so a caller that needs a number must parse it and cope with text that
         * is not numeric.
         */
        @SerializedName("broker_physically_verified_count")
        private String brokerPhysicallyVerifiedCount;

        @SerializedName("company_name")
        private String companyName;

        @SerializedName("experience")
        private String experience;

        /**
         * A string, unlike isSuper, so this value is not turned into a boolean here.
         */
        @SerializedName("is_suggested")
        private String isSuggested;

        /**
         * Primitive, so a missing is_super key leaves false.
         */
        @SerializedName("is_super")
        private boolean isSuper;

        @SerializedName("listings_with_filter")
        private String listingsWithFilter;

        @SerializedName("listings_with_filter_rent")
        private String listingsWithFilterRent;

        @SerializedName("listings_with_filter_sale")
        private String listingsWithFilterSale;

        @SerializedName("modified_date")
        private String modifiedDate;

        @SerializedName("name")
        private String name;

        @SerializedName("operated_locations")
        private String operatedLocations;

        @SerializedName("operated_locations_name")
        private String operatedLocationsName;

        @SerializedName("operating_since")
        private String operatingSince;

        @SerializedName("parent_broker_id")
        private String parentBrokerId;

        /**
         * Boxed, so null when position is absent; unboxing it into an int would then throw
         * NullPointerException.
         */
        @SerializedName("position")
        private Integer position;

        @SerializedName("profile_image_name")
        private String profileImageName;

        @SerializedName("profile_url")
        private String profileUrl;

        /**
         * Primitive, so 0 when total_listings is absent.
         */
        @SerializedName("total_listings")
        private int totalListings;

        @SerializedName("virtual_number")
        private String virtualNumber;

        public String getBrokerCity() {
            return brokerCity;
        }

        public String getBrokerId() {
            return brokerId;
        }

        public String getBrokerPhysicallyVerifiedCount() {
            return brokerPhysicallyVerifiedCount;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getExperience() {
            return experience;
        }

        public String getIsSuggested() {
            return isSuggested;
        }

        /**
         * Autoboxes the primitive field, so the result is never null.
         */
        public Boolean getIsSuper() {
            return isSuper;
        }

        public String getListingsWithFilter() {
            return listingsWithFilter;
        }

        public String getListingsWithFilterRent() {
            return listingsWithFilterRent;
        }

        public String getListingsWithFilterSale() {
            return listingsWithFilterSale;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public String getName() {
            return name;
        }

        public String getOperatedLocations() {
            return operatedLocations;
        }

        public String getOperatedLocationsName() {
            return operatedLocationsName;
        }

        public String getOperatingSince() {
            return operatingSince;
        }

        public String getParentBrokerId() {
            return parentBrokerId;
        }

        public Integer getPosition() {
            return position;
        }

        public String getProfileImageName() {
            return profileImageName;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        /**
         * Boxes the int field, so it is never null and is 0 when the JSON had no total_listings.
         */
        public Integer getTotalListings() {
            return totalListings;
        }

        public String getVirtualNumber() {
            return virtualNumber;
        }

    }
}
