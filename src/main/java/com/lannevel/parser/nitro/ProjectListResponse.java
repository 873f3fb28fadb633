/*
 * Maps a paged project-list JSON reply through Gson. The outer object carries paging counts and a
 * status, and its results list holds ProjectListItem entries. Each ProjectListItem can also hold a
 * list of HouseDetail and one ReraInfo, and all three nested types are Parcelable, so an item can
 * be written to and rebuilt from an Android Parcel. In each of them the Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and nullable lists and objects get a
 * marker so null survives the round trip. Setters and with methods change the object in place; the
 * with methods return this so calls can be chained.
 */
package com.lannevel.parser.nitro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Constructs a container for the Project info
 */
@SuppressWarnings("WeakerAccess,unused")
public class ProjectListResponse {

    /**
     * Held as a String although the other paging values are ints, so any numeric paging must parse
     * it first.
     */
    @SerializedName("page")
    private String currentPage;

    @SerializedName("groups_count")
    private int currentPageSize;

    /**
     * Starts as an empty list, so a reply with no data key gives an empty, non-null list; an
     * explicit JSON null replaces it with null.
     */
    @SerializedName("data")
    private List<ProjectListItem> results = new ArrayList<>();

    @SerializedName("groups_total_count")
    private int groupsTotalCount;

    /**
     * Has no SerializedName, so under Gson's default naming the JSON key is the field name itself,
     * status.
     */
    private int status;

    @SerializedName("project_page_count")
    private int totalPage;

    @SerializedName("result_count")
    private int totalProjects;

