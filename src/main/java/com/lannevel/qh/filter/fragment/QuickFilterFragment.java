/*
 * Shows the active quick-filter values as removable tags in a TagScrollingWidget. The host's
 * quick-filter helper builds the tags from the session's filter JSON. Cancelling a tag resets that
 * attribute's data in the JSON and then posts a QuickFilterEvent with the tag key, which the left
 * and right panes use to refresh. Reset, load and change messages rebuild the tags.
 */
package com.lannevel.qh.filter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.qh.filter.IFilterActivity;
import com.lannevel.qh.filter.event.EventNames;
import com.lannevel.qh.filter.event.MessageEvent;
import com.lannevel.qh.filter.event.QuickFilterEvent;
import com.lannevel.qh.postadv2.additionaldetail.widgets.TagScrollingWidget;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment to show quick filter values
 */

public class QuickFilterFragment extends Fragment {

    private TagScrollingWidget mQuickFilterWidget;
    private IFilterActivity mActivity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (IFilterActivity) getActivity();
        // mActivity must be set first, because refreshView reaches both helpers through it.
        refreshView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_filter, null);
        mQuickFilterWidget = view.findViewById(R.id.quick_filter_widget);
        return view;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventName()) {
            case EventNames.RESET_FILTER_EVENT:
            case EventNames.FILTERS_LOADED:
            case EventNames.FILTER_CHANGE_EVENT:
                refreshView();
                break;
        }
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
     * Each call replaces the widget data and sets a new cancel listener, which reads the session
     * and helper at the time of the cancel.
     */
    public void refreshView() {
        List<TagScrollingWidget.TagData> tagDataListForQuickFilters = mActivity.getQuickFilterHelper().getTagDataListForQuickFilters(mActivity.getFilterSession().getFilterJSON());
        mQuickFilterWidget.setData(tagDataListForQuickFilters);
        mQuickFilterWidget.setTagChangeListener(new TagScrollingWidget.TagChangeListener() {
            @Override
            public void onTagCancel(TagScrollingWidget.TagData tagData) {
                // The JSON is changed before the post, and default subscribers run during post on
                // the same thread. So the left pane, and the right pane when the key matches its
                // identifier, re-read values that are already reset.
                mActivity.getQuickFilterHelper().resetAttributesData(tagData, mActivity.getFilterSession().getFilterJSON());
                EventBus.getDefault().post(new QuickFilterEvent(tagData.key));
            }
        });

    }
}
