/*
 * Fetches the city list and reports it to a CallBack listener as one of three ResultCode values.
 * execute cancels any in-flight request before starting a new one with this object as the network
 * callback, and onDestroy cancels the request and drops the listener so late responses are
 * ignored.
 */
package com.lannevel.requests;

import android.util.Log;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.CitiesResponse;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.net.HttpURLConnection;

public class CitiesRequest implements Callback<CitiesResponse> {

  private static String TAG = "CitiesRequest";

  public interface ResultCode {
    int ERROR = 0;
    int SUCCESS = 1;
    int NO_CONTENT = 2;
  }

  public interface CallBack {
    void updateCFCities(int resultCode,
        CitiesResponse oCitiesCFResult);
  }

  private CallBack mListener;
  private LannovelRequest mRequest;

  public CitiesRequest(CallBack listener) {
    mListener = listener;
  }

  @Override
  public void onSuccess(Response<CitiesResponse> response) {
    CitiesResponse getCitiesCFResult = response.getBody();

    // Once onDestroy has cleared the listener, a response that still arrives is logged and
    // discarded.
    if (mListener == null) {
      Log.i(TAG, "Request UI has been destroyed already");
      return;
    }

    Log.i(TAG, "Response: " + response.getStatusCode());
    // Any status other than 200 is ERROR with a null body; a 200 whose body is null or whose city
    // list is null or empty is NO_CONTENT and still passes the body along.
    if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
      if (mListener != null) {
        mListener.updateCFCities(ResultCode.ERROR, null);
      }
    } else {
      if (mListener != null) {
        if (getCitiesCFResult != null && getCitiesCFResult.getAllCities() != null && getCitiesCFResult
            .getAllCities().size() > 0) {
          mListener.updateCFCities(ResultCode.SUCCESS, getCitiesCFResult);
        } else {
          mListener.updateCFCities(ResultCode.NO_CONTENT, getCitiesCFResult);
        }
      }
    }
  }

  @Override
  public void onError(NetworkException volleyError) {
    if (mListener != null) {
      mListener.updateCFCities(ResultCode.ERROR, null);
    }
  }

  public void execute() {
    if (mRequest != null) {
      mRequest.cancel();
    }
    mRequest = LannovelAPIManager.getCities();
    mRequest.execute(this, new GsonResponseBodyConverter(CitiesResponse.class));
  }

  public void onDestroy() {
    if (mRequest != null) {
      mRequest.cancel();
    }
    mListener = null;
  }
}
