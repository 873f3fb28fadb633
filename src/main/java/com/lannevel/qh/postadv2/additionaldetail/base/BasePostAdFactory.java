/*
 * Builds and wires together the default set of collaborators for one post-ad additional-details
 * form, all sharing the same session and activity. The constructor creates them in dependency
 * order. The page manager and submit handler are built before the view manager they need, so it
 * and the other late links are handed over afterwards by setters. The getters only return these
 * prebuilt instances, so repeated calls give the same objects.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.qh.postadv2.additionaldetail.ActivityResultManager;
import com.lannevel.qh.postadv2.additionaldetail.AttributeLoader;
import com.lannevel.qh.postadv2.additionaldetail.FormAttributes;
import com.lannevel.qh.postadv2.additionaldetail.FormDraftHandler;
import com.lannevel.qh.postadv2.additionaldetail.FormFactory;
import com.lannevel.qh.postadv2.additionaldetail.FormManager;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.OptionMenuManager;
import com.lannevel.qh.postadv2.additionaldetail.RuleProvider;
import com.lannevel.qh.postadv2.additionaldetail.SubmitHandler;
import com.lannevel.qh.postadv2.additionaldetail.Validator;
import com.lannevel.qh.postadv2.additionaldetail.ViewFactory;
import com.lannevel.qh.postadv2.additionaldetail.ViewManager;

import java.util.HashMap;

public class BasePostAdFactory implements FormFactory{
    protected final FormSession session;
    protected final BaseAttributeLoader attributeLoader;
    protected final Validator validator;
    protected final FormDraftHandler formDraftHandler;
    protected final BaseViewManager viewManager;
    protected final BaseOptionMenuManager mOptionMenuManager;
    protected final BasePostAdFormPageManager postAdFormPageManager;
    protected final BasePostAdSubmitHandler postAdSubmitHandler;
    protected final RuleProvider ruleProvider;
    protected final HashMap<String, Object> postAdAttributeListener;
    protected final ViewFactory viewFactory;
    protected final ActivityResultManager mActivityResultHandler;

    public BasePostAdFactory(FormSession session, FragmentActivity activity){
        this.session = session;
        // Starts empty and is handed only to the view manager here.
        postAdAttributeListener = new HashMap<>();
        attributeLoader = new BaseAttributeLoader(session);
        validator = new BaseValidator();
        formDraftHandler = new BasePostAdFormDraftHandler(activity, session);
        postAdSubmitHandler = new BasePostAdSubmitHandler(session, validator, activity);
        postAdFormPageManager = new BasePostAdFormPageManager(session);
        // The rule provider takes the page manager and submit handler, so both must already exist.
        // The view factory and view manager depend on the rule provider in turn.
        ruleProvider = new BaseRuleProvider(session, validator, postAdFormPageManager, postAdSubmitHandler, activity);
        viewFactory = new BaseViewFactory(session, activity, ruleProvider, postAdSubmitHandler);
        viewManager = new BaseViewManager(session, postAdAttributeListener, ruleProvider, postAdSubmitHandler, viewFactory);
        // These setters complete links that the constructors could not make, because the view
        // manager did not yet exist when the page manager and submit handler were built.
        postAdFormPageManager.setActivity(activity);
        postAdFormPageManager.setAttributeLoader(attributeLoader);
        postAdFormPageManager.setViewManager(viewManager);
        postAdSubmitHandler.setViewManager(viewManager);
        postAdSubmitHandler.setFormDraftHandler(formDraftHandler);
        mOptionMenuManager = new BaseOptionMenuManager(session, activity);
        // Built last, it is given the finished page manager together with the activity.
        mActivityResultHandler = new NetworkActivityResultHandler(postAdFormPageManager, activity);
    }

    @Override public AttributeLoader<? extends FormAttributes> getAttributeLoader() {
        return attributeLoader;
    }

    @Override public FormDraftHandler getFormDraftHandler() {
        return formDraftHandler;
    }

    @Override public FormManager getFormManager() {
        return postAdFormPageManager;
    }

    @Override public ActivityResultManager getNetworkActivityResultHandler() {
        return mActivityResultHandler;
    }

    @Override public OptionMenuManager getOptionMenuManager() {
        return mOptionMenuManager;
    }

    @Override public SubmitHandler getSubmitHandler() {
        return postAdSubmitHandler;
    }

    @Override public Validator getValidator() {
        return validator;
    }

    @Override public ViewFactory getViewFactory() {
        return viewFactory;
    }

    @Override public ViewManager getViewManager() {
        return viewManager;
    }
}
