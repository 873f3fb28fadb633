/*
 * Wires a PropertyListRecyclerViewApapter.ViewHolder to the views of one listing row. The
 * constructor resolves twenty views by resource id, casting each to the type of the holder field
 * it fills. unbind reverses this by nulling the same twenty fields. The holder keeps the row's
 * views only between these two calls, and the adapter's onBindViewHolder reads them during that
 * time.
 */
package com.lannevel.search.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;

public class PropertyListRecyclerViewApapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. It is set in the constructor and nulled by unbind,
   * so a null here means the binding was already released.
   */
  private PropertyListRecyclerViewApapter.ViewHolder target;

  @UiThread
  public PropertyListRecyclerViewApapter$ViewHolder_ViewBinding(
      PropertyListRecyclerViewApapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or the view found has another
    // type, and the quoted field name appears in that error. Lookups run in this order, so the
    // first failing id stops every later field from being assigned.
    target.shortlistCheckBox = Utils.findRequiredViewAsType(source, R.id.shortlistCheckBox, "field 'shortlistCheckBox'", CheckBox.class);
    target.callImageView = Utils.findRequiredViewAsType(source, R.id.callImageView, "field 'callImageView'", ImageView.class);
    target.propertyImage = Utils.findRequiredViewAsType(source, R.id.propertyListingImageViewId, "field 'propertyImage'", ImageView.class);
    target.verifiedTvSeprator = Utils.findRequiredViewAsType(source, R.id.verifiedTextViewSeparator, "field 'verifiedTvSeprator'", ImageView.class);
    target.threeD = Utils.findRequiredViewAsType(source, R.id.threeDImageView, "field 'threeD'", ImageView.class);
    target.locationImageView = Utils.findRequiredViewAsType(source, R.id.locationImageView, "field 'locationImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarInSRP, "field 'progressBar'", ProgressBar.class);
    target.nitrosnippet = Utils.findRequiredViewAsType(source, R.id.nitroLayout, "field 'nitrosnippet'", FrameLayout.class);
    target.verifiedLayout = Utils.findRequiredViewAsType(source, R.id.verified_layout, "field 'verifiedLayout'", LinearLayout.class);
    target.priceTextLayout = Utils.findRequiredViewAsType(source, R.id.priceTextLayout, "field 'priceTextLayout'", LinearLayout.class);
    target.verifiedTv = Utils.findRequiredViewAsType(source, R.id.verifiedTextView, "field 'verifiedTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTv'", TextView.class);
    target.areaSqFtTv = Utils.findRequiredViewAsType(source, R.id.areaSqFTextView, "field 'areaSqFtTv'", TextView.class);
    target.bhkInfoTv = Utils.findRequiredViewAsType(source, R.id.bhkInfoTextView, "field 'bhkInfoTv'", TextView.class);
    target.houseTypeInfoTv = Utils.findRequiredViewAsType(source, R.id.houseTypeInfoTextView, "field 'houseTypeInfoTv'", TextView.class);
    target.postedOnTv = Utils.findRequiredViewAsType(source, R.id.postedOnTextView, "field 'postedOnTv'", TextView.class);
    target.dotAfterPostedDate = Utils.findRequiredViewAsType(source, R.id.dot_after_post_date, "field 'dotAfterPostedDate'", TextView.class);
    target.postedByTextView = Utils.findRequiredViewAsType(source, R.id.posted_by_textView, "field 'postedByTextView'", TextView.class);
    target.localityInfoTv = Utils.findRequiredViewAsType(source, R.id.localityInfoTextView, "field 'localityInfoTv'", TextView.class);
    target.similarListingTextView = Utils.findRequiredViewAsType(source, R.id.similar_listing_tv, "field 'similarListingTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the holder into a local and clearing the field before anything else makes unbind
    // one-shot: a second call finds null and throws IllegalStateException.
    PropertyListRecyclerViewApapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there without a
    // matching line here would keep its view referenced after unbind.
    target.shortlistCheckBox = null;
    target.callImageView = null;
    target.propertyImage = null;
    target.verifiedTvSeprator = null;
    target.threeD = null;
    target.locationImageView = null;
    target.progressBar = null;
    target.nitrosnippet = null;
    target.verifiedLayout = null;
    target.priceTextLayout = null;
    target.verifiedTv = null;
    target.priceTv = null;
    target.areaSqFtTv = null;
    target.bhkInfoTv = null;
    target.houseTypeInfoTv = null;
    target.postedOnTv = null;
    target.dotAfterPostedDate = null;
    target.postedByTextView = null;
    target.localityInfoTv = null;
    target.similarListingTextView = null;
  }
}
