/*
 * Loads locality information for a location id and passes it to a CallBack listener with a
 * ResultCode. execute cancels any pending request, rejects unusable ids and starts a
 * LannovelRequest that calls onSuccess or onError here. Those map the nested location-info status
 * and data to a code. onDestroy cancels the request and clears the listener so late results are
 * ignored.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.LocationInfoData;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ProjectLocalityRequest implements Callback<LocationInfoData> {
    private static String TAG = ProjectLocalityRequest.class.getSimpleName();
    private CallBack mListener;
    /**
     * Most recent request; execute and onDestroy cancel it before anything else.
     */
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updateProjectLocalityRatingUI(int resultCode, LocationInfoData response);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public ProjectLocalityRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String locationId) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Null, empty, the text null in any case and the id 0 end the call with a log line and no
        // listener call.
        if(TextUtils.isEmpty(locationId) || (locationId != null && locationId.equalsIgnoreCase("null")) ) {
            Log.i(TAG, "ProjectLocalityRequest ");
            return;
        } else if(locationId.equalsIgnoreCase("0")) {
            Log.i(TAG, "ProjectLocalityRequest ");
            return;
        }
        mRequest = LannovelAPIManager.getProjectLocationInfo(locationId);
        mRequest.execute(this, new GsonResponseBodyConverter<LocationInfoData>(LocationInfoData.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<LocationInfoData> response) {
        LocationInfoData projectDetailResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // The HTTP code is only logged; the outcome follows the nested status, compared
        // case-insensitively to SUCCESS.
        if (projectDetailResponse != null && projectDetailResponse.getLocationInfo() != null
                && projectDetailResponse.getLocationInfo().getStatus().equalsIgnoreCase("SUCCESS")) {
            if(mListener != null) {
                // With SUCCESS status, data present gives SUCCESS and data absent gives
                // NO_CONTENT, both with the whole body. Any other status, such as FAILED, falls to
                // the ERROR branch with null.
                if(projectDetailResponse.getLocationInfo().getData()!= null){
                    mListener.updateProjectLocalityRatingUI(ResultCode.SUCCESS,projectDetailResponse);
                } else {
                    mListener.updateProjectLocalityRatingUI(ResultCode.NO_CONTENT,projectDetailResponse);
                }
            }
        } else {
            if(mListener != null) {
                mListener.updateProjectLocalityRatingUI(ResultCode.ERROR,null);
            }
        }
    }

    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updateProjectLocalityRatingUI(ResultCode.ERROR,null);
        }
    }
}
