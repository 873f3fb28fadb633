/*
 * Requests details for a project id and reports them to a CallBack listener with a ResultCode.
 * execute cancels any pending request, validates the id and starts a LannovelRequest with this
 * object as its Callback. onSuccess then judges both the HTTP status and the body's own fields,
 * and onError always maps to ERROR. onDestroy cancels the request and detaches the listener.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ProjectDetailsSourceBasedResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ProjectDetailsSourceBasedRequest implements Callback<ProjectDetailsSourceBasedResponse> {
    private static String TAG = ProjectDetailsSourceBasedRequest.class.getSimpleName();
    /**
     * Cleared by onDestroy, after which both handlers return without calling it.
     */
    private CallBack mListener;
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updateProjectDetailsOnPostAdUI(int resultCode, ProjectDetailsSourceBasedResponse response);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public ProjectDetailsSourceBasedRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String projectId) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Null, empty and the text null in any case are rejected with only a log line; an id of 0
        // is not filtered here.
        if(TextUtils.isEmpty(projectId) || (projectId != null && projectId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "ProjectDetailsSourceBasedRequest empty project Id");
            return;
        }

        mRequest = LannovelAPIManager.postProjectDetailsSourceBased(projectId);
        mRequest.execute(this, new GsonResponseBodyConverter<ProjectDetailsSourceBasedResponse>(ProjectDetailsSourceBasedResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<ProjectDetailsSourceBasedResponse> response) {
        ProjectDetailsSourceBasedResponse projectDetailsSourceBasedResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // Any HTTP code other than 200 gives ERROR with null, whatever the body holds.
        if (response.getStatusCode() == 200) {
            if(mListener != null) {
                // SUCCESS needs body status 200, the message success in any case, and a non-empty
                // amenities list in the data. For example, a success body whose amenities list is
                // empty gives NO_CONTENT, still with the body.
                if(projectDetailsSourceBasedResponse != null && projectDetailsSourceBasedResponse.getStatusCode() == 200 && "success".equalsIgnoreCase(projectDetailsSourceBasedResponse.getMessage())
                        && projectDetailsSourceBasedResponse.getData()!= null && projectDetailsSourceBasedResponse.getData().getAmenities()!= null
                        && projectDetailsSourceBasedResponse.getData().getAmenities().size() > 0){
                    mListener.updateProjectDetailsOnPostAdUI(ResultCode.SUCCESS,projectDetailsSourceBasedResponse);
                } else {
                    mListener.updateProjectDetailsOnPostAdUI(ResultCode.NO_CONTENT,projectDetailsSourceBasedResponse);
                }
            }
        } else {
            if(mListener != null) {
                mListener.updateProjectDetailsOnPostAdUI(ResultCode.ERROR,null);
            }
        }
    }

    /**
     * A network failure is reported as ERROR with null while the listener is attached.
     */
    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updateProjectDetailsOnPostAdUI(ResultCode.ERROR,null);
        }
    }
}
