/*
 * Wraps one EditText found inside the inflated layout and applies the app's typeface, text size
 * and color to it. onFinishInflate locates that EditText, so every other method depends on the
 * view having been inflated from a layout with that child structure. A single GenericTextWatcher
 * is created for the first listener and reused for later ones.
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
import com.lannevel.logging.Logger;

public class CfTextInput extends RelativeLayout 
{
    private GenericTextWatcher  textWatcher   = null;
    EditText	                editText      = null;
    String                      guidanceText  = null;
    
    public CfTextInput(Context context)
    {
        super(context);
    }
    
    private void init(Context context)
    {
        // Expects the second child to be a ViewGroup whose first child is the EditText; any other
        // layout would fail these casts or lookups.
        final ViewGroup vg = (ViewGroup)((ViewGroup)CfTextInput.this.getChildAt(1));
        editText = (EditText)vg.getChildAt(0);
        editText.setTypeface(CfUtility.getTypefaceNormal());
        final float density = context.getResources().getDisplayMetrics().density;
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.iphone_dimenstion_30);
        // Dividing the pixel size by density gives dp, which is applied as SP and truncated to an
        // int; for example, 45 px at density 1.5 becomes 30 sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)( textSize / density));
        
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init(getContext());
    }
    /**
     * textSize and textColor are resource IDs. They are resolved here, and the size is converted
     * the same way init converts the default size.
     */
    public void setFormat(int textSize ,int textColor ,boolean isBold) {
    
        final float density = getContext().getResources().getDisplayMetrics().density;
        int textSizeValue      = getContext().getResources().getDimensionPixelSize(textSize);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)( textSizeValue / density));
        
        int colorValue       = getContext().getResources().getColor(textColor);
        editText.setTextColor(colorValue);
        if(isBold){
            editText.setTypeface(CfUtility.getTypefaceBold());
        }else{
            editText.setTypeface(CfUtility.getTypefaceNormal());
        }
    }
    
    public void setText(boolean isHint, String text)
    {
        if(isHint)
        {
            guidanceText = text;
            editText.setHint(text);
            Logger.d("CfComponents","HINT TEXT:"+text);
        }
        else {
            editText.setText(text);
            Logger.v("CfComponents","NORMAL TEXT:"+text);
        }
    }

    // Call back used for watching 'editText'
    public void setTextWatcherListener(TextWatcherListener listener)
    {
        // A null listener is ignored and leaves any earlier listener in place. The watcher is
        // attached to editText only once; later calls only replace its listener.
        if(listener != null)
        {
            // lazy creation.
            if(textWatcher == null)
            {
                textWatcher = new GenericTextWatcher();
                textWatcher.addEditTextToWatchList(editText);
                editText.addTextChangedListener(textWatcher);
            }
            
            textWatcher.setTextWatcherListener(listener);
        }
    }

    public CfTextInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    
    public String getText(){
        return editText.getText().toString();
    }
    public void setCursorVisible(boolean isVisible) {
        editText.setCursorVisible(isVisible);
    }
}
