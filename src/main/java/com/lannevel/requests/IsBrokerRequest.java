/*
 * Asks the server whether a user id belongs to a broker and reports the parsed answer to a
 * CallBack. Each execute cancels any earlier request and skips empty or "null" ids. After
 * onDestroy, replies are only logged. SUCCESS needs HTTP 200, a body status of 200, a "success"
 * message in any case, and non-empty data.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.IsBrokerResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class IsBrokerRequest implements Callback<IsBrokerResponse> {

    private static String TAG = IsBrokerRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public IsBrokerRequest(CallBack listener){
        mListener = listener;
    }

    public void execute(String userId)  {

        if(mRequest != null){
            mRequest.cancel();
        }

        // Refuses null, "" and the text "null" in any case, after the earlier request has already
        // been cancelled.
        if(TextUtils.isEmpty(userId) || (userId != null && userId.equalsIgnoreCase("null"))){
            Log.i(TAG, "IsBrokerRequest empty user Id");
            return;
        }

            mRequest = LannovelAPIManager.isBroker(userId);
            // Gson parses the reply into IsBrokerResponse before onSuccess runs.
            mRequest.execute(this, new GsonResponseBodyConverter<>(IsBrokerResponse.class));

    }

    public void onDestroy(){
        if(mRequest != null){
            mRequest.cancel();
        }
        mListener = null;
    }

    @Override
    public void onError(NetworkException volleyError) {

        if(mListener != null){
            mListener.updateIsBrokerOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<IsBrokerResponse> response) {

        IsBrokerResponse isBrokerResponse = response.getBody();

        if(mListener == null){
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());

        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if(mListener != null){
                mListener.updateIsBrokerOnPostAdUI(ResultCode.ERROR, null);
            }
        } else {
            if(mListener != null){

                // Data here is a string, so TextUtils.isEmpty rejects both null and "".
                if (isBrokerResponse != null && isBrokerResponse.getStatusCode() == 200
                        && "success".equalsIgnoreCase(isBrokerResponse.getMessage()) && !TextUtils.isEmpty(isBrokerResponse.getData())) {
                    mListener.updateIsBrokerOnPostAdUI(ResultCode.SUCCESS, isBrokerResponse);
                }else {
                    // Unlike ImageTagNameRequest, NO_CONTENT passes null, so the listener never
                    // sees a failed body.
                    mListener.updateIsBrokerOnPostAdUI(ResultCode.NO_CONTENT, null);
                }

            }
        }
    }

    /**
     * Receives the parsed reply only for SUCCESS; every other case gets null.
     */
    public interface CallBack {

        void updateIsBrokerOnPostAdUI(int resultCode, IsBrokerResponse isBrokerResponse);
    }

    /**
     * Plain int constants that callers compare against the resultCode argument.
     */
    public interface ResultCode {

        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;

    }
}
