/*
 * Loads dashboard filter definitions over the network and stores the response's "data" object in
 * the shared FilterSession. fetchFilters records the activity, cancels any earlier request, shows
 * a blocking progress dialog, then starts the request. On success the session is updated first,
 * then the listener's onFetchComplete runs, then a "filters_loaded" MessageEvent is posted on
 * EventBus. Errors and missing data reach the listener only as a generic NetworkException.
 * onDestroy cancels the latest request.
 */
package com.lannevel.qh.filter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.lannevel.R;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.qh.filter.base.FilterSession;
import com.lannevel.qh.filter.event.MessageEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import org.greenrobot.eventbus.EventBus;

public class DashboardFilterFetcher implements FilterFetcher {


    protected LannovelRequest lannovelRequest;
    protected Activity activity;
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * Only fetchFilters changes this; the network callbacks leave it at STATUS_INPROGRESS.
     */
    protected FilterFetcher.FetchStatus fetchStatus = FetchStatus.STATUS_INIT;
    private FilterSession filterSession;
    private String TAG = DashboardFilterFetcher.class.getSimpleName();

    public DashboardFilterFetcher(FilterSession filterSession) {
        this.filterSession = filterSession;
    }

    /**
     * Starts the request and returns it; lannovelRequest always holds the latest request, so
     * fetchFilters and onDestroy can cancel it.
     */
    public LannovelRequest callDashboardFilterRequest(final FilterFetcherStatusListener fetcherCallBack) {
        lannovelRequest = LannovelAPIManager.getDashboardFilter();
        lannovelRequest.execute(new Callback<JsonObject>() {

            @Override
            public void onError(NetworkException e) {
                dismissProgressDialog();
                // The original exception is dropped; the listener always gets the same generic
                // message.
                fetcherCallBack.onFetchFailure(new NetworkException("Something went wrong. Please try again later"));

            }


            @Override
            public void onSuccess(Response<JsonObject> response) {
                JsonObject body;
                if (response != null) {
                    body = response.getBody();
                } else {
                    body = null;
                }
                // A missing body, a missing "data" key or an explicit JSON null all take the
                // failure branch, so {"data":null} reports failure.
                if (body != null && body.get("data") != null && !body.get("data").isJsonNull()) {
                    JsonObject jsonObject = body.get("data").getAsJsonObject();

                    Log.d(TAG, "Succeess::response: " + jsonObject);
                    // The dialog closes before the session update, so it is gone even if the steps
                    // below throw.
                    dismissProgressDialog();
                    try {
                        // The session is updated first so that the listener and "filters_loaded"
                        // subscribers that read it see the new JSON.
                        filterSession.setFilterJSON(jsonObject);
                        fetcherCallBack.onFetchComplete(jsonObject);
                        EventBus.getDefault().post(new MessageEvent("filters_loaded"));

                    } catch (JsonParseException e) {
                        Log.d(TAG, "Error on Success: "+e.getMessage() );
                        fetcherCallBack.onFetchFailure(new NetworkException("Something went wrong. Please try again later"));

                    } catch (Exception e) {
                        Log.d(TAG, "Error on Success: "+e.getMessage() );
                        fetcherCallBack.onFetchFailure(new NetworkException("Something went wrong. Please try again later"));
                    }
                } else {
                    dismissProgressDialog();
                    Log.d(TAG,"Data Null " );


                    fetcherCallBack.onFetchFailure(new NetworkException("Something went wrong. Please try again later"));
                }
            }

        }, new GsonResponseBodyConverter<JsonObject>(JsonObject.class));
        return lannovelRequest;
    }

    /**
     * Any exception from dismiss is ignored.
     */
    public void dismissProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void fetchFilters(FilterFetcherStatusListener filterFetcherStatusListener, Activity context) {
        activity = context;
        // Any earlier request is cancelled before a new one starts, and the status drops back to
        // INIT in between.
        if (lannovelRequest != null) {
            lannovelRequest.cancel();
            fetchStatus = FetchStatus.STATUS_INIT;
        }
        // Shows nothing if no activity has been set; fetchFilters sets it just above.
        showProgressDialog();
        callDashboardFilterRequest(filterFetcherStatusListener);
        fetchStatus = FetchStatus.STATUS_INPROGRESS;

    }

    @Override
    public void onDestroy() {
        // Cancels the request but leaves any visible dialog alone.
        if (lannovelRequest != null) {
            lannovelRequest.cancel();
        }
    }

    public void showProgressDialog() {
        if (activity == null) {
            return;
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot close it; only dismissProgressDialog does.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(activity.getString(R.string.processing_please_wait));
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


}
