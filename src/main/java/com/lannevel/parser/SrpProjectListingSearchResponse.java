/*
 * Maps a project search response: a root object, named by the serialized key
 * ProjectSnBApplicationResponse, holds a results list of ResultData (one per project) along with a
 * count and other integers. A ResultData can also be built from a project list item, and it can be
 * written to and rebuilt from an Android Parcel. Its Info price bands are Parcelable too, while
 * Detail rows are plain mapped data. Gson annotations name each JSON key, and @Expose marks the
 * fields that are included when the Gson instance is set to exclude unmarked fields. The parcel
 * form covers only part of the fields, so info, location and reraRegistration do not survive a
 * parcel round trip.
 */
package com.lannevel.parser;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.lannevel.models.MetaData;
import com.lannevel.parser.nitro.ProjectListResponse;
import com.lannevel.responses.FetchAdResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SrpProjectListingSearchResponse {

    /**
     * The JSON key starts with a capital P while the field does not. The annotation links the two,
     * so changing its string changes which key is read.
     */
    @Expose
    @SerializedName("ProjectSnBApplicationResponse")
    private ProjectSnBApplicationResponse projectSnBApplicationResponse;

    /**
     * Null when the root key is missing, so callers must check it before reaching the results.
     */
    public ProjectSnBApplicationResponse getProjectSnBApplicationResponse() {
        return projectSnBApplicationResponse;
    }

    /**
     * Wrapper holding the project results list and its counts.
     */
    public static class ProjectSnBApplicationResponse {


        public Integer total;
        @Expose
        @SerializedName("results")
        private ArrayList<ResultData> results;
        private MetaData metaData;
        private Integer inFocus;
        private Integer freeFrom;
        private Integer inFocusFrom;

        /**
         * The public no-argument constructor gives the mapper a way to create the object before it
         * sets the fields.
         */
        public ProjectSnBApplicationResponse() { }

        /**
         * Null when the response had no results entry, because the field starts unset.
         */
        public ArrayList<ResultData> getResults() { return results; }
    }

    /**
     * One project in the search results. Each field is mapped from the JSON key in its annotation.
     * An instance can also be created from a project list item or rebuilt from a Parcel.
     */
    public static class ResultData implements Parcelable {

        /**
         * Price bands per sub-type. They are not written to the parcel, so a ResultData rebuilt by
         * CREATOR has a null info, whereas the project list constructor sets an empty list.
         */
        @Expose
        @SerializedName("info")
        private List<Info> info;
        @Expose
        @SerializedName("location")
        private FetchAdResponse.Data.Location location;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("status")
        private String status;
        /**
         * Coordinates arrive as strings and are stored unparsed. Callers that turn them into
         * numbers must handle null, because parsing a null string throws.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        /**
         * Held as an int. Gson throws on a number outside int range or with a fractional part,
         * which fails the parse of the whole response, and a missing key leaves 0.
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
        /**
         * The area bounds are bare ints; the unit comes separately in areaUnit, so the numbers
         * carry no unit by themselves.
         */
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
        /**
         * Text, unlike the int area bounds. The project list constructor fills it from
         * item.getArea().
         */
        @Expose
        @SerializedName("area")
        private String area;
        /**
         * Dates are kept as the raw strings from the JSON, with no parsing or format applied here.
         */
        @Expose
        @SerializedName("launch_date")
        private String launchDate;
        @Expose
        @SerializedName("completion_date")
        private String completionDate;
        /**
         * The identifier is a string. The project list constructor fills it from getPropertyId, so
         * converted items and search results both carry their id in this field.
         */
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
         * An int, unlike the other cf identifiers, which are strings. A missing key leaves 0.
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
     * Public and mapped from JSON, but not part of the parcel form, so it is null after a parcel
     * round trip.
     */
    @Expose
        @SerializedName("reraRegistration")
        public String reraRegistration;

    /**
     * Rebuilds ResultData from a Parcel through the Parcel constructor; arrays come back with null
     * slots.
     */
    public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
            @Override
            public ResultData createFromParcel(Parcel in) {
                return new ResultData(in);
            }

            @Override
            public ResultData[] newArray(int size) {
                return new ResultData[size];
            }
        };

        /** A project of the older project list (a shortlisted or mapped one), with what the project card shows of it. */
        public ResultData(ProjectListResponse.ProjectListItem item) {
            // The list item's property id becomes cfId, so a converted item can be looked up
            // through getCfId like a search result.
            setCfId(item.getPropertyId());
            setName(item.getName());
            setArea(item.getArea());
            setBuilderName(item.getBuilderName());
            // Prices are copied as the list item gives them. Fields not set in this constructor
            // keep Java defaults: 0 for ints such as minimumArea, and null for strings such as
            // type, status and the coordinates.
            setMinimumPrice(item.getProjectMinPrice());
            setMaximumPrice(item.getProjectMaxPrice());
            // The value from getAptImageFull becomes cfImageUrl, which getCfImageUrl returns.
            setCfImageUrl(item.getAptImageFull());
            // An empty list, not null, so a loop over getInfo() on a converted item runs zero
            // times instead of throwing NullPointerException.
            setInfo(new ArrayList<Info>());
        }

        /**
         * Reads 30 values in the order writeToParcel writes them. A change on either side must be
         * made at the same position on the other, or later fields read shifted data. info,
         * location and reraRegistration are not read and stay null.
         */
        public ResultData(Parcel in) {
            name = in.readString();
            type = in.readString();
            status = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            minimumPrice = in.readInt();
            maximumPrice = in.readInt();
            minimumArea = in.readInt();
            maximumArea = in.readInt();
            areaUnit = in.readString();
            builderName = in.readString();
            category = in.readString();
            area = in.readString();
            launchDate = in.readString();
            completionDate = in.readString();
            cfId = in.readString();
            cfLocalityId = in.readString();
            cfBuilderId = in.readString();
            cfProjectName = in.readString();
            cfProjectUrl = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Price band for one sub-type within a project. Its parcel form holds subType and the four
         * prices only, so details is null after a parcel round trip. ResultData's own parcel form
         * does not include its Info list at all.
         */
        public static class Info implements Parcelable {
            @Expose
            @SerializedName("subType")
            public String subType;
            /**
             * The sale and rent bounds are ints, and a missing key leaves 0, which cannot be told
             * apart from a real zero.
             */
            @Expose
            @SerializedName("minSalePrice")
            public int minSalePrice;
            @Expose
            @SerializedName("maxSalePrice")
            public int maxSalePrice;
            @Expose
            @SerializedName("minRentPrice")
            public int minRentPrice;
            @Expose
            @SerializedName("maxRentPrice")
            public int maxRentPrice;
            @Expose
            @SerializedName("details")
            public List<Detail> details;

            /**
             * Reads subType and then the four prices, in the same order and types as
             * writeToParcel.
             */
            public Info(Parcel in) {
                subType = in.readString();
                minSalePrice = in.readInt();
                maxSalePrice = in.readInt();
                minRentPrice = in.readInt();
                maxRentPrice = in.readInt();
            }
            @Override
            public void writeToParcel(@NonNull Parcel parcel, int i) {
                parcel.writeString(subType);
                parcel.writeInt(minSalePrice);
                parcel.writeInt(maxSalePrice);
                parcel.writeInt(minRentPrice);
                parcel.writeInt(maxRentPrice);
            }

            /**
             * Creator that Android uses to rebuild Info objects and arrays from a Parcel.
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
        }


        /**
         * One mapped row inside an Info. Only bhk is public; the other fields have no accessors in
         * this class, so they can only be read reflectively.
         */
        public static class Detail {
            @Expose
            @SerializedName("type")
            private String type;
            @Expose
            @SerializedName("subType")
            private String subType;
            @Expose
            @SerializedName("bhk")
            public String bhk;
            @Expose
            @SerializedName("adsCount")
            private int adsCount;
            @Expose
            @SerializedName("areaUnit")
            private String areaUnit;
            @Expose
            @SerializedName("minArea")
            private int minArea;
            @Expose
            @SerializedName("maxArea")
            private int maxArea;
            /**
             * Carpet area bounds are kept apart from minArea and maxArea, and each is 0 when its
             * key is missing.
             */
            @Expose
            @SerializedName("minCarpetArea")
            private int minCarpetArea;
            @Expose
            @SerializedName("maxCarpetArea")
            private int maxCarpetArea;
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
        }


        /**
         * Getters return fields as stored and apply no defaults: object fields are null when the
         * JSON lacked the key, and int fields are 0.
         */
        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getMinimumPrice() {
            return minimumPrice;
        }

        public int getMaximumPrice() {
            return maximumPrice;
        }

        public int getMinimumArea() {
            return minimumArea;
        }

        public int getMaximumArea() {
            return maximumArea;
        }

        public String getBuilderName() {
            return builderName;
        }

        /**
         * Null after a parcel round trip or when the key is missing; empty after the project list
         * constructor.
         */
        public List<Info> getInfo() {
            return info;
        }

        public String getCategory() {
            return category;
        }

        public String getLaunchDate() {
            return launchDate;
        }

        public String getCompletionDate() {
            return completionDate;
        }

        public String getArea() {
            return area;
        }

        public String getCfId() {
            return cfId;
        }

        public String getCfBuilderId() {
            return cfBuilderId;
        }

        public String getCfLocalityId() {
            return cfLocalityId;
        }

        public String getCfProjectName() {
            return cfProjectName;
        }

        public String getCfProjectUrl() {
            return cfProjectUrl;
        }

        public int getCfCityId() {
            return cfCityId;
        }

        public String getCfLocalityName() {
            return cfLocalityName;
        }

        public String getCfCityName() {
            return cfCityName;
        }

        public String getCfImageUrl() {
            return cfImageUrl;
        }

        public String getDescriptionCf() {
            return descriptionCf;
        }

        public String getCfAddress() {
            return cfAddress;
        }

        public String getCfOffers() {
            return cfOffers;
        }

        public String getCfAreaPublicId() {
            return cfAreaPublicId;
        }

        public String getCfRegionId() {
            return cfRegionId;
        }

        public String getCfZoneId() {
            return cfZoneId;
        }

        public String getAreaUnit() {
            return areaUnit;
        }

        /**
         * Not parcelled, so this is null on a rebuilt instance unless setLocation is called
         * afterwards.
         */
        public FetchAdResponse.Data.Location getLocation() {
            return location;
        }

        /**
         * Each setter overwrites one field with no checks. The project list constructor builds an
         * instance through these.
         */
        public void setLocation(FetchAdResponse.Data.Location location) {
            this.location = location;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMinimumPrice(int minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        public void setMaximumPrice(int maximumPrice) {
            this.maximumPrice = maximumPrice;
        }

        public void setMinimumArea(int minimumArea) {
            this.minimumArea = minimumArea;
        }

        public void setMaximumArea(int maximumArea) {
            this.maximumArea = maximumArea;
        }

        public void setAreaUnit(String areaUnit) {
            this.areaUnit = areaUnit;
        }

        public void setBuilderName(String builderName) {
            this.builderName = builderName;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show through
         * getInfo.
         */
        public void setInfo(List<Info> info) {
            this.info = info;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setLaunchDate(String launchDate) {
            this.launchDate = launchDate;
        }

        public void setCompletionDate(String completionDate) {
            this.completionDate = completionDate;
        }

        public void setCfId(String cfId) {
            this.cfId = cfId;
        }

        public void setCfBuilderId(String cfBuilderId) {
            this.cfBuilderId = cfBuilderId;
        }

        public void setCfLocalityId(String cfLocalityId) {
            this.cfLocalityId = cfLocalityId;
        }

        public void setCfProjectName(String cfProjectName) {
            this.cfProjectName = cfProjectName;
        }

        public void setCfProjectUrl(String cfProjectUrl) {
            this.cfProjectUrl = cfProjectUrl;
        }

        public void setCfCityId(int cfCityId) {
            this.cfCityId = cfCityId;
        }

        public void setCfLocalityName(String cfLocalityName) {
            this.cfLocalityName = cfLocalityName;
        }

        public void setCfCityName(String cfCityName) {
            this.cfCityName = cfCityName;
        }

        public void setCfImageUrl(String cfImageUrl) {
            this.cfImageUrl = cfImageUrl;
        }

        public void setDescriptionCf(String descriptionCf) {
            this.descriptionCf = descriptionCf;
        }

        public void setCfAddress(String cfAddress) {
            this.cfAddress = cfAddress;
        }

        public void setCfOffers(String cfOffers) {
            this.cfOffers = cfOffers;
        }

        public void setCfAreaPublicId(String cfAreaPublicId) {
            this.cfAreaPublicId = cfAreaPublicId;
        }

        public void setCfRegionId(String cfRegionId) {
            this.cfRegionId = cfRegionId;
        }

        public void setCfZoneId(String cfZoneId) {
            this.cfZoneId = cfZoneId;
        }


    }
}
