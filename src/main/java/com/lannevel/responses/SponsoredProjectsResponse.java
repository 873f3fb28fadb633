/*
 * Gson maps a JSON reply into this tree. The root holds a CityFeaturedApplicationResponse wrapper,
 * whose data carries a dataList array of sponsored project entries, plus a metaData object with a
 * request id. Callers walk down through the getters. SponsoredProjectsData offers both the whole
 * list and a first-entry shortcut. Each SponsoredProjectsResult is Parcelable, so one entry can be
 * passed between Android components; its Parcel constructor and writeToParcel must keep one field
 * order.
 */
package com.lannevel.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SponsoredProjectsResponse {

    @SerializedName("CityFeaturedApplicationResponse")
    @Expose
    private SponsoredProjectsApplicationResponse sponsoredProjectsApplicationResponse;

    public SponsoredProjectsApplicationResponse getSponsoredProjectsApplicationResponse() {
        return sponsoredProjectsApplicationResponse;
    }

    public static class SponsoredProjectsApplicationResponse{

        @SerializedName("data")
        @Expose
        private SponsoredProjectsData data;

        private MetaData metaData;

        public SponsoredProjectsData getData() {
            return data;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setData(SponsoredProjectsData data) {
            this.data = data;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public static class SponsoredProjectsData{
            @SerializedName("dataList")
            private List<SponsoredProjectsResult> results = new ArrayList<>();

            /**
             * Returns the first entry, or null when the list is null or empty. Later entries are
             * ignored here; callers that need them all use getSponsoredProjectsResults.
             */
            public SponsoredProjectsResult getSponsoredProjectsResult(){
                if (results != null && results.size() > 0){
                    return results.get(0);
                }else{
                    return null;
                }
            }

            /**
             * Replaces the list with a new one holding only this entry and drops the earlier
             * results. A null argument gives a list of size 1 whose first entry is null.
             */
            public void setSponsoredProjectsResult(SponsoredProjectsResult sponsoredProjectsResult){
                results = new ArrayList<>();
                results.add(sponsoredProjectsResult);
            }

            public List<SponsoredProjectsResult> getSponsoredProjectsResults(){
                return results;
            }
            public static class SponsoredProjectsResult implements Parcelable {
                @SerializedName("ad_id")
                private String adId;
                @SerializedName("image_url")
                private String imageURL;
                @SerializedName("public_url")
                private String publicURL;
                @SerializedName("marketed_by")
                private String marketedBy;
                @SerializedName("min_price")
                private String minPrice;
                @SerializedName("max_price")
                private String maxPrice;
                private String unitDetails;
                @SerializedName("project_id")
                private String projectId;
                @SerializedName("project_name")
                private String projectName;
                @SerializedName("builder_name")
                private String builderName;
                private String locality;
                private String city;

                /**
                 * Reads the twelve strings in exactly the order writeToParcel writes them. Parcel
                 * strings carry no keys, so reordering or adding a field in only one of the two
                 * methods shifts every later value into the wrong field.
                 */
                public SponsoredProjectsResult(Parcel parcel) {
                    this.adId = parcel.readString();
                    this.imageURL = parcel.readString();
                    this.publicURL = parcel.readString();
                    this.marketedBy = parcel.readString();
                    this.minPrice = parcel.readString();
                    this.maxPrice = parcel.readString();
                    this.unitDetails = parcel.readString();
                    this.projectId = parcel.readString();
                    this.projectName = parcel.readString();
                    this.builderName = parcel.readString();
                    this.locality = parcel.readString();
                    this.city = parcel.readString();
                }

                /**
                 * Parcelable requires this static CREATOR. Android calls createFromParcel to
                 * rebuild an entry and newArray to size a typed array.
                 */
                public static final Creator<SponsoredProjectsResult> CREATOR = new Creator<SponsoredProjectsResult>() {
                    @Override
                    public SponsoredProjectsResult createFromParcel(Parcel in) {
                        return new SponsoredProjectsResult(in);
                    }

                    @Override
                    public SponsoredProjectsResult[] newArray(int size) {
                        return new SponsoredProjectsResult[size];
                    }
                };
                /**
                 * Returns 0 because the entry holds only strings and no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * A null field survives the round trip, since writeString and readString both
                 * handle null.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.adId);
                    dest.writeString(this.imageURL);
                    dest.writeString(this.publicURL);
                    dest.writeString(this.marketedBy);
                    dest.writeString(this.minPrice);
                    dest.writeString(this.maxPrice);
                    dest.writeString(this.unitDetails);
                    dest.writeString(this.projectId);
                    dest.writeString(this.projectName);
                    dest.writeString(this.builderName);
                    dest.writeString(this.locality);
                    dest.writeString(this.city);
                }


                public String getAdId() {
                    return adId;
                }

                public String getBuilderName() {
                    return builderName;
                }

                public String getCity() {
                    return city;
                }

                public String getImageURL() {
                    return imageURL;
                }

                public String getLocality() {
                    return locality;
                }

                public String getMarketedBy() {
                    return marketedBy;
                }

                public String getMaxPrice() {
                    return maxPrice;
                }

                public String getMinPrice() {
                    return minPrice;
                }

                public String getProjectId() {
                    return projectId;
                }

                public String getProjectName() {
                    return projectName;
                }

                public String getPublicURL() {
                    return publicURL;
                }

                public String getUnitDetails() {
                    return unitDetails;
                }

                /**
                 * The only setter on an entry, so the image address can be replaced after parsing
                 * while every other field stays as received.
                 */
                public void setImageURL(String imageURL) {
                    this.imageURL = imageURL;
                }
            }
        }

        public static class MetaData{
            private String requestId;

            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }
        }
    }

}
