/*
 * Fetches a version string from a configuration response and reports it to a CallBack listener as
 * ERROR, SUCCESS or NO_CONTENT. execute takes no input, cancels any earlier call and starts a new
 * one with a Gson converter and this object as the callback. onSuccess accepts only HTTP 200 with
 * a non-empty version in the configuration entries. onError reports ERROR. onDestroy cancels the
 * call and clears the listener, after which results are ignored.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.GetAppVersionResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class GetAppVersionRequest implements Callback<GetAppVersionResponse> {
    /**
     * Tag string for log.
     */
    private static String TAG = GetAppVersionRequest.class.getSimpleName();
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
        void getAppVersion(int responseCode, GetAppVersionResponse getAppVersionResponse);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public GetAppVersionRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * Fetches the current app version.
     */
    public void execute() {
        // The old call is cancelled before mRequest is replaced, since the reference to it is lost
        // after the next line.
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = LannovelAPIManager.getAppVersion();
        mRequest.execute(GetAppVersionRequest.this, new GsonResponseBodyConverter<>(GetAppVersionResponse.class));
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
            mListener.getAppVersion(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<GetAppVersionResponse> response) {
        GetAppVersionResponse getAppVersionResponse = response.getBody();

        // The listener check precedes the status check, so after onDestroy a response is only
        // logged, never reported.
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        //error code
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.getAppVersion(ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // The version string is read through two nested levels. A missing level, or an empty
            // version, gives NO_CONTENT with null, so the listener receives a body only together
            // with SUCCESS.
            if (getAppVersionResponse != null && getAppVersionResponse.getConfigurationApplicationResponse() != null &&
                    getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries()!=null &&
                    !TextUtils.isEmpty(getAppVersionResponse.getConfigurationApplicationResponse().getConfigurationEntries().getVer())) {

                mListener.getAppVersion(ResultCode.SUCCESS, getAppVersionResponse);
            } else {
                mListener.getAppVersion(ResultCode.NO_CONTENT, null);
            }
        }

    }

}
