/*
 * Fetches price data for a price type, city and intent and reports the outcome to a CallBack
 * listener as a ResultCode. execute cancels any pending request, checks all three arguments and
 * starts a LannovelRequest that calls back onSuccess or onError here. Those forward a result to
 * the listener unless onDestroy has already cancelled the request and cleared it.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.PriceOnCityResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class PriceOnCityRequest implements Callback<PriceOnCityResponse> {
    private static String TAG = PriceOnCityRequest.class.getSimpleName();
    /**
     * Cleared by onDestroy; both response handlers check it so nothing reaches a destroyed UI.
     */
    private CallBack mListener;
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updatePriceTypeOnPostAdUI(int resultCode, PriceOnCityResponse response);
    }

    /**
     * ERROR is always sent with a null response. The other two carry the parsed body, which may
     * itself be null for NO_CONTENT.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public PriceOnCityRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String priceType,String city,String intent) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Only priceType is also checked against the text null, in any case; city and intent are
        // rejected only when null or empty.
        if(TextUtils.isEmpty(priceType) || (priceType != null && priceType.equalsIgnoreCase("null"))) {
            Log.i(TAG, "PriceOnCityRequest empty price Type");
            return;
        }

        if(TextUtils.isEmpty(city)) {
            Log.i(TAG, "PriceOnCityRequest empty city");
            return;
        }

        if(TextUtils.isEmpty(intent)) {
            Log.i(TAG, "PriceOnCityRequest empty intent");
            return;
        }

        mRequest = LannovelAPIManager.getPriceOnCity(priceType,city,intent);
        mRequest.execute(this, new GsonResponseBodyConverter<PriceOnCityResponse>(PriceOnCityResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<PriceOnCityResponse> response) {
        PriceOnCityResponse priceOnCityResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // The HTTP status and the body's own status code and message must all agree. For example,
        // HTTP 200 with body status 200 and message SUCCESS gives SUCCESS, while body status 500
        // under HTTP 200 gives NO_CONTENT.
        if (response.getStatusCode() == 200) {
            if(mListener != null) {
                if(priceOnCityResponse != null && priceOnCityResponse.getStatusCode() == 200 && "success".equalsIgnoreCase(priceOnCityResponse.getMessage())){
                    mListener.updatePriceTypeOnPostAdUI(ResultCode.SUCCESS,priceOnCityResponse);
                } else {
                    mListener.updatePriceTypeOnPostAdUI(ResultCode.NO_CONTENT,priceOnCityResponse);
                }
            }
        } else {
            if(mListener != null) {
                mListener.updatePriceTypeOnPostAdUI(ResultCode.ERROR,null);
            }
        }
    }

    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updatePriceTypeOnPostAdUI(ResultCode.ERROR,null);
        }
    }
}
