/*
 * Draws the possession picker's cells as plain TextViews built in code; the flags array is read by
 * reference on every getView, so a caller that changes a flag and calls notifyDataSetChanged sees
 * the cell restyled.
 */
package com.lannevel.components;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevel.LanneVel;

/**
 * The month or year cells of the possession-date picker; a selected cell shows bold on a
 * coloured background. The flags are the caller's array, so the cells follow its selection.
 */
public class PossessionGridViewAdapter extends BaseAdapter {

    private static final int SELECTED_BACKGROUND = Color.rgb(0x1e, 0x88, 0xe5);
    private final String[] labels;
    private final boolean[] selected;

    public PossessionGridViewAdapter(String[] labels, boolean[] selected) {
        this.labels = labels;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses only a recycled TextView; new cells use the application context from LanneVel.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(LanneVel.getContext());
        // 8 dp in pixels: at density 2 that is 16 px on every side.
        int padding = (int) (8 * LanneVel.getContext().getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(labels[position]);
        // A flags array shorter than the labels leaves the extra cells unselected instead of
        // throwing.
        boolean isSelected = position < selected.length && selected[position];
        cell.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        cell.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
        // Every style is set on both branches, since a recycled cell may still carry the other
        // state.
        cell.setBackgroundColor(isSelected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        return cell;
    }
}
