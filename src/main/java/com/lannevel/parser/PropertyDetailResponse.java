/*
 * Models the JSON reply of a property detail lookup, which Gson fills through the SerializedName
 * keys, and lets the parsed listing be passed between Android components through Parcel. The outer
 * class holds only a status string and one PropertyDetail. PropertyDetail holds flat string fields
 * plus an Amenities group, a list of ProjectMastheadImage entries, a Gallery and two string lists.
 * Each Parcelable type writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in the same sequence, so the two methods must always be changed together. Lists that
 * may be null are preceded by a one-byte presence flag, so a null list comes back as null rather
 * than as an empty list.
 */
package com.lannevel.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.search.detail.Gallery;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope for the response. Its two public fields are filled straight from the JSON
 * keys "status" and "data". It does not implement Parcelable itself, so only the nested
 * PropertyDetail can be placed in a Parcel.
 */
public class PropertyDetailResponse {

    /**
     * Kept as the raw string from the response; nothing here interprets it, so callers compare it
     * themselves.
     */
    @SerializedName("status")
    public String status;
    /**
     * Stays null when the JSON has no "data" key, so getData() can return null.
     */
    @SerializedName("data")
    public PropertyDetail data;

    public PropertyDetail getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * One masthead image entry of the listing's project: an original path, a tag name and a
     * Gallery.FullPath object. Its Parcel layout is two strings followed by one value.
     */
    public static class ProjectMastheadImage implements Parcelable {
        @SerializedName("original_path")
        private String originalPath;
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("full_path")
        private Gallery.FullPath fullPath;

        /**
         * Reads originalPath, tagName and then fullPath, the same sequence writeToParcel writes
         * them in. Reordering either side shifts every later read onto the wrong data.
         */
        public ProjectMastheadImage(Parcel in) {
            originalPath = in.readString();
            tagName = in.readString();
            // readValue is the counterpart of writeValue and also restores null. The
            // Gallery.FullPath class loader is passed so the stored value can be rebuilt into that
            // type before the cast.
            fullPath = (Gallery.FullPath) in.readValue(Gallery.FullPath.class.getClassLoader());
        }

        /**
         * Android finds this public static final field named CREATOR by reflection when it
         * unparcels the type, including entries read back by readList in PropertyDetail. newArray
         * only allocates an empty array of the requested size.
         */
        public static final Creator<ProjectMastheadImage> CREATOR = new Creator<ProjectMastheadImage>() {
            @Override
            public ProjectMastheadImage createFromParcel(Parcel in) {
                return new ProjectMastheadImage(in);
            }

            @Override
            public ProjectMastheadImage[] newArray(int size) {
                return new ProjectMastheadImage[size];
            }
        };

        public Gallery.FullPath getFullPath() {
            return fullPath;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Zero means the parcelled form carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is not used; the same three items are written in every case.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(originalPath);
            parcel.writeString(tagName);
            // writeValue is used because fullPath is an object field that may be null; the
            // matching readValue in the constructor restores it, null included.
            parcel.writeValue(fullPath);
        }

        /**
         * The only setter on this type, so tagName is the only field a caller can change after
         * parsing.
         */
        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * Groups amenity names under six category lists. The JSON keys are the category labels
     * themselves, spaces and ampersand included, so a renamed label on the server would leave that
     * list unfilled.
     */
    public static class Amenities implements Parcelable {

        /**
         * The empty-list initializer only applies when an instance is built through a path that
         * runs field initializers. The Parcel constructor replaces every list with either a
         * freshly read list or null.
         */
        @SerializedName("Community Amenities")
        private List<String> communityAmenities = new ArrayList<>();

        @SerializedName("Health & Fitness")
        private List<String> healthFitness = new ArrayList<>();

        @SerializedName("Kid Friendly")
        private List<String> kidFriendly = new ArrayList<>();

        @SerializedName("Connectivity")
        private List<String> connectivity = new ArrayList<>();

        @SerializedName("Green Living")
        private List<String> greenLiving = new ArrayList<>();

        @SerializedName("Others")
        private List<String> others = new ArrayList<>();

