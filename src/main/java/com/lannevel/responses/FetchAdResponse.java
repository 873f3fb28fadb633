/*
 * Models one fetched ad, with fields bound by Gson through @SerializedName: a top-level message
 * and statusCode, and a Data object holding the listing's fields, its adImages list and a nested
 * Location. Data also carries attributeData, one string of key:value pairs separated by
 * semicolons. setAttributesFromAttributeData turns that string into JSON text, checks it with
 * org.json, and binds it with Gson into the public attributes field. It reads data, so it can only
 * run after data has been filled. Its boolean result says whether attributes was replaced.
 * cfImages is held beside the parsed data and is read and replaced only through its own getter and
 * setter.
 */
package com.lannevel.responses;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * Attributes and Data are non-static inner classes, so each instance belongs to an enclosing
 * FetchAdResponse. Code that builds one by hand must go through an outer instance, as in outer.new
 * Data(), and not through a plain constructor call.
 */
public class FetchAdResponse {

    /**
     * Stays null when the response has no data key. setAttributesFromAttributeData reads
     * data.attributeData without a null check, so a caller must make sure data is present before
     * calling it.
     */
    @SerializedName("data")
    private Data data;
    /**
     * Starts as an empty string and is replaced only when the response carries a message key.
     */
    @SerializedName("message")
    private String message = "";
    /**
     * Primitive long, so a response without statusCode reads as 0, and callers cannot tell a
     * missing code from a real 0.
     */
    @SerializedName("statusCode")
    private long statusCode;

    private List<GetListingImagesResponse.ImageApplicationResponse.Data.CfImage> cfImages = null;

    public Attributes attributes;

    /**
     * Rebuilds data.attributeData, for example "Price:5000;Bathrooms:2", into JSON text
     * {"Price":"5000","Bathrooms":"2"}. It parses that text with org.json and binds the result
     * into a new Attributes. It returns true only when that whole path succeeds and attributes has
     * been replaced. Every other outcome returns false and leaves attributes as it was.
     */
    public boolean setAttributesFromAttributeData() {
        // TextUtils.isEmpty is true for both null and "", so an ad with no attribute string skips
        // straight to the final return false without touching attributes.
        if (!TextUtils.isEmpty(data.attributeData)) {
            // String.split drops trailing empty pieces, so "a:1;b:2;" gives two segments. An empty
            // piece in the middle, as in "a:1;;b:2", is kept as "" and later ends the method with
            // false.
            String[] arr = data.attributeData.split(";");
            // The object is built by plain concatenation. Each accepted pair adds a trailing
            // comma, which is trimmed after the loop.
            String jsonObj = "{";
            for (int i = 0; i < arr.length; i++) {
                // Splitting on ":" also drops trailing empties. So "key:" and "" both give one
                // element, take the final else branch, and return false for the whole string,
                // discarding pairs already built.
                String[] sub = arr[i].split(":");
                if (sub.length == 2) {
                    // A two-part value wrapped in braces or brackets, such as "tags:[a]", is
                    // skipped entirely: neither the key nor the value reaches the JSON text.
                    if (sub[1].startsWith("{") && sub[1].endsWith("}")) {
                        continue;
                    } else if (sub[1].startsWith("[") && sub[1].endsWith("]")) {
                        continue;
                    }
                    // Key and value are quoted but not escaped. "Price:5000" becomes
                    // "Price":"5000", with a trailing comma. A double quote or backslash inside
                    // either makes the text invalid, the parse below throws, and the method
                    // returns false.
                    jsonObj += "\"" + sub[0] + "\":";
                    jsonObj += "\"" + sub[1] + "\",";
                } else if (sub.length > 2) {
                    // A value that itself holds colons was split into several parts, so this
                    // branch rejoins everything after the key. "Available_From:01:02:03" gives key
                    // Available_From and value 01:02:03. Trailing colons in the value were already
                    // lost by split.
                    String tempStr = "";
                    String key = sub[0];
                    // Starts at index 1 because index 0 is the key. Each part is followed by ":",
                    // which leaves one extra colon at the end.
                    for (int j = 1; j < sub.length; j++) {
                        tempStr += sub[j] + ":";
                    }
                    // Removes the extra colon added after the last part. Since this branch needs
                    // at least three parts, tempStr is never empty here.
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                    jsonObj += "\"" + key + "\":";
                    // Unlike the two-part case, a value starting with { or [ is put in raw as
                    // JSON. For example, x:{"a":1} splits into three parts and becomes
                    // "x":{"a":1}. A brace value is therefore kept or skipped depending on whether
                    // it contains a colon.
                    if (tempStr.startsWith("{") || tempStr.startsWith("["))
                        jsonObj += tempStr + ",";
                    else
                        jsonObj += "\"" + tempStr + "\",";
                } else
                    return false;
            }
            // Swaps the last comma for the closing brace. If every segment was skipped, jsonObj is
            // only "{", which turns into "}". That fails to parse, so the method returns false.
            jsonObj = jsonObj.substring(0, jsonObj.length() - 1) + "}";
            // Both the org.json parse and the Gson bind sit inside this try, so malformed text and
            // type mismatches both end in the catch and not in a thrown exception.
            try {
                // Parsing with org.json rejects malformed text before Gson sees it. toString then
                // writes the parsed object back out as the JSON handed to Gson.
                JSONObject jsonObject = new JSONObject(jsonObj);
                // Gson binds by the @SerializedName names in Attributes, case-sensitive, and
                // ignores keys that match no field. A raw object or array under a key that does
                // match one of the String fields cannot be read as a string, so the bind throws
                // and the result is false.
                this.attributes = new Gson().fromJson(jsonObject.toString(), Attributes.class);
                return true;
            } catch (Exception ex) {
                // The failure is only printed. Control falls through to return false, and
                // attributes keeps its earlier value.
                ex.printStackTrace();
            }
        }
        // Reached when attributeData is null or empty, or when the parse or bind failed. A
        // malformed segment returns false earlier from inside the loop.
        return false;
    }

