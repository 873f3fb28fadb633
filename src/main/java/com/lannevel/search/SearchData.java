/*
 * Holds the filter state of a property search (city, type flags, budget and area ranges, chosen
 * locations and builders, sort, extra toggles and map bounds) and passes it between Android
 * components as a Parcelable. New instances come only from Builder, which fills defaults such as
 * fixed-length flag arrays and RELEVANCE sort, or from the Parcel constructor. writeToParcel and
 * the Parcel constructor form one wire format: the order of their steps, not the order of the
 * field declarations, decides where each value sits. build() copies array and list references, not
 * their contents, so a SearchData shares those objects with the Builder and with whoever passed
 * them in.
 */
package com.lannevel.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.SortPropertyOption;

import java.util.ArrayList;

/**
 * Fields are public and mutable, so code holding an instance can change the filters after build().
 */
public class SearchData implements Parcelable {

    public boolean isProperty;
    public boolean isBuy;
    public String mSelectedCity;
    public String mCurrentCityFromGps;

    /**
     * Builder gives these arrays lengths 11, 6, 3 and 3, but any length (or null) that is set is
     * parceled as is.
     */
    public boolean[] bSelectedPropertyType;
    public boolean[] bSelectedBhkType;
    public boolean[] bSelectedPropertyStatus;
    public boolean[] bSelectedPostedByType;

    /**
     * Builder defaults both limits to 0, and nothing here checks that the lower limit is at most
     * the upper one.
     */
    public double budgetLowerLimit;
    public double budgetUpperLimit;

    public double areaLowerLimit;
    public double areaUpperLimit;

    public ArrayList<SearchItem> selectedLocationList;
    public ArrayList<SearchItem> selectedBuilderList;

    public String amenitiesName;
    /**
     * Parceled as its enum ordinal, or -1 when null.
     */
    public SortPropertyOption sortSelected;

    public boolean[] showOnly;
    public boolean[] possessionFrom;
    public boolean[] propertyAge;
    public boolean[] amenities;
    public boolean[] bathrooms;
    public boolean parking;
    public boolean bachelorsAllowed;

    public boolean[] furnishingState;
    /**
     * Builder default is four zeros, and writeDoubleArray keeps whatever length is set.
     */
    public double[] mapBounds;
    public boolean[] isSkyviewPresent;
    public String possessionDate;
    public String mSelectedCityId;

    /**
     * Private, so outside code must use Builder.build() or the Parcel constructor.
     */
    private SearchData() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isProperty ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        dest.writeString(this.mSelectedCity);
        // mSelectedCityId is written right after mSelectedCity, although it is declared last, and
        // amenitiesName also moves forward.
        dest.writeString(this.mSelectedCityId);
        dest.writeString(this.mCurrentCityFromGps);
        dest.writeString(this.amenitiesName);

        // writeBooleanArray records the length before the values and writes -1 for a null array;
        // createBooleanArray turns that back into null.
        dest.writeBooleanArray(this.bSelectedPropertyType);
        dest.writeBooleanArray(this.bSelectedBhkType);
        dest.writeBooleanArray(this.bSelectedPropertyStatus);
        dest.writeBooleanArray(this.bSelectedPostedByType);

        dest.writeDouble(this.budgetLowerLimit);
        dest.writeDouble(this.budgetUpperLimit);

        dest.writeDouble(this.areaLowerLimit);
        dest.writeDouble(this.areaUpperLimit);

        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null.
        // Each SearchItem is written through its own Parcelable code.
        dest.writeTypedList(this.selectedLocationList);
        dest.writeTypedList(this.selectedBuilderList);

        // The -1 sentinel marks a null sort. The ordinal depends on the declaration order of
        // SortPropertyOption, so reordering that enum makes a parceled ordinal such as 2 map to a
        // different constant.
        dest.writeInt(this.sortSelected == null ? -1 : this.sortSelected.ordinal());

        dest.writeBooleanArray(this.showOnly);
        dest.writeBooleanArray(this.possessionFrom);
        dest.writeBooleanArray(this.propertyAge);
        // bathrooms comes before amenities here, the reverse of their declaration order, and the
        // reader follows the same order.
        dest.writeBooleanArray(this.bathrooms);
        dest.writeBooleanArray(this.amenities);

        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte(this.parking ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bachelorsAllowed ? (byte) 1 : (byte) 0);

