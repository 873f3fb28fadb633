/*
 * Manages the view of a user's listings. It takes reload requests through clearAndFetchAgain, the
 * host's menu and activity-result calls, and fetch outcomes through methods that match
 * FetcherCallBack.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lannovel.android.network.NetworkException;

public interface IUserListingViewManger {

    public void init();
    public void clearAndFetchAgain();
    public void refreshAdsView();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
    public void onPrepareOptionsMenu(Menu menu);
    public boolean onOptionsItemSelected(MenuItem item);
    public void onFetchComplete();
    public void onFetchError(NetworkException r);
}
