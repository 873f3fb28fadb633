/*
 * Gson model for a sponsored-projects reply: a status string plus a data block holding total_count
 * and a results list. @SerializedName maps the JSON keys to fields, and unannotated fields
 * (status, bhk, locality, city) use their own names as keys. Each result is Parcelable so it can
 * travel in Intents or Bundles. writeToParcel and the Parcel constructor must read and write
 * exactly the same fields in the same order, or every later field shifts.
 */
package com.lannevel.parser.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SponsoredProjectsResponse {

    @SerializedName("data")
    private SponsoredProjectsData data;

    private String status;

    public SponsoredProjectsData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Has an implicit no-arg constructor, so Gson runs its field initializers before filling it.
     */
    public static class SponsoredProjectsData {

        @SerializedName("total_count")
        private int totalCount;

        /**
         * Starts empty, so an absent "results" key leaves an empty list rather than null.
         */
        @SerializedName("results")
        private List<SponsoredProjectsResult> results = new ArrayList<SponsoredProjectsResult>();

        public int getTotalCount() {
            return totalCount;
        }

        public List<SponsoredProjectsResult> getSponsoredProjectsResults() {
            return results;
        }
    }

    /**
     * Has no no-arg constructor, so Gson creates it without running field initializers.
     * propertyTypes is then null when "type" is missing, which the null flag in the parcel format
     * allows for.
     */
    public static class SponsoredProjectsResult implements Parcelable {
        /**
         * Android uses CREATOR to rebuild instances; both methods delegate to the Parcel
         * constructor or plain array allocation.
         */
        public static final Parcelable.Creator<SponsoredProjectsResult> CREATOR = new Parcelable.Creator<SponsoredProjectsResult>() {
            public SponsoredProjectsResult createFromParcel(Parcel source) {
                return new SponsoredProjectsResult(source);
            }

            public SponsoredProjectsResult[] newArray(int size) {
                return new SponsoredProjectsResult[size];
            }
        };

        @SerializedName("ad_id")
        private String adId;

        @SerializedName("image_url")
        private String imageURL;

        @SerializedName("public_url")
        private String publicURL;

        @SerializedName("marketed_by")
        private String marketedBy;

        @SerializedName("broker_id")
        private String brokerId;

        @SerializedName("min_price")
        private String minPrice;

        @SerializedName("max_price")
        private String maxPrice;

        private String bhk;

        /**
         * JSON key "type" is a list of strings, exposed as propertyTypes.
         */
        @SerializedName("type")
        private List<String> propertyTypes = new ArrayList<String>();

        @SerializedName("project_id")
        private String projectId;

        @SerializedName("project_name")
        private String projectName;

        @SerializedName("builder_name")
        private String builderName;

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

        public String getMarketedBy() {
            return marketedBy;
        }

        public String getBrokerId() {
            return brokerId;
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

        public String getBuilderName() {
            return builderName;
        }

        public String getLocality() {
            return locality;
        }

        public String getCity() {
            return city;
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        public int describeContents() {
            return 0;
        }


        /**
         * Reads the fields in the order writeToParcel wrote them: eight strings, the list flag and
         * optional list, then five strings.
         */
        protected SponsoredProjectsResult(Parcel in) {
            this.adId = in.readString();
            this.imageURL = in.readString();
            this.publicURL = in.readString();
            this.marketedBy = in.readString();
            this.brokerId = in.readString();
            this.minPrice = in.readString();
            this.maxPrice = in.readString();
            this.bhk = in.readString();

            // Flag byte 1 means a list follows and 0 means the field was null. This keeps null
            // apart from an empty list across the round trip.
            if (in.readByte() == 0x01) {
                this.propertyTypes = new ArrayList<String>();
                in.readList(this.propertyTypes, String.class.getClassLoader());
            } else {
                this.propertyTypes = null;
            }
            this.projectId = in.readString();
            this.projectName = in.readString();
            this.builderName = in.readString();
            this.locality = in.readString();
            this.city = in.readString();
        }

        /**
         * Any field added here must be read at the same position in the Parcel constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adId);
            dest.writeString(this.imageURL);
            dest.writeString(this.publicURL);
            dest.writeString(this.marketedBy);
            dest.writeString(this.brokerId);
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
            dest.writeString(this.builderName);
            dest.writeString(this.locality);
            dest.writeString(this.city);
        }
    }
}
