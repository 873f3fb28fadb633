/*
 * Holds one page of a user's listings plus paging state: the outer object wraps a
 * GetUserListingApplicationResponse carrying the page number, flags for next and previous pages, a
 * listing count and the listings themselves. Every value is stored as given by its setter; none is
 * derived from the others.
 */
package com.lannevel.qh.dashboard.model.dto;

import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;

import java.io.Serializable;
import java.util.List;

public class QHDashboardUserListingResponse implements Serializable {
    private GetUserListingApplicationResponse GetUserListingApplicationResponse;


    public QHDashboardUserListingResponse.GetUserListingApplicationResponse getGetUserListingApplicationResponse() {
        return GetUserListingApplicationResponse;
    }

    public void setGetUserListingApplicationResponse(QHDashboardUserListingResponse.GetUserListingApplicationResponse getUserListingApplicationResponse) {
        GetUserListingApplicationResponse = getUserListingApplicationResponse;
    }

    public static class GetUserListingApplicationResponse implements Serializable{
        /**
         * Set directly and never computed from page or listingCount, so these flags are only as
         * accurate as the data that filled them.
         */
        private boolean hasNext;
        private boolean hasPrev;
        /**
         * Independent of listings.size(): it may hold a total across pages while listings holds
         * only the current page.
         */
        private int listingCount;
        /**
         * Null until setListings is called; callers must not assume an empty list.
         */
        private List<QHListingDetails> listings;
        private int page;

        public int getListingCount() {
            return listingCount;
        }

        public List<QHListingDetails> getListings() {
            return listings;
        }

        public int getPage() {
            return page;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public boolean isHasPrev() {
            return hasPrev;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public void setHasPrev(boolean hasPrev) {
            this.hasPrev = hasPrev;
        }
        public void setListingCount(int listingCount) {
            this.listingCount = listingCount;
        }

        public void setListings(List<QHListingDetails> listings) {
            this.listings = listings;
        }

        public void setPage(int page) {
            this.page = page;
        }

    }
}
