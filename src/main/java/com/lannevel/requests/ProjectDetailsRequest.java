/*
 * Loads project detail data for an ad id and passes it to a CallBack listener with a ResultCode.
 * execute cancels any pending request, skips invalid ids and starts a LannovelRequest with this
 * object as its Callback. onSuccess and onError then make one listener call, unless onDestroy has
 * already cancelled the request and cleared the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.ProjectLannovelDetailResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ProjectDetailsRequest implements Callback<ProjectLannovelDetailResponse> {
    private static String TAG = ProjectDetailsRequest.class.getSimpleName();
    /**
     * Listener for results; it is null after onDestroy, which makes both handlers return without
     * calling it.
     */
    private CallBack mListener;
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updateProjectOverviewPageUI(int resultCode, ProjectLannovelDetailResponse response);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public ProjectDetailsRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String adId) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Uses case-sensitive equals for the text null, so NULL is sent on, while the id 0 is
        // rejected below.
        if(TextUtils.isEmpty(adId) || (adId != null && adId.equals("null")) ) {
            Log.i(TAG, "ProjectDetailsRequest ");
            return;
        } else if(adId.equalsIgnoreCase("0")) {
            Log.i(TAG, "ProjectDetailsRequest ");
            return;
        }
        mRequest = LannovelAPIManager.getProjectDetails(adId);
        mRequest.execute(this, new GsonResponseBodyConverter<ProjectLannovelDetailResponse>(ProjectLannovelDetailResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<ProjectLannovelDetailResponse> response) {
        ProjectLannovelDetailResponse projectDetailResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // The decision uses the nested detail status, compared case-insensitively to SUCCESS; the
        // HTTP code only goes to the log.
        if (projectDetailResponse != null && projectDetailResponse.getProjectDetailResponse() != null
                && projectDetailResponse.getProjectDetailResponse().getStatus().equalsIgnoreCase("SUCCESS")) {
            if(mListener != null) {
                // With SUCCESS status, present data gives SUCCESS and missing data gives
                // NO_CONTENT; both pass the whole body to the listener.
                if(projectDetailResponse.getProjectDetailResponse().getData()!= null){
                    mListener.updateProjectOverviewPageUI(ResultCode.SUCCESS, projectDetailResponse);
                } else {
                    mListener.updateProjectOverviewPageUI(ResultCode.NO_CONTENT, projectDetailResponse);
                }
            }
        } else {
            // A null body, a missing detail response or any other status, for example FAILED, is
            // reported as ERROR with null.
            if(mListener != null) {
                mListener.updateProjectOverviewPageUI(ResultCode.ERROR,null);
            }
        }
    }

    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updateProjectOverviewPageUI(ResultCode.ERROR,null);
        }
    }
}
