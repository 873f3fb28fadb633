/*
 * A LinearLayout that adds nothing beyond the code and XML inflation constructors.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CfDescriptionView extends LinearLayout {
	public CfDescriptionView(Context context) {
		super(context);
	}

	public CfDescriptionView(Context context,AttributeSet attbules) {
		super(context,attbules);
	}
	
}
