/*
 * Connects a NoPropertyFoundViewHolder to its inflated row. The constructor finds the
 * post-your-requirement view by id and stores it in the holder's field. unbind later clears that
 * field and the stored holder, so each binding can be released only once.
 */
package com.lannevel.search.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;
import com.lannevel.ui.CustomTextView;

public class PropertyListRecyclerViewApapter$NoPropertyFoundViewHolder_ViewBinding implements Unbinder {
  private PropertyListRecyclerViewApapter.NoPropertyFoundViewHolder target;

  @UiThread
  public PropertyListRecyclerViewApapter$NoPropertyFoundViewHolder_ViewBinding(
      PropertyListRecyclerViewApapter.NoPropertyFoundViewHolder target, View source) {
    this.target = target;

    // This lookup throws if the row lacks this id or the view found is not a CustomTextView, so a
    // layout mismatch shows up as soon as the holder is created.
    target.postYourReuirementButton = Utils.findRequiredViewAsType(source, R.id.post_your_requirement_button, "field 'postYourReuirementButton'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyListRecyclerViewApapter.NoPropertyFoundViewHolder target = this.target;
    // The stored holder is cleared before the field, so a second unbind call fails this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postYourReuirementButton = null;
  }
}
