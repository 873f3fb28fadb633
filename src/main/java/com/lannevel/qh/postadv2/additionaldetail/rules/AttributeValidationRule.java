/*
 * Adds validation to Rule: checkAndShowError returns a boolean, showErrorView shows an error, and
 * onActivityResult receives activity results.
 */
package com.lannevel.qh.postadv2.additionaldetail.rules;

import android.app.Activity;
import android.content.Intent;

import com.lannevel.qh.postadv2.additionaldetail.Rule;

public interface AttributeValidationRule extends Rule{
    boolean checkAndShowError();
    void showErrorView();
    boolean onActivityResult(Activity act, int requestCode, int resultCode, Intent data);
}
