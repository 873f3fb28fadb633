/*
 * Runs an ordered group of AttributeValidationRule objects: validate checks every rule and reports
 * overall success, and onActivityResult forwards a result to every rule. The LinkedHashSet keeps
 * rules in the order they were added and ignores a duplicate add, so that order decides which
 * failure is displayed.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;
import android.content.Intent;

import com.lannevel.qh.postadv2.additionaldetail.SubmitHandler;
import com.lannevel.qh.postadv2.additionaldetail.Validator;
import com.lannevel.qh.postadv2.additionaldetail.rules.AttributeValidationRule;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseValidator implements Validator {

    protected Set<AttributeValidationRule> attributeValidationRules = new LinkedHashSet<AttributeValidationRule>();

    private SubmitHandler mSubmitHandler;

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        boolean result = false;
        for (AttributeValidationRule rule : attributeValidationRules) {
            // The non-short-circuiting OR lets every rule see the result; the method returns true
            // if any rule does.
            result |= rule.onActivityResult(activity, requestCode, resultCode, data);
        }
        return result;
    }

    @Override
    public boolean validate() {
        boolean result = true;

        // Every rule is checked, but only the first failing one shows its error view
        for (AttributeValidationRule rule : attributeValidationRules) {
            // A true return counts as a failure; for rules returning false, true, true, only the
            // second rule gets showErrorView and the result is false.
            boolean check = rule.checkAndShowError();
            if (result && check) {
                rule.showErrorView();
            }
            result = result && !check;
        }

        return result;
    }

    @Override
    public void addAttributeValidationRule(AttributeValidationRule rule) {
        attributeValidationRules.add(rule);
    }

    @Override
    public void removeAttributeValidationRule(AttributeValidationRule rule) {
        attributeValidationRules.remove(rule);
    }

}
