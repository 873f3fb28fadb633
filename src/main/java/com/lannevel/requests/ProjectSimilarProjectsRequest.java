/*
 * Loads similar projects for an id and reports them to a CallBack listener with a ResultCode. The
 * network response type differs from what the listener receives: onSuccess unwraps the inner
 * similar-project response from the parsed body and passes only that. execute cancels any pending
 * request, filters unusable ids and starts a LannovelRequest. onDestroy cancels it and clears the
 * listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.SimilarProjectResponse;
import com.lannevel.parser.SimilarProjectsApplicationResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ProjectSimilarProjectsRequest implements Callback<SimilarProjectsApplicationResponse> {
    private static String TAG = ProjectSimilarProjectsRequest.class.getSimpleName();
    /**
     * Null after onDestroy; both handlers then skip the listener.
     */
    private CallBack mListener;
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updateSimilarProjectsUI(int resultCode, SimilarProjectResponse response);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public ProjectSimilarProjectsRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String locationId) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Null, empty, the text null in any case and 0 are rejected with only a log line.
        if(TextUtils.isEmpty(locationId) || (locationId != null && locationId.equalsIgnoreCase("null")) ) {
            Log.i(TAG, "ProjectSimilarProjectsRequest");
            return;
        } else if(locationId.equalsIgnoreCase("0")) {
            Log.i(TAG, "ProjectSimilarProjectsRequest");
            return;
        }
        mRequest = LannovelAPIManager.getSimilarProjects(locationId);
        mRequest.execute(this, new GsonResponseBodyConverter<SimilarProjectsApplicationResponse>(SimilarProjectsApplicationResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<SimilarProjectsApplicationResponse> response) {
        SimilarProjectsApplicationResponse similarProjectResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // The constant is written first in the status comparison, so a null status leads to ERROR
        // rather than failing; the HTTP code is only logged.
        if (similarProjectResponse != null && similarProjectResponse.getSimilarProjectResponse() != null && "SUCCESS".equalsIgnoreCase(similarProjectResponse.getSimilarProjectResponse().getStatus())) {
            if(mListener != null) {
                // Data present gives SUCCESS with the inner response; missing data gives
                // NO_CONTENT with null, so the listener gets a response only on SUCCESS.
                if((similarProjectResponse.getSimilarProjectResponse() != null) && (similarProjectResponse.getSimilarProjectResponse().getData() != null)){
                    mListener.updateSimilarProjectsUI(ResultCode.SUCCESS,similarProjectResponse.getSimilarProjectResponse());
                } else {
                    mListener.updateSimilarProjectsUI(ResultCode.NO_CONTENT,null);
                }
            }
        } else {
            if(mListener != null) {
                mListener.updateSimilarProjectsUI(ResultCode.ERROR,null);
            }
        }
    }

    /**
     * Network failures give ERROR with null while a listener is attached.
     */
    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updateSimilarProjectsUI(ResultCode.ERROR,null);
        }
    }
}