        /**
         * Each of the six lists is stored as one flag byte and then, only when the flag is 0x01,
         * the list body. The lists are read in the same order writeToParcel writes them:
         * community, health and fitness, kid friendly, connectivity, green living, others.
         */
        public Amenities(Parcel in) {
            // A flag of 0x01 means a list followed. Any other byte, including 0x00, takes the else
            // branch and leaves the field null without reading anything more for it.
            if (in.readByte() == 0x01) {
                // A fresh list is needed because readList appends into the list it is given. Each
                // element is read back with the String class loader.
                communityAmenities = new ArrayList<String>();
                in.readList(communityAmenities, String.class.getClassLoader());
            } else {
                // Restores a list that was null when written. An empty list, by contrast, was
                // written with flag 0x01 and an empty body, so it returns as an empty list.
                communityAmenities = null;
            }
            if (in.readByte() == 0x01) {
                healthFitness = new ArrayList<String>();
                in.readList(healthFitness, String.class.getClassLoader());
            } else {
                healthFitness = null;
            }
            if (in.readByte() == 0x01) {
                kidFriendly = new ArrayList<String>();
                in.readList(kidFriendly, String.class.getClassLoader());
            } else {
                kidFriendly = null;
            }
            if (in.readByte() == 0x01) {
                connectivity = new ArrayList<String>();
                in.readList(connectivity, String.class.getClassLoader());
            } else {
                connectivity = null;
            }
            if (in.readByte() == 0x01) {
                greenLiving = new ArrayList<String>();
                in.readList(greenLiving, String.class.getClassLoader());
            } else {
                greenLiving = null;
            }
            if (in.readByte() == 0x01) {
                others = new ArrayList<String>();
                in.readList(others, String.class.getClassLoader());
            } else {
                others = null;
            }
        }

        /**
         * Entry point Android uses to rebuild Amenities from a Parcel, for example when
         * PropertyDetail reads it through readValue.
         */
        public static final Creator<Amenities> CREATOR = new Creator<Amenities>() {
            @Override
            public Amenities createFromParcel(Parcel in) {
                return new Amenities(in);
            }

            @Override
            public Amenities[] newArray(int size) {
                return new Amenities[size];
            }
        };

        /**
         * The getters hand out the stored list objects themselves, so a caller that changes a
         * returned list changes this Amenities.
         */
        public List<String> getCommunityAmenities() {
            return communityAmenities;
        }

        public List<String> getConnectivity() {
            return connectivity;
        }

        public List<String> getGreenLiving() {
            return greenLiving;

        }

        public List<String> getHealthFitness() {
            return healthFitness;

        }

        public List<String> getKidFriendly() {
            return kidFriendly;
        }

        public List<String> getOthers() {
            return others;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the flag byte and list for each category in the order the Parcel constructor
         * reads them back. For example, with communityAmenities = ["Gym"] and the other five lists
         * null, the parcel holds 0x01, the one-element list, then five 0x00 bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written as the single byte 0x00 with no body, so the reader does not
            // try to read a list for it.
            if (communityAmenities == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(communityAmenities);
            }
            if (healthFitness == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(healthFitness);
            }
            if (kidFriendly == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(kidFriendly);
            }
            if (connectivity == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(connectivity);
            }
            if (greenLiving == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(greenLiving);
            }
            if (others == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(others);
            }
        }
    }

