/*
 * Loads builder profile information for a builder id and passes it to a CallBack listener with a
 * ResultCode. execute cancels any pending request, filters out ids that cannot name a builder and
 * starts a LannovelRequest. The network layer then calls onSuccess or onError, which choose the
 * code from the body's profile status rather than the HTTP status.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.ProjectLannovelBuilderInfo;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ProjectBuilderInfoRequest implements Callback<ProjectLannovelBuilderInfo> {
    private static String TAG = ProjectBuilderInfoRequest.class.getSimpleName();
    private CallBack mListener;
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updateBuilderInfoUI(int resultCode, ProjectLannovelBuilderInfo response);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public ProjectBuilderInfoRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String builderId) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        // The null check here is case-sensitive, so the text NULL passes it; the id 0 is rejected
        // separately below.
        if(TextUtils.isEmpty(builderId) || (builderId != null && builderId.equals("null")) ) {
            Log.i(TAG, "ProjectBuilderInfoRequest ");
            return;
        } else if(builderId.equalsIgnoreCase("0")) {
            Log.i(TAG, "ProjectBuilderInfoRequest ");
            return;
        }

        mRequest = LannovelAPIManager.getBuilderInfo(builderId);
        mRequest.execute(this, new GsonResponseBodyConverter<ProjectLannovelBuilderInfo>(ProjectLannovelBuilderInfo.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<ProjectLannovelBuilderInfo> response) {
        ProjectLannovelBuilderInfo builderInfoResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // The HTTP code is only logged; success is judged by the nested profile status, compared
        // case-insensitively to SUCCESS.
        if (builderInfoResponse != null && builderInfoResponse.getBuilderProfileResponse() != null
                && builderInfoResponse.getBuilderProfileResponse().getStatus().equalsIgnoreCase("SUCCESS")) {
            if(mListener != null) {
                // With status SUCCESS, profile data present gives SUCCESS with the whole body.
                // Absent data gives NO_CONTENT with null, so the listener never receives a body
                // lacking profile data.
                if(builderInfoResponse.getBuilderProfileResponse() != null && builderInfoResponse.getBuilderProfileResponse().getData() != null){
                    mListener.updateBuilderInfoUI(ResultCode.SUCCESS,builderInfoResponse);
                } else {
                    mListener.updateBuilderInfoUI(ResultCode.NO_CONTENT,null);
                }
            }
        } else {
            if(mListener != null) {
                mListener.updateBuilderInfoUI(ResultCode.ERROR,null);
            }
        }
    }

    /**
     * Any network failure is reported as ERROR with a null body, if the listener is still
     * attached.
     */
    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updateBuilderInfoUI(ResultCode.ERROR,null);
        }
    }
}
