/*
 * Gson maps a GetUserDetailsApplicationResponse JSON object into nested holders: an errors list, a
 * MetaData request id, customer details with credit balances, a user profile with verified and
 * unverified contacts, and rent and sale listing counts, each split into total, active and paused.
 * Callers reach every part through getters, starting at getGetUserDetailsApplicationResponse. The
 * nested classes are inner, not static, so each instance is tied to an enclosing one. Setters
 * exist only for errors and metaData and inside CustomerDetails and CreditDetails; the other parts
 * are read-only once parsed.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetailsResponse {
    @SerializedName("GetUserDetailsApplicationResponse")
    @Expose
    private GetUserDetailsApplicationResponse getUserDetailsApplicationResponse;

    public GetUserDetailsApplicationResponse getGetUserDetailsApplicationResponse() {
        return getUserDetailsApplicationResponse;
    }


    public class GetUserDetailsApplicationResponse {

        /**
         * Stays null when the reply has no errors key, so callers must null-check it before
         * iterating.
         */
        @SerializedName("errors")
        @Expose
        private List<Error> errors = null;
        /**
         * Unlike the data wrappers in SponsoredProjectsResponse and TopLocalitiesResponse, this
         * key is the capitalised MetaData.
         */
        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;
        /**
         * Set to an empty CustomerDetails when this object is built through its constructor, so a
         * hand-built response does not return null here. A customerDetails value in the JSON
         * replaces it.
         */
        @SerializedName("customerDetails")
        @Expose
        private CustomerDetails customerDetails = new CustomerDetails();
        @SerializedName("userProfile")
        @Expose
        private UserProfile userProfile;
        @SerializedName("userListingCount")
        @Expose
        private UserListingCount userListingCount;

        public List<Error> getErrors() {
            return errors;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public CustomerDetails getCustomerDetails() {
            return customerDetails;
        }

        public UserProfile getUserProfile() {
            return userProfile;
        }

        public UserListingCount getUserListingCount() {
            return userListingCount;
        }

        public void setErrors(List<Error> errors) {
            this.errors = errors;
        }

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }


        /**
         * Rent and sale counts are separate classes with the same total, active and paused fields.
         */
        public class UserListingCount {

            @SerializedName("rentCount")
            @Expose
            private RentCount rentCount;
            @SerializedName("saleCount")
            @Expose
            private SaleCount saleCount;

            public RentCount getRentCount() {
                return rentCount;
            }

            public SaleCount getSaleCount() {
                return saleCount;
            }

            public class RentCount {

                /**
                 * These fields read 0 when their keys are missing, and a missing key cannot be
                 * told apart from an explicit 0.
                 */
                @SerializedName("total")
                @Expose
                private long total= 0;
                @SerializedName("active")
                @Expose
                private long active= 0;
                @SerializedName("paused")
                @Expose
                private long paused= 0;

                public long getActive() {
                    return active;
                }

                public long getPaused() {
                    return paused;
                }

                public long getTotal() {
                    return total;
                }


            }

            public class SaleCount {

                @SerializedName("total")
                @Expose
                private long total= 0;
                @SerializedName("active")
                @Expose
                private long active= 0;
                @SerializedName("paused")
                @Expose
                private long paused= 0;

                public long getActive() {
                    return active;
                }

                public long getPaused() {
                    return paused;
                }

                public long getTotal() {
                    return total;
                }
            }
        }

        /**
         * Primary email and mobile are single strings, while the verified and unverified groups
         * are lists.
         */
        public class UserProfile {

            @SerializedName("firstName")
            @Expose
            private String firstName;
            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("lastName")
            @Expose
            private String lastName;
            @SerializedName("primaryEmail")
            @Expose
            private String primaryEmail;
            @SerializedName("primaryMobile")
            @Expose
            private String primaryMobile;
            /**
             * These lists stay null when their keys are absent, so callers see a missing key
             * differently from an empty array.
             */
            @SerializedName("verifiedEmail")
            @Expose
            private List<String> verifiedEmail = null;
            @SerializedName("unverifiedEmail")
            @Expose
            private List<String> unverifiedEmail = null;
            /**
             * List numbers are Long while primaryMobile is a String, so comparing them needs a
             * conversion. A leading zero or plus sign cannot survive in the Long form; for
             * example, 0987 becomes 987.
             */
            @SerializedName("verifiedMobile")
            @Expose
            private List<Long> verifiedMobile = null;
            @SerializedName("unverifiedMobile")
            @Expose
            private List<Long> unverifiedMobile = null;

            public String getFirstName() {
                return firstName;
            }

            public String getId() {
                return id;
            }

            public String getLastName() {
                return lastName;
            }

            public String getPrimaryEmail() {
                return primaryEmail;
            }

            public String getPrimaryMobile() {
                return primaryMobile;
            }

            public List<String> getUnverifiedEmail() {
                return unverifiedEmail;
            }

            public List<Long> getUnverifiedMobile() {
                return unverifiedMobile;
            }

            public List<String> getVerifiedEmail() {
                return verifiedEmail;
            }

            public List<Long> getVerifiedMobile() {
                return verifiedMobile;
            }
        }

        public class MetaData {

            @SerializedName("requestId")
            @Expose
            private String requestId;

            public String getRequestId() {
                return requestId;
            }
        }

        public class CustomerDetails {

            @SerializedName("cfId")
            @Expose
            private String cfId;
            @SerializedName("source")
            @Expose
            private String source;
            /**
             * babelUserId, companyId, isSuper and id are primitive longs, so a missing key reads
             * as 0.
             */
            @SerializedName("babelUserId")
            @Expose
            private long babelUserId;
            @SerializedName("creditDetails")
            @Expose
            private CreditDetails creditDetails;
            @SerializedName("status")
            @Expose
            private String status;
            @SerializedName("customerType")
            @Expose
            private String customerType;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("companyId")
            @Expose
            private long companyId;
            /**
             * isSuper is held as a number, not a boolean, so callers compare it against a value.
             */
            @SerializedName("isSuper")
            @Expose
            private long isSuper;
            @SerializedName("id")
            @Expose
            private long id;

            public long getBabelUserId() {
                return babelUserId;
            }

            public String getCfId() {
                return cfId;
            }

            public long getCompanyId() {
                return companyId;
            }

            public CreditDetails getCreditDetails() {
                return creditDetails;
            }

            public String getCustomerType() {
                return customerType;
            }

            public long getId() {
                return id;
            }

            public long getIsSuper() {
                return isSuper;
            }

            public String getName() {
                return name;
            }

            public String getSource() {
                return source;
            }

            public String getStatus() {
                return status;
            }

            /**
             * These setters let callers fill in or change customer details by hand, including the
             * default empty instance that customerDetails starts with.
             */
            public void setBabelUserId(long babelUserId) {
                this.babelUserId = babelUserId;
            }

            public void setCfId(String cfId) {
                this.cfId = cfId;
            }

            public void setCompanyId(long companyId) {
                this.companyId = companyId;
            }

            public void setCreditDetails(CreditDetails creditDetails) {
                this.creditDetails = creditDetails;
            }

            public void setCustomerType(String customerType) {
                this.customerType = customerType;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setIsSuper(long isSuper) {
                this.isSuper = isSuper;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * accCredits is a float, so it can hold fractional balances such as 2.5. adCredits is
             * a whole-number long. Both read 0 when absent.
             */
            public class CreditDetails {

                @SerializedName("accCredits")
                @Expose
                private float accCredits= 0;
                @SerializedName("adCredits")
                @Expose
                private long adCredits= 0;

                public float getAccCredits() {
                    return accCredits;
                }

                public long getAdCredits() {
                    return adCredits;
                }

                public void setAccCredits(float accCredits) {
                    this.accCredits = accCredits;
                }

                public void setAdCredits(long adCredits) {
                    this.adCredits = adCredits;
                }
            }
        }

        /**
         * One error entry; code and message are null when the JSON omits them.
         */
        public class Error {

            @SerializedName("code")
            @Expose
            private String code;
            @SerializedName("message")
            @Expose
            private String message;

            public String getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        }
    }

}
