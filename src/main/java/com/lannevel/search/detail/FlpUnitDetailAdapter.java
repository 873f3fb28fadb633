/*
 * Supplies rows built from a list of UnitDetails to an adapter view; the row layout and how each
 * item's count and name are shown are fixed by the Type passed at construction, and recycled views
 * are reused with only their texts reset.
 */
package com.lannevel.search.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;

import java.util.List;

public class FlpUnitDetailAdapter extends BaseAdapter {

    public enum Type {HORIZONTAL, VERTICAL, LIST}

    private List<UnitDetails> list;
    private Type type;


    private LayoutInflater inflater;

    public FlpUnitDetailAdapter(List<UnitDetails> list, Type type) {
        super();
        this.list = list;
        // Inflates from the application context fetched through LanneVel, so the adapter needs no
        // Context argument.
        inflater = LayoutInflater.from(LanneVel.getContext());
        this.type = type;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        switch (type){
            case HORIZONTAL:
                if (view == null) {
                    // A null view means no recycled row is available; otherwise the passed view is
                    // rebound.
                    view = inflater.inflate(R.layout.flp_unit_detail_unit_layout, null);
                }

                TextView countTextView = view.findViewById(R.id.count_textview);
                countTextView.setText(list.get(position).count);
                TextView nameTextView = view.findViewById(R.id.name_textview);
                nameTextView.setText(list.get(position).name);
                return view;
            case VERTICAL:
                if (view == null) {
                    view = inflater.inflate(R.layout.flp_additional_detail_unit_layout, null);
                }
                TextView attributeTextView = view.findViewById(R.id.attribute_textview);
                attributeTextView.setText(list.get(position).count);
                TextView valueTextView = view.findViewById(R.id.value_textview);
                // Show each comma-separated value on its own line
                String[] array = list.get(position).name.split(",");
                String value ="";
                for(int i=0;i<array.length;i++){
                   value =value + array[i] + "\n";
                }

                valueTextView.setText(value);
                return view;

            // LIST and any other value land here and return the view passed in, with nothing
            // inflated and no text set.
            default:
                break;
        }

        return view;

    }

    @Override
    public int getViewTypeCount() {
        return  2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than item identity.
        return position;
    }


}
