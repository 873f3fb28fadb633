/*
 * Gson maps a JSON reply whose LocalityApplicationResponse object holds a data.dataList array of
 * localities and a metaData request id. Callers fetch the list through getTopLocalitiesResults.
 * Each TopLocalitiesResult is Parcelable, so an entry can move between Android components; its
 * Parcel constructor and writeToParcel share one fixed field order.
 */
package com.lannevel.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopLocalitiesResponse {

    @Expose
    @SerializedName("LocalityApplicationResponse")
    private TopLocalitiesApplicationResponse topLocalitiesApplicationResponse;

    public TopLocalitiesApplicationResponse getTopLocalitiesApplicationResponse() {
        return topLocalitiesApplicationResponse;
    }


    public static class TopLocalitiesApplicationResponse{

        @Expose
        @SerializedName("data")
        private TopLocalitiesData data;

        /**
         * This field is unannotated, so under Gson's default naming it is filled from a key named
         * metaData.
         */
        private MetaData metaData;

        public TopLocalitiesData getData() {
            return data;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setData(TopLocalitiesData data) {
            this.data = data;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public static class TopLocalitiesData{
            @SerializedName("dataList")
            private List<TopLocalitiesResult> results = new ArrayList<>();

            public List<TopLocalitiesResult> getTopLocalitiesResults() {
                return results;
            }
        }

        public static class TopLocalitiesResult implements Parcelable {


            @SerializedName("cfId")
            private String cfId;
            /**
             * Gson fills areaId from the key id and areaName from the key name, not from the field
             * names.
             */
            @SerializedName("id")
            private String areaId;
            /**
             * Counts arrive and stay as strings; callers parse them when they need numbers.
             */
            @SerializedName("saleCount")
            private String saleCount;
            @SerializedName("rentCount")
            private String rentCount;
            @SerializedName("name")
            private String areaName;
            @SerializedName("cfAreaName")
            private String cfAreaName;

            /**
             * Reads five strings in the same order writeToParcel writes them. A mismatch between
             * the two would shift every later value into the wrong field.
             */
            public TopLocalitiesResult(Parcel in) {
                cfId = in.readString();
                areaId = in.readString();
                areaName = in.readString();
                saleCount = in.readString();
                rentCount = in.readString();
            }

            /**
             * Parcelable requires this static CREATOR; Android uses it to rebuild single entries
             * and typed arrays.
             */
            public static final Creator<TopLocalitiesResult> CREATOR = new Creator<TopLocalitiesResult>() {
                @Override
                public TopLocalitiesResult createFromParcel(Parcel in) {
                    return new TopLocalitiesResult(in);
                }

                @Override
                public TopLocalitiesResult[] newArray(int size) {
                    return new TopLocalitiesResult[size];
                }
            };

            /**
             * Returns 0 because no file descriptors are held.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as read in the Parcel constructor
                dest.writeString(cfId);
                dest.writeString(areaId);
                dest.writeString(areaName);
                dest.writeString(saleCount);
                dest.writeString(rentCount);
            }


            public String getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getCfId() {
                return cfId;
            }

            public String getRentCount() {
                return rentCount;
            }

            public String getSaleCount() {
                return saleCount;
            }
        }

        /**
         * Holds the request id. The field has no annotation, so Gson maps it from the key
         * requestId by field name.
         */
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
