/*
 * Fetches sub-category nodes for a city id and a global category id and reports to a CallBack
 * listener with a ResultCode. execute validates both ids, cancels any earlier request and starts a
 * new one from LannovelAPIManager.getNodes, with this object receiving the result. onSuccess
 * checks the HTTP status and then the body's own status code and message before choosing SUCCESS
 * or NO_CONTENT. onDestroy cancels and clears the listener so late results are ignored.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.SubCategoryResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class SubCategoryRequest implements Callback<SubCategoryResponse> {
    /**
     * Callback interface for this request
     */

    public interface CallBack {

        void updateSubCategoryOnPostAdUI(int resultCode, SubCategoryResponse subCategoryResponse);
    }

    /**
     * Values to signify the result of request
     */
    public interface ResultCode {
        int SUCCESS = 1;
        int ERROR = 0;
        int NO_CONTENT = 2;
    }


    private static String TAG="SubCategoryRequest";

    /**
     * Latest request, cancelled by the next execute or by onDestroy.
     */
    private LannovelRequest mRequest;

    private CallBack mListener;

    public SubCategoryRequest(CallBack listener) {
        mListener = listener;
    }

    /**
     * executes the request
     *
     * @param cult                  city id
     * @param global_category_id     global category id
     */
    public void execute(String cult, String global_category_id) {
        if (mRequest != null) {
            // Cancel pre-request
            mRequest.cancel();
        }
        // The city id is checked first, so when both ids are missing only the city message is
        // logged; either failure returns with the previous request already cancelled.
        if (TextUtils.isEmpty(cult) || (cult != null && cult.equalsIgnoreCase("null"))) {
            Log.i(TAG, "SubCategoryRequest empty city Id");
            return;
        }
        // Same rule as the city id: null, "" or "null" in any case is rejected.
        if (TextUtils.isEmpty(global_category_id) || (global_category_id != null && global_category_id.equalsIgnoreCase("null"))) {
            Log.i(TAG, "SubCategoryRequest empty global Id");
            return;
        }
        // The arguments go in city, then category order.
        mRequest = LannovelAPIManager.getNodes(cult, global_category_id);
        mRequest.execute(this, new GsonResponseBodyConverter<>(SubCategoryResponse.class));
    }
    /**
     * cancel the request
     */
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // After this, onSuccess and onError return without notifying.
        mListener = null;
    }
    @Override
    public void onError(NetworkException exception) {
        if (mListener != null) {
            // Network failure gives ERROR with a null body.
            mListener.updateSubCategoryOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<SubCategoryResponse> response) {
        SubCategoryResponse responseBody = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Only HTTP 200 continues; anything else is ERROR with null.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (mListener != null) {
                mListener.updateSubCategoryOnPostAdUI(ResultCode.ERROR, null);
            }
            return;
        }
        if (mListener != null) {
            // Beyond HTTP 200, the body's own statusCode must be 200, its message must equal
            // "success" ignoring case ("SUCCESS" passes), and data must be non-null. Any other
            // combination gives NO_CONTENT with the body as decoded, which may be null.
            if (responseBody != null && responseBody.getStatusCode() == 200 && "success".equalsIgnoreCase(responseBody.getMessage()) && responseBody.getData() != null) {
                mListener.updateSubCategoryOnPostAdUI(SubCategoryRequest.ResultCode.SUCCESS, responseBody);
            } else {
                mListener.updateSubCategoryOnPostAdUI(SubCategoryRequest.ResultCode.NO_CONTENT, responseBody);
            }
        }
    }
}
