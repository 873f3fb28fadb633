/*
 * Fetches a plain-text value from the API manager's getPublicIP call and wraps it in a
 * GetPublicIPResponse for a CallBack listener. execute cancels any earlier call and starts a new
 * one with a to-string converter, so onSuccess receives the raw body text instead of parsed JSON.
 * onSuccess copies non-empty text into the response's message, then reports ERROR, SUCCESS or
 * NO_CONTENT. onError reports ERROR. onDestroy cancels the call and clears the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.GetPublicIPResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.io.IOException;

public class GetPublicIPRequest implements Callback<String> {
    /**
     * Tag string for log.
     */
    private static String TAG = ImageDataRequest.class.getSimpleName();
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
        void updatePublicIP(int responseCode, GetPublicIPResponse getPublicIPResponse);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public GetPublicIPRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * Fetches the public IP address of the device.
     */
    public void execute() throws IOException {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = LannovelAPIManager.getPublicIP();
        // The to-string converter makes the body a String, which matches the Callback<String> type
        // this class implements.
        mRequest.execute(GetPublicIPRequest.this, new ToStringResponseBodyConverter());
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
            mListener.updatePublicIP(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String responseString = response.getBody();
        // This stays null when the body text is null or empty, and that later gives NO_CONTENT
        // with a null argument.
        GetPublicIPResponse getPublicIPResponse = null;

        try {
            // The wrapper is built before the listener check, so this work also runs when the
            // owner has already been destroyed.
            if (!TextUtils.isEmpty(responseString)) {
                getPublicIPResponse = new GetPublicIPResponse();
                getPublicIPResponse.setMessage(responseString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        //error code
        if (response.getStatusCode() != 200) {

            if (mListener != null) {
                mListener.updatePublicIP(ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // getPublicIPResponse is non-null only when the body text was non-empty. So at HTTP
            // 200 an empty body gives NO_CONTENT with null, and non-empty text gives SUCCESS with
            // that text as the message.
            if (getPublicIPResponse != null && !TextUtils.isEmpty(getPublicIPResponse.getMessage())) {
                mListener.updatePublicIP(ResultCode.SUCCESS, getPublicIPResponse);
            } else {

                mListener.updatePublicIP(ResultCode.NO_CONTENT, getPublicIPResponse);
            }
        }

    }

}
