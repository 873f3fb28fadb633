/*
 * Shows the editor view for one attribute of the session's filter JSON, picked by identifier. The
 * view is built by the host's filter view factory, so the host must be a
 * QHDashboardFilterActivity. The first attribute in the JSON array is shown on activity creation,
 * on reset and on filter load. A left-pane click switches to the clicked identifier, and a
 * quick-filter event reloads the view only when it names the attribute being shown.
 */
package com.lannevel.qh.filter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.qh.filter.IFilterActivity;
import com.lannevel.qh.filter.QHDashboardFilterActivity;
import com.lannevel.qh.filter.event.EventNames;
import com.lannevel.qh.filter.event.LeftPaneClickEvent;
import com.lannevel.qh.filter.event.MessageEvent;
import com.lannevel.qh.filter.event.QuickFilterEvent;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Widget to hold attributes!
 */

public class RightPaneFilterFragment extends Fragment {

    private IFilterActivity mActivity;
    private String currentLoadedIdentifier;
    private RelativeLayout mFilterLayout;

    /**
     * Finds the first attribute whose identifier equals currentLoadedIdentifier ignoring case and
     * hands it to the factory together with this fragment. If nothing matches, no view is created.
     * This needs filter JSON that holds an attributes array.
     */
    private void loadFilterView() {
        for (JsonElement jsonElement : mActivity.getFilterSession().getFilterJSON().get("attributes").getAsJsonArray()) {
            if (jsonElement.getAsJsonObject().get("identifier").getAsString().equalsIgnoreCase(currentLoadedIdentifier)) {
                ((QHDashboardFilterActivity) mActivity).getFilterFactory().getFilterViewFactory().createView(mFilterLayout, jsonElement.getAsJsonObject(),
                        this);
                break;
            }
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the click, so the view is rebuilt before
     * post returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleLeftPaneClickEvent(LeftPaneClickEvent leftPaneClickEvent) {
        currentLoadedIdentifier = leftPaneClickEvent.identifier;
        loadFilterView();
    }

    @Subscribe
    public void handleMessageEvent(MessageEvent messageEvent) {
        // FILTER_CHANGE_EVENT leaves the current view as it is. Only reset and load move back to
        // the first attribute and rebuild the view.
        switch (messageEvent.getEventName()) {
            case EventNames.RESET_FILTER_EVENT:
            case EventNames.FILTERS_LOADED:
                setCurrentLoadedIdentifier();
                loadFilterView();
        }
    }

    @Subscribe
    public void handleQuickFilterEvent(QuickFilterEvent quickFilterEvent) {
        // For example, a cancelled tag with key "price" reloads the view while "Price" is shown,
        // and is ignored while another attribute is shown.
        if (quickFilterEvent.identifier.equalsIgnoreCase(currentLoadedIdentifier)) {
            loadFilterView();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (IFilterActivity) getActivity();
        // With no filter JSON yet, nothing is shown until FILTERS_LOADED arrives after onStart.
        if (mActivity.getFilterSession().getFilterJSON() != null) {
            setCurrentLoadedIdentifier();
            loadFilterView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right_pane_filter, null);
        mFilterLayout = (RelativeLayout) view.findViewById(R.id.filter_layout);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Takes the identifier of element 0 of attributes. An empty array makes get(0) throw an
     * IndexOutOfBoundsException.
     */
    private void setCurrentLoadedIdentifier() {
        currentLoadedIdentifier = mActivity.getFilterSession()
                .getFilterJSON().get("attributes").getAsJsonArray().get(0).getAsJsonObject().get("identifier").getAsString();
    }

}
