/*
 * Gson-mapped model for a similar-projects listing reply. The outer object wraps
 * ProjectSnBApplicationResponse, whose results array is parsed into ResultData entries; each entry
 * can hold Info price summaries, which in turn hold Detail rows. ResultData and Info also
 * implement Parcelable so that single entries can move between Android components. Each writes a
 * fixed sequence of string and int values, and its Parcel constructor must read them back in
 * exactly the same order. The nested lists, the location object and reraRegistration are not in
 * that sequence, so they come back null after a parcel round trip.
 */
package com.lannevel.parser;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.lannevel.models.MetaData;
import com.lannevel.responses.FetchAdResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope: everything useful sits one level down under the
 * ProjectSnBApplicationResponse key, so callers reach results through
 * getProjectSnBApplicationResponse first.
 */
public class SimilarProjectListingResponse {

    @Expose
    @SerializedName("ProjectSnBApplicationResponse")
    private ProjectSnBApplicationResponse projectSnBApplicationResponse;

    /**
     * Returns null when the key is absent from the JSON, so check it before calling getResults on
     * it.
     */
    public ProjectSnBApplicationResponse getProjectSnBApplicationResponse() {
        return projectSnBApplicationResponse;
    }

    public static class ProjectSnBApplicationResponse {
        @Expose
        @SerializedName("results")
        private ArrayList<ResultData> results;


        public  Integer total;
        private Integer inFocusFrom;
        private Integer inFocus;
        private MetaData metaData;
        private Integer freeFrom;


        /**
         * Returns the list Gson built, not a copy, or null when the reply had no results key.
         */
        public ArrayList<ResultData> getResults() {
            return results;
        }
    }
    public static class ResultData implements Parcelable {
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * Android finds this field by name when unparceling, so it must stay public, static, final
         * and named CREATOR.
         */
        public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
            @Override
            public ResultData createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads the values in the order
                // writeToParcel wrote them.
                return new ResultData(in);
            }

