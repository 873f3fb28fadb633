/*
 * Asks the server for the image tag names of a property type and passes the Gson-parsed reply to a
 * CallBack. After cancelling any earlier request, execute refuses an empty type or the literal
 * text "null". onDestroy cancels the request and clears the listener, so late replies are only
 * logged. SUCCESS needs HTTP 200, a status code of 200 in the body, the message "success" in any
 * case, and a non-empty data list.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ImageTagNameResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class ImageTagNameRequest implements Callback<ImageTagNameResponse> {

    private static String TAG = ImageTagNameRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public ImageTagNameRequest(CallBack listener){
        mListener = listener;
    }

    public void execute(String propertyType)  {

        if(mRequest != null){
            mRequest.cancel();
        }

        // The case-insensitive "null" check also refuses a null that was turned into text;
        // String.valueOf((Object) null), for example, gives "null".
        if(TextUtils.isEmpty(propertyType) || (propertyType != null && propertyType.equalsIgnoreCase("null"))){
            Log.i(TAG, "ImageTagNameRequest empty property Type");
            return;
        }

            mRequest = LannovelAPIManager.postImageTagName(propertyType);
            // The converter parses the body into ImageTagNameResponse, so onSuccess receives a
            // typed object instead of text.
            mRequest.execute(this, new GsonResponseBodyConverter<>(ImageTagNameResponse.class));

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
            mListener.updateImageTagNameOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<ImageTagNameResponse> response) {

        ImageTagNameResponse imageTagNameResponse = response.getBody();

        // A reply that arrives after onDestroy is logged and dropped here.
        if(mListener == null){
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());

        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if(mListener != null){
                mListener.updateImageTagNameOnPostAdUI(ResultCode.ERROR, null);
            }
        } else {
            if(mListener != null){

                // Both the HTTP status and the status code inside the body must be 200. For
                // example, HTTP 200 with a body status of 404, or the message "failed", gives
                // NO_CONTENT, and the parsed response is still passed on.
                if (imageTagNameResponse != null && imageTagNameResponse.getStatusCode() == 200
                        && "success".equalsIgnoreCase(imageTagNameResponse.getMessage()) && imageTagNameResponse.getData() != null && imageTagNameResponse.getData().size() > 0) {
                    mListener.updateImageTagNameOnPostAdUI(ResultCode.SUCCESS, imageTagNameResponse);
                }else {
                    mListener.updateImageTagNameOnPostAdUI(ResultCode.NO_CONTENT, imageTagNameResponse);
                }

            }
        }
    }

    /**
     * Receives ERROR with null, or SUCCESS or NO_CONTENT with the parsed reply.
     */
    public interface CallBack {

        void updateImageTagNameOnPostAdUI(int resultCode, ImageTagNameResponse imageTagNameResponse);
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
