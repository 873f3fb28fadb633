/*
 * Posts a user id to fetch that user's active listings and reports to a CallBack listener with a
 * ResultCode. execute cancels any earlier request, rejects a missing user id, and runs a new
 * request from LannovelAPIManager with this object as the Callback. onSuccess requires HTTP 200,
 * then checks the body's status, message and list size. onDestroy cancels and clears the listener
 * so late results are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.UserCFActiveListingResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class UserCFActiveListingRequest implements Callback<UserCFActiveListingResponse> {
    /**
     * Callback interface for this request
     */

    public interface CallBack {

        void updateUserCFActiveListingOnPostAdUI(int resultCode, UserCFActiveListingResponse userCFActiveListingResponse);
    }

    /**
     * Values to signify the result of request
     */
    public interface ResultCode {
        int SUCCESS = 1;
        int ERROR = 0;
        int NO_CONTENT = 2;
    }


    private static String TAG="UserCFActiveListingRequest";

    /**
     * Latest request, cancelled by the next execute or by onDestroy.
     */
    private LannovelRequest mRequest;

    private CallBack mListener;

    public UserCFActiveListingRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * executes the request
     *
     * @param user_id                  user id
     */
    public void execute(String user_id) {
        if (mRequest != null) {
            // Cancel pre-request
            mRequest.cancel();
        }
        // Null, "" or "null" in any case returns with no request and no callback.
        if (TextUtils.isEmpty(user_id) || (user_id != null && user_id.equalsIgnoreCase("null"))) {
            Log.i(TAG, "UserCFActiveListingRequest empty user Id");
            return;
        }
        mRequest = LannovelAPIManager.postUserCFActiveListing(user_id);
        // Gson decodes into UserCFActiveListingResponse before onSuccess.
        mRequest.execute(this, new GsonResponseBodyConverter<>(UserCFActiveListingResponse.class));
    }
    /**
     * cancel the request
     */
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Callbacks arriving after this find a null listener and return.
        mListener = null;
    }
    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
            // Network errors give ERROR with a null body.
            mListener.updateUserCFActiveListingOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<UserCFActiveListingResponse> response) {
        UserCFActiveListingResponse responseBody = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Status other than 200 is ERROR with null.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                mListener.updateUserCFActiveListingOnPostAdUI(ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // SUCCESS needs body statusCode 200, message "success" in any case, and a data list
            // with at least one item. An empty list, e.g. size 0, gives NO_CONTENT with the body
            // itself.
            if (responseBody != null && responseBody.getStatusCode() == 200 && "success".equalsIgnoreCase(responseBody.getMessage()) && responseBody.getData() != null && responseBody.getData().size()>0) {
                mListener.updateUserCFActiveListingOnPostAdUI(ResultCode.SUCCESS, responseBody);
            } else {
                mListener.updateUserCFActiveListingOnPostAdUI(ResultCode.NO_CONTENT, responseBody);
            }
        }
    }
}
