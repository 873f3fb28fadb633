/*
 * Gson model for the "CFStudioApplicatonResponse" reply, which lists projects under "dataList".
 * Each project carries snake_case fields such as name, area, price, RERA id and media URL, plus a
 * "project_media" list of entries holding a view label, an image, a description and a video URL.
 * The child entries are Parcelable so they can be handed between Android components, but only two
 * of their four fields go through the Parcel. Lists start empty, so absent keys give empty lists
 * rather than null.
 */
package com.lannevel.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CFStudioVisualizationResponse {

    /**
     * Gson matches this key character for character against the reply, so it must stay exactly as
     * written even though the Java names differ from it.
     */
    @SerializedName("CFStudioApplicatonResponse")
    @Expose
    private CFStudioApplicationResponse cfStudioApplicationResponse;

    public CFStudioApplicationResponse getCFStudioApplicationResponse() {
        return cfStudioApplicationResponse;
    }

    public static class CFStudioApplicationResponse {

        @SerializedName("data")
        @Expose
        private CfStudioData data;

        /**
         * Unannotated, so Gson fills it only from a member named exactly "metaData".
         */
        private MetaData metaData;

        public CfStudioData getData() {
            return data;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setData(CfStudioData data) {
            this.data = data;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public static class CfStudioChildResult implements Parcelable {
            public static final Creator<CfStudioChildResult> CREATOR = new Creator<CfStudioChildResult>() {
                @Override
                public CfStudioChildResult createFromParcel(Parcel in) {
                    return new CfStudioChildResult(in);
                }

                @Override
                public CfStudioChildResult[] newArray(int size) {
                    return new CfStudioChildResult[size];
                }
            };

            /**
             * The JSON pair maps "key" into projectView and "value" into projectVideoURL, so each
             * generic key/value entry is read as a view label and its video URL.
             */
            @SerializedName("key")
            private String projectView;

            @SerializedName("imageUrl")
            private String imageURL;

            @SerializedName("description")
            private String description;

            @SerializedName("value")
            private String projectVideoURL;

            /**
             * Restores only projectView and projectVideoURL, in the order writeToParcel wrote
             * them; imageURL and description are not parcelled, so they come back null in a copy
             * rebuilt from a Parcel.
             */
            public CfStudioChildResult(Parcel in) {
                projectView = in.readString();
                projectVideoURL = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(projectView);
                dest.writeString(projectVideoURL);

            }

            @Override
            public int describeContents() {
                return 0;
            }


            public String getDescription() {
                return description;
            }


            public String getImageURL() {
                return imageURL;
            }


            public String getProjectVideoURL() {
                return projectVideoURL;
            }


            public String getProjectView() {
                return projectView;
            }

        }

        public static class CfStudioResult {

            @SerializedName("media_url")
            private String imageURL;

            @SerializedName("rera_id")
            private String reraId;

            /**
             * Filled from "project_media"; the empty-list default survives an absent key because
             * Gson builds this static class through its no-argument constructor.
             */
            @SerializedName("project_media")
            private List<CfStudioChildResult> childresults = new ArrayList<>();

            @SerializedName("ad_id")
            private String adId;

            /**
             * The JSON "area" value is stored as locality and read back through getLocality.
             */
            @SerializedName("area")
            private String locality;

            @SerializedName("project_name")
            private String projectName;

            @SerializedName("povp_id")
            private String projectId;

            @SerializedName("price")
            private String price;


            public String getAdId() {
                return adId;
            }

            public List<CfStudioChildResult> getCfStudioChildResult() {
                return childresults;
            }

            public String getImageURL() {
                return imageURL;
            }

            public String getLocality() {
                return locality;
            }

            public String getPrice() {
                return price;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getReraId() {
                return reraId;
            }

            /**
             * Returns the same projectName field as getProjectName; the two methods differ only in
             * letter case.
             */
            public String getprojectName() {
                return projectName;
            }


        }

        public static class CfStudioData {

            @SerializedName("dataList")
            private List<CfStudioResult> results = new ArrayList<>();

            public List<CfStudioResult> getCfStudioResult() {
                return results;
            }
        }

        public static class MetaData {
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
