/*
 * Sends a request to add a mobile number for a user and turns the outcome into a result code for a
 * UI listener. execute checks its inputs, cancels any earlier request and starts a new one that
 * calls back into this object. onSuccess and onError then map the reply to ERROR, SUCCESS or
 * NO_CONTENT. The listener and the pending request are the only state, and onDestroy clears the
 * listener so later replies are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.AddMobileResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class AddMobileRequest implements Callback<AddMobileResponse> {
    /**
     * Null after onDestroy; each callback checks it before reporting, so a destroyed screen gets
     * no calls.
     */
    private CallBack mListener;
    /**
     * Holds the request in flight so that a new execute or onDestroy can cancel it.
     */
    private LannovelRequest mRequest;
    private static String TAG = AddMobileRequest.class.getSimpleName();

    public interface ResultCode {
        public int ERROR = 0;
        public int SUCCESS = 1;
        public int NO_CONTENT = 2;
    }

    public interface CallBack {
        // Call back to implement result when updating response result
        public void updateAddMobile(int result, AddMobileResponse addMobileResponse);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public AddMobileRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * This function will execute the request and call on callback to update result
     *
     */
    public void execute(final String name, final String mobile, final String userId, final String hashCode) {

        // Cancellation runs before validation, so even a call with bad input stops the earlier
        // request.
        if (mRequest != null) {
            mRequest.cancel();
        }
        // A mobile that is null, empty or the text "null" in any case is rejected with only a log
        // line, and the listener hears nothing for that call.
        if (TextUtils.isEmpty(mobile) || (mobile != null && mobile.equalsIgnoreCase("null"))) {
            Log.i(TAG, "AddMobileRequest empty mobile");
            return;
        }

        if (TextUtils.isEmpty(userId) || (userId != null && userId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "AddMobileRequest empty user Id");
            return;
        }

        // name and hashCode are passed through unchecked; only mobile and userId are validated
        // above.
        mRequest = LannovelAPIManager.postAddMobile(name, mobile, userId, hashCode);
        mRequest.execute(this, new GsonResponseBodyConverter(AddMobileResponse.class));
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
            try {
                Gson gson = new Gson();
                // The error body is parsed as an AddMobileResponse so the listener gets the
                // server's payload. If parsing yields null, ERROR is reported with null.
                AddMobileResponse cfLocalityResponse = gson.fromJson(error.getResponse().getBody()
                        .toString(), AddMobileResponse.class);
                if (cfLocalityResponse != null) {
                    mListener.updateAddMobile(ResultCode.ERROR, cfLocalityResponse);
                } else {
                    mListener.updateAddMobile(ResultCode.ERROR, null);
                }
            } catch (Exception e) {
                // Any exception while reading or parsing the error body still ends in ERROR with
                // null for the listener.
                e.printStackTrace();
                mListener.updateAddMobile(ResultCode.ERROR, null);
            }
        }
    }

    @Override
    public void onSuccess(final Response<AddMobileResponse> response) {
        AddMobileResponse cfLocalityResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Any HTTP status other than 200 reports ERROR with no body, even if a body was parsed.
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateAddMobile(ResultCode.ERROR, null);
            }
        } else {
            if (mListener != null) {
                // A 200 reply counts only when it carries a non-empty OTP client value. For
                // example, a body whose data has otpClient "" gives NO_CONTENT and still hands
                // that body to the listener.
                if((cfLocalityResponse == null)
                        || (cfLocalityResponse.getAddMobileApplicationResponse() == null)
                        || (cfLocalityResponse.getAddMobileApplicationResponse().getData() == null)
                        || (TextUtils.isEmpty(cfLocalityResponse.getAddMobileApplicationResponse().getData().getOtpClient()))) {
                    mListener.updateAddMobile(ResultCode.NO_CONTENT, cfLocalityResponse);
                } else {
                    mListener.updateAddMobile(ResultCode.SUCCESS, cfLocalityResponse);
                }
            }
        }
    }
}
