/*
 * Opens ListYourPropertyActivity to edit the clicked listing, then reloads the listing when that
 * screen returns. onClick starts it for a result with request code 10002. The host must forward
 * its onActivityResult to this handler, or the reload never runs.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.qh.dashboard.IUseCaseHandler;
import com.lannevel.qh.dashboard.QHDashboardActivity;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;

public class EditAdUseCaseHandler implements IUseCaseHandler {

    private QHDashboardActivity mActivity;
    private IUserListingViewManger userListingViewManger;
    private Fragment fragment;


    public EditAdUseCaseHandler(Activity activity, IUserListingViewManger userListingViewManger) {
        mActivity = (QHDashboardActivity) activity;
        this.userListingViewManger = userListingViewManger;
    }


    @Override
    public void onBindViewHolder(QHUserListingAdapter.MyListingViewHolder holder, QHListingDetails items) {

    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry its listing as a QHListingDetails tag.
        QHListingDetails qhListingDetail = (QHListingDetails) v.getTag();

        Intent editAdIntent = new Intent(mActivity, ListYourPropertyActivity.class);
        // The edit screen receives the listing's CF id under the "property_id_key" extra.
        editAdIntent.putExtra("property_id_key", qhListingDetail.getCfListingId());
        // request code for editing a property
        mActivity.startActivityForResult(editAdIntent, 10002);
    }

    @Override
    public void onDataLoaded() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the request code is checked, so any result for 10002, cancelled or not, clears and
        // refetches the list.
        if (requestCode == 10002) {
            userListingViewManger.clearAndFetchAgain();
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onEventReceived(String event) {

    }

    @Override
    public void onDestroy() {

    }


}
