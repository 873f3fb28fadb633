/*
 * Submits an ad payload with an ad id and reports to a CallBack whether the server accepted it.
 * Each execute cancels any earlier request and returns without sending when the payload is null.
 * adId is passed on unchecked. After onDestroy, replies are only logged. SUCCESS needs HTTP 200, a
 * body status code of 200, a "success" message, and data carrying a non-null cf id. Failing any of
 * those checks gives NO_CONTENT with the parsed body.
 */
package com.lannevel.requests;

import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.PostNewOrEditAdResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class PostNewOrEditAdRequest implements Callback<PostNewOrEditAdResponse> {

    private static String TAG = PostNewOrEditAdRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public PostNewOrEditAdRequest(CallBack listener){
        mListener = listener;
    }

    public void execute(PostAdRequestPayload postAdRequestPayload, String adId)  {

        if(mRequest != null){
            mRequest.cancel();
        }

        // Only the payload is checked; adId goes straight to postNewOrEditAd, so it may be null or
        // empty.
        if(postAdRequestPayload == null){
            Log.i(TAG, "PostNewOrEditAdRequest empty payload");
            return;
        }

            mRequest = LannovelAPIManager.postNewOrEditAd(postAdRequestPayload, adId);
            mRequest.execute(this, new GsonResponseBodyConverter<>(PostNewOrEditAdResponse.class));

    }

    /**
     * Clearing the listener makes later replies log and return instead of calling back.
     */
    public void onDestroy(){
        if(mRequest != null){
            mRequest.cancel();
        }
        mListener = null;
    }

    @Override
    public void onError(NetworkException volleyError) {

        // The network error itself is not passed on; the listener learns only ERROR, with a null
        // response.
        if(mListener != null){
            mListener.updatePostNewOrEditAdOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<PostNewOrEditAdResponse> response) {

        PostNewOrEditAdResponse postNewOrEditAdResponse = response.getBody();

        if(mListener == null){
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());

        // Any status other than 200 gives ERROR with null, even if the body parsed.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if(mListener != null){
                mListener.updatePostNewOrEditAdOnPostAdUI(ResultCode.ERROR, null);
            }
        } else {
            if(mListener != null){

                // Example: HTTP 200, status 200 and message "Success" pass the first checks, since
                // equalsIgnoreCase accepts any casing. If data lacks a cf id, the result is still
                // NO_CONTENT.
                if (postNewOrEditAdResponse != null && postNewOrEditAdResponse.getStatusCode() == 200
                        && "success".equalsIgnoreCase(postNewOrEditAdResponse.getMessage())
                        && postNewOrEditAdResponse.getData() != null && postNewOrEditAdResponse.getData().getCfId() != null) {
                    mListener.updatePostNewOrEditAdOnPostAdUI(ResultCode.SUCCESS, postNewOrEditAdResponse);
                }else {
                    mListener.updatePostNewOrEditAdOnPostAdUI(ResultCode.NO_CONTENT, postNewOrEditAdResponse);
                }

            }
        }
    }

    /**
     * Receives ERROR with null, or SUCCESS or NO_CONTENT with the parsed reply.
     */
    public interface CallBack {

        void updatePostNewOrEditAdOnPostAdUI(int resultCode, PostNewOrEditAdResponse postNewOrEditAdResponse);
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
