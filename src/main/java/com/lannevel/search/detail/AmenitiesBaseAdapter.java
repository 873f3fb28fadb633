/*
 * Supplies count, item and id from one shared list and leaves getView to subclasses. A null list
 * shows as an empty grid.
 */
package com.lannevel.search.detail;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A grid adapter over a list of names; subclasses draw each name.
 */
public abstract class AmenitiesBaseAdapter extends BaseAdapter {

    protected List<String> list;

    public AmenitiesBaseAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }
}
