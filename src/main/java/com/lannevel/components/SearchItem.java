/*
 * Represents one search suggestion with an id, a display name, a parameter, an optional secondary
 * id and name, and a category. Gson fills id, name and type from JSON keys of those names.
 * Parcelable and Serializable give two other ways to pass it between components, and Comparable
 * orders items by id.
 */
package com.lannevel.components;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class SearchItem  implements Serializable ,Parcelable,Comparable<SearchItem>{
    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    /**
     * These three carry no SerializedName, so Gson maps them by their field names.
     */
    private String mId1;
    private String mName1;
    private String mParam;

    @SerializedName("type")
    private SearchType mType;

    public SearchType getType() {
        // A missing category, whether from JSON or from unparceling, reads as unknown rather than
        // null.
        if(mType == null){
            return SearchType.unknown;
        }else{
            return mType;
        }
    }

    /**
     * Each category holds a display label returned by getString; Gson matches the annotated
     * constants by the names given.
     */
    public enum SearchType {
        recentSearch("RECENT SEARCHES"),
        @SerializedName("popularBuilder")
        popularBuilder("POPULAR BUILDERS"),
        @SerializedName("popularLocality")
        popularLocality("POPULAR LOCALITIES"),
        @SerializedName("popularProject")
        popularProject("POPULAR PROJECTS"),
        unknown("NOT AVAILABLE"),
        builders("BUILDERS"),
        localities("LOCALITIES"),
        projects("PROJECTS");
        String value;
        SearchType(String type){
            value = type;
        }
        public String getString(){
            return value;
        }

    }
    public SearchItem(String mId, String mName, String mParam) {
        this.mId = mId;
        this.mName = mName;
        this.mParam = mParam;
    }

    public SearchItem(String mId, String mName, String mParam, SearchType mType) {
        this.mId = mId;
        this.mName = mName;
        this.mParam = mParam;
        this.mType = mType;
    }


    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getParam() {
        return mParam;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setParam(String param) {
        this.mParam = param;
    }

    public void setType(SearchType mType) {
        this.mType = mType;
    }


    public String getSecondaryId() {
        return mId1;
    }

    public String getSecondaryName() {
        return mName1;
    }

    public void setSecondaryId(String id) {
        this.mId1 = id;
    }

    public void setSecondaryName(String name) {
        this.mName1 = name;
    }

    @Override
    public int describeContents() {
     return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The category is not written, so an unparceled item has a null type and getType returns
        // unknown. The secondary name goes before the secondary id, and the Parcel constructor
        // reads them in that same order.
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mParam);
        dest.writeString(mName1);
        dest.writeString(mId1);
    }

    public SearchItem(Parcel in) {
        // Reads the five strings in writeToParcel's order; mType stays null.
        this.mId = in.readString();
        this.mName = in.readString();
        this.mParam = in.readString();
        this.mName1 = in.readString();
        this.mId1 = in.readString();
    }

    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            // Used by the platform to rebuild items from a parcel.
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    @Override
    public int compareTo(SearchItem searchItem) {
       // Orders by id, a null id first, so it returns 0 only when the ids are equal.
       return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(getId(), searchItem.getId());
    }
}
