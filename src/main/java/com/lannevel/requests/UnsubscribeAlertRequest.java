/*
 * Sends an unsubscribe call for an alert key and routes the result to a CallBack listener as a
 * ResultCode. execute cancels the previous request, then builds a new one tagged with TAG and runs
 * it with this object as the Callback. onDestroy cancels the held request, then everything under
 * TAG on the shared network manager, then clears the listener. Each callback path checks mListener
 * before notifying.
 */
package com.lannevel.requests;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.UnsubscribeAlertResponse;
import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class UnsubscribeAlertRequest implements Callback<UnsubscribeAlertResponse> {

    /**
     * Also passed to getUnsubscribeAlert and to cancelWithTag; being static, the same value is
     * shared by all instances.
     */
    private static final String TAG = "UnsubscribeAlertRequest";

    /**
     * Callback interface for this request
     */
    public interface CallBack {

        void updateUnsubscriptionOnActivity(int resultCode, UnsubscribeAlertResponse responeUnsubscribeAlert);
    }

    /**
     * Values to signify the result of request
     */
    public interface ResultCode {
        int SUCCESS = 1;
        int ERROR = 0;
        int NO_CONTENT = 2;
    }

    private LannovelRequest mRequest;

    private CallBack mListener;

    /**
     * Unlike the id checks in the other requests, alertKey goes to the API manager unchecked.
     */
    public void execute(String alertKey) {
        if (mRequest != null) {
            // Cancel pre-request
            mRequest.cancel();
        }
        mRequest = LannovelAPIManager.getUnsubscribeAlert(alertKey, TAG);
        mRequest.execute(this, new GsonResponseBodyConverter<>(UnsubscribeAlertResponse.class));
    }

    /**
     * cancel the request and any requests tagged with this class's tag
     */
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Cancels by tag on the global network manager, which reaches tagged requests beyond the
        // one held in mRequest.
        LannovelNetwork.getNetworkManager().cancelWithTag(TAG);
        mListener = null;
    }

    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
            // Network failure gives ERROR with a null body.
            mListener.updateUnsubscriptionOnActivity(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<UnsubscribeAlertResponse> response) {
        UnsubscribeAlertResponse responseBody = response.getBody();
        if (mListener == null) {
            return;
        }
        // Any status other than 200 is ERROR with null.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                mListener.updateUnsubscriptionOnActivity(ResultCode.ERROR, null);
            }
            return;
        }

        if (mListener != null) {
            // SUCCESS needs only a non-null body and application response; otherwise NO_CONTENT
            // carries the body as decoded.
            if (responseBody != null && responseBody.getUnsubscribeAlertApplicationResponse() != null) {
                mListener.updateUnsubscriptionOnActivity(ResultCode.SUCCESS, responseBody);
            } else {
                mListener.updateUnsubscriptionOnActivity(ResultCode.NO_CONTENT, responseBody);
            }
        }
    }

}