    /**
     * Returns the stored reference itself, so changes made through it change this response. Null
     * until setCfImages supplies a list.
     */
    public List<GetListingImagesResponse.ImageApplicationResponse.Data.CfImage> getCfImages() {
        return cfImages;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    /**
     * Stores the given list reference without copying. Passing null clears it.
     */
    public void setCfImages(List<GetListingImagesResponse.ImageApplicationResponse.Data.CfImage> cfImages) {
        this.cfImages = cfImages;
    }

    /**
     * Target of setAttributesFromAttributeData. Every field is a String because that method quotes
     * every value except raw objects and arrays. Keys in attributeData must match these names
     * exactly, so "Price" binds to price but "price" does not.
     */
    public class Attributes {
        /**
         * Same JSON name as Data's float adCompletionScore, but it is read from attributeData and
         * held as the text that appeared there.
         */
        @SerializedName("_adCompletionScore")
        public String adCompletionScore = "";
        @SerializedName("completenessData")
        public String completenessData = "";
        @SerializedName("userName")
        public String userName = "";
        /**
         * Bound only from a key spelled with a capital M, so "mobile" in attributeData is ignored.
         */
        @SerializedName("Mobile")
        public String mobile = "";
        @SerializedName("userEmail")
        public String userEmail = "";
        @SerializedName("You_are")
        public String youAre = "";
        @SerializedName("intent")
        public String intent = "";
        @SerializedName("saleType")
        public String saleType = "";
        @SerializedName("reraRegistrationNo")
        public String reraRegistrationNo = "";
        @SerializedName("reraLink")
        public String reraLink = "";
        @SerializedName("cityName")
        public String cityName = "";
        @SerializedName("Property_Type")
        public String propertyType = "";
        @SerializedName("mTopicGlobalId")
        public String mTopicGlobalId = "";
        @SerializedName("Category_Id")
        public String categoryId = "";
        @SerializedName("adStyleCost")
        public String adStyleCost = "";
        @SerializedName("project_name")
        public String projectName = "";
        @SerializedName("projectId")
        public String projectId = "";
        @SerializedName("cfAreaName")
        public String cfAreaName = "";
        @SerializedName("cfAreaId")
        public String cfAreaId = "";
        /**
         * Held as text exactly as it appeared in attributeData. Nothing here converts it to a
         * number. Data keeps its own latitude and longitude Strings from the top-level object.
         */
        @SerializedName("Map_Latitude")
        public String mapLatitude = "";
        @SerializedName("Map_Longitude")
        public String mapLongitude = "";
        @SerializedName("No_of_Rooms")
        public String noOfRooms = "";
        @SerializedName("Bathrooms")
        public String bathrooms = "";
        @SerializedName("No_of_Balcony")
        public String noOfBalcony = "";
        @SerializedName("Area_Sq_Feet")
        public String areaSqFeet = "";
        @SerializedName("Available_From")
        public String availableFrom = "";
        /**
         * Held as text, unlike Data.price, which is a long from the top-level object. The two are
         * bound separately and can differ.
         */
        @SerializedName("Price")
        public String price = "";
        @SerializedName("maintenanceCharges")
        public String maintenanceCharges = "";
        @SerializedName("Deposit")
        public String deposit = "";
        /**
         * The annotation name is matched exactly as written, so an attributeData key spelled any
         * other way does not reach this field.
         */
        @SerializedName("isNeogtiable")
        public String isNeogtiable = "";
        /**
         * Declared with "1" where most fields here start empty, as are petAllowed and tenantVeg.
         * Data's bachelors_allowed is a separate field filled from the top-level JSON.
         */
        @SerializedName("bachelorsAllowed")
        public String bachelorsAllowed = "1";
        @SerializedName("petAllowed")
        public String petAllowed = "1";
        @SerializedName("tenantVeg")
        public String tenantVeg = "1";
        /**
         * The JSON name ends in "Charges". Data's includes_registration_charge is a different key
         * held as a long.
         */
        @SerializedName("includesRegistrationCharges")
        public String includesRegistrationCharges = "";
        @SerializedName("brokerageList")
        public String brokerageList = "";
        @SerializedName("brokerageTerms")
        public String brokerageTerms = "";
        @SerializedName("isBrokerageNegotiable")
        public String isBrokerageNegotiable = "";
        /**
         * A String field, so an array value for imageIds in attributeData is raw-embedded when it
         * contains a colon. That makes the Gson bind fail and the method return false.
         */
        @SerializedName("imageIds")
        public String imageIds = "";
        @SerializedName("imageName")
        public String imageName = "";
        @SerializedName("projectImages")
        public String projectImages = "";
        @SerializedName("projectImageCaption")
        public String projectImageCaption = "";
        /**
         * As with imageIds, only a plain text value binds here. A raw object or array under
         * Amenities fails the whole bind.
         */
        @SerializedName("Amenities")
        public String amenities = "";
        @SerializedName("areaUnitBuild")
        public String areaUnitBuild = "";
        @SerializedName("areaCarpetSqFt")
        public String areaCarpetSqFt = "";
        @SerializedName("areaUnitPlot")
        public String areaUnitPlot = "";
        @SerializedName("plotArea")
        public String plotArea = "";
        @SerializedName("plot_site")
        public String plotSite = "";
        @SerializedName("plot_site_length")
        public String plotSiteLength = "";
        @SerializedName("plot_site_breadth")
        public String plotSiteBreadth = "";
        @SerializedName("areaUnitCarpet")
        public String areaUnitCarpet = "";
        @SerializedName("PremiumCompleted")
        public String premiumCompleted = "";
        @SerializedName("firstSubmit")
        public String firstSubmit = "";
        @SerializedName("Unit_View")
        public String unitView = "";
        /**
         * Text copy from attributeData. Data.pauseMask is a long read from the top-level object.
         */
        @SerializedName("pauseMask")
        public String pauseMask = "";
        @SerializedName("addedBy")
        public String addedBy = "";
        @SerializedName("Ad_Type")
        public String adType = "";
        @SerializedName("isDeleted")
        public String isDeleted = "";
        @SerializedName("Type_of_Land")
        public String typeOfLand = "";
        @SerializedName("version")
        public String version = "";
        /**
         * Unlike the other fields, the Java name starts with a capital letter, so callers read it
         * as attributes.PremiumAdType.
         */
        @SerializedName("PremiumAdType")
        public String PremiumAdType = "";
        @SerializedName("richTitle")
        public String richTitle = "";
        @SerializedName("languageCode")
        public String languageCode = "";
        /**
         * Text form of the ad id taken from attributeData. Data has its own id field from the
         * top-level object.
         */
        @SerializedName("adId")
        public String adId = "";
        @SerializedName("referer")
        public String referer = "";
        @SerializedName("description")
        public String description = "";
        @SerializedName("sourceType")
        public String sourceType = "";
        @SerializedName("sourceOrigin")
        public String sourceOrigin = "";
    }

    /**
     * Bound from the response's "data" object. Primitive long and float fields read as 0 when
     * their key is absent. A JSON value that cannot be read as a long, such as 12.5 in a long
     * field, makes Gson fail the whole response. Only availableFrom and bhk have setters.
     */
    public class Data {

        /**
         * Float here and String in Attributes, although both use the JSON name _adCompletionScore.
         * The two come from different sources.
         */
        @SerializedName("_adCompletionScore")
        private float adCompletionScore;
        @SerializedName("activated_on")
        private String activatedOn = "";
        @SerializedName("ad_description")
        private String adDescription = "";
        @SerializedName("ad_title")
        private String adTitle = "";
        @SerializedName("ad_type")
        private String adType = "";
        @SerializedName("added_by")
        private String addedBy = "";
        @SerializedName("adGenuineScore")
        private float adGenuineScore;
        @SerializedName("adFinalScore")
        private float adFinalScore;
        /**
         * Primitive long, so an absent adSource reads as 0.
         */
        @SerializedName("adSource")
        private long adSource;
        @SerializedName("ad_style")
        private String adStyle = "";
        @SerializedName("aerial_view_count")
        private String aerialViewCount = "";
        @SerializedName("aerial_view_details")
        private String aerialViewDetails = "";
        @SerializedName("agent_connect")
        private String agentConnect = "";
        @SerializedName("allow_sms")
        private String allowSms = "";
        @SerializedName("aps_flag")
        private String apsFlag = "";
        /**
         * Held as a long, while Attributes.areaCarpetSqFt is text from attributeData.
         */
        @SerializedName("area_carpet_sqft")
        private long areaCarpetSqft;
        @SerializedName("area_unit_type")
        private String areaUnitType = "";
        /**
         * Raw semicolon-separated key:value text that setAttributesFromAttributeData parses.
         * Nothing else in this file reads it.
         */
        @SerializedName("attributeData")
        private String attributeData = "";
        @SerializedName("availability_confirmed_count")
        private String availabilityConfirmedCount = "";
        @SerializedName("availability_confirmed_on")
        private String availabilityConfirmedOn = "";
        @SerializedName("available_from")
        private String availableFrom = "";
        @SerializedName("bachelors_allowed")
        private String bachelorsAllowed = "";
        @SerializedName("balcony")
        private String balcony = "";
        @SerializedName("bathroom")
        private String bathroom = "";
        @SerializedName("bhk")
        private String bhk = "";
        @SerializedName("block")
        private String block = "";
        @SerializedName("broker_info_recd_users_count")
        private String brokerInfoRecdUsersCount = "";
        @SerializedName("brokerage_terms")
        private String brokerageTerms = "";
        @SerializedName("brokerCompany")
        private String brokerCompany = "";
        @SerializedName("cc_review_started_on")
        private String ccReviewStartedOn = "";
        @SerializedName("builderId")
        private String builderId = "";
        @SerializedName("builderName")
        private String builderName = "";
        @SerializedName("buildingName")
        private String buildingName = "";
        @SerializedName("category_id")
        private String categoryId = "";
        @SerializedName("categoryName")
        private String categoryName = "";
        @SerializedName("cfUserId")
        private String cfUserId = "";
        @SerializedName("cfCityName")
        private String cfCityName = "";
        /**
         * Numeric id held as a long beside the cfCityName text. It is 0 when absent.
         */
        @SerializedName("cfCityId")
        private long cfCityId;
        @SerializedName("cfAreaName")
        private String cfAreaName = "";
        @SerializedName("cfAreaId")
        private String cfAreaId = "";
        /**
         * Held as a long, while cfAreaId just above is a String bound from its own key.
         */
        @SerializedName("cfAreaPrimaryId")
        private long  cfAreaPrimaryId;
        @SerializedName("cfZoneId")
        private String cfZoneId = "";
        @SerializedName("cfRegionName")
        private String cfRegionName = "";
        @SerializedName("cfRegionId")
        private String cfRegionId = "";
        @SerializedName("cfPropertyId")
        private String cfPropertyId = "";
        @SerializedName("cfImageDetails")
        private String cfImageDetails = "";
        @SerializedName("cfListingId")
        private String cfListingId = "";
        @SerializedName("cfAptId")
        private String cfAptId = "";
        @SerializedName("cfFurnish_state")
        private String cfFurnishState = "";
        @SerializedName("cfbuilder_id")
        private String cfbuilderId = "";
        @SerializedName("city")
        private String city = "";
        @SerializedName("city_id")
        private long cityId;
        @SerializedName("cfFloorPlans")
        private String  cfFloorPlans = "";
        @SerializedName("cf_ad_style_1")
        private String cfAdStyle1 = "";
        @SerializedName("completeness_factor")
        private String completenessFactor = "";
        @SerializedName("correct_geocode_tick")
        private String correctGeocodeTick = "";
        @SerializedName("country_name_code")
        private String countryNameCode = "";
        /**
         * Primitive long bound as sent. No unit or time-zone conversion happens in this class.
         */
        @SerializedName("created_date")
        private long createdDate;
        @SerializedName("degree360_view_count")
        private String degree360ViewCount = "";
        @SerializedName("degree360_view_details")
        private String degree360ViewDetails = "";
        @SerializedName("deleted_by")
        private String deletedBy = "";
        @SerializedName("deleted_image_count")
        private String deletedImageCount = "";
        @SerializedName("deleted_image_details")
        private String deletedImageDetails = "";
        @SerializedName("deleted_image_ids")
        private String deletedImageIds = "";
        @SerializedName("deleted_on")
        private String deletedOn = "";
        @SerializedName("demail")
        private String demail = "";
        @SerializedName("deposit_price")
        private String  depositPrice = "";
        @SerializedName("displayWonobo")
        private long displayWonobo;
        @SerializedName("email_failure_error_code")
        private String emailFailureErrorCode = "";
        /**
         * Two JSON spellings, emailFailureOccurence and email_failure_occurrence, bind to two
         * separate fields. Reading one getter shows nothing from the other.
         */
        @SerializedName("emailFailureOccurence")
        private String emailFailureOccurence = "";
        @SerializedName("email_failure_occurrence")
        private String emailFailureOccurrence = "";
        @SerializedName("email_failure_reason")
        private String emailFailureReason = "";
        @SerializedName("email_failure_reported_on")
        private String emailFailureReportedOn = "";
        @SerializedName("email_failure_status")
        private String emailFailureStatus = "";
        @SerializedName("emodel_count")
        private String emodelCount = "";
        @SerializedName("emodel_details")
        private String emodelDetails = "";
        @SerializedName("expected_project_name")
        private String expectedProjectName = "";
        @SerializedName("expired_on")
        private String expiredOn = "";
        @SerializedName("extended_on")
        private String extendedOn = "";
        @SerializedName("feedback_reported_on")
        private String feedbackReportedOn = "";
        @SerializedName("floor_number")
        private String floorNumber = "";
        @SerializedName("flooring_type")
        private String flooringType = "";
        @SerializedName("four_wheeler_parking")
        private String fourWheelerParking = "";
        @SerializedName("furnished")
        private String furnished = "";
        @SerializedName("furnishings")
        private String furnishings = "";
        @SerializedName("garden_area")
        private String gardenArea = "";
        @SerializedName("gender")
        private String gender = "";
        /**
         * JSON names are case-sensitive, so gHOwnerLivesIn here and ghownerLivesIn further down
         * are separate fields. The same holds for the other gH and gh pairs in this class.
         */
        @SerializedName("gHOwnerLivesIn")
        private String gHOwnerLivesIn = "";
        @SerializedName("gHAvailableBeds")
        private String gHAvailableBeds = "";
        @SerializedName("gHBookingAmount")
        private String gHBookingAmount = "";
        @SerializedName("gHBuildingId")
        private String gHBuildingId = "";
        @SerializedName("gHIsAvailable")
        private String gHIsAvailable = "";
        @SerializedName("gHKeysWith")
        private String gHKeysWith = "";
        @SerializedName("gHListingId")
        private String gHListingId = "";
        @SerializedName("gHPropertyId")
        private String gHPropertyId = "";
        @SerializedName("ghminBedRent")
        private String ghminBedRent = "";
        @SerializedName("ghminEntityRent")
        private String ghminEntityRent = "";
        @SerializedName("ghminRoomRent")
        private String ghminRoomRent = "";
        @SerializedName("ghnoOfBeds")
        private String ghnoOfBeds = "";
        @SerializedName("ghownerLivesIn")
        private String ghownerLivesIn = "";
        @SerializedName("ghpropertyId")
        private String ghpropertyId = "";
        /**
         * Separate from ghminBedRent above, whose JSON name differs only in case. A response fills
         * whichever spelling it sends.
         */
        @SerializedName("gHMinBedRent")
        private String gHMinBedRent = "";
        @SerializedName("gHMinEntityRent")
        private String gHMinEntityRent = "";
        @SerializedName("gHMinRoomRent")
        private String gHMinRoomRent = "";
        @SerializedName("ghbookingAmount")
        private String ghbookingAmount = "";
        @SerializedName("ghbuildingId")
        private String ghbuildingId = "";
        @SerializedName("ghshowBookingOnline")
        private String ghshowBookingOnline = "";
        @SerializedName("gHNoOfBeds")
        private String gHNoOfBeds = "";
        @SerializedName("ghAvailableRooms")
        private String ghAvailableRooms = "";
        @SerializedName("gHShowBookingOnline")
        private String gHShowBookingOnline = "";
        @SerializedName("ghavailableBeds")
        private String ghavailableBeds = "";
        @SerializedName("ghFullHouseRent")
        private String ghFullHouseRent = "";
        @SerializedName("ghExtra")
        private String ghExtra = "";
        @SerializedName("ghMinEntityType")
        private String ghMinEntityType = "";
        @SerializedName("ghkeysWith")
        private String ghkeysWith = "";
        @SerializedName("ghlistingId")
        private String ghlistingId = "";
        @SerializedName("ghisAvailable")
        private String ghisAvailable = "";
        /**
         * Primitive long, so an absent key reads as 0.
         */
        @SerializedName("globalSubcategoryId")
        private long globalSubcategoryId;
        @SerializedName("horizontal_id")
        private String horizontalId;
        @SerializedName("house_id")
        private String houseId = "";
        @SerializedName("id")
        private String id = "";
        @SerializedName("image_count")
        private String imageCount = "";
        @SerializedName("image_details")
        private String imageDetails = "";
        @SerializedName("impression_count")
        private String impressionCount = "";
        /**
         * Held as a long under the singular JSON name. Attributes has a String
         * includesRegistrationCharges, bound from attributeData.
         */
        @SerializedName("includes_registration_charge")
        private long includesRegistrationCharge;
        @SerializedName("is_deposit_negotiable")
        private String isDepositNegotiable = "";
        @SerializedName("is_dining_space_available")
        private String isDiningSpaceAvailable = "";
        /**
         * A long here, while Attributes holds isBrokerageNegotiable as text. A JSON string value
         * here still binds if its text is a whole number.
         */
        @SerializedName("isBrokerageNegotiable")
        private long isBrokerageNegotiable;
        @SerializedName("is_duplicate")
        private String isDuplicate = "";
        @SerializedName("is_email_bouncing")
        private String isEmailBouncing = "";
        @SerializedName("is_feedback_taken")
        private String isFeedbackTaken = "";
        @SerializedName("isGrabHouse")
        private long isGrabHouse;
        @SerializedName("is_newLeadModel")
        private String isNewLeadModel = "";
        /**
         * Primitive long, so an absent is_negotiable reads as 0.
         */
        @SerializedName("is_negotiable")
        private long isNegotiable;
        @SerializedName("is_physically_verified")
        private String isPhysicallyVerified = "";
        @SerializedName("is_suspicious")
        private String isSuspicious = "";
        @SerializedName("is_verified")
        private String isVerified = "";
        @SerializedName("is_visitor_parking_available")
        private String isVisitorParkingAvailable = "";
        @SerializedName("last_modified_on")
        private String lastModifiedOn = "";
        @SerializedName("last_state_changed_by")
        private String lastStateChangedBy = "";
        @SerializedName("last_state_changed_on")
        private String lastStateChangedOn = "";
        @SerializedName("listing_pos")
        private String listingPos = "";
        @SerializedName("listing_score")
        private String listingScore = "";
        @SerializedName("listing_score_new")
        private String listingScoreNew = "";
        @SerializedName("listing_state_reason")
        private String listingStateReason = "";
        @SerializedName("locality_id")
        private long localityId;
        @SerializedName("locality_name")
        private String localityName = "";
        @SerializedName("localitySortingScore")
        private String localitySortingScore = "";
        @SerializedName("latitude")
        private String latitude = "";
        @SerializedName("longitude")
        private String longitude = "";
        /**
         * Nested object holding lat and lon Strings. Null when the response has no location key,
         * independent of the latitude and longitude fields above.
         */
        @SerializedName("location")
        private Location location;
        @SerializedName("location_map_img_ids")
        private String locationMapImgIds = "";
        @SerializedName("location_map_image_count")
        private String locationMapImageCount = "";
        @SerializedName("maintenance_charges")
        private String maintenanceCharges = "";
        @SerializedName("map_image_count")
        private String mapImageCount = "";
        @SerializedName("max_occupants")
        private String maxOccupants = "";
        @SerializedName("mobile_verification")
        private String  mobileVerification = "";
        /**
         * Primitive long, so an absent key reads as 0.
         */
        @SerializedName("mobilePrivacy")
        private long mobilePrivacy;
        @SerializedName("modified_by")
        private String modifiedBy = "";
        @SerializedName("nearby_areas")
        private String nearbyAreas = "";
        @SerializedName("nearby_landmarks")
        private String nearbyLandmarks = "";
        @SerializedName("nearby_offices")
        private String nearbyOffices = "";
        @SerializedName("nearby_schools")
        private String nearbySchools = "";
        @SerializedName("neighborhood_info")
        private String neighborhoodInfo = "";
        @SerializedName("noOfDemands")
        private String noOfDemands = "";
        @SerializedName("noOfViews")
        private String noOfViews = "";
        @SerializedName("notificationTrackingIds")
        private String notificationTrackingIds = "";
        @SerializedName("num_feedback")
        private String numFeedback = "";
        @SerializedName("num_views")
        private String numViews = "";
        @SerializedName("open_area")
        private String openArea = "";
        @SerializedName("ownership")
        private String ownership = "";
        @SerializedName("parking")
        private String parking = "";
        /**
         * Numeric here but text in Attributes.pauseMask. Each is bound from its own source.
         */
        @SerializedName("pause_mask")
        private long pauseMask;
        @SerializedName("paused_on")
        private String pausedOn = "";
        @SerializedName("pet_allowed")
        private String petAllowed = "";
        @SerializedName("pg_type")
        private String pgType = "";
        @SerializedName("phy_verified_by")
        private String  phyVerifiedBy = "";
        @SerializedName("phy_verified_on")
        private String phyVerifiedOn = "";
        @SerializedName("plot_area")
        private String plotArea = "";
        @SerializedName("plot_site")
        private String plotSite = "";
        /**
         * Whole-number price bound as a long. A fractional JSON price fails the Gson parse of the
         * whole response.
         */
        @SerializedName("price")
        private long price;
        @SerializedName("projectSortingScore")
        private String projectSortingScore = "";
        @SerializedName("projectStatus")
        private String projectStatus = "";
        /**
         * A long here, while Attributes.projectId is a String from attributeData.
         */
        @SerializedName("project_id")
        private long projectId;
        @SerializedName("project_name")
        private String projectName = "";
        @SerializedName("project_validity")
        private String projectValidity = "";
        @SerializedName("property_age")
        private String propertyAge = "";
        @SerializedName("property_area")
        private long propertyArea;
        @SerializedName("property_type")
        private String propertyType = "";
        @SerializedName("rate_per_sft")
        private String ratePerSft = "";
        @SerializedName("referrer")
        private String referrer = "";
        @SerializedName("registration_charges")
        private String registrationCharges = "";
        @SerializedName("rent_maintenance")
        private String rentMaintenance = "";
        @SerializedName("report_feedback")
        private String reportFeedback = "";
        @SerializedName("response_factor")
        private String responseFactor = "";
        @SerializedName("responses_after_repost")
        private String responsesAfterRepost = "";
        @SerializedName("responses_cap")
        private String responsesCap = "";
        /**
         * A long here, while Attributes.saleType is a String.
         */
        @SerializedName("sale_type")
        private long saleType;
        @SerializedName("servant_accommodation")
        private String servantAccommodation = "";
        @SerializedName("show_contact")
        private String showContact = "";
        @SerializedName("show_email")
        private String showEmail = "";
        @SerializedName("show_mobile")
        private String showMobile = "";
        @SerializedName("show_to_agent")
        private String showToAgent = "";
        @SerializedName("snbSortingScore")
        private String snbSortingScore = "";
        @SerializedName("source")
        private String source = "";
        @SerializedName("sourceDevice")
        private long sourceDevice;
        @SerializedName("status")
        private String status = "";
        @SerializedName("status_detail")
        private String statusDetail = "";
        @SerializedName("street_address")
        private String streetAddress = "";
        @SerializedName("tenant_veg")
        private String tenantVeg = "";
        @SerializedName("total_broker_response")
        private String totalBrokerResponse = "";
        @SerializedName("totalFloor")
        private String totalFloor = "";
        @SerializedName("total_public_response")
        private String totalPublicResponse = "";
        @SerializedName("tower")
        private String tower = "";
        @SerializedName("transformer_ui")
        private String transformerUi = "";
        @SerializedName("two_wheeler_parking")
        private String twoWheelerParking = "";
        @SerializedName("typeOfLand")
        private String typeOfLand = "";
        @SerializedName("unit_direction")
        private String unitDirection = "";
        @SerializedName("unit_facing")
        private String unitFacing = "";
        @SerializedName("unit_number")
        private String unitNumber = "";
        @SerializedName("unit_type_id")
        private String unitTypeId = "";
        @SerializedName("updated_date")
        private long updatedDate;
        @SerializedName("user_email")
        private String userEmail = "";
        @SerializedName("user_id")
        private long userId;
        @SerializedName("user_mobile")
        private String userMobile = "";
        @SerializedName("user_name")
        private String userName = "";
        @SerializedName("user_type")
        private String userType = "";
        @SerializedName("valid_till")
        private String validTill = "";
        @SerializedName("verified_by")
        private String verifiedBy = "";
        @SerializedName("verified_on")
        private String verifiedOn = "";
        @SerializedName("video_count")
        private String videoCount = "";
        @SerializedName("video_details")
        private String videoDetails = "";
        @SerializedName("virtual_tour_count")
        private String virtualTourCount = "";
        @SerializedName("virtual_tour_details")
        private String virtualTourDetails = "";
        @SerializedName("water_service")
        private String waterService = "";
        /**
         * List of AdImage entries from the adImages array. Null when the key is absent.
         */
        @SerializedName("adImages")
        private List<AdImage> adImages = null;

        public String getActivatedOn() {
            return activatedOn;
        }

        /**
         * Returns 0 when the response had no _adCompletionScore. This is not the String held in
         * attributes.
         */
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
         * Returns the field reference itself, not a copy, so edits through it change this Data.
         * May be null.
         */
        public List<AdImage> getAdImages() {
            return adImages;
        }

        public long getAdSource() {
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

        public String getApsFlag() {
            return apsFlag;
        }

        public long getAreaCarpetSqft() {
            return areaCarpetSqft;
        }

        public String getAreaUnitType() {
            return areaUnitType;
        }

        /**
         * Returns the raw text without parsing it. Use setAttributesFromAttributeData on the outer
         * response to get typed access through attributes.
         */
        public String getAttributeData() {
            return attributeData;
        }

        public String getAvailabilityConfirmedCount() {
            return availabilityConfirmedCount;
        }

        public String getAvailabilityConfirmedOn() {
            return availabilityConfirmedOn;
        }

        public String getAvailableFrom() {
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

        public long getCfAreaPrimaryId() {
            return cfAreaPrimaryId;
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

        public long getCityId() {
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

        public long getCreatedDate() {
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

        public long getDisplayWonobo() {
            return displayWonobo;
        }

        public String getEmailFailureErrorCode() {
            return emailFailureErrorCode;
        }

        /**
         * Getter for the email_failure occurrence field spelled with a single r. The double-r
         * spelling has its own getter just below.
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

        public String getExtendedOn() {
            return extendedOn;
        }

        public String getFeedbackReportedOn() {
            return feedbackReportedOn;
        }

        public String getFloorNumber() {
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

        /**
         * Reads the field bound from gHMinBedRent. getGhminBedRent reads the differently cased
         * key.
         */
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

        /**
         * Reads the field bound from ghminBedRent, which is separate from getGHMinBedRent.
         */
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

        public long getGlobalSubcategoryId() {
            return globalSubcategoryId;
        }

        public String getHorizontalId() {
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

        public long getIncludesRegistrationCharge() {
            return includesRegistrationCharge;
        }

        public long getIsBrokerageNegotiable() {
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

        public long getIsGrabHouse() {
            return isGrabHouse;
        }

        public long getIsNegotiable() {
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

        public String getIsVerified() {
            return isVerified;
        }

        public String getIsVisitorParkingAvailable() {
            return isVisitorParkingAvailable;
        }

        public String getLastModifiedOn() {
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

        public long getLocalityId() {
            return localityId;
        }

        public String getLocalityName() {
            return localityName;
        }

        public String getLocalitySortingScore() {
            return localitySortingScore;
        }

        /**
         * May return null when no location object was sent, so check before calling getLat or
         * getLon.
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

        public long getMobilePrivacy() {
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

        public String getNoOfDemands() {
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

        public long getPauseMask() {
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
         * Returns 0 when no price was sent.
         */
        public long getPrice() {
            return price;
        }

        public long getProjectId() {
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

        public long getPropertyArea() {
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

        /**
         * Returns 0 when no sale_type was sent.
         */
        public long getSaleType() {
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

        public long getSourceDevice() {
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

        public long getUpdatedDate() {
            return updatedDate;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public long getUserId() {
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

        public String getVirtualTourCount() {
            return virtualTourCount;
        }

        public String getVirtualTourDetails() {
            return virtualTourDetails;
        }

        public String getWaterService() {
            return waterService;
        }

        /**
         * Overwrites the parsed value in place on this shared Data instance.
         * Attributes.availableFrom is not changed.
         */
        public void setAvailableFrom(String availableFrom) {
            this.availableFrom = availableFrom;
        }

        /**
         * Replaces the bhk text in place. Anything already read through getBhk is unaffected.
         */
        public void setBhk(String bhk) {
            this.bhk = bhk;
        }

        public class AdImage {
            @SerializedName("id")
            @Expose
            private long id;
            @SerializedName("caption")
            @Expose
            private String caption;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("awsPath")
            @Expose
            private String awsPath;

            /**
             * Returns the awsPath text as sent. No URL is built or checked here.
             */
            public String getAwsPath() {
                return awsPath;
            }

            public String getCaption() {
                return caption;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Target of Data.location. Both coordinates are Strings, so a numeric JSON lat or lon is
         * kept as its text form and is never parsed to a number here.
         */
        public class Location {
            @SerializedName("lon")
            private String lon;
            @SerializedName("lat")
            private String lat;

            /**
             * Null when the location object had no lat key.
             */
            public String getLat() {
                return lat;
            }

            /**
             * Null when the location object had no lon key.
             */
            public String getLon() {
                return lon;
            }
        }
    }
}
