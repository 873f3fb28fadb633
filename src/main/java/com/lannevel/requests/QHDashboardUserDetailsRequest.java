/*
 * Fetches dashboard details for one user and reports them to a CallBack listener. execute cancels
 * the previous request, rejects a missing user id and starts the call, whose body Gson turns into
 * a QHDashboardUserDetailsResponse. onSuccess decides SUCCESS or ERROR from the body alone, and
 * onDestroy cancels the call and clears the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.qh.dashboard.model.dto.QHDashboardUserDetailsResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class QHDashboardUserDetailsRequest implements Callback<QHDashboardUserDetailsResponse> {
    private static String TAG = "QHDashboardUserDetailsRequest";
    private CallBack mListener = null;
    private LannovelRequest mRequest;

    public QHDashboardUserDetailsRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    public void execute(String userId) {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // An empty or null id, or the literal "null" in any case, ends the call with a log line
        // and no callback.
        if (TextUtils.isEmpty(userId) || (userId != null && userId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "execute::userid=null ");
            return;
        }

        this.mRequest = LannovelAPIManager.getQHUserDetail(userId);
        this.mRequest.execute(this, new GsonResponseBodyConverter(QHDashboardUserDetailsResponse.class));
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
    public void onSuccess(Response<QHDashboardUserDetailsResponse> pRes) {

        QHDashboardUserDetailsResponse resp = pRes.getBody();

        // A cleared listener means the screen has gone, so the reply is discarded.
        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // The HTTP status is logged but not checked. SUCCESS needs the nested user details and
        // their listing count to be present; any other reply sends ERROR with a null body.
        if (mListener != null && resp != null && resp.getGetUserDetailsApplicationResponse() != null && resp.getGetUserDetailsApplicationResponse().getUserListingCount() != null ) {
            mListener.sendResponse(ResultCode.SUCCESS, resp);
        }else {
            if (mListener != null) {
                mListener.sendResponse(ResultCode.ERROR, null);
            }
        }
    }

    /**
     * Only ERROR and SUCCESS are sent here; NO_CONTENT is never used.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void sendResponse(int resultCode, QHDashboardUserDetailsResponse pdQHDashboardUserDetailsResponse);
    }
}
