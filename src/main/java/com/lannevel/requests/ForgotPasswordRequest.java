/*
 * Sends a forgot-password request for an email and a mobile number and reports the result to a
 * CallBack listener as ERROR, SUCCESS or NO_CONTENT. execute cancels any earlier call and starts a
 * new one only when the email is non-blank and not the text "null". onError sends non-empty error
 * bodies through parseErrorResponse. onSuccess decides on the status code inside the body and
 * passes the body on when it holds errors or a success. onDestroy cancels the call and nulls the
 * listener, which both callbacks check first.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ForgotPasswordResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ForgotPasswordRequest implements Callback<ForgotPasswordResponse> {

    private static String TAG = ForgotPasswordRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void updateForgotPasswordUI(int responseCode, ForgotPasswordResponse response);
    }

    public ForgotPasswordRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * Only the email is validated; mobile is passed to the API manager unchecked and may be null
     * or empty.
     */
    public void execute(String email, String mobile) {

        if (mRequest != null) {
            mRequest.cancel();
        }
        // An email of "null", as String.valueOf gives for a null reference, is skipped like an
        // empty one, and no callback is sent.
        if (TextUtils.isEmpty(email) || (email != null && email.equals("null"))) {
            Log.i(TAG, "forgotPasswordRequest empty email");
            return;
        }
        mRequest = LannovelAPIManager.postForgotPassword(email, mobile);
        mRequest.execute(ForgotPasswordRequest.this, new GsonResponseBodyConverter<>(ForgotPasswordResponse.class));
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
            // A body whose text is empty is reported as a plain ERROR here instead of being
            // parsed.
            if (exception.getResponse() != null && exception.getResponse().getBody() != null
                    && !TextUtils.isEmpty(exception.getResponse().getBody().toString())) {
                parseErrorResponse(exception.getResponse().getBody().toString());
            } else {
                mListener.updateForgotPasswordUI(ResultCode.ERROR, null);
            }
        }
    }

    /**
     * Parses the error text only to decide whether to report. If Gson returns null, no callback is
     * made. Otherwise ERROR is sent with null, so the parsed object is never handed on. It is
     * called only from onError after that method's listener check, so mListener is not null here.
     */
    private void parseErrorResponse(String errorString) {
        try {
            ForgotPasswordResponse response = new Gson().fromJson(errorString, ForgotPasswordResponse.class);
            if (response != null) {
                mListener.updateForgotPasswordUI(ResultCode.ERROR, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.updateForgotPasswordUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<ForgotPasswordResponse> response) {
        ForgotPasswordResponse forgotPasswordResponse = response.getBody();

        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        //error code
        if (forgotPasswordResponse == null || forgotPasswordResponse.getStatusCode() != 200) {
            if (mListener != null) {
                // With ERROR, the body is passed only when it holds a non-null error list under
                // data. For example, body code 400 with
                // data.forgetPasswordApplicationResponse.errors set gives ERROR plus the body,
                // while the same code without errors gives ERROR with null.
                if(forgotPasswordResponse != null && forgotPasswordResponse.getData() != null
                        && forgotPasswordResponse.getData().getForgetPasswordApplicationResponse() != null
                        && forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors() != null){
                    mListener.updateForgotPasswordUI(ResultCode.ERROR, forgotPasswordResponse);
                }else {
                    mListener.updateForgotPasswordUI(ResultCode.ERROR, null);
                }

            }
            return;
        }
        if (mListener != null) {
            // With body code 200, the message "Success" in any case gives SUCCESS. Any other
            // message, including null, gives NO_CONTENT, still with the body.
            if ("Success".equalsIgnoreCase(forgotPasswordResponse.getMessage())) {
                mListener.updateForgotPasswordUI(ResultCode.SUCCESS, forgotPasswordResponse);
            } else {
                mListener.updateForgotPasswordUI(ResultCode.NO_CONTENT, forgotPasswordResponse);
            }
        }
    }

}
