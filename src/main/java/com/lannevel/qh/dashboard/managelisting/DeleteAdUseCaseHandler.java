/*
 * Deletes a listing's ad when its view is clicked. onClick reads the QHListingDetails stored as
 * the view's tag, picks a delete action from the ad style, and sends it through
 * LannovelAPIManager.actionOnAd under this class's TAG. On a "success" reply it asks the shared
 * view manager to clear and fetch the list again. onDestroy cancels any request still pending
 * under the same TAG, and the constructor needs a QHDashboardActivity.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.qh.dashboard.IUseCaseHandler;
import com.lannevel.qh.dashboard.QHDashboardActivity;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;
import com.google.gson.JsonObject;
import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

public class DeleteAdUseCaseHandler implements IUseCaseHandler {


    private IUserListingViewManger userListingViewManger;
    private QHDashboardActivity mActivity;
    private Fragment fragment;
    /**
     * Simple class name that tags the delete request and later cancels it in onDestroy, so both
     * uses must see the same value.
     */
    private static String TAG = DeleteAdUseCaseHandler.class.getSimpleName();


    public DeleteAdUseCaseHandler(Activity activity, IUserListingViewManger userListingViewManger) {
        // Any Activity that is not a QHDashboardActivity throws ClassCastException here; the cast
        // is what gives access to showLoader and hideLoader.
        mActivity = (QHDashboardActivity) activity;
        this.userListingViewManger = userListingViewManger;
    }

    @Override
    public void onBindViewHolder(QHUserListingAdapter.MyListingViewHolder holder, QHListingDetails items) {

    }

    @Override
    public void onClick(View clickedView) {

        // The loader stays visible until one of the two callbacks below hides it.
        mActivity.showLoader();
        // The clicked view must carry its listing as a QHListingDetails tag, or this cast fails.
        final QHListingDetails item = (QHListingDetails) clickedView.getTag();
        //Check for premium ad or not
        String adType;
        // Any style other than "BASE", compared ignoring case, is sent as a premium delete; for
        // example "base" gives DELETE_AD and any other value gives DELETE_AD_PREMIUM.
        if (!item.getAdStyle().equalsIgnoreCase("BASE")) {
            adType = "DELETE_AD_PREMIUM";
        } else {
            adType = "DELETE_AD";
        }

        LannovelAPIManager.actionOnAd(String.valueOf(item.getAdId()), adType, TAG).execute(new Callback<JsonObject>() {
            @Override
            public void onSuccess(Response<JsonObject> response) {

                mActivity.hideLoader();

                // A null response or a message other than "success" ends here with no toast, after
                // the loader is hidden, and the list keeps the ad.
                if (response == null || !response.getBody().get("message").getAsString().equalsIgnoreCase("success")) {
                    return;
                }

                Toast.makeText(mActivity, "Ad deleted successfully ", Toast.LENGTH_SHORT).show();
                // Refetching from scratch is what drops the deleted ad from the shown list.
                userListingViewManger.clearAndFetchAgain();

            }

            @Override
            public void onError(NetworkException e) {
                Toast.makeText(mActivity, "Error Occurred", Toast.LENGTH_SHORT).show();
                mActivity.hideLoader();
            }
        }, new GsonResponseBodyConverter(JsonObject.class));


    }

    @Override
    public void onDataLoaded() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onEventReceived(String event) {

    }

    @Override
    public void onDestroy() {
        LannovelNetwork.getNetworkManager().cancelWithTag(TAG);
    }


}
