/*
 * Requests visualization studio content for a city and hands it to a main-screen listener. execute
 * checks the city id, cancels any pending request and issues a new one that calls back into this
 * object. There the reply becomes ERROR, SUCCESS or NO_CONTENT. onDestroy cancels the request and
 * clears the listener so that no callback reaches a destroyed screen.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.CFStudioVisualizationResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class CFStudioVisualizationRequest implements Callback<CFStudioVisualizationResponse> {
    private CallBack mListener;
    private LannovelRequest mRequest;
    /**
     * A fixed tag string, not derived from the class name as in the sibling requests.
     */
    private static final String TAG = "cfStudioRequest";

    public interface ResultCode {
        public int ERROR = 0;
        public int SUCCESS = 1;
        public int NO_CONTENT = 2;
    }

    public interface CallBack {
        // Call back to implement result when updating response result
        public void updateCfStudioOnMainActivity(int result, CFStudioVisualizationResponse cfStudioVisualizationResponse);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public CFStudioVisualizationRequest(CallBack listener) {
        mListener = listener;
    }


    /**
     * This function will execute the request and call on callback to update result
     *
     */
    public void execute(final String cityId) {

        // Cancels first, so a rejected city id still stops the earlier request.
        if (mRequest != null) {
            mRequest.cancel();
        }
        // City ids that are null, empty or exactly "null" are only logged; no result reaches the
        // listener.
        if (TextUtils.isEmpty(cityId) || (cityId != null && cityId.equals("null"))) {
            Log.i(TAG, "CfStudioRequest empty city Id");
            return;
        }

        // Stored so that onDestroy and the next execute can cancel it.
        mRequest = LannovelAPIManager.getCfStudio(cityId);
        mRequest.execute(this, new GsonResponseBodyConverter(CFStudioVisualizationResponse.class));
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
            // ERROR carries null; details of the failure are not passed on.
            mListener.updateCfStudioOnMainActivity(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(final Response<CFStudioVisualizationResponse> response) {
        CFStudioVisualizationResponse cfStudioVisualizationResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // A non-200 status means ERROR with null, whatever the body holds.
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateCfStudioOnMainActivity(ResultCode.ERROR, null);
            }
        } else {
            if (mListener != null) {
                // SUCCESS needs the body, its application response and its data all to be
                // non-null; the contents of data are not checked. If anything is missing, the
                // result is NO_CONTENT with the body, which may be null.
                if (cfStudioVisualizationResponse != null && cfStudioVisualizationResponse.getCFStudioApplicationResponse() != null
                        && cfStudioVisualizationResponse.getCFStudioApplicationResponse().getData() != null) {
                    mListener.updateCfStudioOnMainActivity(ResultCode.SUCCESS, cfStudioVisualizationResponse);
                } else {
                    Log.d(TAG, "onSuccess: response null");
                    mListener.updateCfStudioOnMainActivity(ResultCode.NO_CONTENT, cfStudioVisualizationResponse);
                }
            }
        }
    }
}
