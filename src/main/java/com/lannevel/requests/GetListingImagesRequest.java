/*
 * Loads the images of a listing, given its id and provider, and reports ERROR, SUCCESS or
 * NO_CONTENT to a CallBack listener. execute cancels any running call, skips blank or "null" ids,
 * then starts a call through the API manager whose result comes back to this object. onSuccess
 * checks the HTTP status, then a nested image response for status, message and a non-empty image
 * list. onError reports ERROR. onDestroy cancels the call and clears the listener, so late results
 * are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.GetListingImagesResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class GetListingImagesRequest implements Callback<GetListingImagesResponse> {
    /**
     * Tag string for log.
     */
    private static String TAG = GetListingImagesRequest.class.getSimpleName();
    /**
     * Request listener.
     */
    private CallBack mListener;
    /**
     * Currently running request.
     */
    private LannovelRequest mRequest;

    /**
     * Listener to communicate result to associated UI.
     */
    public interface CallBack {
        void updateListingImagesDetail(int responseCode, GetListingImagesResponse getListingImagesResponse);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public GetListingImagesRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * Fetches the images of the given listing.
     */
    public void execute(String listingId, String listingProvider) {
        // Cancelling runs before the id check, so an invalid id still stops an earlier image load
        // and sends no callback.
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Only listingId is validated; listingProvider goes to the API manager as given, null
        // included.
        if (TextUtils.isEmpty(listingId) || (listingId != null && listingId.equals("null"))) {
            Log.i(TAG, "GetListingImagesRequest empty listingId");
            return;
        }
        mRequest = LannovelAPIManager.getImagesForListingByListingId(listingId, listingProvider);
        mRequest.execute(GetListingImagesRequest.this, new GsonResponseBodyConverter<>(GetListingImagesResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
            mListener.updateListingImagesDetail(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<GetListingImagesResponse> response) {
        GetListingImagesResponse listingImagesResponse = response.getBody();

        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        //error code
        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateListingImagesDetail(ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // The status and message tested here sit in the nested image application response, not
            // at the top level. For example, HTTP 200 with inner status 200, message "SUCCESS" and
            // one image gives SUCCESS, while an empty image list gives NO_CONTENT.
            if (listingImagesResponse != null && listingImagesResponse.getImageApplicationResponse() != null &&
                    listingImagesResponse.getImageApplicationResponse().getStatusCode() == 200L &&
                    "success".equalsIgnoreCase(listingImagesResponse.getImageApplicationResponse().getMessage()) &&
                    listingImagesResponse.getImageApplicationResponse().getData() != null &&
                    listingImagesResponse.getImageApplicationResponse().getData().getCfImages() != null &&
                    listingImagesResponse.getImageApplicationResponse().getData().getCfImages().size() > 0) {

                // The listener receives the body only here; every other path in this class passes
                // null.
                mListener.updateListingImagesDetail(ResultCode.SUCCESS, listingImagesResponse);
            } else {
                mListener.updateListingImagesDetail(ResultCode.NO_CONTENT, null);
            }
        }

    }

}
