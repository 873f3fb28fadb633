/*
 * Holds one listing image's links, ordering number, description and tag fields, carries it between
 * Android components as a Parcelable, and sorts lists of images through compareTo. The
 * constructors fill different subsets of fields and leave the rest at their field defaults.
 * Because seqNo starts at 100000, an image built without a number sorts after any image given a
 * smaller one. createFromParcel calls the private Parcel constructor, which must read fields in
 * the same order writeToParcel writes them.
 */
package com.lannevel.components;

import android.os.Parcel;
import android.os.Parcelable;

public class CfImage implements Comparable<CfImage>, Parcelable
{
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<CfImage> CREATOR = new Parcelable.Creator<CfImage>()
    {
        @Override
        public CfImage createFromParcel(Parcel in)
        {
            return new CfImage(in);
        }

        @Override
        public CfImage[] newArray(int size)
        {
            return new CfImage[size];
        }
    };

    public String mUrlLink;
    public String mLocalLink;
    public int     seqNo = 100000;
    public String imagePath = "";
    public String imageId = "";
    public String imageName = "";
    public String tagName = "";
    public String tagNameSequence = "";
    public String fullImagePath = "";

    public String  getLocalLink() { return mLocalLink; }

    public void setLocalLink(String mLocalLink) { this.mLocalLink = mLocalLink; }

    public String getUrlLink() { return mUrlLink; }
    public void setUrlLink(String mUrlLink) { this.mUrlLink = mUrlLink; }

    public String getImageDiscription() {
        return imageDescription;
    }
    public void setImageDiscription(String imageDescription) {
        this.imageDescription = imageDescription;
    }
    /**
     * Defaults to "Listing Photo". The three constructors that take a description keep this
     * default when passed null, so only the setter or unparceling can make it null.
     */
    public String imageDescription ="Listing Photo";
    
    
    
    public String getPhotoId() { return photoId; }
    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
    
    public String photoId;

    public int originalIndex;
    
    public int getSeqNo() { return seqNo; }

    public CfImage( String _urlLink)
    {
        this.mUrlLink = _urlLink;
    }

    public CfImage( String _urlLink, String _local_link)
    {
        this.mUrlLink = _urlLink;
        this.mLocalLink = _local_link;
    }

    public CfImage(String mUrlLink, int seqNo, String imageDescription) {
        super();
        this.mUrlLink = mUrlLink;
        this.seqNo = seqNo;
        if(imageDescription !=null){
            this.imageDescription = imageDescription;
        }
    }
    
    public CfImage(String mUrlLink, int seqNo, int originalIndex, String imageDescription, String photoId) {
        super();
        this.mUrlLink = mUrlLink;
        this.seqNo = seqNo;
        this.originalIndex = originalIndex;
        if(imageDescription !=null){
            this.imageDescription = imageDescription;
        }
        this.photoId = photoId;
    }
    
    public CfImage(String mUrlLink, int seqNo, int originalIndex, String imageDescription) {
        super();
        this.mUrlLink = mUrlLink;
        this.seqNo = seqNo;
        this.originalIndex = originalIndex;
        if(imageDescription !=null){
            this.imageDescription = imageDescription;
        }
    }
    
    /**
     * Reads two links, the description, two ints and six path and tag strings in the order
     * writeToParcel writes them. Reordering only one side would shift every later value into the
     * wrong field.
     */
    private CfImage(Parcel source)
    {
        mLocalLink = source.readString();
        mUrlLink = source.readString();
        imageDescription = source.readString();
        seqNo = source.readInt();
        originalIndex = source.readInt();
        imagePath = source.readString();
        imageId = source.readString();
        imageName = source.readString();
        tagName = source.readString();
        tagNameSequence = source.readString();
        fullImagePath = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mLocalLink);
        dest.writeString(this.mUrlLink);
        dest.writeString(this.imageDescription);
        dest.writeInt(this.seqNo);
        dest.writeInt(this.originalIndex);
        dest.writeString(this.imagePath);
        dest.writeString(this.imageId);
        dest.writeString(this.imageName);
        dest.writeString(this.tagName);
        dest.writeString(this.tagNameSequence);
        dest.writeString(this.fullImagePath);
    }

    @Override
    public int describeContents()
    {
        // Returning 0 tells the framework the parcel holds no file descriptors.
        return 0;
    }

    // Orders by sequence number, then description (empty ones last), then original index, then URL.
    @Override
    public int compareTo(CfImage another)
    {
        // Example: seqNo 3 against 5 gives -2, so the image with 3 sorts first; equal numbers fall
        // through to the description check.
        if(this.seqNo - another.getSeqNo() != 0)
        {
            return this.seqNo - another.getSeqNo(); 
        }
        else {
            
            // An empty description is swapped for a run of '}' characters, which compare above
            // letters and digits. For example, "Front" against "" compares 'F' with '}' and
            // returns a negative value. A null description is not substituted, so both
            // descriptions must be non-null here.
            final String thisMarker = "".equals(this.imageDescription) ? "}}}}}}}}" : this.imageDescription;
            final String thatMarker = "".equals(another.imageDescription) ? "}}}}}}}}" : another.imageDescription;
            
            final int val = thisMarker.compareTo(thatMarker);
            
            if(val != 0) {

                return val;
            }
            else {

                // With the same seqNo and description, the lower originalIndex sorts first. Only
                // identical indexes fall back to comparing URLs, which must then be non-null.
                final int positionDiff = this.originalIndex - another.originalIndex;

                if(positionDiff == 0) {

                    return this.mUrlLink.compareTo(another.mUrlLink);
                }
                else {

                    return positionDiff;
                }
            }
        }
    }
}
