/*
 * Shows the filter's attribute list in a RecyclerView whose items come from the host activity's
 * filter helper. The host must implement IFilterActivity. onCreateView sets up the list, and
 * onActivityCreated casts the host and fills the list once filter JSON exists. Later refreshes
 * arrive as EventBus events, which are received only between onStart and onStop. Reset, load,
 * change and quick-filter events refill the rows, while a left-pane click only rebinds the rows
 * already there.
 */
package com.lannevel.qh.filter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.R;
import com.lannevel.qh.filter.IFilterActivity;
import com.lannevel.qh.filter.adapter.LeftPaneFilterAdapter;
import com.lannevel.qh.filter.event.EventNames;
import com.lannevel.qh.filter.event.LeftPaneClickEvent;
import com.lannevel.qh.filter.event.MessageEvent;
import com.lannevel.qh.filter.event.QuickFilterEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Widget to hold attributes!
 */
public class LeftPaneFilterFragment extends Fragment {

    private IFilterActivity mActivity;
    private RecyclerView mRecyclerView;
    private LeftPaneFilterAdapter mLeftPaneFilterAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public LeftPaneFilterFragment() {
    }

    /**
     * The first call creates the adapter; later calls put the new items into the same adapter and
     * rebind positions 0 up to the item count. The count is read after setLeftPaneItems, so the
     * range matches the new list size.
     */
    private void refreshPane() {
        List<LeftPaneFilterAdapter.LeftPaneItem> leftPaneFilterItems = mActivity.getFilterHelper().getLeftPaneFilterItems();
        if (mLeftPaneFilterAdapter != null) {
            mLeftPaneFilterAdapter.setLeftPaneItems(leftPaneFilterItems);
            mLeftPaneFilterAdapter.notifyItemRangeChanged(0, mLeftPaneFilterAdapter.getItemCount());
        } else {
            mLeftPaneFilterAdapter = new LeftPaneFilterAdapter(leftPaneFilterItems);
            mRecyclerView.setAdapter(mLeftPaneFilterAdapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (IFilterActivity) getActivity();
        // Without filter JSON, the pane stays empty until a FILTERS_LOADED or change event arrives
        // after onStart.
        if (mActivity.getFilterSession().getFilterJSON() != null) {
            refreshPane();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left_pane_filter, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The anonymous layout manager gives each row a default of full width and content height.
        mLinearLayoutManager = new LinearLayoutManager(view.getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        return view;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // RESET_FILTER_EVENT has no break. It selects row 0 and then falls through to the same
        // refresh as the load and change events. Any other name is ignored.
        switch (messageEvent.getEventName()) {
            case EventNames.RESET_FILTER_EVENT:
                mLeftPaneFilterAdapter.setSelectedItem(0);
            case EventNames.FILTERS_LOADED:
            case EventNames.FILTER_CHANGE_EVENT:
                refreshPane();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while this fragment is stopped never
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void handleLeftPaneClickEvent(LeftPaneClickEvent leftPaneClickEvent) {
        // Rebinds every current row without asking the filter helper for new items.
        mLeftPaneFilterAdapter.notifyItemRangeChanged(0, mLeftPaneFilterAdapter.getItemCount());
    }

    @Subscribe
    public void handleQuickFilterChangeEvent(QuickFilterEvent quickFilterEvent) {
        refreshPane();
    }

}
