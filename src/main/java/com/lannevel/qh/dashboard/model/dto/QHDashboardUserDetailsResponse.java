/*
 * Wraps a user-details result: the outer object holds one GetUserDetailsApplicationResponse, which
 * carries the customer's details and a QHUserListingCount with rent and sale counts. Both levels
 * are plain serializable beans with unannotated fields, so any mapping by field name must match
 * these names exactly, including the capitalised outer field.
 */
package com.lannevel.qh.dashboard.model.dto;

import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHCustomerDetails;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHUserListingCount;

import java.io.Serializable;

public class QHDashboardUserDetailsResponse implements Serializable {
    /**
     * The field has the same name as its type; inside the accessors below it refers to the field.
     */
    private  GetUserDetailsApplicationResponse GetUserDetailsApplicationResponse;

    public QHDashboardUserDetailsResponse.GetUserDetailsApplicationResponse getGetUserDetailsApplicationResponse() {
        return GetUserDetailsApplicationResponse;
    }

    public void setGetUserDetailsApplicationResponse(QHDashboardUserDetailsResponse.GetUserDetailsApplicationResponse getUserDetailsApplicationResponse) {
        GetUserDetailsApplicationResponse = getUserDetailsApplicationResponse;
    }

    /**
     * Static nested class, so it can be created without an outer instance; both fields stay null
     * until set.
     */
    public static class GetUserDetailsApplicationResponse implements Serializable{
        private QHCustomerDetails customerDetails;
        private QHUserListingCount userListingCount;


        public QHCustomerDetails getCustomerDetails() {
            return customerDetails;
        }

        public QHUserListingCount getUserListingCount() {
            return userListingCount;
        }


        public void setCustomerDetails(QHCustomerDetails customerDetails) {
            this.customerDetails = customerDetails;
        }

        public void setUserListingCount(QHUserListingCount userListingCount) {
            this.userListingCount = userListingCount;
        }
    }
}
