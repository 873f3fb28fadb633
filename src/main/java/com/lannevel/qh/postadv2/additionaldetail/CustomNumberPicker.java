/*
 * A counter widget: increment and decrement buttons change an integer, and an add button sets it
 * to 1. A ViewFlipper shows child 0 when the value is 0 and child 1 otherwise. Each click updates
 * the text and the flipper, then passes the new value to the optional OnValueChangeListener.
 * setCurrentValue updates the views without notifying the listener.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lannevel.LanneVel;
import com.lannevel.R;

public class CustomNumberPicker extends FrameLayout {

    private TextView currentValueView;
    /**
     * init never calls updateViews, so the layout's own text stays on screen until setCurrentValue
     * or a click.
     */
    private int currentValue = 1;
    private ViewFlipper viewFlipper;
    private OnValueChangeListener onValueChangeListener;

    public CustomNumberPicker(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, then added as this frame's only child at the end of init.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_spinner_incr_select, null);

        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewflipper);
        currentValueView = view.findViewById(R.id.currentNumber);

        view.findViewById(R.id.increment).setOnClickListener(new OnNavigationClickListener());
        view.findViewById(R.id.decrement).setOnClickListener(new OnNavigationClickListener());
        view.findViewById(R.id.addbtn).setOnClickListener(new OnNavigationClickListener());

        styleUI(view);
        addView(view);
    }

    private void styleUI(View view) {
        ((Button) view.findViewById(R.id.addbtn)).setTypeface(Typeface.createFromAsset(LanneVel.getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
    }

    private void updateViews() {
        currentValueView.setText(currentValue + "");
        // The flipper keys only on zero: any other value, including a negative one, shows child 1.
        if (currentValue == 0)
            viewFlipper.setDisplayedChild(0);
        else viewFlipper.setDisplayedChild(1);
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        updateViews();
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public interface OnValueChangeListener{
        public void onValueChanged(int newValue);
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public class OnNavigationClickListener implements OnClickListener{

        private OnNavigationClickListener() {}

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.increment:currentValue++;break;
                // No lower bound is applied here, so decrementing from 0 gives -1.
                case R.id.decrement:currentValue--;break;
                case R.id.addbtn:
                    currentValue=1;
                    // showNext flips the view, but updateViews then sets child 1 anyway because
                    // the value is 1.
                    viewFlipper.showNext();
            }
            updateViews();
            if(onValueChangeListener!=null) onValueChangeListener.onValueChanged(currentValue);
        }
    }
}
