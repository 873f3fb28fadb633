/*
 * Keeps a listing's pictures as CfImage entries and works out which one is the cover. Images
 * arrive from a fetched ad response, one at a time through addPhoto, in bulk through addPhotos, or
 * by replacing the whole list. getCoverImageUrl then reads the entry at coverPosition, and moves
 * that position to 0 once the list has entries. Two flags record whether pictures were added from
 * the camera or the gallery. imageList is created lazily and stays null until a photo is added or
 * a list is set.
 */
package com.lannevel.lyp.model;

import android.text.TextUtils;

import com.lannevel.components.CfImage;
import com.lannevel.responses.FetchAdResponse;
import com.lannevel.responses.GetListingImagesResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores all data related to images.
 *
 * This includes images stored locally as well as images downloaded/uploaded from the server
 */
public class PhotoList {
    /**
     * if coverImageUrl is null, then use method addPhoto
     * to add urls in imageList, coverPosition is to take
     * the coverPhoto else coverImage is set directly
     */
    int coverPosition = -1;
    /**
     * Holds the cached result of getCoverImageUrl or a value from setCoverImageUrl;
     * getCoverImageUrl overwrites it whenever coverPosition is not -1.
     */
    String coverImageUrl;

    boolean isPhotoAddedFromCamera = false;
    boolean isPhotoAddedFromGallery = false;

    List<CfImage> imageList;

    private String getCoverImage(){
        String image = null;
        if(coverImageUrl != null && coverImageUrl.length()>0){
            String[] splitImage = coverImageUrl.split(File.pathSeparator);
            image = splitImage[splitImage.length-1];
        }
        return image;
    }

    public void addFetchAdImagesToPhotoList(FetchAdResponse fetchAdResponse) {
        List<GetListingImagesResponse.ImageApplicationResponse.Data.CfImage> cfImageList = fetchAdResponse.getCfImages();
        // A null or empty image list in the response leaves this object untouched, including the
        // cover URL.
        if(cfImageList != null && cfImageList.size() > 0) {
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            for (int i = 0; i < cfImageList.size(); i++) {
                // An entry is skipped when its URL is empty or lacks one of the listed extensions
                // (.gif is accepted only in lower case), or when it has no sequence number or no
                // caption.
                if(TextUtils.isEmpty(cfImageList.get(i).getImageUrl()))
                    continue;
                if(!(cfImageList.get(i).getImageUrl().endsWith(".jpg")||cfImageList.get(i).getImageUrl().endsWith(".JPG")||cfImageList.get(i).getImageUrl().endsWith(".jpeg")||cfImageList.get(i).getImageUrl().endsWith(".JPEG")||cfImageList.get(i).getImageUrl().endsWith(".png")||cfImageList.get(i).getImageUrl().endsWith(".PNG")||cfImageList.get(i).getImageUrl().endsWith(".gif")))
                    continue;
                if(TextUtils.isEmpty(cfImageList.get(i).getSequenceNo())) {
                    continue;
                }else if(TextUtils.isEmpty(cfImageList.get(i).getCaption())){
                    continue;
                }

                // The sequence number fills both numeric arguments and must parse as an int; a
                // non-numeric value throws NumberFormatException out of this method, with any
                // earlier entries already added.
                CfImage cfImage = new CfImage(cfImageList.get(i).getImageUrl(), Integer.parseInt(cfImageList.get(i).getSequenceNo()), Integer.parseInt(cfImageList.get(i).getSequenceNo()), cfImageList.get(i).getCaption());
                cfImage.setImageDiscription(cfImageList.get(i).getCaption());
                // The AdImage is looked up at the same index i as the source entry. When that
                // entry has a non-empty AWS path, its path and name fill imageId and imageName;
                // otherwise those two fields keep the values the constructor gave them.
                if(fetchAdResponse.getData().getAdImages() != null && fetchAdResponse.getData().getAdImages().size() > 0 && fetchAdResponse.getData().getAdImages().get(i) != null) {
                    if(!TextUtils.isEmpty(((FetchAdResponse.Data.AdImage) fetchAdResponse.getData().getAdImages().get(i)).getAwsPath())) {
                        FetchAdResponse.Data.AdImage adImage = (FetchAdResponse.Data.AdImage) fetchAdResponse.getData().getAdImages().get(i);
                        cfImage.imageId = adImage.getAwsPath();
                        cfImage.imageName = adImage.getName();
                    }
                }
                cfImage.tagName = cfImageList.get(i).getCaption();
                cfImage.tagNameSequence = cfImageList.get(i).getSequenceNo();
                cfImage.fullImagePath = cfImageList.get(i).getImageUrl();
                cfImage.fullImagePath.replace(".jpg", ".gif");
                cfImage.fullImagePath.replace(".JPG", ".gif");
                cfImage.fullImagePath.replace(".jpeg", ".gif");
                cfImage.fullImagePath.replace(".JPEG", ".gif");
                cfImage.fullImagePath.replace(".png", ".gif");
                cfImage.fullImagePath.replace(".PNG", ".gif");
                // mUrlLink mirrors fullImagePath, which is the image URL.
                cfImage.mUrlLink = cfImage.fullImagePath;
                // imagePath joins imageId and imageName under a fixed directory.
                cfImage.imagePath = "/home/lannevel/lannevel.com/html/public/property-listing-images/actual_size/" + cfImage.imageId + "/" + cfImage.imageName;
                imageList.add(cfImage);
            }
            // The cover becomes the first entry of the whole list, which may be an image added
            // before this call.
            if(imageList != null && imageList.size() > 0)
                setCoverImageUrl(imageList.get(0).fullImagePath);
        }
    }

