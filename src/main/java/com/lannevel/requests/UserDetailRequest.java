/*
 * Fetches the user's details for an app version and OS version pair and reports to a CallBack
 * listener with a ResultCode. execute cancels any earlier request and starts a new one from
 * LannovelAPIManager with this object as the Callback. Unlike the sibling requests, onError tries
 * to recover a typed body from the error response with Gson, and a non-200 success still passes
 * the decoded body. onDestroy cancels and clears the listener, which every callback checks.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.UserDetailsResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class UserDetailRequest implements Callback<UserDetailsResponse> {
    /**
     * Callback interface for this request
     */

    public interface CallBack {

        void updateUserDetails(int resultCode, UserDetailsResponse userDetailsResponse);
    }

    /**
     * Values to signify the result of request
     */
    public interface ResultCode {
        int SUCCESS = 1;
        int ERROR = 0;
        int NO_CONTENT = 2;
    }


    private static String TAG="UserDetailRequest";

    /**
     * Most recent request, cancelled by the next execute or onDestroy.
     */
    private LannovelRequest mRequest;

    private CallBack mListener;

    public UserDetailRequest(CallBack listener) {
        mListener = listener;
    }

    /*
    * Request for UserDetail
    * */

    public void execute(String app_version,String os_version) {
        if (mRequest != null) {
            // Cancel pre-request
            mRequest.cancel();
        }
        // Stops only when both are empty; one non-empty value is enough, e.g. ("5.1", "") still
        // sends.
        if (TextUtils.isEmpty(app_version) && TextUtils.isEmpty(os_version)) {
            Log.i(TAG, "UserDetailsRequest empty login id");
            return;
        }


        // Concatenating with "" turns null into the text "null", so ("5.1", null) sends an OS
        // version of "null".
        mRequest = LannovelAPIManager.getUserDetails(""+app_version,""+os_version);
        mRequest.execute(this, new GsonResponseBodyConverter<>(UserDetailsResponse.class));
    }

    /**
     * cancel the request
     */
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Callbacks arriving afterwards find no listener and do nothing.
        mListener = null;
    }

    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
            try {
                Gson gson = new Gson();
                // Parses the string form of the error response body. If any step throws, such as
                // malformed JSON, the catch below reports ERROR with null instead.
                UserDetailsResponse postLeadForAdsResponse = gson.fromJson(exception.getResponse().getBody().toString(), UserDetailsResponse.class);
                // If parsing yields null, ERROR is reported with null.
                if (postLeadForAdsResponse != null) {
                    mListener.updateUserDetails(ResultCode.ERROR, postLeadForAdsResponse);
                } else {
                    mListener.updateUserDetails(ResultCode.ERROR, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mListener.updateUserDetails(ResultCode.ERROR, null);
            }
        }
    }

    @Override
    public void onSuccess(Response<UserDetailsResponse> response) {
        UserDetailsResponse responseBody = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                // Unlike the other requests, a non-200 status forwards the decoded body with
                // ERROR, so the listener can get non-null content here.
                mListener.updateUserDetails(ResultCode.ERROR, responseBody);
            }
            return;
        }
        if (mListener != null) {
            // SUCCESS needs a user profile whose id is non-null; any break in that chain gives
            // NO_CONTENT with the body as decoded.
            if (responseBody != null && responseBody.getGetUserDetailsApplicationResponse()!= null && responseBody.getGetUserDetailsApplicationResponse().getUserProfile()!= null && responseBody.getGetUserDetailsApplicationResponse().getUserProfile().getId() != null) {
                mListener.updateUserDetails(ResultCode.SUCCESS, responseBody);
            } else {
                mListener.updateUserDetails(ResultCode.NO_CONTENT, responseBody);
            }
        }
    }
}
