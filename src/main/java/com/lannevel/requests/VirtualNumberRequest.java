/*
 * Fetches a virtual number for a mobile number and hands the listener an Object array that pairs
 * the response with a ProjectDetailResponse supplied at construction. execute cancels the previous
 * request and sends a new one tagged with the class name. onDestroy cancels that request and every
 * other request under the tag, then clears the listener. The callbacks report one of three result
 * codes.
 */
package com.lannevel.requests;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.responses.VirtualNumberResponse;
import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class VirtualNumberRequest implements Callback<VirtualNumberResponse> {

    private CallBack mListener;
    /**
     * Given at construction and returned unchanged as the second element of the SUCCESS array;
     * nothing here reads or changes it.
     */
    private ProjectDetailResponse returnObject1;

    private final static String TAG = VirtualNumberRequest.class.getSimpleName();

    private LannovelRequest mRequest;

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        /**
         * The array's shape depends on the code: SUCCESS gives {VirtualNumberResponse,
         * ProjectDetailResponse}, NO_CONTENT an empty array, and ERROR null.
         */
        void updateVirtualNumberOnPovpActivity(int resultCode, Object[] returnObject);

    }


    public VirtualNumberRequest(CallBack virtualNumberInterface, ProjectDetailResponse returnObject) {
        mListener = virtualNumberInterface;
        returnObject1 = returnObject;
    }

    public void execute(String mobile) {
        //cancel if there is existing request
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Only a non-empty mobile starts a request; an empty string returns without any callback,
        // after the previous request was already cancelled.
        if (!mobile.equals(null) && !mobile.equalsIgnoreCase("")) {
            //trigger request
            mRequest = LannovelAPIManager.getVirtualNumber(mobile, TAG);
            mRequest.execute(this, new GsonResponseBodyConverter<>(VirtualNumberResponse.class));

        }
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Tag cancellation also stops requests under this tag that mRequest no longer refers to.
        LannovelNetwork.getNetworkManager().cancelWithTag(TAG);
        mListener = null;
    }

    @Override
    public void onError(NetworkException e) {
        if (mListener != null)
            mListener.updateVirtualNumberOnPovpActivity(ResultCode.ERROR, null);
    }

    @Override
    public void onSuccess(Response<VirtualNumberResponse> response) {
        VirtualNumberResponse virtualNumberResponse = response.getBody();
        // NO_CONTENT gets this length-zero array rather than null, so the listener can tell it
        // from ERROR by the array as well as by the code.
        Object[] obj = new Object[0];
        if (mListener == null) {
            return;
        }

        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                if (virtualNumberResponse != null && virtualNumberResponse.getVirtualNumberApplicationResponse() != null) {
                    Object[] result = {virtualNumberResponse, returnObject1};
                    mListener.updateVirtualNumberOnPovpActivity(ResultCode.SUCCESS, result);

                } else
                    mListener.updateVirtualNumberOnPovpActivity(ResultCode.NO_CONTENT, obj);
            }
        } else {
            if (mListener != null)
                mListener.updateVirtualNumberOnPovpActivity(ResultCode.ERROR, null);
        }
    }
}
