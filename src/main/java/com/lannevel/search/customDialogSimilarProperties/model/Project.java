/*
 * Holds one project record that Gson parses from JSON and that moves between Android components as
 * a Parcelable. Gson matches each field to the JSON key named in its @SerializedName.
 * writeToParcel flattens the fields into a Parcel in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. That shared order is the only
 * link between the two sides: adding, removing or moving a field on one side alone shifts every
 * later value onto the wrong field. The getters and setters store and return values with no
 * checking or conversion.
 */
package com.lannevel.search.customDialogSimilarProperties.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Project implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Coordinates stay as the strings found in the JSON; nothing in this class parses them into
     * numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("location")
    @Expose
    private Location location;
    /**
     * Numbers are boxed, so a key missing from the JSON leaves null, and writeValue and readValue
     * carry that null through a Parcel unchanged.
     */
    @SerializedName("minimumPrice")
    @Expose
    private Integer minimumPrice;
    @SerializedName("maximumPrice")
    @Expose
    private Integer maximumPrice;
    @SerializedName("minimumArea")
    @Expose
    private Integer minimumArea;
    /**
     * The Integer area and the Double Sqmt area are stored side by side; this class never derives
     * one from the other.
     */
    @SerializedName("minimumAreaSqmt")
    @Expose
    private Double minimumAreaSqmt;
    @SerializedName("maximumArea")
    @Expose
    private Integer maximumArea;
    @SerializedName("maximumAreaSqmt")
    @Expose
    private Double maximumAreaSqmt;
    @SerializedName("areaUnit")
    @Expose
    private String areaUnit;
    @SerializedName("builderName")
    @Expose
    private String builderName;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("launch_date")
    @Expose
    private String launchDate;
    @SerializedName("completion_date")
    @Expose
    private String completionDate;
    /**
     * Starts as null and stays null after Gson parsing if the JSON has no "info" key.
     */
    @SerializedName("info")
    @Expose
    private List<Info> info = null;
    @SerializedName("cfId")
    @Expose
    private String cfId;
    @SerializedName("cfLocalityId")
    @Expose
    private String cfLocalityId;
    @SerializedName("cfBuilderId")
    @Expose
    private String cfBuilderId;
    @SerializedName("cfProjectName")
    @Expose
    private String cfProjectName;
    @SerializedName("cfProjectUrl")
    @Expose
    private String cfProjectUrl;
    @SerializedName("cfCityId")
    @Expose
    private Integer cfCityId;
    @SerializedName("cfLocalityName")
    @Expose
    private String cfLocalityName;
    @SerializedName("cfCityName")
    @Expose
    private String cfCityName;
    @SerializedName("cfImageUrl")
    @Expose
    private String cfImageUrl;
    @SerializedName("description_cf")
    @Expose
    private String descriptionCf;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives a
     * String, a number a Double, an object a map and an array a list.
     */
    @SerializedName("ad_id")
    @Expose
    private Object adId;
    @SerializedName("cfAddress")
    @Expose
    private String cfAddress;
    @SerializedName("reraRegistration")
    @Expose
    private String reraRegistration;
    @SerializedName("reraLink")
    @Expose
    private Object reraLink;
    @SerializedName("cfRegionId")
    @Expose
    private String cfRegionId;
    @SerializedName("cfZoneId")
    @Expose
    private String cfZoneId;
    @SerializedName("cfAreaPublicId")
    @Expose
    private String cfAreaPublicId;
    @SerializedName("cfOffers")
    @Expose
    private String cfOffers;
    @SerializedName("offerTextCf")
    @Expose
    private String offerTextCf;
    /**
     * Offer dates arrive as JSON integers held in Long; this class does not convert them to any
     * date type.
     */
    @SerializedName("offerStartDate")
    @Expose
    private Long offerStartDate;
    @SerializedName("offerEndDate")
    @Expose
    private Long offerEndDate;
    @SerializedName("covidMeasures")
    @Expose
    private Object covidMeasures;
    @SerializedName("score")
    @Expose
    private Double score;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each readValue returns the
     * value together with the type tag that writeValue stored, so if the two sides drift apart, a
     * cast such as (Integer) on a String throws ClassCastException.
     */
    public Project(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        // Location is read through the generic value path, so it comes back only if the writer
        // could marshal its runtime type, for example as a Parcelable.
        location = (Location) in.readValue(Location.class.getClassLoader());
        minimumPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        maximumPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        minimumArea = (Integer) in.readValue(Integer.class.getClassLoader());
        minimumAreaSqmt = (Double) in.readValue(Double.class.getClassLoader());
        maximumArea = (Integer) in.readValue(Integer.class.getClassLoader());
        maximumAreaSqmt = (Double) in.readValue(Double.class.getClassLoader());
        areaUnit = (String) in.readValue(String.class.getClassLoader());
        builderName = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        area = (String) in.readValue(String.class.getClassLoader());
        launchDate = (String) in.readValue(String.class.getClassLoader());
        completionDate = (String) in.readValue(String.class.getClassLoader());
        // A fresh list is created first, and readList appends into it. A null list written by
        // writeList carries a count of -1 and adds nothing, so after unparcelling info is an empty
        // list rather than null.
        info = new ArrayList<Info>();
        in.readList(info, Info.class.getClassLoader());
        cfId = (String) in.readValue(String.class.getClassLoader());
        cfLocalityId = (String) in.readValue(String.class.getClassLoader());
        cfBuilderId = (String) in.readValue(String.class.getClassLoader());
        cfProjectName = (String) in.readValue(String.class.getClassLoader());
        cfProjectUrl = (String) in.readValue(String.class.getClassLoader());
        cfCityId = (Integer) in.readValue(Integer.class.getClassLoader());
        cfLocalityName = (String) in.readValue(String.class.getClassLoader());
        cfCityName = (String) in.readValue(String.class.getClassLoader());
        cfImageUrl = (String) in.readValue(String.class.getClassLoader());
        descriptionCf = (String) in.readValue(String.class.getClassLoader());
        // The Object fields are read without a cast. Their type is restored from the Parcel's tag,
        // so a Double written on one side comes back as a Double here.
        adId = in.readValue(Object.class.getClassLoader());
        cfAddress = (String) in.readValue(String.class.getClassLoader());
        reraRegistration = (String) in.readValue(String.class.getClassLoader());
        reraLink = in.readValue(Object.class.getClassLoader());
        cfRegionId = (String) in.readValue(String.class.getClassLoader());
        cfZoneId = (String) in.readValue(String.class.getClassLoader());
        cfAreaPublicId = (String) in.readValue(String.class.getClassLoader());
        cfOffers = (String) in.readValue(String.class.getClassLoader());
        offerTextCf = (String) in.readValue(String.class.getClassLoader());
        // Long values come back as Long or null, matching the boxed values that were written.
        offerStartDate = (Long) in.readValue(Long.class.getClassLoader());
        offerEndDate = (Long) in.readValue(Long.class.getClassLoader());
        covidMeasures = in.readValue(Object.class.getClassLoader());
        score = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * The flags argument is not used. The sequence of calls below is the contract that the Parcel
     * constructor mirrors, so change both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(status);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        // writeValue throws a RuntimeException if the runtime type of location is not one that
        // Parcel can marshal.
        dest.writeValue(location);
        dest.writeValue(minimumPrice);
        dest.writeValue(maximumPrice);
        dest.writeValue(minimumArea);
        dest.writeValue(minimumAreaSqmt);
        dest.writeValue(maximumArea);
        dest.writeValue(maximumAreaSqmt);
        dest.writeValue(areaUnit);
        dest.writeValue(builderName);
        dest.writeValue(category);
        dest.writeValue(area);
        dest.writeValue(launchDate);
        dest.writeValue(completionDate);
        // writeList writes the size and then each element through writeValue, so every Info must
        // be marshallable too. A null list is written as -1.
        dest.writeList(info);
        dest.writeValue(cfId);
        dest.writeValue(cfLocalityId);
        dest.writeValue(cfBuilderId);
        dest.writeValue(cfProjectName);
        dest.writeValue(cfProjectUrl);
        dest.writeValue(cfCityId);
        dest.writeValue(cfLocalityName);
        dest.writeValue(cfCityName);
        dest.writeValue(cfImageUrl);
        dest.writeValue(descriptionCf);
        // Values that Gson placed in Object fields, such as maps or lists, are written as Parcel
        // map or list values and read back the same way.
        dest.writeValue(adId);
        dest.writeValue(cfAddress);
        dest.writeValue(reraRegistration);
        dest.writeValue(reraLink);
        dest.writeValue(cfRegionId);
        dest.writeValue(cfZoneId);
        dest.writeValue(cfAreaPublicId);
        dest.writeValue(cfOffers);
        dest.writeValue(offerTextCf);
        dest.writeValue(offerStartDate);
        dest.writeValue(offerEndDate);
        dest.writeValue(covidMeasures);
        dest.writeValue(score);
    }

    /**
     * Lets Gson and callers create an empty instance. Every field starts as null until it is
     * parsed or set.
     */
    public Project() {
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds a Project from a Parcel.
     * createFromParcel hands the Parcel to the reading constructor, and newArray returns an array
     * of the given size filled with nulls.
     */
    public static final Parcelable.Creator<Project> CREATOR = new Parcelable.Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }

    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw string, so callers must parse it and handle null.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * May return null, so unboxing the result to int throws a NullPointerException when the key
     * was absent.
     */
    public Integer getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(Integer minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public Integer getMaximumPrice() {
        return maximumPrice;
    }

    public void setMaximumPrice(Integer maximumPrice) {
        this.maximumPrice = maximumPrice;
    }

    public Integer getMinimumArea() {
        return minimumArea;
    }

    public void setMinimumArea(Integer minimumArea) {
        this.minimumArea = minimumArea;
    }

    public Double getMinimumAreaSqmt() {
        return minimumAreaSqmt;
    }

    public void setMinimumAreaSqmt(Double minimumAreaSqmt) {
        this.minimumAreaSqmt = minimumAreaSqmt;
    }

    public Integer getMaximumArea() {
        return maximumArea;
    }

    public void setMaximumArea(Integer maximumArea) {
        this.maximumArea = maximumArea;
    }

    public Double getMaximumAreaSqmt() {
        return maximumAreaSqmt;
    }

    public void setMaximumAreaSqmt(Double maximumAreaSqmt) {
        this.maximumAreaSqmt = maximumAreaSqmt;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getBuilderName() {
        return builderName;
    }

    public void setBuilderName(String builderName) {
        this.builderName = builderName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLaunchDate() {
        return launchDate;
    }

    public void setLaunchDate(String launchDate) {
        this.launchDate = launchDate;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    /**
     * Returns the stored list itself, so changes to it change this object. It can be null after
     * Gson parsing and empty after unparcelling.
     */
    public List<Info> getInfo() {
        return info;
    }

    public void setInfo(List<Info> info) {
        this.info = info;
    }

    public String getCfId() {
        return cfId;
    }

    public void setCfId(String cfId) {
        this.cfId = cfId;
    }

    public String getCfLocalityId() {
        return cfLocalityId;
    }

    public void setCfLocalityId(String cfLocalityId) {
        this.cfLocalityId = cfLocalityId;
    }

    public String getCfBuilderId() {
        return cfBuilderId;
    }

    public void setCfBuilderId(String cfBuilderId) {
        this.cfBuilderId = cfBuilderId;
    }

    public String getCfProjectName() {
        return cfProjectName;
    }

    public void setCfProjectName(String cfProjectName) {
        this.cfProjectName = cfProjectName;
    }

    public String getCfProjectUrl() {
        return cfProjectUrl;
    }

    public void setCfProjectUrl(String cfProjectUrl) {
        this.cfProjectUrl = cfProjectUrl;
    }

    public Integer getCfCityId() {
        return cfCityId;
    }

    public void setCfCityId(Integer cfCityId) {
        this.cfCityId = cfCityId;
    }

    public String getCfLocalityName() {
        return cfLocalityName;
    }

    public void setCfLocalityName(String cfLocalityName) {
        this.cfLocalityName = cfLocalityName;
    }

    public String getCfCityName() {
        return cfCityName;
    }

    public void setCfCityName(String cfCityName) {
        this.cfCityName = cfCityName;
    }

    public String getCfImageUrl() {
        return cfImageUrl;
    }

    public void setCfImageUrl(String cfImageUrl) {
        this.cfImageUrl = cfImageUrl;
    }

    public String getDescriptionCf() {
        return descriptionCf;
    }

    public void setDescriptionCf(String descriptionCf) {
        this.descriptionCf = descriptionCf;
    }

    /**
     * The runtime type depends on the JSON value or on the Parcel tag that produced it.
     */
    public Object getAdId() {
        return adId;
    }

    public void setAdId(Object adId) {
        this.adId = adId;
    }

    public String getCfAddress() {
        return cfAddress;
    }

    public void setCfAddress(String cfAddress) {
        this.cfAddress = cfAddress;
    }

    public String getReraRegistration() {
        return reraRegistration;
    }

    public void setReraRegistration(String reraRegistration) {
        this.reraRegistration = reraRegistration;
    }

    public Object getReraLink() {
        return reraLink;
    }

    public void setReraLink(Object reraLink) {
        this.reraLink = reraLink;
    }

    public String getCfRegionId() {
        return cfRegionId;
    }

    public void setCfRegionId(String cfRegionId) {
        this.cfRegionId = cfRegionId;
    }

    public String getCfZoneId() {
        return cfZoneId;
    }

    public void setCfZoneId(String cfZoneId) {
        this.cfZoneId = cfZoneId;
    }

    public String getCfAreaPublicId() {
        return cfAreaPublicId;
    }

    public void setCfAreaPublicId(String cfAreaPublicId) {
        this.cfAreaPublicId = cfAreaPublicId;
    }

    public String getCfOffers() {
        return cfOffers;
    }

    public void setCfOffers(String cfOffers) {
        this.cfOffers = cfOffers;
    }

    public String getOfferTextCf() {
        return offerTextCf;
    }

    public void setOfferTextCf(String offerTextCf) {
        this.offerTextCf = offerTextCf;
    }

    /**
     * May return null, and no time zone or unit is applied here.
     */
    public Long getOfferStartDate() {
        return offerStartDate;
    }

    public void setOfferStartDate(Long offerStartDate) {
        this.offerStartDate = offerStartDate;
    }

    public Long getOfferEndDate() {
        return offerEndDate;
    }

    public void setOfferEndDate(Long offerEndDate) {
        this.offerEndDate = offerEndDate;
    }

    public Object getCovidMeasures() {
        return covidMeasures;
    }

    public void setCovidMeasures(Object covidMeasures) {
        this.covidMeasures = covidMeasures;
    }

    /**
     * Returns the parsed Double or null. This class does not compute or rank by it.
     */
    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

}
