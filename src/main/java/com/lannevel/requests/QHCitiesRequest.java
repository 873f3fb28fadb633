/*
 * Loads the list of cities and reports it to a CallBack listener as a ResultCode plus the parsed
 * QHCitiesResponse. execute takes no input, so apart from cancelling an earlier request it only
 * starts the call. onSuccess and onError map the reply onto ERROR, SUCCESS or NO_CONTENT, and
 * onDestroy cancels the call and clears the listener.
 */
package com.lannevel.requests;

import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.QHCitiesResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class QHCitiesRequest implements Callback<QHCitiesResponse> {
    private static String TAG = "QHCitiesRequest";
    private CallBack mListener = null;
    private LannovelRequest mRequest;

    public QHCitiesRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    public void execute() {
        // A second execute replaces the pending request, so only the latest one keeps the listener
        // busy.
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        this.mRequest = LannovelAPIManager.getCities();
        this.mRequest.execute(this, new GsonResponseBodyConverter(QHCitiesResponse.class));
    }

    public void onDestroy() {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // With no listener, onSuccess logs and returns and onError skips the callback.
        mListener = null;
    }

    @Override
    public void onError(NetworkException pError) {
        if(mListener != null){
            mListener.updateQHCities(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<QHCitiesResponse> pRes) {
        QHCitiesResponse resp = pRes.getBody();

        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // A non-200 HTTP status sends ERROR with a null body.
        if (pRes.getStatusCode() != 200) {

            if (mListener != null) {
                mListener.updateQHCities(ResultCode.ERROR, null);
            }

        } else if (mListener != null) {
            // SUCCESS needs at least one city. For example, a 200 reply with an empty list, or a
            // null body, sends NO_CONTENT along with that body.
            if (resp != null && resp.getAllCities() != null && resp.getAllCities().size() > 0) {
                mListener.updateQHCities(ResultCode.SUCCESS, resp);
            } else {
                //if data have no content
                mListener.updateQHCities(ResultCode.NO_CONTENT, resp);
            }
        }
    }

    /**
     * Values passed as resultCode to updateQHCities.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void updateQHCities(int resultCode, QHCitiesResponse userDetailsResponse);
    }
}
