/*
 * Plain LinearLayout subclass with just the two standard constructors, so it can be built in code
 * or inflated from XML.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CfNearbyDescriptionItem extends LinearLayout
{

    public CfNearbyDescriptionItem(Context context) {
        super(context);
    }

    public CfNearbyDescriptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
