/*
 * Carries one property listing's location, address, price, flags and type values between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order and with the same types, since a parcel holds no field names. CREATOR
 * routes unparceling to that constructor.
 */
package com.lannevel.components;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.components.types.CfPostingByType;
import com.lannevel.components.types.CfPropertyAvailablilityType;

public class PropertyParcel implements Parcelable {

    /**
     * -1.0 is the value a listing keeps when no coordinates are set.
     */
    public double latitude=-1.0, longitude=-1.0;
    public String name, add1, add2, add3;
    public String emodelUrl;
    public double price;
    public boolean isBookmarked;
    public String priceUnit,area_string;
    public String areaUnit,posterName;
    public boolean is_sponsored;
    public boolean is_physically_verified;
    public boolean is_under_review;
    public boolean isPremium;
    public String projectName, prop_id;
    public String date;
    public String numBHKs;
    public int numResponses;
    public String bitmapURL;
    public boolean hasBitmapLocal, hasEmodel;
    public String contact_phone;

    public String ePropType;
    public CfPropertyAvailablilityType eAvailType;
    public CfPostingByType ePostingByType;

    /**
     * Empty constructor for callers that fill the public fields directly.
     */
    public PropertyParcel(){

    }
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.price);
        dest.writeInt(this.numResponses);
        dest.writeString(this.name);
        dest.writeString(this.add1);
        dest.writeString(this.add2);
        dest.writeString(this.add3);
        dest.writeString(this.projectName);
        dest.writeString(this.priceUnit);
        dest.writeString(this.area_string);
        dest.writeString(this.areaUnit);
        dest.writeString(this.posterName);
        dest.writeString(this.emodelUrl);
        // Booleans go as single bytes, 1 for true and 0 for false, and are read back as true when
        // non-zero.
        dest.writeByte((byte)(this.isPremium ? 1: 0));
        dest.writeByte((byte)(this.is_sponsored ? 1: 0));
        dest.writeByte((byte)(this.is_physically_verified ? 1: 0));
        dest.writeByte((byte)(this.is_under_review ? 1: 0));
        dest.writeByte((byte)(this.hasEmodel ? 1: 0));
        dest.writeByte((byte)(this.isBookmarked ? 1: 0));
        dest.writeByte((byte)(this.hasBitmapLocal ? 1: 0));
        dest.writeString(this.date);
        dest.writeString(this.bitmapURL);
        dest.writeString(this.numBHKs);
        dest.writeString(this.prop_id);
        // Nulls become empty strings, so a null ePropType comes back as "" rather than null; the
        // enums travel by name().
        dest.writeString(this.ePropType==null ? "" : this.ePropType);
        dest.writeString(this.eAvailType==null ? "" : this.eAvailType.name());
        dest.writeString(this.ePostingByType==null ? "" : this.ePostingByType.name());
        dest.writeString(this.contact_phone);
    }

    public PropertyParcel(Parcel parcel) {
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.price = parcel.readDouble();
        this.numResponses = parcel.readInt();
        this.name = parcel.readString();
        this.add1 = parcel.readString();
        this.add2 = parcel.readString();
        this.add3 = parcel.readString();
        this.projectName = parcel.readString();
        this.priceUnit = parcel.readString();
        this.area_string = parcel.readString();
        this.areaUnit = parcel.readString();
        this.posterName = parcel.readString();
        this.emodelUrl = parcel.readString();
        this.isPremium = parcel.readByte() != 0;
        this.is_sponsored =  parcel.readByte() != 0;
        this.is_physically_verified =  parcel.readByte() != 0;
        this.is_under_review =  parcel.readByte() != 0;
        this.hasEmodel =  parcel.readByte() != 0;
        this.isBookmarked =  parcel.readByte() != 0;
        this.hasBitmapLocal = parcel.readByte() != 0;
        this.date = parcel.readString();
        this.bitmapURL = parcel.readString();
        this.numBHKs = parcel.readString();
        this.prop_id = parcel.readString();
        this.ePropType = parcel.readString();
        // Both strings are read before parsing so the parcel stays aligned when a value is empty.
        String availType = parcel.readString();
        String postingByType = parcel.readString();
        // valueOf throws IllegalArgumentException for "" or an unknown name. Both values share one
        // try, so if availType fails, ePostingByType is left null even when its own name was
        // valid. If only postingByType fails, the availType already parsed is reset to null too.
        try {
            this.eAvailType = CfPropertyAvailablilityType.valueOf(availType);
            this.ePostingByType = CfPostingByType.valueOf(postingByType);
        }catch (IllegalArgumentException e){
            //Ignore..
            this.eAvailType = null;
            this.ePostingByType = null;
        }
        // Read last to match writeToParcel, after both type strings have been consumed.
        this.contact_phone = parcel.readString();
    }
    public static final Creator<PropertyParcel> CREATOR = new Creator<PropertyParcel>() {
        @Override
        public PropertyParcel createFromParcel(Parcel in) {
            // Called by the platform when unparceling; delegates to the Parcel constructor.
            return new PropertyParcel(in);
        }

        @Override
        public PropertyParcel[] newArray(int size) {
            return new PropertyParcel[size];
        }
    };
}
