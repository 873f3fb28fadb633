/*
 * Sends a prepared image-data string to the server and reports the outcome to a CallBack as one of
 * three ResultCode values. Each execute cancels the previous request before it checks its input.
 * onDestroy cancels the request and clears the listener, after which replies are only logged. The
 * body is read as plain text. A non-empty body on HTTP 200 gives SUCCESS with the text as the
 * message, an empty body gives NO_CONTENT, and any other status or a network error gives ERROR.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ImageDataResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ImageDataRequest implements Callback<String> {

    private static String TAG = ImageDataRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public ImageDataRequest(CallBack listener){
        mListener = listener;
    }

    public void execute(String data) throws IOException {

        if(mRequest != null){
            mRequest.cancel();
        }

        // A null data has already cancelled the pending request but starts nothing, so the
        // listener gets no callback for this call. An empty string is still sent.
        if(data == null){
            Log.i(TAG, "ImageDataRequest empty bitmap");
            return;
        }
        mRequest = LannovelAPIManager.postImageData(data);
        mRequest.execute(this, new ToStringResponseBodyConverter());

    }

    /**
     * Clearing mListener makes onSuccess return early and onError skip the callback for any reply
     * that arrives late.
     */
    public void onDestroy(){
        if(mRequest != null){
            mRequest.cancel();
        }
        mListener = null;
    }

    @Override
    public void onError(NetworkException volleyError) {

        if(mListener != null){
            mListener.updateImageDataOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {

        // The body is wrapped as it is, with no parsing, so any non-empty text counts as a
        // message.
        String bodyString = response.getBody();
        ImageDataResponse imageDataResponse = null;
        try {
            if (!TextUtils.isEmpty(bodyString)) {
                imageDataResponse = new ImageDataResponse();
                imageDataResponse.setMessage(bodyString);
            } else{
                imageDataResponse = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // A reply that arrives after onDestroy is logged and dropped here.
        if(mListener == null){
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());

        // Only exactly 200 counts. Other 2xx codes, such as 201, are reported as ERROR with a null
        // response.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if(mListener != null){
                mListener.updateImageDataOnPostAdUI(ResultCode.ERROR, null);
            }
        } else {
            if(mListener != null){

                if (imageDataResponse != null && !TextUtils.isEmpty(imageDataResponse.getMessage())) {
                    mListener.updateImageDataOnPostAdUI(ResultCode.SUCCESS, imageDataResponse);
                }else {
                    mListener.updateImageDataOnPostAdUI(ResultCode.NO_CONTENT, imageDataResponse);
                }

            }
        }
    }

    /**
     * Receives ERROR with null, SUCCESS with the wrapped body, or NO_CONTENT with a null response.
     */
    public interface CallBack {

        void updateImageDataOnPostAdUI(int resultCode, ImageDataResponse imageDataResponse);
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
