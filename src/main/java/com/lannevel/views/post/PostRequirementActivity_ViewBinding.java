/*
 * Looks up each required view of PostRequirementActivity by resource id under a root view and
 * assigns it to the matching activity field, then nulls the same fields on unbind. The
 * one-argument constructor uses the activity window's decor view as root, so the layout must
 * already be set. Lookups run in field order and stop at the first view that is missing or of the
 * wrong type.
 */
package com.lannevel.views.post;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;

public class PostRequirementActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private PostRequirementActivity target;

  @UiThread
  public PostRequirementActivity_ViewBinding(PostRequirementActivity target) {
    // The decor view contains the content layout once setContentView has run, so every id below
    // must be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostRequirementActivity_ViewBinding(PostRequirementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the given class, and the quoted field text names the field in that message.
    target.localityNameText = Utils.findRequiredViewAsType(source, R.id.localityTextView, "field 'localityNameText'",
            CustomAutoCompleteTextView.class);
    target.localityListView = Utils.findRequiredViewAsType(source, R.id.localityListView, "field 'localityListView'",
            LinearLayout.class);
    target.DoneButton = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'DoneButton'", Button.class);
    target.bedroomLL = Utils.findRequiredViewAsType(source, R.id.bedroomsRL, "field 'bedroomLL'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.budgetMinTv = Utils.findRequiredViewAsType(source, R.id.budget_min_auto_complete, "field 'budgetMinTv'",
            AutoCompleteTextView.class);
    target.budgetMaxTv = Utils.findRequiredViewAsType(source, R.id.budget_max_auto_complete, "field 'budgetMaxTv'",
            AutoCompleteTextView.class);
    target.showMorePropertiesLL = Utils.findRequiredViewAsType(source, R.id.showandhidemoreamenities,
            "field 'showMorePropertiesLL'", LinearLayout.class);
    target.viewMorePropertiesTv = Utils.findRequiredViewAsType(source, R.id.viewmoreamenities,
            "field 'viewMorePropertiesTv'", TextView.class);
    target.moreandlessArrow = Utils.findRequiredViewAsType(source, R.id.upanddownarrow, "field 'moreandlessArrow'",
            ImageView.class);
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buytv, "field 'buyTv'", TextView.class);
    target.rentTv = Utils.findRequiredViewAsType(source, R.id.renttv, "field 'rentTv'", TextView.class);
    target.buyRentSwitchButton = Utils.findRequiredViewAsType(source, R.id.buy_rent_switch, "field 'buyRentSwitchButton'",
            SwitchCompat.class);
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this one so the fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostRequirementActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.localityNameText = null;
    target.localityListView = null;
    target.DoneButton = null;
    target.bedroomLL = null;
    target.scrollView = null;
    target.budgetMinTv = null;
    target.budgetMaxTv = null;
    target.showMorePropertiesLL = null;
    target.viewMorePropertiesTv = null;
    target.moreandlessArrow = null;
    target.buyTv = null;
    target.rentTv = null;
    target.buyRentSwitchButton = null;
  }
}
