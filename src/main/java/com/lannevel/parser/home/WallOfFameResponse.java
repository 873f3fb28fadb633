/*
 * Gson model for a wall-of-fame reply, laid out like the sponsored-projects model: status, a data
 * block with total_count and results, and Parcelable result entries. Several fields are renamed
 * from their JSON keys: redirect_url becomes publicURL, povp_id becomes projectId, area becomes
 * locality and property_type becomes propertyTypes. WallOfFameData also offers single-result
 * access, reading the first entry or replacing the whole list with one entry. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.lannevel.parser.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WallOfFameResponse {

    @SerializedName("data")
    private WallOfFameData data;

    private String status;

    public WallOfFameData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class WallOfFameData {

        @SerializedName("total_count")
        private int totalCount;

        /**
         * Set to an empty list by the implicit constructor, so it stays empty when "results" is
         * absent.
         */
        @SerializedName("results")
        private List<WallOfFameResult> results = new ArrayList<WallOfFameResult>();

        public int getTotalCount() {
            return totalCount;
        }

        public List<WallOfFameResult> getWallOfFameResults() {
            return results;
        }
        
        /**
         * Returns the first result, or null when the list is null or empty; for three results it
         * returns index 0.
         */
        public WallOfFameResult getWallOfFameResult(){
        	if(results !=  null && results.size() > 0)
        	    return this.results.get(0);
        	else return null;
        }
        
        /**
         * Replaces the list with a new one-element list, dropping any earlier results. A null
         * argument leaves a list holding one null, so getWallOfFameResult then returns null.
         */
        public void setWallOfFameResult(WallOfFameResult result){
        	this.results = new ArrayList<WallOfFameResult>();
        	this.results.add(result);
        }
    }

    /**
     * Has no no-arg constructor, so Gson creates it without field initializers. propertyTypes is
     * null when "property_type" is missing, which the parcel's null flag handles.
     */
    public static class WallOfFameResult implements Parcelable{
        /**
         * Android uses CREATOR to rebuild instances from a Parcel or to allocate arrays of them.
         */
        public static final Parcelable.Creator<WallOfFameResult> CREATOR = new Parcelable.Creator<WallOfFameResult>() {
            public WallOfFameResult createFromParcel(Parcel source) {
                return new WallOfFameResult(source);
            }

            public WallOfFameResult[] newArray(int size) {
                return new WallOfFameResult[size];
            }
        };

        @SerializedName("ad_id")
        private String adId;

        @SerializedName("image_url")
        private String imageURL;

        /**
         * The JSON redirect_url is stored under the publicURL name.
         */
        @SerializedName("redirect_url")
        private String publicURL;

        @SerializedName("custom_text")
        private String customText;

        @SerializedName("virtual_number")
        private String virtualNumber;

        @SerializedName("min_price")
        private String minPrice;

        @SerializedName("max_price")
        private String maxPrice;

        private String bhk;

        @SerializedName("property_type")
        private List<String> propertyTypes = new ArrayList<String>();

        /**
         * The JSON povp_id is exposed as the project ID.
         */
        @SerializedName("povp_id")
        private String projectId;

        @SerializedName("project_name")
        private String projectName;

        /**
         * The JSON "area" value is exposed as locality.
         */
        @SerializedName("area")
        private String locality;

        private String city;

        public String getAdId() {
            return adId;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getPublicURL() {
            return publicURL;
        }

        public String getCustomText() {
            return customText;
        }

        public String getVirtualNumber() {
            return virtualNumber;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public String getBhk() {
            return bhk;
        }

        public List<String> getPropertyTypes() {
            return propertyTypes;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getLocality() {
            return locality;
        }

        public String getCity() {
            return city;
        }

        /**
         * Zero because no file descriptors are written.
         */
        public int describeContents() {
            return 0;
        }


        /**
         * Reads in writeToParcel's order: eight strings (with customText and virtualNumber in
         * third and fourth place after the URLs), the list flag and optional list, then four
         * strings.
         */
        protected WallOfFameResult(Parcel in) {
            this.adId = in.readString();
            this.imageURL = in.readString();
            this.publicURL = in.readString();
            this.customText = in.readString();
            this.virtualNumber = in.readString();
            this.minPrice = in.readString();
            this.maxPrice = in.readString();
            this.bhk = in.readString();

            // Byte 1 means a list follows; byte 0 restores null rather than an empty list.
            if (in.readByte() == 0x01) {
                this.propertyTypes = new ArrayList<String>();
                in.readList(this.propertyTypes, String.class.getClassLoader());
            } else {
                this.propertyTypes = null;
            }
            this.projectId = in.readString();
            this.projectName = in.readString();
            this.locality = in.readString();
            this.city = in.readString();
        }

        /**
         * Field order here is the parcel format; any change must be mirrored in the Parcel
         * constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adId);
            dest.writeString(this.imageURL);
            dest.writeString(this.publicURL);
            dest.writeString(this.customText);
            dest.writeString(this.virtualNumber);
            dest.writeString(this.minPrice);
            dest.writeString(this.maxPrice);
            dest.writeString(this.bhk);
            if (this.propertyTypes == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(this.propertyTypes);
            }
            dest.writeString(this.projectId);
            dest.writeString(this.projectName);
            dest.writeString(this.locality);
            dest.writeString(this.city);
        }
    }
}
