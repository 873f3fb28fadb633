/*
 * Drives the listing screen: it binds the views, shows cached rows or starts a fetch, and reacts
 * to fetcher callbacks by switching between the progress, empty and list views. The session,
 * adapter, fetcher and handler factory come in through setters and are used by init, the refresh
 * paths and the callbacks, so all four must be set before init runs. Swipe-to-refresh and a
 * returned filter both clear the session and fetch from the start. A scroll listener asks for more
 * rows near the end of the list, and loaded data is passed on to the factory's use-case handlers.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.IUseCaseHandler;
import com.lannevel.qh.dashboard.IUseCaseHandlerFactory;
import com.lannevel.qh.filter.QHDashboardFilterActivity;
import com.google.gson.Gson;
import com.lannovel.android.network.NetworkException;

/**
 * This is the manager for whole ListingManager UI
 */
public class UserListingViewManager implements IUserListingViewManger, View.OnClickListener {

    protected IDataSession dataSession;
    protected QHUserListingAdapter adapter;
    protected IUserListingFetcher userListingFetcher;
    protected Context mContext;
    protected Activity mActivity;
    protected LinearLayout mBtnRefine;
    protected RelativeLayout mProgressBar;
    protected LinearLayout mNoAdsView;
    protected LinearLayout mUserListContainer;
    protected TextView mTvListCount;
    protected RecyclerView mRecyclerView;
    protected IUseCaseHandlerFactory useCaseHandlerFactory;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * A single Toast is kept so that later messages replace the text of the one already shown
     * instead of queuing new toasts.
     */
    Toast toast = null;