    /**
     * Holds one listing. Most attributes are kept as the raw strings from the JSON, including
     * counts, amounts, flags and coordinates, and callers parse them when needed. Only
     * isNegotiable and isPhysicallyVerified are turned into booleans here. The Parcel layout
     * follows writeToParcel rather than the field declaration order; projectUrl, for instance, is
     * declared after isShortlisted but the list and gallery fields are written after lng.
     */
    public static class PropertyDetail implements Parcelable {


        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private String type;
        @SerializedName("bed_rooms")
        private String bedRooms;
        @SerializedName("bath_rooms")
        private String bathRooms;
        @SerializedName("balconies")
        private String balconies;
        @SerializedName("area_carpet")
        private String areaCarpet;
        @SerializedName("area_builtup")
        private String areaBuiltup;
        @SerializedName("plot_area")
        private String plotArea;
        @SerializedName("area_unit_type")
        private String areaUnitType;
        @SerializedName("flooring_type")
        private String flooringType;
        @SerializedName("intent")
        private String intent;
        @SerializedName("ownership")
        private String ownership;
        @SerializedName("servant_accommodation")
        private String servantAccommodation;
        @SerializedName("expected_amount")
        private String expectedAmount;
        @SerializedName("deposit_amount")
        private String depositAmount;
        /**
         * Like the other yes/no style values it is stored as text; only getIsNegotiable and
         * getIsPhysicallyVerified turn their strings into booleans.
         */
        @SerializedName("is_deposit_negotiable")
        private String isDepositNegotiable;
        @SerializedName("is_negotiable")
        private String isNegotiable;
        @SerializedName("possession_from")
        private String possessionFrom;
        @SerializedName("property_age")
        private String propertyAge;
        @SerializedName("bachelors_allowed")
        private String bachelorsAllowed;
        @SerializedName("is_dining_space_available")
        private String isDiningSpaceAvailable;
        /**
         * The JSON key "is_visitor_parking_available" maps to a field named visitorParking, so
         * searching by the key name will not find this getter.
         */
        @SerializedName("is_visitor_parking_available")
        private String visitorParking;
        @SerializedName("pet_allowed")
        private String petAllowed;
        @SerializedName("tenant_veg")
        private String tenantVeg;
        @SerializedName("furnish_state")
        private String furnishState;
        @SerializedName("two_wheeler_parking")
        private String twoWheelerParking;
        @SerializedName("four_wheeler_parking")
        private String fourWheelerParking;
        @SerializedName("area_name")
        private String areaName;
        @SerializedName("area_id")
        private String areaId;
        @SerializedName("city")
        private String city;
        @SerializedName("property_id")
        private String propertyId;
        @SerializedName("address")
        private String address;
        @SerializedName("on_floor")
        private String onFloor;
        @SerializedName("total_floors")
        private String totalFloors;
        @SerializedName("block")
        private String block;
        @SerializedName("contact_name")
        private String contactName;
        @SerializedName("contact_phone")
        private String contactPhone;
        @SerializedName("contact_person_type")
        private String contactPersonType;
        @SerializedName("added_by")
        private String addedBy;
        @SerializedName("added_on")
        private String addedOn;
        @SerializedName("state")
        private String state;
        @SerializedName("pause_mask")
        private String pauseMask;

        @SerializedName("is_physically_verified")
        private String isPhysicallyVerified;
        @SerializedName("brokerage_terms")
        private String brokerageTerms;
        @SerializedName("description_by_user")
        private String descriptionByUser;
        @SerializedName("amenities")
        private Amenities amenities;
        @SerializedName("about_project")
        private String aboutProject;
        @SerializedName("registration_charges")
        private String registrationCharges;
        @SerializedName("car_parking")
        private String carParking;
        @SerializedName("sale_type")
        private String saleType;
        /**
         * A primitive boolean, so a missing JSON value leaves it false. It travels through the
         * Parcel as one byte rather than as a string.
         */
        @SerializedName("is_shortlisted")
        private boolean isShortlisted;
    @SerializedName("project_url")
    private String projectUrl;
    @SerializedName("project_masthead_image")
    private List<ProjectMastheadImage> projectMastheadImage = new ArrayList<>();
    @SerializedName("gallery")
    private Gallery gallery;
    @SerializedName("approved_authorities")
    private List<String> approvedAuthorities = new ArrayList<>();
    @SerializedName("approved_banks")
    private List<String> approvedBanks = new ArrayList<>();
    @SerializedName("url")
    private String url;
    @SerializedName("facing")
    private String facing;
    @SerializedName("location_url")
    private String locationUrl;
    @SerializedName("locality_url")
    private String localityUrl;
    @SerializedName("contact_person_profile_url")
    private String contactPersonProfileUrl;

        /**
         * Coordinates are kept as strings exactly as received; callers must parse them and handle
         * null or non-numeric text themselves.
         */
        @SerializedName("lat")
        private String lat;
        @SerializedName("lng")
        private String lng;

