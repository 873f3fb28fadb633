/*
 * Looks up a mobile number and passes a result code and the parsed response to a listener. execute
 * cancels the request in mRequest and starts a new one tagged with the class's simple name.
 * onDestroy cancels that request, also cancels everything else the network manager holds under the
 * same tag, and then clears the listener. Both callbacks do nothing while mListener is null.
 */
package com.lannevel.requests;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.VerifyNumberResponse;
import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class VerifyNumberRequest implements Callback<VerifyNumberResponse> {

    private CallBack mListener;

    /**
     * Used as the network tag in execute and in cancelWithTag, so it ties each started request to
     * the cleanup in onDestroy.
     */
    private final static String TAG = VerifyNumberRequest.class.getSimpleName();

    private LannovelRequest mRequest;

    public interface ResultCode {
        int ERROR               = 0;
        int SUCCESS             = 1;
        int NO_CONTENT          = 2;
    }

    public interface CallBack {
        void updateVerifyNumberOnActivity(int resultCode,VerifyNumberResponse verifyNumberResponse);
    }

    /**
     * The number is not checked here; it goes to the API manager as given, along with the tag.
     */
    public void execute(String number) {
        //cancel if there is existing request
        if (mRequest != null) {
            mRequest.cancel();
        }

        //trigger request
        mRequest = LannovelAPIManager.getVerifyMobile(number,TAG);
        mRequest.execute(this, new GsonResponseBodyConverter<>(VerifyNumberResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Cancelling by tag also reaches requests under this tag that mRequest no longer points
        // to.
        LannovelNetwork.getNetworkManager().cancelWithTag(TAG);
        mListener=null;
    }

    @Override
    public void onError(NetworkException e) {
        // Network failures always report ERROR with no response object.
        if(mListener != null)
            mListener.updateVerifyNumberOnActivity(ResultCode.ERROR, null);
    }

    @Override
    public void onSuccess(Response<VerifyNumberResponse> response) {
        VerifyNumberResponse verifyNumberResponse=  response.getBody();
        if (mListener == null) {
            return;
        }

        // A 200 gives SUCCESS when the application response is present and NO_CONTENT otherwise,
        // and both pass the body. Any other status gives ERROR with null.
        if(response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if(mListener != null) {
                if(verifyNumberResponse.getVerifyNumberApplicationResponse() != null)
                    mListener.updateVerifyNumberOnActivity(ResultCode.SUCCESS,verifyNumberResponse);
                else
                    mListener.updateVerifyNumberOnActivity(ResultCode.NO_CONTENT, verifyNumberResponse);
            }
        } else {
            if (mListener != null)
                mListener.updateVerifyNumberOnActivity(ResultCode.ERROR,null);
        }
    }
}
