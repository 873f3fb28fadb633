/*
 * Holds post-requirement form values and passes them through a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order, since values are read back by position.
 */
package com.lannevel.views.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.components.SearchItem;

import java.util.ArrayList;

public class PostRequirementData implements Parcelable {

    public double budgetMax;
    public double budgetMin;
    public ArrayList<SearchItem> selectedLocationList = new ArrayList<>();
    /**
     * Only selectedBedRoom gets an array, of five entries; selectedPropertyType starts null, and a
     * null array is written and read back as null.
     */
    public boolean[] selectedPropertyType, selectedBedRoom = new boolean[5];
    public boolean isBuy;
    public String cityName;
    public String requirementID;
    public PostRequirementData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.budgetMax);
        dest.writeDouble(this.budgetMin);
        dest.writeTypedList(this.selectedLocationList);
        dest.writeBooleanArray(this.selectedPropertyType);
        dest.writeBooleanArray(this.selectedBedRoom);
        // isBuy travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        dest.writeString(this.cityName);
        dest.writeString(this.requirementID);
    }

    public PostRequirementData(Parcel in) {
        this.budgetMax = in.readDouble();
        this.budgetMin = in.readDouble();
        // SearchItem.CREATOR rebuilds each list element; a null list that was written reads back
        // as null.
        this.selectedLocationList = in.createTypedArrayList(SearchItem.CREATOR);
        this.selectedPropertyType = in.createBooleanArray();
        this.selectedBedRoom = in.createBooleanArray();
        this.isBuy = in.readByte() != 0;
        this.cityName = in.readString();
        this.requirementID = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PostRequirementData> CREATOR = new Parcelable.Creator<PostRequirementData>() {
        @Override
        public PostRequirementData createFromParcel(Parcel source) {
            return new PostRequirementData(source);
        }

        @Override
        public PostRequirementData[] newArray(int size) {
            return new PostRequirementData[size];
        }
    };
}
