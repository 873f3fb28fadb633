/*
 * Starts an auto-registration call with a name, an email, owner and broker flags and a mobile
 * verification value, then reports to a UI listener. Unlike the sibling requests, it validates
 * nothing and does not inspect the reply. Any success callback reports SUCCESS with the whole
 * Response, so the listener must check the status code and body itself.
 */
package com.lannevel.requests;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.AutoRegistrationResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class AutoRegistrationRequest implements Callback<AutoRegistrationResponse> {
    private CallBack mListener;
    private LannovelRequest mRequest;
    private static String TAG = AutoRegistrationRequest.class.getSimpleName();

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
    }

    public interface CallBack {
        // Callback to implement result when updating response result
        void autoRegistration(int result, Response<AutoRegistrationResponse> autoRegistrationResponse);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public AutoRegistrationRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * A new call cancels the previous one first; all inputs, including null Boolean flags, go to
     * the API manager as given.
     */
    public void execute(String name, String email, Boolean owner, Boolean broker, String mobileVerification) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        mRequest = LannovelAPIManager.autoRegistration(name, email, owner, broker, mobileVerification);
        mRequest.execute(this, new GsonResponseBodyConverter(AutoRegistrationResponse.class));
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
            // Errors carry no detail; the listener receives null in place of a response.
            mListener.autoRegistration(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(final Response<AutoRegistrationResponse> response) {
        if (mListener != null) {
            mListener.autoRegistration(ResultCode.SUCCESS, response);
        }
    }
}
