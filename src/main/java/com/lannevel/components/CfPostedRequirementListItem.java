/*
 * Row view that can show a translucent mask over itself, switching the mask between two white
 * transparent colors.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannevel.R;

public class CfPostedRequirementListItem extends RelativeLayout
{

    boolean isDim = false;

    public CfPostedRequirementListItem(Context context) {
        super(context);
    }
    
    /**
     * Needs the requirement_view_dim_mask child from the inflated layout. The mask stays visible
     * either way and only its color changes. It is resized to the row's current size, so calling
     * this before layout gives it zero width and height.
     */
    public void dimPostedRequirementListItem(boolean dim) {
		isDim = dim;
		
		View view = findViewById(R.id.requirement_view_dim_mask);

		if(isDim) {
			view.setBackgroundColor(getContext().getResources()
					.getColor(R.color.cf_whitetransparent05));
		    view.setVisibility(View.VISIBLE);
		} else {
			view.setBackgroundColor(getContext().getResources()
					.getColor(R.color.cf_whitetransparent20));
			view.setVisibility(View.VISIBLE);
		}
		
		view.setLayoutParams(new RelativeLayout.LayoutParams(getWidth(), getHeight()));
	}
    
    public CfPostedRequirementListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