            @Override
            public ResultData[] newArray(int size) {
                // Used when an array of entries is unparceled; every slot starts as null.
                return new ResultData[size];
            }
        };
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        /**
         * Prices and areas are primitives, so a missing or null JSON key leaves 0. A reader cannot
         * tell an absent bound from a real zero.
         */
        @Expose
        @SerializedName("minimumPrice")
        private int minimumPrice;
        @Expose
        @SerializedName("maximumPrice")
        private int maximumPrice;
        @Expose
        @SerializedName("minimumArea")
        private int minimumArea;
        @Expose
        @SerializedName("maximumArea")
        private int maximumArea;
        @Expose
        @SerializedName("areaUnit")
        private String areaUnit;
        @Expose
        @SerializedName("builderName")
        private String builderName;
        @Expose
        @SerializedName("category")
        private String category;
        @Expose
        @SerializedName("area")
        private String area;
        /**
         * Filled by Gson but neither written nor read by the parcel methods, so an unparceled copy
         * holds null here.
         */
        @Expose
        @SerializedName("reraRegistration")
        public String reraRegistration;
        @Expose
        @SerializedName("launch_date")
        private String launchDate;
        @Expose
        @SerializedName("completion_date")
        private String completionDate;
        @Expose
        @SerializedName("cfId")
        private String cfId;
        @Expose
        @SerializedName("cfLocalityId")
        private String cfLocalityId;
        @Expose
        @SerializedName("cfBuilderId")
        private String cfBuilderId;
        @Expose
        @SerializedName("cfProjectName")
        private String cfProjectName;
        @Expose
        @SerializedName("cfProjectUrl")
        private String cfProjectUrl;
        /**
         * Unlike the other cf identifiers this one is an int. It travels through writeInt/readInt,
         * and a non-numeric JSON value makes Gson throw while parsing.
         */
        @Expose
        @SerializedName("cfCityId")
        private int cfCityId;
        @Expose
        @SerializedName("cfLocalityName")
        private String cfLocalityName;
        @Expose
        @SerializedName("cfCityName")
        private String cfCityName;
        @Expose
        @SerializedName("cfImageUrl")
        private String cfImageUrl;
        @Expose
        @SerializedName("description_cf")
        private String descriptionCf;
        @Expose
        @SerializedName("cfAddress")
        private String cfAddress;
        @Expose
        @SerializedName("cfRegionId")
        private String cfRegionId;
        @Expose
        @SerializedName("cfZoneId")
        private String cfZoneId;
        @Expose
        @SerializedName("cfAreaPublicId")
        private String cfAreaPublicId;
        @Expose
        @SerializedName("cfOffers")
        private String cfOffers;

        /**
         * Only Gson fills this list; it has no slot in the parcel sequence, so it is null after
         * unparceling.
         */
        @Expose
        @SerializedName("info")
        private List<Info> info;
        /**
         * Reuses the location type from FetchAdResponse. Like info, it is not parceled and comes
         * back null.
         */
        @Expose
        @SerializedName("location")
        private FetchAdResponse.Data.Location location;


        /**
         * Only reached through CREATOR; Gson cannot call it because it needs a Parcel. Each read
         * must mirror the matching write. For example, swapping the minimumPrice and maximumPrice
         * lines would silently exchange the two values, and one extra readString would shift every
         * later field by one slot.
         */
        public ResultData(Parcel in) {
            name = in.readString();
            type = in.readString();
            status = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            // The four ints sit between longitude and areaUnit, matching the writeInt block in
            // writeToParcel.
            minimumPrice = in.readInt();
            maximumPrice = in.readInt();
            minimumArea = in.readInt();
            maximumArea = in.readInt();
            areaUnit = in.readString();
            builderName = in.readString();
            category = in.readString();
            area = in.readString();

            // launchDate follows area directly, because reraRegistration has no slot in the
            // sequence.
            launchDate = in.readString();
            completionDate = in.readString();
            cfId = in.readString();
            cfLocalityId = in.readString();
            cfBuilderId = in.readString();
            cfProjectName = in.readString();
            cfProjectUrl = in.readString();
            // cfCityId is the 21st of the 30 values, and the only int after the four price and
            // area bounds.
            cfCityId = in.readInt();
            cfLocalityName = in.readString();
            cfCityName = in.readString();
            cfImageUrl = in.readString();
            descriptionCf = in.readString();
            cfAddress = in.readString();
            cfRegionId = in.readString();
            cfZoneId = in.readString();
            cfAreaPublicId = in.readString();
            cfOffers = in.readString();
        }


        /**
         * Returns 0 because none of the written values are file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 30 values, 25 strings and 5 ints, in a fixed order; flags is not consulted. A
         * null string is written as a null marker and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(status);
            dest.writeString(latitude);
            dest.writeString(longitude);

            dest.writeInt(minimumPrice);
            dest.writeInt(maximumPrice);
            dest.writeInt(minimumArea);
            dest.writeInt(maximumArea);
            dest.writeString(areaUnit);
            dest.writeString(builderName);
            dest.writeString(category);
            dest.writeString(area);
            dest.writeString(launchDate);
            dest.writeString(completionDate);
            dest.writeString(cfId);

            dest.writeString(cfLocalityId);
            dest.writeString(cfBuilderId);
            dest.writeString(cfProjectName);
            dest.writeString(cfProjectUrl);
            dest.writeInt(cfCityId);
            dest.writeString(cfLocalityName);
            dest.writeString(cfCityName);
            dest.writeString(cfImageUrl);
            dest.writeString(descriptionCf);
            dest.writeString(cfAddress);
            dest.writeString(cfRegionId);
            dest.writeString(cfZoneId);
            dest.writeString(cfAreaPublicId);
            dest.writeString(cfOffers);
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

        public int getMinimumPrice() {
            return minimumPrice;
        }

        public void setMinimumPrice(int minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        public int getMaximumPrice() {
            return maximumPrice;
        }

        public void setMaximumPrice(int maximumPrice) {
            this.maximumPrice = maximumPrice;
        }

        public int getMinimumArea() {
            return minimumArea;
        }

        public void setMinimumArea(int minimumArea) {
            this.minimumArea = minimumArea;
        }

        public int getMaximumArea() {
            return maximumArea;
        }

        public void setMaximumArea(int maximumArea) {
            this.maximumArea = maximumArea;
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

        public int getCfCityId() {
            return cfCityId;
        }

        public void setCfCityId(int cfCityId) {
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

        public String getCfAddress() {
            return cfAddress;
        }

        public void setCfAddress(String cfAddress) {
            this.cfAddress = cfAddress;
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

        /**
         * Set only by Gson or by this setter; an instance rebuilt from a parcel returns null here.
         */
        public List<Info> getInfo() {
            return info;
        }

        public void setInfo(List<Info> info) {
            this.info = info;
        }

        public FetchAdResponse.Data.Location getLocation() {
            return location;
        }

        public void setLocation(FetchAdResponse.Data.Location location) {
            this.location = location;
        }

        /**
         * Price summary for one sub type. It parcels subType and the four price bounds, but not
         * details, so details is null after unparceling.
         */
        public static class Info implements Parcelable {
            @Expose
            @SerializedName("minRentPrice")
            public int minRentPrice;
            @Expose
            @SerializedName("maxRentPrice")
            public int maxRentPrice;
            @Expose
            @SerializedName("minSalePrice")
            public int minSalePrice;
            @Expose
            @SerializedName("maxSalePrice")
            public int maxSalePrice;
            /**
             * Not written to the parcel. Detail does not implement Parcelable.
             */
            @Expose
            @SerializedName("details")
            public List<Detail> details;
            @Expose
            @SerializedName("subType")
            public String subType;

            /**
             * Reads subType, then the sale bounds, then the rent bounds, which differs from the
             * field declaration order. writeToParcel must keep this same sequence.
             */
            public Info(Parcel in) {
                subType = in.readString();
                minSalePrice = in.readInt();
                maxSalePrice = in.readInt();
                minRentPrice = in.readInt();
                maxRentPrice = in.readInt();
            }

            /**
             * Same CREATOR contract as ResultData: Android looks it up by name to rebuild Info
             * instances.
             */
            public static final Creator<Info> CREATOR = new Creator<Info>() {
                @Override
                public Info createFromParcel(Parcel in) {
                    return new Info(in);
                }

                @Override
                public Info[] newArray(int size) {
                    return new Info[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes subType, then sale min and max, then rent min and max: exactly the sequence
             * the Parcel constructor reads.
             */
            @Override
            public void writeToParcel(@NonNull Parcel parcel, int i) {
                parcel.writeString(subType);
                parcel.writeInt(minSalePrice);
                parcel.writeInt(maxSalePrice);
                parcel.writeInt(minRentPrice);
                parcel.writeInt(maxRentPrice);
            }
        }

        /**
         * Per-configuration price and area breakdown inside Info.details, built only by Gson. It
         * does not implement Parcelable.
         */
        public static class Detail {
            @Expose
            @SerializedName("minSalePrice")
            private int minSalePrice;
            @Expose
            @SerializedName("maxSalePrice")
            private int maxSalePrice;
            @Expose
            @SerializedName("minRentPrice")
            private int minRentPrice;
            @Expose
            @SerializedName("maxRentPrice")
            private int maxRentPrice;
            @Expose
            @SerializedName("minArea")
            private int minArea;
            @Expose
            @SerializedName("maxArea")
            private int maxArea;
            @Expose
            @SerializedName("areaUnit")
            private String areaUnit;
            @Expose
            @SerializedName("adsCount")
            private int adsCount;
            @Expose
            @SerializedName("type")
            private String type;
            @Expose
            @SerializedName("subType")
            private String subType;
            /**
             * Kept as text, so whatever form the JSON gives is stored unparsed.
             */
            @Expose
            @SerializedName("bhk")
            public String bhk;
            /**
             * Carpet area bounds are primitives, so they read 0 when the keys are missing.
             */
            @Expose
            @SerializedName("minCarpetArea")
            private int minCarpetArea;
            @Expose
            @SerializedName("maxCarpetArea")
            private int maxCarpetArea;
        }
    }

}
