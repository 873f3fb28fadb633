/*
 * Gson model for a search reply, with no parsing logic of its own. The root holds counts, a page
 * number, a status string, map points under location_results and result cards under data. Each
 * card carries a CardType, an optional ProjectData with its AptInfo, and its listings from the
 * children key; its helpers read the first listing or the apartment's property id. ProjectData,
 * AptInfo, Images, ListingImages and Listing also implement Parcelable, and each Parcel
 * constructor must read fields in exactly the order its writeToParcel writes them. Nested
 * Parcelable values travel through writeValue/readValue, which record the class so the matching
 * CREATOR is found when reading.
 */
package com.lannevel.parser.nitro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains code to allow parsing of the search response we get for listing search
 */
public class ListingSearchResponse {

    public enum CardType {
        @SerializedName("group")
        GROUP,
        POST,
        @SerializedName("listing")
        LISITNG,
        RELEVANTLISTING,
    }

    /**
     * One map point from location_results: lat and lng are read under their own field names and
     * projectId from project_id. This class is not Parcelable.
     */
    public static class locationResultItem {
        double lat;
        double lng;
        @SerializedName("project_id")
        String projectId;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getProjectId() {
            return projectId;
        }
    }

    public static class ProjectData implements Parcelable {

        int listingsCount;

        /**
         * Android looks up this static field by name when unparcelling, including through
         * readValue in other classes; newArray only allocates, leaving every slot null.
         */
        public static final Creator<ProjectData> CREATOR = new Creator<ProjectData>() {
            @Override
            public ProjectData createFromParcel(Parcel source) {
                return new ProjectData(source);
            }

            @Override
            public ProjectData[] newArray(int size) {
                return new ProjectData[size];
            }
        };


        @SerializedName("apt_info")
        private AptInfo aptInfo;
        @SerializedName("project_overview")
        private String projectOverview;
        @SerializedName("project_name")
        private String projectName;
        @SerializedName("project_url")
        private String projectUrl;
        @SerializedName("project_image_url")
        private String projectImageUrl;
        @SerializedName("project_area")
        private String projectArea;
        @SerializedName("project_city")
        private String projectCity;
        @SerializedName("house_types")
        private String houseTypes;
        @SerializedName("project_flats")
        private String projectFlats;
        @SerializedName("project_bhks")
        private String projectBhks;
        @SerializedName("project_bhk_numbers")
        private String projectBhkNumbers;
        @SerializedName("search_intent")
        private String searchIntent;

        /**
         * Reads back in the exact order writeToParcel writes: searchIntent first, then the int,
         * then the AptInfo, then strings ending with projectUrl and projectImageUrl. Moving or
         * adding a field on one side only shifts every later read, which gives wrong values or a
         * failed read.
         */
        public ProjectData(Parcel in) {
            searchIntent = in.readString();
            listingsCount = in.readInt();
            // readValue reads the class tag written by writeValue and uses this class loader to
            // find AptInfo.CREATOR; a null aptInfo comes back as null.
            aptInfo = (AptInfo) in.readValue(AptInfo.class.getClassLoader());
            projectOverview = in.readString();
            projectName = in.readString();
            projectArea = in.readString();
            projectCity = in.readString();
            houseTypes = in.readString();
            projectFlats = in.readString();
            projectBhks = in.readString();
            projectBhkNumbers = in.readString();
            projectUrl = in.readString();
            projectImageUrl = in.readString();
        }

