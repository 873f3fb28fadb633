/*
 * Validates against attribute validation rules that can be added and removed. Also reports through
 * a boolean whether it handled an activity result.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.app.Activity;
import android.content.Intent;

import com.lannevel.qh.postadv2.additionaldetail.rules.AttributeValidationRule;

public interface Validator {
    boolean validate();

    void addAttributeValidationRule(
            AttributeValidationRule validationRules);

    void removeAttributeValidationRule(
            AttributeValidationRule validationRules);

    boolean onActivityResult(Activity activity, int requestCode,
                                    int resultCode, Intent data);
}
