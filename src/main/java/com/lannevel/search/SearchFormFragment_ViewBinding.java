/*
 * Binds the views of the search form layout to the fields of a SearchFormFragment and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each id
 * inside the given root view and writes the typed view into the matching fragment field; unbind
 * nulls the same fields and drops the target. The two lists must stay in step: a field added to
 * one and not the other is either never set or kept alive after unbinding. The fragment's fields
 * must be at least package visible, since they are assigned directly from this class.
 */
package com.lannevel.search;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannevel.R;
import com.lannevel.components.ExpandableHeightGridView;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;
import com.lannevel.ui.CustomTextView;

public class SearchFormFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between binding and unbind; a null target marks the bindings as
   * cleared.
   */
  private SearchFormFragment target;

  /**
   * Must run on the main thread, with source being the root of the inflated form, because every
   * lookup searches below it.
   */
  @UiThread
  public SearchFormFragment_ViewBinding(SearchFormFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout missing any of these ids therefore fails at
    // bind time instead of leaving a null field.
    target.showMorePropertiesLL = Utils.findRequiredViewAsType(source, R.id.show_more_property, "field 'showMorePropertiesLL'", LinearLayout.class);
    target.showAdvcFilterLL = Utils.findRequiredViewAsType(source, R.id.show_adv_filter_layout, "field 'showAdvcFilterLL'", LinearLayout.class);
    target.showProjectsOnlyLayout = Utils.findRequiredViewAsType(source, R.id.projects_only_layout, "field 'showProjectsOnlyLayout'", RelativeLayout.class);
    target.showProjectsOnlyText = Utils.findRequiredViewAsType(source, R.id.projects_only_text, "field 'showProjectsOnlyText'", TextView.class);
    target.bedroomText = Utils.findRequiredViewAsType(source, R.id.bedroomText, "field 'bedroomText'", TextView.class);
    target.showMorePropertyText = Utils.findRequiredViewAsType(source, R.id.show_more_property_text, "field 'showMorePropertyText'", TextView.class);
    target.showProjectsOnlyCheckbox = Utils.findRequiredViewAsType(source, R.id.projects_only_checkBox, "field 'showProjectsOnlyCheckbox'", CheckBox.class);
    target.budgetMinSpinner = Utils.findRequiredViewAsType(source, R.id.budget_min_spinner, "field 'budgetMinSpinner'", Spinner.class);
    target.budgetMaxSpinner = Utils.findRequiredViewAsType(source, R.id.budget_max_spinner, "field 'budgetMaxSpinner'", Spinner.class);
    // Both built-up fields are plain AutoCompleteTextView, while the locality field below needs
    // the app's CustomAutoCompleteTextView.
    target.builtUpMinText = Utils.findRequiredViewAsType(source, R.id.builtup_min_auto_complete, "field 'builtUpMinText'", AutoCompleteTextView.class);
    target.builtUpMaxText = Utils.findRequiredViewAsType(source, R.id.builtup_max_auto_complete, "field 'builtUpMaxText'", AutoCompleteTextView.class);
    target.localityNameText = Utils.findRequiredViewAsType(source, R.id.localityTextView, "field 'localityNameText'", CustomAutoCompleteTextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTV, "field 'monthTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Several fields differ from their id names, such as parkingRL from fourwheelerrl and
    // moreandlessArrow from upanddownarrow. Renaming an id in the layout means editing the R.id
    // reference here, not the field.
    target.parkingRL = Utils.findRequiredViewAsType(source, R.id.fourwheelerrl, "field 'parkingRL'", RelativeLayout.class);
    target.moreandlessArrow = Utils.findRequiredViewAsType(source, R.id.upanddownarrow, "field 'moreandlessArrow'", ImageView.class);
    target.moveLeft = Utils.findRequiredViewAsType(source, R.id.left_move, "field 'moveLeft'", ImageView.class);
    target.moveRight = Utils.findRequiredViewAsType(source, R.id.right_move, "field 'moveRight'", ImageView.class);
    target.viewMoreAmenitiesTv = Utils.findRequiredViewAsType(source, R.id.viewmoreamenities, "field 'viewMoreAmenitiesTv'", TextView.class);
    target.filterAppliedCountTv = Utils.findRequiredViewAsType(source, R.id.filterappliedcount, "field 'filterAppliedCountTv'", TextView.class);
    target.bachelorAllowedLL = Utils.findRequiredViewAsType(source, R.id.bachelorLL, "field 'bachelorAllowedLL'", LinearLayout.class);
    target.propertyAgeLL = Utils.findRequiredViewAsType(source, R.id.propertyageLL, "field 'propertyAgeLL'", LinearLayout.class);
    target.possessionFromLL = Utils.findRequiredViewAsType(source, R.id.possessionFromLL, "field 'possessionFromLL'", LinearLayout.class);
    target.showMoreAmenitiesLL = Utils.findRequiredViewAsType(source, R.id.showandhidemoreamenities, "field 'showMoreAmenitiesLL'", LinearLayout.class);
    target.hideAdvancedFilterLL = Utils.findRequiredViewAsType(source, R.id.hideadvancefilterLL, "field 'hideAdvancedFilterLL'", LinearLayout.class);
    target.advanceFilterLL = Utils.findRequiredViewAsType(source, R.id.advance_filter_layout, "field 'advanceFilterLL'", LinearLayout.class);
    target.showAdvanceFilterAppliedCountTv = Utils.findRequiredViewAsType(source, R.id.showfilterappliedcount, "field 'showAdvanceFilterAppliedCountTv'", TextView.class);
    target.sortByLL = Utils.findRequiredViewAsType(source, R.id.sortBYLL, "field 'sortByLL'", LinearLayout.class);
    target.sortByRL = Utils.findRequiredViewAsType(source, R.id.sortbyRL, "field 'sortByRL'", RelativeLayout.class);
    target.upDownArrow = Utils.findRequiredViewAsType(source, R.id.up_down_arrow, "field 'upDownArrow'", ImageView.class);
    // Both grids must be ExpandableHeightGridView in the layout; a plain GridView would fail the
    // type check.
    target.propertyTypeGridView = Utils.findRequiredViewAsType(source, R.id.propertyTypeGridView, "field 'propertyTypeGridView'", ExpandableHeightGridView.class);
    target.morePropertyTypeGridView = Utils.findRequiredViewAsType(source, R.id.morePropertyTypeGridView, "field 'morePropertyTypeGridView'", ExpandableHeightGridView.class);
    target.furnishingStateLL = Utils.findRequiredViewAsType(source, R.id.furnishingstatell, "field 'furnishingStateLL'", LinearLayout.class);
    target.builtUpAreaLL = Utils.findRequiredViewAsType(source, R.id.builtupareall, "field 'builtUpAreaLL'", LinearLayout.class);
    target.projectStatusLL = Utils.findRequiredViewAsType(source, R.id.projectstatusll, "field 'projectStatusLL'", LinearLayout.class);
    target.postedByLL = Utils.findRequiredViewAsType(source, R.id.postedbyll, "field 'postedByLL'", LinearLayout.class);
    target.showOnlyLL = Utils.findRequiredViewAsType(source, R.id.showonlyll, "field 'showOnlyLL'", LinearLayout.class);
    target.parkingLL = Utils.findRequiredViewAsType(source, R.id.parkingLL, "field 'parkingLL'", LinearLayout.class);
    // Bound by id bathroomsRL, yet the view there must be a LinearLayout or a subclass, since that
    // is the requested type.
    target.bathroomsLL = Utils.findRequiredViewAsType(source, R.id.bathroomsRL, "field 'bathroomsLL'", LinearLayout.class);
    target.bathroomsRadioGroup = Utils.findRequiredViewAsType(source, R.id.bathroomsRadioGroup, "field 'bathroomsRadioGroup'", RadioGroup.class);
    target.amenitiesLL = Utils.findRequiredViewAsType(source, R.id.amenitiesll, "field 'amenitiesLL'", LinearLayout.class);
    // Needs the app's CustomTextView, not a plain TextView.
    target.selectedmonthAndYearTv = Utils.findRequiredViewAsType(source, R.id.selectedmonthAndYearTv, "field 'selectedmonthAndYearTv'", CustomTextView.class);
    // The locality list must be a LinearLayout container in the layout, matching the requested
    // type.
    target.localityListView = Utils.findRequiredViewAsType(source, R.id.localityListView, "field 'localityListView'", LinearLayout.class);
    target.bedroomLayout = Utils.findRequiredViewAsType(source, R.id.bhk_layout, "field 'bedroomLayout'", LinearLayout.class);
    target.searchFormLayout = Utils.findRequiredViewAsType(source, R.id.search_form_layout, "field 'searchFormLayout'", LinearLayout.class);
    // The buy/rent RadioGroup is bound last, but order here does not matter, as each lookup is
    // independent.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_buy_rent, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFormFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment and the check
    // above catches any later call.
    this.target = null;

    // Each field set in the constructor is nulled here, letting the old views be collected while
    // the fragment object lives on.
    target.showMorePropertiesLL = null;
    target.showAdvcFilterLL = null;
    target.showProjectsOnlyLayout = null;
    target.showProjectsOnlyText = null;
    target.bedroomText = null;
    target.showMorePropertyText = null;
    target.showProjectsOnlyCheckbox = null;
    target.budgetMinSpinner = null;
    target.budgetMaxSpinner = null;
    target.builtUpMinText = null;
    target.builtUpMaxText = null;
    target.localityNameText = null;
    target.monthTv = null;
    target.yearTv = null;
    target.scrollView = null;
    target.parkingRL = null;
    target.moreandlessArrow = null;
    target.moveLeft = null;
    target.moveRight = null;
    target.viewMoreAmenitiesTv = null;
    target.filterAppliedCountTv = null;
    target.bachelorAllowedLL = null;
    target.propertyAgeLL = null;
    target.possessionFromLL = null;
    target.showMoreAmenitiesLL = null;
    target.hideAdvancedFilterLL = null;
    target.advanceFilterLL = null;
    target.showAdvanceFilterAppliedCountTv = null;
    target.sortByLL = null;
    target.sortByRL = null;
    target.upDownArrow = null;
    target.propertyTypeGridView = null;
    target.morePropertyTypeGridView = null;
    target.furnishingStateLL = null;
    target.builtUpAreaLL = null;
    target.projectStatusLL = null;
    target.postedByLL = null;
    target.showOnlyLL = null;
    target.parkingLL = null;
    target.bathroomsLL = null;
    target.bathroomsRadioGroup = null;
    target.amenitiesLL = null;
    target.selectedmonthAndYearTv = null;
    target.localityListView = null;
    target.bedroomLayout = null;
    target.searchFormLayout = null;
    // This is the last of the fields bound in the constructor; a new binding must be added to both
    // lists.
    target.radioGroup = null;
  }
}
