/*
 * Carries one place's identity, address, locality and map position, plus amenity names and an
 * attached suggestion record, as a mutable bean filled through constructors or setters. Five
 * string fields are tagged with ApiField key names. The geocode key names getGeoCode, which
 * renders geoLocation as text. The nested Datum mirrors a JSON object through Gson SerializedName
 * tags, and it is a different type from the ProjectSuggestResponse.Datum held in data.
 */
package com.lannevel.components.types;

import com.lannevel.annotations.ApiField;
import com.lannevel.responses.ProjectSuggestResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocationDetail {

    /**
     * Non-static inner class, so each instance is tied to an enclosing LocationDetail; it has
     * getters only, with no setters or constructor, so only reflective deserialization can fill
     * its fields.
     */
    public class Datum {

        @SerializedName("area")
        @Expose
        private String area;
        @SerializedName("builderName")
        @Expose
        private String builderName;
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("cityId")
        @Expose
        private String cityId;
        @SerializedName("cityName")
        @Expose
        private String cityName;
        /**
         * Numeric fields read as 0 when the JSON omits them.
         */
        @SerializedName("companyId")
        @Expose
        private int companyId;
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Coordinates stay as strings here; a caller must parse them before building a LatLng.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("maximumPrice")
        @Expose
        private int maximumPrice;
        @SerializedName("minimumPrice")
        @Expose
        private int minimumPrice;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("street")
        @Expose
        private String street;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Both lists stay null rather than empty when the JSON lacks the key.
         */
        @SerializedName("units")
        @Expose
        private List<ProjectSuggestResponse.Unit> units = null;
        @SerializedName("amenities")
        @Expose
        private List<String> amenities = null;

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

        public List<ProjectSuggestResponse.Unit> getUnits() {
            return units;
        }
    }

    @ApiField(keyName = "property_id")
    private String propertyID;
    @ApiField(keyName = "property_name", trim = true)
    private String propertyName;
    @ApiField(keyName = "area_id")
    private String areaID;
    @ApiField(keyName = "property_address", trim = true)
    private String address;
    @ApiField(keyName = "area", trim = true)
    private String locality;

    /**
     * functionName names getGeoCode below, the method that turns this value into text.
     */
    @ApiField(functionName = "getGeoCode", keyName = "geocode")
    private LatLng geoLocation;
    /**
     * False by default; only setMapScrolled changes it.
     */
    private boolean mapScrolled;

    /**
     * Starts as an empty list, but setAmenities may replace it with null; getAmenities returns
     * this same list, so edits made by a caller change this object.
     */
    private List<String> amenities = new ArrayList<>();
    /**
     * A ProjectSuggestResponse.Datum, not the nested Datum above; null until setData.
     */
    private ProjectSuggestResponse.Datum data = null;


    public LocationDetail() {

    }

    /**
     * Returns "(lat,lng)" built from geoLocation, e.g. LatLng(12.5, 77.25) gives "(12.5,77.25)";
     * returns null when no location is set.
     */
    private String getGeoCode() {
        if (geoLocation != null) {
            return "(" + geoLocation.latitude + "," + geoLocation.longitude + ")";
        }
        return null;
    }

    /**
     * Parameter order puts locality fourth and address fifth, so swapping them at a call site
     * silently swaps the fields; geoLocation stays null.
     */
    public LocationDetail(String propertyID, String propertyName, String areaID, String locality, String address) {
        this.propertyID = propertyID;
        this.propertyName = propertyName;
        this.areaID = areaID;
        this.address = address;
        this.locality = locality;
    }

    /**
     * Leaves IDs, name and locality null.
     */
    public LocationDetail(LatLng geoLocation, String address) {
        this.geoLocation = geoLocation;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getAmenities() {
        return amenities;
    }

    public String getAreaID() {
        return areaID;
    }

    public ProjectSuggestResponse.Datum getData() {
        return data;
    }

    public LatLng getGeoLocation() {
        return geoLocation;
    }

    public String getLocality() {
        return locality;
    }

    public String getPropertyID() {
        return propertyID;
    }

    public String getPropertyName() {
        return propertyName;
    }


    public boolean isMapScrolled() {
        return mapScrolled;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmenities(List<String> amenities) {
        this.amenities = amenities;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setData(ProjectSuggestResponse.Datum data) {
        this.data = data;
    }

    public void setGeoLocation(LatLng geoLocation) {
        this.geoLocation = geoLocation;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMapScrolled(boolean mapScrolled) {
        this.mapScrolled = mapScrolled;
    }

    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Prints only geoLocation, address and locality; IDs, name, amenities and data are left out.
     */
    @Override
    public String toString() {
        return "LocationDetail{" +
                ", geoLocation=" + geoLocation +
                ", address='" + address + '\'' +
                ", locality='" + locality + '\'' +
                '}';
    }
}
