/*
 * A checkbox built from an inflated layout: tapping its image toggles the checked flag and the
 * image's selected state, and setText styles the label.
 */
package com.lannevel.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;

public class CfCheckBox extends LinearLayout {
	TextView tV = null;
	ImageView iV = null;
	boolean mSelected = false;
	
	public void init(Context context){
		// Binds the ImageView inside child 1 and the TextView at child 3. Since init runs only
		// from onFinishInflate, an instance built in code has null views until init is called.
		iV = (ImageView)((ViewGroup)getChildAt(1)).getChildAt(0);
		tV = (TextView)(getChildAt(3));
		iV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.d("CfComponents","Setting Pressed State:"+(!mSelected));
				CfCheckBox.this.setChecked(!mSelected);
			}
		});
	}
	
	public CfCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
   }
	
	public CfCheckBox(Context context) {
		super(context);
   }
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		init(getContext());
	}
	public boolean getChecked(){
		return mSelected;
	}
	public void setChecked(boolean selected){
		iV.setSelected(selected);
		mSelected = selected;
	}
	public void setText(String text){
		tV.setText(text);
    	Resources r = getResources();
        Typeface tf = CfUtility.getTypefaceNormal();
		tV.setTypeface(tf);

		// Converts the pixel dimension back to dp and applies it as sp, truncating the result: 48
		// px at density 2.0 gives 24 sp.
		float scale = r.getDisplayMetrics().density;
   	 	int dimensionPixelSize = r.getDimensionPixelSize(R.dimen.iphone_dimenstion_24);
        tV.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)(dimensionPixelSize/scale));
	}
}
