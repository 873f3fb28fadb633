/*
 * Groups a subType and a sale and rent price range with a list of Detail entries, decoded by Gson
 * from the JSON keys in each @SerializedName, and parcels the whole tree. writeToParcel writes the
 * five single fields with writeValue and then the list with writeList, which writes each Detail
 * through Detail's own writeToParcel. The Parcel constructor reads back in the same order and
 * rebuilds each Detail through Detail.CREATOR.
 */
package com.lannevel.search.customDialogSimilarProperties.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Info implements Parcelable {

    @SerializedName("subType")
    @Expose
    private String subType;
    @SerializedName("minSalePrice")
    @Expose
    private Integer minSalePrice;
    @SerializedName("maxSalePrice")
    @Expose
    private Integer maxSalePrice;
    @SerializedName("minRentPrice")
    @Expose
    private Object minRentPrice;
    @SerializedName("maxRentPrice")
    @Expose
    private Object maxRentPrice;
    /**
     * Starts null when Gson finds no details key; after a parcel round trip it is never null.
     */
    @SerializedName("details")
    @Expose
    private List<Detail> details = null;

    public final static Parcelable.Creator<Info> CREATOR = new Creator<Info>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        public Info[] newArray(int size) {
            return (new Info[size]);
        }

    };

    public Info(Parcel in) {
        this.subType = ((String) in.readValue((String.class.getClassLoader())));
        this.minSalePrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.maxSalePrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.minRentPrice = ((Object) in.readValue((Object.class.getClassLoader())));
        this.maxRentPrice = ((Object) in.readValue((Object.class.getClassLoader())));
        // readList fills an existing list, so one has to be there first
        this.details = new ArrayList<>();
        // A null list was written as length -1 and readList then adds nothing, so details = null
        // comes back as an empty list. The Detail class loader lets readList find Detail.CREATOR.
        in.readList(this.details, (Detail.class.getClassLoader()));
    }

    public Info() {
    }

    /**
     * Returns the held list itself, so changes made by a caller show up in this object and in
     * anything parceled from it later.
     */
    public List<Detail> getDetails() {
        return details;
    }

    public Object getMaxRentPrice() {
        return maxRentPrice;
    }

    public Integer getMaxSalePrice() {
        return maxSalePrice;
    }

    public Object getMinRentPrice() {
        return minRentPrice;
    }

    public Integer getMinSalePrice() {
        return minSalePrice;
    }

    public String getSubType() {
        return subType;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    public void setMaxRentPrice(Object maxRentPrice) {
        this.maxRentPrice = maxRentPrice;
    }

    public void setMaxSalePrice(Integer maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public void setMinRentPrice(Object minRentPrice) {
        this.minRentPrice = minRentPrice;
    }

    public void setMinSalePrice(Integer minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(subType);
        dest.writeValue(minSalePrice);
        dest.writeValue(maxSalePrice);
        dest.writeValue(minRentPrice);
        dest.writeValue(maxRentPrice);
        // Written last, after the five single values, matching the read order in the Parcel
        // constructor.
        dest.writeList(details);
    }

}
