/*
 * Holds the contact and classification fields of a listing, with @ApiField annotations giving each
 * serialized field its key. Enum fields are written through private helpers named by functionName,
 * which turn the enum into the string expected under that key. mobileNumber is marked recursive,
 * so its own annotated fields are handled too. Name, e-mail and the RERA and pause fields default
 * to empty strings, the poster type defaults to Owner and the mobile number to one with null
 * parts, while property, sale and availability types and city start null.
 */
package com.lannevel.lyp.model;

import com.lannevel.annotations.ApiField;
import com.lannevel.components.types.CfPostingByType;
import com.lannevel.components.types.CfPropertyAvailablilityType;
import com.lannevel.components.types.CfPropertySaleType;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.helper.CfUtility;

/**
 * Basic listing information: contact details, posting type, property type and city.
 */

public class BasicInfo {

    @ApiField(keyName = "contact_name")
    private String userName = "";

    @ApiField(keyName = "contact_email")
    private String email = "";

    /**
     * The default MobileNumber has both number and country code null; recursive means its
     * contact_mobile and country_code fields are taken in.
     */
    @ApiField(recursive = true,keyName = "mobileDummy")
    private MobileNumber mobileNumber = new MobileNumber(null,null);

    /**
     * Defaults to Owner, so callers switching on it get a non-null value unless a setter stores
     * null.
     */
    @ApiField(functionName = "getPostingByTypeString",keyName = "user_type")
    private CfPostingByType postingByType = CfPostingByType.PostingByType_Owner;

    @ApiField(functionName = "getPropertyAvailablilityTypeString",keyName = "posted_for")
    private CfPropertyAvailablilityType propertyAvailablilityType;

    @ApiField(functionName ="getPropertySaleTypeString", keyName = "posted_for_sale")
    private CfPropertySaleType sellType;

    @ApiField(functionName = "getPropertyTypeString", keyName = "unit_type")
    private CfPropertyType propertyType;

    @ApiField(keyName = "cityName")
    private String cityName;

    private String cityId;

    private boolean phoneNumberVerified;

    private String reraLink="";

    private String reraRegistrationNo="";

    private String pauseMask="";

    /****** Getters and Setters *******/

    private String getPropertySaleTypeString() {
        // A resale maps to "1" and a new sale to "0"; a null or any other sale type yields null.
        String result = null;
        if (sellType != null) {
            switch (sellType) {
                case TYPE_RESALE: {
                    result = "1";
                    break;
                }
                case TYPE_NEW: {
                    result = "0";
                    break;
                }
            }
        }
        return result;
    }

    private String getPostingByTypeString(){

        return CfUtility.getStringPostingByType(postingByType);
    }

    private String getPropertyAvailablilityTypeString(){

        return CfUtility.getPropertyAvailablilityTypeString(propertyAvailablilityType);

    }

    private String getPropertyTypeString(){

        return CfUtility.getPropertyTypeString(propertyType);

    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEmail() {
        return email;
    }

    public MobileNumber getMobileNumber() { return mobileNumber; }

    public String getPauseMask() {
        return pauseMask;
    }

    public CfPostingByType getPostingByType() {
        return postingByType;
    }

    public CfPropertyAvailablilityType getPropertyAvailablilityType() {
        return propertyAvailablilityType;
    }

    public CfPropertyType getPropertyType() {
        return propertyType;
    }

    public String getReraLink() {
        return reraLink;
    }

    public String getReraRegistrationNo() {
        return reraRegistrationNo;
    }

    public CfPropertySaleType getSellType() {
        return sellType;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isPhoneNumberVerified() {
        return phoneNumberVerified;
    }

    /**
     * True only for apartments, builder floors and houses or villas; a null propertyType gives
     * false.
     */
    public boolean isProjectCompulsory(){
        return (propertyType == CfPropertyType.PropertyType_Apartment ||
                propertyType == CfPropertyType.PropertyType_BuilderFloor ||
                propertyType == CfPropertyType.PropertyType_HouseOrVilla);
    }

    public boolean isProjectShow(){
        return true;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(MobileNumber mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPauseMask(String pauseMask) {
        this.pauseMask = pauseMask;
    }

    public void setPhoneNumberVerified(boolean phoneNumberVerified) {
        this.phoneNumberVerified = phoneNumberVerified;
    }

    public void setPostingByType(CfPostingByType postingByType) {
        this.postingByType = postingByType;
    }

    public void setPropertyAvailablilityType(CfPropertyAvailablilityType propertyAvailablilityType) {
        this.propertyAvailablilityType = propertyAvailablilityType;
    }

    public void setPropertyType(CfPropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public void setReraLink(String reraLink) {
        this.reraLink = reraLink;
    }

    public void setReraRegistrationNo(String reraRegistrationNo) {
        this.reraRegistrationNo = reraRegistrationNo;
    }

    public void setSellType(CfPropertySaleType sellType) {
        this.sellType = sellType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * pauseMask and the two RERA fields are left out of this text.
     */
    @Override
    public String toString() {
        return "BasicInfo{" +
                "userName='" + userName + '\'' +
                ", email='" + email + '\'' +
                ", mobileNumber=" + mobileNumber +
                ", postingByType=" + postingByType +
                ", propertyAvailablilityType=" + propertyAvailablilityType +
                ", sellType=" + sellType +
                ", propertyType=" + propertyType +
                ", cityName='" + cityName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", phoneNumberVerified=" + phoneNumberVerified +
                '}';
    }
}