        /**
         * Rebuilds a PropertyDetail by reading, in order, forty-seven strings, the Amenities
         * value, four more strings, the shortlist byte, eight more strings, then the flagged
         * masthead list, the gallery value and the two flagged string lists. The sequence must
         * match writeToParcel item for item, because Parcel reads positionally and carries no
         * field names.
         */
        public PropertyDetail(Parcel in) {
            id = in.readString();
            name = in.readString();
            title = in.readString();
            type = in.readString();
            bedRooms = in.readString();
            bathRooms = in.readString();
            balconies = in.readString();
            areaCarpet = in.readString();
            areaBuiltup = in.readString();
            plotArea = in.readString();
            areaUnitType = in.readString();
            flooringType = in.readString();
            intent = in.readString();
            ownership = in.readString();
            servantAccommodation = in.readString();
            expectedAmount = in.readString();
            depositAmount = in.readString();
            isDepositNegotiable = in.readString();
            isNegotiable = in.readString();
            possessionFrom = in.readString();
            propertyAge = in.readString();
            bachelorsAllowed = in.readString();
            isDiningSpaceAvailable = in.readString();
            visitorParking = in.readString();
            petAllowed = in.readString();
            tenantVeg = in.readString();
            furnishState = in.readString();
            twoWheelerParking = in.readString();
            fourWheelerParking = in.readString();
            areaName = in.readString();
            areaId = in.readString();
            city = in.readString();
            propertyId = in.readString();
            address = in.readString();
            onFloor = in.readString();
            totalFloors = in.readString();
            block = in.readString();
            contactName = in.readString();
            contactPhone = in.readString();
            contactPersonType = in.readString();
            addedBy = in.readString();
            addedOn = in.readString();
            state = in.readString();
            pauseMask = in.readString();
            isPhysicallyVerified = in.readString();
            brokerageTerms = in.readString();
            descriptionByUser = in.readString();
            // readValue restores either an Amenities rebuilt through its CREATOR or null. The
            // Amenities class loader is supplied so that class can be resolved during
            // unparcelling.
            amenities = (Amenities) in.readValue(Amenities.class.getClassLoader());
            aboutProject = in.readString();
            registrationCharges = in.readString();
            carParking = in.readString();
            saleType = in.readString();
            // Any non-zero byte counts as true; writeToParcel only ever writes 0x01 or 0x00 here.
            isShortlisted = in.readByte() != 0x00;
            projectUrl = in.readString();
            url = in.readString();
            facing = in.readString();
            locationUrl = in.readString();
            localityUrl = in.readString();
            contactPersonProfileUrl = in.readString();
            lat = in.readString();
            lng = in.readString();
            // Same presence-flag scheme as in Amenities. When the flag is 0x01, readList rebuilds
            // each ProjectMastheadImage through its CREATOR, which it finds with the supplied
            // class loader.
            if (in.readByte() == 0x01) {
                projectMastheadImage = new ArrayList<ProjectMastheadImage>();
                in.readList(projectMastheadImage, ProjectMastheadImage.class.getClassLoader());
            } else {
                projectMastheadImage = null;
            }
            // The gallery sits between the masthead list and the approval lists in the stream, so
            // it has to be read exactly at this point.
            gallery = (Gallery) in.readValue(Gallery.class.getClassLoader());
            if (in.readByte() == 0x01) {
                approvedAuthorities = new ArrayList<String>();
                in.readList(approvedAuthorities, String.class.getClassLoader());
            } else {
                approvedAuthorities = null;
            }
            if (in.readByte() == 0x01) {
                approvedBanks = new ArrayList<String>();
                in.readList(approvedBanks, String.class.getClassLoader());
            } else {
                approvedBanks = null;
            }
        }

        /**
         * Entry point Android uses to rebuild a PropertyDetail from a Parcel, for example when it
         * is passed as an extra between screens.
         */
        public static final Creator<PropertyDetail> CREATOR = new Creator<PropertyDetail>() {
            @Override
            public PropertyDetail createFromParcel(Parcel in) {
                return new PropertyDetail(in);
            }

            @Override
            public PropertyDetail[] newArray(int size) {
                return new PropertyDetail[size];
            }
        };