    public UserListingViewManager(Context mContext, View parentView) {
        this.mContext = mContext;
        // The cast means the Context passed in must be an Activity; it is needed for
        // startActivityForResult.
        this.mActivity = (Activity) mContext;

        mBtnRefine = (LinearLayout) parentView.findViewById(R.id.btnRefineContainer);
        mBtnRefine.setOnClickListener(this);
        mProgressBar = (RelativeLayout) parentView.findViewById(R.id.progress);
        mNoAdsView = (LinearLayout) parentView.findViewById(R.id.noListingContainer);
        mUserListContainer = (LinearLayout) parentView.findViewById(R.id.userListingContainer);
        mTvListCount = (TextView) parentView.findViewById(R.id.tvListCount);
        mSwipeContainer = (SwipeRefreshLayout) parentView.findViewById(R.id.swipeContainer);
        mSwipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.col_ffa500, R.color.colorPrimary, R.color.col_ffa500);

        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.adList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The RecyclerView's own size does not depend on its contents, so item changes skip a full
        // relayout of the list view.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recycler_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-down gesture discards every loaded page and reloads from the first.
                clearAndFetchAgain();
            }
        });
    }


    /**
     * will notify UseCaseHandlers with new data
     */
    private void notifyUseCaseHandlers() {


        // Handlers are told only when CfUtility.isValidList accepts the session's rows.
        if (CfUtility.isValidList(dataSession.getResponse())) {

            for (IUseCaseHandler useCaseHandler : useCaseHandlerFactory.getAllUseCaseHandler()) {
                useCaseHandler.onDataLoaded();
            }

        }
    }

    private void openFilterScreen() {
        Intent intent = new Intent(mActivity, QHDashboardFilterActivity.class);

        // The stored filter is sent back as a JSON string, so the filter screen can open with the
        // current selection already set.
        if (dataSession.getFilterJson() != null) {

            Bundle bundle = new Bundle();
            bundle.putString("filter_string", (new Gson()).toJson(dataSession.getFilterJson()));
            intent.putExtra("filter_bundle", bundle);
        }

        // Request code 10001 is matched in onActivityResult to read back the chosen filter.
        mActivity.startActivityForResult(intent, 10001);
    }

    @Override
    public void clearAndFetchAgain() {

        // The list is hidden and the spinner shown before the session is cleared, so old rows are
        // not visible while the reload runs.
        mSwipeContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mNoAdsView.setVisibility(View.GONE);
        dataSession.clearResponse();
        // Rebinding the adapter with the cleared session empties the list and, since hasNext is
        // true again, keeps the pagination footer.
        refreshAdsView();
        userListingFetcher.fetchListing(false);
    }

    @Override
    public void init() {

        // When the session already holds rows, they are shown without a network call; otherwise a
        // fetch starts behind the progress view.
        if (CfUtility.isValidList(dataSession.getResponse())) {

            mProgressBar.setVisibility(View.GONE);
            mSwipeContainer.setVisibility(View.VISIBLE);
            mTvListCount.setText(mContext.getResources().
                    getString(R.string.txt_listing_count, dataSession.getResponse().size()));
            // The footer spinner stays only while another page is available.
            adapter.removePaginationProgress(!dataSession.hasNext());
            adapter.setData(dataSession.getResponse());

        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mSwipeContainer.setVisibility(View.GONE);
            userListingFetcher.fetchListing(false);
        }


        //Set Scroll Listener to fetch more listings near the end of the list
        mRecyclerView.addOnScrollListener(new ListOnScrollListener());
        // The adapter is attached after its data is set, so the first layout already shows any
        // cached rows.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * will hide progress and visible the listing container
     *
     * @param removePagination whether to remove the pagination progress
     * @param errorCode not used
     */
    public void makeListViewVisibleIfAdsPresent(boolean removePagination, int errorCode) {

        // Stops the swipe spinner on both success and error, because both callbacks end here.
        if (mSwipeContainer.isRefreshing())
            mSwipeContainer.setRefreshing(false);

        if (CfUtility.isValidList(dataSession.getResponse())) {
            // Only the error path passes true, removing the footer spinner so the list does not
            // keep waiting for a page that failed.
            if (removePagination) {
                adapter.removePaginationProgress(true);
                adapter.notifyDataSetChanged();
            }
            mProgressBar.setVisibility(View.GONE);
            mSwipeContainer.setVisibility(View.VISIBLE);
            mNoAdsView.setVisibility(View.GONE);
            mTvListCount.setText(mContext.getResources().
                    getString(R.string.txt_listing_count, dataSession.getResponse().size()));

        } else { // no listings
            mProgressBar.setVisibility(View.GONE);
            // With no rows the swipe container keeps whatever visibility it had;
            // clearAndFetchAgain has hidden it by then.
            mNoAdsView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 10001) {
            // A null result, for example after backing out of the filter screen, leaves the filter
            // and loaded rows untouched.
            if (data != null) {
                Bundle filterResultBundle = data.getBundleExtra("filter_bundle");
                dataSession.setFilterJson(filterResultBundle.getString("filter_string"));
                // A new filter changes the result set, so all loaded pages are dropped and
                // fetching starts again.
                clearAndFetchAgain();
            }
        } else if (requestCode == 10003 &&
                resultCode == 10004) {
            // Only the pair 10003 and 10004 reaches adapter.oncheck(); any other request or result
            // code is ignored.
            adapter.oncheck();
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnRefineContainer) {
            openFilterScreen();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onFetchComplete() {

        // Views are updated first, then the adapter is rebound with the new rows, and only then
        // are handlers told that data has loaded.
        makeListViewVisibleIfAdsPresent(false, 200);
        refreshAdsView();
        notifyUseCaseHandlers();
    }

    @Override
    public void onFetchError(NetworkException exception) {
        // The status code is read from the exception's response, so an exception whose getResponse
        // is null would throw here.
        makeListViewVisibleIfAdsPresent(true, exception.getResponse().getStatusCode());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void refreshAdsView() {
        // Called after every fetch and clear so the footer, count label and rows all reflect the
        // session at once.
        adapter.removePaginationProgress(!dataSession.hasNext());
        mTvListCount.setText(mContext.getResources().
                getString(R.string.txt_listing_count, dataSession.getResponse().size()));
        adapter.setData(dataSession.getResponse());
        adapter.notifyDataSetChanged();
    }


    public void setAdapter(QHUserListingAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDataSession(IDataSession dataSession) {
        this.dataSession = dataSession;
    }

    public void setUseCaseHandlerFactory(IUseCaseHandlerFactory useCaseHandlerFactory) {
        this.useCaseHandlerFactory = useCaseHandlerFactory;
    }

    public void setUserListingFetcher(IUserListingFetcher userListingFetcher) {
        this.userListingFetcher = userListingFetcher;
    }
    public void showToast(Context context, String msg) {
        // Reusing the existing toast changes its text and shows it again instead of creating a
        // second one.
        if (toast != null) {

            toast.setText(msg);
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);

        }

        toast.show();
    }

    public class ListOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();


            // The fetch starts when at most three rows remain below the visible ones: with 30
            // items, first visible position 22 and 5 rows on screen, 27 >= 27 triggers it. Each
            // scroll state change near the end calls fetchListing again.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 3) {
                userListingFetcher.fetchListing(false);
            }
        }
    }


}
