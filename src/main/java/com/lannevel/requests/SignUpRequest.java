/*
 * Registers a new user with name, email, password, mobile, city id and source, and reports the
 * result to a CallBack listener. execute cancels any earlier request, checks the required fields
 * in order and starts the call. onSuccess sorts a 200 reply into SUCCESS or NO_CONTENT, while
 * onError tries to parse the server's error body for the listener. onDestroy cancels the call and
 * clears the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.SignUpResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class SignUpRequest implements Callback<SignUpResponse> {
    private static String TAG = "SignUpRequest";
    private CallBack mListener = null;
    private LannovelRequest mRequest;

    public SignUpRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    /**
     * Only name, email and password are checked; mobile, cityID and source are passed on as given,
     * nulls included.
     */
    public void execute(String name, String email, String password, String mobile, String cityID, String source) {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // Checks run in the order name, email, password, and the first blank, null or "null" value
        // in any case stops the call with no callback.
        if (TextUtils.isEmpty(name) || (name != null && name.equalsIgnoreCase("null"))) {
            Log.i(TAG, "SignUpRequest empty name");
            return;
        }

        if (TextUtils.isEmpty(email) || (email != null && email.equalsIgnoreCase("null"))) {
            Log.i(TAG, "SignUpRequest empty email");
            return;
        }

        if (TextUtils.isEmpty(password) || (password != null && password.equalsIgnoreCase("null"))) {
            Log.i(TAG, "SignUpRequest empty password");
            return;
        }


        // The old request was already cancelled above, so at most one sign-up call is kept in
        // mRequest.
        this.mRequest = LannovelAPIManager.postSignUp(name, email,password,mobile,cityID,source);
        this.mRequest.execute(this, new GsonResponseBodyConverter(SignUpResponse.class));
    }

    public void onDestroy() {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        mListener = null;
    }

    @Override
    public void onError(NetworkException pError) {
        // The error body is parsed as a SignUpResponse so the listener can see the server's reply
        // with ERROR. A null parse or a parse failure sends ERROR with a null body.
        if (mListener != null) {
            try {
                Gson gson = new Gson();
                // A missing response or body throws inside this chain, which the catch turns into
                // ERROR with null.
                SignUpResponse response = gson.fromJson(pError.getResponse().getBody().toString(), SignUpResponse.class);
                if (response != null) {
                    mListener.updateSignUpUI(ResultCode.ERROR, response);
                } else {
                    mListener.updateSignUpUI(ResultCode.ERROR, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mListener.updateSignUpUI(ResultCode.ERROR, null);
            }
        }
    }

    @Override
    public void onSuccess(Response<SignUpResponse> pRes) {
        SignUpResponse resp = pRes.getBody();

        // After onDestroy, replies are logged and dropped.
        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // A non-200 status sends ERROR with a null body.
        if (pRes.getStatusCode() != 200) {

            if (mListener != null) {
                mListener.updateSignUpUI(ResultCode.ERROR, null);
            }

        } else if (mListener != null) {
            // SUCCESS accepts any nonzero body status with a message and data present; for example
            // status 201 with both passes, while status 0 gives NO_CONTENT. A null body also gives
            // NO_CONTENT.
            if (resp != null && resp.getStatusCode() != 0 && resp.getMessage() != null && resp.getData() != null) {
                    mListener.updateSignUpUI(ResultCode.SUCCESS, resp);
            } else {
                //if data have no content
                mListener.updateSignUpUI(ResultCode.NO_CONTENT, resp);
            }
        }
    }

    /**
     * Values passed as resultCode to updateSignUpUI.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void updateSignUpUI(int resultCode, SignUpResponse userDetailsResponse);
    }
}
