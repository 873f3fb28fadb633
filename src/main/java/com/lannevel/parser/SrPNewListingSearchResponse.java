/*
 * Maps a search response for new listings into objects: a root object holds an application
 * response, which holds the listing results, a total and metadata. Each result is a ListingData
 * that can be flattened into an Android Parcel and rebuilt from it. Its images, amenities and
 * location are left out of that parcel form. Fields are exposed through getters only, and the
 * Parcel constructor is the only code here that assigns them, so a response is filled by setting
 * the private fields reflectively.
 */
package com.lannevel.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.models.MetaData;
import com.lannevel.responses.FetchAdResponse;

import java.util.ArrayList;

/**
 * Root of the mapped response. No annotation renames its field, so a name-based mapper matches the
 * key by its exact spelling, capital A included, and renaming the field changes which key is read.
 */
public class SrPNewListingSearchResponse {

    /**
     * Stays null when the response has no matching entry, and the getter passes that null on
     * unchanged.
     */
    private AdsNewListingsApplicationResponse AdsdataNewApplicationResponse;

    public AdsNewListingsApplicationResponse getAdsdataNewApplicationResponse() {
        return AdsdataNewApplicationResponse;
    }

    /**
     * Payload of a new-listing search: one set of listings plus the overall count. The public
     * no-argument constructor lets a reflective mapper create the object before setting its
     * fields.
     */
    public static class AdsNewListingsApplicationResponse {


        /**
         * Null, not empty, when nothing was mapped into it, because the field has no initial
         * value.
         */
        private ArrayList<ListingData> results;
        private MetaData MetaData;
        /**
         * Boxed, so an absent count stays null instead of reading as 0. getTotal passes that null
         * on, and unboxing it into an int throws NullPointerException.
         */
        private Integer total;

        public AdsNewListingsApplicationResponse() {
        }

        public ArrayList<ListingData> getResults() {
            return results;
        }

        public Integer getTotal() {
            return total;
        }
    }

    /**
     * One listing in the result list. Its Parcelable form covers the number and string fields
     * only; adImages, amenities and location are not written, so a copy rebuilt through CREATOR
     * has all three as null.
     */
    public static class ListingData implements Parcelable {
        private String ad_type;
        private String type;
        private long available_from;
        private String ad_description;
        private long horizontal_id;
        private String brokerage_terms;
        private int bathroom;
        private String cfAreaId;
        private String cfAreaName;
        private int area_carpet_sqft;
        private int bachelors_allowed;
        private String cfCityName;
        private String builderName;
        private String ad_title;
        private String cfRegionId;
        private String bhk;
        private long user_id;
        private int parking;
        private long property_area;
        private long created_date;
        private String furnished;
        private String cfListingId;
        private long price;
        private String user_type;
        private String property_type;
        private String cfUserId;
        private String city;
        private String cfZoneId;
        private String user_mobile;
        private String projectStatus;
        private int virtual_tour_count;
        private int cfAreaPrimaryId;
        private String user_email;
        private String expected_project_name;
        private String user_name;
        private String cfPropertyId;
        private String cfbuilder_id;
        private int cfCityId;
        private ArrayList<AdImages> adImages;
        private ArrayList<Amenities> amenities;

        private FetchAdResponse.Data.Location location;

        /**
         * Used by Android to rebuild ListingData objects and arrays from a Parcel. Each object is
         * built by the Parcel constructor, and arrays come back with null slots.
         */
        public static final Creator<ListingData> CREATOR = new Creator<ListingData>() {
            @Override
            public ListingData createFromParcel(Parcel in) {
                return new ListingData(in);
            }

            @Override
            public ListingData[] newArray(int size) {
                return new ListingData[size];
            }
        };