    public String getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPageSize() {
        return currentPageSize;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it show in this response.
     */
    public List<ProjectListItem> getResults() {
        return results;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalProjects() {
        return totalProjects;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPageSize(int currentPageSize) {
        this.currentPageSize = currentPageSize;
    }

    /**
     * Stores the caller's list itself, so null or later changes to that list pass straight
     * through.
     */
    public void setResults(List<ProjectListItem> results) {
        this.results = results;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalProjects(int totalProjects) {
        this.totalProjects = totalProjects;
    }

    /**
     * Does the same assignment as the matching setter but returns this, so several with calls can
     * be chained on one response.
     */
    public ProjectListResponse withCurrentPage(String currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public ProjectListResponse withCurrentPageSize(int currentPageSize) {
        this.currentPageSize = currentPageSize;
        return this;
    }

    public ProjectListResponse withResults(List<ProjectListItem> results) {
        this.results = results;
        return this;
    }

    public ProjectListResponse withStatus(int status) {
        this.status = status;
        return this;
    }

    public ProjectListResponse withTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public ProjectListResponse withTotalProjects(int totalProjects) {
        this.totalProjects = totalProjects;
        return this;
    }

    /**
     * Holds three strings carried inside a ProjectListItem, which writes it with writeValue and
     * reads it back with readValue; the latter depends on the CREATOR below.
     */
    public static class ReraInfo implements Parcelable {

        /**
         * Expose only has effect when the Gson instance is built to skip unexposed fields; without
         * SerializedName the JSON keys are the field names.
         */
        @Expose
        private String cfId;

        @Expose
        private String reraRegistration;

        @Expose
        private String reraLink;

        /**
         * Reads the three strings in the same order writeToParcel writes them; changing the order
         * on one side only would put values into the wrong fields.
         */
        public ReraInfo(Parcel in) {
            cfId = in.readString();
            reraRegistration = in.readString();
            reraLink = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cfId);
            dest.writeString(reraRegistration);
            dest.writeString(reraLink);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field by name when rebuilding a parcelled object, and
         * newArray lets it build typed arrays.
         */
        public static final Creator<ReraInfo> CREATOR = new Creator<ReraInfo>() {
            @Override
            public ReraInfo createFromParcel(Parcel in) {
                return new ReraInfo(in);
            }

            @Override
            public ReraInfo[] newArray(int size) {
                return new ReraInfo[size];
            }
        };

        public String getCfId() {
            return cfId;
        }

        public String getReraLink() {
            return reraLink;
        }

        public String getReraRegistration() {
            return reraRegistration;
        }

        public void setCfId(String cfId) {
            this.cfId = cfId;
        }

        public void setReraLink(String reraLink) {
            this.reraLink = reraLink;
        }

        public void setReraRegistration(String reraRegistration) {
            this.reraRegistration = reraRegistration;
        }
    }

    /**
     * Holds four strings for one unit type; a ProjectListItem carries a list of these and writes
     * it with writeList, which stores each element as a Parcelable.
     */
    public static class HouseDetail implements Parcelable {

        @Expose
        private String propertyType;

        @Expose
        private String bedRooms;

        @Expose
        private String area;

        @Expose
        private String price;

        /**
         * The read order propertyType, bedRooms, area, price must stay in step with writeToParcel.
         */
        public HouseDetail(Parcel in) {
            propertyType = in.readString();
            bedRooms = in.readString();
            area = in.readString();
            price = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(propertyType);
            dest.writeString(bedRooms);
            dest.writeString(area);
            dest.writeString(price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used when ProjectListItem's readList meets a HouseDetail entry, which is why that call
         * passes HouseDetail's class loader.
         */
        public static final Creator<HouseDetail> CREATOR = new Creator<HouseDetail>() {
            @Override
            public HouseDetail createFromParcel(Parcel in) {
                return new HouseDetail(in);
            }

            @Override
            public HouseDetail[] newArray(int size) {
                return new HouseDetail[size];
            }
        };

        public String getArea() {
            return area;
        }

        public String getBedRooms() {
            return bedRooms;
        }

        public String getPrice() {
            return price;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBedRooms(String bedRooms) {
            this.bedRooms = bedRooms;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public HouseDetail withArea(String area) {
            this.area = area;
            return this;
        }

        public HouseDetail withBedRooms(String bedRooms) {
            this.bedRooms = bedRooms;
            return this;
        }

        public HouseDetail withPrice(String price) {
            this.price = price;
            return this;
        }

        public HouseDetail withPropertyType(String propertyType) {
            this.propertyType = propertyType;
            return this;
        }

    }

    /**
     * Model for Project data
     */
    public static class ProjectListItem implements Parcelable {

        /**
         * Fields with no SerializedName, such as name, area, city, address, lat, lng and
         * houseDetails, are matched to JSON keys of the same name.
         */
        private String name;

        @SerializedName("default_name")
        private String defaultName;

        @SerializedName("has_image")
        private int hasImage;

        private String area;

        private String city;

        private String address;

        @SerializedName("builder_name")
        private String builderName;

        @SerializedName("builder_id")
        private String builderId;

        @SerializedName("property_id")
        private String propertyId;

        @SerializedName("apt_id")
        private int aptId;

        /**
         * This class declares only a Parcel constructor, so Gson allocates parsed items without
         * running field initializers; when the JSON lacks project_type this list stays null, and
         * the parcel code writes and reads back that null.
         */
        @SerializedName("project_type")
        private List<String> projectType = new ArrayList<>();

        @SerializedName("project_min_price")
        private int projectMinPrice;

        @SerializedName("project_max_price")
        private int projectMaxPrice;

        @SerializedName("project_size")
        private String projectSize;

        @SerializedName("project_status")
        private String projectStatus;

        @SerializedName("emodel_url")
        private String emodelUrl;

        /**
         * Each boolean goes into the parcel as one byte, and any non-zero byte reads back as true.
         */
        @SerializedName("has_3dmodel")
        private boolean has3dmodel;

        private double lat;

        private double lng;

        @SerializedName("public_url")
        private String publicUrl;

        @SerializedName("is_vr_present")
        private boolean is_vr_present;

        @SerializedName("apt_image")
        private String aptImage;

        @SerializedName("apt_image_300x150")
        private String aptImageMedium;

        @SerializedName("apt_image_40x40")
        private String aptImageSmall;

        @SerializedName("apt_full_image_path")
        private String aptImageFull;

        @SerializedName("project_bedrooms")
        private String projectBedrooms;

        @SerializedName("is_bookmarked")
        private boolean isBookmarked;

        /**
         * The JSON key is houseDetails itself; like projectType, it stays null in parsed items
         * when that key is missing.
         */
        private List<HouseDetail> houseDetails = new ArrayList<>();

        /**
         * May be null; writeValue and readValue carry that null through the parcel.
         */
        @SerializedName("rera_info")
        private ReraInfo rera_info;

        @SerializedName("completion_date")
        private String completionDate;

        /**
         * Reads every field in the order writeToParcel writes them; a new field must go in at the
         * same position on both sides, or every later field shifts.
         */
        public ProjectListItem(Parcel in) {
            name = in.readString();
            defaultName = in.readString();
            hasImage = in.readInt();
            area = in.readString();
            city = in.readString();
            address = in.readString();
            builderName = in.readString();
            builderId = in.readString();
            propertyId = in.readString();
            aptId = in.readInt();
            // A marker byte of 1 means list data follows; any other byte leaves projectType null,
            // matching the 0 written for a null list.
            byte tmpProjectType = in.readByte();
            if (tmpProjectType == 1) {
                projectType = new ArrayList<String>();
                // readList fills the given list in place; strings need no custom class loader.
                in.readList(projectType, String.class.getClassLoader());
            } else {
                projectType = null;
            }
            projectMinPrice = in.readInt();
            projectMaxPrice = in.readInt();
            projectSize = in.readString();
            projectStatus = in.readString();
            emodelUrl = in.readString();
            has3dmodel = in.readByte() != 0;
            lat = in.readDouble();
            lng = in.readDouble();
            publicUrl = in.readString();
            is_vr_present = in.readByte() != 0;
            aptImage = in.readString();
            aptImageMedium = in.readString();
            aptImageSmall = in.readString();
            aptImageFull = in.readString();
            projectBedrooms = in.readString();
            byte tmpHouseDetails = in.readByte();
            if (tmpHouseDetails == 1) {
                // readList adds whatever elements the parcel holds, which writeList stored as
                // HouseDetail parcelables.
                houseDetails = new ArrayList();
                in.readList(houseDetails, HouseDetail.class.getClassLoader());
            } else {
                houseDetails = null;
            }

            // readValue returns null when null was written, and otherwise rebuilds the object
            // through ReraInfo's CREATOR found with this loader.
            rera_info = (ReraInfo) in.readValue(ReraInfo.class.getClassLoader());
            completionDate = in.readString();
            // Read last because writeToParcel writes it last, after completionDate, even though
            // the field is declared earlier.
            isBookmarked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(defaultName);
            dest.writeInt(hasImage);
            dest.writeString(area);
            dest.writeString(city);
            dest.writeString(address);
            dest.writeString(builderName);
            dest.writeString(builderId);
            dest.writeString(propertyId);
            dest.writeInt(aptId);
            // Writes 0 for a null list, or 1 followed by the list, so the reader knows whether
            // list data follows.
            if (projectType == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(projectType);
            }

            dest.writeInt(projectMinPrice);
            dest.writeInt(projectMaxPrice);
            dest.writeString(projectSize);
            dest.writeString(projectStatus);
            dest.writeString(emodelUrl);
            dest.writeByte((byte) (has3dmodel ? 0x01 : 0x00));
            dest.writeDouble(lat);
            dest.writeDouble(lng);
            dest.writeString(publicUrl);
            dest.writeByte((byte) (is_vr_present ? 0x01 : 0x00));
            dest.writeString(aptImage);
            dest.writeString(aptImageMedium);
            dest.writeString(aptImageSmall);
            dest.writeString(aptImageFull);
            dest.writeString(projectBedrooms);
            if (houseDetails == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(houseDetails);
            }
            // writeValue writes a type tag before the value, so both null and a ReraInfo can be
            // read back.
            dest.writeValue(rera_info);
            dest.writeString(completionDate);
            dest.writeByte((byte) (isBookmarked ? 0x01 : 0x00));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProjectListItem> CREATOR = new Creator<ProjectListItem>() {
            @Override
            public ProjectListItem createFromParcel(Parcel in) {
                return new ProjectListItem(in);
            }

            @Override
            public ProjectListItem[] newArray(int size) {
                return new ProjectListItem[size];
            }
        };

        public boolean isHas3dmodel() {
            return has3dmodel;
        }

        /**
         * Only the stored value 1 counts as having an image; 0, 2 or any other number gives false.
         */
        public boolean getHasImage() {
            return hasImage == 1;
        }

        public boolean getIsBookmarked() {
            return isBookmarked;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getAptImageFull() {
            return aptImageFull;
        }

        public int getAptId() {
            return aptId;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getBuilderName() {
            return builderName;
        }

        public String getBuilderId() {
            return builderId;
        }

        public String getEmodelUrl() {
            return emodelUrl;
        }

        public String getProjectBedrooms() {
            return projectBedrooms;
        }

        public int getProjectMaxPrice() {
            return projectMaxPrice;
        }

        public int getProjectMinPrice() {
            return projectMinPrice;
        }

        public String getProjectSize() {
            return projectSize;
        }

        /**
         * Can return null for items parsed without project_type or read from a parcel whose list
         * was null.
         */
        public List<String> getProjectType() {
            return projectType;
        }

        public ReraInfo getReraInfo() {
            return rera_info;
        }

        /**
         * Only updates this in-memory object.
         */
        public void setIsBookmarked(boolean isBookmarked) {
            this.isBookmarked = isBookmarked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setBuilderName(String builderName) {
            this.builderName = builderName;
        }

        public void setBuilderId(String builderId) {
            this.builderId = builderId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public void setEmodelUrl(String emodelUrl) {
            this.emodelUrl = emodelUrl;
        }

        public void setRera_info(ReraInfo rera_info) {
            this.rera_info = rera_info;
        }

        public ProjectListItem withArea(String area) {
            this.area = area;
            return this;
        }

        public ProjectListItem withCity(String city) {
            this.city = city;
            return this;
        }

    }
}
