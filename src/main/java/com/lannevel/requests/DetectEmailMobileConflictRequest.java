/*
 * Wraps one email/mobile conflict check call for a single CallBack listener. execute cancels any
 * earlier call held in mRequest, builds a new one through the API manager and runs it with this
 * object as the callback and a Gson converter for the response type. Results reach the listener
 * through onSuccess or onError. onDestroy cancels the pending call and drops the listener, after
 * which both callbacks return without notifying anyone.
 */
package com.lannevel.requests;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.DetectEmailMobileConflictResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class DetectEmailMobileConflictRequest implements Callback<DetectEmailMobileConflictResponse> {

    private static String TAG = DetectEmailMobileConflictRequest.class.getSimpleName();
    private CallBack mListener;
    private LannovelRequest mRequest;

    public interface CallBack {
        void detectEmailMobileConflict(int responseCode, DetectEmailMobileConflictResponse response);
    }

    /**
     * Codes sent as the listener's first argument; in this class onError sends ERROR and onSuccess
     * sends SUCCESS.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public DetectEmailMobileConflictRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(Boolean checkMobile, Boolean checkAll, Boolean checkEmail, Integer cityId, String email,
            String mobile) {
        // The earlier call is cancelled before mRequest is overwritten, because after the next
        // line no reference to it would remain to cancel.
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = LannovelAPIManager.detectEmailMobileConflict(checkMobile, checkAll, checkEmail, cityId, email, mobile);
        // The Boolean and Integer arguments are passed through as given, so null values reach the
        // API manager unchanged.
        mRequest.execute(DetectEmailMobileConflictRequest.this, new GsonResponseBodyConverter<>(DetectEmailMobileConflictResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    @Override
    public void onError(NetworkException exception) {
        if (mListener == null) {
            return;
        }

        Gson gson = new Gson();
        // The listener hears of a failure only when the failed response has a body that
        // parses as the normal response type.
        if (exception.getResponse() != null && exception.getResponse().getBody() != null) {

            DetectEmailMobileConflictResponse errorResponse;
            try {
                // The body is turned into text with toString and parsed by a fresh Gson instance,
                // separate from the converter used for successful responses.
                errorResponse = gson
                        .fromJson(exception.getResponse().getBody().toString(), DetectEmailMobileConflictResponse.class);
            } catch (JsonParseException e) {
                return;
            }
            mListener.detectEmailMobileConflict(ResultCode.ERROR, errorResponse);

        }
    }

    @Override
    public void onSuccess(Response<DetectEmailMobileConflictResponse> response) {
        if (mListener != null) {
            // Every call that reaches here is reported as SUCCESS with the body as is, with no
            // check of HTTP status or body content, so the listener must handle a null or partial
            // body.
            mListener.detectEmailMobileConflict(ResultCode.SUCCESS, response.getBody());
        }
    }

}
