/*
 * A LinearLayout with just the two standard constructors, including the one used for XML
 * inflation, and no behaviour of its own.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CfAmenitiesItemView extends LinearLayout {

    public CfAmenitiesItemView(Context context) {
        super(context);
    }

    public CfAmenitiesItemView(Context context, AttributeSet set){
        super(context, set);
    }

}
