/*
 * A caller builds the request with a listener and calls execute with a city id; the network layer
 * then calls onSuccess or onError, which map the outcome to one of three result codes. Every call
 * to execute cancels the request in mRequest before starting another. onDestroy cancels it and
 * clears the listener, so later callbacks are dropped. The header copy in onSuccess reads
 * mRequest, so it uses the headers of whichever request was started last.
 */
package com.lannevel.requests;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.LanneVel;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.WallOfFameResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

/**
 * Loads the wall-of-fame list for a city. On success it also copies the request's X-Lannovel header
 * values into CfSnapSettings.
 */
public class WallOfFameRequest implements Callback<WallOfFameResponse> {


    private static final String TAG ="wallOfFameRequest";
    private CallBack mListener;

    /**
     * Holds the last started request; onSuccess reads its headers as well as execute and onDestroy
     * cancelling it.
     */
    private LannovelRequest mRequest;

    public interface ResultCode {
        int ERROR               = 0;
        int SUCCESS             = 1;
        int NO_CONTENT          = 2;
    }

    public interface CallBack {
        void updateWallOfFameOnMainActivity(int resultCode, WallOfFameResponse wallOfFameResponse);
    }

    public WallOfFameRequest(CallBack callBack) {
        mListener = callBack;
    }

    /**
     * cityId must be non-empty, non-null and not the text "null" in any letter case; otherwise the
     * method logs and returns with no request and no callback. The previous request has already
     * been cancelled by then.
     */
    public void execute(String cityId) {
        //cancel if there is existing request
        if (mRequest != null) {
            mRequest.cancel();
        }
        if(TextUtils.isEmpty(cityId) || (cityId != null && cityId.equalsIgnoreCase("null"))) {
            Log.i(TAG, "WallOfFameRequest empty city Id");
            return;
        }

        //trigger request
        mRequest = LannovelAPIManager.getWallOfFame(cityId);
        // Passing this routes the result to onSuccess or onError, with the body parsed as
        // WallOfFameResponse.
        mRequest.execute(this, new GsonResponseBodyConverter<>(WallOfFameResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mListener=null;
    }

    @Override
    public void onError(NetworkException e) {
        // Network failures report ERROR with no response, and no header values are stored on this
        // path.
        if (mListener != null) {
            mListener.updateWallOfFameOnMainActivity(ResultCode.ERROR, null);
        }
    }

    @Override
    public void onSuccess(Response<WallOfFameResponse> response) {
        WallOfFameResponse wallOfFameResponse = response.getBody();
        if (mListener == null) {
            Log.i(TAG, "Request UI has been destroyed already");
            return;
        }

        Log.i(TAG, "Response: " + response.getStatusCode());
        // Any status other than 200 gives ERROR with null, even when a body was parsed.
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if(mListener != null) {
                // A missing body, application response or data field yields NO_CONTENT.
                if(wallOfFameResponse != null && wallOfFameResponse.getWallOfFameApplicationResponse() != null && wallOfFameResponse.getWallOfFameApplicationResponse().getData() != null) {
                    Log.d(TAG, "onSuccess: response: "+wallOfFameResponse.toString());
                    mListener.updateWallOfFameOnMainActivity(ResultCode.SUCCESS, wallOfFameResponse);
                    // The listener is notified before anything is stored. The values are copied
                    // only when X-Lannovel-App-Id is among the request headers. Token and signature
                    // are stored as found, even if absent.
                    if (mRequest.getHeaders().getHeaders().containsKey("X-Lannovel-App-Id")) {
                        Log.e("keyy", mRequest.getHeaders().getHeaders().get("X-Lannovel-App-Id"));
                        // Each value goes into the shared CfSnapSettings instance built from the
                        // application context, under its own setting name.
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.mqdp_app_id, mRequest.getHeaders().getHeaders().get("X-Lannovel-App-Id"));
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.mqdp_token_id, mRequest.getHeaders().getHeaders().get("X-Lannovel-Token-Id"));
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.mqdp_signature_v2, mRequest.getHeaders().getHeaders().get("X-Lannovel-Signature-v2"));
                    }
                } else {
                    Log.d(TAG, "onSuccess: response null");
                    // The body passed here may itself be null when the response had no body.
                    mListener.updateWallOfFameOnMainActivity(ResultCode.NO_CONTENT, wallOfFameResponse);
                }
            }
        } else {
            if (mListener != null) {
                mListener.updateWallOfFameOnMainActivity(ResultCode.ERROR, null);
            }
        }
    }
}
