package com.lannevel.qh.dashboard.manageleads;

import com.lannovel.android.network.NetworkException;

public interface IManageLeadsFetcher {
    /**
     * Fetch the listing.
     * @param discardOldData true cancels any in-progress request and clears the session data before the new
     *                       response is added; false appends to the existing session data.
     */
    void fetchListing( boolean discardOldData);
    void onDestroy();
    void setViewManager(IManageLeadsViewManager viewManager);

    /**
     * ManageLeadsFetcher starts no new request while the status is STATUS_INPROGRESS.
     */
    enum FetchStatus{
        STATUS_INIT,
        STATUS_INPROGRESS,
        STATUS_COMPLETED;
    }

    /**
     * Reports the end of one request, success or failure.
     */
    interface FetcherCallBack{
        void onFetchComplete();
        void onFetchError(NetworkException exception);
    }
}
