/*
 * Loads the details of one property by its id and passes the parsed PropertyDetailResponse to a
 * CallBack listener with a ResultCode. execute cancels the previous request, rejects a blank id,
 * and starts a request answered through onSuccess or onError. onDestroy cancels the request and
 * clears the listener so later replies are dropped.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.PropertyDetailResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class PropertyDetailRequest implements Callback<PropertyDetailResponse> {
    private static String TAG = "PropertyDetailRequest";
    private CallBack mListener = null;
    private LannovelRequest mRequest;

    public PropertyDetailRequest(CallBack pListener) {
        this.mListener = pListener;
    }

    public void execute(String propertyId) {
        // The old request is cancelled even when the new id then fails the check, leaving nothing
        // pending and no callback sent.
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // A blank id, a null id or the text "null" in any case stops the call here.
        if (TextUtils.isEmpty(propertyId) || (propertyId != null && propertyId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "PropertyDetailRequest empty property Id");
            return;
        }


        this.mRequest = LannovelAPIManager.getAdDetails(propertyId);
        this.mRequest.execute(this, new GsonResponseBodyConverter(PropertyDetailResponse.class));
    }

    public void onDestroy() {
        if (this.mRequest != null) {
            this.mRequest.cancel();
        }

        // A null listener makes onSuccess return early and onError do nothing.
        mListener = null;
    }

    @Override
    public void onError(NetworkException pError) {
        if(mListener != null){
            mListener.updatePropertyDetailOnFlpFragment(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<PropertyDetailResponse> pRes) {
        PropertyDetailResponse resp = pRes.getBody();

        if (this.mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + pRes.getStatusCode());

        // Any HTTP status other than 200 sends ERROR without the body.
        if (pRes.getStatusCode() != 200) {

            if (mListener != null) {
                mListener.updatePropertyDetailOnFlpFragment(ResultCode.ERROR, null);
            }

        } else if (mListener != null) {
            // SUCCESS needs a body whose getAdApplicationResponse field is set and whose ad holds
            // non-null data. Otherwise NO_CONTENT is sent together with the body, which may be
            // null.
            if (resp != null && resp.getAdApplicationResponse != null && resp.getAdApplicationResponse.getAd().getData() != null) {
                Log.d(TAG, "onSuccess: response: "+resp.toString());
                mListener.updatePropertyDetailOnFlpFragment(ResultCode.SUCCESS, resp);
            } else {
                //if data have no content
                Log.d(TAG, "onSuccess: response null");
                mListener.updatePropertyDetailOnFlpFragment(ResultCode.NO_CONTENT, resp);
            }
        }
    }

    /**
     * Codes passed as resultCode to updatePropertyDetailOnFlpFragment.
     */
    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        void updatePropertyDetailOnFlpFragment(int resultCode, PropertyDetailResponse propertyDetailResponse);
    }
}
