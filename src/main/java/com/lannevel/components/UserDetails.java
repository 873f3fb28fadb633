/*
 * Caches the user's and the lead contact's details in memory, loaded by set(Context) from the
 * CfSnapSettings store. Getters return only the cached values, so set must run first; until then
 * the strings are null apart from credits, listing count and type. The two verification setters
 * write through, updating the field and then persisting the flag through LanneVel.getContext().
 * clear blanks fields in memory only, and location is changed separately through setLocation and
 * setHasLocation.
 */
package com.lannevel.components;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.lannevel.LanneVel;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

/**
 * Holds in memory the user information that is used by the activities, read from <code>CfSnapSettings</code>,
 * so that it need not be queried from <code>CfSnapSettings</code> every time it is wanted.
 */
public class UserDetails {
    private String userId = null;
    private String userName = null;
    private String userMobile = null;
    private String userEmail = null;
    private boolean mobileVerified = false;
    private String userToken = null;
    private String userPrevVerifiedPhone = null;
    private String userPrevISD = null;
    private String isdCode = null;
    private boolean allowBrokerCall = false;
    /**
     * Never null: it starts as a Location with a fixed provider name, and setLocation changes its
     * coordinates in place rather than replacing it.
     */
    private Location location =new Location("dummyProvider");
    /**
     * Kept apart from location: setLocation does not change it, only setHasLocation does.
     */
    private Boolean hasLocation=Boolean.FALSE;
    private String cfUserId=null;
    /**
     * Counts are held as strings and default to "0" here, in clear and in set.
     */
    private String userCredits="0";
    private String userActiveListingCount="0";
    private String userType="";
    private boolean hasHomeLoanEnquiry=false;
    private boolean leadMobileVerified=false;
    private String leadUserName=null;
    private String leadUserMobile=null;
    private String leadUserEmail=null;

    /**
     * Resets most fields to empty or false in memory without touching CfSnapSettings; userId,
     * location, hasLocation, leadMobileVerified and the lead name, mobile and email keep their
     * values.
     */
    public void clear() {
        userName = "";
        userEmail = "";
        userMobile = "";
        mobileVerified = false;
        allowBrokerCall=false;
        userToken = "";
        isdCode = "";
        userPrevVerifiedPhone = "";
        userPrevISD = "";
        cfUserId="";
        userCredits="0";
        userActiveListingCount="0";
        userType="";
        hasHomeLoanEnquiry=false;
    }

