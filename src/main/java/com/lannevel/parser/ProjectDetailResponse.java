/*
 * Models the JSON reply for one project's detail and lets the parsed result be carried through an
 * Android Parcel. Gson fills the fields by the keys named in @SerializedName.
 * ProjectDetailResponse holds a status string and one ProjectDetail. ProjectDetail nests
 * HouseDetails, which holds UnitDetailsInfo with one slot per unit category; each category holds a
 * list of Info rows, and each Info row holds FloorPlan entries that reuse Gallery.FullPath. Every
 * Parcelable type here writes its fields in a fixed order and reads them back in that same order.
 * A presence byte comes before each list, so a null list stays null after a round trip.
 */
package com.lannevel.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.search.detail.Gallery;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder that Gson fills from the whole reply. It is not Parcelable itself, so only the
 * ProjectDetail in data can be put into a Parcel or Bundle.
 */
public class ProjectDetailResponse {

    /**
     * Filled from the "data" object of the reply. It stays null when that key is missing or is
     * JSON null, so callers must check it before reading detail fields.
     */
    @SerializedName("data")
    public ProjectDetail data;
    /**
     * Kept exactly as the server sends it. Nothing here checks or interprets the value.
     */
    @SerializedName("status")
    public String status;

    public ProjectDetail getData() {
        return data;
    }

