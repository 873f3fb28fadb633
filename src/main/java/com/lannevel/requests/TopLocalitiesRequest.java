/*
 * Requests the top localities for a city id and reports to a CallBack listener with a ResultCode.
 * execute cancels any outstanding request, rejects a missing id, and then runs a request from
 * LannovelAPIManager with this object as the Callback. onSuccess moves from the listener check, to
 * the HTTP status, to null checks on the body. onDestroy cancels and clears the listener so
 * responses that arrive afterwards are ignored.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.TopLocalitiesResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class TopLocalitiesRequest implements Callback<TopLocalitiesResponse> {

    /**
     * Callback interface for this request
     */
    public interface CallBack {

        void updateTopLocalitiesOnMainActivity(int resultCode, TopLocalitiesResponse topLocalitiesResponse);
    }

    /**
     * Values to signify the result of request
     */
    public interface ResultCode {
        int SUCCESS = 1;
        int ERROR = 0;
        int NO_CONTENT = 2;
    }

    private static final String TAG = "topLocalitiesRequest";

    /**
     * Kept so a repeated execute or onDestroy can cancel the request still in flight.
     */
    private LannovelRequest mRequest;

    private CallBack mListener;

    public TopLocalitiesRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * executes the request
     *
     * @param cult_startIndex                  city id
     */
    public void execute(String cult_startIndex) {
        if (mRequest != null) {
            // Cancel pre-request
            mRequest.cancel();
        }
        // Null, "", and "null" in any case, e.g. "Null", all return here without starting a
        // request.
        if (TextUtils.isEmpty(cult_startIndex) || (cult_startIndex != null && cult_startIndex.equalsIgnoreCase("null"))) {
            Log.i(TAG, "TopLocalitiesRequest empty city Id");
            return;
        }
        mRequest = LannovelAPIManager.getTopLocalities(cult_startIndex);
        // Gson turns the body into TopLocalitiesResponse before onSuccess receives it.
        mRequest.execute(this, new GsonResponseBodyConverter<>(TopLocalitiesResponse.class));
    }
    /**
     * cancel the request
     */
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // The listener is cleared after cancelling, so a callback already on its way finds null
        // and returns.
        mListener = null;
    }
    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
            // Network errors give ERROR with a null response.
            mListener.updateTopLocalitiesOnMainActivity(TopLocalitiesRequest.ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<TopLocalitiesResponse> response) {
        TopLocalitiesResponse responseBody = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Status other than 200 is ERROR with null.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                mListener.updateTopLocalitiesOnMainActivity(TopLocalitiesRequest.ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // SUCCESS needs a non-null body, application response and data. Otherwise NO_CONTENT
            // passes the body as decoded, which may be null or partial.
            if (responseBody != null && responseBody.getTopLocalitiesApplicationResponse() != null
                    && responseBody.getTopLocalitiesApplicationResponse().getData() != null) {
                Log.d(TAG, "onSuccess: response: " + responseBody.toString());
                mListener.updateTopLocalitiesOnMainActivity(TopLocalitiesRequest.ResultCode.SUCCESS, responseBody);
            } else {
                Log.d(TAG, "onSuccess: response null");
                mListener.updateTopLocalitiesOnMainActivity(TopLocalitiesRequest.ResultCode.NO_CONTENT, responseBody);
            }
        }
    }
}
