/*
 * Joins Android's TextWatcher callbacks with one extra step, preProcessInitialValues, for initial
 * values.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.text.TextWatcher;

public interface TextProcessor extends TextWatcher {
    void preProcessInitialValues();
}
