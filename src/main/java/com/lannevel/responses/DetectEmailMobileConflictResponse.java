/*
 * Models the JSON body of a response that reports a user record, optional errors, a request id and
 * a loosely typed data value, for Gson to fill by reflection. The outer class holds one wrapper
 * under the key DetectEmailMobileConflictApplicationResponse. That wrapper carries data, errors,
 * user and MetaData, and User in turn nests lists of UserMobile and UserEmail plus one
 * MappedEmailInCurrentUserContext. Nothing here computes or validates anything: each getter
 * returns its field as is, each setter overwrites it, and reading or writing the public fields
 * directly has the same effect.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level type handed to Gson, and its only state is the wrapper below. A body whose top-level
 * key differs even in letter case leaves that wrapper null, so every nested read must check it
 * first.
 */
public class DetectEmailMobileConflictResponse {

    public DetectEmailMobileConflictApplicationResponse getDetectEmailMobileConflictApplicationResponse() {
        // Null when the body lacked the top-level key, so chained calls such as
        // getDetectEmailMobileConflictApplicationResponse().getUser() need a null check between
        // the steps.
        return detectEmailMobileConflictApplicationResponse;
    }

    /**
     * Stores whatever reference it is given, null included. Nothing else in the class reacts, so
     * clearing the wrapper simply hides all nested data from later getters.
     */
    public void setDetectEmailMobileConflictApplicationResponse(DetectEmailMobileConflictApplicationResponse detectEmailMobileConflictApplicationResponse) {
        this.detectEmailMobileConflictApplicationResponse = detectEmailMobileConflictApplicationResponse;
    }

    @SerializedName("DetectEmailMobileConflictApplicationResponse")
    @Expose
    public DetectEmailMobileConflictApplicationResponse detectEmailMobileConflictApplicationResponse;



    /**
     * Non-static inner class, as is every nested type in this file, so code that builds one by
     * hand needs an enclosing instance, for example response.new
     * DetectEmailMobileConflictApplicationResponse(). A User likewise needs an instance of this
     * class.
     */
    public class DetectEmailMobileConflictApplicationResponse {
        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        /**
         * Returns the list itself, not a copy, so adding or removing entries through it changes
         * this response.
         */
        public ArrayList<Error> getErrors() {
            return errors;
        }

