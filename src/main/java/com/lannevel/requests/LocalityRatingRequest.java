/*
 * Fetches locality ratings for a property id and hands them to a CallBack. Each execute cancels
 * the previous request and refuses empty or "null" ids. Replies that arrive after onDestroy are
 * ignored. Gson parses the reply into LocalityRatingResponse. SUCCESS needs HTTP 200 and a
 * non-empty data list, which is reached through three nested objects that are each checked for
 * null in turn.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.LocalityRatingResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class LocalityRatingRequest implements Callback<LocalityRatingResponse> {

    private static String TAG = PropertyDetailRequest.class.getSimpleName();
    private LannovelRequest mRequest;
    private CallBack mListener;

    public LocalityRatingRequest(CallBack listener){
        mListener = listener;
    }

    public void execute(String propertyId)  {

        if(mRequest != null){
            mRequest.cancel();
        }

        // Null, "" and the text "null" in any case return without sending anything.
        if(TextUtils.isEmpty(propertyId) || (propertyId != null && propertyId.equalsIgnoreCase("null"))){
            Log.i(TAG, "LocalityRatingRequest empty property Id");
            return;
        }

        // The converter parses the body into LocalityRatingResponse before onSuccess receives it.
        mRequest = LannovelAPIManager.getLocalityRating(propertyId);
        mRequest.execute(this, new GsonResponseBodyConverter<>(LocalityRatingResponse.class));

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
            mListener.updateLocalityRating(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<LocalityRatingResponse> response) {
        LocalityRatingResponse successResponse = response.getBody();

        // A reply that arrives after onDestroy is logged and dropped here.
        if(mListener == null){
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());

        // Any status other than 200 gives ERROR with null, whatever the body held.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if(mListener != null){
                mListener.updateLocalityRating(ResultCode.ERROR, null);
            }
        } else {
            if(mListener != null){

                // Each getter in the chain is checked for null before the next one is called. A
                // missing application response, rating data or list therefore gives NO_CONTENT
                // rather than a NullPointerException, and so does an empty list.
                if (successResponse != null && successResponse.getLocalityRatingApplicationResponse() != null &&
                        successResponse.getLocalityRatingApplicationResponse().getLocalityRatingData() != null
                        && successResponse.getLocalityRatingApplicationResponse().getLocalityRatingData().getDataList() != null
                        && successResponse.getLocalityRatingApplicationResponse().getLocalityRatingData().getDataList().size() > 0) {
                    Log.d(TAG, "onSuccess: response: "+ successResponse.toString());
                    mListener.updateLocalityRating(ResultCode.SUCCESS, successResponse);
                }else {
                    Log.d(TAG, "onSuccess: response null");
                    // The parsed response, which may be null, is still passed on with NO_CONTENT.
                    mListener.updateLocalityRating(ResultCode.NO_CONTENT, successResponse);
                }

            }
        }
    }

    /**
     * Receives ERROR with null, or SUCCESS or NO_CONTENT with the parsed reply.
     */
    public interface CallBack {

        void updateLocalityRating(int resultCode, LocalityRatingResponse localityRatingResponse);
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
