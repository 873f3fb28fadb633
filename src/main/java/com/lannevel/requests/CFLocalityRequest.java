/*
 * Loads the localities of a city and reports them to a post-ad UI listener. execute rejects a
 * missing city id, cancels the earlier request and starts a new one whose replies come back
 * through onError and onSuccess. onDestroy clears the listener, so late replies are ignored.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.CFLocalityResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class CFLocalityRequest implements Callback<CFLocalityResponse> {
    private CallBack mListener;
    private LannovelRequest mRequest;
    private static String TAG = CFLocalityRequest.class.getSimpleName();

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        // Call back to implement result when updating response result
        void updateCFLocalityOnPostAdUI(int result, CFLocalityResponse cfLocalityResponse);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public CFLocalityRequest(CallBack listener) {
        mListener = listener;
    }


    /**
     * This function will execute the request and call on callback to update result
     *
     */
    public void execute(final String cityId) {

        if (mRequest != null) {
            mRequest.cancel();
        }
        // City ids that are null, empty or exactly "null" return after the cancel, leaving the
        // listener without a callback.
        if (TextUtils.isEmpty(cityId) || (cityId != null && cityId.equals("null"))) {
            Log.i(TAG, "CFLocalityRequest empty city Id");
            return;
        }
        mRequest = LannovelAPIManager.getLocalities(cityId);
        mRequest.execute(this, new GsonResponseBodyConverter(CFLocalityResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // remove reference of object to avoid memory leak
        mListener = null;
    }

    @Override
    public void onError(NetworkException error) {
        if (mListener != null) {
            // Any network error gives ERROR with no body.
            mListener.updateCFLocalityOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(final Response<CFLocalityResponse> response) {
        CFLocalityResponse cfLocalityResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // The HTTP status must be 200 before the body is examined.
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateCFLocalityOnPostAdUI(ResultCode.ERROR, null);
            }
        } else {
            if (mListener != null) {
                // Beyond HTTP 200, the body must report its own status 200, a message equal to
                // "success" ignoring case, and at least one locality in data. For example, an HTTP
                // 200 reply whose body has status 200 and message "Success" but an empty data list
                // gives NO_CONTENT with that body.
                if ((cfLocalityResponse != null) && (cfLocalityResponse.getStatusCode() == 200)
                        && ("success".equalsIgnoreCase(cfLocalityResponse.getMessage()))
                        && (cfLocalityResponse.getData() != null) && (cfLocalityResponse.getData().size() > 0)) {
                    mListener.updateCFLocalityOnPostAdUI(ResultCode.SUCCESS, cfLocalityResponse);
                } else {
                    mListener.updateCFLocalityOnPostAdUI(ResultCode.NO_CONTENT, cfLocalityResponse);
                }
            }
        }
    }
}
