/*
 * Fetches a premium ad count for an email id and reports the outcome to a CallBack listener as a
 * ResultCode. execute cancels any pending request, validates the id and starts a LannovelRequest
 * with this object as its Callback, whose onSuccess or onError then calls the listener. onDestroy
 * cancels the request and clears the listener so late responses are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.PremiumAdCountResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class PremiumAdCountRequest implements Callback<PremiumAdCountResponse> {
    private static String TAG = PremiumAdCountRequest.class.getSimpleName();
    private CallBack mListener;
    /**
     * Latest request, kept so a later execute or onDestroy can cancel it.
     */
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updatePremiumAdCountOnPostAdUI(int resultCode, PremiumAdCountResponse response);
    }

    /**
     * SUCCESS and NO_CONTENT are sent with the parsed body, which may be null for NO_CONTENT;
     * ERROR is always sent with null.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public PremiumAdCountRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String emailId) {
        // Cancelling first means even a call rejected below stops the previous pending request.
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Rejects null, empty and the text null in any case, such as NULL, without calling the
        // listener.
        if(TextUtils.isEmpty(emailId) || (emailId != null && emailId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "PremiumAdCountRequest empty user Id");
            return;
        }

        mRequest = LannovelAPIManager.getPremiumAdCount(emailId);
        mRequest.execute(this, new GsonResponseBodyConverter<PremiumAdCountResponse>(PremiumAdCountResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<PremiumAdCountResponse> response) {
        PremiumAdCountResponse premiumAdCountResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Example: HTTP 200 with body status 200 and message Success gives SUCCESS. HTTP 200 with
        // another message, a body status other than 200 or a null body gives NO_CONTENT with that
        // body. Any other HTTP code gives ERROR.
        if (response.getStatusCode() == 200) {
            if(mListener != null) {
                if(premiumAdCountResponse != null && premiumAdCountResponse.getStatusCode() == 200 && "success".equalsIgnoreCase(premiumAdCountResponse.getMessage())){
                    mListener.updatePremiumAdCountOnPostAdUI(ResultCode.SUCCESS,premiumAdCountResponse);
                } else {
                    mListener.updatePremiumAdCountOnPostAdUI(ResultCode.NO_CONTENT,premiumAdCountResponse);
                }
            }
        } else {
            if(mListener != null) {
                mListener.updatePremiumAdCountOnPostAdUI(ResultCode.ERROR,null);
            }
        }
    }

    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updatePremiumAdCountOnPostAdUI(ResultCode.ERROR,null);
        }
    }
}
