/*
 * Inflates the submit button layout into the given parent and returns it; the session passed at
 * construction is stored on the instance.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lannevel.R;
import com.google.gson.JsonObject;

public class SubmitButtonWidgetCreator implements WidgetCreator {

    private FormSession mSession;

    public SubmitButtonWidgetCreator(FormSession session) {
        mSession = session;
    }

    @Override
    public View createWidget(LinearLayout parent, JsonObject jsonObject, Activity activity) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false applies the parent's layout params without attaching,
        // so the explicit addView below adds the view exactly once.
        View view = layoutInflater.inflate(R.layout.submit_button_widget, parent, false);
        parent.addView(view);
        return view;

    }
}
