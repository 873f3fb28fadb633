/*
 * Header bar whose title and right-button text are filled by setContent, which hides each text
 * view when given null or empty text. It can also draw its children turned a quarter turn.
 * setContent only ever switches the rotate flag on, never back off, and dispatchDraw checks that
 * flag on every draw.
 */
package com.lannevel.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.R;

public class CfTopNavigationBar extends RelativeLayout
{
	boolean rotate = false;
	
    public CfTopNavigationBar(Context context) {
        super(context);
    }
    
      
    public void setContent(String title, String rightButtonText, boolean rot){
    	if(rot) rotate = rot;
        final TextView headertextView = (TextView)this.findViewById(R.id.top_header_text);
        final TextView rightButtontextView = (TextView)this.findViewById(R.id.top_header_right_button_id);
       
        if( title  == null || title.equalsIgnoreCase("")){
            headertextView.setVisibility(View.GONE);
        }
        else{
            headertextView.setText(title);
            headertextView.setVisibility(View.VISIBLE);
        }
        // An empty right-button text also hides the separator view.
        if( rightButtonText  == null || rightButtonText.equalsIgnoreCase("")){
            rightButtontextView.setVisibility(View.GONE);
            findViewById(R.id.top_header_sep_id).setVisibility(View.GONE);
        }
        else{
        	rightButtontextView.setText(rightButtonText);
        	rightButtontextView.setVisibility(View.VISIBLE);
        
        }
    }
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
    }
    
	public CfTopNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public void dispatchDraw(Canvas canvas) {
		if (!rotate) {
			super.dispatchDraw(canvas);
			return;
		}
		// draw the children rotated by 90 degrees counter-clockwise
		canvas.save();
		// Translating by the width first keeps the rotated content on screen: the combined
		// transform maps a child point (x, y) to (y, width - x).
		canvas.translate(0, getWidth());
		canvas.rotate(-90, 0, 0);
		super.dispatchDraw( canvas);
		canvas.restore();
	}
}
