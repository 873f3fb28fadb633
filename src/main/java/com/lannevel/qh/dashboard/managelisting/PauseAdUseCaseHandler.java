/*
 * Switches a listing's ad between paused and active when its view is clicked. onClick reads the
 * QHListingDetails from the view's tag, chooses ACTIVATE_AD or PAUSE_AD_128 from the current
 * status, and sends that through LannovelAPIManager.actionOnAd under this class's TAG. A "success"
 * reply shows a long toast and asks the shared view manager to clear and fetch the list again.
 * onDestroy cancels requests still pending under the same TAG, and the constructor needs a
 * QHDashboardActivity.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannevel.R;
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

public class PauseAdUseCaseHandler implements IUseCaseHandler {


    private IUserListingViewManger userListingViewManger;
    private QHDashboardActivity mActivity;
    private Fragment fragment;
    /**
     * Simple class name shared by the request tag and the cancel in onDestroy.
     */
    private static String TAG = PauseAdUseCaseHandler.class.getSimpleName();


    public PauseAdUseCaseHandler(Activity activity, IUserListingViewManger userListingViewManger) {
        mActivity = (QHDashboardActivity) activity;
        this.userListingViewManger = userListingViewManger;
    }

    @Override
    public void onBindViewHolder(QHUserListingAdapter.MyListingViewHolder holder, QHListingDetails items) {

    }

    @Override
    public void onClick(View clickedView) {

        // The loader stays visible until one of the callbacks hides it.
        mActivity.showLoader();
        // The clicked view must carry its listing as a QHListingDetails tag.
        final QHListingDetails item = (QHListingDetails) clickedView.getTag();
        // A paused ad gets activated, any other ad gets paused
        String adType;
        // The status is compared, ignoring case, with the txt_pause and txt_paused string
        // resources, so the server's status text must match those resource values; a status equal
        // to either one gives ACTIVATE_AD.
        if (item.getStatus().equalsIgnoreCase(mActivity.getString(R.string.txt_pause))
                || item.getStatus().equalsIgnoreCase(mActivity.getString(R.string.txt_paused))) {
            adType = "ACTIVATE_AD";
        } else {
            // Every other status, including unknown ones, is sent as a pause request.
            adType = "PAUSE_AD_128";
        }
        adType.equalsIgnoreCase("ACTIVATE_AD");

        LannovelAPIManager.actionOnAd(String.valueOf(item.getAdId()), adType, TAG).execute(new Callback<JsonObject>() {
            @Override
            public void onError(NetworkException error) {
                // On a network failure only a generic toast appears; the list is not refetched, so
                // the ad keeps its shown status.
                Toast.makeText(mActivity, "Error Occurred", Toast.LENGTH_SHORT).show();
                mActivity.hideLoader();
            }

            @Override
            public void onSuccess(Response<JsonObject> response) {
                mActivity.hideLoader();
                // A null response or a message other than "success" returns here after the loader
                // is hidden, with no toast and no reload.
                if (response == null || !response.getBody().get("message").getAsString().equalsIgnoreCase("success")) {
                    return;
                }
                Toast.makeText(mActivity, "Ad updated successfully. Reload page to update Ad status.", Toast.LENGTH_LONG).show();
                // Refetching from scratch is what brings in the ad's new status.
                userListingViewManger.clearAndFetchAgain();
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
        // Cancels any pause or activate request still pending under this class's TAG.
        LannovelNetwork.getNetworkManager().cancelWithTag(TAG);
    }


}
