/*
 * Gson maps the listing reply through the key GetAdApplicationResponse, then ad, then data, into
 * AdApplicationResponse, Ad and Data. Only the top key carries @SerializedName; the fields ad and
 * data and every Data field are matched by their Java names, so renaming any of them makes that
 * value come back null with no error. Data keeps every value as a string or a list of strings;
 * only the masthead images use a typed class, borrowed from the parser package's own
 * PropertyDetailResponse.
 */
package com.lannevel.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one listing's detail (GET mqdp/cf/v1/ad?listingId=). Callers read the envelope
 * through the public field getAdApplicationResponse, then getAd().getData().
 */
public class PropertyDetailResponse {

    /**
     * A public field named like a getter: callers write response.getAdApplicationResponse with no
     * parentheses, and it must be present before they chain getAd().getData().
     */
    @SerializedName("GetAdApplicationResponse")
    public AdApplicationResponse getAdApplicationResponse;

    public static class AdApplicationResponse {
        private Ad ad;

        public Ad getAd() {
            return ad;
        }
    }

    public static class Ad {
        /**
         * Matched to the JSON key data by field name.
         */
        private Data data;

        public Data getData() {
            return data;
        }
    }

    /**
     * The listing itself; every value is kept as the string the server sends.
     */
    public static class Data {
        /**
         * Field names here are the JSON keys, so each must match the server's spelling and case
         * exactly.
         */
        private String aboutProject;
        /**
         * Kept as the server's text; no date parsing happens in this class.
         */
        private String addedOn;
        private String address;
        /**
         * Lists stay null, not empty, when their key is missing.
         */
        private List<String> amenities;
        private List<String> approvedAuthorities;
        private List<String> approvedBanks;
        /**
         * Areas stay strings; their unit comes from areaUnitType, and a caller needing numbers
         * parses them.
         */
        private String areaBuiltup;
        private String areaCarpet;
        private String areaId;
        private String areaName;
        private String areaUnitType;
        /**
         * Flags such as this one, petsAllowed, isNegotiable and tenantVeg are strings, so callers
         * compare text rather than test a boolean.
         */
        private String bachelorsAllowed;
        private String balconies;
        private String bathRooms;
        private String bedRooms;
        private String brokerageTerms;
        private String carParking;
        private String cfAreaPublicId;
        private String contactName;
        /**
         * FlpActivity passes this as posted_by in the listing it builds for the contact flow.
         */
        private String contactPersonType;
        /**
         * Amounts are strings; arithmetic needs parsing first, with null and empty text handled.
         */
        private String depositAmount;
        private String descriptionByUser;
        private String expectedAmount;
        private String facing;
        private String flooringType;
        private String furnishState;
        /**
         * FlpActivity copies intent into the contact listing and passes it to the shortlist call.
         */
        private String intent;
        private String isDiningSpaceAvailable;
        private String isNegotiable;
        /**
         * lat and lng arrive as strings; a caller wanting coordinates parses them and must handle
         * null or empty values.
         */
        private String lat;
        private String lng;
        private String name;
        /**
         * Floor values are text, so comparing onFloor with totalFloors needs parsing first.
         */
        private String onFloor;
        private String ownership;
        private String petsAllowed;
        private String plotArea;
        private String possessionFrom;
        /**
         * FlpActivity.getProjectId returns this; it is null when the reply has no projectId.
         */
        private String projectId;
        /**
         * The only field typed by another class: Gson applies the parser package's
         * ProjectMastheadImage shape to each array entry.
         */
        private List<com.lannevel.parser.PropertyDetailResponse.ProjectMastheadImage> projectMastheadImage;
        private String propertyAge;
        /**
         * Sent as user_mobile in the listing FlpActivity builds for the contact flow.
         */
        private String propertyUserMobile;
        private String registrationCharges;
        private String saleType;
        private String servantAccommodation;
        private String tenantVeg;
        /**
         * FlpActivity shows this as the collapsing toolbar title and puts it in the share text.
         */
        private String title;
        private String totalFloors;
        private String type;
        private String visitorParking;

        public String getAboutProject() {
            return aboutProject;
        }

        public String getAddedOn() {
            return addedOn;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the parsed list itself, not a copy, so a caller that edits it changes this
         * response.
         */
        public List<String> getAmenities() {
            return amenities;
        }

        public List<String> getApprovedAuthorities() {
            return approvedAuthorities;
        }

        public List<String> getApprovedBanks() {
            return approvedBanks;
        }

        public String getAreaBuiltup() {
            return areaBuiltup;
        }

        public String getAreaCarpet() {
            return areaCarpet;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaUnitType() {
            return areaUnitType;
        }

        public String getBachelorsAllowed() {
            return bachelorsAllowed;
        }

        public String getBalconies() {
            return balconies;
        }

        public String getBathRooms() {
            return bathRooms;
        }

        public String getBedRooms() {
            return bedRooms;
        }

        public String getBrokerageTerms() {
            return brokerageTerms;
        }

        public String getCarParking() {
            return carParking;
        }

        public String getCfAreaPublicId() {
            return cfAreaPublicId;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPersonType() {
            return contactPersonType;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public String getDescriptionByUser() {
            return descriptionByUser;
        }

        public String getExpectedAmount() {
            return expectedAmount;
        }

        public String getFacing() {
            return facing;
        }

        public String getFlooringType() {
            return flooringType;
        }

        public String getFurnishState() {
            return furnishState;
        }

        public String getIntent() {
            return intent;
        }

        public String getIsDiningSpaceAvailable() {
            return isDiningSpaceAvailable;
        }

        public String getIsNegotiable() {
            return isNegotiable;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public String getOnFloor() {
            return onFloor;
        }

        public String getOwnership() {
            return ownership;
        }

        public String getPetsAllowed() {
            return petsAllowed;
        }

        public String getPlotArea() {
            return plotArea;
        }

        public String getPossessionFrom() {
            return possessionFrom;
        }

        public String getProjectId() {
            return projectId;
        }

        public List<com.lannevel.parser.PropertyDetailResponse.ProjectMastheadImage> getProjectMastheadImage() {
            return projectMastheadImage;
        }

        public String getPropertyAge() {
            return propertyAge;
        }

        public String getPropertyUserMobile() {
            return propertyUserMobile;
        }

        public String getRegistrationCharges() {
            return registrationCharges;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getServantAccommodation() {
            return servantAccommodation;
        }

        public String getTenantVeg() {
            return tenantVeg;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalFloors() {
            return totalFloors;
        }

        public String getType() {
            return type;
        }

        public String getVisitorParking() {
            return visitorParking;
        }
    }
}
