/*
 * Holds one set of area, price, count and type figures that Gson decodes from the JSON keys named
 * in each @SerializedName, and carries that set between Android components as a Parcelable. Every
 * field is boxed or Object, so a key missing from the JSON stays null, and Parcel.writeValue and
 * readValue carry null through unchanged. writeToParcel and the Parcel constructor must handle the
 * seventeen fields in exactly the same order, because values come back by position, not by name.
 * CREATOR is how the platform rebuilds an instance from a parcel, and Info parcels its list of
 * these objects through it.
 */
package com.lannevel.search.customDialogSimilarProperties.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail implements Parcelable {

    @SerializedName("minArea")
    @Expose
    private Integer minArea;
    @SerializedName("minAreaSqmt")
    @Expose
    private Double minAreaSqmt;
    @SerializedName("maxArea")
    @Expose
    private Integer maxArea;
    @SerializedName("maxAreaSqmt")
    @Expose
    private Double maxAreaSqmt;
    @SerializedName("minCarpetArea")
    @Expose
    private Integer minCarpetArea;
    @SerializedName("minCarpetAreaSqmt")
    @Expose
    private Double minCarpetAreaSqmt;
    @SerializedName("maxCarpetArea")
    @Expose
    private Integer maxCarpetArea;
    @SerializedName("maxCarpetAreaSqmt")
    @Expose
    private Double maxCarpetAreaSqmt;
    @SerializedName("bhk")
    @Expose
    private String bhk;
    @SerializedName("minSalePrice")
    @Expose
    private Integer minSalePrice;
    @SerializedName("maxSalePrice")
    @Expose
    private Integer maxSalePrice;
    /**
     * Typed Object, so Gson keeps whatever JSON value arrives: a number becomes a Double, a string
     * a String, and null stays null. Whatever ends up here must also be a type Parcel.writeValue
     * can write, or writeToParcel throws.
     */
    @SerializedName("minRentPrice")
    @Expose
    private Object minRentPrice;
    @SerializedName("maxRentPrice")
    @Expose
    private Object maxRentPrice;
    @SerializedName("adsCount")
    @Expose
    private Integer adsCount;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("areaUnit")
    @Expose
    private String areaUnit;

    /**
     * The platform finds this static field by name when unparceling, so it must stay public static
     * and named CREATOR.
     */
    public final static Parcelable.Creator<Detail> CREATOR = new Creator<Detail>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Detail createFromParcel(Parcel in) {
            return new Detail(in);
        }

        // Gives an array of nulls of the requested length, for Parcel calls that read arrays of
        // Detail.
        public Detail[] newArray(int size) {
            return (new Detail[size]);
        }

    };

    /**
     * Reads the fields in the same order writeToParcel wrote them; moving or adding a field on
     * only one side shifts every later value and makes a cast fail or put a value in the wrong
     * field. Each readValue reads a type tag first, so a null that was written comes back as null.
     */
    public Detail(Parcel in) {
        this.minArea = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.minAreaSqmt = ((Double) in.readValue((Double.class.getClassLoader())));
        this.maxArea = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.maxAreaSqmt = ((Double) in.readValue((Double.class.getClassLoader())));
        this.minCarpetArea = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.minCarpetAreaSqmt = ((Double) in.readValue((Double.class.getClassLoader())));
        this.maxCarpetArea = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.maxCarpetAreaSqmt = ((Double) in.readValue((Double.class.getClassLoader())));
        this.bhk = ((String) in.readValue((String.class.getClassLoader())));
        this.minSalePrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.maxSalePrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // Object.class.getClassLoader() gives null, so readValue falls back to the default loader,
        // which is enough for the platform types writeValue can produce here.
        this.minRentPrice = ((Object) in.readValue((Object.class.getClassLoader())));
        this.maxRentPrice = ((Object) in.readValue((Object.class.getClassLoader())));
        this.adsCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.subType = ((String) in.readValue((String.class.getClassLoader())));
        this.areaUnit = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson uses a no-arg constructor when one exists, so every field starts null and only keys
     * present in the JSON get filled.
     */
    public Detail() {
    }

    public Integer getAdsCount() {
        return adsCount;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public String getBhk() {
        return bhk;
    }

    public Integer getMaxArea() {
        return maxArea;
    }

    public Double getMaxAreaSqmt() {
        return maxAreaSqmt;
    }

    public Integer getMaxCarpetArea() {
        return maxCarpetArea;
    }

    public Double getMaxCarpetAreaSqmt() {
        return maxCarpetAreaSqmt;
    }

    public Object getMaxRentPrice() {
        return maxRentPrice;
    }

    public Integer getMaxSalePrice() {
        return maxSalePrice;
    }

    public Integer getMinArea() {
        return minArea;
    }

    public Double getMinAreaSqmt() {
        return minAreaSqmt;
    }

    public Integer getMinCarpetArea() {
        return minCarpetArea;
    }

    public Double getMinCarpetAreaSqmt() {
        return minCarpetAreaSqmt;
    }

    public Object getMinRentPrice() {
        return minRentPrice;
    }

    public Integer getMinSalePrice() {
        return minSalePrice;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public void setAdsCount(Integer adsCount) {
        this.adsCount = adsCount;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public void setBhk(String bhk) {
        this.bhk = bhk;
    }

    public void setMaxArea(Integer maxArea) {
        this.maxArea = maxArea;
    }

    public void setMaxAreaSqmt(Double maxAreaSqmt) {
        this.maxAreaSqmt = maxAreaSqmt;
    }

    public void setMaxCarpetArea(Integer maxCarpetArea) {
        this.maxCarpetArea = maxCarpetArea;
    }

    public void setMaxCarpetAreaSqmt(Double maxCarpetAreaSqmt) {
        this.maxCarpetAreaSqmt = maxCarpetAreaSqmt;
    }

    public void setMaxRentPrice(Object maxRentPrice) {
        this.maxRentPrice = maxRentPrice;
    }

    public void setMaxSalePrice(Integer maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public void setMinArea(Integer minArea) {
        this.minArea = minArea;
    }

    public void setMinAreaSqmt(Double minAreaSqmt) {
        this.minAreaSqmt = minAreaSqmt;
    }

    public void setMinCarpetArea(Integer minCarpetArea) {
        this.minCarpetArea = minCarpetArea;
    }

    public void setMinCarpetAreaSqmt(Double minCarpetAreaSqmt) {
        this.minCarpetAreaSqmt = minCarpetAreaSqmt;
    }

    public void setMinRentPrice(Object minRentPrice) {
        this.minRentPrice = minRentPrice;
    }

    public void setMinSalePrice(Integer minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the order the Parcel constructor reads in; change both together. The flags
     * argument is not consulted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(minArea);
        dest.writeValue(minAreaSqmt);
        dest.writeValue(maxArea);
        dest.writeValue(maxAreaSqmt);
        dest.writeValue(minCarpetArea);
        dest.writeValue(minCarpetAreaSqmt);
        dest.writeValue(maxCarpetArea);
        dest.writeValue(maxCarpetAreaSqmt);
        dest.writeValue(bhk);
        dest.writeValue(minSalePrice);
        dest.writeValue(maxSalePrice);
        dest.writeValue(minRentPrice);
        dest.writeValue(maxRentPrice);
        dest.writeValue(adsCount);
        dest.writeValue(type);
        dest.writeValue(subType);
        dest.writeValue(areaUnit);
    }

}
