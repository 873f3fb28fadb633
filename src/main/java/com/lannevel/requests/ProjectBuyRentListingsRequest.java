/*
 * Loads buy and rent listings for a project ad id within a city and reports them to a CallBack
 * listener with a ResultCode. execute cancels any pending request, rejects unusable ids and a null
 * city, then starts a LannovelRequest. Its onSuccess or onError callback here turns the response
 * into one listener call. onDestroy cancels the request and clears the listener so later callbacks
 * do nothing.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.nitro.PovpLannovelBuyRentResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class ProjectBuyRentListingsRequest implements Callback<PovpLannovelBuyRentResponse> {
    private static String TAG = ProjectBuyRentListingsRequest.class.getSimpleName();
    private CallBack mListener;
    private LannovelRequest mRequest;

    // Requestor should implement this interface
    public interface CallBack {
        void updateBuyRentListingsUI(int resultCode, PovpLannovelBuyRentResponse response);
    }

    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public ProjectBuyRentListingsRequest(CallBack listener) {
        mListener = listener;
    }

    public void execute(String adId, String city) {
        if (mRequest != null) {
            mRequest.cancel();
        }

        // Rejects null, empty, the text null in any case and the id 0; none of these call the
        // listener.
        if(TextUtils.isEmpty(adId) || (adId != null && adId.equalsIgnoreCase("null")) ) {
            Log.i(TAG, "ProjectBuyRentListingsRequest ");
            return;
        } else if(adId.equalsIgnoreCase("0")) {
            Log.i(TAG, "ProjectBuyRentListingsRequest ");
            return;
        }

        // Only a null city is rejected; an empty city string still goes to the request.
        if(city == null)
        {
            Log.i(TAG, "ProjectBuyRentListingsRequest ");
            return;
        }
        mRequest = LannovelAPIManager.getProjectBuyRentListings(adId, city);
        mRequest.execute(this, new GsonResponseBodyConverter<PovpLannovelBuyRentResponse>(PovpLannovelBuyRentResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener = null;
    }

    // Response handlers
    @Override
    public void onSuccess(Response<PovpLannovelBuyRentResponse> response) {
        PovpLannovelBuyRentResponse povpLannovelBuyRentResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }
        Log.i(TAG, "Response: " + response.getStatusCode());
        // The outcome depends on the nested status, not on the HTTP code, which is only logged.
        if (povpLannovelBuyRentResponse != null && povpLannovelBuyRentResponse.getPovpBuyRentResponse() != null
                && povpLannovelBuyRentResponse.getPovpBuyRentResponse().getStatus().equalsIgnoreCase("SUCCESS")) {
            if(mListener != null) {
                // SUCCESS needs data with at least one result. Missing data or an empty result
                // list gives NO_CONTENT, which still carries the body; for example, a SUCCESS
                // status with zero results.
                if(povpLannovelBuyRentResponse.getPovpBuyRentResponse().getData()!= null
                        && povpLannovelBuyRentResponse.getPovpBuyRentResponse().getData().getResults().size() > 0){
                    mListener.updateBuyRentListingsUI(ResultCode.SUCCESS, povpLannovelBuyRentResponse);
                } else {
                    mListener.updateBuyRentListingsUI(ResultCode.NO_CONTENT, povpLannovelBuyRentResponse);
                }
            }
        } else {
            // Any status other than SUCCESS, or a missing body or nested response, ends here as
            // ERROR with null.
            if(mListener != null) {
                mListener.updateBuyRentListingsUI(ResultCode.ERROR,null);
            }
        }
    }

    @Override
    public void onError(NetworkException error) {
        if(mListener != null) {
            mListener.updateBuyRentListingsUI(ResultCode.ERROR,null);
        }
    }
}