    public void setData(ProjectDetail data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Project fields from the reply, held as public fields. Prices, dates, coordinates and ids are
     * all kept as strings, just as received, so any parsing into numbers or dates has to happen in
     * the caller. The Parcel constructor and writeToParcel must stay in step field by field. If
     * you add a field, write it and read it at the same position in both methods.
     */
    public static class ProjectDetail implements Parcelable {

        @SerializedName("id")
        public String id;
        @SerializedName("status")
        public String status;
        @SerializedName("name")
        public String name;
        @SerializedName("launch_date")
        public String launchDate;
        @SerializedName("possession_date")
        public String possessionDate;
        @SerializedName("min_price")
        public String minPrice;
        @SerializedName("max_price")
        public String maxPrice;
        @SerializedName("type")
        public String type;
        @SerializedName("builder_name")
        public String builderName;
        @SerializedName("builder_id")
        public String builderId;
        @SerializedName("lat")
        public String lat;
        @SerializedName("lng")
        public String lng;
        @SerializedName("address")
        public String address;
        @SerializedName("pincode")
        public String pincode;
        @SerializedName("city")
        public String city;
        @SerializedName("city_id")
        public String cityId;
        @SerializedName("area")
        public String area;
        @SerializedName("area_id")
        public String areaId;
        @SerializedName("is_shortlisted")
        public boolean isShortlisted;
        @SerializedName("url")
        public String url;
        @SerializedName("locality_url")
        public String localityUrl;
        @SerializedName("community_url")
        public String communityUrl;
        @SerializedName("forum_url")
        public String forumUrl;
        @SerializedName("direction_url")
        public String directionUrl;
        @SerializedName("buy_sell_url")
        public String buySellUrl;
        @SerializedName("rental_url")
        public String rentalUrl;
        @SerializedName("house_details")
        public HouseDetails houseDetails;
        /**
         * Starts as an empty list, but the Parcel constructor sets it to null when the presence
         * byte written for it was 0. Code that reads an unparcelled object must therefore handle
         * both an empty list and null.
         */
        @SerializedName("approved_banks")
        public List<String> approvedBanks = new ArrayList<>();

        @SerializedName("approved_authorities")
        public List<String> approvedAuthorities = new ArrayList<>();

        /**
         * Nested Parcelable object. It is written with writeValue, so a null here is carried
         * through the Parcel as null.
         */
        @SerializedName("rera_info")
        public ReraInfo reraInfo;
        /**
         * Gallery comes from another package. It is parcelled with writeValue and read back with
         * readValue and a cast, so it must be a type that Parcel.writeValue accepts.
         */
        @SerializedName("gallery")
        public Gallery gallery;
        /**
         * Held as a raw string taken from the "amenities" key, not as a structured object.
         */
        @SerializedName("amenities")
        public String amenities;
        @SerializedName("specifications")
        public String specifications;
        @SerializedName("about_project")
        public String aboutProject;
        @SerializedName("bhks")
        public String bhks;
        @SerializedName("cfAreaPublicId")
        public String cfAreaPublicId;

        /**
         * Rebuilds a ProjectDetail from a Parcel written by writeToParcel. Every read must happen
         * in the same order as the matching write, because a Parcel has no field names. Reading
         * one item out of turn shifts every later value. For example, swapping the reads of lat
         * and lng would silently exchange the coordinates. A mismatch in the typed values further
         * on, such as the readValue calls, would throw a cast error.
         */
        public ProjectDetail(Parcel in) {
            id = in.readString();
            status = in.readString();
            name = in.readString();
            launchDate = in.readString();
            possessionDate = in.readString();
            minPrice = in.readString();
            maxPrice = in.readString();
            type = in.readString();
            builderName = in.readString();
            builderId = in.readString();
            lat = in.readString();
            lng = in.readString();
            address = in.readString();
            pincode = in.readString();
            city = in.readString();
            cityId = in.readString();
            area = in.readString();
            areaId = in.readString();
            // The boolean was written as a single byte, 1 for true and 0 for false. Any nonzero
            // byte reads back as true.
            isShortlisted = in.readByte() != 0;
            url = in.readString();
            localityUrl = in.readString();
            communityUrl = in.readString();
            forumUrl = in.readString();
            directionUrl = in.readString();
            buySellUrl = in.readString();
            rentalUrl = in.readString();
            // readValue first reads the type tag that writeValue stored, then the value. A null
            // that was written comes back as null. The class loader passed in is used to find the
            // CREATOR of the stored Parcelable class.
            houseDetails = (HouseDetails) in.readValue(HouseDetails.class.getClassLoader());
            reraInfo = (ReraInfo) in.readValue(ReraInfo.class.getClassLoader());
            gallery = (Gallery) in.readValue(Gallery.class.getClassLoader());
            // The value was written as a String, so readValue returns a String from its string
            // tag. The class loader given here plays no part in reading a string.
            amenities = (String) in.readValue(Amenities.class.getClassLoader());
            specifications = in.readString();
            aboutProject = in.readString();
            bhks = in.readString();
            cfAreaPublicId = in.readString();
            // Presence byte written by writeToParcel: 0x01 means a list follows and 0x00 means the
            // list was null. For example, ["A","B"] is written as 1 then the list, and reads back
            // as a new two-item list. An empty list is written as 1 then an empty list, so it
            // reads back as an empty list, not as null.
            if (in.readByte() == 0x01) {
                approvedBanks = new ArrayList<String>();
                in.readList(approvedBanks, String.class.getClassLoader());
            } else {
                approvedBanks = null;
            }
            // Same presence-byte rule as approvedBanks. The two lists must keep this order on both
            // the read side and the write side.
            if (in.readByte() == 0x01) {
                approvedAuthorities = new ArrayList<String>();
                in.readList(approvedAuthorities, String.class.getClassLoader());
            } else {
                approvedAuthorities = null;
            }
        }

        /**
         * Returns the path of the first image in the gallery, or null when there is no gallery,
         * the image list is null or empty, or that first path is null. It calls getImages()
         * several times, so it reads whatever the Gallery returns on each call. Callers must
         * handle a null result, for example by showing a placeholder.
         */
        public String getCoverImage() {
            if (gallery != null) {
                // The size check comes before get(0), so an empty list returns null instead of
                // throwing IndexOutOfBoundsException.
                if (gallery.getImages() != null && gallery.getImages().size() > 0) {
                    if (gallery.getImages().get(0).getFullPath().getPath() != null) {
                        return gallery.getImages().get(0).getFullPath().getPath();
                    }
                }
            }
            return null;
        }

        /**
         * Fixes the byte layout of a ProjectDetail in a Parcel. The order here is the order the
         * Parcel constructor must read. Strings go first, then the shortlist byte, the URL
         * strings, the four writeValue items, four more strings, and finally the two flagged
         * lists. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(status);
            dest.writeString(name);
            dest.writeString(launchDate);
            dest.writeString(possessionDate);
            dest.writeString(minPrice);
            dest.writeString(maxPrice);
            dest.writeString(type);
            dest.writeString(builderName);
            dest.writeString(builderId);
            dest.writeString(lat);
            dest.writeString(lng);
            dest.writeString(address);
            dest.writeString(pincode);
            dest.writeString(city);
            dest.writeString(cityId);
            dest.writeString(area);
            dest.writeString(areaId);
            // A Parcel here has no boolean write, so the value is stored as a single byte, 1 or 0.
            dest.writeByte((byte) (isShortlisted ? 0x01 : 0x00));
            dest.writeString(url);
            dest.writeString(localityUrl);
            dest.writeString(communityUrl);
            dest.writeString(forumUrl);
            dest.writeString(directionUrl);
            dest.writeString(buySellUrl);
            dest.writeString(rentalUrl);
            // writeValue stores a type tag before the value and handles null. For a Parcelable it
            // also stores the class name, so the object can be rebuilt through its CREATOR.
            dest.writeValue(houseDetails);
            dest.writeValue(reraInfo);
            dest.writeValue(gallery);
            dest.writeValue(amenities);
            dest.writeString(specifications);
            dest.writeString(aboutProject);
            dest.writeString(bhks);
            dest.writeString(cfAreaPublicId);
            // Writes 0 and skips the list when it is null. Otherwise it writes 1 followed by the
            // list. The constructor checks this byte before it calls readList.
            if (approvedBanks == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(approvedBanks);
            }
            if (approvedAuthorities == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(approvedAuthorities);
            }
        }

        /**
         * Zero means that no file descriptors are among the parcelled contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static CREATOR field to rebuild ProjectDetail objects. That
         * includes readValue on a parent object, and reading an intent extra or a Bundle entry.
         */
        public static final Creator<ProjectDetail> CREATOR = new Creator<ProjectDetail>() {
            @Override
            public ProjectDetail createFromParcel(Parcel in) {
                // Hands the Parcel to the constructor, which reads from the current position
                // onward.
                return new ProjectDetail(in);
            }

            @Override
            public ProjectDetail[] newArray(int size) {
                return new ProjectDetail[size];
            }
        };

    }


    /**
     * Wrapper around the "house_details" object, which holds a single unit_details_info child. It
     * is parcelled as one writeValue item, so null is kept.
     */
    public static class HouseDetails implements Parcelable {

        @SerializedName("unit_details_info")
        public UnitDetailsInfo unitDetailsInfo;

        /**
         * Reads back the one value written by writeToParcel. A null written there comes back as
         * null.
         */
        public HouseDetails(Parcel in) {
            unitDetailsInfo = (UnitDetailsInfo) in.readValue(UnitDetailsInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(unitDetailsInfo);
        }

        public static final Creator<HouseDetails> CREATOR = new Creator<HouseDetails>() {
            @Override
            public HouseDetails createFromParcel(Parcel in) {
                return new HouseDetails(in);
            }

            @Override
            public HouseDetails[] newArray(int size) {
                return new HouseDetails[size];
            }
        };

    }

    /**
     * One field per unit category, each mapped from a capitalised JSON key such as "Plot" or
     * "StudioApartment". A category missing from the reply stays null. Each category is written
     * with writeValue, so those nulls are kept through a Parcel.
     */
    public static class UnitDetailsInfo implements Parcelable {

        @SerializedName("Plot")
        public Plots plots;

        @SerializedName("Villa")
        public Villas villas;
        @SerializedName("Apartment")
        public Apartments apartments;
        @SerializedName("Penthouse")
        public PentHouse pentHouse;
        @SerializedName("StudioApartment")
        public StudioApartments studioApartments;
        @SerializedName("RowHouse")
        public RowHouses rowHouses;
        @SerializedName("IndependentFloor")
        public IndependentFloor independentFloor;
        @SerializedName("ServiceApartment")
        public ServiceApartment serviceApartment;
        @SerializedName("FarmHouse")
        public FarmHouse farmHouse;
        @SerializedName("TownHouse")
        public TownHouses townHouses;
        @SerializedName("Villament")
        public Villament villament;


        /**
         * The read order is apartments, villas, plots, which differs from the order the fields are
         * declared in but matches writeToParcel. It is the write order that must be matched, not
         * the declaration order.
         */
        public UnitDetailsInfo(Parcel in) {
            apartments = (Apartments) in.readValue(Apartments.class.getClassLoader());
            villas = (Villas) in.readValue(Villas.class.getClassLoader());
            plots = (Plots) in.readValue(Plots.class.getClassLoader());
            pentHouse = (PentHouse) in.readValue(PentHouse.class.getClassLoader());
            studioApartments = (StudioApartments) in.readValue(StudioApartments.class.getClassLoader());
            rowHouses = (RowHouses) in.readValue(RowHouses.class.getClassLoader());
            independentFloor = (IndependentFloor) in.readValue(IndependentFloor.class.getClassLoader());
            serviceApartment = (ServiceApartment) in.readValue(ServiceApartment.class.getClassLoader());
            farmHouse = (FarmHouse) in.readValue(FarmHouse.class.getClassLoader());
            townHouses = (TownHouses) in.readValue(TownHouses.class.getClassLoader());
            villament = (Villament) in.readValue(Villament.class.getClassLoader());
        }

        /**
         * Eleven writeValue calls, each storing a type tag and then a Parcelable or null. To add a
         * category, add it at the same position here and in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(apartments);
            dest.writeValue(villas);
            dest.writeValue(plots);
            dest.writeValue(pentHouse);
            dest.writeValue(studioApartments);
            dest.writeValue(rowHouses);
            dest.writeValue(independentFloor);
            dest.writeValue(serviceApartment);
            dest.writeValue(farmHouse);
            dest.writeValue(townHouses);
            dest.writeValue(villament);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UnitDetailsInfo> CREATOR = new Creator<UnitDetailsInfo>() {
            @Override
            public UnitDetailsInfo createFromParcel(Parcel in) {
                return new UnitDetailsInfo(in);
            }

            @Override
            public UnitDetailsInfo[] newArray(int size) {
                return new UnitDetailsInfo[size];
            }
        };
    }


    /**
     * Unit counts and per-configuration rows for one category. Villas, Apartments, PentHouse,
     * StudioApartments, RowHouses, IndependentFloor, ServiceApartment, FarmHouse, TownHouses and
     * Villament have the same three fields and the same Parcel layout.
     */
    public static class Plots implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Reads numOfUnits, launchUnits, then a presence byte, then the list of Info rows only
         * when that byte is 0x01. The Info class loader lets readList rebuild each row through
         * Info.CREATOR.
         */
        public Plots(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Layout: two strings, then a byte, then the Info list if present. A null info list writes
         * only the 0 byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Plots> CREATOR = new Creator<Plots>() {
            @Override
            public Plots createFromParcel(Parcel in) {
                return new Plots(in);
            }

            @Override
            public Plots[] newArray(int size) {
                return new Plots[size];
            }
        };

    }

    /**
     * Same layout as Plots. It is filled from the "Villa" key of unit_details_info.
     */
    public static class Villas implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Two strings, then a flagged Info list, in the same order writeToParcel uses.
         */
        public Villas(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Writes numOfUnits, launchUnits and the flagged info list, in the order the constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Villas> CREATOR = new Creator<Villas>() {
            @Override
            public Villas createFromParcel(Parcel in) {
                return new Villas(in);
            }

            @Override
            public Villas[] newArray(int size) {
                return new Villas[size];
            }
        };

    }

    /**
     * Filled from the "Apartment" key. Its fields and Parcel order match Plots.
     */
    public static class Apartments implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * A stored 0 byte leaves info as null, not as the empty list the field starts with.
         */
        public Apartments(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * An empty info list still writes the 1 byte and an empty list, so it reads back as empty,
         * not as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Apartments> CREATOR = new Creator<Apartments>() {
            @Override
            public Apartments createFromParcel(Parcel in) {
                return new Apartments(in);
            }

            @Override
            public Apartments[] newArray(int size) {
                return new Apartments[size];
            }
        };

    }

    /**
     * Filled from the "Penthouse" key. Same three fields and Parcel order as the other categories.
     */
    public static class PentHouse implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Reads the two count strings and then the flagged list of Info rows.
         */
        public PentHouse(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Writes the two count strings before the flagged list of Info rows.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PentHouse> CREATOR = new Creator<PentHouse>() {
            @Override
            public PentHouse createFromParcel(Parcel in) {
                return new PentHouse(in);
            }

            @Override
            public PentHouse[] newArray(int size) {
                return new PentHouse[size];
            }
        };
    }

    /**
     * Filled from the "StudioApartment" key. Same layout as Plots.
     */
    public static class StudioApartments implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * The presence byte must be read even when the list will be null, or the next value in the
         * Parcel would be misread.
         */
        public StudioApartments(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Exactly one presence byte is written per list, whether the list is null or not.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StudioApartments> CREATOR = new Creator<StudioApartments>() {
            @Override
            public StudioApartments createFromParcel(Parcel in) {
                return new StudioApartments(in);
            }

            @Override
            public StudioApartments[] newArray(int size) {
                return new StudioApartments[size];
            }
        };
    }

    /**
     * Filled from the "RowHouse" key, with the three category fields.
     */
    public static class RowHouses implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Reading the count strings in the wrong order would swap numOfUnits and launchUnits
         * without any error.
         */
        public RowHouses(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Writes in the order numOfUnits, launchUnits, info.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RowHouses> CREATOR = new Creator<RowHouses>() {
            @Override
            public RowHouses createFromParcel(Parcel in) {
                return new RowHouses(in);
            }

            @Override
            public RowHouses[] newArray(int size) {
                return new RowHouses[size];
            }
        };

    }

    /**
     * Filled from the "IndependentFloor" key. Same layout as Plots.
     */
    public static class IndependentFloor implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Reads the same layout as every other category, so only the class names in the Parcel
         * tell the categories apart.
         */
        public IndependentFloor(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Same three-part write as the other categories.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<IndependentFloor> CREATOR = new Creator<IndependentFloor>() {
            @Override
            public IndependentFloor createFromParcel(Parcel in) {
                return new IndependentFloor(in);
            }

            @Override
            public IndependentFloor[] newArray(int size) {
                return new IndependentFloor[size];
            }
        };

    }

    /**
     * Filled from the "ServiceApartment" key, with the three category fields.
     */
    public static class ServiceApartment implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Rows come back as Info objects through the Info class loader and CREATOR.
         */
        public ServiceApartment(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Writes the strings, the presence byte, then the rows.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ServiceApartment> CREATOR = new Creator<ServiceApartment>() {
            @Override
            public ServiceApartment createFromParcel(Parcel in) {
                return new ServiceApartment(in);
            }

            @Override
            public ServiceApartment[] newArray(int size) {
                return new ServiceApartment[size];
            }
        };

    }

    /**
     * Filled from the "FarmHouse" key. Same layout as Plots.
     */
    public static class FarmHouse implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * When the presence byte is 0, info is left null.
         */
        public FarmHouse(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Writes the strings first, then the flagged list, as the constructor expects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FarmHouse> CREATOR = new Creator<FarmHouse>() {
            @Override
            public FarmHouse createFromParcel(Parcel in) {
                return new FarmHouse(in);
            }

            @Override
            public FarmHouse[] newArray(int size) {
                return new FarmHouse[size];
            }
        };
    }

    /**
     * Filled from the "TownHouse" key, with the three category fields.
     */
    public static class TownHouses implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Reads two strings and then the flagged Info list.
         */
        public TownHouses(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Writes in the order numOfUnits, launchUnits, info.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TownHouses> CREATOR = new Creator<TownHouses>() {
            @Override
            public TownHouses createFromParcel(Parcel in) {
                return new TownHouses(in);
            }

            @Override
            public TownHouses[] newArray(int size) {
                return new TownHouses[size];
            }
        };

    }

    /**
     * Filled from the "Villament" key. This is the last slot that UnitDetailsInfo reads and
     * writes.
     */
    public static class Villament implements Parcelable {

        @SerializedName("num_of_units")
        public String numOfUnits;
        @SerializedName("launch_units")
        public String launchUnits;
        @SerializedName("info")
        public List<Info> info = new ArrayList<>();

        /**
         * Reads the two counts, then the presence byte and the optional list.
         */
        public Villament(Parcel in) {
            numOfUnits = in.readString();
            launchUnits = in.readString();
            if (in.readByte() == 0x01) {
                info = new ArrayList<Info>();
                in.readList(info, Info.class.getClassLoader());
            } else {
                info = null;
            }
        }

        /**
         * Writes the two counts, then the presence byte and the optional list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(numOfUnits);
            dest.writeString(launchUnits);
            if (info == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(info);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Villament> CREATOR = new Creator<Villament>() {
            @Override
            public Villament createFromParcel(Parcel in) {
                return new Villament(in);
            }

            @Override
            public Villament[] newArray(int size) {
                return new Villament[size];
            }
        };

    }

    /**
     * One configuration row within a category: bhk, approximate area, sale and rent prices, price
     * per square foot, e-model links and floor plans. Every value is a string as received. The
     * Parcel order differs from the field order, because perSqFtPrice sits between the two lists.
     */
    public static class Info implements Parcelable {

        @SerializedName("bhk")
        public String bhk;
        @SerializedName("approx_area")
        public String approxArea;
        @SerializedName("approx_price_sale")
        public String approxPriceSale;
        @SerializedName("approx_price_rent")
        public String approxPriceRent;
        @SerializedName("per_sq_ft_price")
        public String perSqFtPrice;
        /**
         * Starts as an empty list, but after unparcelling it is null when the 0 presence byte was
         * stored.
         */
        @SerializedName("emodel_link")
        public List<String> emodelLink = new ArrayList<>();
        @SerializedName("floor_plans")
        public List<FloorPlan> floorPlans = new ArrayList<>();


        /**
         * Read order: bhk, approxArea, approxPriceSale, approxPriceRent, the flagged emodelLink
         * list, perSqFtPrice, then the flagged floorPlans list. For example, with emodelLink null
         * the Parcel holds four strings, a 0 byte, the price string, a 1 byte and the plans.
         */
        public Info(Parcel in) {
            bhk = in.readString();
            approxArea = in.readString();
            approxPriceSale = in.readString();
            approxPriceRent = in.readString();
            if (in.readByte() == 0x01) {
                emodelLink = new ArrayList<String>();
                in.readList(emodelLink, String.class.getClassLoader());
            } else {
                emodelLink = null;
            }
            // Must be read after the emodelLink block, because that is where writeToParcel puts
            // it, not where the field is declared.
            perSqFtPrice = in.readString();
            if (in.readByte() == 0x01) {
                floorPlans = new ArrayList<FloorPlan>();
                // The FloorPlan class loader lets readList rebuild each plan through
                // FloorPlan.CREATOR.
                in.readList(floorPlans, FloorPlan.class.getClassLoader());
            } else {
                floorPlans = null;
            }
        }

        /**
         * Writes the four strings, the flagged emodelLink list, perSqFtPrice, and then the flagged
         * floorPlans list. Keep this sequence identical to the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bhk);
            dest.writeString(approxArea);
            dest.writeString(approxPriceSale);
            dest.writeString(approxPriceRent);
            if (emodelLink == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(emodelLink);
            }
            dest.writeString(perSqFtPrice);
            if (floorPlans == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(floorPlans);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }


    /**
     * One floor-plan image entry. Its location is given both by planImageUrl and by a
     * Gallery.FullPath object. area and planInfo are typed Object, so they hold whatever value
     * Gson builds from that JSON.
     */
    public static class FloorPlan implements Parcelable {

        @SerializedName("image_id")
        public String imageId;
        @SerializedName("num_of_bedrooms")
        public String numOfBedrooms;
        /**
         * Declared as Object, so Gson fills it with whatever runtime type matches the JSON value.
         * Parcel.writeValue must support that runtime type, or writeToParcel will throw.
         */
        @SerializedName("area")
        public Object area;
        @SerializedName("plan_image_url")

        public String planImageUrl;
        @SerializedName("full_path")
        public Gallery.FullPath fullPath;
        @SerializedName("plan_info")
        public Object planInfo;
        @SerializedName("added_by")
        public String addedBy;

        public FloorPlan(Parcel in) {
            imageId = in.readString();
            numOfBedrooms = in.readString();
            // readValue returns the value under the type tag that writeValue stored. The Object
            // class loader is passed for any class lookup during the read.
            area = in.readValue(Object.class.getClassLoader());
            planImageUrl = in.readString();
            // Cast to Gallery.FullPath. A stored null comes back as null, and the cast still
            // succeeds.
            fullPath = (Gallery.FullPath) in.readValue(Gallery.FullPath.class.getClassLoader());
            planInfo = in.readValue(Object.class.getClassLoader());
            addedBy = in.readString();
        }

        /**
         * Writes the strings with writeString and the three object-typed fields with writeValue,
         * in the same order as the constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageId);
            dest.writeString(numOfBedrooms);
            dest.writeValue(area);
            dest.writeString(planImageUrl);
            dest.writeValue(fullPath);
            dest.writeValue(planInfo);
            dest.writeString(addedBy);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FloorPlan> CREATOR = new Creator<FloorPlan>() {
            @Override
            public FloorPlan createFromParcel(Parcel in) {
                return new FloorPlan(in);
            }

            @Override
            public FloorPlan[] newArray(int size) {
                return new FloorPlan[size];
            }
        };

    }


    /**
     * Registration details taken from the "rera_info" object: an id, a registration string and a
     * link. Each is written as a string, in the order cfId, reraRegistration, reraLink.
     */
    public static class ReraInfo implements Parcelable {

        @SerializedName("cfId")
        public String cfId;
        @SerializedName("reraRegistration")
        public String reraRegistration;
        @SerializedName("reraLink")
        public String reraLink;

        /**
         * Reads three strings back in the order writeToParcel wrote them. A null string comes back
         * as null.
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
            return 0;
        }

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

        /**
         * The getters and setters below give plain access to the same public fields, with no
         * checks.
         */
        public String getCfId() {
            return cfId;
        }

        public void setCfId(String cfId) {
            this.cfId = cfId;
        }

        public String getReraLink() {
            return reraLink;
        }

        public void setReraLink(String reraLink) {
            this.reraLink = reraLink;
        }

        public String getReraRegistration() {
            return reraRegistration;
        }

        public void setReraRegistration(String reraRegistration) {
            this.reraRegistration = reraRegistration;
        }
    }

    public static class Amenities implements Parcelable {

        @SerializedName("Community Amenities")
        public List<String> CommunityAmenities = new ArrayList<>();
        @SerializedName("Kid Friendly")
        public List<String> KidFriendly = new ArrayList<>();
        @SerializedName("Connectivity")
        public List<String> Connectivity = new ArrayList<>();
        @SerializedName("Green Living")
        public List<String> GreenLiving = new ArrayList<>();
        @SerializedName("Health & Fitness")
        public List<String> HealthFitness = new ArrayList<>();
        @SerializedName("Others")
        public List<String> Others = new ArrayList<>();

        /**
         * Reads six presence-byte blocks in the order CommunityAmenities, KidFriendly,
         * Connectivity, GreenLiving, HealthFitness, Others. A 0 byte leaves that list null and
         * moves on to the next byte.
         */
        public Amenities(Parcel in) {
            if (in.readByte() == 0x01) {
                CommunityAmenities = new ArrayList<String>();
                in.readList(CommunityAmenities, String.class.getClassLoader());
            } else {
                CommunityAmenities = null;
            }
            if (in.readByte() == 0x01) {
                KidFriendly = new ArrayList<String>();
                in.readList(KidFriendly, String.class.getClassLoader());
            } else {
                KidFriendly = null;
            }
            if (in.readByte() == 0x01) {
                Connectivity = new ArrayList<String>();
                in.readList(Connectivity, String.class.getClassLoader());
            } else {
                Connectivity = null;
            }
            if (in.readByte() == 0x01) {
                GreenLiving = new ArrayList<String>();
                in.readList(GreenLiving, String.class.getClassLoader());
            } else {
                GreenLiving = null;
            }
            if (in.readByte() == 0x01) {
                HealthFitness = new ArrayList<String>();
                in.readList(HealthFitness, String.class.getClassLoader());
            } else {
                HealthFitness = null;
            }
            if (in.readByte() == 0x01) {
                Others = new ArrayList<String>();
                in.readList(Others, String.class.getClassLoader());
            } else {
                Others = null;
            }
        }

        /**
         * Writes the six lists in the same order as the constructor, each preceded by 1, or only a
         * 0 byte when the list is null. If any block is reordered on only one side, a list's
         * strings end up under the wrong category name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (CommunityAmenities == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(CommunityAmenities);
            }
            if (KidFriendly == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(KidFriendly);
            }
            if (Connectivity == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(Connectivity);
            }
            if (GreenLiving == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(GreenLiving);
            }
            if (HealthFitness == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(HealthFitness);
            }
            if (Others == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(Others);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

    }
}
