/*
 * Verifies a one-time password against its id and client id and reports the outcome to a listener
 * through three result codes. The caller builds it with the listener and calls execute; the
 * network layer then calls onSuccess or onError on this object. Success depends on the server
 * marking the password as not expired. onDestroy cancels the pending request and clears the
 * listener, so late callbacks are ignored.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.VerifyOTPResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class VerifyOTPRequest implements Callback<VerifyOTPResponse> {

    /**
     * Set only in the constructor and cleared by onDestroy; every report goes through it.
     */
    private CallBack mListener;

    private static String TAG= VerifyOTPRequest.class.getSimpleName();

    /**
     * The last request started; execute and onDestroy cancel it before anything else.
     */
    private LannovelRequest mRequest;

    public interface ResultCode {
        int ERROR               = 0;
        int SUCCESS             = 1;
        int NO_CONTENT          = 2;
    }

    public interface CallBack {
        void updateVerifiedOTP(int resultCode, VerifyOTPResponse response);
    }

    public VerifyOTPRequest(CallBack verifyOTPInterface)
    {
        mListener =verifyOTPInterface;
    }

    /**
     * The checks run in the order otp, otpId, otpClientId. The first value that is empty, null or
     * the text "null" in any letter case is logged, and the method returns with no request sent
     * and no callback made. The previous request is cancelled before the checks, so even a
     * rejected call stops it.
     */
    public void execute(String otp, String otpId, String otpClientId) {
        //cancel if there is existing request
        if (mRequest != null) {
            mRequest.cancel();
        }

        if(TextUtils.isEmpty(otp) || (otp != null && otp.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyOTPRequest empty otp");
            return;
        }
        if(TextUtils.isEmpty(otpId) || (otpId != null && otpId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyOTPRequest empty otpId");
            return;
        }
        if(TextUtils.isEmpty(otpClientId) || (otpClientId != null && otpClientId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyOTPRequest empty otpClientId");
            return;
        }

        //trigger request
        mRequest = LannovelAPIManager.postVerifyOTP(otp, otpId, otpClientId);
        // Passing this routes the result to onSuccess or onError, with the body parsed as
        // VerifyOTPResponse.
        mRequest.execute(this, new GsonResponseBodyConverter<>(VerifyOTPResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener=null;
    }

    @Override
    public void onError(NetworkException e) {
        if(mListener != null){
            try {
                // Parsed as VerifyOTPResponse so the listener can read the server's error body. A
                // null parse result or an exception sends ERROR with null.
                VerifyOTPResponse errorResponse = new Gson().fromJson(e.getResponse().getBody().toString(), VerifyOTPResponse.class);
                if (errorResponse != null) {
                    //Can use error Response
                    mListener.updateVerifiedOTP(ResultCode.ERROR, errorResponse);
                } else {
                    mListener.updateVerifiedOTP(ResultCode.ERROR, null);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                mListener.updateVerifiedOTP(ResultCode.ERROR, null);
            }
        }
    }

    @Override
    public void onSuccess(Response<VerifyOTPResponse> response) {
        // The body may be null; the checks below handle that before using it.
        VerifyOTPResponse verifiedOTPResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());
        // Example: a 200 whose inner application object has expired false gives SUCCESS. A 200
        // with expired true, or with any level of the nested response missing, gives NO_CONTENT
        // with the body. A non-200 status gives ERROR with the body, which may be null.
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if(mListener != null) {
                if (verifiedOTPResponse != null && verifiedOTPResponse.getVerifyAndDeleteOTPApplicationResponse() != null&& verifiedOTPResponse.getVerifyAndDeleteOTPApplicationResponse().getVerifyAndDeleteOTPApplication()!=null && !verifiedOTPResponse.getVerifyAndDeleteOTPApplicationResponse().getVerifyAndDeleteOTPApplication().getExpired()) {
                    mListener.updateVerifiedOTP(ResultCode.SUCCESS, verifiedOTPResponse);
                } else {
                    mListener.updateVerifiedOTP(ResultCode.NO_CONTENT , verifiedOTPResponse);
                }
            }
        } else {
            if (mListener != null) {
                mListener.updateVerifiedOTP(ResultCode.ERROR, verifiedOTPResponse);
            }
        }
    }
}