        /**
         * Turns the stored string into a boolean. Only the exact string "1" gives true. Null, "0",
         * "true", " 1" and any other text give false, so the server must send "1" for a negotiable
         * price to show.
         */
        public boolean getIsNegotiable() {

            if (isNegotiable == null) {
                return false;
            } else {
                // The literal is the receiver of equals, so the null check above is what keeps a
                // missing value from throwing.
                if (isNegotiable.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }

        }

        /**
         * Uses the same rule as getIsNegotiable. isPhysicallyVerified equal to "1" returns true,
         * and null or any other string returns false. setIsPhysicallyVerified stores the raw
         * string, so a caller must pass "1" to make this return true.
         */
        public boolean getIsPhysicallyVerified() {

            if (isPhysicallyVerified == null) {
                return false;
            } else {
                if (isPhysicallyVerified.equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }

        }

        public String getAboutProject() {
            return aboutProject;
        }

        public String getAddedBy() {
            return addedBy;
        }

        public String getAddedOn() {
            return addedOn;
        }

        public String getAddress() {
            return address;
        }

        public Amenities getAmenities() {
            return amenities;
        }

        /**
         * Both approval getters can return null after unparcelling, when a null list was written,
         * even though the fields start out as empty lists.
         */
        public List<String> getApprovedAuthorities() {
            return approvedAuthorities;
        }

        public List<String> getApprovedBanks() {
            return approvedBanks;
        }

        public String getAreaBuiltup() {
            return areaBuiltup;
        }

        public String getAreaCarpet() {
            return areaCarpet;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaUnitType() {
            return areaUnitType;
        }

        public String getBachelorsAllowed() {
            return bachelorsAllowed;
        }

        public String getBalconies() {
            return balconies;
        }

        public String getBathRooms() {
            return bathRooms;
        }

        public String getBedRooms() {
            return bedRooms;
        }

        public String getBlock() {
            return block;
        }

        public String getBrokerageTerms() {
            return brokerageTerms;
        }

        public String getCarParking() {
            return carParking;
        }

        public String getCity() {
            return city;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPersonProfileUrl() {
            return contactPersonProfileUrl;
        }

        public String getContactPersonType() {
            return contactPersonType;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public String getDescriptionByUser() {
            return descriptionByUser;
        }

        public String getExpectedAmount() {
            return expectedAmount;
        }

        public String getFacing() {
            return facing;
        }

        public String getFlooringType() {
            return flooringType;
        }

        public String getFourWheelerParking() {
            return fourWheelerParking;
        }

        public String getFurnishState() {
            return furnishState;
        }

        public Gallery getGallery() {
            return gallery;
        }

        public String getId() {
            return id;
        }

        public String getIntent() {
            return intent;
        }

        public String getIsDepositNegotiable() {
            return isDepositNegotiable;
        }

        public String getIsDiningSpaceAvailable() {
            return isDiningSpaceAvailable;
        }

        /**
         * Returns the primitive field directly, so it is false when the JSON omitted the value.
         */
        public boolean getIsShortlisted() {
            return isShortlisted;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getLocalityUrl() {
            return localityUrl;
        }

        public String getLocationUrl() {
            return locationUrl;
        }

        public String getName() {
            return name;
        }

        public String getOnFloor() {
            return onFloor;
        }

        public String getOwnership() {
            return ownership;
        }

        public String getPauseMask() {
            return pauseMask;
        }

        public String getPetAllowed() {
            return petAllowed;
        }

        public String getPlotArea() {
            return plotArea;
        }

        public String getPossessionFrom() {
            return possessionFrom;
        }

        public List<ProjectMastheadImage> getProjectMastheadImage() {
            return projectMastheadImage;
        }

        public String getProjectUrl() {
            return projectUrl;
        }

        public String getPropertyAge() {
            return propertyAge;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getRegistrationCharges() {
            return registrationCharges;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getServantAccommodation() {
            return servantAccommodation;
        }

        public String getState() {
            return state;
        }

        public String getTenantVeg() {
            return tenantVeg;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalFloors() {
            return totalFloors;
        }

        public String getTwoWheelerParking() {
            return twoWheelerParking;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVisitorParking() {
            return visitorParking;
        }

        /**
         * The setters store the given reference as is, with no parsing or copying, and only a
         * subset of the fields has one. Fields without a setter can change only through parsing or
         * unparcelling.
         */
        public void setAboutProject(String aboutProject) {
            this.aboutProject = aboutProject;
        }

        public void setAddedBy(String addedBy) {
            this.addedBy = addedBy;
        }

        public void setAddedOn(String addedOn) {
            this.addedOn = addedOn;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAmenities(Amenities amenities) {
            this.amenities = amenities;
        }

        public void setApprovedAuthorities(List<String> approvedAuthorities) {
            this.approvedAuthorities = approvedAuthorities;
        }

        public void setApprovedBanks(List<String> approvedBanks) {
            this.approvedBanks = approvedBanks;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactPersonProfileUrl(String contactPersonProfileUrl) {
            this.contactPersonProfileUrl = contactPersonProfileUrl;
        }

        public void setContactPersonType(String contactPersonType) {
            this.contactPersonType = contactPersonType;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setGallery(Gallery gallery) {
            this.gallery = gallery;
        }

        public void setIsPhysicallyVerified(String isPhysicallyVerified) {
            this.isPhysicallyVerified = isPhysicallyVerified;
        }

        /**
         * Takes a boxed Boolean and stores it into the primitive field by auto-unboxing, so
         * passing null throws NullPointerException and callers must pass true or false.
         */
        public void setIsShortlisted(Boolean isShortlisted) {
            this.isShortlisted = isShortlisted;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLocalityUrl(String localityUrl) {
            this.localityUrl = localityUrl;
        }

        public void setLocationUrl(String locationUrl) {
            this.locationUrl = locationUrl;
        }

        public void setPauseMask(String pauseMask) {
            this.pauseMask = pauseMask;
        }

        /**
         * Passing null here is allowed; writeToParcel then records the 0x00 flag and the reader
         * restores null.
         */
        public void setProjectMastheadImage(List<ProjectMastheadImage> projectMastheadImage) {
            this.projectMastheadImage = projectMastheadImage;
        }

        public void setProjectUrl(String projectUrl) {
            this.projectUrl = projectUrl;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTenantVeg(String tenantVeg) {
            this.tenantVeg = tenantVeg;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in the order the Parcel constructor reads them. Adding a field means
         * adding a write here and a read at the same position in the constructor; otherwise every
         * later value is read into the wrong field. The flags argument is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(title);
            dest.writeString(type);
            dest.writeString(bedRooms);
            dest.writeString(bathRooms);
            dest.writeString(balconies);
            dest.writeString(areaCarpet);
            dest.writeString(areaBuiltup);
            dest.writeString(plotArea);
            dest.writeString(areaUnitType);
            dest.writeString(flooringType);
            dest.writeString(intent);
            dest.writeString(ownership);
            dest.writeString(servantAccommodation);
            dest.writeString(expectedAmount);
            dest.writeString(depositAmount);
            dest.writeString(isDepositNegotiable);
            dest.writeString(isNegotiable);
            dest.writeString(possessionFrom);
            dest.writeString(propertyAge);
            dest.writeString(bachelorsAllowed);
            dest.writeString(isDiningSpaceAvailable);
            dest.writeString(visitorParking);
            dest.writeString(petAllowed);
            dest.writeString(tenantVeg);
            dest.writeString(furnishState);
            dest.writeString(twoWheelerParking);
            dest.writeString(fourWheelerParking);
            dest.writeString(areaName);
            dest.writeString(areaId);
            dest.writeString(city);
            dest.writeString(propertyId);
            dest.writeString(address);
            dest.writeString(onFloor);
            dest.writeString(totalFloors);
            dest.writeString(block);
            dest.writeString(contactName);
            dest.writeString(contactPhone);
            dest.writeString(contactPersonType);
            dest.writeString(addedBy);
            dest.writeString(addedOn);
            dest.writeString(state);
            dest.writeString(pauseMask);
            dest.writeString(isPhysicallyVerified);
            dest.writeString(brokerageTerms);
            dest.writeString(descriptionByUser);
            // writeValue records the Amenities as a Parcelable, class name plus its own
            // writeToParcel output, or a null marker, which the constructor's readValue turns back
            // into an object or null.
            dest.writeValue(amenities);
            dest.writeString(aboutProject);
            dest.writeString(registrationCharges);
            dest.writeString(carParking);
            dest.writeString(saleType);
            // Encodes the boolean as 0x01 for true and 0x00 for false; the constructor treats any
            // non-zero byte as true.
            dest.writeByte((byte) (isShortlisted ? 0x01 : 0x00));
            dest.writeString(projectUrl);
            dest.writeString(url);
            dest.writeString(facing);
            dest.writeString(locationUrl);
            dest.writeString(localityUrl);
            dest.writeString(contactPersonProfileUrl);
            dest.writeString(lat);
            dest.writeString(lng);
            // A null masthead list is written as 0x00 alone. A non-null list, even an empty one,
            // is written as 0x01 followed by writeList, which stores each entry together with its
            // class.
            if (projectMastheadImage == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(projectMastheadImage);
            }
            // Written between the masthead list and the approval lists to match the position where
            // the constructor reads it.
            dest.writeValue(gallery);
            if (approvedAuthorities == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(approvedAuthorities);
            }
            // The last item in the parcel. A caller that appends further data to the same Parcel
            // after this object must read this object back first, so the reads line up.
            if (approvedBanks == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(approvedBanks);
            }
        }

        public enum INTENT {
            NEW, RESALE
        }

        public enum AREA_UNIT_TYPE {
            NEW, RESALE
        }

        public enum SaleType {
            NEW, RESALE
        }
    }
}
