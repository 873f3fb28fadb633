/*
 * Gathers the data from every listing step into one object: identifiers, the current step, photos,
 * photo ids queued for deletion and three nested sections. Only publicCFListingId,
 * isPartialListing and the three sections carry @ApiField keys. The sections are marked recursive,
 * so their own annotated fields are taken in, while the other ids, the step and the photo fields
 * have no key. basicInfo starts as a new BasicInfo, while propertyDetail, locationDetail,
 * photoList and photosToDelete stay null until set.
 */
package com.lannevel.lyp.model;

import com.lannevel.annotations.ApiField;
import com.lannevel.components.types.LocationDetail;
import com.lannevel.parser.PropertyDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * This class 'aggregates' all data from all the fragments. It lets another class
 * interface with LYP by simply adding all necessary data into a single LypDetail object
 */
public class LypDetail {

    /**
     * Holds a local id plus two public ids; only publicCFListingId is keyed, as listing_id.
     */
    private String localListingId;

    @ApiField(keyName = "listing_id")
    private String publicCFListingId;
    private String publicQHListingId;

    /**
     * The field is package-private, reached through isPartialListing() and setPartialListing().
     */
    @ApiField(keyName = "is_partial")
    boolean isPartialListing;

    private String propertyId;

    private String projectId;

    /**
     * Plain int, so it reads 0 until setCurrentStep is called.
     */
    private int currentStep;

    private PhotoList photoList;

    /**
     * Ids queued by addImageToDeleteList; null until that method or setPhotosToDelete runs.
     */
    private List<String> photosToDelete;

    @ApiField(recursive = true,keyName = "propertyDetail")
    private PropertyDetail propertyDetail;

    @ApiField(recursive = true,keyName = "basicInfo")
    private BasicInfo basicInfo = new BasicInfo();

    @ApiField(recursive = true,keyName = "locationDetail")
    private LocationDetail locationDetail;


    /***** Getters and Setters *******/

    public void addImageToDeleteList(String imageId){
        // The list is created even when the id is then rejected, so after any call
        // getPhotosToDelete is non-null. Null and empty ids are skipped, and duplicates are kept.
        if(photosToDelete == null){
            photosToDelete = new ArrayList<>();
        }
        if(imageId != null && !imageId.equals("")){
            photosToDelete.add(imageId);
        }
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public String getLocalListingId() {
        return localListingId;
    }

    public LocationDetail getLocationDetail() {
        return locationDetail;
    }

    public PhotoList getPhotoList() {
        return photoList;
    }

    public List<String> getPhotosToDelete() {
        return photosToDelete;
    }

    public String getProjectId() {
        return projectId;
    }

    public PropertyDetail getPropertyDetail() {
        return propertyDetail;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPublicCFListingId() {
        return publicCFListingId;
    }

    public String getPublicQHListingId() {
        return publicQHListingId;
    }

    public boolean isPartialListing() {
        return isPartialListing;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public void setLocalListingId(String localListingId) {
        this.localListingId = localListingId;
    }

    public void setLocationDetail(LocationDetail locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setPartialListing(boolean partialListing) {
        isPartialListing = partialListing;
    }

    public void setPhotoList(PhotoList photoList) {
        this.photoList = photoList;
    }

    /**
     * Replaces the list reference; later addImageToDeleteList calls add into the list given here,
     * and passing null brings back lazy creation.
     */
    public void setPhotosToDelete(List<String> photosToDelete) {
        this.photosToDelete = photosToDelete;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPropertyDetail(PropertyDetail propertyDetail) {
        this.propertyDetail = propertyDetail;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPublicCFListingId(String publicCFListingId) {
        this.publicCFListingId = publicCFListingId;
    }

    public void setPublicQHListingId(String publicQHListingId) {
        this.publicQHListingId = publicQHListingId;
    }

}