    /**
     * Reloads every cached field except location and hasLocation from CfSnapSettings; each string
     * key is read twice, once for the null test and once for the value.
     */
    public void set(Context c) {
        // Values missing from the snap settings fall back to defaults instead of null.
        userId = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_id) != null ? CfSnapSettings.getInstance(c).getString
                (CfSettingItemNames.settings_user_id) : "";
        userName = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_name) != null ? CfSnapSettings.getInstance(c).getString
                (CfSettingItemNames.settings_user_name) : "";
        userMobile = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_phone) != null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_phone) : "";
        userEmail = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_email) != null ? CfSnapSettings.getInstance(c).getString
                (CfSettingItemNames.settings_user_email) : "";
        userToken = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_authorization_token) != null ? CfSnapSettings.getInstance(c)
                .getString
                        (CfSettingItemNames.settings_authorization_token) : "";
        isdCode = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_isdcode) != null ? CfSnapSettings.getInstance(c).getString
                (CfSettingItemNames.settings_isdcode) : "";
        // Booleans are taken exactly as getBoolean returns them, with no fallback in this class.
        allowBrokerCall=CfSnapSettings.getInstance(c).getBoolean(CfSettingItemNames.settings_allow_broker_call);
        mobileVerified = CfSnapSettings.getInstance(c).getBoolean(CfSettingItemNames.settings_is_mobile_verified);
        userPrevVerifiedPhone = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_prev_verified_phone) != null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_prev_verified_phone) : "";
        userPrevISD = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_prev_isd) != null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_prev_isd) : "";
        cfUserId = CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_cf_user_id) != null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_cf_user_id) : "";
        // Credits and listing count fall back to "0", while the other strings fall back to empty.
        userCredits= CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_credits) !=null ?
        CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_credits):"0";
        userActiveListingCount= CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_active_listing_count) !=null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_active_listing_count):"0";
        // User type comes from the login key first; if that is null or empty, the plain user type
        // key is tried. With the login key missing and the plain key holding "X" the result is
        // "X"; with both missing it is empty.
        userType=(CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_type_login) !=null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_type_login):"");
        if(TextUtils.isEmpty(userType))
        {
            userType=(CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_type) !=null ?
                    CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_user_type):"");
        }

        hasHomeLoanEnquiry=CfSnapSettings.getInstance(c).getBoolean(CfSettingItemNames.settings_home_loan_enquiry);
        // Lead contact fields are read last, and clear leaves them as they are.
        leadUserName=(CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_lead_user_name) !=null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_lead_user_name):"");
        leadUserMobile=(CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_lead_user_phone) !=null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_lead_user_phone):"");
        leadUserEmail=(CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_lead_user_email) !=null ?
                CfSnapSettings.getInstance(c).getString(CfSettingItemNames.settings_lead_user_email):"");
        leadMobileVerified=CfSnapSettings.getInstance(c).getBoolean(CfSettingItemNames.settings_is_lead_mobile_verified);
    }

    /**
     * Synchronized on this instance; it changes the cached flag first, then persists it through
     * LanneVel.getContext(), so callers need no context of their own.
     */
    public synchronized void setLeadMobileVerificationStatus(boolean verificationStatus)
    {
        this.leadMobileVerified = verificationStatus;
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_lead_mobile_verified,verificationStatus);
    }
    /**
     * Both Doubles are unboxed, so a null argument throws NullPointerException; hasLocation is
     * left as it was.
     */
    public void setLocation(Double latitude, Double longitude)
    {
        location.setLatitude(latitude);
        location.setLongitude(longitude);
    }


    // Getter and Setter Methods
    public synchronized void setMobileVerificationStatus(boolean verificationStatus)
    {
        // Same write-through order as the lead flag: the cached value changes first, then the
        // stored one.
        this.mobileVerified = verificationStatus;
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified,verificationStatus);

    }
    /**
     * These getters read only cached fields and never reach CfSnapSettings, so values stay as of
     * the last set or clear call.
     */
    public String getCfUserId() {
        return cfUserId;
    }

    /**
     * getHasLocation and hasLocation return the same Boolean field.
     */
    public Boolean getHasLocation(){
        return hasLocation;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public String getLeadUserEmail() {
        return leadUserEmail;
    }

    public String getLeadUserMobile() {
        return leadUserMobile;
    }

    public String getLeadUserName() {
        return leadUserName;
    }

    /**
     * Returns the live Location object, so a caller that changes it changes this cache as well.
     */
    public Location getLocation()
    {
        return location;
    }

    public String getUserActiveListingCount() {
        return userActiveListingCount;
    }

    public String getUserCredits() {
        return userCredits;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPrevISD() {
        return userPrevISD;
    }

    public String getUserPrevVerifiedPhone() {
        return userPrevVerifiedPhone;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserType() {
        return userType;
    }

    public Boolean hasLocation()
    {
        return this.hasLocation;
    }

    public boolean isAllowBrokerCall() {
        return allowBrokerCall;
    }

    public boolean isHasHomeLoanEnquiry() {
        return hasHomeLoanEnquiry;
    }

    public boolean isLeadMobileVerified() {
        return leadMobileVerified;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }




    /**
     * Changes only the cached flag; unlike the verification setters, nothing is written to
     * CfSnapSettings, so a later set call reloads the stored value.
     */
    public void setHasHomeLoanEnquiry(boolean hasHomeLoanEnquiry) {
        this.hasHomeLoanEnquiry = hasHomeLoanEnquiry;
    }

    /**
     * The only place hasLocation changes; setting coordinates through setLocation alone leaves it
     * at its old value.
     */
    public void setHasLocation(Boolean hasLocation) {
        this.hasLocation = hasLocation;
    }
}
