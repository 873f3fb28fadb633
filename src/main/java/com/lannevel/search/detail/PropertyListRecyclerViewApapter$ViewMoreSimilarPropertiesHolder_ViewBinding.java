/*
 * Connects a ViewMoreSimilarPropertiesHolder to its inflated footer row. The constructor finds the
 * view-more view by id and stores it in the holder, and unbind clears that field and the stored
 * holder.
 */
package com.lannevel.search.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;
import com.lannevel.ui.CustomTextView;

public class PropertyListRecyclerViewApapter$ViewMoreSimilarPropertiesHolder_ViewBinding implements Unbinder {
  private PropertyListRecyclerViewApapter.ViewMoreSimilarPropertiesHolder target;

  @UiThread
  public PropertyListRecyclerViewApapter$ViewMoreSimilarPropertiesHolder_ViewBinding(
      PropertyListRecyclerViewApapter.ViewMoreSimilarPropertiesHolder target, View source) {
    this.target = target;

    // This throws while the holder is created if the footer layout lacks this id or the view found
    // is not a CustomTextView.
    target.viewSimilarProperties = Utils.findRequiredViewAsType(source, R.id.viewMoreSimilarProperties, "field 'viewSimilarProperties'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyListRecyclerViewApapter.ViewMoreSimilarPropertiesHolder target = this.target;
    // The stored holder is cleared before the field, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSimilarProperties = null;
  }
}
