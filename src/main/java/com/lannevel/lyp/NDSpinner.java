/*
 * Makes setSelection with the current position still call the item-selected listener, which a
 * plain Spinner skips. Both overloads compare positions before the change and reselect after it.
 */
package com.lannevel.lyp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The wizard's step spinner. Unlike a plain Spinner it reports a selection again when the same position is
 * set, so that setSelection(step) always shows that step's screen.
 */
public class NDSpinner extends Spinner {

	public NDSpinner(Context context) {
		super(context);
	}

	public NDSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelection(int position) {
		// Compared before the super call, because afterwards the position always matches.
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position);
		if (sameSelected) {
			reselect(position);
		}
	}

	@Override
	public void setSelection(int position, boolean animate) {
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position, animate);
		if (sameSelected) {
			reselect(position);
		}
	}

	/**
	 * Calls the listener by hand with the current view and id; with no listener nothing happens.
	 */
	private void reselect(int position) {
		if (getOnItemSelectedListener() != null) {
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}
}
