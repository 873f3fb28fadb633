/*
 * Drives loading and display of the additional-details form page. On view creation it calls
 * showForm, which clears existing views, asks the attribute loader to load and shows a
 * non-cancellable progress dialog. The shared callback then builds the attribute views, dismisses
 * the dialog and calls the callOnAllAttributesLoaded hook. The activity, loader and view manager
 * arrive through setters, and the loader and view manager must be set before onViewCreated runs,
 * since showForm uses them without null checks.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lannevel.R;
import com.lannevel.qh.postadv2.additionaldetail.AttributeLoader;
import com.lannevel.qh.postadv2.additionaldetail.FactoryProvider;
import com.lannevel.qh.postadv2.additionaldetail.FormAttributes;
import com.lannevel.qh.postadv2.additionaldetail.FormManager;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.PostAdDialogListener;
import com.lannevel.qh.postadv2.additionaldetail.ViewManager;
import com.lannevel.qh.postadv2.additionaldetail.genericcallback.GenericCallback;
import com.google.gson.JsonArray;

public class BasePostAdFormPageManager implements FormManager {
    private static final String TAG = "BaseFormManager";
    protected FactoryProvider factoryProvider;
    protected Activity activity;
    // cache for attribute list
    protected JsonArray cachedObjectListForRefresh = null;
    /**
     * Set to true by refresh, which at the same moment stores the session's attribute list in
     * cachedObjectListForRefresh.
     */
    protected boolean haveCachedDataForRefresh = false;
    protected AttributeLoader<FormAttributes> attributeLoader;
    protected ViewManager viewManager;
    protected FormSession session;
    protected ProgressDialog mProgressDialog;

    public BasePostAdFormPageManager(FormSession session) {
        this.session = session;
    }

    /**
     * On error only the dialog is dismissed, so the views cleared by showForm stay empty.
     */
    protected GenericCallback<FormAttributes> callback = new GenericCallback<FormAttributes>() {
        @Override
        public void onSuccess(FormAttributes response, Object... extras) {
            viewManager.createAttributesView(activity);
            dismissProgressDialog();
            // Runs after the views exist, so an override can work with the built form.
            callOnAllAttributesLoaded();
        }

        @Override
        public void onError(Exception exception, Object... extras) {
            dismissProgressDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_ad_additional_detail, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        showForm(null);
    }

    @Override
    public void showForm(PostAdDialogListener listener) {
        viewManager.clearViews(activity);
        attributeLoader.loadAttributes(callback);
        // The dialog is built only once per manager and only when an activity is set; with no
        // activity, nothing is shown.
        createProgressDialog();
        showProgressDialog();
    }

    @Override
    public void showFormWithSessionData(PostAdDialogListener listener, boolean showComplete) {
    }

    /**
     * Empty hook, called after a successful load once views are created; subclasses can override
     * it.
     */
    public void callOnAllAttributesLoaded() {}

    @Override
    public void refresh() {
        // Stores the session's current attribute list; no request is made and no views change.
        haveCachedDataForRefresh = true;
        cachedObjectListForRefresh = session.getAttributesResponse().getAttributesList();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onResume() {}

    @Override
    public void onFormAbandoned(PostAdDialogListener listener) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAttributeLoader(AttributeLoader attributeLoader) {
        this.attributeLoader = attributeLoader;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    private void createProgressDialog() {
        if (activity != null && mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(activity.getString(R.string.processing_please_wait));
        }
    }

    private void showProgressDialog() {
        // Guarding on isShowing makes repeated show calls do nothing, and the dismiss guard below
        // does the same for dismiss.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
