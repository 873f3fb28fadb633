/*
 * An AutoCompleteTextView that runs its filter and offers suggestions even for empty text, since
 * enoughToFilter returns true regardless of the threshold; its constructors and focus handling
 * only forward to the platform class.
 */
package com.lannevel.search.searchform;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {
    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21, so this one is marked for
     * Lollipop and callers on older devices must use the other three.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Show suggestions regardless of how many characters were typed
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /**
     * Adds nothing to the inherited focus handling, which still runs in full.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
