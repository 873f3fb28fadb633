/*
 * Builds a single widget from a JSON object inside a parent layout and returns it.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

public interface WidgetCreator {


    View createWidget(LinearLayout parent,JsonObject jsonObject,Activity activity);
}
