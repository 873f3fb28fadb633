/*
 * Fills the view fields of PovpExpressYourInterest, including its budget inputs, buy/rent
 * controls, done button and scroll view, by id lookups in a root view. The one-argument
 * constructor searches the activity's window decor view, while the two-argument form searches any
 * given view. unbind clears every field and the stored target, so the bindings can be released
 * only once.
 */
package com.lannevel.search.detail;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;

public class PovpExpressYourInterest_ViewBinding implements Unbinder {
  private PovpExpressYourInterest target;

  @UiThread
  public PovpExpressYourInterest_ViewBinding(PovpExpressYourInterest target) {
    // Uses the activity's window decor view as the root, so the activity's content must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PovpExpressYourInterest_ViewBinding(PovpExpressYourInterest target, View source) {
    this.target = target;

    target.budgetMinTv = Utils.findRequiredViewAsType(source, R.id.budget_min_auto_complete, "field 'budgetMinTv'", AutoCompleteTextView.class);
    target.budgetMaxTv = Utils.findRequiredViewAsType(source, R.id.budget_max_auto_complete, "field 'budgetMaxTv'", AutoCompleteTextView.class);
    target.DoneButton = Utils.findRequiredViewAsType(source, R.id.express_interest_done_Tv, "field 'DoneButton'", TextView.class);
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buytv, "field 'buyTv'", TextView.class);
    target.rentTv = Utils.findRequiredViewAsType(source, R.id.renttv, "field 'rentTv'", TextView.class);
    target.buyRentSwitchButton = Utils.findRequiredViewAsType(source, R.id.buy_rent_switch, "field 'buyRentSwitchButton'", SwitchCompat.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PovpExpressYourInterest target = this.target;
    // The target is cleared right after this check, so a second unbind throws
    // IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.budgetMinTv = null;
    target.budgetMaxTv = null;
    target.DoneButton = null;
    target.buyTv = null;
    target.rentTv = null;
    target.buyRentSwitchButton = null;
    target.scrollView = null;
  }
}
