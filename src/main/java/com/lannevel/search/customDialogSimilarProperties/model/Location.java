/*
 * Gson fills lat and lon as strings, and the Parcelable methods copy them in a fixed order.
 * writeToParcel writes lat then lon and the Parcel constructor reads them back in that same order,
 * so the two must change together. CREATOR is the static field Android looks up to rebuild the
 * object from a parcel.
 */
package com.lannevel.search.customDialogSimilarProperties.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A project's position as the similar-projects response sends it; Project parcels it with
 * writeValue, so it is Parcelable.
 */
public class Location implements Parcelable {

    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;

    public final static Parcelable.Creator<Location> CREATOR = new Creator<Location>() {
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        public Location[] newArray(int size) {
            return (new Location[size]);
        }
    };

    public Location() {
    }

    public Location(Parcel in) {
        lat = in.readString();
        lon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lon);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
