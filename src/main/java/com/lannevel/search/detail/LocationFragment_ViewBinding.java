/*
 * Binds LocationFragment's view fields to views in its layout and clears them again, following
 * Butterknife's Unbinder contract. The constructor fills every field from the source view by id.
 * unbind then nulls them all and releases the fragment.
 */
package com.lannevel.search.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;

public class LocationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private LocationFragment target;

  @UiThread
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    this.target = target;

    target.directionButton = Utils.findRequiredViewAsType(source, R.id.directionButton, "field 'directionButton'", ImageButton.class);
    target.mapViewLayout = Utils.findRequiredViewAsType(source, R.id.mapViewLayout, "field 'mapViewLayout'", RelativeLayout.class);
    // Fetched as a plain View, so any view class with this id is accepted.
    target.exploreMapButtonShadow = Utils.findRequiredView(source, R.id.exploreMapButtonShadow, "field 'exploreMapButtonShadow'");
    target.localityImageLayout = Utils.findRequiredViewAsType(source, R.id.localityImageLayout, "field 'localityImageLayout'", FrameLayout.class);
    target.exploreMapButton = Utils.findRequiredViewAsType(source, R.id.exploreMapButton, "field 'exploreMapButton'", LinearLayout.class);
    target.localityNameLayout = Utils.findRequiredViewAsType(source, R.id.localityNameLayout, "field 'localityNameLayout'", LinearLayout.class);
    // The id, not the field name, picks the view: localityNameTextView binds R.id.localityName and
    // addressTextView binds R.id.addressMap.
    target.localityNameTextView = Utils.findRequiredViewAsType(source, R.id.localityName, "field 'localityNameTextView'", TextView.class);
    target.ratingLayout = Utils.findRequiredViewAsType(source, R.id.rating_layout, "field 'ratingLayout'", LinearLayout.class);
    target.ratingTextView = Utils.findRequiredViewAsType(source, R.id.ratingTextView, "field 'ratingTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressMap, "field 'addressTextView'", TextView.class);
    target.progressBarInSRP = Utils.findRequiredViewAsType(source, R.id.progressBarInSRP, "field 'progressBarInSRP'", ProgressBar.class);
    target.localityImageView = Utils.findRequiredViewAsType(source, R.id.localityImageView, "field 'localityImageView'", ImageView.class);
    target.siteVisitRequestedll = Utils.findRequiredViewAsType(source, R.id.siteVisitRequestedll, "field 'siteVisitRequestedll'", LinearLayout.class);
    target.progressBarForWholeView = Utils.findRequiredViewAsType(source, R.id.progressBarForWholeView, "field 'progressBarForWholeView'", ProgressBar.class);
    // The layout's scrollView must be a CustomScrollView, or this lookup throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.mapLocationImageView = Utils.findRequiredViewAsType(source, R.id.mapLocationImageView, "field 'mapLocationImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call fails at the check above instead of nulling
    // fields again.
    this.target = null;

    // Nulling every field drops the fragment's references to the old views so they can be
    // collected.
    target.directionButton = null;
    target.mapViewLayout = null;
    target.exploreMapButtonShadow = null;
    target.localityImageLayout = null;
    target.exploreMapButton = null;
    target.localityNameLayout = null;
    target.localityNameTextView = null;
    target.ratingLayout = null;
    target.ratingTextView = null;
    target.addressTextView = null;
    target.progressBarInSRP = null;
    target.localityImageView = null;
    target.siteVisitRequestedll = null;
    target.progressBarForWholeView = null;
    target.scrollView = null;
    target.mapLocationImageView = null;
  }
}
