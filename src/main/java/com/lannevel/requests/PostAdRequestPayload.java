/*
 * Holds the fields of one property ad being posted in a single shared object, and renders them as
 * the JSON text of the post request. Screens fill the shared instance through getInstance() and
 * its setters. They pass the additional-detail form through setAdditionalPayload, which flattens
 * the selected options into attributes.additionalDetails. toString then writes the top-level keys
 * as quoted strings. It packs most Attributes values into one string under "attributes", as
 * semicolon-separated name:value pairs, and picks which pairs to emit from the seller type, intent
 * and property type. reset() or setPostAdRequestPayload() swaps the shared object, so later
 * getInstance() calls see the new one.
 */
package com.lannevel.requests;

import android.text.TextUtils;

import com.lannevel.helper.CfUtility;
import com.lannevel.qh.postadv2.additionaldetail.CustomSpinnerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances come only from the static methods, since the constructor is private. The annotations
 * give the names Gson uses when serialising this object, but toString writes its own text, and
 * some of its keys differ from those names.
 */
public class PostAdRequestPayload {
    /**
     * The shared payload returned by getInstance(). It is null before the first getInstance()
     * call, or after setPostAdRequestPayload(null).
     */
    private static PostAdRequestPayload instance = null;
    @Expose
    @SerializedName("email")
    private String email = "";
    @Expose
    @SerializedName("adId")
    private String adId = "";
    @Expose
    @SerializedName("userMobile")
    private String userMobile = "";
    /**
     * toString does not read this field; it writes its own reData object from
     * attributes.projectId.
     */
    @Expose
    @SerializedName("reData")
    private ReData reData = new ReData();
    @Expose
    @SerializedName("cityId")
    private String cityId = "";
    @Expose
    @SerializedName("subcatid")
    private String subcatid = "";
    @Expose
    @SerializedName("MTopicGlobalId")
    private String mTopicGlobalId = "";
    @Expose
    @SerializedName("parentGlobalCategortyId")
    private String parentGlobalCategortyId = "";
    @Expose
    @SerializedName("source")
    private String source = "";
    /**
     * Kept as text with a default of "false", and written by toString as a quoted string like
     * every other top-level value.
     */
    @Expose
    @SerializedName("loggedin")
    private String loggedin = "false";
    @Expose
    @SerializedName("loggedInUserId")
    private String loggedInUserId = "";
    @Expose
    @SerializedName("groupUser")
    private String groupUser = "";
    @Expose
    @SerializedName("groupName")
    private String groupName = "";
    @Expose
    @SerializedName("httpReferrer")
    private String httpReferrer = "";
    /**
     * Source of the single "attributes" string that toString builds. setAttributes replaces it as
     * a whole.
     */
    @Expose
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();
    @Expose
    @SerializedName("description")
    private String description = "";
    @Expose
    @SerializedName("title")
    private String title = "";
    @Expose
    @SerializedName("location")
    private String location = "";
    @Expose
    @SerializedName("nonLannovelAd")
    private String nonLannovelAd = "";
    @Expose
    @SerializedName("nonLannovelAdSource")
    private String nonLannovelAdSource = "";
    @Expose
    @SerializedName("remoteAddr")
    private String remoteAddr = "";
    @Expose
    @SerializedName("referrer")
    private String referrer = "";
    @Expose
    @SerializedName("titleAutoGenerate")
    private String titleAutoGenerate = "";
    @Expose
    @SerializedName("streetAddress")
    private String streetAddress = "";
    /**
     * toString writes this key only when the value is non-empty, so the default "" leaves it out
     * of the body.
     */
    @Expose
    @SerializedName("cf_ad_style_1")
    private String cfAdStyle1="";

    /**
     * Private, so instances come from getInstance() and reset(), or are handed in through
     * setPostAdRequestPayload().
     */
    private PostAdRequestPayload() {
    }

    /**
     * Creates the shared payload on first use and returns that same object until reset() or
     * setPostAdRequestPayload() replaces it. A caller that holds a reference across a reset keeps
     * working on the old object.
     */
    public static PostAdRequestPayload getInstance() {
        if (instance == null) {
            instance = new PostAdRequestPayload();
        }
        return instance;
    }