        /**
         * 0 tells Parcel that no field holds a file descriptor; every class here returns the same
         * value.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the wire format that the Parcel constructor expects; projectUrl and
         * projectImageUrl go last even though they are declared earlier.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(searchIntent);
            dest.writeInt(listingsCount);
            dest.writeValue(aptInfo);
            dest.writeString(projectOverview);
            dest.writeString(projectName);
            dest.writeString(projectArea);
            dest.writeString(projectCity);
            dest.writeString(houseTypes);
            dest.writeString(projectFlats);
            dest.writeString(projectBhks);
            dest.writeString(projectBhkNumbers);
            dest.writeString(projectUrl);
            dest.writeString(projectImageUrl);
        }

        public AptInfo getAptInfo() {
            return aptInfo;
        }

        public String getProjectImageUrl() {
            return projectImageUrl;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectOverview() {
            return projectOverview;
        }

        public String getSearchIntent() {
            return searchIntent;
        }

        /**
         * Returns the listingsCount value, which is 0 unless Gson or a parcel set it.
         */
        public int getlistingsCount() {
            return listingsCount;
        }
    }

    /**
     * Apartment identity nested in ProjectData as apt_info; SearchResultItemNitro.getProjectId
     * reads its propertyId. Every field except noOfBlocks is a String, even count-like ones such
     * as image_count.
     */
    public static class AptInfo implements Parcelable {

        public static final Creator<AptInfo> CREATOR = new Creator<AptInfo>() {
            @Override
            public AptInfo createFromParcel(Parcel source) {
                return new AptInfo(source);
            }

            @Override
            public AptInfo[] newArray(int size) {
                return new AptInfo[size];
            }
        };


        @SerializedName("apt_id")
        private String aptId;
        private String alias;
        private String name;
        @SerializedName("default_name")
        private String defaultName;
        private String city;
        @SerializedName("property_id")
        private String propertyId;
        @SerializedName("property_status")
        private String propertyStatus;
        private String area;
        @SerializedName("area_id")
        private String areaId;
        @SerializedName("geo_code")
        private String geoCode;
        @SerializedName("image_count")
        private String imageCount;
        @SerializedName("num_of_houses")
        private String numOfHouses;
        /**
         * Declared as Object so any JSON type fits. Gson then stores a string, Double, Boolean,
         * List or Map as found, and writeValue records that type so readValue returns the same
         * kind.
         */
        @SerializedName("no_of_blocks")
        private Object noOfBlocks;

