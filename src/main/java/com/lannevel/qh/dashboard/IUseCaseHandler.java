/*
 * Callback contract for one use case of the user-listing adapter: it binds a QHListingDetails row
 * into that adapter's view holder and receives clicks, activity results, named events, data loads,
 * resume and destroy.
 */
package com.lannevel.qh.dashboard;

import android.content.Intent;
import android.view.View;

import com.lannevel.qh.dashboard.managelisting.QHUserListingAdapter;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;

public interface IUseCaseHandler {
  public void onBindViewHolder(
      QHUserListingAdapter.MyListingViewHolder viewHolder, QHListingDetails listingDetails);

  public void onClick(View view);

  public void onActivityResult(int requestCode, int resultCode, Intent data);

  public void onDestroy();

  void onEventReceived(String eventName);

  void onDataLoaded();

  void onResume();
}
