/*
 * Plain LinearLayout subclass with only the two standard constructors, for code or XML inflation.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CfInfoView extends LinearLayout
{

    public CfInfoView(Context context) {
        super(context);
    }
    public CfInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
