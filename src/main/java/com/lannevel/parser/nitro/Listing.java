/*
 * Holds one property listing as Gson reads it from JSON through the @SerializedName keys, and lets
 * it move between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same fields in the same order, because the parcel stores no field names and any drift
 * between the two methods shifts every later read. Booleans travel as single bytes, and each of
 * the two string lists is preceded by a presence byte so that null survives the round trip.
 * CREATOR is how Android rebuilds instances. Apart from areaName and lat, which have setters,
 * fields change only when an instance is built.
 */
package com.lannevel.parser.nitro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Listing implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("state")
    private String state;

    @SerializedName("type")
    private String type;

    @SerializedName("intent")
    private String intent;

    @SerializedName("area_name")
    private String areaName;

    @SerializedName("area_id")
    private String areaId;

    @SerializedName("city")
    private String city;

    /**
     * Primitive boolean, so it reads false when the JSON omits the key; the same holds for
     * verified, isVirtualTourPresent and isSuperAgent.
     */
    @SerializedName("is_shortlisted")
    private boolean isShortlisted;

    @SerializedName("state_flag")
    private String stateFlag;

    @SerializedName("address")
    private String address;

    @SerializedName("price")
    private String price;

    @SerializedName("verified")
    private boolean verified;

    @SerializedName("title")
    private String title;

    /**
     * Stored as double here, so lat and lng are 0.0 when the JSON has no coordinates.
     */
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    @SerializedName("is_virtual_tour_present")
    private boolean isVirtualTourPresent;

    @SerializedName("available_from")
    private String availableFrom;

    @SerializedName("posted_by")
    private String postedBy;

    @SerializedName("posted_on")
    private String postedOn;

    @SerializedName("flooring")
    private String flooring;

    @SerializedName("url")
    private String url;

    @SerializedName("bed_rooms")
    private String bedRooms;

    @SerializedName("is_super_agent")
    private boolean isSuperAgent;

    @SerializedName("project_name")
    private String projectName;

    @SerializedName("project_id")
    private String projectId;

    /**
     * Primitive int, so an absent area shows as 0 rather than null, and it crosses the parcel with
     * writeInt/readInt.
     */
    @SerializedName("sq_ft_area")
    private int sqFtArea;

    @SerializedName("construction_status")
    private String constructionStatus;

    @SerializedName("image_src")
    private String imageSrc;

    /**
     * Starts as an empty list, but the Parcel constructor can set it to null, so callers of
     * getGalleryImages must handle both an empty list and null; floorPlans behaves the same way.
     */
    @SerializedName("gallery_images")
    private List<String> galleryImages = new ArrayList<>();

    @SerializedName("floor_plans")
    private List<String> floorPlans = new ArrayList<>();

    @SerializedName("virtual_tour")
    private String virtualTour;

    /**
     * The user_* JSON keys land in fields named propertyUser*; Gson matches on the annotated key,
     * so renaming the Java field is harmless but changing the key string breaks parsing.
     */
    @SerializedName("user_email")
    private String propertyUserEmail;

    @SerializedName("user_mobile")
    private String propertyUserMobile;

    @SerializedName("user_type")
    private String propertyUserType;

    @SerializedName("user_name")
    private String propertyUserName;

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; a read of the wrong type or
     * at the wrong position corrupts every field after it.
     */
    public Listing(Parcel parcel) {
        this.id = parcel.readString();
        this.state = parcel.readString();
        this.type = parcel.readString();
        this.intent = parcel.readString();
        this.areaName = parcel.readString();
        this.areaId = parcel.readString();
        this.city = parcel.readString();
        // Any non-zero byte counts as true, which matches the 1/0 that writeToParcel emits.
        this.isShortlisted = parcel.readByte() != 0;
        this.stateFlag = parcel.readString();
        this.address = parcel.readString();
        this.price = parcel.readString();
        this.verified = parcel.readByte() != 0;
        this.title = parcel.readString();
        this.lat = parcel.readDouble();
        this.lng = parcel.readDouble();
        this.isVirtualTourPresent = parcel.readByte() != 0;
        this.availableFrom = parcel.readString();
        this.postedBy = parcel.readString();
        this.postedOn = parcel.readString();
        this.flooring = parcel.readString();
        this.url = parcel.readString();
        this.bedRooms = parcel.readString();
        this.isSuperAgent = parcel.readByte() != 0;
        this.projectName = parcel.readString();
        this.projectId = parcel.readString();
        this.sqFtArea = parcel.readInt();
        this.constructionStatus = parcel.readString();
        this.imageSrc = parcel.readString();
        // A presence byte of 1 means a list follows; any other value means writeToParcel saw null
        // and wrote no list data.
        if (parcel.readByte() == 0x01) {
            this.galleryImages = new ArrayList<>();
            // readList appends into the supplied list, so a fresh ArrayList is created first; the
            // String class loader is passed for resolving the elements.
            parcel.readList(this.galleryImages, String.class.getClassLoader());
        } else {
            // Keeps the null from the writing side instead of turning it into an empty list, so an
            // empty list and null stay distinct after a round trip.
            galleryImages = null;
        }
        if (parcel.readByte() == 0x01) {
            this.floorPlans = new ArrayList();
            parcel.readList(this.floorPlans, String.class.getClassLoader());
        } else {
            floorPlans = null;
        }
        this.virtualTour = parcel.readString();
        this.propertyUserEmail = parcel.readString();
        this.propertyUserMobile = parcel.readString();
        this.propertyUserType = parcel.readString();
        this.propertyUserName = parcel.readString();
    }

    /**
     * Every field is written in the same sequence the Parcel constructor reads; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.state);
        dest.writeString(this.type);
        dest.writeString(this.intent);
        dest.writeString(this.areaName);
        dest.writeString(this.areaId);
        dest.writeString(this.city);
        // Booleans are encoded as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isShortlisted ? 1 : 0));
        dest.writeString(this.stateFlag);
        dest.writeString(this.address);
        dest.writeString(this.price);
        dest.writeByte((byte) (this.verified ? 1 : 0));
        dest.writeString(this.title);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeByte((byte) (this.isVirtualTourPresent ? 1 : 0));
        dest.writeString(this.availableFrom);
        dest.writeString(this.postedBy);
        dest.writeString(this.postedOn);
        dest.writeString(this.flooring);
        dest.writeString(this.url);
        dest.writeString(this.bedRooms);
        dest.writeByte((byte) (this.isSuperAgent ? 1 : 0));
        dest.writeString(this.projectName);
        dest.writeString(this.projectId);
        dest.writeInt(this.sqFtArea);
        dest.writeString(this.constructionStatus);
        dest.writeString(this.imageSrc);
        // Writes 0 for a null list and 1 followed by the list otherwise, so an empty gallery goes
        // out as 1 plus a zero-length list and comes back as an empty ArrayList, while null comes
        // back as null.
        if (this.galleryImages == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.galleryImages);
        }
        if (this.floorPlans == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.floorPlans);
        }
        dest.writeString(this.virtualTour);
        dest.writeString(this.propertyUserEmail);
        dest.writeString(this.propertyUserMobile);
        dest.writeString(this.propertyUserType);
        dest.writeString(this.propertyUserName);
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field named CREATOR to unparcel Listing objects; newArray
     * supplies typed arrays for parcelled collections.
     */
    public static final Creator<Listing> CREATOR = new Creator<Listing>() {
        public Listing createFromParcel(Parcel parcel) {
            return new Listing(parcel);
        }

        public Listing[] newArray(int size) {
            return new Listing[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getBedRooms() {
        return bedRooms;
    }

    public String getCity() {
        return city;
    }

    public String getConstructionStatus() {
        return constructionStatus;
    }

    /**
     * Returns the stored list itself, so changes made by a caller appear in this listing and in
     * any later parcel write; the result may be null after unparcelling.
     */
    public List<String> getFloorPlans() {
        return floorPlans;
    }

    public String getFlooring() {
        return flooring;
    }

    public List<String> getGalleryImages() {
        return galleryImages;
    }

    public String getId() {
        return id;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getIntent() {
        return intent;
    }

    public boolean getIsShortlisted() {
        return isShortlisted;
    }

    public boolean getIsSuperAgent() {
        return isSuperAgent;
    }

    public boolean getIsVirtualTourPresent() {
        return isVirtualTourPresent;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getPrice() {
        return price;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPropertyUserEmail() {
        return propertyUserEmail;
    }

    public String getPropertyUserMobile() { return propertyUserMobile; }

    public String getPropertyUserName() {
        return propertyUserName;
    }

    public String getPropertyUserType() {
        return propertyUserType;
    }

    public int getSqFtArea() {
        return sqFtArea;
    }

    public String getState() {
        return state;
    }

    public String getStateFlag() { return stateFlag; }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean getVerified() {
        return verified;
    }

    public String getVirtualTour() {
        return virtualTour;
    }

    /**
     * One of the two mutators, so areaName can be changed after parsing, and the new value is what
     * writeToParcel sends.
     */
    public void setAreaName(String mAreaName) {
        this.areaName = mAreaName;
    }

    /**
     * Replaces the latitude only; lng has no setter and keeps its parsed value.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }



}
