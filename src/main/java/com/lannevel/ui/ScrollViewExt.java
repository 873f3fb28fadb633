/*
 * Adds nothing to ScrollView; the three constructors let it be created in code or inflated from
 * layout XML, with or without a default style.
 */
package com.lannevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The drawer's menu scroll view.
 */
public class ScrollViewExt extends ScrollView {

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
