/*
 * A similar-listings response: everything from PovpBuyRentResponse plus the search params that
 * produced it. Params implements Parcelable, so the criteria can be written to and rebuilt from a
 * Parcel. Its constructor and writeToParcel must handle the same fields in the same order, with
 * each list preceded by a presence byte.
 */
package com.lannevel.parser.nitro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PovpSimilarListingsResponse extends PovpBuyRentResponse{



    /**
     * Search criteria, kept as raw strings and lists with no validation or conversion.
     */
    public static class Params implements Parcelable {
        @SerializedName("house_type")
        private List<String> houseType=new ArrayList<String>();
        /**
         * Bedroom counts arrive as JSON numbers and are held as Double, so 2 becomes 2.0.
         */
        @SerializedName("bed_rooms")
        private List<Double> bedRooms = new ArrayList<Double>();
        @SerializedName("property_location_filter")
        private List<String> propertyLocationFilter=new ArrayList<String>();
        @SerializedName("module")
        private String module;
        @SerializedName("controller")
        private String controller;
        @SerializedName("action")
        private String action;
        @SerializedName("area_id")
        private String areaId;
        @SerializedName("type")
        private String type;
        @SerializedName("search_intent")
        private String searchIntent;
        @SerializedName("min_inr")
        private String minInr;
        @SerializedName("max_inr")
        private String maxInr;
        @SerializedName("area_name")
        private String areaName;

        /**
         * Reads in exactly the order writeToParcel writes: eight strings, three flagged lists,
         * then areaName. Reordering either side shifts every later read onto the wrong field.
         */
        public Params(Parcel in) {
            module=in.readString();
            controller=in.readString();
            action=in.readString();
            areaId = in.readString();
            type=in.readString();
            searchIntent=in.readString();
            minInr=in.readString();
            maxInr=in.readString();
            // Flag 1 means a list follows and is read into a fresh ArrayList; any other value
            // restores null. This way null and empty lists survive the round trip as different
            // values.
            if(in.readByte()==1) {
                houseType = new ArrayList<>();
                in.readList(houseType, String.class.getClassLoader());
            }
            else{
                houseType=null;
            }
            if(in.readByte()==1) {
                bedRooms = new ArrayList<>();
                in.readList(bedRooms, Double.class.getClassLoader());
            }
            else{
                bedRooms=null;
            }
            if(in.readByte()==1) {
                propertyLocationFilter = new ArrayList<>();
                in.readList(propertyLocationFilter, String.class.getClassLoader());
            }
            else{
                propertyLocationFilter=null;
            }
            areaName = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eight strings go first, in the same order the constructor reads them.
            dest.writeString(module);
            dest.writeString(controller);
            dest.writeString(action);
            dest.writeString(areaId);
            dest.writeString(type);
            dest.writeString(searchIntent);
            dest.writeString(minInr);
            dest.writeString(maxInr);
            // For example, houseType ["flat"], bedRooms null and an empty propertyLocationFilter
            // write 1 and the list, then 0, then 1 and an empty list. Reading gives back a
            // one-item list, null and an empty list.
            if(houseType==null){
                dest.writeByte(((byte)0));
            }
            else{
                dest.writeByte(((byte)1));
                dest.writeList(houseType);
            }
            if(bedRooms==null){
                dest.writeByte(((byte)0));
            }
            else{
                dest.writeByte(((byte)1));
                dest.writeList(bedRooms);
            }
            if(propertyLocationFilter==null){
                dest.writeByte(((byte)0));
            }
            else{
                dest.writeByte(((byte)1));
                dest.writeList(propertyLocationFilter);
            }
            // Written last, so it must also be read last.
            dest.writeString(areaName);
        }

        /**
         * Required by Android to rebuild Params from a Parcel; newArray supplies typed arrays.
         */
        public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {

            @Override
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        public String getAction() {
            return action;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<Double> getBedRooms() {
            return bedRooms;
        }

        public String getController() {
            return controller;
        }

        public List<String> getHouseType() {
            return houseType;
        }

        public String getMaxInr() {
            return maxInr;
        }

        public String getMinInr() {
            return minInr;
        }

        public String getModule() {
            return module;
        }

        public List<String> getPropertyLocationFilter() {
            return propertyLocationFilter;
        }

        public String getSearchIntent() {
            return searchIntent;
        }

        public String getType() {
            return type;
        }
    }
    /**
     * Bound to the params key, and null when the response has none.
     */
    @SerializedName("params")
    private Params params;

    public Params getParams() {
        return params;
    }

}
