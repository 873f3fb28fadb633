/*
 * A four-button selector row. onFinishInflate binds each button's image and text and wires a click
 * listener that reports the tapped button's position to the registered CfDetailSelectorListener.
 * setSelectedItem redraws all four icons, showing the chosen one's selected image, and
 * setShortlisted shows or hides a second child view.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;

public class CfDetailScreenSelector extends RelativeLayout {
	/**
	 * Button indexes in the order the buttons sit inside the first child; the listener receives
	 * these values.
	 */
	public static final int ButtonInfo = 0;
	public static final int ButtonLocation = 1;
	public static final int ButtonNearby = 2;
	public static final int ButtonPlans = 3;
	
	private CfDetailSelectorListener mCfDetailSelectorListener = null;
	private Context mContext = null;
	
	private LinearLayout[] button = new LinearLayout[]{null,null,null,null};
	private TextView[] text = new TextView[]{null,null,null,null}; 
	private ImageView[] image = new ImageView[]{null,null,null,null};;
	/**
	 * Drawable ids per button index; each array needs an entry for every bound button.
	 */
	private int[] selectedImageIds = new int[]{R.drawable.i_icon_hover, R.drawable.map_icon_normal, R.drawable.near_by_icon_hover, R.drawable.plan_icon_hover};
	private int[] unSelectedImageIds = new int[]{R.drawable.i_icon_normal, R.drawable.map_icon_normal, R.drawable.nearby_icon_normal, R.drawable.plans_icon_normal};

	
	public CfDetailScreenSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
    }
	
	public CfDetailScreenSelector(Context context) {
		super(context);
		this.mContext = context;
	}
	
	private void setSelected(int index){
		button[index].setBackgroundDrawable(null);
		text[index].setTextColor(mContext.getResources().getColor(R.color.cf_detail_unselected_button_color));
		image[index].setImageDrawable(mContext.getResources().getDrawable(selectedImageIds[index]));
	}
	
	private void setUnselected(int index){
		button[index].setBackgroundDrawable(null);
		text[index].setTextColor(mContext.getResources().getColor(R.color.cf_detail_unselected_button_color));
		image[index].setImageDrawable(mContext.getResources().getDrawable(unSelectedImageIds[index]));
	}
	
	public void disableButton(int index){
		// ImageView.setAlpha(int) takes 0 to 255, so 50 leaves the icon about one fifth opaque.
		// The button stops taking clicks and the label turns light grey.
		image[index].setAlpha(50);
		button[index].setEnabled(false);
		text[index].setTextColor(0xffdddddd);
	}
	
	// This occurs after all views are inflated.
	@Override
	public void onFinishInflate(){
		Logger.d("CfComponents","CfDetailScreenSelector onFinishInflate called 01");
		super.onFinishInflate();
		// Each child of the first child must be a LinearLayout with an ImageView at position 0 and
		// a TextView at position 1. More than four buttons overflows the fixed arrays.
		for(int i = 0; i < ((ViewGroup)getChildAt(0)).getChildCount(); i++){
			button[i] = (LinearLayout)(((ViewGroup)getChildAt(0)).getChildAt(i));
			text[i] = (TextView)(((ViewGroup)((ViewGroup)getChildAt(0)).getChildAt(i)).getChildAt(1));
			text[i].setTypeface(CfUtility.getTypefaceNormal());
			image[i] = (ImageView)(((ViewGroup)((ViewGroup)getChildAt(0)).getChildAt(i)).getChildAt(0));
			
			button[i].setClickable(true);
			OnClickListener listner = new OnClickListener(){
				@Override
				public void onClick(View clickedView) {
						// The index comes from the clicked view's position in its parent, so it
						// equals the loop index i for that button.
						int index = ((ViewGroup)clickedView.getParent()).indexOfChild(clickedView);
						if(mCfDetailSelectorListener != null){
							mCfDetailSelectorListener.OnCfDetailSelectorListener(index);
						}
				}
			};
			button[i].setOnClickListener(listner);
		}
		Logger.d("CfComponents","CfDetailScreenSelector onFinishInflate called 02");
	}
	
	/** Set the implementation of CfDetailSelectorListener while usage of the component
	 * */
	public void setListener(CfDetailSelectorListener cfDetailSelectorListener){
		mCfDetailSelectorListener = cfDetailSelectorListener;
	}
	
	public void setSelectedItem(int selected){
		Logger.d("CfComponents","CfDetailScreenSelector setSelected:" + selected);
		// Always walks four indexes, so all four buttons must be bound. It only changes the images
		// and does not notify the listener.
		for(int i = 0; i < 4; i++){
			setUnselected(i);
		}
		setSelected(selected);
	}
	
	/** If property has been short listed
	 * */
	public void setShortlisted(boolean shortlisted){
		if(shortlisted){
			getChildAt(1).setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the view's space in the layout, so the row does not shift when the
			// shortlisted state changes.
			getChildAt(1).setVisibility(View.INVISIBLE);
		}
	}
}
