/*
 * A two-button toggle row whose label and button images are supplied through setContent, which
 * binds the child views and applies the current selection. A selection change, by tap or by
 * setSelectedButton, swaps the button backgrounds. It then notifies the registered
 * CfBinarySelectorListener with 0 for the left button or 1 for the right.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;

public class CfBinarySelector extends LinearLayout{
	private CfBinarySelectorListener mCfBinarySelectorListener = null;
	
	TextView textView = null;
	ImageButton imageButton1 = null; 
	ImageButton imageButton2 = null;
	
	/**
	 * Index 0 holds the left button's image resource and index 1 the right's, in both the selected
	 * and unselected sets.
	 */
	int[] imagesSelected = new int[]{0,0};
	int[] imagesUnSelected = new int[]{0,0};
	int mSelected = 0;
	String mText = null;
	
	public CfBinarySelector(Context context, AttributeSet attrs) {
		super(context,attrs);
		Logger.d("CfComponents","CfBinarySelector without param");
	}
	
	private OnClickListener mOnClickListener = new OnClickListener(){
		@Override
		public void onClick(View view) {
			if(view == imageButton1){
				mSelected = 0;
				imageButton1.setBackgroundResource(imagesSelected[0]);
				imageButton2.setBackgroundResource(imagesUnSelected[1]);
				if(mCfBinarySelectorListener != null){
					mCfBinarySelectorListener.OnCfBinarySelectorListener(mSelected);
				}
			}
			else if(view == imageButton2){
				mSelected = 1;
				imageButton1.setBackgroundResource(imagesUnSelected[0]);
				imageButton2.setBackgroundResource(imagesSelected[1]);
				if(mCfBinarySelectorListener != null){
					mCfBinarySelectorListener.OnCfBinarySelectorListener(mSelected);
				}
			}
		}
	};
	
	private void populateButtons(){
		textView = (TextView)(getChildAt(0));
		// Expects child 0 to be a TextView and child 1 a group of two groups, each holding an
		// ImageButton as its first child. Any other layout makes these casts fail.
		imageButton1 = (ImageButton)((ViewGroup)((ViewGroup)getChildAt(1)).getChildAt(0)).getChildAt(0);
		imageButton2 = (ImageButton)((ViewGroup)((ViewGroup)getChildAt(1)).getChildAt(1)).getChildAt(0);
	
		textView.setText(mText);
		textView.setTypeface(CfUtility.getTypefaceNormal());
		// Applying the stored selection here also fires the listener if one is already set.
		setSelectedButton(mSelected);
		
		imageButton1.setOnClickListener(mOnClickListener);
		imageButton2.setOnClickListener(mOnClickListener);
		
	}
	/** Set the text for component
	 * */
	public void setContent(String text,int[] selectedImagesId, int[] unselectedImagesId){
		mText = text;
		// Both arrays must have at least two entries, and only the first two are copied.
		imagesSelected[0] = selectedImagesId[0];
		imagesSelected[1] = selectedImagesId[1];
		imagesUnSelected[0] = unselectedImagesId[0];
		imagesUnSelected[1] = unselectedImagesId[1];
		
		populateButtons();
		invalidate();
	}
	
	/** Set which button to be selected as given by the defined Arrays
	 * selectedImages
	 * unselectedImages
	 * images passed should be in order from left to right of Screen
	 * for left selection as 0 and for right as 1
	 * 
	 * It will invoke OnCfBinarySelectorListener if It has been setup.
	 * @param 0 or 1 
	 * */
	public void setSelectedButton(int selected){
		// Needs setContent to have run first, since the buttons stay null until populateButtons
		// binds them. A value other than 0 or 1 is stored but changes no image and fires no
		// listener.
		mSelected = selected;
		
		if(mSelected == 0){
			imageButton1.setBackgroundResource(imagesSelected[0]);
			imageButton2.setBackgroundResource(imagesUnSelected[1]);
			if(mCfBinarySelectorListener != null){
				mCfBinarySelectorListener.OnCfBinarySelectorListener(mSelected);
			}
		}
		else if(1 == mSelected){
			imageButton1.setBackgroundResource(imagesUnSelected[0]);
			imageButton2.setBackgroundResource(imagesSelected[1]);
			if(mCfBinarySelectorListener != null){
				mCfBinarySelectorListener.OnCfBinarySelectorListener(mSelected);
			}
		}
	}
	
	public CfBinarySelector(Context context) {
		super(context);
		Logger.d("CfComponents","CfBinarySelector with param");
	}

	// This occurs after all views are inflated.
	@Override
	public void onFinishInflate(){
		super.onFinishInflate();
	}
	
	/** Set the implementation of OnCfBinarySelectorListener while usage of the component
	 * */
	public void setOnCfBinarySelectorListener(CfBinarySelectorListener cfBinarySelectorListener){
		// If this is registered after setContent, the initial selection was applied without
		// notifying this listener.
		mCfBinarySelectorListener = cfBinarySelectorListener;
	}
}
