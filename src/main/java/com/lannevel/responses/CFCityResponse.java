/*
 * Gson model for the "CitySuggestApplicationResponse" reply, which carries a list of cities, each
 * with a name and an id. Cities also implements Parcelable, so a single city can be passed between
 * Android components; its Parcel constructor and writeToParcel must read and write the two strings
 * in the same order. The nested classes are static, so Gson can build them without an enclosing
 * instance.
 */
package com.lannevel.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CFCityResponse {

    @SerializedName("CitySuggestApplicationResponse")
    @Expose
    private CitySuggestApplicationResponse citySuggestApplicationResponse;

    public CitySuggestApplicationResponse getCitySuggestApplicationResponse() {
        return citySuggestApplicationResponse;
    }


    public static class CitySuggestApplicationResponse {

        @SerializedName("data")
        @Expose
        public CFCityData data;

        private MetaData metaData;

        public CFCityData getData() {
            return data;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public static class Cities implements Parcelable {
            /**
             * Android looks up CREATOR to rebuild a Cities from a Parcel, and newArray gives it a
             * typed array of the requested size for parcelled arrays.
             */
            public static final Creator<Cities> CREATOR = new Creator<Cities>() {
                @Override
                public Cities createFromParcel(Parcel in) {
                    return new Cities(in);
                }

                @Override
                public Cities[] newArray(int size) {
                    return new Cities[size];
                }
            };

            @SerializedName("cityName")
            private String cityName;

            @SerializedName("cityId")
            private String cityId;

            /**
             * Reads cityId first and cityName second, mirroring writeToParcel; if the two sides
             * disagree on order, the values silently swap.
             */
            public Cities(Parcel in) {
                cityId = in.readString();
                cityName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(cityId);
                dest.writeString(cityName);
            }

            @Override
            public int describeContents() {
                return 0;
            }


            public String getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

        }

        public static class CFCityData {

            /**
             * Because this static class has a no-argument constructor, Gson runs the initializer,
             * so an absent "cities" key leaves an empty list rather than null.
             */
            @SerializedName("cities")
            @Expose
            private List<Cities> cities = new ArrayList<>();

            public List<Cities> getCities() {
                return cities;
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
