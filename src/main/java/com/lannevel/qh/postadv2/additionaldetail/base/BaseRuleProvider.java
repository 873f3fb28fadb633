/*
 * Supplies form rules: any id yields a new AttributeMappingRule bound to the session. The
 * validator, form manager, submit handler and activity are stored in protected fields for
 * subclasses, but nothing here reads them.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;

import com.lannevel.qh.postadv2.additionaldetail.FormManager;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.Rule;
import com.lannevel.qh.postadv2.additionaldetail.RuleProvider;
import com.lannevel.qh.postadv2.additionaldetail.SubmitHandler;
import com.lannevel.qh.postadv2.additionaldetail.Validator;
import com.lannevel.qh.postadv2.additionaldetail.rules.AttributeMappingRule;

public class BaseRuleProvider implements RuleProvider {
    protected final FormSession session;
    protected final Validator validator;
    protected final FormManager formManager;
    protected final SubmitHandler submitHandler;
    protected final Activity activity;

    public BaseRuleProvider(FormSession session, Validator validator, FormManager formManager, SubmitHandler submitHandler, Activity activity) {
        this.session = session;
        this.validator = validator;
        this.formManager = formManager;
        this.submitHandler = submitHandler;
        this.activity = activity;
    }

    /**
     * The id is never read and each call creates a new rule object, so callers get a separate
     * instance every time, even for the same id.
     */
    @Override public Rule getRule(String id) {
        return new AttributeMappingRule(session);
    }
}
