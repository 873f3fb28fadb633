/*
 * Sends a login id and password and reports to a CallBack whether a usable user record came back.
 * Each execute cancels any earlier request, then returns without sending on an empty or "null"
 * login id or an empty password. ERROR here can carry a parsed LoginResponse, because onError
 * tries to read the error body with Gson and a non-200 onSuccess passes the parsed body through.
 * SUCCESS needs an id, a user session, and at least one of primary email or primary mobile.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.LoginResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class LoginRequest implements Callback<LoginResponse> {

    private static String TAG = LoginRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public LoginRequest(CallBack listener){
        mListener = listener;
    }

    public void execute(String loginId, String password)  {

        if(mRequest != null){
            mRequest.cancel();
        }

        // The case-insensitive "null" check also refuses an id that was a null turned into text.
        if(TextUtils.isEmpty(loginId) || (loginId != null && loginId.equalsIgnoreCase("null"))){
            Log.i(TAG, "LoginRequest empty login id");
            return;
        }

        // A password of "" returns here without sending anything.
        if(password.equals(null) || password.equalsIgnoreCase("")){
            Log.i(TAG, "LoginRequest empty password");
            return;
        }

            mRequest = LannovelAPIManager.postLogin(loginId, password);
            mRequest.execute(this, new GsonResponseBodyConverter<>(LoginResponse.class));

    }

    public void onDestroy(){
        if(mRequest != null){
            mRequest.cancel();
        }
        mListener = null;
    }

    @Override
    public void onError(NetworkException volleyError) {
        // The listener gets a callback only while it is set; after onDestroy the error is dropped.
        if(mListener != null){
            try {
                // The error body is turned into text and parsed as a LoginResponse, so a JSON
                // error message from the server can reach the screen.
                LoginResponse errorResponse = new Gson().fromJson(volleyError.getResponse().getBody().toString(), LoginResponse.class);

                // Gson returns null for an empty body. In that case ERROR is passed on with null.
                if (errorResponse != null) {
                    mListener.updateLoginUI(ResultCode.ERROR, errorResponse);
                } else {
                    mListener.updateLoginUI(ResultCode.ERROR, null);
                }
            } catch (Exception e){
                // Any failure while reading or parsing the error body, such as non-JSON text or a
                // missing response, still ends in exactly one ERROR callback with null.
                e.printStackTrace();
                mListener.updateLoginUI(ResultCode.ERROR, null);

            }
        }
    }

    @Override
    public void onSuccess(Response<LoginResponse> response) {

        LoginResponse loginResponse = response.getBody();

        // A reply that arrives after onDestroy is logged and dropped here.
        if(mListener == null){
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());

        // Non-200 replies still hand over the parsed body, which may be null, along with ERROR.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if(mListener != null){
                mListener.updateLoginUI(ResultCode.ERROR, loginResponse);
            }
        } else {
            if(mListener != null){

                // Example: id "42", no email, a mobile and a session give SUCCESS. Removing the
                // session, or both the email and the mobile, gives NO_CONTENT.
                if (loginResponse != null && loginResponse.getLoginApplicationResponse() != null &&
                        loginResponse.getLoginApplicationResponse().getId() != null
                        && (loginResponse.getLoginApplicationResponse().getPrimaryEmail() != null
                        || loginResponse.getLoginApplicationResponse().getPrimaryMobile() != null)
                        && loginResponse.getLoginApplicationResponse().getUserSession() != null) {
                    mListener.updateLoginUI(ResultCode.SUCCESS, loginResponse);
                }else {
                    mListener.updateLoginUI(ResultCode.NO_CONTENT, loginResponse);
                }
            }
        }
    }

    /**
     * Receives the result code and the parsed login body, which ERROR may also carry.
     */
    public interface CallBack {

        void updateLoginUI(int resultCode, LoginResponse loginResponse);
    }

    /**
     * Plain int constants that callers compare against the resultCode argument.
     */
    public interface ResultCode {

        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;

    }
}
