/*
 * Loads dashboard filter data for the AttributeLoader contract: loadAttributes shows a blocking
 * progress dialog, then runs the dashboard filter request with a Gson converter that yields a raw
 * JsonObject. The dialog helpers share the lazily built mProgressDialog and need the protected
 * activity field, which must be assigned before loading for any dialog to appear.
 */
package com.lannevel.qh.filter.base;

import android.app.ProgressDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.lannevel.R;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.qh.postadv2.additionaldetail.AttributeLoader;
import com.lannevel.qh.postadv2.additionaldetail.FormAttributes;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.genericcallback.GenericCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

/**
 * Fetches the dashboard filter data
 */
public class BaseFilterFetcher implements AttributeLoader<FormAttributes> {

  private final String TAG = BaseFilterFetcher.class.getSimpleName();
  protected AppCompatActivity activity;
  protected FormSession session;
  protected ProgressDialog mProgressDialog;

  @Override public void loadAttributes(final GenericCallback<? super FormAttributes> callback) {

    showProgressDialog();

    LannovelAPIManager.getDashboardFilter().execute(new Callback<JsonObject>() {
      @Override public void onSuccess(Response<JsonObject> response) {

        Log.e("BaseFilterFetcher", "Inside Success::" + new Gson().toJson(response));
      }

      // On a network failure the dialog is closed first, then the caller receives a generic
      // Exception instead of the NetworkException itself.
      @Override public void onError(NetworkException e) {
        dismissProgressDialog();
        callback.onError(new Exception("Something went wrong. Please try again later"));
      }
    }, new GsonResponseBodyConverter(JsonObject.class));
  }

  /**
   * Does nothing without an activity; otherwise builds the indeterminate, non-cancelable dialog
   * once and reuses it, showing it only when hidden so repeated calls never stack dialogs.
   */
  protected void showProgressDialog() {
    if (activity == null) {
      return;
    }
    if (mProgressDialog == null) {

      mProgressDialog = new ProgressDialog(activity );
      mProgressDialog.setIndeterminate(true);
      mProgressDialog.setCancelable(false);
      mProgressDialog.setMessage(activity.getString(R.string.processing_please_wait));
    }

    if (!mProgressDialog.isShowing()) {
      mProgressDialog.show();
    }
  }

  /**
   * Tolerates a dialog that was never created or is already hidden.
   */
  protected void dismissProgressDialog() {
    try {
      if (mProgressDialog != null && mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    } catch (Exception e) {
      // dialog may already be detached from its window
    }
  }


}
