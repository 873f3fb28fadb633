/*
 * Looks up the fragment's result-count row and listings RecyclerView by id inside the given view
 * and writes them into its fields. unbind nulls both fields and drops the fragment reference, so a
 * second unbind throws IllegalStateException.
 */
package com.lannevel.search.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;

public class PovpBuyRentFragment_ViewBinding implements Unbinder {
  private PovpBuyRentFragment target;

  @UiThread
  public PovpBuyRentFragment_ViewBinding(PovpBuyRentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has another type, so the layout must
    // contain both ids.
    target.resultCountLL = Utils.findRequiredViewAsType(source, R.id.resultCountLL, "field 'resultCountLL'", LinearLayout.class);
    target.propertylistRV = Utils.findRequiredViewAsType(source, R.id.propertiesListView, "field 'propertylistRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PovpBuyRentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultCountLL = null;
    target.propertylistRV = null;
  }
}