    public void addPhoto(CfImage imageUrl){
        if(imageList == null){
            imageList = new ArrayList<>();
        }
        // Duplicate detection relies on CfImage.equals; addPhotos below adds entries without this
        // check.
        if(!imageList.contains(imageUrl)) {
            imageList.add(imageUrl);
        }
    }

    public void addPhotos(CfImage urls[]){
        if(urls != null && urls.length>0) {
            if (imageList == null){
                imageList = new ArrayList<>();
            }
            for (int i = 0; i < urls.length; i++){
                imageList.add(urls[i]);
            }
        }
    }

    public String getCoverImageUrl(){
        // The first read with images present and no cover chosen fixes the cover at index 0 and
        // keeps that in coverPosition.
        if(imageList != null && imageList.size() != 0 && coverPosition == -1) {
            coverPosition = 0;
        }
        if(coverPosition != -1){
            coverImageUrl = imageList.get(coverPosition).getLocalLink();
            if(coverImageUrl == null){
                coverImageUrl = imageList.get(coverPosition).getUrlLink();
            }else{
                coverImageUrl = "file://" + coverImageUrl;
            }
        }
        return coverImageUrl;
    }

    public int getCoverPosition() {
        return coverPosition;
    }

    public List<CfImage> getImageList(){
        return imageList;
    }

    public boolean isPhotoAddedFromCamera() {
        return isPhotoAddedFromCamera;
    }

    public boolean isPhotoAddedFromGallery() {
        return isPhotoAddedFromGallery;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * The value is not range-checked here; getCoverImageUrl indexes imageList with it.
     */
    public void setCoverPosition(int coverPosition) {
        this.coverPosition = coverPosition;
    }

    public void setImageList(List<CfImage> imageList) {
        this.imageList = imageList;
    }

    public void setPhotoAddedFromCamera(boolean photoAddedFromCamera) {
        isPhotoAddedFromCamera = photoAddedFromCamera;
    }

    public void setPhotoAddedFromGallery(boolean isPhotoAddedFromGallery) {
        this.isPhotoAddedFromGallery = isPhotoAddedFromGallery;
    }
}
