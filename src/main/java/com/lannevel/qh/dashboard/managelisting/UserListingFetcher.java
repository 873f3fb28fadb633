/*
 * Loads the user's listings page by page into a shared data session and tells the view manager
 * when a load completes or fails. fetchListing uses fetchStatus to keep only one request in
 * flight. getLannovelRequest builds the parameters, runs the request and stores listings, the
 * has-next flag and the total count in the session. A clearing fetch empties the session only once
 * the response arrives. getRequestParams works out the page number from what the session already
 * holds. onDestroy cancels any request still running.
 */
package com.lannevel.qh.dashboard.managelisting;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;
import com.lannevel.qh.dashboard.model.dto.QHDashboardUserListingRequest;
import com.lannevel.qh.dashboard.model.dto.QHDashboardUserListingResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class UserListingFetcher implements IUserListingFetcher
{
	protected IUserListingViewManger userListingViewManger;
	protected LannovelRequest lannovelRequest;
	/**
	 * STATUS_INIT before the first fetch or after a clearing cancel; STATUS_INPROGRESS once a
	 * request starts; STATUS_COMPLETED after either callback.
	 */
	protected FetchStatus fetchStatus = FetchStatus.STATUS_INIT;
	protected IDataSession<QHListingDetails> session;
	/**
	 * True only while getLannovelRequest builds parameters, so getRequestParams, which takes no
	 * flag, knows to ask for page 1.
	 */
	private boolean requestFirstPage;

	public UserListingFetcher(IDataSession dataSession)
	{
		this.session = dataSession;
	}


	@Override
	public void fetchListing(boolean clearOldData)
	{
		// A clearing fetch cancels the running request and resets the status, so the guard below
		// lets the fresh request start.
		if (clearOldData && lannovelRequest != null) {
			lannovelRequest.cancel();
			fetchStatus = FetchStatus.STATUS_INIT;
		}

		// Without clearing, a call made while a request is in flight is ignored. Non-clearing
		// calls are also skipped once the session reports there is no next page.
		if (fetchStatus != FetchStatus.STATUS_INPROGRESS && (clearOldData || session.hasNext())) {
			lannovelRequest = getLannovelRequest(new FetcherCallBack()
			{
				@Override
				public void onFetchComplete()
				{
					fetchStatus = FetchStatus.STATUS_COMPLETED;
					if (userListingViewManger != null)
						userListingViewManger.onFetchComplete();
				}

				@Override
				public void onFetchError(NetworkException e)
				{
					if (userListingViewManger != null)
						userListingViewManger.onFetchError(e);
					// The status is reset only after the view manager is told. A non-clearing
					// fetchListing called from inside onFetchError still sees a request in
					// progress and is skipped. onFetchComplete resets first, so a fetch started
					// there can go ahead.
					fetchStatus = FetchStatus.STATUS_COMPLETED;
				}
			}, clearOldData);
			fetchStatus = FetchStatus.STATUS_INPROGRESS;
		}
	}

	public LannovelRequest getLannovelRequest(final FetcherCallBack fetcherCallBack, final boolean clearOldData)
	{
		// The flag is set only long enough to build the parameters, then cleared so later page
		// requests count from the session.
		requestFirstPage = clearOldData;
		QHDashboardUserListingRequest params = getRequestParams(null);
		requestFirstPage = false;
		lannovelRequest = LannovelAPIManager.getQHUserListing(params);
		lannovelRequest.execute(new Callback<QHDashboardUserListingResponse>()
		{
			@Override
			public void onSuccess(Response<QHDashboardUserListingResponse> response)
			{
				// The session is cleared only when the refresh succeeds, so a failed refresh keeps
				// the old listings.
				if (clearOldData) {
					session.clearResponse();
				}
				// Without a listings array the session is left as it is (already emptied on a
				// clearing fetch), but completion is still reported.
				if (response != null && response.getBody() != null && (response.getBody()
						.getGetUserListingApplicationResponse() != null) && (response.getBody()
						.getGetUserListingApplicationResponse().getListings() != null)) {
					session.setResponse(response.getBody().getGetUserListingApplicationResponse().getListings());
					session.setHasNext(response.getBody().getGetUserListingApplicationResponse().isHasNext());
					session.setTotalCount(response.getBody().getGetUserListingApplicationResponse().getListingCount());


				}
				fetcherCallBack.onFetchComplete();
			}

			@Override
			public void onError(NetworkException e)
			{
				fetcherCallBack.onFetchError(e);
			}
		}, new GsonResponseBodyConverter<>(QHDashboardUserListingResponse.class));
		return lannovelRequest;
	}

	public QHDashboardUserListingRequest getRequestParams(QHDashboardUserListingRequest params)
	{
		if (params == null) {
			params = new QHDashboardUserListingRequest();
		}

		// The next page is one past the pages already held. With 2 pages loaded, page 3 is
		// requested. A clearing fetch requests page 1.
		int page = requestFirstPage ? 1 : session.getPageCount() + 1;

		params.setPage(page);

		// The total count from an earlier response is sent only with pages after the first.
		if (page != 1)
			params.setCount(session.getTotalCount());

		// Each page asks for 10 listings.
		params.setSize(10);

		// Only the "attributes" array of the session's filter JSON is sent as filter attributes.
		if (session.getFilterJson() != null)
			params.setFilterAttributes(session.getFilterJson().getAsJsonArray("attributes"));

		return params;
	}


	@Override
	public void onDestroy()
	{
		// Cancels the last request started, if any, when the screen is torn down.
		if (lannovelRequest != null)
			lannovelRequest.cancel();
	}

	@Override
	public void setViewManager(IUserListingViewManger viewManger)
	{
		this.userListingViewManger = viewManger;
	}
}
