/*
 * Fetches similar-ad details for one property id and reports the outcome to a CallBack listener as
 * one of three ResultCode values. The caller builds it with a listener, calls execute with an id,
 * and calls onDestroy when its screen goes away. execute cancels any earlier in-flight request,
 * asks LannovelAPIManager for a new one, and runs it with this object as the Callback and Gson
 * decoding the body. onError and onSuccess share mListener, which onDestroy clears so late
 * responses are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.SimilarPropertyDataResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class SimilarPropertyDataRequest implements Callback<SimilarPropertyDataResponse>{

    /**
     * Callback interface for this request
     */
    public interface CallBack {

        /**
         * resultCode is one of the ResultCode values; the response argument is non-null only
         * together with SUCCESS.
         */
        void updateSimilarPropertyDataOnFlpPropertyDetailFragment(int resultCode, SimilarPropertyDataResponse similarPropertyDataResponse);
    }

    /**
     * Values to signify the result of request
     */
    public interface ResultCode {
        int SUCCESS = 1;
        int ERROR = 0;
        int NO_CONTENT = 2;
    }

    private static final String TAG = "similarPropertyRequest";

    /**
     * Holds the most recent request so a later execute or onDestroy can cancel it; one instance
     * tracks only one request at a time.
     */
    private LannovelRequest mRequest;

    /**
     * Cleared by onDestroy; every callback path checks it for null before notifying.
     */
    private CallBack mListener;

    public SimilarPropertyDataRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * executes the request
     *
     * @param similar_ad_id property id
     */
    public void execute(String similar_ad_id) {
        if (mRequest != null) {
            // Cancel pre-request
            mRequest.cancel();
        }
        // Rejects null, "" and the literal text "null" in any case, e.g. "NULL". The earlier
        // request has already been cancelled at this point, so a bad id leaves nothing running and
        // no callback is made.
        if (TextUtils.isEmpty(similar_ad_id) || (similar_ad_id != null && similar_ad_id.equalsIgnoreCase("null"))) {
            Log.i(TAG, "SimilarPropertyDataRequest empty property Id");
            return;
        }
        mRequest = LannovelAPIManager.getSimilarAdDetails(similar_ad_id);
        // The converter decodes the body into SimilarPropertyDataResponse before onSuccess
        // receives it.
        mRequest.execute(this, new GsonResponseBodyConverter<>(SimilarPropertyDataResponse.class));
    }
    /**
     * cancel the request
     */
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // With the listener gone, any callback that still arrives after the cancel returns without
        // touching the UI.
        mListener = null;
    }
    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
            // Reports ERROR with a null body; the exception's detail is not passed on.
            mListener.updateSimilarPropertyDataOnFlpPropertyDetailFragment(SimilarPropertyDataRequest.ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<SimilarPropertyDataResponse> response) {
        SimilarPropertyDataResponse responseBody = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Only HTTP 200 counts; any other status, e.g. 204, is reported as ERROR with null.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                mListener.updateSimilarPropertyDataOnFlpPropertyDetailFragment(SimilarPropertyDataRequest.ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // SUCCESS needs the body, its similarAdsApplicationResponse and that response's data
            // all non-null; otherwise NO_CONTENT is sent with null rather than the partial body.
            if (responseBody != null && responseBody.similarAdsApplicationResponse != null && responseBody.similarAdsApplicationResponse.getData()!=null) {
                Log.d(TAG, "onSuccess: response: " + responseBody.toString());
                mListener.updateSimilarPropertyDataOnFlpPropertyDetailFragment(SimilarPropertyDataRequest.ResultCode.SUCCESS, responseBody);
            } else {
                Log.d(TAG, "onSuccess: response null");
                mListener.updateSimilarPropertyDataOnFlpPropertyDetailFragment(SimilarPropertyDataRequest.ResultCode.NO_CONTENT, null);
            }
        }
    }
}
