/*
 * Receives selection flags keyed by index, as CustomSpinnerAdapter.getSelectedData returns.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.util.SparseBooleanArray;

public interface OnActionTakenListener {
    void onActionTaken(SparseBooleanArray sparseBooleanArray);
}
