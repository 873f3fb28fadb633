/*
 * Sends an action such as delete for one ad and tells a CallBack listener through
 * sendDeleteResponse whether it succeeded. execute cancels the earlier request, checks both inputs
 * and starts the call. onSuccess judges the parsed QHGenericResponse, and onDestroy cancels the
 * call and drops the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.QHGenericResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class QHDeleteAdRequest implements Callback<QHGenericResponse> {
    private static String TAG = "QHDeleteAdRequest";
    private CallBack mListener = null;
    private LannovelRequest mRequest;

    public QHDeleteAdRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    public void execute(String adId, String action) {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // Only blank or null values are rejected here; unlike the other requests, the text "null"
        // passes through.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(action) ) {
            Log.i(TAG, "execute::listingId/action=null ");
            return;
        }

        // TAG is passed as the third argument along with the id and action.
        this.mRequest = LannovelAPIManager.actionOnAd(adId,action,TAG);
        this.mRequest.execute(this, new GsonResponseBodyConverter(QHGenericResponse.class));
    }

    public void onDestroy() {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        mListener = null;
    }

    @Override
    public void onError(NetworkException pError) {

        if(mListener != null){
            mListener.sendDeleteResponse(ResultCode.ERROR, null);
        }

    }

    @Override
    public void onSuccess(Response<QHGenericResponse> pRes) {

        QHGenericResponse resp = pRes.getBody();

        // A null listener, set by onDestroy, makes the reply be ignored.
        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // The body must carry status 200 and the message "success" in any case. Every other body,
        // a null one included, gives ERROR with null whatever the HTTP status was.
        if (mListener != null && resp != null && ((resp.getStatusCode()) == 200 && "success".equalsIgnoreCase(resp.getMessage()))) {
            mListener.sendDeleteResponse(ResultCode.SUCCESS, resp);
        }else {
            if (mListener != null) {
                mListener.sendDeleteResponse(ResultCode.ERROR, null);
            }
        }
    }

    /**
     * NO_CONTENT is never sent by this class.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void sendDeleteResponse(int resultCode, QHGenericResponse pdQHDeleteAdResponse);
    }
}
