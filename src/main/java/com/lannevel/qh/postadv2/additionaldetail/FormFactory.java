package com.lannevel.qh.postadv2.additionaldetail;

/**
 * An interface to act as a factory for hiding implementation.
 */
public interface FormFactory {
    /**
     * Each getter supplies one collaborator of the form. The attribute loader may produce any
     * FormAttributes subtype.
     */
    FormManager getFormManager();
    ViewFactory getViewFactory();
    ViewManager getViewManager();
    AttributeLoader<? extends FormAttributes> getAttributeLoader();
    Validator getValidator();
    FormDraftHandler getFormDraftHandler();
    SubmitHandler getSubmitHandler();
    OptionMenuManager getOptionMenuManager();
    ActivityResultManager getNetworkActivityResultHandler();
}
