/*
 * Loads the approvals list and reports ERROR, SUCCESS or NO_CONTENT to a CallBack listener. The
 * city id given to execute only decides whether a call starts; it is not passed to the API
 * manager. Results come back through onSuccess, which checks the HTTP status and then the body's
 * status, message and list size, or through onError, which reports ERROR with no body. onDestroy
 * cancels the running call and clears the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.GetAllApprovalsResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

/**
 * Request for the list of land approvals.
 */
public class GetAllApprovalsRequest implements Callback<GetAllApprovalsResponse> {
    /**
     * Tag string for log.
     */
    private static String TAG = GetAllApprovalsRequest.class.getSimpleName();
    /**
     * Request listener.
     */
    private CallBack mListener;
    /**
     * Currently running request.
     */
    private LannovelRequest mRequest;

    public interface CallBack {
        void updateAllApprovalsOnPostAdUI(int responseCode, GetAllApprovalsResponse getAllApprovalsResponse);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public GetAllApprovalsRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * Fetches all approvals; nothing is requested when the city id is empty.
     */
    public void execute(String cityId) {
        // The previous call is cancelled even when the city id then turns out to be empty, so an
        // empty id stops any earlier load and sends no callback.
        if (mRequest != null) {
            mRequest.cancel();
        }
        if (TextUtils.isEmpty(cityId) || (cityId != null && cityId.equals("null"))) {
            Log.i(TAG, "GetAllApprovalsRequest empty city Id");
            return;
        }
        // getAllApprovals takes no arguments, so every accepted city id produces the same request.
        mRequest = LannovelAPIManager.getAllApprovals();
        mRequest.execute(GetAllApprovalsRequest.this, new GsonResponseBodyConverter<>(GetAllApprovalsResponse.class));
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
            mListener.updateAllApprovalsOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<GetAllApprovalsResponse> response) {
        GetAllApprovalsResponse getAllApprovalsResponse = response.getBody();

        // The listener check precedes the status check, so after onDestroy the result is only
        // logged.
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        //error code
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateAllApprovalsOnPostAdUI(ResultCode.ERROR, null);
            }
            return;

        }
        if (mListener != null) {
            // SUCCESS needs body status 200, the message "success" in any case, and at least one
            // approval. For example, HTTP 200 with an empty landApprovals list gives NO_CONTENT,
            // and unlike ERROR the body is still passed, so the listener can read its other
            // fields.
            if (getAllApprovalsResponse != null && getAllApprovalsResponse.getStatusCode() == 200 && "success".equalsIgnoreCase(getAllApprovalsResponse.getMessage()) &&
                    getAllApprovalsResponse.getData() != null && getAllApprovalsResponse.getData().getLandApprovals() != null &&
                    getAllApprovalsResponse.getData().getLandApprovals().size() > 0) {

                mListener.updateAllApprovalsOnPostAdUI(ResultCode.SUCCESS, getAllApprovalsResponse);
            } else {
                mListener.updateAllApprovalsOnPostAdUI(ResultCode.NO_CONTENT, getAllApprovalsResponse);
            }
        }
    }
}
