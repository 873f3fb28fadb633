/*
 * Asks the server to resend a one-time password identified by an OTP id and a client id, and
 * reports the result to a CallBack listener. execute cancels the earlier request, checks both ids
 * and starts the call. Successful replies go to onSuccess, which looks for a new OTP id. Failed
 * replies go to onError, which parses the error body so the listener can read the server's reply.
 * onDestroy cancels the call and clears the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ResendOTPResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ResendOTPRequest implements Callback<ResendOTPResponse> {
    private static String TAG = "ResendOTPRequest";
    private CallBack mListener = null;
    private LannovelRequest mRequest;

    public ResendOTPRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    public void execute(String otpId, String otpClientId) {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // Each id is checked in turn; a blank, null or "null" value in any case stops the call
        // with only a log line.
        if (TextUtils.isEmpty(otpId) || (otpId != null && otpId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "ResendOTPRequest empty otpId");
            return;
        }

        if (TextUtils.isEmpty(otpClientId) || (otpClientId != null && otpClientId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "ResendOTPRequest empty otpClinetId");
            return;
        }

        // Both ids are sent to the resend endpoint and the reply is parsed as a ResendOTPResponse.
        this.mRequest = LannovelAPIManager.postResendOTP(otpId, otpClientId);
        this.mRequest.execute(this, new GsonResponseBodyConverter(ResendOTPResponse.class));
    }

    public void onDestroy() {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        mListener = null;
    }

    @Override
    public void onError(NetworkException pError) {
        // The error reply body is parsed as a ResendOTPResponse so the listener gets the server's
        // details with ERROR. If parsing gives null or throws, ERROR is
        // sent with a null body.
        if (mListener != null) {
            try {
                Gson gson = new Gson();
                // If the error has no response or body, the call chain throws, and the catch below
                // sends ERROR with null.
                ResendOTPResponse response = gson.fromJson(pError.getResponse().getBody().toString(), ResendOTPResponse.class);
                if (response != null) {
                    mListener.updateResentOTP(ResultCode.ERROR, response);
                } else {
                    mListener.updateResentOTP(ResultCode.ERROR, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mListener.updateResentOTP(ResultCode.ERROR, null);
            }
        }
    }

    @Override
    public void onSuccess(Response<ResendOTPResponse> pRes) {
        ResendOTPResponse resp = pRes.getBody();

        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // Unlike onError, a non-200 status reaching here sends ERROR without parsing anything.
        if (pRes.getStatusCode() != 200) {

            if (mListener != null) {
                mListener.updateResentOTP(ResultCode.ERROR, null);
            }

        } else if (mListener != null) {
            // SUCCESS needs the nested application to carry a non-empty OTP id. Otherwise
            // NO_CONTENT is sent with the body, so the listener can still read it.
            if (resp.getResendOTPApplicationResponse() != null && resp.getResendOTPApplicationResponse().getResendOTPApplication() != null && !TextUtils.isEmpty(resp.getResendOTPApplicationResponse().getResendOTPApplication().getOtpId())) {
                mListener.updateResentOTP(ResultCode.SUCCESS, resp);
            } else {
                //if data have no content
                mListener.updateResentOTP(ResultCode.NO_CONTENT, resp);
            }
        }
    }

    /**
     * Codes passed as resultCode to updateResentOTP.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void updateResentOTP(int resultCode, ResendOTPResponse userDetailsResponse);
    }
}
