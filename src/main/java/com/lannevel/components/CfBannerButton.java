/*
 * A LinearLayout subclass with no behaviour of its own; the two-argument constructor lets layouts
 * inflate it from XML with their attributes.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The clickable banner at the end of a list (post a requirement, view the user guide): the root
 * of layout view_user_guide.
 */
public class CfBannerButton extends LinearLayout {

    public CfBannerButton(Context context) {
        super(context);
    }

    public CfBannerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
