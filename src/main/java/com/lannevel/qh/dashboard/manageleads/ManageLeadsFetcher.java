/*
 * Loads a broker's leads for the past year into the shared data session, one request at a time.
 * fetchListing starts a request only when none is in progress and the session is absent or reports
 * more data; passing true cancels the current request first. getLannovelRequest builds and runs
 * the call. On success it optionally clears the session, stores the leads and total count, and
 * reports through the callback, which marks the fetch completed and notifies the view manager.
 */
package com.lannevel.qh.dashboard.manageleads;

import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.model.dto.GetLeadsByBrokerIdRequest;
import com.lannevel.qh.dashboard.model.dto.GetLeadsByBrokerIdResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ManageLeadsFetcher implements IManageLeadsFetcher {
    protected IDataSession<GetLeadsByBrokerIdResponse.Lead> session;
    /**
     * Moves from INIT to INPROGRESS when a request starts, and to COMPLETED on success or error.
     * It goes back to INIT when a request is cancelled for a fresh load or when starting one
     * throws.
     */
    protected FetchStatus fetchStatus = FetchStatus.STATUS_INIT;
    protected IManageLeadsViewManager userListingViewManger;
    protected LannovelRequest lannovelRequest;

    public ManageLeadsFetcher( IDataSession session){
        this.session =  session;
    }

    @Override
    public void fetchListing(final boolean clearOldData) {
        try {
            // Cancelling and resetting to INIT lets a refresh go through even while an earlier
            // load is still running; without the reset, the in-progress check below would block
            // it.
            if (clearOldData && lannovelRequest != null) {
                lannovelRequest.cancel();
                fetchStatus = FetchStatus.STATUS_INIT;
            }
            // For example, with a load running and clearOldData false, the call is ignored; with
            // hasNext false on the session, nothing is requested.
            if (fetchStatus != FetchStatus.STATUS_INPROGRESS && (session == null || session.hasNext())) {

                lannovelRequest = getLannovelRequest(new FetcherCallBack() {
                    @Override
                    public void onFetchComplete() {
                        fetchStatus = FetchStatus.STATUS_COMPLETED;
                        if(null!=userListingViewManger) {
                            userListingViewManger.onFetchComplete();
                        }
                    }

                    @Override
                    public void onFetchError(NetworkException exception) {
                        if(null!=userListingViewManger) {
                            userListingViewManger.onFetchError(exception);
                        }
                        fetchStatus = FetchStatus.STATUS_COMPLETED;
                    }
                }, clearOldData);

                // Marked in progress after the request is handed off, so later non-clearing calls
                // are ignored until a callback runs.
                fetchStatus = FetchStatus.STATUS_INPROGRESS;

            }
        } catch (Exception e) {
            // Resetting to INIT lets a later fetchListing call try again.
            lannovelRequest.cancel();
            fetchStatus = FetchStatus.STATUS_INIT;
        }
    }

    /**
     * Builds the parameters fresh from the current user and date range on each call, and stores
     * the request in the field as well as returning it.
     */
    public LannovelRequest getLannovelRequest(final FetcherCallBack fetcherCallBack, final boolean clearOldData){
        lannovelRequest = LannovelAPIManager.getLeadsByBrokerId(getRequestParams(null));
        lannovelRequest.execute(new Callback<GetLeadsByBrokerIdResponse>() {
            @Override
            public void onSuccess(Response<GetLeadsByBrokerIdResponse> response) {
                if (null != session) {
                    // Clearing happens on success rather than when the refresh starts, so the old
                    // list stays in the session until new data arrives.
                    if (clearOldData) {
                        session.clearResponse();
                    }
                    // The session is updated only when the body carries a lead list; otherwise
                    // completion is still reported with the session unchanged or just cleared.
                    if ( null!= response && null!= response.getBody() && null!= response.getBody().getLeadsByBrokerIdApplicationResponse &&
                            null!=response.getBody().getLeadsByBrokerIdApplicationResponse.getLeads()) {
                        session.setResponse(response.getBody().getLeadsByBrokerIdApplicationResponse.getLeads());
                        session.setTotalCount(response.getBody().getLeadsByBrokerIdApplicationResponse.getCount());
                    }
                    fetcherCallBack.onFetchComplete();
                }
            }

            @Override
            public void onError(NetworkException exception) {
                fetcherCallBack.onFetchError(exception);
            }
        }, new GsonResponseBodyConverter(GetLeadsByBrokerIdResponse.class));
        return  lannovelRequest;
    }


    /**
     * A null argument yields a new request for the global user ID, covering
     * CfUtility.getLastYearDateTime to getCurrentDateTime with an empty scope; a non-null argument
     * is returned untouched.
     */
    public GetLeadsByBrokerIdRequest getRequestParams(GetLeadsByBrokerIdRequest leadsByBrokerIdRequest){
        if(leadsByBrokerIdRequest==null){
            leadsByBrokerIdRequest = new GetLeadsByBrokerIdRequest();
            leadsByBrokerIdRequest.setBrokerId(LanneVel.userDetailsGlobal.getUserId()+"");
            leadsByBrokerIdRequest.setFromDate(CfUtility.getLastYearDateTime());
            leadsByBrokerIdRequest.setToDate(CfUtility.getCurrentDateTime());
            leadsByBrokerIdRequest.setScope("");

        }
        return leadsByBrokerIdRequest;
    }

    @Override
    public void onDestroy(){
        // Only the most recent request is kept, so it is the only one cancelled when the owner
        // tears down.
        if(null!=lannovelRequest){
            lannovelRequest.cancel();
        }
    }

    @Override
    public void setViewManager(IManageLeadsViewManager manager) {
        this.userListingViewManger= manager;
    }
}
