/*
 * Adapter for an AutoCompleteTextView whose suggestions arrive already matched: it shows the
 * caller's list unchanged, draws each item's name in the given row layout, and hands that name to
 * the text view when an item is picked.
 */
package com.lannevel.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.lannevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the suggestions the server returned for the typed text: every item is shown, by
 * name, in the given layout's textViewItem (a row the screen's click handler reads back); the text
 * view takes the chosen item's name.
 */
public class AutoCompleteTextViewAdapter extends ArrayAdapter<SearchItem> {

    private final int resource;
    private final List<SearchItem> items;

    public AutoCompleteTextViewAdapter(Context context, int resource, ArrayList<SearchItem> items) {
        super(context, resource, items);
        this.resource = resource;
        // The same list object is given to ArrayAdapter, so the filter reports exactly the items
        // that getView draws.
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the given layout must hold a TextView with id
        // textViewItem.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) view.findViewById(R.id.textViewItem)).setText(getItem(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        // the server already matched the text: keep every suggestion
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Runs off the main thread and returns the whole list whatever the typed
                // constraint, so no suggestion is ever dropped by typing.
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                return ((SearchItem) result).getName();
            }
        };
    }
}
