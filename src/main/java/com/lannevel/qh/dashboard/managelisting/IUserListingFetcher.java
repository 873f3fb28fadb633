/*
 * Loads user listings into a view manager set through setViewManager. A three-state enum tracks
 * each fetch, and the callback interface reports completion or a NetworkException.
 */
package com.lannevel.qh.dashboard.managelisting;

import com.lannovel.android.network.NetworkException;

public interface IUserListingFetcher {
    public enum FetchStatus {
        STATUS_INIT,
        STATUS_INPROGRESS,
        STATUS_COMPLETED,

    }
    public interface FetcherCallBack {
        public void onFetchComplete();
        public void onFetchError(NetworkException r);
    }

    public void fetchListing(boolean isInternetLoss);
    public void setViewManager(IUserListingViewManger viewManager);

    public void onDestroy();
}
