/*
 * Posts a create-customer payload and reports the outcome to a post-ad UI listener. execute
 * rejects a null payload, cancels any pending request and sends a new one whose replies arrive at
 * onError or onSuccess. onDestroy cancels it and clears the listener, after which replies are
 * logged and dropped.
 */
package com.lannevel.requests;

import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.CreateCustomerResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class CreateCustomerRequest implements Callback<CreateCustomerResponse> {
    private CallBack mListener;
    private LannovelRequest mRequest;
    private static String TAG = CreateCustomerRequest.class.getSimpleName();

    public interface ResultCode {
        public int ERROR = 0;
        public int SUCCESS = 1;
        public int NO_CONTENT = 2;
    }

    public interface CallBack {
        // Call back to implement result when updating response result
        public void updateCreateCustomerOnPostAdUI(int result, CreateCustomerResponse createCustomerResponse);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public CreateCustomerRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * This function will execute the request and call on callback to update result
     *
     */
    public void execute(final CreateCustomerRequestPayload payload) {

        // The cancel runs before the null check, so even a null payload stops a request already in
        // flight.
        if (mRequest != null) {
            mRequest.cancel();
        }

        // A null payload is logged, and the listener gets no callback for that call.
        if (payload == null) {
            Log.i(TAG, "CreateCustomerRequest empty payload");
            return;
        }

        mRequest = LannovelAPIManager.postCreateCustomer(payload);
        mRequest.execute(this, new GsonResponseBodyConverter(CreateCustomerResponse.class));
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
            // Network errors give ERROR with null; the error body is not parsed.
            mListener.updateCreateCustomerOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(final Response<CreateCustomerResponse> response) {
        CreateCustomerResponse createCustomerResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Only HTTP 200 goes on to the body check.
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateCreateCustomerOnPostAdUI(ResultCode.ERROR, null);
            }
        } else {
            if (mListener != null) {
                // SUCCESS needs the body's own status 200 and a message of "success" ignoring
                // case; no data field is checked. For example, HTTP 200 with a body status of 400
                // gives NO_CONTENT, and the body is still handed over.
                if ((createCustomerResponse != null) && (createCustomerResponse.getStatusCode() == 200)
                        && ("success".equalsIgnoreCase(createCustomerResponse.getMessage()))) {
                    mListener.updateCreateCustomerOnPostAdUI(ResultCode.SUCCESS, createCustomerResponse);
                } else {
                    mListener.updateCreateCustomerOnPostAdUI(ResultCode.NO_CONTENT, createCustomerResponse);
                }
            }
        }
    }
}