        // These four were placed after the older fields, so any new field should be appended at
        // the end of both methods.
        dest.writeString(possessionDate);
        dest.writeBooleanArray(furnishingState);
        dest.writeDoubleArray(mapBounds);
        dest.writeBooleanArray(isSkyviewPresent);
    }

    public SearchData(Parcel in) {
        // Any non-zero byte reads as true.
        isProperty = in.readByte() != 0;
        isBuy = in.readByte() != 0;
        mSelectedCity = in.readString();
        mSelectedCityId = in.readString();
        mCurrentCityFromGps = in.readString();
        amenitiesName = in.readString();

        bSelectedPropertyType = in.createBooleanArray();
        bSelectedBhkType = in.createBooleanArray();
        bSelectedPropertyStatus = in.createBooleanArray();
        bSelectedPostedByType = in.createBooleanArray();

        budgetLowerLimit = in.readDouble();
        budgetUpperLimit = in.readDouble();

        areaLowerLimit = in.readDouble();
        areaUpperLimit = in.readDouble();

        selectedLocationList = in.createTypedArrayList(SearchItem.CREATOR);
        selectedBuilderList = in.createTypedArrayList(SearchItem.CREATOR);

        int tmpSortSelected = in.readInt();
        // values()[n] throws ArrayIndexOutOfBoundsException if the stored ordinal is outside the
        // current enum. For example, an ordinal of 5 fails when the enum has five constants.
        sortSelected = tmpSortSelected == -1 ? null : SortPropertyOption.values()[tmpSortSelected];

        showOnly = in.createBooleanArray();
        possessionFrom = in.createBooleanArray();
        propertyAge = in.createBooleanArray();
        bathrooms = in.createBooleanArray();
        amenities = in.createBooleanArray();

        parking = in.readByte() != 0;
        bachelorsAllowed = in.readByte() != 0;

        possessionDate = in.readString();
        // Reads furnishingState, mapBounds and isSkyviewPresent in the order written, last field
        // last.
        furnishingState = in.createBooleanArray();
        mapBounds = in.createDoubleArray();
        isSkyviewPresent = in.createBooleanArray();
    }

    /**
     * The Parcelable machinery calls createFromParcel, which delegates to the Parcel constructor.
     */
    public static final Creator<SearchData> CREATOR = new Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel source) {
            return new SearchData(source);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };

    /**
     * Collects the filter values with chained setters, then build() copies them into a new
     * SearchData.
     */
    public static class Builder {
        private boolean isProperty;
        private boolean isBuy;

        private String mSelectedCity;
        private String mCurrentCityFromGps;

        private boolean[] bSelectedPropertyType;
        private boolean[] bSelectedBhkType;
        private boolean[] bSelectedPropertyStatus;
        private boolean[] bSelectedPostedByType;

        private double budgetLowerLimit;
        private double budgetUpperLimit;

        private double areaLowerLimit;
        private double areaUpperLimit;

        private ArrayList<SearchItem> selectedLocationList;
        private ArrayList<SearchItem> selectedBuilderList;

        private String amenitiesName;
        private SortPropertyOption sortSelected;

        private boolean[] showOnly;
        private boolean[] possessionFrom;
        private boolean[] propertyAge;
        private boolean[] bathrooms;
        private boolean parking;
        private boolean bachelorsAllowed;
        private boolean[] amenities;
        private boolean[] furnishingState;
        private double[] mapBounds;
        private boolean[] isSkyviewPresent;
        private String possessionDate;
        private String mSelectedCityId;

        /**
         * Defaults: property search and buy mode on, sort RELEVANCE, empty location and builder
         * lists, amenitiesName empty, and every flag array all false. The city fields and
         * possessionDate stay null until set.
         */
        public Builder() {
            this.isProperty = true;
            this.isBuy = true;

            // These lengths fix how many options each flag array can hold. A caller that passes
            // its own array replaces the length as well.
            this.bSelectedPropertyType = new boolean[11];
            this.bSelectedBhkType = new boolean[6];
            this.bSelectedPropertyStatus = new boolean[3];
            this.bSelectedPostedByType = new boolean[3];

            // Zero is also the default for both area limits below.
            this.budgetLowerLimit = 0d;
            this.budgetUpperLimit = 0d;

            this.areaLowerLimit = 0d;
            this.areaUpperLimit = 0d;

            this.selectedLocationList = new ArrayList<>();
            this.selectedBuilderList = new ArrayList<>();

            this.amenitiesName = "";
            this.sortSelected = SortPropertyOption.RELEVANCE;

            this.showOnly = new boolean[3];
            this.possessionFrom = new boolean[3];
            this.propertyAge = new boolean[5];
            this.bathrooms = new boolean[5];
            this.parking = false;
            this.bachelorsAllowed = false;
            this.amenities = new boolean[22];
            this.furnishingState = new boolean[3];
            // Four zeros until mapBounds(...) supplies real bounds.
            this.mapBounds = new double[4];
            // A one-element array holding a single flag.
            this.isSkyviewPresent = new boolean[1];
        }

        /**
         * Each setter stores the value and returns this so calls can be chained.
         */
        public Builder isProperty(boolean value) {
            this.isProperty = value;
            return this;
        }

        public Builder isBuy(boolean value) {
            this.isBuy = value;
            return this;
        }

        public Builder selectedCity(String value) {
            this.mSelectedCity = value;
            return this;
        }

        public Builder selectedCityId(String value) {
            this.mSelectedCityId = value;
            return this;
        }

        public Builder currentCityFromGps(String value) {
            this.mCurrentCityFromGps = value;
            return this;
        }

        /**
         * Stores the caller's array itself, not a copy, so later writes to that array show up in
         * any SearchData built from it.
         */
        public Builder selectedPropertyType(boolean[] value) {
            this.bSelectedPropertyType = value;
            return this;
        }

        public Builder selectedBhkType(boolean[] value) {
            this.bSelectedBhkType = value;
            return this;
        }

        public Builder selectedPropertyStatus(boolean[] value) {
            this.bSelectedPropertyStatus = value;
            return this;
        }

        public Builder selectedPostedByType(boolean[] value) {
            this.bSelectedPostedByType = value;
            return this;
        }

        public Builder budgetLowerLimit(double value) {
            this.budgetLowerLimit = value;
            return this;
        }

        public Builder budgetUpperLimit(double value) {
            this.budgetUpperLimit = value;
            return this;
        }

        public Builder areaLowerLimit(double value) {
            this.areaLowerLimit = value;
            return this;
        }

        public Builder areaUpperLimit(double value) {
            this.areaUpperLimit = value;
            return this;
        }

        /**
         * Passing null here gives a null list in the result, which is parceled as null rather than
         * as an empty list.
         */
        public Builder selectedLocationList(ArrayList<SearchItem> value) {
            this.selectedLocationList = value;
            return this;
        }

        public Builder selectedBuilderList(ArrayList<SearchItem> value) {
            this.selectedBuilderList = value;
            return this;
        }

        public Builder amenitiesName(String value) {
            this.amenitiesName = value;
            return this;
        }

        /**
         * A null value is parceled as -1 and read back as null.
         */
        public Builder sortSelected(SortPropertyOption value) {
            this.sortSelected = value;
            return this;
        }

        public Builder showOnly(boolean[] value) {
            this.showOnly = value;
            return this;
        }

        public Builder possessionFrom(boolean[] value) {
            this.possessionFrom = value;
            return this;
        }

        public Builder propertyAge(boolean[] value) {
            this.propertyAge = value;
            return this;
        }

        public Builder bathrooms(boolean[] value) {
            this.bathrooms = value;
            return this;
        }

        public Builder parking(boolean value) {
            this.parking = value;
            return this;
        }

        public Builder bachelorsAllowed(boolean value) {
            this.bachelorsAllowed = value;
            return this;
        }

        public Builder amenities(boolean[] value) {
            this.amenities = value;
            return this;
        }


        public Builder furnishingState(boolean[] value) {
            this.furnishingState = value;
            return this;
        }

        /**
         * The array is stored as given, and its length is not checked against the default of four.
         */
        public Builder mapBounds(double[] value) {
            this.mapBounds = value;
            return this;
        }

        public Builder isSkyviewPresent(boolean[] value) {
            this.isSkyviewPresent = value;
            return this;
        }

        public Builder possessionDate(String value) {
            this.possessionDate = value;
            return this;
        }

        /**
         * Copies primitives and strings by value, but arrays and lists by reference. Two
         * SearchData objects built from the same Builder therefore share those arrays and lists,
         * and a change through one is visible in the other.
         */
        public SearchData build() {
            SearchData searchData = new SearchData();
            searchData.isProperty = this.isProperty;
            searchData.isBuy = this.isBuy;

            searchData.mSelectedCity = this.mSelectedCity;
            searchData.mSelectedCityId = this.mSelectedCityId;
            searchData.mCurrentCityFromGps = this.mCurrentCityFromGps;

            searchData.bSelectedPropertyType = this.bSelectedPropertyType;
            searchData.bSelectedBhkType = this.bSelectedBhkType;
            searchData.bSelectedPropertyStatus = this.bSelectedPropertyStatus;
            searchData.bSelectedPostedByType = this.bSelectedPostedByType;

            searchData.budgetLowerLimit = this.budgetLowerLimit;
            searchData.budgetUpperLimit = this.budgetUpperLimit;

            searchData.areaLowerLimit = this.areaLowerLimit;
            searchData.areaUpperLimit = this.areaUpperLimit;

            searchData.selectedLocationList = this.selectedLocationList;
            searchData.selectedBuilderList = this.selectedBuilderList;

            searchData.amenitiesName = this.amenitiesName;
            searchData.sortSelected = this.sortSelected;

            searchData.showOnly = this.showOnly;
            searchData.possessionFrom = this.possessionFrom;
            searchData.propertyAge = this.propertyAge;
            searchData.bathrooms = this.bathrooms;
            searchData.parking = this.parking;
            searchData.bachelorsAllowed = this.bachelorsAllowed;
            searchData.amenities = this.amenities;

            // possessionDate is null unless possessionDate(...) was called.
            searchData.possessionDate = this.possessionDate;
            searchData.furnishingState = this.furnishingState;
            searchData.mapBounds=this.mapBounds;
            searchData.isSkyviewPresent=this.isSkyviewPresent;
            return searchData;
        }

    }
}
