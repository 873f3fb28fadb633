/*
 * Connects an activity to the ViewFactory: createAttributesView looks up the postAdPage layout and
 * svscreen1 scroll view, makes the layout visible, has the factory build the form into it and then
 * scrolls to the top. One viewMap instance lives as long as the manager; the factory fills it when
 * building and clears it in clearViews, and getViewMap returns that same map. Back presses are
 * passed straight to the factory.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lannevel.R;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.RuleProvider;
import com.lannevel.qh.postadv2.additionaldetail.SubmitHandler;
import com.lannevel.qh.postadv2.additionaldetail.ViewFactory;
import com.lannevel.qh.postadv2.additionaldetail.ViewManager;

import java.util.HashMap;

public class BaseViewManager implements ViewManager {
    protected final RuleProvider ruleProvider;
    protected final SubmitHandler submitHandler;
    protected final FormSession session;
    protected final ViewFactory viewFactory;
    protected final HashMap<String, Object> viewMap = new HashMap<>();
    protected HashMap<String, Object> postAdAttributeListener;

    public BaseViewManager(FormSession session, HashMap<String, Object> postAdAttributeListener,
                           RuleProvider ruleProvider, SubmitHandler submitHandler, ViewFactory viewFactory) {
        this.session = session;
        this.postAdAttributeListener = postAdAttributeListener;
        this.ruleProvider = ruleProvider;
        this.submitHandler = submitHandler;
        this.viewFactory = viewFactory;
    }

    @Override
    public void createAttributesView(Activity activity) {

        ScrollView scrollView1 = (ScrollView)activity.findViewById(R.id.svscreen1);
        LinearLayout mainContent = (LinearLayout) activity.findViewById(R.id.postAdPage);
        mainContent.setVisibility(View.VISIBLE);
        viewFactory.createFields(mainContent,viewMap);
        // Scrolls after the fields are added, so a rebuilt form starts at the top.
        scrollView1.smoothScrollTo(0,0);
    }

    public int getActionbarTitle() {
        return R.string.crash_dialog_title;
    }

    @Override
    public void clearViews(Activity activity) {

        LinearLayout mainContent = (LinearLayout) activity.findViewById(R.id.postAdPage);
        // Passes the same layout and map used for building, so the factory can clear both.
        viewFactory.removeAllViews(mainContent, viewMap);
    }

    @Override
    public HashMap<String, Object> getViewMap() {
        return viewMap;
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return viewFactory.onBackPressed();
    }

}
