/*
 * Callback contract for one use case of the leads list: it binds a QHListingDetails row into the
 * leads adapter's view holder and receives clicks, activity results, named events, data-load
 * notices, resume and destroy from its host.
 */
package com.lannevel.qh.dashboard;

import android.content.Intent;
import android.view.View;

import com.lannevel.qh.dashboard.manageleads.QHManageLeadsAdapter;
import com.lannevel.qh.dashboard.model.dao.qhdashboard.QHListingDetails;

public interface IManageLeadsUseCaseHandler {
  public void onBindViewHolder(
          QHManageLeadsAdapter.ManangeLeadsViewHolder viewHolder, QHListingDetails listingDetails);

  public void onClick(View view);

  public void onActivityResult(int requestCode, int resultCode, Intent data);

  public void onDestroy();

  void onEventReceived(String eventName);

  void onDataLoaded();

  void onResume();
}
