/*
 * Opens the VAP screen for a clicked listing by passing the CF listing id from the view's
 * QHListingDetails tag to the dashboard activity's goToVAP. A listing whose id is null or empty is
 * skipped, so the click does nothing. Apart from onClick, only onDestroy does any work: it cancels
 * network requests tagged with this class's simple name. The constructor needs a
 * QHDashboardActivity, since goToVAP is reached through that cast.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lannevel.qh.dashboard.IUseCaseHandler;
import com.lannevel.qh.dashboard.QHDashboardActivity;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;
import com.lannovel.android.api.LannovelNetwork;

public class OpenVAPCaseHandler implements IUseCaseHandler {


    private IUserListingViewManger userListingViewManger;
    private QHDashboardActivity mActivity;
    private static String TAG = OpenVAPCaseHandler.class.getSimpleName();


    public OpenVAPCaseHandler(Activity activity, IUserListingViewManger userListingViewManger) {
        // Any other Activity type throws ClassCastException here.
        mActivity = (QHDashboardActivity) activity;
        this.userListingViewManger = userListingViewManger;
    }

    @Override
    public void onBindViewHolder(QHUserListingAdapter.MyListingViewHolder holder, QHListingDetails items) {

    }

    @Override
    public void onClick(View v) {
        QHListingDetails qhListingDetails = (QHListingDetails) v.getTag();
        // TextUtils.isEmpty treats null and "" alike, so both skip navigation rather than opening
        // a screen with no id.
        if(!TextUtils.isEmpty(qhListingDetails.getCfListingId()))
            mActivity.goToVAP(qhListingDetails.getCfListingId());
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
        // Cancels requests tagged with this class's name.
        LannovelNetwork.getNetworkManager().cancelWithTag(TAG);
    }


}
