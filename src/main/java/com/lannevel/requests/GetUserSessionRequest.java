/*
 * Requests a user session for a client key, status, city and email and hands the result to a
 * CallBack listener. execute cancels any earlier call and starts a new one through the API
 * manager, with a Gson converter and this object as the callback. onDestroy cancels the call and
 * clears the listener, after which both callbacks stay silent.
 */
package com.lannevel.requests;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.GetUserSessionResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class GetUserSessionRequest implements Callback<GetUserSessionResponse> {
    /**
     * Tag string for log.
     */
    private static String TAG = GetUserSessionRequest.class.getSimpleName();
    /**
     * Request listener.
     */
    private CallBack mListener;
    /**
     * Currently running request.
     */
    private LannovelRequest mRequest;

    public interface CallBack {
        /**
         * The listener gets the whole Response wrapper rather than only the body, so it can read
         * the HTTP status code as well.
         */
        void getUserSession(int responseCode, Response<GetUserSessionResponse> response);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public GetUserSessionRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String clientKey, String clientStatus, String city, String emailId) {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // None of the four arguments is checked, so nulls or empty strings go to the API manager
        // as given.
        mRequest = LannovelAPIManager.getUserSession(clientKey, clientStatus, city, emailId);
        mRequest.execute(GetUserSessionRequest.this, new GsonResponseBodyConverter<>(GetUserSessionResponse.class));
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
            mListener.getUserSession(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<GetUserSessionResponse> response) {
        // Every call that reaches onSuccess is reported as SUCCESS, whatever its HTTP status or
        // body, while onError passes null, so the listener must inspect the Response itself.
        if (mListener != null) {
            mListener.getUserSession(ResultCode.SUCCESS, response);
        }
    }
}
