/*
 * Gson model for a project-suggestion reply. A status code and message sit beside a data list in
 * which each Datum describes one project (location, builder, price range, amenities) and owns a
 * list of Unit entries with per-unit sizes, prices and media links. Data flows from JSON into the
 * getters, while the Datum setters and setData let code reshape a result after parsing. Most
 * numeric-looking values arrive as strings and a few counts and prices are ints, so callers must
 * parse the strings themselves.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectSuggestResponse {

    /**
     * Status of the whole reply, separate from any per-project flag; it reads 0 if the key is
     * missing, since an int cannot be null.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    /**
     * Returns the list itself, so adding or removing entries changes this response's contents.
     */
    public List<Datum> getData() {
        return data;

    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be constructed without an outer ProjectSuggestResponse.
     */
    public static class Datum {

        /**
         * cityId, like id, is text even when it holds digits, so compare it with equals rather
         * than ==.
         */
        @SerializedName("cityId")
        @Expose
        private String cityId;
        @SerializedName("area")
        @Expose
        private String area;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Coordinates are strings; a map needs Double.parseDouble on each one, which throws on
         * null or non-numeric text.
         */
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("builderName")
        @Expose
        private String builderName;
        @SerializedName("cityName")
        @Expose
        private String cityName;
        /**
         * Project price bounds are ints, unlike the Unit prices, which are strings. A JSON value
         * above Integer.MAX_VALUE (2,147,483,647) or one with a fraction makes parsing of the
         * whole reply fail.
         */
        @SerializedName("maximumPrice")
        @Expose
        private int maximumPrice;
        @SerializedName("minimumPrice")
        @Expose
        private int minimumPrice;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("street")
        @Expose
        private String street;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Null when absent. Each Unit is a non-static inner class of ProjectSuggestResponse, not
         * of Datum.
         */
        @SerializedName("units")
        @Expose
        private List<Unit> units = null;
        @SerializedName("amenities")
        @Expose
        private List<String> amenities = null;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * companyId is an int while the other ids are strings; it reads 0 when missing.
         */
        @SerializedName("companyId")
        @Expose
        private int companyId;

        public List<String> getAmenities() {
            return amenities;
        }

        public String getArea() {
            return area;
        }

        public String getBuilderName() {
            return builderName;
        }

        public String getCategory() {
            return category;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getMaximumPrice() {
            return maximumPrice;
        }

        public int getMinimumPrice() {
            return minimumPrice;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getStreet() {
            return street;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the live list; no copy is made.
         */
        public List<Unit> getUnits() {
            return units;
        }

        /**
         * Setters replace values without checks, so null or empty input is stored as given.
         */
        public void setAmenities(List<String> amenities) {
            this.amenities = amenities;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBuilderName(String builderName) {
            this.builderName = builderName;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMaximumPrice(int maximumPrice) {
            this.maximumPrice = maximumPrice;
        }

        public void setMinimumPrice(int minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnits(List<Unit> units) {
            this.units = units;
        }


    }

    /**
     * Inner class of ProjectSuggestResponse with getters only, so its values come solely from
     * JSON.
     */
    public class Unit {

        @SerializedName("areaUnit")
        @Expose
        private String areaUnit;
        @SerializedName("plotArea")
        @Expose
        private String plotArea;
        @SerializedName("balconies")
        @Expose
        private String balconies;
        @SerializedName("bedRooms")
        @Expose
        private String bedRooms;
        @SerializedName("bathRooms")
        @Expose
        private String bathRooms;
        /**
         * Sale and rental bounds are strings, so comparing two units needs numeric parsing first;
         * compared as text, "9000000" sorts below "950000".
         */
        @SerializedName("maxSalePrice")
        @Expose
        private String maxSalePrice;
        @SerializedName("minRentalPrice")
        @Expose
        private String minRentalPrice;
        @SerializedName("minSalePrice")
        @Expose
        private String minSalePrice;
        @SerializedName("carpetArea")
        @Expose
        private String carpetArea;
        @SerializedName("bspPrice")
        @Expose
        private String bspPrice;
        @SerializedName("subType")
        @Expose
        private String subType;
        /**
         * superArea is an int while carpetArea and plotArea are strings, so the three sizes must
         * be read differently.
         */
        @SerializedName("superArea")
        @Expose
        private int superArea;
        /**
         * Stored as an int flag rather than a boolean; it reads 0 when the key is absent.
         */
        @SerializedName("isAvailable")
        @Expose
        private int isAvailable;
        /**
         * List of image strings; null when the key is missing.
         */
        @SerializedName("floorPlanImage")
        @Expose
        private List<String> floorPlanImage = null;
        @SerializedName("floorPlansCf")
        @Expose
        private String floorPlansCf;
        @SerializedName("virtualTourLink")
        @Expose
        private String virtualTourLink;
        @SerializedName("maxRantalPrice")
        @Expose
        private String maxRantalPrice;
        @SerializedName("emodelLink")
        @Expose
        private String emodelLink;
        @SerializedName("cfUnitId")
        @Expose
        private String cfUnitId;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("source")
        @Expose
        private String source;
        /**
         * price and id are ints that read 0 when missing, so a 0 does not distinguish a missing
         * key from a real zero.
         */
        @SerializedName("price")
        @Expose
        private int price;
        @SerializedName("id")
        @Expose
        private int id;

        public String getAreaUnit() {
            return areaUnit;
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

        public String getBspPrice() {
            return bspPrice;
        }

        public String getCarpetArea() {
            return carpetArea;
        }

        public String getCfUnitId() {
            return cfUnitId;
        }

        public String getEmodelLink() {
            return emodelLink;
        }

        public List<String> getFloorPlanImage() {
            return floorPlanImage;
        }

        public String getFloorPlansCf() {
            return floorPlansCf;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the raw int, leaving callers to decide which values count as available.
         */
        public int getIsAvailable() {
            return isAvailable;
        }

        public String getMaxRantalPrice() {
            return maxRantalPrice;
        }

        public String getMaxSalePrice() {
            return maxSalePrice;
        }

        public String getMinRentalPrice() {
            return minRentalPrice;
        }

        public String getMinSalePrice() {
            return minSalePrice;
        }

        public String getPlotArea() {
            return plotArea;
        }

        public int getPrice() {
            return price;
        }

        public String getSource() {
            return source;
        }

        public String getSubType() {
            return subType;
        }

        public int getSuperArea() {
            return superArea;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the link text unchanged, which may be null.
         */
        public String getVirtualTourLink() {
            return virtualTourLink;
        }

    }

}
