/*
 * Maps a gallery JSON object onto seven media lists (masthead, sky view, e-models, images, master
 * plans, floor plans, route maps) and moves them between Android components as a Parcelable. Gson
 * fills the fields through their @SerializedName keys, and GalleryDeserializer then replaces any
 * list left null with an empty one. Gallery, Image, Emodel and FullPath each write their fields to
 * a Parcel and read them back in a constructor. Each class's write method and read constructor
 * must handle the same fields in the same order. Gallery writes its lists, each list writes its
 * Image or Emodel elements, and each Image writes its FullPath.
 */
package com.lannevel.search.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Gallery implements Parcelable {

    /**
     * Each list starts empty, so a Gson parse that omits the key leaves an empty list, not null;
     * the Parcel constructor and the setters can still set a list to null.
     */
    @SerializedName("masthead_image")
    private List<Image> mastheadImage = new ArrayList<>();
    @SerializedName("sky_view")
    private List<Image> skyView = new ArrayList<>();
    @SerializedName("emodels")
    private List<Emodel> emodels = new ArrayList<>();
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();
    @SerializedName("master_plans")
    private List<Image> masterPlans = new ArrayList<>();

    @SerializedName("floor_plans")
    private List<Image> floorPlans = new ArrayList<>();
    @SerializedName("route_maps")
    private List<Image> routeMaps = new ArrayList<>();

    /**
     * Reads the layout writeToParcel produces: for each of the seven lists, in the same order, a
     * flag byte and then the list only when the flag is 0x01. Any other flag leaves that list
     * null, so a list written as null comes back null rather than empty.
     */
    public Gallery(Parcel in) {
        if (in.readByte() == 0x01) {
            mastheadImage = new ArrayList<Image>();
            // readList appends into the new list; each element was written with its class name, so
            // this loader lets Parcel find the CREATOR of Image or Emodel.
            in.readList(mastheadImage, Image.class.getClassLoader());
        } else {
            mastheadImage = null;
        }
        if (in.readByte() == 0x01) {
            skyView = new ArrayList<Image>();
            in.readList(skyView, Image.class.getClassLoader());
        } else {
            skyView = null;
        }
        if (in.readByte() == 0x01) {
            emodels = new ArrayList<Emodel>();
            // Each Emodel element is read through Emodel.CREATOR, which reads the Image fields
            // first and then bhk.
            in.readList(emodels, Emodel.class.getClassLoader());
        } else {
            emodels = null;
        }
        if (in.readByte() == 0x01) {
            images = new ArrayList<Image>();
            in.readList(images, Image.class.getClassLoader());
        } else {
            images = null;
        }
        if (in.readByte() == 0x01) {
            masterPlans = new ArrayList<Image>();
            in.readList(masterPlans, Image.class.getClassLoader());
        } else {
            masterPlans = null;
        }
        if (in.readByte() == 0x01) {
            floorPlans = new ArrayList<Image>();
            in.readList(floorPlans, Image.class.getClassLoader());
        } else {
            floorPlans = null;
        }
        if (in.readByte() == 0x01) {
            routeMaps = new ArrayList<Image>();
            in.readList(routeMaps, Image.class.getClassLoader());
        } else {
            routeMaps = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mastheadImage == null) {
            dest.writeByte((byte) (0x00));
        } else {
            // Example: an empty list writes 0x01 followed by a zero-length list, while a null list
            // writes only 0x00, so the two cases stay distinct after unparcelling.
            dest.writeByte((byte) (0x01));
            // writeList writes each element with writeValue, which for a Parcelable records its
            // runtime class before calling its writeToParcel.
            dest.writeList(mastheadImage);
        }
        if (skyView == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(skyView);
        }
        if (emodels == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(emodels);
        }
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
        if (masterPlans == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(masterPlans);
        }
        if (floorPlans == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(floorPlans);
        }
        if (routeMaps == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(routeMaps);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    /**
     * Gson uses this no-arg constructor, so the field initializers run and keys missing from the
     * JSON stay as empty lists.
     */
    public Gallery() {
    }

    /**
     * Each getter returns the stored list itself, not a copy, so a caller's changes to it alter
     * this Gallery.
     */
    public List<Emodel> getEmodels() {
        return emodels;
    }

    public List<Image> getFloorPlans() {
        return floorPlans;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Image> getMasterPlans() {
        return masterPlans;
    }

    public List<Image> getMastheadImage() {
        return mastheadImage;
    }

    public List<Image> getRouteMaps() {
        return routeMaps;
    }

    public List<Image> getSkyView() {
        return skyView;
    }

    /**
     * Setters store the reference they are given, including null; a null list is parcelled as
     * absent and read back as null.
     */
    public void setEmodels(List<Emodel> emodels) {
        this.emodels = emodels;
    }

    public void setFloorPlans(List<Image> floorPlans) {
        this.floorPlans = floorPlans;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setMasterPlans(List<Image> masterPlans) {
        this.masterPlans = masterPlans;
    }

    public void setMastheadImage(List<Image> mastheadImage) {
        this.mastheadImage = mastheadImage;
    }

    public void setRouteMaps(List<Image> routeMaps) {
        this.routeMaps = routeMaps;
    }

    public void setSkyView(List<Image> skyView) {
        this.skyView = skyView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parses a gallery object and then ensures that no list field is null. Callers of a
     * deserialized Gallery can therefore iterate any list without a null check.
     */
    public static class GalleryDeserializer implements JsonDeserializer<Gallery> {
        @Override
        public Gallery deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A new plain Gson parses the element's JSON text instead of context.deserialize, so
            // this deserializer is not entered again for the same Gallery. Adapters registered on
            // the caller's Gson are not applied to the nested Image, Emodel and FullPath values.
            Gson gson = new Gson();
            Gallery gallery = gson.fromJson(json.toString(), Gallery.class);
            // A list can still be null after parsing, for instance when the JSON gives the key an
            // explicit null; each such list is replaced with a new empty one.
            if (gallery.mastheadImage == null) {
                gallery.mastheadImage = new ArrayList<>(2);
            }
            if (gallery.skyView == null) {
                gallery.skyView = new ArrayList<>(2);
            }
            if (gallery.emodels == null) {
                gallery.emodels = new ArrayList<>(2);
            }
            if (gallery.images == null) {
                gallery.images = new ArrayList<>(2);
            }
            if (gallery.masterPlans == null) {
                gallery.masterPlans = new ArrayList<>(2);
            }
            if (gallery.floorPlans == null) {
                gallery.floorPlans = new ArrayList<>(2);
            }
            if (gallery.routeMaps == null) {
                gallery.routeMaps = new ArrayList<>(2);
            }
            return gallery;
        }
    }

    /**
     * One media entry with its identifiers, tag, verification flag and several path or URL
     * strings, plus an optional nested FullPath.
     */
    public static class Image implements Parcelable {

        @SerializedName("image_id")
        private String imageId;
        @SerializedName("img_sequence_number")
        private Integer imgSequenceNumber;
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("is_verified_image")
        private String isVerifiedImage;
        @SerializedName("original_path")
        public String originalPath;
        @SerializedName("original_image_path")
        private String originalImagePath;
        @SerializedName("full_path")
        private FullPath fullPath;
        @SerializedName("full_image_path")
        private String fullImagePath;
        @SerializedName("thumbnail_image_path")
        private String thumbnailImagePath;
        @SerializedName("plan_image_url")
        private String planImageUrl;

        public Image() {
        }

        public String getFullImagePath() {
            return fullImagePath;
        }

        public FullPath getFullPath() {
            return fullPath;
        }

        public String getImageId() {
            return imageId;
        }

        public Integer getImgSequenceNumber() {
            return imgSequenceNumber;
        }

        public String getIsVerifiedImage() {
            return isVerifiedImage;
        }

        public String getOriginalImagePath() {
            return originalImagePath;
        }

        public String getPlanImageUrl() {
            return planImageUrl;
        }

        public String getTagName() {
            return tagName;
        }

        public String getThumbnailImagePath() {
            return thumbnailImagePath;
        }

        public void setFullImagePath(String fullImagePath) {
            this.fullImagePath = fullImagePath;
        }

        public void setFullPath(FullPath fullPath) {
            this.fullPath = fullPath;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setImgSequenceNumber(Integer imgSequenceNumber) {
            this.imgSequenceNumber = imgSequenceNumber;
        }

        public void setIsVerifiedImage(String isVerifiedImage) {
            this.isVerifiedImage = isVerifiedImage;
        }

        public void setOriginalImagePath(String originalImagePath) {
            this.originalImagePath = originalImagePath;
        }

        public void setOriginalPath(String originalPath) {
            this.originalPath = originalPath;
        }

        public void setPlanImageUrl(String planImageUrl) {
            this.planImageUrl = planImageUrl;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setThumbnailImagePath(String thumbnailImagePath) {
            this.thumbnailImagePath = thumbnailImagePath;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageId);
            // writeInt cannot carry null, so a flag byte records whether the Integer was set.
            if (this.imgSequenceNumber == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeInt(this.imgSequenceNumber);
            }
            dest.writeString(this.tagName);
            dest.writeString(this.isVerifiedImage);
            dest.writeString(this.originalPath);
            dest.writeString(this.originalImagePath);
            // writeValue handles a null fullPath and stores a non-null one with its class name;
            // the constructor reads it back with readValue.
            dest.writeValue(this.fullPath);
            dest.writeString(this.fullImagePath);
            dest.writeString(this.thumbnailImagePath);
            dest.writeString(this.planImageUrl);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; Emodel relies on this
         * constructor consuming precisely the Image part of its data.
         */
        public Image(Parcel in) {
            this.imageId = in.readString();
            if (in.readByte() == 0x00) {
                this.imgSequenceNumber = null;
            } else {
                // Reached for any flag other than 0x00, after which the int that followed the flag
                // is read.
                this.imgSequenceNumber = in.readInt();
            }
            this.tagName = in.readString();
            this.isVerifiedImage = in.readString();
            this.originalPath = in.readString();
            this.originalImagePath = in.readString();
            this.fullPath = (FullPath) in.readValue(FullPath.class.getClassLoader());
            this.fullImagePath = in.readString();
            this.thumbnailImagePath = in.readString();
            this.planImageUrl = in.readString();
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * An Image with an extra bhk string, parsed from the same JSON keys as Image plus the bhk key.
     */
    public static class Emodel extends Image {

        @SerializedName("bhk")
        private String bhk;

        public Emodel() {
        }

        public String getBhk() {
            return bhk;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Image fields come first and bhk last, matching the constructor, which calls
            // super(in) before reading bhk.
            super.writeToParcel(dest, flags);
            dest.writeString(this.bhk);
        }

        public Emodel(Parcel in) {
            super(in);
            this.bhk = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Emodel> CREATOR = new Parcelable.Creator<Emodel>() {
            @Override
            public Emodel createFromParcel(Parcel source) {
                return new Emodel(source);
            }

            @Override
            public Emodel[] newArray(int size) {
                return new Emodel[size];
            }
        };

    }

    /**
     * A path string paired with a resolution string, nested inside an Image.
     */
    public static class FullPath implements Parcelable {

        @SerializedName("resolution")
        private String resolution;
        @SerializedName("path")
        private String path;

        /**
         * Reads resolution and then path, the order writeToParcel uses.
         */
        public FullPath(Parcel in) {
            this.resolution = in.readString();
            this.path = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.resolution);
            dest.writeString(this.path);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<FullPath> CREATOR = new Parcelable.Creator<FullPath>() {
            @Override
            public FullPath createFromParcel(Parcel source) {
                return new FullPath(source);
            }

            @Override
            public FullPath[] newArray(int size) {
                return new FullPath[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPath() {
            return path;
        }

        public String getResolution() {
            return resolution;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }
    }
}
