/*
 * Serves as the base adapter for grid screens. It holds the grid items and a parallel array of
 * selection flags, and answers count and item from the list and id from the position. View
 * creation is left to subclasses, which share the inflater built from the application context.
 */
package com.lannevel.components;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lannevel.LanneVel;

import java.util.ArrayList;

public abstract class GridViewAdapter extends BaseAdapter {
    protected LayoutInflater layoutInflater;
    protected ArrayList<CfGridViewItem> adapterArraylist;
    protected boolean[] isIteamSelected;

    public GridViewAdapter(ArrayList<CfGridViewItem> adapterArraylist, boolean[] isIteamSelected){
        this.adapterArraylist = adapterArraylist;
        layoutInflater = LayoutInflater.from(LanneVel.getContext());
        this.isIteamSelected = isIteamSelected;
    }

    @Override
    public int getCount() {
        return adapterArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }


}
