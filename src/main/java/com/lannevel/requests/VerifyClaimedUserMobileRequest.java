/*
 * Sends a verification of a claimed user's mobile number, checked against a one-time password, and
 * reports the outcome to one listener as one of three result codes. The caller builds it with a
 * listener and calls execute with five values. The network layer later calls onSuccess or onError
 * on this same object. Every call to execute first cancels the request held in mRequest. onDestroy
 * cancels that request and clears the listener, after which both callbacks return without
 * reporting.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.VerifyClaimedUserMobileResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class VerifyClaimedUserMobileRequest implements Callback<VerifyClaimedUserMobileResponse> {

    /**
     * Receives every result; onDestroy sets it to null, and each callback checks for null before
     * reporting.
     */
    private CallBack mListener;

    private static String TAG = VerifyClaimedUserMobileRequest.class.getSimpleName();

    /**
     * Holds the request most recently started; it is not cleared on completion, so a later execute
     * or onDestroy calls cancel on it again.
     */
    private LannovelRequest mRequest;

    /**
     * ERROR covers network failures and non-200 statuses, SUCCESS a 200 whose response says
     * verified, and NO_CONTENT a 200 without that flag or without the inner response.
     */
    public interface ResultCode {
        int ERROR               = 0;
        int SUCCESS             = 1;
        int NO_CONTENT          = 2;
    }

    public interface CallBack {
        void updateVerifiedClaimedUserMobile(int resultCode, VerifyClaimedUserMobileResponse response);
    }

    public VerifyClaimedUserMobileRequest(CallBack callBack) {
        mListener = callBack;
    }

    /**
     * The checks run in the order mobile, otpClientId, userId, otpId, otp. The first value that is
     * empty, null or the text "null" in any letter case is logged, and the method returns with no
     * request sent and no callback made. The cancel comes before these checks, so a rejected call
     * still stops the previous request. Example: execute with otp "NULL" cancels the old request
     * and sends nothing.
     */
    public void execute(String mobile, String otpClientId, String userId, String otpId, String otp) {
        //cancel if there is existing request
        if (mRequest != null) {
            mRequest.cancel();
        }

        if(TextUtils.isEmpty(mobile) || (mobile != null && mobile.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyClaimedUserMobileRequest empty mobile");
            return;
        }

        if(TextUtils.isEmpty(otpClientId) || (otpClientId != null && otpClientId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyClaimedUserMobileRequest empty otpClientId");
            return;
        }

        if(TextUtils.isEmpty(userId) || (userId != null && userId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyClaimedUserMobileRequest empty userId");
            return;
        }

        if(TextUtils.isEmpty(otpId) || (otpId != null && otpId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyClaimedUserMobileRequest empty otpId");
            return;
        }

        if(TextUtils.isEmpty(otp) || (otp != null && otp.equalsIgnoreCase("null"))) {
            Log.i(TAG, "VerifyClaimedUserMobileRequest empty otp");
            return;
        }

        //trigger request
        mRequest = LannovelAPIManager.postVerifyClaimedUserMobile(mobile, otpClientId, userId, otpId, otp);
        // Passing this makes onSuccess and onError the completion path; the converter parses the
        // body into VerifyClaimedUserMobileResponse.
        mRequest.execute(this, new GsonResponseBodyConverter<>(VerifyClaimedUserMobileResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Cancelling first and then clearing the listener means any callback that still arrives is
        // dropped by the null checks.
        mListener=null;
    }

    @Override
    public void onError(NetworkException e) {
        if(mListener != null) {
            try {
                // The error body is parsed as the normal response type. If parsing gives null, the
                // listener gets ERROR with null. Any exception, including a missing response or body,
                // reports ERROR with null.
                VerifyClaimedUserMobileResponse errorResponse = new Gson().fromJson(e.getResponse().getBody().toString(), VerifyClaimedUserMobileResponse.class);
                if (errorResponse != null) {
                    //Can use error Response
                    mListener.updateVerifiedClaimedUserMobile(ResultCode.ERROR, errorResponse);
                } else {
                    mListener.updateVerifiedClaimedUserMobile(ResultCode.ERROR, null);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                mListener.updateVerifiedClaimedUserMobile(ResultCode.ERROR, null);
            }
        }
    }

    @Override
    public void onSuccess(Response<VerifyClaimedUserMobileResponse> response) {
        // The body is read before the listener check and may be null.
        VerifyClaimedUserMobileResponse verifyNumberResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());
        // Example: status 200 with isVerified false gives NO_CONTENT with the parsed body. A
        // non-200 status that arrives here gives ERROR with whatever body was parsed, possibly
        // null.
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if(mListener != null) {
                if(verifyNumberResponse != null && verifyNumberResponse.getVerifyAddUserEmailMobileApplicationResponse() != null && verifyNumberResponse.getVerifyAddUserEmailMobileApplicationResponse().isVerified()) {
                    mListener.updateVerifiedClaimedUserMobile(ResultCode.SUCCESS, verifyNumberResponse);
                } else {
                    mListener.updateVerifiedClaimedUserMobile(ResultCode.NO_CONTENT, verifyNumberResponse);
                }
            }
        } else {
            if (mListener != null) {
                mListener.updateVerifiedClaimedUserMobile(ResultCode.ERROR, verifyNumberResponse);
            }
        }
    }
}
