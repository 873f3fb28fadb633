/*
 * Gson model for a wall-of-fame reply: the outer object holds the application response under the
 * key "WallOfFameApplicatonResponse", that response holds a data object, and the data object's
 * "dataList" array becomes a list of WallOfFameResult items. Each result is also Parcelable, so it
 * can be put into an Intent or Bundle and rebuilt on the other side through CREATOR and the parcel
 * constructor. The getters return the parsed fields unchanged, so every field, price included, is
 * a raw String and may be null when the JSON omits it.
 */
package com.lannevel.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WallOfFameResponse {

    @Expose
    @SerializedName("WallOfFameApplicatonResponse")
    private WallOfFameApplicationResponse wallOfFameApplicationResponse;

    public WallOfFameApplicationResponse getWallOfFameApplicationResponse() {
        return this.wallOfFameApplicationResponse;
    }

    public static class WallOfFameApplicationResponse {

        /**
         * Carries no annotations and is reached here only through its setter and getter;
         * getMetaData returns null unless something has set it.
         */
        private MetaData metaData;
        @Expose
        @SerializedName("data")
        private WallOfFameData data;

        public WallOfFameData getData() {
            return this.data;
        }

        public MetaData getMetaData() {
            return this.metaData;
        }

        public void setData(WallOfFameData wallOfFameData) {
            this.data = wallOfFameData;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public static class MetaData {

            private String requestId;

            public String getRequestId() {
                return this.requestId;
            }

            public void setRequestId(String str) {
                this.requestId = str;
            }
        }

        public static class WallOfFameResult implements Parcelable {

            /**
             * Required by Parcelable: createFromParcel hands the parcel to the parcel constructor,
             * and newArray only allocates an empty array of the requested length.
             */
            public static final Creator<WallOfFameResult> CREATOR = new Creator<WallOfFameResult>() {

                @Override // android.os.Parcelable.Creator
                public WallOfFameResult createFromParcel(Parcel parcel) {
                    return new WallOfFameResult(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public WallOfFameResult[] newArray(int i) {
                    return new WallOfFameResult[i];
                }
            };
            @SerializedName("ad_id")
            private String adId;
            @SerializedName("builder_name")
            private String builderName;
            @SerializedName("offer_text")
            private String customText;
            @SerializedName("has_offer")
            private String hasOffer;
            @SerializedName("media_url")
            private String imageURL;
            @SerializedName("area")
            private String locality;
            @SerializedName("price")
            private String price;
            @SerializedName("povp_id")
            private String projectId;
            @SerializedName("project_name")
            private String projectName;
            @SerializedName("rera_id")
            private String reraId;

            /**
             * Returns 0 because the object holds only strings and no file descriptors.
             */
            public int describeContents() {
                return 0;
            }

            public String getAdId() {
                return this.adId;
            }

            public String getBuilderName() {
                return this.builderName;
            }

            public String getCustomText() {
                return this.customText;
            }

            public String getHasOffer() {
                return this.hasOffer;
            }

            public String getImageURL() {
                return this.imageURL;
            }

            public String getLocality() {
                return this.locality;
            }

            public String getPrice() {
                return this.price;
            }

            public String getProjectId() {
                return this.projectId;
            }

            public String getProjectName() {
                return this.projectName;
            }

            public String getReraId() {
                return this.reraId;
            }

            /**
             * Reads the ten strings in exactly the order writeToParcel writes them, from adId
             * through builderName. Parcel values carry no keys, so moving or adding a field on
             * only one side shifts every later value into the wrong field.
             */
            public WallOfFameResult(Parcel parcel) {
                this.adId = parcel.readString();
                this.imageURL = parcel.readString();
                this.customText = parcel.readString();
                this.price = parcel.readString();
                this.projectId = parcel.readString();
                this.projectName = parcel.readString();
                this.locality = parcel.readString();
                this.reraId = parcel.readString();
                this.hasOffer = parcel.readString();
                this.builderName = parcel.readString();
            }

            @Override // android.os.Parcelable
            public void writeToParcel(Parcel parcel, int i) {
                // Null fields are written as null strings and read back as null, so a round trip
                // keeps missing values missing.
                parcel.writeString(this.adId);
                parcel.writeString(this.imageURL);
                parcel.writeString(this.customText);
                parcel.writeString(this.price);
                parcel.writeString(this.projectId);
                parcel.writeString(this.projectName);
                parcel.writeString(this.locality);
                parcel.writeString(this.reraId);
                parcel.writeString(this.hasOffer);
                parcel.writeString(this.builderName);
            }
        }

        public static class WallOfFameData {

            @SerializedName("dataList")
            private List<WallOfFameResult> results = new ArrayList();

            public List<WallOfFameResult> getWallOfFameResults() {
                return this.results;
            }
        }
    }
}