        /**
         * Mirror of writeToParcel: twelve strings followed by the untyped noOfBlocks, in the same
         * order.
         */
        public AptInfo(Parcel in) {
            aptId = in.readString();
            alias = in.readString();
            name = in.readString();
            defaultName = in.readString();
            city = in.readString();
            propertyId = in.readString();
            propertyStatus = in.readString();
            area = in.readString();
            areaId = in.readString();
            geoCode = in.readString();
            imageCount = in.readString();
            numOfHouses = in.readString();
            noOfBlocks = in.readValue(Object.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(aptId);
            dest.writeString(alias);
            dest.writeString(name);
            dest.writeString(defaultName);
            dest.writeString(city);
            dest.writeString(propertyId);
            dest.writeString(propertyStatus);
            dest.writeString(area);
            dest.writeString(areaId);
            dest.writeString(geoCode);
            dest.writeString(imageCount);
            dest.writeString(numOfHouses);
            dest.writeValue(noOfBlocks);
        }

        public String getAlias() {
            return alias;
        }

        public String getAptId() {
            return aptId;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public String getGeoCode() {
            return geoCode;
        }

        public String getName() {
            return name;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getPropertyStatus() {
            return propertyStatus;
        }
    }


    /**
     * Full-size and medium URL lists for one listing's pictures. ListingImages wraps one of these,
     * and Listing reads index 0 of each list. In the parcel, a flag byte before each list keeps
     * null apart from empty: 0x01 means a list follows and 0x00 means the field is null.
     */
    public static class Images implements Parcelable {

        public static final Creator<Images> CREATOR = new Creator<Images>() {
            @Override
            public Images createFromParcel(Parcel source) {
                return new Images(source);
            }

            @Override
            public Images[] newArray(int size) {
                return new Images[size];
            }
        };
        @SerializedName("full_image_path")
        private List<String> fullImagePath = new ArrayList<String>();
        @SerializedName("medium_image_path")
        private List<String> mediumImagePath = new ArrayList<String>();

        /**
         * Each flag must be read before its list. For example, a null fullImagePath and a
         * two-entry mediumImagePath are written as 0x00, 0x01, list, and reading them back
         * restores null and a two-item list.
         */
        public Images(Parcel in) {
            if (in.readByte() == 0x01) {
                fullImagePath = new ArrayList<String>();
                // readList appends into an existing list, so a fresh one is created first; the
                // String class loader resolves the elements.
                in.readList(fullImagePath, String.class.getClassLoader());
            } else {
                fullImagePath = null;
            }
            if (in.readByte() == 0x01) {
                mediumImagePath = new ArrayList<String>();
                in.readList(mediumImagePath, String.class.getClassLoader());
            } else {
                mediumImagePath = null;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the flag and then the list for fullImagePath, then does the same for
         * mediumImagePath, matching the constructor's reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (fullImagePath == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(fullImagePath);
            }
            if (mediumImagePath == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(mediumImagePath);
            }
        }

        public List<String> getFullImagePath() {
            return fullImagePath;
        }

        public List<String> getMediumImagePath() {
            return mediumImagePath;
        }
    }

    /**
     * Holder for a single Images object under the images key. Listing keeps one of these in
     * listingImages, separate from its own images field, and its image getters read only this
     * holder.
     */
    public static class ListingImages implements Parcelable {

        public static final Creator<ListingImages> CREATOR = new Creator<ListingImages>() {
            @Override
            public ListingImages createFromParcel(Parcel source) {
                return new ListingImages(source);
            }

            @Override
            public ListingImages[] newArray(int size) {
                return new ListingImages[size];
            }
        };
        private Images images;

        public ListingImages(Parcel in) {
            // An Images written as null comes back null, which is why Listing checks each link
            // before using it.
            images = (Images) in.readValue(Images.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Images getImages() {
            return images;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(images);
        }
    }

    public static class Listing implements Parcelable {

        public static final Creator<Listing> CREATOR = new Creator<Listing>() {
            @Override
            public Listing createFromParcel(Parcel source) {
                return new Listing(source);
            }

            @Override
            public Listing[] newArray(int size) {
                return new Listing[size];
            }
        };
        private String title;
        @SerializedName("project_name")
        private String projectName;
        private String availability;

        @SerializedName("posted_by_type")
        private String postedByType;
        @SerializedName("posted_by_name")
        private String postedByName;
        @SerializedName("posted_on")
        private String postedOn;
        @SerializedName("posted_ago")
        private String postedAgo;
        @SerializedName("property_address")
        private String listingAddress;
        private String price;
        @SerializedName("builtup_sqft_area")
        private int builtupSqftArea;
        private String description;
        private String numBedrooms;
        private int numBathrooms;
        /**
         * numBalconies, onFloor and totalFloors are Object so they accept whatever JSON type
         * arrives; their getters hand that object back unconverted, so callers must check its
         * type.
         */
        private Object numBalconies;
        private String servantAccomodation;
        private String furnishing;
        private Object onFloor;
        private Object totalFloors;
        private String directionFacing;
        private String flooring;
        private String carParking;
        private String bikeParking;
        /**
         * Can be null after unparcelling when it was written as null; the flag byte before the
         * list records that.
         */
        private List<String> amenities = new ArrayList<String>();
        private String unitType;
        private String contactPhone;
        @SerializedName("posting_url")
        private String postingUrl;
        @SerializedName("posted_user_id")
        private String postedUserId;
        private boolean verified;
        private boolean is_under_review;
        private double lat;
        private double lng;
        @SerializedName("virtual_tour_present")
        private boolean virtualTourPresent;
        @SerializedName("virtual_tour")
        private String virtualTourUrl;
        private Images images;
        @SerializedName("listing_intent")
        private String listingIntent;
        @SerializedName("listing_id")
        private String listingId;
        @SerializedName("listing_area")
        private String listingArea;
        @SerializedName("listing_area_id")
        private long listingAreaId;
        /**
         * Source for getImageForListing and getListingImageForMap; this is distinct from the
         * images field above.
         */
        private ListingImages listingImages;
        private String city;
        @SerializedName("custom_title")
        private String customTitle;
        /**
         * Exposed through getIsBookmarked, and carried in the parcel right after lat and lng.
         */
        private boolean isShortListed;


        /**
         * Reads in writeToParcel's order; a byte, int, long or double read out of step misaligns
         * every later field. A boolean counts as true for any non-zero byte, while writeToParcel
         * only ever writes 0x01 or 0x00.
         */
        public Listing(Parcel in) {
            verified = in.readByte() != 0x00;
            is_under_review = in.readByte() != 0x00;
            virtualTourPresent = in.readByte() != 0x00;
            title = in.readString();
            projectName = in.readString();
            availability = in.readString();
            postedByType = in.readString();
            postedByName = in.readString();
            postedOn = in.readString();
            postedAgo = in.readString();
            price = in.readString();
            builtupSqftArea = in.readInt();
            description = in.readString();
            numBedrooms = in.readString();
            numBathrooms = in.readInt();
            numBalconies = in.readValue(Object.class.getClassLoader());
            servantAccomodation = in.readString();
            furnishing = in.readString();
            onFloor = in.readValue(Object.class.getClassLoader());
            totalFloors = in.readValue(Object.class.getClassLoader());
            directionFacing = in.readString();
            flooring = in.readString();
            carParking = in.readString();
            bikeParking = in.readString();
            // Flag 0x01 means a list follows; any other byte leaves amenities null.
            if (in.readByte() == 0x01) {
                amenities = new ArrayList<String>();
                in.readList(amenities, String.class.getClassLoader());
            } else {
                amenities = null;
            }
            unitType = in.readString();
            postingUrl = in.readString();
            postedUserId = in.readString();
            lat = in.readDouble();
            lng = in.readDouble();
            isShortListed = in.readByte() != 0x00;
            city = in.readString();
            customTitle = in.readString();
            listingArea = in.readString();
            // Read as a long to match writeLong; reading it with readInt would consume only 4 of
            // its 8 bytes and shift everything after it.
            listingAreaId = in.readLong();
            images = (Images) in.readValue(Images.class.getClassLoader());
            listingId = in.readString();
            listingImages = (ListingImages) in.readValue(ListingImages.class.getClassLoader());
            virtualTourUrl = in.readString();
            contactPhone = in.readString();
            listingAddress = in.readString();
            listingIntent = in.readString();
        }

        /**
         * Returns the first full-size URL from listingImages, or null when listingImages or its
         * Images is missing or the list is null or empty. For example, fullImagePath [a, b] gives
         * a, and an empty list gives null. The Listing's own images field is not consulted.
         */
        public String getImageForListing() {
            if (listingImages != null && listingImages.images != null
                    && listingImages.images.fullImagePath != null
                    && listingImages.images.fullImagePath.size() > 0) {
                return listingImages.images.fullImagePath.get(0);
            }
            return null;
        }


        /**
         * Same walk as getImageForListing, but over mediumImagePath, returning its first entry or
         * null.
         */
        public String getListingImageForMap() {
            if (listingImages != null && listingImages.images != null
                    && listingImages.images.mediumImagePath != null) {
                if (listingImages.images.mediumImagePath.size() > 0) {
                    return listingImages.images.mediumImagePath.get(0);
                }
            }
            return null;
        }

        /**
         * Returns numBedrooms only when unitType is set and is not "Plot" in any letter case. For
         * example, unitType "plot" or null gives null, while "Apartment" gives numBedrooms as
         * stored, which may itself be null.
         */
        public String getNumBedrooms() {

            if (unitType != null && !unitType.equalsIgnoreCase("Plot")) {
                return numBedrooms;
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Defines the wire order that the Parcel constructor reads; any new field must go at the
         * same position on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (verified ? 0x01 : 0x00));
            dest.writeByte((byte) (is_under_review ? 0x01 : 0x00));
            dest.writeByte((byte) (virtualTourPresent ? 0x01 : 0x00));
            dest.writeString(title);
            dest.writeString(projectName);
            dest.writeString(availability);
            dest.writeString(postedByType);
            dest.writeString(postedByName);
            dest.writeString(postedOn);
            dest.writeString(postedAgo);
            dest.writeString(price);
            dest.writeInt(builtupSqftArea);
            dest.writeString(description);
            dest.writeString(numBedrooms);
            dest.writeInt(numBathrooms);
            dest.writeValue(numBalconies);
            dest.writeString(servantAccomodation);
            dest.writeString(furnishing);
            dest.writeValue(onFloor);
            dest.writeValue(totalFloors);
            dest.writeString(directionFacing);
            dest.writeString(flooring);
            dest.writeString(carParking);
            dest.writeString(bikeParking);
            // The flag byte is written first so the reader can tell null from an empty list.
            if (amenities == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(amenities);
            }
            dest.writeString(unitType);
            dest.writeString(postingUrl);
            dest.writeString(postedUserId);
            dest.writeDouble(lat);
            dest.writeDouble(lng);
            dest.writeByte((byte) (isShortListed ? 0x01 : 0x00));
            dest.writeString(city);
            dest.writeString(customTitle);
            dest.writeString(listingArea);
            dest.writeLong(listingAreaId);
            dest.writeValue(images);
            dest.writeString(listingId);
            dest.writeValue(listingImages);
            dest.writeString(virtualTourUrl);
            dest.writeString(contactPhone);
            dest.writeString(listingAddress);
            dest.writeString(listingIntent);
        }

        public List<String> getAmenities() {
            return amenities;
        }

        public String getAvailability() {
            return availability;
        }

        public String getBikeParking() {
            return bikeParking;
        }

        public int getBuiltupSqftArea() {
            return builtupSqftArea;
        }

        public String getCarParking() {
            return carParking;
        }

        public String getCity() {
            return city;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getCustomTitle() {
            return customTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getDirectionFacing() {
            return directionFacing;
        }

        public String getFlooring() {
            return flooring;
        }

        public String getFurnishing() {
            return furnishing;
        }

        public Images getImages() {
            return images;
        }

        /**
         * Reports the isShortListed field.
         */
        public boolean getIsBookmarked() {
            return isShortListed;
        }

        public double getLat() {
            return lat;
        }

        public String getListingAddress() {
            return listingAddress;
        }

        public String getListingArea() {
            return listingArea;
        }

        public long getListingAreaId() {
            return listingAreaId;
        }

        public String getListingId() {
            return listingId;
        }

        public String getListingIntent() {
            return listingIntent;
        }

        public double getLng() {
            return lng;
        }

        public Object getNumBalconies() {
            return numBalconies;
        }

        public int getNumBathrooms() {
            return numBathrooms;
        }

        public Object getOnFloor() {
            return onFloor;
        }

        public String getPostedAgo() {
            return postedAgo;
        }

        public String getPostedByName() {
            return postedByName;
        }

        public String getPostedByType() {
            return postedByType;
        }

        public String getPostedOn() {
            return postedOn;
        }

        public String getPostedUserId() {
            return postedUserId;
        }

        public String getPostingUrl() {
            return postingUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getServantAccomodation() {
            return servantAccomodation;
        }

        public String getTitle() {
            return title;
        }

        public Object getTotalFloors() {
            return totalFloors;
        }

        /**
         * Returns the is_under_review flag.
         */
        public boolean getUnderReview() {
            return is_under_review;
        }

        public String getUnitType() {
            return unitType;
        }

        public boolean getVerified() {
            return verified;
        }

        public boolean getVirtualTourPresent() {
            return virtualTourPresent;
        }

        /**
         * Appends ?fullscreen=mobileView on every call, so a stored "t" comes back as
         * "t?fullscreen=mobileView"; the field keeps the bare value, and that is what goes into
         * the parcel.
         */
        public String getVirtualTourUrl() {
            return virtualTourUrl + "?fullscreen=mobileView";
        }

        /**
         * The only setter on Listing; a later writeToParcel stores the new phone.
         */
        public void setContactPhone(String contactPhone) {

            this.contactPhone = contactPhone;
        }
    }

    /**
     * Actual object containing required information to mainly show the list
     */
    public static class SearchResultItemNitro {
        /**
         * Filled from one card's JSON. This class is not Parcelable, so only its Listing and
         * ProjectData parts can be parcelled.
         */
        @SerializedName("result_count")
        private int resultCount;
        @SerializedName("card_type")
        private CardType cardType;
        @SerializedName("project_data")
        private ProjectData projectData;
        /**
         * Listings come from the children key. Because Gson runs the no-arg constructor below,
         * this initializer leaves an empty list when the key is absent.
         */
        @SerializedName("children")
        private List<Listing> listings = new ArrayList<>();
        private boolean isRelevanceResult;

        public SearchResultItemNitro() {
        }


        /**
         * First child listing, or null when listings is null or empty; further children are
         * reachable only through getListings.
         */
        public Listing getListing() {
            if (listings != null && listings.size() > 0) {
                return listings.get(0);
            }
            return null;
        }

        /**
         * Uses the same first-child rule and returns that listing's listing_id.
         */
        public String getListingId() {
            if (listings != null && listings.size() > 0) {
                return listings.get(0).getListingId();
            }
            return null;
        }

        /**
         * The project id comes from project_data.apt_info.property_id, not from a project_id key;
         * it is null when either level is missing.
         */
        public String getProjectId() {
            if (projectData != null) {
                if (projectData.getAptInfo() != null) {
                    return projectData.getAptInfo().getPropertyId();
                }
            }
            return null;
        }

        /**
         * Replaces the whole list with a fresh one holding only this listing, so getListing then
         * returns it; a null argument gives a one-element list containing null.
         */
        public void setListing(Listing listing) {
            listings = new ArrayList<>();
            listings.add(listing);
        }

        @Override
        public String toString() {
            // A card with projectData yields getProjectId, which can still be null when apt_info
            // is missing; otherwise it yields the first listing's id, or null when there are no
            // listings.
            if (projectData != null) {
                return getProjectId();
            }
            return getListingId();

        }


        public CardType getCardType() {
            return cardType;
        }

        public boolean getIsRelevanceResult() {
            return isRelevanceResult;
        }

        public List<Listing> getListings() {
            return listings;
        }

        public ProjectData getProjectData() {
            return projectData;
        }

        public int getResultCount() {
            return resultCount;
        }

        public void setCardType(CardType cardType) {
            this.cardType = cardType;
        }

        public void setIsRelevanceResult(boolean isRelevanceResult) {
            this.isRelevanceResult = isRelevanceResult;
        }
    }

    /**
     * Counts, page and status come straight from the root JSON object and are only read back
     * through getters.
     */
    @SerializedName("groups_total_count")
    private int groupsTotalCount;
    @SerializedName("groups_count")
    private int groupsCount;
    @SerializedName("result_count")
    private int resultCount;

    @SerializedName("location_count")
    private int locationCount;

    /**
     * Both lists start empty, so a missing key leaves an empty list rather than null; an explicit
     * JSON null still replaces them with null.
     */
    @SerializedName("location_results")
    private List<locationResultItem> locationResults = new ArrayList<>();

    /**
     * Result cards from the data key, kept in the order the reply lists them.
     */
    @SerializedName("data")
    private List<SearchResultItemNitro> results = new ArrayList<>();
    private String status;
    private int page;

    public int getGroupsCount() {
        return groupsCount;
    }

    public int getGroupsTotalCount() {
        return groupsTotalCount;
    }

    public int getLocationCount() {
        return locationCount;
    }

    public List<locationResultItem> getLocationResults() {
        return locationResults;
    }

    public int getPage() {
        return page;
    }

    public int getResultCount() {
        return resultCount;
    }

    public List<SearchResultItemNitro> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