        /**
         * Keeps the caller's list by reference, so later edits to that list show through
         * getErrors. Passing null is accepted and makes getErrors return null.
         */
        public void setErrors(ArrayList<Error> errors) {
            this.errors = errors;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * Declared as Object, so Gson chooses the runtime type from the JSON. By default an object
         * becomes a map, an array a list, a string a String, a boolean a Boolean and a number a
         * Double, so 5 arrives as 5.0. Callers need instanceof checks before casting.
         */
        @SerializedName("data")
        @Expose
        public Object data;


        /**
         * Error here names the nested Error class further down, which shadows java.lang.Error
         * everywhere inside this outer class, so code here that means the JVM type must write
         * java.lang.Error in full. Gson learns the element type from this generic declaration, so
         * each array element becomes one nested Error.
         */
        @SerializedName("errors")
        @Expose
        public ArrayList<Error>  errors;


        /**
         * Null when the body has no user key. The many primitive fields of User are only
         * meaningful once this is known to be non-null.
         */
        @SerializedName("user")
        @Expose
        public User user;

        /**
         * Null when the body has no MetaData key, and the requestId inside is only reachable
         * through this object.
         */
        public MetaData getMetaData() {
            return metaData;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        @SerializedName("MetaData")
        @Expose
        public MetaData metaData;


        /**
         * Flat account record copied straight from JSON. Members the body omits keep Java
         * defaults: a boolean reads false and an int or long reads 0, the same as if those values
         * had been sent, while String, list and object members stay null. Gson ignores keys that
         * have no matching field, so new keys in the body do not break parsing.
         */
        public class User {

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFirstEmail() {
                return firstEmail;
            }

            public void setFirstEmail(String firstEmail) {
                this.firstEmail = firstEmail;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public boolean isMobileUpdated() {
                return mobileUpdated;
            }

            public void setMobileUpdated(boolean mobileUpdated) {
                this.mobileUpdated = mobileUpdated;
            }

            public boolean isUserVerified() {
                return userVerified;
            }

            public void setUserVerified(boolean userVerified) {
                this.userVerified = userVerified;
            }

            /**
             * Returns the live list, or null rather than an empty list when the body lacks
             * userMobile. An empty JSON array gives an empty list.
             */
            public ArrayList<UserMobile> getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(ArrayList<UserMobile> userMobile) {
                this.userMobile = userMobile;
            }

            public boolean isNewUserRegistered() {
                return newUserRegistered;
            }

            public void setNewUserRegistered(boolean newUserRegistered) {
                this.newUserRegistered = newUserRegistered;
            }

            public int getMobile_last_verified() {
                return mobile_last_verified;
            }

            public void setMobile_last_verified(int mobile_last_verified) {
                this.mobile_last_verified = mobile_last_verified;
            }

            public int getUserAge() {
                return userAge;
            }

            public void setUserAge(int userAge) {
                this.userAge = userAge;
            }

            public int getYotiVerified() {
                return yotiVerified;
            }

            public void setYotiVerified(int yotiVerified) {
                this.yotiVerified = yotiVerified;
            }

            /**
             * Earned and redeemed points come from separate keys as plain ints. The class derives
             * no figure from them, so any combination is computed by the caller.
             */
            public int getTotalEarnPoints() {
                return totalEarnPoints;
            }

            public void setTotalEarnPoints(int totalEarnPoints) {
                this.totalEarnPoints = totalEarnPoints;
            }

            public boolean isNonLannovelUser() {
                return nonLannovelUser;
            }

            public void setNonLannovelUser(boolean nonLannovelUser) {
                this.nonLannovelUser = nonLannovelUser;
            }

            public boolean isFoundUsingMobile() {
                return foundUsingMobile;
            }

            public void setFoundUsingMobile(boolean foundUsingMobile) {
                this.foundUsingMobile = foundUsingMobile;
            }

            public int getRedeemPoints() {
                return redeemPoints;
            }

            public void setRedeemPoints(int redeemPoints) {
                this.redeemPoints = redeemPoints;
            }

            public int getEmailVerified() {
                return emailVerified;
            }

            public void setEmailVerified(int emailVerified) {
                this.emailVerified = emailVerified;
            }

            public String getPrimaryEmail() {
                return primaryEmail;
            }

            public void setPrimaryEmail(String primaryEmail) {
                this.primaryEmail = primaryEmail;
            }

            /**
             * One element of the userMobile list: a numeric mobileNumber, the encrypted_mobile
             * string, an int isVerified and three long timestamps, each copied from the key of the
             * same name.
             */
            public class UserMobile{
                public long getMobileNumber() {
                    return mobileNumber;
                }

                public void setMobileNumber(long mobileNumber) {
                    this.mobileNumber = mobileNumber;
                }

                public String getEncrypted_mobile() {
                    return encrypted_mobile;
                }

                public void setEncrypted_mobile(String encrypted_mobile) {
                    this.encrypted_mobile = encrypted_mobile;
                }

                /**
                 * isVerified is an int, not a boolean, so it holds whatever number the body sends
                 * and cannot be used directly as a condition; compare it explicitly.
                 */
                public int getIsVerified() {
                    return isVerified;
                }

                public void setIsVerified(int isVerified) {
                    this.isVerified = isVerified;
                }

                public long getVerificationTimestamp() {
                    return verificationTimestamp;
                }

                public void setVerificationTimestamp(long verificationTimestamp) {
                    this.verificationTimestamp = verificationTimestamp;
                }

                public long getCreatedTimestamp() {
                    return createdTimestamp;
                }

                public void setCreatedTimestamp(long createdTimestamp) {
                    this.createdTimestamp = createdTimestamp;
                }

                public long getUpdatedTimestamp() {
                    return updatedTimestamp;
                }

                public void setUpdatedTimestamp(long updatedTimestamp) {
                    this.updatedTimestamp = updatedTimestamp;
                }

                /**
                 * A long holds up to 9223372036854775807, which is 19 digits. A mobileNumber with
                 * a fraction, or one beyond that range, makes Gson throw during parsing rather
                 * than truncate.
                 */
                @SerializedName("mobileNumber")
                @Expose
                public long mobileNumber;
                @SerializedName("encrypted_mobile")
                @Expose
                public String encrypted_mobile;
                @SerializedName("isVerified")
                @Expose
                public int isVerified;
                /**
                 * The three timestamps are longs, so values above 2147483647, the ceiling of
                 * User's int time fields such as createdTime, still bind here.
                 */
                @SerializedName("verificationTimestamp")
                @Expose
                public long verificationTimestamp;
                @SerializedName("createdTimestamp")
                @Expose
                public long createdTimestamp;
                @SerializedName("updatedTimestamp")
                @Expose
                public long updatedTimestamp;

            }

            /**
             * These flags are primitive booleans, so an absent key and an explicit false give the
             * same result. Code cannot tell from them whether the server sent the flag at all.
             */
            @SerializedName("mobileUpdated")
            @Expose
            public boolean mobileUpdated;
            @SerializedName("userVerified")
            @Expose
            public boolean userVerified;
            @SerializedName("newUserRegistered")
            @Expose
            public boolean newUserRegistered;
            @SerializedName("foundUsingMobile")
            @Expose
            public boolean foundUsingMobile;

            /**
             * Gson reads the element type from the generic signature ArrayList<UserMobile>.
             * Declaring the field as a raw ArrayList would instead fill it with generic maps, and
             * casting an element to UserMobile would then throw ClassCastException.
             */
            @SerializedName("userMobile")
            @Expose
            public ArrayList<UserMobile> userMobile;

            @SerializedName("mobile_last_verified")
            @Expose
            public int mobile_last_verified;

            @SerializedName("userAge")
            @Expose
            public int userAge;

            /**
             * User keeps email, firstEmail, primaryEmail and the userEmail list as separate fields
             * bound to separate keys. Nothing here reconciles them, so setting one leaves the
             * others unchanged.
             */
            @SerializedName("firstEmail")
            @Expose
            public String firstEmail;

            @SerializedName("yotiVerified")
            @Expose
            public int yotiVerified;

            public int getAdDeletePermission() {
                return adDeletePermission;
            }

            public void setAdDeletePermission(int adDeletePermission) {
                this.adDeletePermission = adDeletePermission;
            }

            public int getAnonymousPermission() {
                return anonymousPermission;
            }

            public void setAnonymousPermission(int anonymousPermission) {
                this.anonymousPermission = anonymousPermission;
            }

            public int getBulkUploadPermission() {
                return bulkUploadPermission;
            }

            public void setBulkUploadPermission(int bulkUploadPermission) {
                this.bulkUploadPermission = bulkUploadPermission;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public int getBulkupload() {
                return bulkupload;
            }

            public void setBulkupload(int bulkupload) {
                this.bulkupload = bulkupload;
            }

            public int getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(int createdTime) {
                this.createdTime = createdTime;
            }

            public String getFb_userid() {
                return fb_userid;
            }

            public void setFb_userid(String fb_userid) {
                this.fb_userid = fb_userid;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getIsLegacy() {
                return isLegacy;
            }

            public void setIsLegacy(int isLegacy) {
                this.isLegacy = isLegacy;
            }

            public int getLastLoginFailure() {
                return lastLoginFailure;
            }

            public void setLastLoginFailure(int lastLoginFailure) {
                this.lastLoginFailure = lastLoginFailure;
            }

            public int getLastMove2TopTime() {
                return lastMove2TopTime;
            }

            public void setLastMove2TopTime(int lastMove2TopTime) {
                this.lastMove2TopTime = lastMove2TopTime;
            }

            public int getLatestPostTime() {
                return latestPostTime;
            }

            public void setLatestPostTime(int latestPostTime) {
                this.latestPostTime = latestPostTime;
            }

            public int getLoginFailureCount() {
                return loginFailureCount;
            }

            public void setLoginFailureCount(int loginFailureCount) {
                this.loginFailureCount = loginFailureCount;
            }

            public String getLoginTime() {
                return loginTime;
            }


            public void setLoginTime(String loginTime) {
                this.loginTime = loginTime;
            }

            public int getMobileAppType() {
                return mobileAppType;
            }

            public void setMobileAppType(int mobileAppType) {
                this.mobileAppType = mobileAppType;
            }

            public int getModifiedTime() {
                return modifiedTime;
            }

            public void setModifiedTime(int modifiedTime) {
                this.modifiedTime = modifiedTime;
            }

            /**
             * money is a String. Gson also accepts a JSON number for it and keeps the literal
             * text, so 12.50 arrives as "12.50" with its trailing zero, and any arithmetic needs
             * explicit parsing.
             */
            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getOptin() {
                return optin;
            }

            public void setOptin(int optin) {
                this.optin = optin;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getReferrer() {
                return referrer;
            }

            public void setReferrer(String referrer) {
                this.referrer = referrer;
            }

            public String getRegisterIp() {
                return registerIp;
            }

            public void setRegisterIp(String registerIp) {
                this.registerIp = registerIp;
            }

            public int getRegistrationSource() {
                return registrationSource;
            }

            public void setRegistrationSource(int registrationSource) {
                this.registrationSource = registrationSource;
            }

            public int getRegistrationType() {
                return registrationType;
            }

            public void setRegistrationType(int registrationType) {
                this.registrationType = registrationType;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUserClassification() {
                return userClassification;
            }

            public void setUserClassification(int userClassification) {
                this.userClassification = userClassification;
            }

            public int getUserFlag() {
                return userFlag;
            }

            public void setUserFlag(int userFlag) {
                this.userFlag = userFlag;
            }

            public int getUserFromNewRegisteration() {
                return userFromNewRegisteration;
            }

            public void setUserFromNewRegisteration(int userFromNewRegisteration) {
                this.userFromNewRegisteration = userFromNewRegisteration;
            }

            public int getUserGender() {
                return userGender;
            }

            public void setUserGender(int userGender) {
                this.userGender = userGender;
            }

            public int getUserSmsAlert() {
                return userSmsAlert;
            }

            public void setUserSmsAlert(int userSmsAlert) {
                this.userSmsAlert = userSmsAlert;
            }

            public int getUserSource() {
                return userSource;
            }

            public void setUserSource(int userSource) {
                this.userSource = userSource;
            }

            public int getUserdaytopiclimit() {
                return userdaytopiclimit;
            }

            public void setUserdaytopiclimit(int userdaytopiclimit) {
                this.userdaytopiclimit = userdaytopiclimit;
            }

            public int getUsrCapability() {
                return usrCapability;
            }

            public void setUsrCapability(int usrCapability) {
                this.usrCapability = usrCapability;
            }

            public String getValidCode() {
                return validCode;
            }

            public void setValidCode(String validCode) {
                this.validCode = validCode;
            }

            public boolean isEmailUpdated() {
                return emailUpdated;
            }

            public void setEmailUpdated(boolean emailUpdated) {
                this.emailUpdated = emailUpdated;
            }

            public boolean isSyncSocialImage() {
                return syncSocialImage;
            }

            public void setSyncSocialImage(boolean syncSocialImage) {
                this.syncSocialImage = syncSocialImage;
            }

            /**
             * A single object rather than a list, unlike userEmail, and null when the body has no
             * mappedEmailInCurrentUserContext key.
             */
            public MappedEmailInCurrentUserContext getMappedEmailInCurrentUserContext() {
                return mappedEmailInCurrentUserContext;
            }

            public void setMappedEmailInCurrentUserContext(MappedEmailInCurrentUserContext mappedEmailInCurrentUserContext) {
                this.mappedEmailInCurrentUserContext = mappedEmailInCurrentUserContext;
            }

            public ArrayList<UserEmail> getUserEmail() {
                return userEmail;
            }

            public void setUserEmail(ArrayList<UserEmail> userEmail) {
                this.userEmail = userEmail;
            }

            public boolean isFoundUsingEmail() {
                return foundUsingEmail;
            }

            public void setFoundUsingEmail(boolean foundUsingEmail) {
                this.foundUsingEmail = foundUsingEmail;
            }

            /**
             * Declares the same six keys as UserEmail below but is a separate type with no common
             * parent, so one cannot be assigned to the other. Moving data between them means
             * copying field by field.
             */
            public class MappedEmailInCurrentUserContext{
                /**
                 * Fields and accessors are interleaved here. Gson binds by key name, so
                 * declaration order has no effect on parsing.
                 */
                @SerializedName("emailId")
                @Expose
                public String emailId;

                public String getEncrypted_email() {
                    return encrypted_email;
                }

                public void setEncrypted_email(String encrypted_email) {
                    this.encrypted_email = encrypted_email;
                }

                @SerializedName("encrypted_email")
                @Expose
                public String encrypted_email;

                public String getEmailId() {
                    return emailId;
                }

                public void setEmailId(String emailId) {
                    this.emailId = emailId;
                }

                public int getIsVerified() {
                    return isVerified;
                }

                public void setIsVerified(int isVerified) {
                    this.isVerified = isVerified;
                }

                public long getVerificationTimestamp() {
                    return verificationTimestamp;
                }

                public void setVerificationTimestamp(long verificationTimestamp) {
                    this.verificationTimestamp = verificationTimestamp;
                }

                public long getCreatedTimestamp() {
                    return createdTimestamp;
                }

                public void setCreatedTimestamp(long createdTimestamp) {
                    this.createdTimestamp = createdTimestamp;
                }

                public long getUpdatedTimestamp() {
                    return updatedTimestamp;
                }

                public void setUpdatedTimestamp(long updatedTimestamp) {
                    this.updatedTimestamp = updatedTimestamp;
                }

                @SerializedName("isVerified")
                @Expose
                public int isVerified;
                @SerializedName("verificationTimestamp")
                @Expose
                public long verificationTimestamp;
                @SerializedName("createdTimestamp")
                @Expose
                public long createdTimestamp;
                @SerializedName("updatedTimestamp")
                @Expose
                public long updatedTimestamp;
            }
            /**
             * Element type of the userEmail list. Gson creates one instance per array element in
             * array order, and a JSON array with no elements yields an empty list, not null.
             */
            public class UserEmail{
                @SerializedName("emailId")
                @Expose
                public String emailId;

                public String getEncrypted_email() {
                    return encrypted_email;
                }

                public void setEncrypted_email(String encrypted_email) {
                    this.encrypted_email = encrypted_email;
                }

                @SerializedName("encrypted_email")
                @Expose
                public String encrypted_email;
                public String getEmailId() {
                    return emailId;
                }

                public void setEmailId(String emailId) {
                    this.emailId = emailId;
                }

                public int getIsVerified() {
                    return isVerified;
                }

                public void setIsVerified(int isVerified) {
                    this.isVerified = isVerified;
                }

                public long getVerificationTimestamp() {
                    return verificationTimestamp;
                }

                public void setVerificationTimestamp(long verificationTimestamp) {
                    this.verificationTimestamp = verificationTimestamp;
                }

                public long getCreatedTimestamp() {
                    return createdTimestamp;
                }

                public void setCreatedTimestamp(long createdTimestamp) {
                    this.createdTimestamp = createdTimestamp;
                }

                public long getUpdatedTimestamp() {
                    return updatedTimestamp;
                }

                public void setUpdatedTimestamp(long updatedTimestamp) {
                    this.updatedTimestamp = updatedTimestamp;
                }

                @SerializedName("isVerified")
                @Expose
                public int isVerified;
                @SerializedName("verificationTimestamp")
                @Expose
                public long verificationTimestamp;
                @SerializedName("createdTimestamp")
                @Expose
                public long createdTimestamp;
                @SerializedName("updatedTimestamp")
                @Expose
                public long updatedTimestamp;

            }

            @SerializedName("emailUpdated")
            @Expose
            public boolean emailUpdated;

            /**
             * foundUsingEmail and foundUsingMobile are independent booleans with separate keys.
             * Both may be true or both false, and the class enforces no relation between them.
             */
            @SerializedName("foundUsingEmail")
            @Expose
            public boolean foundUsingEmail;

            @SerializedName("syncSocialImage")
            @Expose
            public boolean syncSocialImage;

            @SerializedName("nonLannovelUser")
            @Expose
            public boolean nonLannovelUser;

            @SerializedName("mappedEmailInCurrentUserContext")
            @Expose
            public MappedEmailInCurrentUserContext mappedEmailInCurrentUserContext;

            /**
             * Declared as ArrayList<UserEmail>, so Gson builds UserEmail elements. The getter and
             * setter pass this same list object in and out without copying.
             */
            @SerializedName("userEmail")
            @Expose
            public ArrayList<UserEmail> userEmail;


            /**
             * Permission values are ints stored as sent. The class neither validates nor combines
             * them, so any range or bit meaning is left to the code that reads them.
             */
            @SerializedName("adDeletePermission")
            @Expose
            public int adDeletePermission;
            @SerializedName("anonymousPermission")
            @Expose
            public int anonymousPermission;
            @SerializedName("bulkUploadPermission")
            @Expose
            public int bulkUploadPermission;
            @SerializedName("email")
            @Expose
            public String email;
            /**
             * id is a String while the numeric fields around it are ints. An id sent as a JSON
             * number, say 42, is stored as the text "42", so compare ids with equals.
             */
            @SerializedName("id")
            @Expose
            public String id;
            @SerializedName("bulkupload")
            @Expose
            public int bulkupload;
            /**
             * createdTime and the other int time fields here, such as modifiedTime and
             * latestPostTime, top out at 2147483647. A larger number, or one with a nonzero
             * fraction like 10.5, makes Gson throw during parsing instead of wrapping or
             * truncating, while 10.0 binds as 10.
             */
            @SerializedName("createdTime")
            @Expose
            public int createdTime;
            @SerializedName("fb_userid")
            @Expose
            public String fb_userid;
            @SerializedName("firstName")
            @Expose
            public String firstName;
            @SerializedName("groupId")
            @Expose
            public int groupId;
            @SerializedName("isLegacy")
            @Expose
            public int isLegacy;
            @SerializedName("lastLoginFailure")
            @Expose
            public int lastLoginFailure;
            @SerializedName("lastMove2TopTime")
            @Expose
            public int lastMove2TopTime;
            @SerializedName("latestPostTime")
            @Expose
            public int latestPostTime;
            @SerializedName("loginFailureCount")
            @Expose
            public int loginFailureCount;
            @SerializedName("loginTime")
            @Expose
            public String loginTime;
            @SerializedName("mobileAppType")
            @Expose
            public int mobileAppType;
            @SerializedName("modifiedTime")
            @Expose
            public int modifiedTime;
            @SerializedName("money")
            @Expose
            public String money;
            /**
             * lastLoginTime and loginTime are separate String fields under separate keys. The
             * class parses neither and keeps the two in no particular relation.
             */
            @SerializedName("lastLoginTime")
            @Expose
            public String lastLoginTime;
            @SerializedName("nickname")
            @Expose
            public String nickname;
            @SerializedName("optin")
            @Expose
            public int optin;
            @SerializedName("password")
            @Expose
            public String password;
            @SerializedName("referrer")
            @Expose
            public String referrer;
            @SerializedName("registerIp")
            @Expose
            public String registerIp;
            @SerializedName("registrationSource")
            @Expose
            public int registrationSource;
            @SerializedName("registrationType")
            @Expose
            public int registrationType;
            @SerializedName("type")
            @Expose
            public int type;
            @SerializedName("userClassification")
            @Expose
            public int userClassification;
            @SerializedName("userFlag")
            @Expose
            public int userFlag;
            @SerializedName("userFromNewRegisteration")
            @Expose
            public int userFromNewRegisteration;
            @SerializedName("userGender")
            @Expose
            public int userGender;
            @SerializedName("userSmsAlert")
            @Expose
            public int userSmsAlert;
            @SerializedName("userSource")
            @Expose
            public int userSource;
            @SerializedName("userdaytopiclimit")
            @Expose
            public int userdaytopiclimit;
            @SerializedName("usrCapability")
            @Expose
            public int usrCapability;
            @SerializedName("validCode")
            @Expose
            public String validCode;

            @SerializedName("totalEarnPoints")
            @Expose
            public int totalEarnPoints;

            @SerializedName("redeemPoints")
            @Expose
            public int redeemPoints;

            @SerializedName("primaryEmail")
            @Expose
            public String primaryEmail;
            /**
             * emailVerified is an int, as is isVerified in the nested classes. Nothing here limits
             * the value to 0 or 1, so treat it as the number the body sent.
             */
            @SerializedName("emailVerified")
            @Expose
            public int emailVerified;
        }
        /**
         * Holds only requestId. It is a distinct type from the MetaData nested in
         * GenerateOTPResponse despite the same name and key, so a value of one cannot be assigned
         * to the other.
         */
        public class MetaData {
            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            @SerializedName("requestId")
            @Expose
            public String requestId;
        }
        /**
         * Each entry pairs a code with a message, both Strings. A code sent as a JSON number, say
         * 17, is kept as the text "17", so compare codes as strings.
         */
        public class Error {
            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            @SerializedName("code")
            @Expose
            public String code;
            @SerializedName("message")
            @Expose
            public String message;

        }

    }


}
