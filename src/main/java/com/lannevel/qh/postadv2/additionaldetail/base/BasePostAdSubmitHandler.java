/*
 * Handles form submission by copying the session's loaded attribute list into the shared
 * PostAdRequestPayload instance. It then asks the hosting activity to post images for the
 * additional-details step. The activity must be a ListYourPropertyActivity, because onSubmit casts
 * it and any other activity causes a ClassCastException. onActivityResult does nothing here.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.fragments.FragmentNames;
import com.lannevel.qh.postadv2.additionaldetail.FormDraftHandler;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.SubmitHandler;
import com.lannevel.qh.postadv2.additionaldetail.Validator;
import com.lannevel.qh.postadv2.additionaldetail.ViewManager;
import com.lannevel.requests.PostAdRequestPayload;

public class BasePostAdSubmitHandler implements SubmitHandler {
    protected static boolean USE_CANNED_JSON = false;
    protected static final String TAG = BasePostAdSubmitHandler.class.getSimpleName();

    protected final FormSession session;
    protected final Validator validator;
    protected final Activity activity;
    protected FormDraftHandler formDraftHandler;
    private ViewManager viewManager;
    private ProgressDialog mProgressDialog;

    public BasePostAdSubmitHandler(FormSession session, Validator validator, Activity activity) {
        this.session = session;
        this.validator = validator;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override public void setViewManager(ViewManager viewManager) {
    }

    @Override
    public void onSubmit() {
        // Setting the payload first means it already holds the current attributes when postImages
        // is called.
        PostAdRequestPayload.getInstance().setAdditionalPayload(session.getAttributesResponse().getAttributesList());
        ((ListYourPropertyActivity) activity).postImages(FragmentNames.PostAdAdditionalDetails);
    }


    public void setFormDraftHandler(FormDraftHandler formDraftHandler) {
        this.formDraftHandler = formDraftHandler;
    }
}
