/*
 * Builds the rows of an amenity list: each row shows the amenity string as text beside an icon
 * found by looking up that exact string in a map from SearchUtils. Strings with no entry in the
 * map get a default drawable instead.
 */
package com.lannevel.search.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.search.SearchUtils;

import java.util.HashMap;
import java.util.List;

public class AmenitiesPovpAdapter extends AmenitiesBaseAdapter{

    public AmenitiesPovpAdapter(List<String> list) {
        super(list);
    }

    HashMap<String, Integer> amenityHash = SearchUtils.getHashForAmenities();
    LayoutInflater inflater = LayoutInflater.from(LanneVel.getContext());

    @Override
    public View getView(int pos, View v, ViewGroup arg2) {
        if(v == null) {
            // A new row is inflated only when the list passes no recycled view; otherwise the
            // recycled row is filled again with this position's data.
            v = inflater.inflate(R.layout.amenity_item_povp, null);
        }

        String amenity = list.get(pos);
        TextView tv = (TextView) v.findViewById(R.id.amenity_text);
        ImageView iv = (ImageView) v.findViewById(R.id.amenity_image);

        // A null here means the string has no icon mapping. Setting the default image in that case
        // also replaces any icon left over on a recycled row.
        Integer amenityIconId = amenityHash.get(amenity);
        if(amenityIconId!=null) {
            iv.setImageResource(amenityIconId);
        }
        else {
            iv.setImageResource(R.drawable.amenities_default);
        }
        tv.setText(amenity);
        return v;
    }
}
