package com.lannevel.requests;

import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.CFCityResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

/**
 * Fetches the full city list. It takes no parameters.
 */
public class CFCityRequest implements Callback<CFCityResponse> {
    private CallBack mListener;
    private LannovelRequest mRequest;
    private static String TAG = CFCityRequest.class.getSimpleName();

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        // Call back to implement result when updating response result
        void updateCFCity(int result, CFCityResponse cfCityResponse);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public CFCityRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * This function will execute the request and call on callback to update result
     *
     */
    public void execute() {
        // The earlier request is cancelled so that only one city fetch reports.
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = LannovelAPIManager.getAllCity();
        mRequest.execute(this, new GsonResponseBodyConverter(CFCityResponse.class));
    }

    // This will release the reference of this object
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
            mListener.updateCFCity(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(final Response<CFCityResponse> response) {
        CFCityResponse cfCityResponse = response.getBody();
        // After onDestroy the listener is null and the response is ignored.
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // A non-200 status gives ERROR with a null body.
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateCFCity(ResultCode.ERROR, null);
            }
        } else {
            if (mListener != null) {
                // NO_CONTENT when the body, its wrapper, data or its city list is absent or empty.
                // SUCCESS requires at least one city.
                if ((cfCityResponse == null)
                        || (cfCityResponse.getCitySuggestApplicationResponse() == null)
                        || (cfCityResponse.getCitySuggestApplicationResponse().getData() == null)
                        || (cfCityResponse.getCitySuggestApplicationResponse().getData().getCities() == null)
                        || (cfCityResponse.getCitySuggestApplicationResponse().getData().getCities().size() <= 0)) {
                    mListener.updateCFCity(ResultCode.NO_CONTENT, cfCityResponse);
                } else {
                    mListener.updateCFCity(ResultCode.SUCCESS, cfCityResponse);
                }
            }
        }
    }
}
