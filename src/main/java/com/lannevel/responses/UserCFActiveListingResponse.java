/*
 * Models a JSON reply made of a status code, a message, an error block and a "data" array of large
 * flat records, which Gson fills by reflection. Each Java field is bound to the JSON key given in
 * its @SerializedName, so renaming a field leaves parsing intact, while changing the annotation
 * string or the field's type changes what the reply must contain. The nested Datum, Location,
 * Amenity and Error objects are filled in the same pass as the envelope, and no class here
 * declares setters or constructors that take values. Missing keys leave reference fields null and
 * int or float fields 0, so callers must check before use.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCFActiveListingResponse {

    /**
     * Gson fills this with an ArrayList of Datum when the key holds an array, and an empty array
     * gives an empty list. A missing key or JSON null leaves the initial null, so code that loops
     * over getData() must test for null first.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    /**
     * The declared type is the nested Error class, which inside this file hides java.lang.Error by
     * its simple name; code added here that means the JDK class has to spell it java.lang.Error.
     * Stays null when the reply has no "error" object.
     */
    @SerializedName("error")
    @Expose
    private Error error;
    /**
     * Gson's String handling also accepts a JSON number or boolean here and stores its text, so a
     * reply value of true becomes the string "true" rather than failing.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A primitive, so a missing key or JSON null leaves 0, which cannot be told apart from a real
     * 0. A quoted "200" still parses to 200, but 200.5 or any value above 2147483647 makes Gson
     * throw JsonSyntaxException and the whole reply is rejected.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Returns the stored list object itself, not a copy, so sorting or removing elements through
     * it changes what every later caller of getData sees.
     */
    public List<Datum> getData() {
        return data;
    }


    /**
     * Null when the reply carried no "error" key. Nothing in this class ties error to statusCode,
     * so a caller deciding success has to look at both itself.
     */
    public Error getError() {
        return error;
    }

    /**
     * Null when the key was missing; no default text is substituted.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns 0 both for an explicit 0 in the reply and for a reply that lacks the key.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * One element of the "data" array. It is a non-static inner class, so creating one with new
     * outside Gson needs an existing UserCFActiveListingResponse as its enclosing object. Fields
     * typed String take JSON text, numbers or booleans as text, whereas int and float fields must
     * hold numbers that fit, or the parse of the whole reply fails; the type of each field follows
     * its declaration, not its key name.
     */
    public class Datum {

        /**
         * Stored as raw text; the class does no date parsing, so any format checking happens in
         * callers.
         */
        @SerializedName("activated_on")
        @Expose
        private String activatedOn;
        /**
         * The only key here with a leading underscore, so a reply spelling it adCompletionScore
         * leaves this at 0. Like the other two scores it is a float, so 0.1 is held as the nearest
         * float, about 0.100000001, and comparisons need a tolerance.
         */
        @SerializedName("_adCompletionScore")
        @Expose
        private float adCompletionScore;
        @SerializedName("ad_description")
        @Expose
        private String adDescription;
        @SerializedName("adFinalScore")
        @Expose
        private float adFinalScore;
        @SerializedName("adGenuineScore")
        @Expose
        private float adGenuineScore;
        /**
         * Null when the key is missing. Each element must be a JSON string, number or boolean;
         * numbers become their text, and a nested object inside the array makes the parse fail.
         */
        @SerializedName("adImages")
        @Expose
        private List<String> adImages = null;
        /**
         * Primitive int: 0 when absent, so it cannot signal a missing value.
         */
        @SerializedName("adSource")
        @Expose
        private int adSource;
        @SerializedName("ad_style")
        @Expose
        private String adStyle;
        @SerializedName("ad_title")
        @Expose
        private String adTitle;
        @SerializedName("ad_type")
        @Expose
        private String adType;
        @SerializedName("added_by")
        @Expose
        private String addedBy;
        /**
         * Counts like this one are typed String, so arithmetic needs Integer.parseInt, which turns
         * "3" into 3 but throws NumberFormatException when the field is null.
         */
        @SerializedName("aerial_view_count")
        @Expose
        private String aerialViewCount;
        @SerializedName("aerial_view_details")
        @Expose
        private String aerialViewDetails;
        @SerializedName("agent_connect")
        @Expose
        private String agentConnect;
        @SerializedName("allow_sms")
        @Expose
        private String allowSms;
        /**
         * Each element becomes an Amenity holding just a name. Null when the key is missing; an
         * empty array gives an empty list.
         */
        @SerializedName("amenities")
        @Expose
        private List<Amenity> amenities = null;
        @SerializedName("approvals")
        @Expose
        private String approvals;
        @SerializedName("aps_flag")
        @Expose
        private String apsFlag;
        /**
         * An int, unlike plotArea and the other area values held as text, so a decimal such as
         * 850.5 in the reply cannot be stored and aborts the parse; a missing key reads as 0.
         */
        @SerializedName("area_carpet_sqft")
        @Expose
        private int areaCarpetSqft;
        @SerializedName("area_unit_type")
        @Expose
        private String areaUnitType;
        @SerializedName("attributeData")
        @Expose
        private String attributeData;
        @SerializedName("availability_confirmed_count")
        @Expose
        private String availabilityConfirmedCount;
        @SerializedName("availability_confirmed_on")
        @Expose
        private String availabilityConfirmedOn;
        /**
         * Held as int rather than text, so a quoted non-number or a value beyond the int range
         * aborts the parse, unlike the String date fields around it.
         */
        @SerializedName("available_from")
        @Expose
        private int availableFrom;
        @SerializedName("bachelors_allowed")
        @Expose
        private String bachelorsAllowed;
        @SerializedName("balcony")
        @Expose
        private String balcony;
        @SerializedName("bathroom")
        @Expose
        private String bathroom;
        @SerializedName("bhk")
        @Expose
        private String bhk;
        @SerializedName("block")
        @Expose
        private String block;
        @SerializedName("brokerCompany")
        @Expose
        private String brokerCompany;
        @SerializedName("broker_info_recd_users_count")
        @Expose
        private String brokerInfoRecdUsersCount;
        @SerializedName("brokerage_terms")
        @Expose
        private String brokerageTerms;
        @SerializedName("builderId")
        @Expose
        private String builderId;
        @SerializedName("builderName")
        @Expose
        private String builderName;
        @SerializedName("buildingName")
        @Expose
        private String buildingName;
        @SerializedName("category_id")
        @Expose
        private String categoryId;
        @SerializedName("categoryName")
        @Expose
        private String categoryName;
        @SerializedName("cc_review_started_on")
        @Expose
        private String ccReviewStartedOn;
        @SerializedName("cf_ad_style_1")
        @Expose
        private String cfAdStyle1;
        @SerializedName("cfAptId")
        @Expose
        private String cfAptId;
        @SerializedName("cfAreaId")
        @Expose
        private String cfAreaId;
        @SerializedName("cfAreaName")
        @Expose
        private String cfAreaName;
        /**
         * Same prefix as cfAreaId, but an int while cfAreaId is a String; comparing them needs
         * String.valueOf or a parse, since String.equals on a boxed Integer always returns false.
         */
        @SerializedName("cfAreaPrimaryId")
        @Expose
        private int cfAreaPrimaryId;
        /**
         * cfCityId and cityId are separate keys, both ints, and nothing here keeps them equal;
         * each reads 0 when absent.
         */
        @SerializedName("cfCityId")
        @Expose
        private int cfCityId;
        @SerializedName("cfCityName")
        @Expose
        private String cfCityName;
        @SerializedName("cfFloorPlans")
        @Expose
        private String cfFloorPlans;
        @SerializedName("cfFurnish_state")
        @Expose
        private String cfFurnishState;
        @SerializedName("cfImageDetails")
        @Expose
        private String cfImageDetails;
        /**
         * Kept as a String even when the reply sends a number, so 1024 arrives as "1024" and must
         * be compared as text.
         */
        @SerializedName("cfListingId")
        @Expose
        private String cfListingId;
        @SerializedName("cfPropertyId")
        @Expose
        private String cfPropertyId;
        @SerializedName("cfRegionId")
        @Expose
        private String cfRegionId;
        @SerializedName("cfRegionName")
        @Expose
        private String cfRegionName;
        @SerializedName("cfUserId")
        @Expose
        private String cfUserId;
        @SerializedName("cfZoneId")
        @Expose
        private String cfZoneId;
        @SerializedName("cfbuilder_id")
        @Expose
        private String cfbuilderId;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("city_id")
        @Expose
        private int cityId;
        @SerializedName("completeness_factor")
        @Expose
        private String completenessFactor;
        @SerializedName("correct_geocode_tick")
        @Expose
        private String correctGeocodeTick;
        @SerializedName("country_name_code")
        @Expose
        private String countryNameCode;
        /**
         * An int, so any reply value above 2147483647 fails the parse instead of wrapping. The
         * class gives it no unit, and updatedDate and lastModifiedOn follow the same rules.
         */
        @SerializedName("created_date")
        @Expose
        private int createdDate;
        @SerializedName("degree360_view_count")
        @Expose
        private String degree360ViewCount;
        @SerializedName("degree360_view_details")
        @Expose
        private String degree360ViewDetails;
        @SerializedName("deleted_by")
        @Expose
        private String deletedBy;
        @SerializedName("deleted_image_count")
        @Expose
        private String deletedImageCount;
        @SerializedName("deleted_image_details")
        @Expose
        private String deletedImageDetails;
        @SerializedName("deleted_image_ids")
        @Expose
        private String deletedImageIds;
        @SerializedName("deleted_on")
        @Expose
        private String deletedOn;
        @SerializedName("demail")
        @Expose
        private String demail;
        @SerializedName("deposit_price")
        @Expose
        private String depositPrice;
        @SerializedName("displayWonobo")
        @Expose
        private int displayWonobo;
        @SerializedName("email_failure_error_code")
        @Expose
        private String emailFailureErrorCode;
        /**
         * This key and "email_failure_occurrence" below are read into two separate fields; each is
         * set only when its exact spelling is present, and neither getter falls back to the other.
         */
        @SerializedName("emailFailureOccurence")
        @Expose
        private String emailFailureOccurence;
        @SerializedName("email_failure_occurrence")
        @Expose
        private String emailFailureOccurrence;
        @SerializedName("email_failure_reason")
        @Expose
        private String emailFailureReason;
        @SerializedName("email_failure_reported_on")
        @Expose
        private String emailFailureReportedOn;
        @SerializedName("email_failure_status")
        @Expose
        private String emailFailureStatus;
        @SerializedName("emodel_count")
        @Expose
        private String emodelCount;
        @SerializedName("emodel_details")
        @Expose
        private String emodelDetails;
        @SerializedName("expected_project_name")
        @Expose
        private String expectedProjectName;
        @SerializedName("expired_on")
        @Expose
        private String expiredOn;
        @SerializedName("extended_on")
        @Expose
        private int extendedOn;
        @SerializedName("feedback_reported_on")
        @Expose
        private String feedbackReportedOn;
        /**
         * Missing reads as 0, the same as an explicit 0 in the reply; negative values are kept as
         * sent.
         */
        @SerializedName("floor_number")
        @Expose
        private int floorNumber;
        @SerializedName("flooring_type")
        @Expose
        private String flooringType;
        @SerializedName("four_wheeler_parking")
        @Expose
        private String fourWheelerParking;
        @SerializedName("furnished")
        @Expose
        private String furnished;
        @SerializedName("furnishings")
        @Expose
        private String furnishings;
        /**
         * This and the other gH keys with a capital H are distinct from the lower-case gh keys
         * further down, because Gson matches names case-sensitively; a reply using one spelling
         * leaves the fields for the other spelling null.
         */
        @SerializedName("gHAvailableBeds")
        @Expose
        private String gHAvailableBeds;
        @SerializedName("gHBookingAmount")
        @Expose
        private String gHBookingAmount;
        @SerializedName("gHBuildingId")
        @Expose
        private String gHBuildingId;
        @SerializedName("gHIsAvailable")
        @Expose
        private String gHIsAvailable;
        @SerializedName("gHKeysWith")
        @Expose
        private String gHKeysWith;
        @SerializedName("gHListingId")
        @Expose
        private String gHListingId;
        @SerializedName("gHMinBedRent")
        @Expose
        private String gHMinBedRent;
        @SerializedName("gHMinEntityRent")
        @Expose
        private String gHMinEntityRent;
        @SerializedName("gHMinRoomRent")
        @Expose
        private String gHMinRoomRent;
        @SerializedName("gHNoOfBeds")
        @Expose
        private String gHNoOfBeds;
        @SerializedName("gHOwnerLivesIn")
        @Expose
        private String gHOwnerLivesIn;
        @SerializedName("gHPropertyId")
        @Expose
        private String gHPropertyId;
        @SerializedName("gHShowBookingOnline")
        @Expose
        private String gHShowBookingOnline;
        @SerializedName("garden_area")
        @Expose
        private String gardenArea;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * Only one spelling exists for this key and for ghExtra, ghFullHouseRent and
         * ghMinEntityType, unlike the bed, booking, building and listing keys that appear twice.
         */
        @SerializedName("ghAvailableRooms")
        @Expose
        private String ghAvailableRooms;
        @SerializedName("ghExtra")
        @Expose
        private String ghExtra;
        @SerializedName("ghFullHouseRent")
        @Expose
        private String ghFullHouseRent;
        @SerializedName("ghMinEntityType")
        @Expose
        private String ghMinEntityType;
        /**
         * Counterpart of gHAvailableBeds with a lower-case h; filled only from its own key.
         */
        @SerializedName("ghavailableBeds")
        @Expose
        private String ghavailableBeds;
        @SerializedName("ghbookingAmount")
        @Expose
        private String ghbookingAmount;
        @SerializedName("ghbuildingId")
        @Expose
        private String ghbuildingId;
        @SerializedName("ghisAvailable")
        @Expose
        private String ghisAvailable;
        @SerializedName("ghkeysWith")
        @Expose
        private String ghkeysWith;
        @SerializedName("ghlistingId")
        @Expose
        private String ghlistingId;
        @SerializedName("ghminBedRent")
        @Expose
        private String ghminBedRent;
        @SerializedName("ghminEntityRent")
        @Expose
        private String ghminEntityRent;
        @SerializedName("ghminRoomRent")
        @Expose
        private String ghminRoomRent;
        @SerializedName("ghnoOfBeds")
        @Expose
        private String ghnoOfBeds;
        @SerializedName("ghownerLivesIn")
        @Expose
        private String ghownerLivesIn;
        @SerializedName("ghpropertyId")
        @Expose
        private String ghpropertyId;
        @SerializedName("ghshowBookingOnline")
        @Expose
        private String ghshowBookingOnline;
        /**
         * int identifiers like this one and horizontalId read 0 when absent, so 0 is ambiguous
         * between a missing key and a value actually sent.
         */
        @SerializedName("globalSubcategoryId")
        @Expose
        private int globalSubcategoryId;
        @SerializedName("horizontal_id")
        @Expose
        private int horizontalId;
        @SerializedName("house_id")
        @Expose
        private String houseId;
        /**
         * A String, while userId and projectId are ints; joining records by id needs an explicit
         * conversion on one side.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("image_count")
        @Expose
        private String imageCount;
        @SerializedName("image_details")
        @Expose
        private String imageDetails;
        @SerializedName("impression_count")
        @Expose
        private String impressionCount;
        /**
         * An int, while registration_charges is a String; the two keys are read separately and
         * nothing relates them.
         */
        @SerializedName("includes_registration_charge")
        @Expose
        private int includesRegistrationCharge;
        @SerializedName("isBrokerageNegotiable")
        @Expose
        private String isBrokerageNegotiable;
        @SerializedName("is_deposit_negotiable")
        @Expose
        private String isDepositNegotiable;
        @SerializedName("is_dining_space_available")
        @Expose
        private String isDiningSpaceAvailable;
        @SerializedName("is_duplicate")
        @Expose
        private String isDuplicate;
        @SerializedName("is_email_bouncing")
        @Expose
        private String isEmailBouncing;
        @SerializedName("is_feedback_taken")
        @Expose
        private String isFeedbackTaken;
        /**
         * The is-prefixed keys are ints for some fields, such as this one, isNegotiable and
         * isVerified, and Strings for the rest. Gson stores a JSON true in a String field as
         * "true" but rejects a JSON boolean in an int field, failing the whole parse.
         */
        @SerializedName("isGrabHouse")
        @Expose
        private int isGrabHouse;
        @SerializedName("is_negotiable")
        @Expose
        private int isNegotiable;
        @SerializedName("is_newLeadModel")
        @Expose
        private String isNewLeadModel;
        @SerializedName("is_physically_verified")
        @Expose
        private String isPhysicallyVerified;
        @SerializedName("is_suspicious")
        @Expose
        private String isSuspicious;
        @SerializedName("is_verified")
        @Expose
        private int isVerified;
        @SerializedName("is_visitor_parking_available")
        @Expose
        private String isVisitorParkingAvailable;
        /**
         * Same int rules as createdDate: a missing key gives 0 and an out-of-range value fails the
         * parse.
         */
        @SerializedName("last_modified_on")
        @Expose
        private int lastModifiedOn;
        @SerializedName("last_state_changed_by")
        @Expose
        private String lastStateChangedBy;
        @SerializedName("last_state_changed_on")
        @Expose
        private String lastStateChangedOn;
        /**
         * Coordinates appear twice, as latitude and longitude text here and as lat and lon inside
         * location; they come from separate keys and nothing here keeps them in agreement.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("listing_pos")
        @Expose
        private String listingPos;
        @SerializedName("listing_score")
        @Expose
        private String listingScore;
        @SerializedName("listing_score_new")
        @Expose
        private String listingScoreNew;
        @SerializedName("listing_state_reason")
        @Expose
        private String listingStateReason;
        @SerializedName("locality_id")
        @Expose
        private int localityId;
        @SerializedName("locality_name")
        @Expose
        private String localityName;
        @SerializedName("localitySortingScore")
        @Expose
        private String localitySortingScore;
        /**
         * Null when the key is absent, so getLocation().getLat() throws NullPointerException
         * unless the caller checks first.
         */
        @SerializedName("location")
        @Expose
        private Location location;
        @SerializedName("location_map_image_count")
        @Expose
        private String locationMapImageCount;
        @SerializedName("location_map_img_ids")
        @Expose
        private String locationMapImgIds;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("maintenance_charges")
        @Expose
        private String maintenanceCharges;
        @SerializedName("map_image_count")
        @Expose
        private String mapImageCount;
        @SerializedName("max_occupants")
        @Expose
        private String maxOccupants;
        @SerializedName("mobilePrivacy")
        @Expose
        private int mobilePrivacy;
        @SerializedName("mobile_verification")
        @Expose
        private String mobileVerification;
        @SerializedName("modified_by")
        @Expose
        private String modifiedBy;
        @SerializedName("nearby_areas")
        @Expose
        private String nearbyAreas;
        @SerializedName("nearby_landmarks")
        @Expose
        private String nearbyLandmarks;
        @SerializedName("nearby_offices")
        @Expose
        private String nearbyOffices;
        @SerializedName("nearby_schools")
        @Expose
        private String nearbySchools;
        @SerializedName("neighborhood_info")
        @Expose
        private String neighborhoodInfo;
        /**
         * An int, while noOfViews and numViews, read from two different keys, are Strings.
         */
        @SerializedName("noOfDemands")
        @Expose
        private int noOfDemands;
        @SerializedName("noOfViews")
        @Expose
        private String noOfViews;
        @SerializedName("notificationTrackingIds")
        @Expose
        private String notificationTrackingIds;
        @SerializedName("num_feedback")
        @Expose
        private String numFeedback;
        @SerializedName("num_views")
        @Expose
        private String numViews;
        @SerializedName("open_area")
        @Expose
        private String openArea;
        @SerializedName("ownership")
        @Expose
        private String ownership;
        @SerializedName("parking")
        @Expose
        private String parking;
        @SerializedName("pause_mask")
        @Expose
        private int pauseMask;
        @SerializedName("paused_on")
        @Expose
        private String pausedOn;
        @SerializedName("pet_allowed")
        @Expose
        private String petAllowed;
        @SerializedName("pg_type")
        @Expose
        private String pgType;
        @SerializedName("phy_verified_by")
        @Expose
        private String phyVerifiedBy;
        @SerializedName("phy_verified_on")
        @Expose
        private String phyVerifiedOn;
        @SerializedName("plot_area")
        @Expose
        private String plotArea;
        @SerializedName("plot_site")
        @Expose
        private String plotSite;
        /**
         * A float keeps about seven significant digits: 123456789 in the reply is stored as
         * 123456792, and whole values above 16777216 can lose their last digits, so exact amounts
         * are not available from this field.
         */
        @SerializedName("price")
        @Expose
        private float price;
        @SerializedName("project_id")
        @Expose
        private int projectId;
        @SerializedName("project_name")
        @Expose
        private String projectName;
        @SerializedName("projectSortingScore")
        @Expose
        private String projectSortingScore;
        @SerializedName("projectStatus")
        @Expose
        private String projectStatus;
        @SerializedName("project_validity")
        @Expose
        private String projectValidity;
        @SerializedName("property_age")
        @Expose
        private String propertyAge;
        /**
         * An int, while plotArea and gardenArea are Strings; a decimal value here aborts the
         * parse.
         */
        @SerializedName("property_area")
        @Expose
        private int propertyArea;
        @SerializedName("property_type")
        @Expose
        private String propertyType;
        @SerializedName("rate_per_sft")
        @Expose
        private String ratePerSft;
        @SerializedName("referrer")
        @Expose
        private String referrer;
        @SerializedName("registration_charges")
        @Expose
        private String registrationCharges;
        @SerializedName("rent_maintenance")
        @Expose
        private String rentMaintenance;
        @SerializedName("report_feedback")
        @Expose
        private String reportFeedback;
        @SerializedName("response_factor")
        @Expose
        private String responseFactor;
        @SerializedName("responses_after_repost")
        @Expose
        private String responsesAfterRepost;
        @SerializedName("responses_cap")
        @Expose
        private String responsesCap;
        @SerializedName("sale_type")
        @Expose
        private String saleType;
        @SerializedName("servant_accommodation")
        @Expose
        private String servantAccommodation;
        @SerializedName("show_contact")
        @Expose
        private String showContact;
        @SerializedName("show_email")
        @Expose
        private String showEmail;
        @SerializedName("show_mobile")
        @Expose
        private String showMobile;
        @SerializedName("show_to_agent")
        @Expose
        private String showToAgent;
        @SerializedName("snbSortingScore")
        @Expose
        private String snbSortingScore;
        @SerializedName("source")
        @Expose
        private String source;
        @SerializedName("sourceDevice")
        @Expose
        private int sourceDevice;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("status_detail")
        @Expose
        private String statusDetail;
        @SerializedName("street_address")
        @Expose
        private String streetAddress;
        @SerializedName("tenant_veg")
        @Expose
        private String tenantVeg;
        @SerializedName("total_broker_response")
        @Expose
        private String totalBrokerResponse;
        @SerializedName("totalFloor")
        @Expose
        private String totalFloor;
        @SerializedName("total_public_response")
        @Expose
        private String totalPublicResponse;
        @SerializedName("tower")
        @Expose
        private String tower;
        @SerializedName("transformer_ui")
        @Expose
        private String transformerUi;
        @SerializedName("two_wheeler_parking")
        @Expose
        private String twoWheelerParking;
        @SerializedName("typeOfLand")
        @Expose
        private String typeOfLand;
        @SerializedName("unit_direction")
        @Expose
        private String unitDirection;
        @SerializedName("unit_facing")
        @Expose
        private String unitFacing;
        @SerializedName("unit_number")
        @Expose
        private String unitNumber;
        @SerializedName("unit_type_id")
        @Expose
        private String unitTypeId;
        @SerializedName("updated_date")
        @Expose
        private int updatedDate;
        @SerializedName("user_email")
        @Expose
        private String userEmail;
        /**
         * A quoted number still parses into this int, but a non-numeric id in the reply aborts the
         * whole parse.
         */
        @SerializedName("user_id")
        @Expose
        private int userId;
        @SerializedName("user_mobile")
        @Expose
        private String userMobile;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_type")
        @Expose
        private String userType;
        @SerializedName("valid_till")
        @Expose
        private String validTill;
        @SerializedName("verified_by")
        @Expose
        private String verifiedBy;
        @SerializedName("verified_on")
        @Expose
        private String verifiedOn;
        @SerializedName("video_count")
        @Expose
        private String videoCount;
        @SerializedName("video_details")
        @Expose
        private String videoDetails;
        /**
         * Typed int, while every other key here ending in _count, such as video_count and
         * image_count, is read as a String.
         */
        @SerializedName("virtual_tour_count")
        @Expose
        private int virtualTourCount;
        @SerializedName("virtual_tour_details")
        @Expose
        private String virtualTourDetails;
        /**
         * Like every String field in this class, null when its key is absent.
         */
        @SerializedName("water_service")
        @Expose
        private String waterService;

        /**
         * Like every getter in Datum, returns the stored value with no parsing or default, so
         * String getters can return null and numeric ones 0 for missing keys.
         */
        public String getActivatedOn() {
            return activatedOn;
        }

        public float getAdCompletionScore() {
            return adCompletionScore;
        }

        public String getAdDescription() {
            return adDescription;
        }

        public float getAdFinalScore() {
            return adFinalScore;
        }

        public float getAdGenuineScore() {
            return adGenuineScore;
        }

        /**
         * Returns the stored list, not a copy; changes through it alter this Datum.
         */
        public List<String> getAdImages() {
            return adImages;
        }

        public int getAdSource() {
            return adSource;
        }

        public String getAdStyle() {
            return adStyle;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public String getAdType() {
            return adType;
        }

        public String getAddedBy() {
            return addedBy;
        }

        public String getAerialViewCount() {
            return aerialViewCount;
        }

        public String getAerialViewDetails() {
            return aerialViewDetails;
        }

        public String getAgentConnect() {
            return agentConnect;
        }

        public String getAllowSms() {
            return allowSms;
        }

        /**
         * Same list object Gson built; null when the reply had no "amenities" key.
         */
        public List<Amenity> getAmenities() {
            return amenities;
        }

        public String getApprovals() {
            return approvals;
        }

        public String getApsFlag() {
            return apsFlag;
        }

        public int getAreaCarpetSqft() {
            return areaCarpetSqft;
        }

        public String getAreaUnitType() {
            return areaUnitType;
        }

        public String getAttributeData() {
            return attributeData;
        }

        public String getAvailabilityConfirmedCount() {
            return availabilityConfirmedCount;
        }

        public String getAvailabilityConfirmedOn() {
            return availabilityConfirmedOn;
        }

        public int getAvailableFrom() {
            return availableFrom;
        }

        public String getBachelorsAllowed() {
            return bachelorsAllowed;
        }

        public String getBalcony() {
            return balcony;
        }

        public String getBathroom() {
            return bathroom;
        }

        public String getBhk() {
            return bhk;
        }

        public String getBlock() {
            return block;
        }

        public String getBrokerCompany() {
            return brokerCompany;
        }

        public String getBrokerInfoRecdUsersCount() {
            return brokerInfoRecdUsersCount;
        }

        public String getBrokerageTerms() {
            return brokerageTerms;
        }

        public String getBuilderId() {
            return builderId;
        }

        public String getBuilderName() {
            return builderName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCcReviewStartedOn() {
            return ccReviewStartedOn;
        }

        public String getCfAdStyle1() {
            return cfAdStyle1;
        }

        public String getCfAptId() {
            return cfAptId;
        }

        public String getCfAreaId() {
            return cfAreaId;
        }

        public String getCfAreaName() {
            return cfAreaName;
        }

        public int getCfAreaPrimaryId() {
            return cfAreaPrimaryId;
        }

        public int getCfCityId() {
            return cfCityId;
        }

        public String getCfCityName() {
            return cfCityName;
        }

        public String getCfFloorPlans() {
            return cfFloorPlans;
        }

        public String getCfFurnishState() {
            return cfFurnishState;
        }

        public String getCfImageDetails() {
            return cfImageDetails;
        }

        public String getCfListingId() {
            return cfListingId;
        }

        public String getCfPropertyId() {
            return cfPropertyId;
        }

        public String getCfRegionId() {
            return cfRegionId;
        }

        public String getCfRegionName() {
            return cfRegionName;
        }

        public String getCfUserId() {
            return cfUserId;
        }

        public String getCfZoneId() {
            return cfZoneId;
        }

        public String getCfbuilderId() {
            return cfbuilderId;
        }

        public String getCity() {
            return city;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCompletenessFactor() {
            return completenessFactor;
        }

        public String getCorrectGeocodeTick() {
            return correctGeocodeTick;
        }

        public String getCountryNameCode() {
            return countryNameCode;
        }

        public int getCreatedDate() {
            return createdDate;
        }

        public String getDegree360ViewCount() {
            return degree360ViewCount;
        }

        public String getDegree360ViewDetails() {
            return degree360ViewDetails;
        }

        public String getDeletedBy() {
            return deletedBy;
        }

        public String getDeletedImageCount() {
            return deletedImageCount;
        }

        public String getDeletedImageDetails() {
            return deletedImageDetails;
        }

        public String getDeletedImageIds() {
            return deletedImageIds;
        }

        public String getDeletedOn() {
            return deletedOn;
        }

        public String getDemail() {
            return demail;
        }

        public String getDepositPrice() {
            return depositPrice;
        }

        public int getDisplayWonobo() {
            return displayWonobo;
        }

        public String getEmailFailureErrorCode() {
            return emailFailureErrorCode;
        }

        /**
         * Returns the single-r key only; getEmailFailureOccurrence reads the double-r spelling.
         */
        public String getEmailFailureOccurence() {
            return emailFailureOccurence;
        }

        public String getEmailFailureOccurrence() {
            return emailFailureOccurrence;
        }

        public String getEmailFailureReason() {
            return emailFailureReason;
        }

        public String getEmailFailureReportedOn() {
            return emailFailureReportedOn;
        }

        public String getEmailFailureStatus() {
            return emailFailureStatus;
        }

        public String getEmodelCount() {
            return emodelCount;
        }

        public String getEmodelDetails() {
            return emodelDetails;
        }

        public String getExpectedProjectName() {
            return expectedProjectName;
        }

        public String getExpiredOn() {
            return expiredOn;
        }

        public int getExtendedOn() {
            return extendedOn;
        }

        public String getFeedbackReportedOn() {
            return feedbackReportedOn;
        }

        public int getFloorNumber() {
            return floorNumber;
        }

        public String getFlooringType() {
            return flooringType;
        }

        public String getFourWheelerParking() {
            return fourWheelerParking;
        }

        public String getFurnished() {
            return furnished;
        }

        public String getFurnishings() {
            return furnishings;
        }

        /**
         * Returns only the capital-H key; getGhavailableBeds returns the lower-case one, so a
         * caller wanting whichever was sent must check both.
         */
        public String getGHAvailableBeds() {
            return gHAvailableBeds;
        }

        public String getGHBookingAmount() {
            return gHBookingAmount;
        }

        public String getGHBuildingId() {
            return gHBuildingId;
        }

        public String getGHIsAvailable() {
            return gHIsAvailable;
        }

        public String getGHKeysWith() {
            return gHKeysWith;
        }

        public String getGHListingId() {
            return gHListingId;
        }

        public String getGHMinBedRent() {
            return gHMinBedRent;
        }

        public String getGHMinEntityRent() {
            return gHMinEntityRent;
        }

        public String getGHMinRoomRent() {
            return gHMinRoomRent;
        }

        public String getGHNoOfBeds() {
            return gHNoOfBeds;
        }

        public String getGHOwnerLivesIn() {
            return gHOwnerLivesIn;
        }

        public String getGHPropertyId() {
            return gHPropertyId;
        }

        public String getGHShowBookingOnline() {
            return gHShowBookingOnline;
        }

        public String getGardenArea() {
            return gardenArea;
        }

        public String getGender() {
            return gender;
        }

        public String getGhAvailableRooms() {
            return ghAvailableRooms;
        }

        public String getGhExtra() {
            return ghExtra;
        }

        public String getGhFullHouseRent() {
            return ghFullHouseRent;
        }

        public String getGhMinEntityType() {
            return ghMinEntityType;
        }

        /**
         * Counterpart of getGHAvailableBeds; null when only the capital-H key was sent.
         */
        public String getGhavailableBeds() {
            return ghavailableBeds;
        }

        public String getGhbookingAmount() {
            return ghbookingAmount;
        }

        public String getGhbuildingId() {
            return ghbuildingId;
        }

        public String getGhisAvailable() {
            return ghisAvailable;
        }

        public String getGhkeysWith() {
            return ghkeysWith;
        }

        public String getGhlistingId() {
            return ghlistingId;
        }

        public String getGhminBedRent() {
            return ghminBedRent;
        }

        public String getGhminEntityRent() {
            return ghminEntityRent;
        }

        public String getGhminRoomRent() {
            return ghminRoomRent;
        }

        public String getGhnoOfBeds() {
            return ghnoOfBeds;
        }

        public String getGhownerLivesIn() {
            return ghownerLivesIn;
        }

        public String getGhpropertyId() {
            return ghpropertyId;
        }

        public String getGhshowBookingOnline() {
            return ghshowBookingOnline;
        }

        public int getGlobalSubcategoryId() {
            return globalSubcategoryId;
        }

        public int getHorizontalId() {
            return horizontalId;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getId() {
            return id;
        }

        public String getImageCount() {
            return imageCount;
        }

        public String getImageDetails() {
            return imageDetails;
        }

        public String getImpressionCount() {
            return impressionCount;
        }

        public int getIncludesRegistrationCharge() {
            return includesRegistrationCharge;
        }

        public String getIsBrokerageNegotiable() {
            return isBrokerageNegotiable;
        }

        public String getIsDepositNegotiable() {
            return isDepositNegotiable;
        }

        public String getIsDiningSpaceAvailable() {
            return isDiningSpaceAvailable;
        }

        public String getIsDuplicate() {
            return isDuplicate;
        }

        public String getIsEmailBouncing() {
            return isEmailBouncing;
        }

        public String getIsFeedbackTaken() {
            return isFeedbackTaken;
        }

        public int getIsGrabHouse() {
            return isGrabHouse;
        }

        public int getIsNegotiable() {
            return isNegotiable;
        }

        public String getIsNewLeadModel() {
            return isNewLeadModel;
        }

        public String getIsPhysicallyVerified() {
            return isPhysicallyVerified;
        }

        public String getIsSuspicious() {
            return isSuspicious;
        }

        public int getIsVerified() {
            return isVerified;
        }

        public String getIsVisitorParkingAvailable() {
            return isVisitorParkingAvailable;
        }

        public int getLastModifiedOn() {
            return lastModifiedOn;
        }

        public String getLastStateChangedBy() {
            return lastStateChangedBy;
        }

        public String getLastStateChangedOn() {
            return lastStateChangedOn;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getListingPos() {
            return listingPos;
        }

        public String getListingScore() {
            return listingScore;
        }

        public String getListingScoreNew() {
            return listingScoreNew;
        }

        public String getListingStateReason() {
            return listingStateReason;
        }

        public int getLocalityId() {
            return localityId;
        }

        public String getLocalityName() {
            return localityName;
        }

        public String getLocalitySortingScore() {
            return localitySortingScore;
        }

        /**
         * May be null, in which case the coordinates are only available through getLatitude and
         * getLongitude.
         */
        public Location getLocation() {
            return location;
        }

        public String getLocationMapImageCount() {
            return locationMapImageCount;
        }

        public String getLocationMapImgIds() {
            return locationMapImgIds;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMaintenanceCharges() {
            return maintenanceCharges;
        }

        public String getMapImageCount() {
            return mapImageCount;
        }

        public String getMaxOccupants() {
            return maxOccupants;
        }

        public int getMobilePrivacy() {
            return mobilePrivacy;
        }

        public String getMobileVerification() {
            return mobileVerification;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public String getNearbyAreas() {
            return nearbyAreas;
        }

        public String getNearbyLandmarks() {
            return nearbyLandmarks;
        }

        public String getNearbyOffices() {
            return nearbyOffices;
        }

        public String getNearbySchools() {
            return nearbySchools;
        }

        public String getNeighborhoodInfo() {
            return neighborhoodInfo;
        }

        public int getNoOfDemands() {
            return noOfDemands;
        }

        public String getNoOfViews() {
            return noOfViews;
        }

        public String getNotificationTrackingIds() {
            return notificationTrackingIds;
        }

        public String getNumFeedback() {
            return numFeedback;
        }

        public String getNumViews() {
            return numViews;
        }

        public String getOpenArea() {
            return openArea;
        }

        public String getOwnership() {
            return ownership;
        }

        public String getParking() {
            return parking;
        }

        public int getPauseMask() {
            return pauseMask;
        }

        public String getPausedOn() {
            return pausedOn;
        }

        public String getPetAllowed() {
            return petAllowed;
        }

        public String getPgType() {
            return pgType;
        }

        public String getPhyVerifiedBy() {
            return phyVerifiedBy;
        }

        public String getPhyVerifiedOn() {
            return phyVerifiedOn;
        }

        public String getPlotArea() {
            return plotArea;
        }

        public String getPlotSite() {
            return plotSite;
        }

        /**
         * Returns the float as parsed; widening it to double keeps the float's rounding, so 0.1f
         * becomes 0.10000000149011612.
         */
        public float getPrice() {
            return price;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectSortingScore() {
            return projectSortingScore;
        }

        public String getProjectStatus() {
            return projectStatus;
        }

        public String getProjectValidity() {
            return projectValidity;
        }

        public String getPropertyAge() {
            return propertyAge;
        }

        public int getPropertyArea() {
            return propertyArea;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public String getRatePerSft() {
            return ratePerSft;
        }

        public String getReferrer() {
            return referrer;
        }

        public String getRegistrationCharges() {
            return registrationCharges;
        }

        public String getRentMaintenance() {
            return rentMaintenance;
        }

        public String getReportFeedback() {
            return reportFeedback;
        }

        public String getResponseFactor() {
            return responseFactor;
        }

        public String getResponsesAfterRepost() {
            return responsesAfterRepost;
        }

        public String getResponsesCap() {
            return responsesCap;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getServantAccommodation() {
            return servantAccommodation;
        }

        public String getShowContact() {
            return showContact;
        }

        public String getShowEmail() {
            return showEmail;
        }

        public String getShowMobile() {
            return showMobile;
        }

        public String getShowToAgent() {
            return showToAgent;
        }

        public String getSnbSortingScore() {
            return snbSortingScore;
        }

        public String getSource() {
            return source;
        }

        public int getSourceDevice() {
            return sourceDevice;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDetail() {
            return statusDetail;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public String getTenantVeg() {
            return tenantVeg;
        }

        public String getTotalBrokerResponse() {
            return totalBrokerResponse;
        }

        public String getTotalFloor() {
            return totalFloor;
        }

        public String getTotalPublicResponse() {
            return totalPublicResponse;
        }

        public String getTower() {
            return tower;
        }

        public String getTransformerUi() {
            return transformerUi;
        }

        public String getTwoWheelerParking() {
            return twoWheelerParking;
        }

        public String getTypeOfLand() {
            return typeOfLand;
        }

        public String getUnitDirection() {
            return unitDirection;
        }

        public String getUnitFacing() {
            return unitFacing;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public String getUnitTypeId() {
            return unitTypeId;
        }

        public int getUpdatedDate() {
            return updatedDate;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserType() {
            return userType;
        }

        public String getValidTill() {
            return validTill;
        }

        public String getVerifiedBy() {
            return verifiedBy;
        }

        public String getVerifiedOn() {
            return verifiedOn;
        }

        public String getVideoCount() {
            return videoCount;
        }

        public String getVideoDetails() {
            return videoDetails;
        }

        public int getVirtualTourCount() {
            return virtualTourCount;
        }

        public String getVirtualTourDetails() {
            return virtualTourDetails;
        }

        public String getWaterService() {
            return waterService;
        }

        /**
         * Inner class of Datum, so building one with new needs a Datum instance. lat and lon stay
         * text: Double.parseDouble turns "45.5" into 45.5 but throws NullPointerException when the
         * key was missing and NumberFormatException on non-numeric text.
         */
        public class Location {

            /**
             * A JSON number here is stored as its text, so 45.5 becomes "45.5".
             */
            @SerializedName("lat")
            @Expose
            private String lat;
            /**
             * Null when the key is absent; same rules as lat.
             */
            @SerializedName("lon")
            @Expose
            private String lon;

            /**
             * Returns the raw text without parsing or range checks.
             */
            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }


        /**
         * Element type for amenities. An array element that is a bare string rather than an object
         * makes Gson fail, since this class is read as an object with a "name" key.
         */
        public class Amenity {

            /**
             * Null when the element object has no "name" key; an empty object {} yields an Amenity
             * whose name is null.
             */
            @SerializedName("name")
            @Expose
            private String name;

            /**
             * Returns null for entries sent without a name, so callers displaying names must skip
             * or replace them.
             */
            public String getName() {
                return name;
            }

        }

    }


    /**
     * Error block of the reply. As a non-static inner class it needs an enclosing response to
     * construct with new; Gson fills it only when the reply holds an "error" object.
     */
    public class Error {

        /**
         * Primitive int: 0 when absent. It is read separately from statusCode, and nothing here
         * checks that the two agree.
         */
        @SerializedName("code")
        @Expose
        private int code;
        /**
         * Declared as Object, so with default settings Gson picks the type from the JSON: a string
         * stays a String, a number becomes a Double (5 gives 5.0), a boolean a Boolean, an array a
         * List and an object a Map.
         */
        @SerializedName("description")
        @Expose
        private Object description;
        /**
         * Plain text; null when absent.
         */
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Returns 0 for a missing code as well as for an explicit 0.
         */
        public int getCode() {
            return code;
        }

        /**
         * Callers must test with instanceof before casting, because a cast to String throws
         * ClassCastException when the reply carried an object or a number.
         */
        public Object getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }


    }

}