    /**
     * Turns the additional-detail form array into a map from identifier to answer. A plain "value"
     * is stored as its string. A multi-select "values" list becomes a List of the serverValue of
     * each selected option. Any other selection mode stores the serverValue of the first selected
     * option as a String. Each element must be an object with an "identifier", otherwise the Gson
     * getters throw. Duplicate identifiers keep whatever the last one wrote.
     */
    public Map<String, Object> getProcessedMapFromAttributeArray(JsonArray additionalDetails) {
        Map<String, Object> processedAdditionalDetails = new HashMap<>();
        // An empty array gives an empty map, and setAdditionalPayload then keeps its earlier
        // details.
        if (additionalDetails.isJsonArray() && additionalDetails.size() > 0) {
            for (JsonElement item : additionalDetails) {
                JsonObject object = item.getAsJsonObject();
                // Both objects here are the same element, read twice through getAsJsonObject.
                if (!object.isJsonNull()) {
                    JsonObject keyValue = item.getAsJsonObject();
                    String key = keyValue.get("identifier").getAsString();
                    // When an element has both "value" and "values", the "values" branch below
                    // replaces this entry whenever it stores something.
                    if (keyValue.has("value")) {
                        processedAdditionalDetails.put(key, keyValue.get("value").getAsString());
                    }
                    if (keyValue.has("values")) {
                        List<String> list = new ArrayList<>();
                        JsonArray jsonArray = keyValue.get("values").getAsJsonArray();
                        // Each option must carry "selected" and "serverValue", and selectionMode
                        // must be present, or these getters fail. Example of a multi-select:
                        // options A selected, B not selected, C selected give the list [A, C].
                        if (keyValue.get("selectionMode").getAsInt() == CustomSpinnerAdapter.SelectionMode.MULTI_SELECT.id) {
                            for (JsonElement multiItem : jsonArray) {
                                JsonObject value = multiItem.getAsJsonObject();
                                if (value.get("selected").getAsBoolean()) {
                                    list.add(value.get("serverValue").getAsString());
                                }
                            }
                            // The list is stored even when it is empty, so an untouched
                            // multi-select still produces a key.
                            processedAdditionalDetails.put(key, list);
                        } else {
                            // Single select stops at the first selected option. With A unselected
                            // and B and C selected, the entry is "B". With nothing selected, no
                            // entry is added here.
                            for (JsonElement singleItem : jsonArray) {
                                JsonObject value = singleItem.getAsJsonObject();
                                if (value.get("selected").getAsBoolean()) {
                                    processedAdditionalDetails.put(key, value.get("serverValue").getAsString());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return processedAdditionalDetails;
    }

    /**
     * Maps the form answers onto the server's detail names and stores them in
     * attributes.additionalDetails, where toString reads them. Call it before toString for the
     * details to be sent. A non-empty result replaces any earlier map, so answers from a previous
     * call are dropped. An empty result leaves the earlier map untouched.
     */
    public void setAdditionalPayload(JsonArray additionalDetails) {
        Map<String, Object> processedAdditionalDetails = getProcessedMapFromAttributeArray(additionalDetails);
        if (processedAdditionalDetails != null && processedAdditionalDetails.size() > 0) {
            // A fresh map on each call, so only keys produced below survive.
            attributes.additionalDetails = new HashMap<>();

            // Entries come from a HashMap, so their order is unspecified. The amenity groups still
            // end up in one list whichever comes first, though the order of items inside that list
            // can vary.
            for (Map.Entry mobEntry : processedAdditionalDetails.entrySet()) {

                switch (mobEntry.getKey().toString()) {
                    // The three amenity groups feed one "Amenities" list. For example, general
                    // [Gym] and sports [Pool] give Amenities [Gym, Pool] or [Pool, Gym].
                    case "general":
                    case "sports":
                    case "other": {
                        // Only list answers are added. A single-select string under these three
                        // identifiers is dropped.
                        if (mobEntry.getValue() instanceof List) {
                            List<String> amenities;
                            //Need to be marged not overwritten
                            if (attributes.additionalDetails.containsKey("Amenities")) {
                                amenities = (List<String>) attributes.additionalDetails.get("Amenities");
                            } else {
                                amenities = new ArrayList<>();
                            }
                            // The cast holds because getProcessedMapFromAttributeArray builds
                            // these lists as ArrayList.
                            amenities.addAll((ArrayList<String>) mobEntry.getValue());
                            attributes.additionalDetails.put("Amenities", amenities);
                        }
                        break;
                    }
                    // Each approval list is stored as comma-separated items wrapped in
                    // backslash-escaped quotes, ready for toString to place inside the outer JSON
                    // string. For example, [A, B] becomes \"A\",\"B\".
                    case "land_approvals":
                    case "loan_approvals": {
                        if (mobEntry.getValue() instanceof List) {
                            attributes.additionalDetails.put(mobEntry.getKey().toString(), "\\\"" + TextUtils.join("\\\",\\\"", (ArrayList) mobEntry.getValue()) + "\\\"");
                        }
                        break;
                    }
                    // One parking answer sets two flags, compared ignoring case. "4 Wheeler" marks
                    // only fourWheelerParking as covered, and "2 Wheeler" only twoWheelerParking.
                    // "Both" marks both as covered. Any other string sets both to "no". A list
                    // answer sets nothing.
                    case "parking": {
                        if (mobEntry.getValue() instanceof String) {
                            if (mobEntry.getValue().toString().equalsIgnoreCase("4 Wheeler")) {
                                attributes.additionalDetails.put("fourWheelerParking", "covered");
                            } else if (mobEntry.getValue().toString().equalsIgnoreCase("2 Wheeler")) {
                                attributes.additionalDetails.put("twoWheelerParking", "covered");
                            } else if (mobEntry.getValue().toString().equalsIgnoreCase("Both")) {
                                attributes.additionalDetails.put("fourWheelerParking", "covered");
                                attributes.additionalDetails.put("twoWheelerParking", "covered");
                            } else {
                                attributes.additionalDetails.put("fourWheelerParking", "no");
                                attributes.additionalDetails.put("twoWheelerParking", "no");
                            }
                        }
                        break;
                    }
                    // Any other identifier keeps its own name. A list is joined with commas, so
                    // [x, y] becomes "x,y", and a string is stored unchanged.
                    default: {
                        if (mobEntry.getValue() instanceof List) {
                            attributes.additionalDetails.put(mobEntry.getKey().toString(), TextUtils.join(",", (ArrayList) mobEntry.getValue()));
                        } else {
                            attributes.additionalDetails.put(mobEntry.getKey().toString(), mobEntry.getValue());
                        }
                    }
                }
            }
        }
    }

  

    /**
     * Builds the request body as hand-written JSON text. It stores a fresh completion score in
     * attributes before writing it, so each call changes state. That score is computed from
     * getInstance(), the shared payload, which is this object only when this is the shared one.
     * attributes must be non-null, and so must youAre, intent and propertyType, because they are
     * compared with equalsIgnoreCase.
     */
    @Override
    public String toString() {
        attributes.adCompletionScore = "" + CfUtility.getAdCompletionScore(getInstance());

        String adString = "";
        // The top-level adId comes from attributes.adId, not from this object's adId field. When
        // it is empty the object opens with a bare "{".
        if (!TextUtils.isEmpty(attributes.getAdId())) {
            adString += "{\"adId\":\"" + escapeJson(attributes.adId) + "\", ";
        } else {
            adString += "{";
        }
        // Every top-level value goes through escapeJson and sits inside quotes, so an empty field
        // is still sent as "".
        adString += "\"email\":\"" + escapeJson(email) + "\", ";
        adString += "\"userMobile\":\"" + escapeJson(userMobile) + "\", ";
        adString += "\"cityId\":\"" + escapeJson(cityId) + "\", ";
        adString += "\"subcatid\":\"" + escapeJson(subcatid) + "\", ";
        adString += "\"MTopicGlobalId\":\"" + escapeJson(mTopicGlobalId) + "\", ";
        adString += "\"parentGlobalCategortyId\":\"" + escapeJson(parentGlobalCategortyId) + "\", ";
        adString += "\"source\":\"" + escapeJson(source) + "\", ";
        adString += "\"loggedin\":\"" + escapeJson(loggedin) + "\", ";
        adString += "\"loggedInUserId\":\"" + escapeJson(loggedInUserId) + "\", ";
        adString += "\"groupUser\":\"" + escapeJson(groupUser) + "\", ";
        adString += "\"groupName\":\"" + escapeJson(groupName) + "\", ";
        adString += "\"httpReferrer\":\"" + escapeJson(httpReferrer) + "\", ";
        adString += "\"description\":\"" + escapeJson(description) + "\", ";
        adString += "\"title\":\"" + escapeJson(title) + "\", ";
        adString += "\"location\":\"" + escapeJson(location) + "\", ";
        // These two keys differ from the @SerializedName names of the fields they carry.
        adString += "\"nonQuikrAd\":\"" + escapeJson(nonLannovelAd) + "\", ";
        adString += "\"nonQuikrAdSource\":\"" + escapeJson(nonLannovelAdSource) + "\", ";
        adString += "\"remoteAddr\":\"" + escapeJson(remoteAddr) + "\", ";
        adString += "\"referrer\":\"" + escapeJson(referrer) + "\", ";
        adString += "\"titleAutoGenerate\":\"" + escapeJson(titleAutoGenerate) + "\", ";
        adString += "\"streetAddress\":\"" + escapeJson(streetAddress) + "\", ";
        // The if covers only the next statement, so only a non-empty ad style adds this key.
        if(!TextUtils.isEmpty(cfAdStyle1))
        adString += "\"cf_ad_style_1\":\"" + escapeJson(cfAdStyle1) + "\", ";
        // From here up to Type_of_Land, everything is one JSON string value. Each pair ends with
        // ";". escapeJson escapes quotes in the values, so a userName of a"b is written as a\"b
        // and the outer string stays valid.
        adString += "\"attributes\":\"";
        adString += "adCompletionScore:" + escapeJson(attributes.adCompletionScore) + ";";
        adString += "streetAddress:" + escapeJson(streetAddress) + ";";
        adString += "userName:" + escapeJson(attributes.userName) + ";";
        adString += "userEmail:" + escapeJson(attributes.userEmail) + ";";
        adString += "Mobile:" + escapeJson(attributes.mobile) + ";";
        adString += "You_are:" + escapeJson(attributes.youAre) + ";";
        adString += "isLoggedIn:" + escapeJson(attributes.isLoggedIn) + ";";

        // Brokerage and RERA pairs are sent only when youAre is Broker or Builder, ignoring case,
        // and each only when it is non-empty.
        if (attributes.youAre.equalsIgnoreCase("Broker") || attributes.youAre.equalsIgnoreCase("Builder")) {
            if (!TextUtils.isEmpty(attributes.brokerageList)) {
                adString += "brokerageList:" + escapeJson(attributes.brokerageList) + ";";
            }
            if (!TextUtils.isEmpty(attributes.isBrokerageNegotiable)) {
                adString += "isBrokerageNegotiable:" + escapeJson(attributes.isBrokerageNegotiable) + ";";
            }
            if (!TextUtils.isEmpty(attributes.brokerageTerms)) {
                adString += "brokerageTerms:" + escapeJson(attributes.brokerageTerms) + ";";
            }
            if (!TextUtils.isEmpty(attributes.reraRegistrationNo)) {
                adString += "reraRegistrationNo:" + escapeJson(attributes.reraRegistrationNo) + ";";
            }
            if (!TextUtils.isEmpty(attributes.reraLink)) {
                adString += "reraLink:" + escapeJson(attributes.reraLink) + ";";
            }
        }

        adString += "intent:" + escapeJson(attributes.intent) + ";";

        // Sale and rent pairs are chosen by intent. An intent that is neither adds only the intent
        // pair itself.
        if (attributes.intent.equalsIgnoreCase("sell")) {
            adString += "saleType:" + escapeJson(attributes.saleType) + ";";
            adString += "includesRegistrationCharges:" + escapeJson(attributes.includesRegistrationCharges) + ";";
        }

        // The three allow flags default to "1" in Attributes, so for rent they are sent unless set
        // to "". Deposit is always written for rent, even when empty.
        if (attributes.intent.equalsIgnoreCase("rent")) {
            if (!TextUtils.isEmpty(attributes.bachelorsAllowed)) {
                adString += "bachelorsAllowed:" + escapeJson(attributes.bachelorsAllowed) + ";";
            }
            if (!TextUtils.isEmpty(attributes.petAllowed)) {
                adString += "petAllowed:" + escapeJson(attributes.petAllowed) + ";";
            }
            if (!TextUtils.isEmpty(attributes.tenantVeg)) {
                adString += "tenantVeg:" + escapeJson(attributes.tenantVeg) + ";";
            }
            if (!TextUtils.isEmpty(attributes.maintenanceCharges)) {
                adString += "maintenanceCharges:" + escapeJson(attributes.maintenanceCharges) + ";";
            }
            adString += "Deposit:" + escapeJson(attributes.deposit) + ";";
        }

        // City and property type are always written, whatever the intent.
        adString += "cityName:" + escapeJson(attributes.cityName) + ";";
        adString += "Property_Type:" + escapeJson(attributes.propertyType) + ";";


        // Any propertyType other than Plot, ignoring case, sends rooms, bathrooms and built-up
        // area. Balconies are sent only when set.
        if (!attributes.propertyType.equalsIgnoreCase("Plot")) {
            adString += "No_of_Rooms:" + escapeJson(attributes.noOfRooms) + ";";
            adString += "Bathrooms:" + escapeJson(attributes.bathrooms) + ";";
            adString += "Area_Sq_Feet:" + escapeJson(attributes.areaSqFeet) + ";";
            if (!TextUtils.isEmpty(attributes.noOfBalcony)) {
                adString += "No_of_Balcony:" + escapeJson(attributes.noOfBalcony) + ";";
            }
        } else { //Plot
            // For a plot, the area is written twice, as plotArea and as Area_Sq_Feet. The site
            // size is written only when both sides are set: length 30 and breadth 40 give
            // plot_site:30x40.
            if (!TextUtils.isEmpty(attributes.areaUnitPlot)) {
                adString += "areaUnitPlot:" + escapeJson(attributes.areaUnitPlot) + ";";
            }

            if (!TextUtils.isEmpty(attributes.plotArea)) {
                adString += "plotArea:" + escapeJson(attributes.plotArea) + ";";
                adString += "Area_Sq_Feet:" + escapeJson(attributes.plotArea) + ";";
            }
            if (!TextUtils.isEmpty(attributes.plotSiteLength) && !TextUtils.isEmpty(attributes.plotSiteBreadth)) {
                adString += "plot_site:" + escapeJson(attributes.plotSiteLength) + "x" + escapeJson(attributes.plotSiteBreadth) + ";";
            }
        }

        // These pairs are written even when empty, as name:; with nothing after the colon.
        adString += "mTopicGlobalId:" + escapeJson(attributes.mTopicGlobalId) + ";";
        adString += "Category_Id:" + escapeJson(attributes.categoryId) + ";";
        adString += "adStyleCost:" + escapeJson(attributes.adStyleCost) + ";";

        // The literal text "null" counts as no project name.
        if (!TextUtils.isEmpty(attributes.projectName) && !attributes.projectName.equalsIgnoreCase("null")) {
            adString += "project_name:" + escapeJson(attributes.projectName) + ";";
        }

        // An empty id, the text "null" and "0" all mean no project. The same test decides the
        // reData value at the end.
        if (!TextUtils.isEmpty(attributes.projectId) && !attributes.projectId.equalsIgnoreCase("null") && !attributes.projectId.equalsIgnoreCase("0")) {
            adString += "projectId:" + escapeJson(attributes.projectId) + ";";
        }

        adString += "Map_Latitude:" + escapeJson(attributes.mapLatitude) + ";";
        adString += "Map_Longitude:" + escapeJson(attributes.mapLongitude) + ";";
        adString += "Available_From:" + escapeJson(attributes.availableFrom) + ";";
        adString += "isNeogtiable:" + escapeJson(attributes.isNeogtiable) + ";";
        adString += "Price:" + escapeJson(attributes.price) + ";";
        adString += "richTitle:" + escapeJson(attributes.richTitle) + ";";

        adString += "areaUnitBuild:" + escapeJson(attributes.areaUnitBuild) + ";";
        adString += "areaCarpetSqFt:" + escapeJson(attributes.areaCarpetSqFt) + ";";
        adString += "areaUnitCarpet:" + escapeJson(attributes.areaUnitCarpet) + ";";
        adString += "cfAreaName:" + escapeJson(attributes.cfAreaName) + ";";
        adString += "cfAreaId:" + escapeJson(attributes.cfAreaId) + ";";

        // Image values are appended without escapeJson, so they must already be text that fits
        // inside the outer quoted string. imageData alone decides between the real values and the
        // fixed empty placeholders for all three.
        if (!TextUtils.isEmpty(attributes.imageData)) {
            adString += "imageDetails:" + attributes.imageData + ";";
            adString += "imageIds:" + attributes.imageIds + ";";
            adString += "imageName:" + attributes.imageName + ";";
        } else {
            adString += "imageDetails: {};";
            adString += "imageIds:;";
            adString += "imageName:;";
        }

        // Project image text is also inserted unescaped, and only when set.
        if (!TextUtils.isEmpty(attributes.projectImages)) {
            adString += "projectImages:" + attributes.projectImages + ";";
        }

        if (!TextUtils.isEmpty(attributes.projectImageCaption)) {
            adString += "projectImageCaption:" + attributes.projectImageCaption + ";";
        }


        // firstSubmit is always written, while pauseMask is written only when non-empty.
        adString += "firstSubmit:" + escapeJson(attributes.firstSubmit) + ";";

        if (!TextUtils.isEmpty(attributes.pauseMask)) {
            adString += "pauseMask:" + escapeJson(attributes.pauseMask) + ";";
        }
        adString += "addedBy:" + escapeJson(attributes.addedBy) + ";";
        adString += "Ad_Type:" + escapeJson(attributes.adType) + ";";
        adString += "isDeleted:" + escapeJson(attributes.isDeleted) + ";";
        // languageCode is written as the constant "en", not taken from the Attributes field of
        // that name.
        adString += "languageCode:" + "en" + ";";

        if (!TextUtils.isEmpty(attributes.getAdId())) {
            adString += "adId:" + escapeJson(attributes.adId) + ";";
        }

        // Optional identifiers are repeated inside the attributes string only when set.
        if (!TextUtils.isEmpty(attributes.getCfListingId())) {
            adString += "cfListingId:" + escapeJson(attributes.cfListingId) + ";";
        }

        // Source type and origin are always written, even when empty.
        adString += "sourceType:" + escapeJson(attributes.sourceType) + ";";
        adString += "sourceOrigin:" + escapeJson(attributes.sourceOrigin) + ";";
        // Amenities and the two approval texts are collected during the loop and written after it,
        // so each appears once wherever it sits in the map.
        String amenities = "";
        String land_approvals = "";
        String loan_approvals = "";
        // additionalDetails stays null until setAdditionalPayload stores a non-empty result or
        // setAdditionalDetails is called. Until then no detail pairs are written. Every value in
        // the map must be non-null, since each is turned into text with toString.
        if (attributes.additionalDetails != null && attributes.additionalDetails.entrySet() != null) {
            for (Map.Entry<String, Object> additionalDetailsItem : attributes.additionalDetails.entrySet()) {
                String keyName = additionalDetailsItem.getKey();
                Object v = additionalDetailsItem.getValue();

                // Only a List value under Amenities is written. A non-list value under that key
                // adds nothing.
                if (keyName.equalsIgnoreCase("Amenities") && !TextUtils.isEmpty(v.toString())) {
                    if (additionalDetailsItem.getValue() instanceof List) {
                        List<String> amenitiesArray = (List<String>) additionalDetailsItem.getValue();
                        if (amenitiesArray != null && amenitiesArray.size() > 0) {
                            int len = amenitiesArray.size();

                            // Appends each amenity unless its text already occurs anywhere in the
                            // string built so far, which is a substring check. It then strips the
                            // leading comma, so [Gym, Pool, Gym] gives Gym,Pool.
                            for (int i = 0; i < len; i++) {
                                if (!amenities.contains(amenitiesArray.get(i))) {
                                    amenities += "," + amenitiesArray.get(i);
                                }
                            }
                            if (amenities.startsWith(",")) {
                                amenities = amenities.substring(1, amenities.length());
                            }
                        }
                    }
                } else if (keyName.equalsIgnoreCase("land_approvals") && !TextUtils.isEmpty(v.toString())) {
                    // The approvals text already has escaped quotes from setAdditionalPayload, so
                    // it is kept raw for the approvals pair.
                    land_approvals = v.toString();
                } else if (keyName.equalsIgnoreCase("loan_approvals") && !TextUtils.isEmpty(v.toString())) {
                    loan_approvals = v.toString();
                } else {
                    // Every other detail, such as the parking flags or a comma-joined list,
                    // becomes its own escaped name:value pair.
                    adString += escapeJson(keyName) + ":" + escapeJson(v.toString()) + ";";
                }
            }
        }

        // The merged amenities are escaped once as a whole, and the pair is left out when no
        // amenity was found.
        if (!TextUtils.isEmpty(amenities)) {
            adString += "Amenities:" + escapeJson(amenities) + ";";
        }

        // Both lists are written when either one is set, and an unset one becomes an empty array.
        // For example, land A and B with no loan give approvals: {\"land_approvals\":
        // [\"A\",\"B\"], \"loan_approvals\": []}, which is valid JSON once the outer string is
        // decoded.
        if (!TextUtils.isEmpty(land_approvals) || !TextUtils.isEmpty(loan_approvals)) {
            adString += "approvals: {\\\"land_approvals\\\": [" + land_approvals + "], \\\"loan_approvals\\\": [" + loan_approvals + "]};";
        }

        // Type of land is sent under both spellings. The second pair also closes the attributes
        // string and adds the separator before reData.
        adString += "Type_of_land:" + escapeJson(attributes.typeOfLand) + ";";
        adString += "Type_of_Land:" + escapeJson(attributes.typeOfLand) + ";\", ";

        // reData.projectId carries the project id under the same test as projectId above, and
        // otherwise an empty string. The two closing braces end both reData and the whole object.
        if (!TextUtils.isEmpty(attributes.projectId) && !attributes.projectId.equalsIgnoreCase("null") && !attributes.projectId.equalsIgnoreCase("0")) {
            adString += "\"reData\": {";
            adString += "\"projectId\":\"" + escapeJson(attributes.projectId) + "\"}}";
        } else {
            adString += "\"reData\": {";
            adString += "\"projectId\":\"\"}}";
        }
        return adString;
    }

    /**
     * Returns value escaped for use inside a JSON string, without the surrounding quotes. Gson's
     * JsonPrimitive quotes and escapes it, then the first and last characters are cut, so a"b
     * becomes a\"b. A null gives the four letters null, which between the caller's quotes reads as
     * the text "null", not a JSON null.
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return "null";
        }
        String quoted = new JsonPrimitive(value).toString();
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Returns the shared payload without creating one, so the result can be null where
     * getInstance() would not be.
     */
    public static PostAdRequestPayload getPostAdRequestPayload() {
        return instance;
    }

    /**
     * Replaces the shared payload with a fresh one that holds only defaults. References taken
     * earlier still point at the old object.
     */
    public static void reset() {
        instance = new PostAdRequestPayload();
    }

    /**
     * Makes the given object the shared payload. Passing null makes the next getInstance() create
     * a fresh one.
     */
    public static void setPostAdRequestPayload(PostAdRequestPayload payload) {
        PostAdRequestPayload.instance = payload;
    }

    /**
     * toString writes attributes.adId, not this value, under the adId keys.
     */
    public String getAdId() {
        return adId;
    }

    /**
     * Returns the live Attributes object, so changes made through it show up in the next toString.
     */
    public Attributes getAttributes() {
        return attributes;
    }

    public String getCfAdStyle1() {
        return cfAdStyle1;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupUser() {
        return groupUser;
    }

    public String getHttpReferrer() {
        return httpReferrer;
    }

    public String getLocation() {
        return location;
    }

    public String getLoggedInUserId() {
        return loggedInUserId;
    }

    public String getLoggedin() {
        return loggedin;
    }

    public String getMTopicGlobalId() {
        return mTopicGlobalId;
    }

    public String getNonLannovelAd() {
        return nonLannovelAd;
    }

    public String getNonLannovelAdSource() {
        return nonLannovelAdSource;
    }

    public String getParentGlobalCategortyId() {
        return parentGlobalCategortyId;
    }

    public ReData getReData() {
        return reData;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getRemoteAddr() {
        return remoteAddr;
    }

    public String getSource() {
        return source;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getSubcatid() {
        return subcatid;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAutoGenerate() {
        return titleAutoGenerate;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Replaces every attribute at once, including additionalDetails and the completion score.
     * toString needs this to be non-null.
     */
    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setCfAdStyle1(String cfAdStyle1) {
        this.cfAdStyle1 = cfAdStyle1;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupUser(String groupUser) {
        this.groupUser = groupUser;
    }

    public void setHttpReferrer(String httpReferrer) {
        this.httpReferrer = httpReferrer;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoggedInUserId(String loggedInUserId) {
        this.loggedInUserId = loggedInUserId;
    }

    public void setLoggedin(String loggedin) {
        this.loggedin = loggedin;
    }

    public void setMTopicGlobalId(String mTopicGlobalId) {
        this.mTopicGlobalId = mTopicGlobalId;
    }

    public void setNonLannovelAd(String nonLannovelAd) {
        this.nonLannovelAd = nonLannovelAd;
    }

    public void setNonLannovelAdSource(String nonLannovelAdSource) {
        this.nonLannovelAdSource = nonLannovelAdSource;
    }

    public void setParentGlobalCategortyId(String parentGlobalCategortyId) {
        this.parentGlobalCategortyId = parentGlobalCategortyId;
    }

    public void setReData(ReData reData) {
        this.reData = reData;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setSubcatid(String subcatid) {
        this.subcatid = subcatid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAutoGenerate(String titleAutoGenerate) {
        this.titleAutoGenerate = titleAutoGenerate;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    /**
     * Holds the single project id of the reData object. It starts as null, unlike most fields
     * here, which start as "".
     */
    public static class ReData {

        @SerializedName("projectId")
        @Expose
        private String projectId;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }
    }

    /**
     * Property and seller details, most of which toString reads directly into the attributes
     * string. Nearly all start as "", so an unset value is written as an empty name:; pair
     * wherever toString writes that pair unconditionally.
     */
    public static class Attributes {
        private Map<String, Object> additionalDetails;
        /**
         * Raw image text that toString writes unescaped as imageDetails. Whether it is empty
         * decides between real image pairs and placeholders.
         */
        private String imageData = "";
        @SerializedName("adCompletionScore")
        @Expose
        private String adCompletionScore = "";
        @SerializedName("completenessData")
        @Expose
        private String completenessData = "";
        @SerializedName("userName")
        @Expose
        private String userName = "";
        @SerializedName("Mobile")
        @Expose
        private String mobile = "";
        @SerializedName("userEmail")
        @Expose
        private String userEmail = "";
        @SerializedName("You_are")
        @Expose
        private String youAre = "";
        @SerializedName("intent")
        @Expose
        private String intent = "";
        @SerializedName("saleType")
        @Expose
        private String saleType = "";
        @SerializedName("reraRegistrationNo")
        @Expose
        private String reraRegistrationNo = "";
        @SerializedName("reraLink")
        @Expose
        private String reraLink = "";
        @SerializedName("cityName")
        @Expose
        private String cityName = "";
        @SerializedName("Property_Type")
        @Expose
        private String propertyType = "";
        @SerializedName("mTopicGlobalId")
        @Expose
        private String mTopicGlobalId = "";
        @SerializedName("Category_Id")
        @Expose
        private String categoryId = "";
        @SerializedName("adStyleCost")
        @Expose
        private String adStyleCost = "";
        @SerializedName("project_name")
        @Expose
        private String projectName = "";
        @SerializedName("projectId")
        @Expose
        private String projectId = "";
        @SerializedName("cfAreaName")
        @Expose
        private String cfAreaName = "";
        @SerializedName("cfAreaId")
        @Expose
        private String cfAreaId = "";
        @SerializedName("Map_Latitude")
        @Expose
        private String mapLatitude = "";
        @SerializedName("Map_Longitude")
        @Expose
        private String mapLongitude = "";
        @SerializedName("No_of_Rooms")
        @Expose
        private String noOfRooms = "";
        @SerializedName("Bathrooms")
        @Expose
        private String bathrooms = "";
        @SerializedName("No_of_Balcony")
        @Expose
        private String noOfBalcony = "";
        @SerializedName("Area_Sq_Feet")
        @Expose
        private String areaSqFeet = "";
        @SerializedName("Available_From")
        @Expose
        private String availableFrom = "";
        @SerializedName("Price")
        @Expose
        private String price = "";
       @SerializedName("maintenanceCharges")
        @Expose
        private String maintenanceCharges = "";
        @SerializedName("Deposit")
        @Expose
        private String deposit = "";
        @SerializedName("isNeogtiable")
        @Expose
        private String isNeogtiable = "";
        /**
         * The rent flags start as "1", so toString sends them for a rent ad unless they are
         * cleared.
         */
        @SerializedName("bachelorsAllowed")
        @Expose
        private String bachelorsAllowed = "1";
        @SerializedName("petAllowed")
        @Expose
        private String petAllowed = "1";
        @SerializedName("tenantVeg")
        @Expose
        private String tenantVeg = "1";
        @SerializedName("includesRegistrationCharges")
        @Expose
        private String includesRegistrationCharges = "";
        @SerializedName("brokerageList")
        @Expose
        private String brokerageList = "";
        @SerializedName("brokerageTerms")
        @Expose
        private String brokerageTerms = "";
        @SerializedName("isBrokerageNegotiable")
        @Expose
        private String isBrokerageNegotiable = "";
        @SerializedName("projectImages")
        @Expose
        private String projectImages = "";
        @SerializedName("projectImageCaption")
        @Expose
        private String projectImageCaption = "";
        @SerializedName("imageDetails")
        @Expose
        private ImageDetails imageDetails = new ImageDetails();
        @SerializedName("imageIds")
        @Expose
        private String imageIds = "";
        @SerializedName("imageName")
        @Expose
        private String imageName = "";
        /**
         * A separate list from the merged "Amenities" entry in additionalDetails; toString writes
         * that entry, not this field.
         */
        @SerializedName("Amenities")
        @Expose
        private List<String> amenities = new ArrayList<>();
        @SerializedName("areaUnitBuild")
        @Expose
        private String areaUnitBuild = "";
        @SerializedName("areaCarpetSqFt")
        @Expose
        private String areaCarpetSqFt = "";
        @SerializedName("areaUnitPlot")
        @Expose
        private String areaUnitPlot = "";
        @SerializedName("plotArea")
        @Expose
        private String plotArea = "";
        @SerializedName("plot_site_length")
        @Expose
        private String plotSiteLength = "";
        @SerializedName("plot_site_breadth")
        @Expose
        private String plotSiteBreadth = "";
        @SerializedName("areaUnitCarpet")
        @Expose
        private String areaUnitCarpet = "";
        @SerializedName("PremiumCompleted")
        @Expose
        private String premiumCompleted = "";
        @SerializedName("firstSubmit")
        @Expose
        private String firstSubmit = "";
        @SerializedName("Unit_View")
        @Expose
        private String unitView = "";
        /**
         * toString writes this value under the name pauseMask, with a lower-case p.
         */
        @SerializedName("PauseMask")
        @Expose
        private String pauseMask = "";
        @SerializedName("addedBy")
        @Expose
        private String addedBy = "";
        @SerializedName("Ad_Type")
        @Expose
        private String adType = "";
        @SerializedName("isDeleted")
        @Expose
        private String isDeleted = "";
        @SerializedName("Type_of_Land")
        @Expose
        private String typeOfLand = "";
        @SerializedName("version")
        @Expose
        private String version = "";
        @SerializedName("PremiumAdType")
        @Expose
        private String PremiumAdType = "";
        @SerializedName("richTitle")
        @Expose
        private String richTitle = "";
        @SerializedName("languageCode")
        @Expose
        private String languageCode = "";
        @SerializedName("adId")
        @Expose
        private String adId = "";
        @SerializedName("cfListingId")
        @Expose
        private String cfListingId = "";
        @SerializedName("referer")
        @Expose
        private String referer = "";

        @SerializedName("description")
        @Expose
        private String description = "";

        @SerializedName("sourceType")
        @Expose
        private String sourceType = "";

        @SerializedName("sourceOrigin")
        @Expose
        private String sourceOrigin = "";

        /**
         * Kept as text with a default of "false", and written by toString as isLoggedIn.
         */
        @SerializedName("isLoggedIn")
        @Expose
        private String isLoggedIn = "false";


        public String getAdCompletionScore() {
            return adCompletionScore;
        }

        public String getAdId() {
            return adId;
        }

        public String getAdStyleCost() {
            return adStyleCost;
        }

        public String getAdType() {
            return adType;
        }

        public String getAddedBy() {
            return addedBy;
        }

        /**
         * Null until setAdditionalPayload stores details or setAdditionalDetails is called.
         */
        public Map<String, Object> getAdditionalDetails() {
            return additionalDetails;
        }

        public List<String> getAmenities() {
            return amenities;
        }

        public String getAreaCarpetSqFt() {
            return areaCarpetSqFt;
        }

        public String getAreaSqFeet() {
            return areaSqFeet;
        }

        public String getAreaUnitBuild() {
            return areaUnitBuild;
        }

        public String getAreaUnitCarpet() {
            return areaUnitCarpet;
        }

        public String getAreaUnitPlot() {
            return areaUnitPlot;
        }

        public String getAvailableFrom() {
            return availableFrom;
        }

        public String getBachelorsAllowed() {
            return bachelorsAllowed;
        }

        public String getBathrooms() {
            return bathrooms;
        }

        public String getBrokerageList() {
            return brokerageList;
        }

        public String getBrokerageTerms() {
            return brokerageTerms;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCfAreaId() {
            return cfAreaId;
        }

        public String getCfAreaName() {
            return cfAreaName;
        }

        public String getCfListingId() {
            return cfListingId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCompletenessData() {
            return completenessData;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getDescription() {
            return description;
        }

        public String getFirstSubmit() {
            return firstSubmit;
        }

        public String getImageData() {
            return imageData;
        }

        public PostAdRequestPayload.Attributes.ImageDetails getImageDetails() {
            return imageDetails;
        }

        public String getImageIds() {
            return imageIds;
        }

        public String getImageName() {
            return imageName;
        }

        public String getIncludesRegistrationCharges() {
            return includesRegistrationCharges;
        }

        /**
         * toString compares this with "sell" and "rent", ignoring case.
         */
        public String getIntent() {
            return intent;
        }

        public String getIsBrokerageNegotiable() {
            return isBrokerageNegotiable;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getIsLoggedIn() {
            return isLoggedIn;
        }

        public String getIsNeogtiable() {
            return isNeogtiable;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public String getMTopicGlobalId() {
            return mTopicGlobalId;
        }

        public String getMaintenanceCharges() {
            return maintenanceCharges;
        }

        public String getMapLatitude() {
            return mapLatitude;
        }

        public String getMapLongitude() {
            return mapLongitude;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNoOfBalcony() {
            return noOfBalcony;
        }

        public String getNoOfRooms() {
            return noOfRooms;
        }

        public String getPauseMask() {
            return pauseMask;
        }

        public String getPetAllowed() {
            return petAllowed;
        }

        public String getPlotArea() {
            return plotArea;
        }

        public String getPlotSiteBreadth() {
            return plotSiteBreadth;
        }

        public String getPlotSiteLength() {
            return plotSiteLength;
        }

        public String getPremiumAdType() {
            return PremiumAdType;
        }

        public String getPremiumCompleted() {
            return premiumCompleted;
        }

        public String getPrice() {
            return price;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectImageCaption() {
            return projectImageCaption;
        }

        public String getProjectImages() {
            return projectImages;
        }

        public String getProjectName() {
            return projectName;
        }

        /**
         * toString compares this with "Plot", ignoring case, to choose between room pairs and plot
         * pairs.
         */
        public String getPropertyType() {
            return propertyType;
        }

        public String getReferer() {
            return referer;
        }

        public String getReraLink() {
            return reraLink;
        }

        public String getReraRegistrationNo() {
            return reraRegistrationNo;
        }

        public String getRichTitle() {
            return richTitle;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getSourceOrigin() {
            return sourceOrigin;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getTenantVeg() {
            return tenantVeg;
        }

        public String getTypeOfLand() {
            return typeOfLand;
        }

        public String getUnitView() {
            return unitView;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserName() {
            return userName;
        }

        public String getVersion() {
            return version;
        }

        /**
         * toString compares this with "Broker" and "Builder", ignoring case.
         */
        public String getYouAre() {
            return youAre;
        }

        /**
         * Reads the same mTopicGlobalId field as getMTopicGlobalId.
         */
        public String getmTopicGlobalId() {
            return mTopicGlobalId;
        }

        public void setAdCompletionScore(String adCompletionScore) {
            this.adCompletionScore = adCompletionScore;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAdStyleCost(String adStyleCost) {
            this.adStyleCost = adStyleCost;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setAddedBy(String addedBy) {
            this.addedBy = addedBy;
        }

        public void setAdditionalDetails(Map<String, Object> additionalDetails) {
            this.additionalDetails = additionalDetails;
        }

        public void setAmenities(List<String> amenities) {
            this.amenities = amenities;
        }

        public void setAreaCarpetSqFt(String areaCarpetSqFt) {
            this.areaCarpetSqFt = areaCarpetSqFt;
        }

        public void setAreaSqFeet(String areaSqFeet) {
            this.areaSqFeet = areaSqFeet;
        }

        public void setAreaUnitBuild(String areaUnitBuild) {
            this.areaUnitBuild = areaUnitBuild;
        }

        public void setAreaUnitCarpet(String areaUnitCarpet) {
            this.areaUnitCarpet = areaUnitCarpet;
        }

        public void setAreaUnitPlot(String areaUnitPlot) {
            this.areaUnitPlot = areaUnitPlot;
        }

        public void setAvailableFrom(String availableFrom) {
            this.availableFrom = availableFrom;
        }

        public void setBachelorsAllowed(String bachelorsAllowed) {
            this.bachelorsAllowed = bachelorsAllowed;
        }

        public void setBathrooms(String bathrooms) {
            this.bathrooms = bathrooms;
        }

        public void setBrokerageList(String brokerageList) {
            this.brokerageList = brokerageList;
        }

        public void setBrokerageTerms(String brokerageTerms) {
            this.brokerageTerms = brokerageTerms;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCfAreaId(String cfAreaId) {
            this.cfAreaId = cfAreaId;
        }

        public void setCfAreaName(String cfAreaName) {
            this.cfAreaName = cfAreaName;
        }

        public void setCfListingId(String cfListingId) {
            this.cfListingId = cfListingId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCompletenessData(String completenessData) {
            this.completenessData = completenessData;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFirstSubmit(String firstSubmit) {
            this.firstSubmit = firstSubmit;
        }

        /**
         * The text is inserted into the body without escaping, so it must already fit inside the
         * outer JSON string.
         */
        public void setImageData(String imageData) {
            this.imageData = imageData;
        }

        public void setImageDetails(PostAdRequestPayload.Attributes.ImageDetails imageDetails) {
            this.imageDetails = imageDetails;
        }

        public void setImageIds(String imageIds) {
            this.imageIds = imageIds;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setIncludesRegistrationCharges(String includesRegistrationCharges) {
            this.includesRegistrationCharges = includesRegistrationCharges;
        }

        /**
         * Must not be null, since toString calls equalsIgnoreCase on it.
         */
        public void setIntent(String intent) {
            this.intent = intent;
        }

        public void setIsBrokerageNegotiable(String isBrokerageNegotiable) {
            this.isBrokerageNegotiable = isBrokerageNegotiable;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setIsLoggedIn(String isLoggedIn) {
            this.isLoggedIn = isLoggedIn;
        }

        public void setIsNeogtiable(String isNeogtiable) {
            this.isNeogtiable = isNeogtiable;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public void setMTopicGlobalId(String mTopicGlobalId) {
            this.mTopicGlobalId = mTopicGlobalId;
        }

        public void setMaintenanceCharges(String maintenanceCharges) {
            this.maintenanceCharges = maintenanceCharges;
        }

        public void setMapLatitude(String mapLatitude) {
            this.mapLatitude = mapLatitude;
        }

        public void setMapLongitude(String mapLongitude) {
            this.mapLongitude = mapLongitude;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNoOfBalcony(String noOfBalcony) {
            this.noOfBalcony = noOfBalcony;
        }

        public void setNoOfRooms(String noOfRooms) {
            this.noOfRooms = noOfRooms;
        }

        public void setPauseMask(String pauseMask) {
            this.pauseMask = pauseMask;
        }

        public void setPetAllowed(String petAllowed) {
            this.petAllowed = petAllowed;
        }

        public void setPlotArea(String plotArea) {
            this.plotArea = plotArea;
        }

        public void setPlotSiteBreadth(String plotSiteBreadth) {
            this.plotSiteBreadth = plotSiteBreadth;
        }

        public void setPlotSiteLength(String plotSiteLength) {
            this.plotSiteLength = plotSiteLength;
        }

        /**
         * Writes the capitalised PremiumAdType field; only the parameter name starts with a
         * lower-case p.
         */
        public void setPremiumAdType(String premiumAdType) {
            PremiumAdType = premiumAdType;
        }

        public void setPremiumCompleted(String premiumCompleted) {
            this.premiumCompleted = premiumCompleted;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * toString treats "", "null" and "0" alike as no project, both inside the attributes
         * string and in reData.
         */
        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectImageCaption(String projectImageCaption) {
            this.projectImageCaption = projectImageCaption;
        }

        public void setProjectImages(String projectImages) {
            this.projectImages = projectImages;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        /**
         * Must not be null, since toString calls equalsIgnoreCase on it.
         */
        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public void setReferer(String referer) {
            this.referer = referer;
        }

        public void setReraLink(String reraLink) {
            this.reraLink = reraLink;
        }

        public void setReraRegistrationNo(String reraRegistrationNo) {
            this.reraRegistrationNo = reraRegistrationNo;
        }

        public void setRichTitle(String richTitle) {
            this.richTitle = richTitle;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public void setSourceOrigin(String sourceOrigin) {
            this.sourceOrigin = sourceOrigin;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setTenantVeg(String tenantVeg) {
            this.tenantVeg = tenantVeg;
        }

        public void setTypeOfLand(String typeOfLand) {
            this.typeOfLand = typeOfLand;
        }

        public void setUnitView(String unitView) {
            this.unitView = unitView;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Must not be null, since toString calls equalsIgnoreCase on it.
         */
        public void setYouAre(String youAre) {
            this.youAre = youAre;
        }

        /**
         * Writes the same mTopicGlobalId field as setMTopicGlobalId.
         */
        public void setmTopicGlobalId(String mTopicGlobalId) {
            this.mTopicGlobalId = mTopicGlobalId;
        }

        /**
         * An inner, non-static class, so each instance belongs to an enclosing Attributes. It
         * holds one list under the serialised name shown, which is null by default.
         */
        public class ImageDetails {
            @SerializedName("cf5a1f97379c834")
            @Expose
            private List<String> cf5a1f97379c834 = null;

            public List<String> getCf5a1f97379c834() {
                return cf5a1f97379c834;
            }

            public void setCf5a1f97379c834(List<String> cf5a1f97379c834) {
                this.cf5a1f97379c834 = cf5a1f97379c834;
            }

        }


        /**
         * An inner class holding the land and loan approval lists as separate arrays, both null
         * until set.
         */
        public class Approvals {
            @SerializedName("land_approvals")
            @Expose
            private List<String> landApprovals = null;
            @SerializedName("loan_approvals")
            @Expose
            private List<String> loanApprovals = null;

            public List<String> getLandApprovals() {
                return landApprovals;
            }

            public List<String> getLoanApprovals() {
                return loanApprovals;
            }

            public void setLandApprovals(List<String> landApprovals) {
                this.landApprovals = landApprovals;
            }

            public void setLoanApprovals(List<String> loanApprovals) {
                this.loanApprovals = loanApprovals;
            }


        }
    }
}
