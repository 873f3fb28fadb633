/*
 * Drives the manage-leads screen by switching the progress, empty-state and list views and pushing
 * the session's lead list into the adapter. The data session, fetcher, adapter and handler factory
 * are injected through setters after construction and must be set before init or any refresh. init
 * either shows data the session already holds or shows progress and starts a fetch. Completion is
 * handled in onFetchComplete and onFetchError. Pull-to-refresh and a returned filter both reload
 * through clearAndFetchAgain.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.qh.dashboard.IDataSession;
import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandler;
import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandlerFactory;
import com.lannovel.android.network.NetworkException;

public class ManageLeadsViewManager implements IManageLeadsViewManager, View.OnClickListener {


    protected IDataSession dataSession;
    protected IManageLeadsFetcher manageLeadsFetcher;
    protected Context mContext;
    protected Activity mActivity;

    protected RelativeLayout mProgressBar;
    protected LinearLayout mNoAdsView;
    protected LinearLayout mManageLeadsContainer;
    protected RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeContainer;
    protected QHManageLeadsAdapter adapter;

    protected IManageLeadsUseCaseHandlerFactory useCaseHandlerFactory;
    /**
     * showToast reuses this single Toast, so a new message replaces the visible text instead of
     * queueing another toast.
     */
    Toast toast = null;


    /**
     * The context must be an Activity because it is cast for mActivity. The root view must contain
     * the progress, empty-state, container, swipe and list views, which are all looked up once
     * here.
     */
    public ManageLeadsViewManager(final Context context, View rootView) {
        mContext = context;
        mActivity = (Activity) context;
        mProgressBar = (RelativeLayout) rootView.findViewById(R.id.progress);
        mNoAdsView = (LinearLayout) rootView.findViewById(R.id.noListingContainer);
        mManageLeadsContainer = (LinearLayout) rootView.findViewById(R.id.userListingContainer);
        mSwipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        mSwipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.col_ffa500,
                R.color.colorPrimary,
                R.color.col_ffa500);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.adList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A fixed size lets RecyclerView skip re-measuring itself when only the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.recycler_divider);
        itemDecor.setDrawable(dividerDrawable);
        mRecyclerView.addItemDecoration(itemDecor);

        // Setup refresh listener which triggers new data loading
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearAndFetchAgain();
            }
        });
    }

    /**
     * Handlers are told only when the session holds a valid list, so an empty result triggers no
     * onDataLoaded calls.
     */
    private void notifyUseCaseHandlers() {
        if (CfUtility.isValidList(dataSession.getResponse())) {
            for (IManageLeadsUseCaseHandler manageAdsUseCaseHandler : useCaseHandlerFactory.getAllUseCaseHandler()) {
                manageAdsUseCaseHandler.onDataLoaded();
            }
        }
    }

    @Override
    public void clearAndFetchAgain() {
        mSwipeContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mNoAdsView.setVisibility(View.GONE);

        dataSession.clearResponse();
        refreshAdsView();
        manageLeadsFetcher.fetchListing(false);
    }


    /**
     * delayLoading is true only on the error path, where the pagination progress row is removed
     * and the adapter redrawn. With no valid list, the empty view is shown and the swipe container
     * keeps its current visibility. For example, after clearAndFetchAgain has hidden it, an error
     * with no data leaves it hidden.
     */
    public void makeListViewVisibleIfAdsPresent(boolean delayLoading, int statusCode) {
        // Ends the pull-to-refresh spinner on both success and error.
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        }
        boolean validList = CfUtility.isValidList(dataSession.getResponse());
        if (validList) {
            if (delayLoading) {
                adapter.removePaginationProgress(true);
                adapter.notifyDataSetChanged();
            }
            mProgressBar.setVisibility(View.GONE);
            mSwipeContainer.setVisibility(View.VISIBLE);
            mNoAdsView.setVisibility(View.GONE);

        } else {
            mProgressBar.setVisibility(View.GONE);
            mNoAdsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any scroll or scroll-state change hides the progress bar, so it does not stay over rows that
     * are already showing.
     */
    public class ListOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFetchComplete() {
        makeListViewVisibleIfAdsPresent(false, 200);
        refreshAdsView();
        notifyUseCaseHandlers();
    }

    @Override
    public void onFetchError(NetworkException networkException) {
        // Same visibility logic as success, so any valid list already in the session stays
        // displayed.
        makeListViewVisibleIfAdsPresent(true, networkException.getResponse().getStatusCode());
    }

    public void showToast(Context context, String toastMessage) {
        if (toast != null) {
            toast.setText(toastMessage);
        } else {
            toast =
                    Toast.makeText(context, toastMessage, Toast.LENGTH_LONG);
        }
        toast.show();
    }


    @Override
    public void init() {
        // Only dataSession is null-checked here; adapter, and manageLeadsFetcher on the else
        // branch, must already be set. A session that already holds data is shown without
        // fetching.
        if (dataSession != null && CfUtility.isValidList(dataSession.getResponse())) {
            //show recycler view hide progress
            mProgressBar.setVisibility(View.GONE);
            mSwipeContainer.setVisibility(View.VISIBLE);
            adapter.removePaginationProgress(!dataSession.hasNext());
            adapter.setData(dataSession.getResponse());
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mSwipeContainer.setVisibility(View.GONE);
            manageLeadsFetcher.fetchListing(false);
        }
        // Each call adds another scroll listener. The adapter is attached only after its data was
        // set above.
        mRecyclerView.addOnScrollListener(new ListOnScrollListener());
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void refreshAdsView() {
        // The pagination progress row is dropped when the session reports no further page. setData
        // alone does not redraw, hence the explicit notifyDataSetChanged.
        adapter.removePaginationProgress(!dataSession.hasNext());
        adapter.setData(dataSession.getResponse());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * These setters inject collaborators after construction. The methods above dereference them
     * without null checks, apart from init's check on dataSession.
     */
    public void setAdapter(QHManageLeadsAdapter adapter) {
        this.adapter = adapter;
    }

    public void setManageLeadsFetcher(IManageLeadsFetcher manageLeadsFetcher) {
        this.manageLeadsFetcher = manageLeadsFetcher;
    }

    public void setDataSession(IDataSession IDataSession) {
        this.dataSession = IDataSession;
    }

    public void setUseCaseHandlerFactory(IManageLeadsUseCaseHandlerFactory useCaseHandlerFactory) {
        this.useCaseHandlerFactory = useCaseHandlerFactory;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 10001 that carry data are handled. The filter JSON from
        // the returned bundle is stored on the session, and clearAndFetchAgain reloads the list
        // under that filter.
        if (requestCode == 10001 && data != null) {
            BaseBundle baseBundle = data.getBundleExtra("filter_bundle");
            String filterJson = baseBundle.getString("filter_string");
            dataSession.setFilterJson(filterJson);
            clearAndFetchAgain();
        }
    }
}
