/*
 * Requests a one-time password for a mobile number and reports ERROR, SUCCESS or NO_CONTENT to a
 * CallBack listener. execute cancels any running call, skips blank or "null" numbers, then starts
 * a call through the API manager with a Gson converter. onSuccess looks at the HTTP status first
 * and then for an OTP id in the body. onError reports ERROR without a body. onDestroy cancels the
 * call and clears the listener, so later results are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.LanneVel;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.GenerateOTPResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class GenerateOTPRequest  implements Callback<GenerateOTPResponse> {
    /**
     * Tag string for log.
     */
    private static String TAG = GenerateOTPRequest.class.getSimpleName();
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
        void updateOTP(int responseCode, GenerateOTPResponse generateOTPResponse);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public GenerateOTPRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * Requests an OTP for the given mobile number.
     */
    public void execute(String mobile) {
        // Cancelling comes before validation, so an invalid number still stops a previous OTP call
        // without starting a new one.
        if (mRequest != null) {
            mRequest.cancel();
        }
        if (TextUtils.isEmpty(mobile) || (mobile != null && mobile.equals("null"))) {
            Log.i(TAG, "GenerateOTPRequest empty mobile");
            return;
        }
        // The client id is the fixed LanneVel.OTP_CLIENT_ID constant, not a caller argument, so
        // every OTP call from this class sends the same value.
        mRequest = LannovelAPIManager.postGenerateOTP(mobile, LanneVel.OTP_CLIENT_ID);
        mRequest.execute(GenerateOTPRequest.this, new GsonResponseBodyConverter<>(GenerateOTPResponse.class));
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
            mListener.updateOTP(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<GenerateOTPResponse> response) {
        GenerateOTPResponse responseObj = response.getBody();

        if(mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        //error code
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateOTP(ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // SUCCESS requires a non-empty OTP id under the nested application response. Anything
            // else gives NO_CONTENT, and on that path the body, possibly null, is still passed on,
            // unlike the ERROR paths.
            if (responseObj != null && responseObj.getGenerateOTPApplicationResponse()!=null && responseObj.getGenerateOTPApplicationResponse().getGenerateOTPApplication()!=null &&
                    !TextUtils.isEmpty(responseObj.getGenerateOTPApplicationResponse().getGenerateOTPApplication().getOtpId())){
                mListener.updateOTP(ResultCode.SUCCESS, responseObj);
            } else {
                mListener.updateOTP(ResultCode.NO_CONTENT, responseObj);
            }
        }

    }

}
