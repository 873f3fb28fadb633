/*
 * Serializable model of one listing, which lets it travel whole between screens. Every value,
 * including the price, the area and the dates, is kept as the string received.
 */
package com.lannevel.qh.dashboard.model.dao.qhdashboard;

import java.io.Serializable;

/**
 * One of the user's listings as the userListing call returns it. adId keys the pause and delete
 * actions, cfListingId the editor and the property page.
 */
public class QHListingDetails implements Serializable {
    /**
     * Two separate keys are kept because different actions look the listing up by different ids.
     */
    private String adId;
    private String cfListingId;
    private String adStyle;
    private String status;
    private String imageUrl;
    private String title;
    private String projectName;
    private String locality;
    private String city;
    /**
     * Price and area are not parsed here, so any formatting or unit text stays as the server gave
     * it.
     */
    private String price;
    private String area;
    private String availableFrom;
    private String expiry;
    private String postedOn;
    /**
     * Used by the make-premium flow; may be null when the reply has no such field.
     */
    private String makePremiumUrl;

    public String getAdId() {
        return adId;
    }

    public String getCfListingId() {
        return cfListingId;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getLocality() {
        return locality;
    }

    public String getCity() {
        return city;
    }

    public String getPrice() {
        return price;
    }

    public String getArea() {
        return area;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getMakePremiumUrl() {
        return makePremiumUrl;
    }
}
