/*
 * Fetches project suggestions for a city and a search text and reports the outcome to one CallBack
 * listener. execute cancels any request held in mRequest, checks both inputs, then starts a new
 * request whose reply Gson converts into a ProjectSuggestResponse. The network layer answers
 * through onSuccess or onError, which map the outcome onto a ResultCode. After onDestroy cancels
 * the request and drops the listener, late replies reach no one.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ProjectSuggestResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ProjectSuggestRequest implements Callback<ProjectSuggestResponse> {
    private static String TAG = "ProjectSuggestRequest";
    private CallBack mListener = null;
    /**
     * Holds the latest request so that a later execute or onDestroy can cancel it before it
     * replies.
     */
    private LannovelRequest mRequest;

    public ProjectSuggestRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    public void execute(String cityId, String query) {
        // Cancelling comes before the input checks, so a call with bad input still cancels the
        // earlier request and then tells the listener nothing.
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // Besides blank or null values, the literal text "null" in any case, such as "NULL", is
        // rejected with only a log line.
        if (TextUtils.isEmpty(cityId) || (cityId != null && cityId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "ProjectSuggestRequest empty cityName Id");
            return;
        }

        if (TextUtils.isEmpty(query) || (query != null && query.equalsIgnoreCase("null"))) {
            Log.i(TAG, "ProjectSuggestRequest empty query");
            return;
        }

        this.mRequest = LannovelAPIManager.getProjectSuggest(cityId, query);
        this.mRequest.execute(this, new GsonResponseBodyConverter(ProjectSuggestResponse.class));
    }

    public void onDestroy() {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // With the listener cleared, onSuccess returns early and onError skips the callback.
        mListener = null;
    }

    @Override
    public void onError(NetworkException pError) {
        if(mListener != null){
            mListener.updateProjectSuggestOnPostAdUI(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<ProjectSuggestResponse> pRes) {
        ProjectSuggestResponse resp = pRes.getBody();

        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // A non-200 HTTP status gives ERROR with a null body, even if a body was parsed.
        if (pRes.getStatusCode() != 200) {

            if (mListener != null) {
                mListener.updateProjectSuggestOnPostAdUI(ResultCode.ERROR, null);
            }

        } else if (mListener != null) {
            // For a 200 reply, SUCCESS needs the body's own status 200, the message "success" in
            // any case and a non-empty data list; for example status 200, "Success" and an empty
            // list gives NO_CONTENT. Any other body, a null one included, also gives NO_CONTENT
            // with that body.
            if (resp != null && resp.getStatusCode() == 200 && "success".equalsIgnoreCase(resp.getMessage())) {
                if (resp.getData() != null && resp.getData().size() > 0) {
                    mListener.updateProjectSuggestOnPostAdUI(ResultCode.SUCCESS, resp);
                } else {
                    //if data have no content
                    mListener.updateProjectSuggestOnPostAdUI(ResultCode.NO_CONTENT, resp);
                }

            } else {
                //if data have no content
                mListener.updateProjectSuggestOnPostAdUI(ResultCode.NO_CONTENT, resp);
            }
        }
    }

    /**
     * Values sent as resultCode; NO_CONTENT means the HTTP call returned 200 but the reply held
     * nothing usable.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void updateProjectSuggestOnPostAdUI(int resultCode, ProjectSuggestResponse userDetailsResponse);
    }
}
