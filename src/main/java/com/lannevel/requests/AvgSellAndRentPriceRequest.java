/*
 * Fetches average sale and rent prices for one id and passes them to a UI listener as market
 * trends. execute rejects a missing id, cancels any earlier request and starts a new one with this
 * object as its callback. The reply is then mapped to ERROR, SUCCESS or NO_CONTENT. onDestroy
 * cancels the pending request and drops the listener, after which replies are only logged.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.AvgSellAndRentPriceResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class AvgSellAndRentPriceRequest implements Callback<AvgSellAndRentPriceResponse> {
    private CallBack mListener;
    private LannovelRequest mRequest;
    private static String TAG = AvgSellAndRentPriceRequest.class.getSimpleName();

    public interface ResultCode {
        public int ERROR = 0;
        public int SUCCESS = 1;
        public int NO_CONTENT = 2;
    }

    public interface CallBack {
        // Call back to implement result when updating response result
        public void setMarketTrends(int result, AvgSellAndRentPriceResponse avgSellAndRentPriceResponse);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public AvgSellAndRentPriceRequest(CallBack listener) {
        mListener = listener;
    }


    /**
     * This function will execute the request and call on callback to update result
     *
     */
    public void execute(final String id) {

        if (mRequest != null) {
            mRequest.cancel();
        }
        // Only the exact lowercase text "null" is rejected here, so "NULL" would be sent as an id.
        // Empty and null ids return without calling the listener.
        if (TextUtils.isEmpty(id) || (id != null && id.equals("null"))) {
            Log.i(TAG, "LocalityRatingRequest empty property Id");
            return;
        }
        // The new request replaces the stored reference, which is the one that onDestroy and the
        // next execute cancel.
        mRequest = LannovelAPIManager.getAvgSellAndRentPrice(id);
        mRequest.execute(this, new GsonResponseBodyConverter(AvgSellAndRentPriceResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // remove reference of object to avoid memory leak
        mListener = null;
    }

    @Override
    public void onError(NetworkException error) {
        // Network errors report ERROR with null; the error body is not read.
        if (mListener != null) {
            mListener.setMarketTrends(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(final Response<AvgSellAndRentPriceResponse> response) {
        AvgSellAndRentPriceResponse avgSellAndRentPriceResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // A non-200 status reports ERROR and discards any parsed body.
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.setMarketTrends(ResultCode.ERROR, null);
            }
        } else {
            if (mListener != null) {
                // SUCCESS needs the body, its application response and its data to be non-null.
                // The contents of data are not checked, so an empty data object still counts as
                // SUCCESS. Otherwise NO_CONTENT passes along whatever body arrived, possibly null.
                if (avgSellAndRentPriceResponse != null && avgSellAndRentPriceResponse.getAvgSellAndRentPriceApplicationResponse() != null
                        && avgSellAndRentPriceResponse.getAvgSellAndRentPriceApplicationResponse().getData() != null) {
                    Log.d(TAG, "onSuccess: response: " + avgSellAndRentPriceResponse.toString());
                    mListener.setMarketTrends(ResultCode.SUCCESS, avgSellAndRentPriceResponse);
                } else {
                    Log.d(TAG, "onSuccess: response null");
                    mListener.setMarketTrends(ResultCode.NO_CONTENT, avgSellAndRentPriceResponse);
                }
            }
        }
    }
}
