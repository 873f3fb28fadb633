/*
 * Drives the manage-leads screen: one-time setup, menu and activity-result hooks forwarded from
 * the host, redrawing and reloading the list, and reacting to fetch completion or failure reported
 * by the fetcher.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lannovel.android.network.NetworkException;

public interface IManageLeadsViewManager {

    void init();

    void onPrepareOptionsMenu(Menu menu);
    boolean onOptionsItemSelected(MenuItem item);

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    void refreshAdsView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void clearAndFetchAgain();

    void onFetchError(NetworkException exception);

    void onFetchComplete();
}