        /**
         * Reads values in exactly the order and types that writeToParcel writes them. Each
         * readString, readLong and readInt must line up with the write at the same position, or
         * every later field is read from the wrong bytes. For example, swapping the price and
         * ad_description reads would decode a string's bytes as a long.
         */
        public ListingData(Parcel in) {
            type = in.readString();
            ad_title = in.readString();
            price = in.readLong();
            ad_description = in.readString();
            property_area = in.readLong();
            available_from = in.readLong();
            user_type = in.readString();
            user_name = in.readString();
            user_mobile = in.readString();
            user_email = in.readString();
            user_id = in.readLong();
            horizontal_id = in.readLong();
            cfAreaId = in.readString();
            cfCityId = in.readInt();
            cfAreaName = in.readString();
            city = in.readString();
            property_type = in.readString();
            ad_type = in.readString();
            bhk = in.readString();
            bathroom = in.readInt();
            cfPropertyId = in.readString();
            expected_project_name = in.readString();
            furnished = in.readString();
            cfListingId = in.readString();
            parking = in.readInt();
            created_date = in.readLong();
            brokerage_terms = in.readString();
            cfUserId = in.readString();
            cfbuilder_id = in.readString();
            projectStatus = in.readString();
            cfCityName = in.readString();
            bachelors_allowed = in.readInt();
            area_carpet_sqft = in.readInt();
            virtual_tour_count = in.readInt();
            cfZoneId = in.readString();
            cfRegionId = in.readString();
            builderName = in.readString();
            cfAreaPrimaryId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(ad_title);
            dest.writeLong(price);
            dest.writeString(ad_description);
            dest.writeLong(property_area);
            dest.writeLong(available_from);
            dest.writeString(user_type);
            dest.writeString(user_name);
            dest.writeString(user_mobile);
            dest.writeString(user_email);
            dest.writeLong(user_id);
            dest.writeLong(horizontal_id);
            dest.writeString(cfAreaId);
            dest.writeInt(cfCityId);
            dest.writeString(cfAreaName);
            dest.writeString(city);
            dest.writeString(property_type);
            dest.writeString(ad_type);
            dest.writeString(bhk);
            dest.writeInt(bathroom);
            dest.writeString(cfPropertyId);
            dest.writeString(expected_project_name);
            dest.writeString(furnished);
            dest.writeString(cfListingId);
            dest.writeInt(parking);
            dest.writeLong(created_date);
            dest.writeString(brokerage_terms);
            dest.writeString(cfUserId);
            dest.writeString(cfbuilder_id);
            dest.writeString(projectStatus);
            dest.writeString(cfCityName);
            dest.writeInt(bachelors_allowed);
            dest.writeInt(area_carpet_sqft);
            dest.writeInt(virtual_tour_count);
            dest.writeString(cfZoneId);
            dest.writeString(cfRegionId);
            dest.writeString(builderName);
            dest.writeInt(cfAreaPrimaryId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getArea_carpet_sqft() {
            return area_carpet_sqft;
        }

        /**
         * Returns the raw long from the response. No conversion is done here, so the unit is
         * whatever the response used; the same holds for getAvailableFrom.
         */
        public long getCreatedDate() {
            return created_date;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getAd_title() {
            return ad_title;
        }

        public String getCfPropertyId() {
            return cfPropertyId;
        }

        public String getCfListingId() {
            return cfListingId;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_type() {
            return user_type;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        /**
         * The price is a long as mapped, with no formatting or currency applied.
         */
        public long getPrice() {
            return price;
        }

        public long getAvailableFrom() {
            return available_from;
        }

        public String getExpected_project_name() {
            return expected_project_name;
        }


        public String getCfCityName() {
            return cfCityName;
        }

        public String getCfAreaName() {
            return cfAreaName;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns null on an instance rebuilt from a Parcel, because writeToParcel does not carry
         * images.
         */
        public ArrayList<AdImages> getAdImages() {
            return adImages;
        }
    }

    /**
     * Amenity entry holding only a name. It has no accessor, and ListingData exposes no getter for
     * its amenities list.
     */
    public static class Amenities {
        private String name;
    }

    /**
     * Image entry of a listing, with getters only and filled by mapping. It is not Parcelable
     * itself.
     */
    public static class AdImages {

        private long id;
        private String name;
        private String awsPath;
        private String caption;


        public String getAwsPath() {
            return awsPath;
        }

        public long getId() {
            return id;
        }

        public String getCaption() {
            return caption;
        }

        public String getName() {
            return name;
        }
    }
}
