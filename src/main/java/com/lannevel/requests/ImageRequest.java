/*
 * Uploads a bitmap under a file name and reports to a CallBack whether the server returned a
 * usable temporary path. Each execute cancels the previous request, and after onDestroy replies
 * are only logged. A reply counts as SUCCESS only when the status is 200 and the body text
 * contains both '/' and '.'. Otherwise a 200 gives NO_CONTENT and anything else gives ERROR.
 */
package com.lannevel.requests;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ImageResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ImageRequest implements Callback<String> {

    private static String TAG = ImageRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public ImageRequest(CallBack listener){
        mListener = listener;
    }

    public void execute(Bitmap bitmap, String fileName) throws IOException {

        if(mRequest != null){
            mRequest.cancel();
        }

        // A null bitmap or an empty file name returns without sending, after the old request has
        // already been cancelled, so no callback follows.
        if(bitmap == null){
            Log.i(TAG, "ImageRequest empty bitmap");
            return;
        }

        if(TextUtils.isEmpty(fileName)){
            Log.i(TAG, "ImageRequest empty fileName");
            return;
        }
        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. When it is
        // thrown, it is only printed and the listener gets no callback for this call.
        try {
        mRequest = LannovelAPIManager.postImage(bitmap, fileName);
        mRequest.execute(this, new ToStringResponseBodyConverter());
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }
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
            mListener.updateImageOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {

        String bodyString = response.getBody();
        ImageResponse imageResponse = null;
        try {
            // A body is taken as a path only if it contains a '/' and a '.', for example
            // "uploads/a1.jpg". A body like "failed" leaves imageResponse null.
            if (!TextUtils.isEmpty(bodyString) && bodyString.contains("/") && bodyString.contains(".")) {
                imageResponse = new ImageResponse();
                imageResponse.setTempPath(bodyString);
            } else{
                imageResponse = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        if(mListener == null){
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());

        // Any status other than 200 discards a parsed path and reports ERROR with null.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if(mListener != null){
                mListener.updateImageOnPostAdUI(ResultCode.ERROR, null);
            }
        } else {
            if(mListener != null){

                // Reached with a null imageResponse when the body failed the path test, so
                // NO_CONTENT passes null in that case.
                if (imageResponse != null && !TextUtils.isEmpty(imageResponse.getTempPath())) {
                    mListener.updateImageOnPostAdUI(ResultCode.SUCCESS, imageResponse);
                }else {
                    mListener.updateImageOnPostAdUI(ResultCode.NO_CONTENT, imageResponse);
                }

            }
        }
    }

    /**
     * Receives the result code, plus the temporary path wrapper for SUCCESS.
     */
    public interface CallBack {

        void updateImageOnPostAdUI(int resultCode, ImageResponse imageResponse);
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
