/*
 * Asks the server to set an ad's status, given its id and an int status, and tells a CallBack
 * listener whether the change went through. execute cancels the earlier request, checks the id and
 * starts the call. The outcome is judged from the reply body only, and onDestroy cancels the call
 * and drops the listener.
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

public class QHChangeAdStatusRequest implements Callback<QHGenericResponse> {
    private static String TAG = "QHChangeAdStatusRequest";
    private CallBack mListener = null;
    private LannovelRequest mRequest;

    public QHChangeAdStatusRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    public void execute(String adId, int adStatus ) {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // A blank or null id, or the text "null" in any case, is logged and no request is sent.
        if (TextUtils.isEmpty(adId) || (adId != null && adId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "execute::listingId=null ");
            return;
        }

        // adStatus is passed on as given, with no range check.
        this.mRequest = LannovelAPIManager.pauseAd(adId,adStatus);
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
            mListener.sendResponse(ResultCode.ERROR, null);
        }

    }

    @Override
    public void onSuccess(Response<QHGenericResponse> pRes) {

        QHGenericResponse resp = pRes.getBody();

        // Once onDestroy has cleared the listener, replies are ignored.
        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // The HTTP status is only logged. Success needs the body status 200 and the message
        // "success" in any case. Anything else, a null body included, sends ERROR with null, so
        // the listener never sees a failing body.
        if (mListener != null && resp != null && ((resp.getStatusCode()) == 200 && "success".equalsIgnoreCase(resp.getMessage()))) {
            mListener.sendResponse(ResultCode.SUCCESS, resp);
        }else {
            if (mListener != null) {
                mListener.sendResponse(ResultCode.ERROR, null);
            }
        }
    }

    /**
     * NO_CONTENT is declared but never sent by this class.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void sendResponse(int resultCode, QHGenericResponse pdchangeAdStatusResponse);
    }
}
