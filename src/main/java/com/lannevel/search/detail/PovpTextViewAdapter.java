/*
 * Renders each string of the list as a grid cell, reusing recycled cells and inflating the
 * textview layout only when the grid offers none.
 */
package com.lannevel.search.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.R;

import java.util.List;

/**
 * Shows each entry (an approving authority or a bank) as one text cell of a grid.
 */
public class PovpTextViewAdapter extends AmenitiesBaseAdapter {

    public PovpTextViewAdapter(List<String> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the parent but not attached to it, so the grid gets correct layout params
        // for the cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.textview, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
