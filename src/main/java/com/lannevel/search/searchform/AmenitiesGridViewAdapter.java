/*
 * Renders each amenity as a grid card whose icon and colours depend on a per-position selected
 * flag. Items and flags come through the inherited adapterArraylist and isIteamSelected fields,
 * which back the list and boolean array given to the constructor; getView reads both at the same
 * index, so the array must be at least as long as the list. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.lannevel.search.searchform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CfGridViewItem;
import com.lannevel.components.GridViewAdapter;

import java.util.ArrayList;

public class AmenitiesGridViewAdapter extends GridViewAdapter {

    /**
     * Caches the four child views found once at inflation; stored as the row's tag so a recycled
     * row skips the findViewById lookups.
     */
    public static final class ViewHolder {
        ImageView imageView;
        TextView textView;
        LinearLayout cardView, linearLayout;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.amenity_iteam_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.imageView);
            viewHolder.textView = view.findViewById(R.id.textView);
            viewHolder.cardView = view.findViewById(R.id.card_view);
            viewHolder.linearLayout = view.findViewById(R.id.amenitiesCardLL);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.textView.setText(adapterArraylist.get(i).text);

        // Both branches set the icon, the text colour and both backgrounds, so a recycled card
        // never keeps the look of its previous position; selected items use the checked icon and
        // primary colour, others the unchecked icon and grey tones.
        if (isIteamSelected[i]) {
            viewHolder.imageView.setImageResource(adapterArraylist.get(i).checkedImage);
            viewHolder.textView.setTextColor(LanneVel.getContext().getResources().getColor(R.color.colorPrimary));
            viewHolder.cardView.setBackgroundColor(LanneVel.getContext().getResources().getColor(R.color.colorPrimary));
            viewHolder.linearLayout.setBackgroundColor(LanneVel.getContext().getResources().getColor(R.color.cf_white));
        } else {
            viewHolder.imageView.setImageResource(adapterArraylist.get(i).uncheckedImage);
            viewHolder.textView.setTextColor(LanneVel.getContext().getResources().getColor(R.color.cf_666666));
            viewHolder.cardView.setBackgroundColor(LanneVel.getContext().getResources().getColor(R.color.cf_cccccc));
            viewHolder.linearLayout.setBackgroundColor(LanneVel.getContext().getResources().getColor(R.color.f6f6f6));
        }

        return view;
    }

    @Override
    public CfGridViewItem getItem(int i) {
        return adapterArraylist.get(i);
    }

    /**
     * Passes the item list and the selection flags unchanged to the GridViewAdapter constructor.
     */
    public AmenitiesGridViewAdapter(ArrayList<CfGridViewItem> arrayList, boolean[] zArr) {
        super(arrayList, zArr);
    }
}
