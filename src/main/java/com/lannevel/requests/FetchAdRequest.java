/*
 * Fetches ad data for one listing and sorts the outcome into ERROR, SUCCESS or NO_CONTENT for a
 * CallBack listener. execute cancels any running call, skips blank or literal "null" ids, then
 * starts a call through the API manager with a Gson converter, and this object receives the
 * result. onSuccess checks the HTTP status, then the status code, message and data inside the
 * body. onError reports ERROR with no body. onDestroy cancels the call and clears the listener, so
 * later callbacks are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.FetchAdResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class FetchAdRequest implements Callback<FetchAdResponse> {
    /**
     * Tag string for log.
     */
    private static String TAG = FetchAdRequest.class.getSimpleName();
    /**
     * Request listener.
     */
    private CallBack mListener;
    /**
     * Currently running request.
     */
    private LannovelRequest mRequest;

    /**
     * Listener to communicate result to associated UI.
     */
    public interface CallBack {
        void updatePostFetchAdOnPostAdUI(int responseCode, FetchAdResponse mFetchAdResponse);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public FetchAdRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * Fetches the ad for the given listing id.
     *
     * @param listingId - id of the listing.
     */
    public void execute(String listingId) {
        // Cancelling happens before the id check, so a call with an empty id still stops any
        // earlier fetch while starting nothing new, and no callback is sent for the skipped call.
        if (mRequest != null) {
            mRequest.cancel();
        }
        // An id of "null", as String.valueOf gives for a null reference, is skipped just like an
        // empty one.
        if (TextUtils.isEmpty(listingId) || (listingId != null && listingId.equals("null"))) {
            Log.i(TAG, "FetchAdRequest empty listingId");
            return;
        }
        mRequest = LannovelAPIManager.postFetchAd(listingId);
        mRequest.execute(FetchAdRequest.this, new GsonResponseBodyConverter<>(FetchAdResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
           mListener.updatePostFetchAdOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<FetchAdResponse> response) {
        FetchAdResponse fetchAdResponse = response.getBody();

        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        //error code
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updatePostFetchAdOnPostAdUI(ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // SUCCESS needs a body, a body status code of 200 compared as a long, the message
            // "success" in any case, data, and a non-null horizontal id. For example, HTTP 200
            // with the body message "Failed" gives NO_CONTENT, and the body is not passed on in
            // that case.
            if (fetchAdResponse != null && fetchAdResponse.getStatusCode() == 200L && "success".equalsIgnoreCase(fetchAdResponse.getMessage())
                    && fetchAdResponse.getData() != null
                    && fetchAdResponse.getData().getHorizontalId() != null) {
                mListener.updatePostFetchAdOnPostAdUI(ResultCode.SUCCESS, fetchAdResponse);
            } else {
                mListener.updatePostFetchAdOnPostAdUI(ResultCode.NO_CONTENT, null);
            }
        }

    }

}
