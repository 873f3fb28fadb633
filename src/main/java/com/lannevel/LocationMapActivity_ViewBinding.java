/*
 * Looks up four required views of a LocationMapActivity by id and expected type, and assigns them
 * to the activity's fields. unbind() sets those fields to null again. Bindings can be cleared only
 * once, because the target reference is dropped on the first unbind.
 */
package com.lannevel;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class LocationMapActivity_ViewBinding implements Unbinder {
  private LocationMapActivity target;

  @UiThread
  public LocationMapActivity_ViewBinding(LocationMapActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMapActivity_ViewBinding(LocationMapActivity target, View source) {
    this.target = target;

    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.tab_menu_layout, "field 'menuLayout'", TabLayout.class);
    target.submenuLayout = Utils.findRequiredViewAsType(source, R.id.tab_submenu_layout, "field 'submenuLayout'", TabLayout.class);
    target.backPress = Utils.findRequiredViewAsType(source, R.id.map_activity_back, "field 'backPress'", ImageButton.class);
    target.directionButton = Utils.findRequiredViewAsType(source, R.id.directionButton, "field 'directionButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationMapActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLayout = null;
    target.submenuLayout = null;
    target.backPress = null;
    target.directionButton = null;
  }
}
