/*
 * Contract for loading filter definitions. fetchFilters starts a load for an activity and reports
 * either the resulting JsonObject or a NetworkException to the listener. onDestroy is the
 * fetcher's teardown hook, and FetchStatus names the init, in-progress and completed stages.
 */
package com.lannevel.qh.filter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lannovel.android.network.NetworkException;

public interface FilterFetcher
{
	public enum FetchStatus
	{
		STATUS_INIT,
		STATUS_INPROGRESS,
		STATUS_COMPLETED
	}

	public interface FilterFetcherStatusListener
	{
		public void onFetchComplete(JsonObject filterObject);
		public void onFetchFailure(NetworkException networkException);
	}

	public void fetchFilters(FilterFetcherStatusListener listener, Activity activity);
	public void onDestroy();
}
