/*
 * Pairs two EditTexts taken from the inflated layout, gives both the normal typeface and the same
 * text size, and reads, hints or fills them together. onFinishInflate must run before any other
 * method, since it fills the editTexts array. Index 0 of every array and argument pair maps to the
 * first field, and index 1 to the second.
 */
package com.lannevel.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lannevel.R;
import com.lannevel.components.controllisteners.TextWatcherListener;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.GenericTextWatcher;

public class CfTwoTextInput extends RelativeLayout 
{
    
    private GenericTextWatcher  textWatcher   = null;
    
    EditText[]	                editTexts      = {null,null};
    String[]                      guidanceText  = {null,null};
    
    public CfTwoTextInput(Context context)
    {
        super(context);
    }
    
    private void init(Context context)
    {
        // The second child must be a ViewGroup holding the fields at child indexes 0 and 2; index
        // 1 is skipped.
        ViewGroup vg    = (ViewGroup)((ViewGroup)CfTwoTextInput.this.getChildAt(1));
        editTexts[0] = (EditText)vg.getChildAt(0);
        editTexts[1] = (EditText)vg.getChildAt(2);
        editTexts[0].setTypeface(CfUtility.getTypefaceNormal());
        editTexts[1].setTypeface(CfUtility.getTypefaceNormal());

        final float density = context.getResources().getDisplayMetrics().density;
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.iphone_dimenstion_30);
        // Same conversion as CfTextInput: pixel size divided by density, applied as SP and
        // truncated.
        editTexts[0].setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)( textSize / density));
        editTexts[1].setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)( textSize / density));
        
    }
    
    /**
     * Returns a new array on each call, so callers may keep or change it without affecting the
     * view.
     */
    public String[] getText()
    {
    	final String[] strings  = {null,null};
    	strings[0] = editTexts[0].getText().toString();
    	strings[1] = editTexts[1].getText().toString();
    	
    	return strings;
    }
    
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        init(getContext());
    }
    
    public void setHintText(String hintText1,String hintText2)
    { 
    	guidanceText[0] = hintText1;
    	guidanceText[1] = hintText2;
    	
        editTexts[0].setHint(hintText1);
        editTexts[1].setHint(hintText2);
    }
    
    public void setText(String text1,String text2)
    {
    	editTexts[0].setText(text1);
    	editTexts[1].setText(text2);
    }
    
    // Call back used for watching the edit texts
    public void setTextWatcherListener(TextWatcherListener listener)
    {
        // One shared watcher is registered on both fields for the first non-null listener. Later
        // calls only swap its listener, and null leaves the old one in place.
        if(listener != null)
        {
            // lazy creation.
            if(textWatcher == null)
            {
                textWatcher = new GenericTextWatcher();
                
                for(int i=0;i<editTexts.length;i++)
                {
                    textWatcher.addEditTextToWatchList(editTexts[i]);
                    editTexts[i].addTextChangedListener(textWatcher);
                }
            }
            
            textWatcher.setTextWatcherListener(listener);
        }
    }

    public CfTwoTextInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
