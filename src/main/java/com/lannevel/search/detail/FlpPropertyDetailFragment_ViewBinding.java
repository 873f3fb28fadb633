/*
 * Wires the views of an already-inflated fragment layout into fields of FlpPropertyDetailFragment,
 * using ButterKnife's Utils to find each view by resource id under the given root and cast it to
 * the field's type. The constructor does every lookup at once, so the layout must contain every id
 * listed or binding fails before the screen code can use any field. The target reference is the
 * only state: the constructor sets it, and unbind clears it and then resets every bound field to
 * null. Calls must go construct, then unbind exactly once; a second unbind throws.
 */
package com.lannevel.search.detail;

import android.view.View;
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
import com.lannevel.components.ExpandableHeightGridView;
import com.lannevel.components.ExpandableHeightListView;

/**
 * Implements Unbinder, so whoever holds this object needs only that interface to release the
 * bindings.
 */
public class FlpPropertyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  private FlpPropertyDetailFragment target;

  /**
   * Must run on the UI thread because it walks the view hierarchy under source, and Android views
   * may only be touched from the thread that owns them; source must be the root that contains all
   * the ids below.
   */
  @UiThread
  public FlpPropertyDetailFragment_ViewBinding(FlpPropertyDetailFragment target, View source) {
    this.target = target;

    // Each call searches source for the id; when nothing is found it fails with an error that
    // includes the quoted description, so that text tells which field had no view, and a view of
    // another class fails the cast instead. For example, a layout without R.id.contentView stops
    // construction here and no later field is assigned.
    target.contentViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentViewLinearLayout'", LinearLayout.class);
    target.detailProgressBar = Utils.findRequiredViewAsType(source, R.id.detail_progress_bar, "field 'detailProgressBar'", ProgressBar.class);
    // CustomScrollView has no import, so it resolves to a class in this same package; the view at
    // mainScrollView must be that class or a subclass for the cast to succeed.
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.mainScrollView, "field 'mainScrollView'", CustomScrollView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.propertyPriceTextview = Utils.findRequiredViewAsType(source, R.id.property_price_textview, "field 'propertyPriceTextview'", TextView.class);
    target.priceNegotiableTextview = Utils.findRequiredViewAsType(source, R.id.price_negotiable_textview, "field 'priceNegotiableTextview'", TextView.class);
    target.carpetAreaLayout = Utils.findRequiredViewAsType(source, R.id.carpet_area_layout, "field 'carpetAreaLayout'", LinearLayout.class);
    target.carpetAreaTitle = Utils.findRequiredViewAsType(source, R.id.carpet_area_title, "field 'carpetAreaTitle'", TextView.class);
    target.carpetAreaTextview = Utils.findRequiredViewAsType(source, R.id.carpet_area_textview, "field 'carpetAreaTextview'", TextView.class);
    target.localityLayout = Utils.findRequiredViewAsType(source, R.id.locality_layout, "field 'localityLayout'", LinearLayout.class);
    target.localityTextView = Utils.findRequiredViewAsType(source, R.id.locality_textView, "field 'localityTextView'", TextView.class);
    target.possesionLayout = Utils.findRequiredViewAsType(source, R.id.possesion_layout, "field 'possesionLayout'", LinearLayout.class);
    target.possesionTextview = Utils.findRequiredViewAsType(source, R.id.possesion_textview, "field 'possesionTextview'", TextView.class);
    target.unitDetailsLayout = Utils.findRequiredViewAsType(source, R.id.unit_details_layout, "field 'unitDetailsLayout'", LinearLayout.class);
    // ExpandableHeightGridView and ExpandableHeightListView come from the app's components
    // package; the layout must declare these classes at these ids, not the plain grid or list
    // views.
    target.unitDetailsGridView = Utils.findRequiredViewAsType(source, R.id.unit_details_gridView, "field 'unitDetailsGridView'", ExpandableHeightGridView.class);
    // findRequiredView without a class only checks that the view exists and returns it as a plain
    // View, so no cast can fail here; the two shadow views below are bound the same way.
    target.unitDetailsSeparator = Utils.findRequiredView(source, R.id.unit_details_separator, "field 'unitDetailsSeparator'");
    target.additioalDetailsTextView = Utils.findRequiredViewAsType(source, R.id.additioal_details_textView, "field 'additioalDetailsTextView'", TextView.class);
    target.topDetailsGridView = Utils.findRequiredViewAsType(source, R.id.top_details_gridView, "field 'topDetailsGridView'", ExpandableHeightGridView.class);
    target.additionalDetailsLayout = Utils.findRequiredViewAsType(source, R.id.additional_details_layout, "field 'additionalDetailsLayout'", LinearLayout.class);
    target.additioalDetailsGridView = Utils.findRequiredViewAsType(source, R.id.additioal_details_gridView, "field 'additioalDetailsGridView'", ExpandableHeightGridView.class);
    target.additionalDetailsViewMore = Utils.findRequiredViewAsType(source, R.id.additional_details_view_more, "field 'additionalDetailsViewMore'", LinearLayout.class);
    target.viewMoreUnits = Utils.findRequiredViewAsType(source, R.id.view_more_units, "field 'viewMoreUnits'", TextView.class);
    target.liveInTourImage = Utils.findRequiredViewAsType(source, R.id.live_in_tour_image, "field 'liveInTourImage'", ImageView.class);
    target.liveInTourIcon = Utils.findRequiredViewAsType(source, R.id.live_in_icon, "field 'liveInTourIcon'", ImageView.class);
    target.liveTourText = Utils.findRequiredViewAsType(source, R.id.live_tour_text, "field 'liveTourText'", TextView.class);
    target.galleryFirstImage = Utils.findRequiredViewAsType(source, R.id.gallery_first_image, "field 'galleryFirstImage'", ImageView.class);
    target.image1Frame = Utils.findRequiredViewAsType(source, R.id.image1_frame, "field 'image1Frame'", FrameLayout.class);
    target.gallerySecondImage = Utils.findRequiredViewAsType(source, R.id.gallery_second_image, "field 'gallerySecondImage'", ImageView.class);
    target.gallerySecondImageLayout = Utils.findRequiredViewAsType(source, R.id.gallery_second_image_layout, "field 'gallerySecondImageLayout'", FrameLayout.class);
    target.masterPlanImage = Utils.findRequiredViewAsType(source, R.id.master_plan_image, "field 'masterPlanImage'", ImageView.class);
    target.floorPlanImage = Utils.findRequiredViewAsType(source, R.id.floor_plan_image, "field 'floorPlanImage'", ImageView.class);
    target.masterPlanText = Utils.findRequiredViewAsType(source, R.id.master_plan_text, "field 'masterPlanText'", TextView.class);
    target.imageCount = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'imageCount'", TextView.class);
    target.amenitiesLayout = Utils.findRequiredViewAsType(source, R.id.amenities_layout, "field 'amenitiesLayout'", LinearLayout.class);
    target.amenitiesViewMore = Utils.findRequiredViewAsType(source, R.id.amenities_view_more, "field 'amenitiesViewMore'", TextView.class);
    target.amenitiesViewLess = Utils.findRequiredViewAsType(source, R.id.amenities_view_less, "field 'amenitiesViewLess'", TextView.class);
    // The lookup goes by resource id, not field name: amenitiesTopGridView reads
    // community_grid_view and amenitiesMoreGridView reads kidfriendly_grid_view, so renaming
    // either id in the layout means editing these lines.
    target.amenitiesTopGridView = Utils.findRequiredViewAsType(source, R.id.community_grid_view, "field 'amenitiesTopGridView'", ExpandableHeightGridView.class);
    target.amenitiesMoreGridView = Utils.findRequiredViewAsType(source, R.id.kidfriendly_grid_view, "field 'amenitiesMoreGridView'", ExpandableHeightGridView.class);
    // Likewise approvalBankLL is bound to bankAndLoanll, which is a different view from bankLL
    // below, bound to bankll.
    target.approvalBankLL = Utils.findRequiredViewAsType(source, R.id.bankAndLoanll, "field 'approvalBankLL'", LinearLayout.class);
    target.bankAndLoanShadow = Utils.findRequiredView(source, R.id.bankAndLoan_shadow, "field 'bankAndLoanShadow'");
    target.bankLL = Utils.findRequiredViewAsType(source, R.id.bankll, "field 'bankLL'", LinearLayout.class);
    target.legalLL = Utils.findRequiredViewAsType(source, R.id.legalll, "field 'legalLL'", LinearLayout.class);
    target.legalGridView = Utils.findRequiredViewAsType(source, R.id.legals_grid_view, "field 'legalGridView'", ExpandableHeightGridView.class);
    target.bankGridView = Utils.findRequiredViewAsType(source, R.id.bank_grid_view, "field 'bankGridView'", ExpandableHeightGridView.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'descriptionLayout'", LinearLayout.class);
    target.descriptionTextview = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextview'", TextView.class);
    target.descriptionSeparater = Utils.findRequiredViewAsType(source, R.id.description_separater, "field 'descriptionSeparater'", ImageView.class);
    target.descriptionViewMore = Utils.findRequiredViewAsType(source, R.id.description_view_more, "field 'descriptionViewMore'", TextView.class);
    target.descriptionShadow = Utils.findRequiredView(source, R.id.description_shadow, "field 'descriptionShadow'");
    target.parentProjectLayout = Utils.findRequiredViewAsType(source, R.id.parent_project_frame_layout, "field 'parentProjectLayout'", FrameLayout.class);
    target.projectImageView = Utils.findRequiredViewAsType(source, R.id.project_image_view, "field 'projectImageView'", ImageView.class);
    target.projectNameTextView = Utils.findRequiredViewAsType(source, R.id.project_name_textView, "field 'projectNameTextView'", TextView.class);
    // The similar-property collection uses the list variant of the expandable view, while the
    // other collections above use the grid variant.
    target.similarPopertyList = Utils.findRequiredViewAsType(source, R.id.similar_property_list, "field 'similarPopertyList'", ExpandableHeightListView.class);
    target.similarPropertyViewMore = Utils.findRequiredViewAsType(source, R.id.view_more_similar_property, "field 'similarPropertyViewMore'", TextView.class);
    target.similarPropertyParent = Utils.findRequiredViewAsType(source, R.id.similar_property_parent, "field 'similarPropertyParent'", LinearLayout.class);
  }

  /**
   * CallSuper obliges any override of unbind to call this version, since only this method resets
   * the fragment's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the resets while the resets
    // still reach the fragment.
    FlpPropertyDetailFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset here in the same order, so the fragment keeps
    // no references to the old views; a binding added to the constructor needs a matching reset
    // here, or that view stays reachable through the fragment.
    target.contentViewLinearLayout = null;
    target.detailProgressBar = null;
    target.mainScrollView = null;
    target.priceLayout = null;
    target.propertyPriceTextview = null;
    target.priceNegotiableTextview = null;
    target.carpetAreaLayout = null;
    target.carpetAreaTitle = null;
    target.carpetAreaTextview = null;
    target.localityLayout = null;
    target.localityTextView = null;
    target.possesionLayout = null;
    target.possesionTextview = null;
    target.unitDetailsLayout = null;
    target.unitDetailsGridView = null;
    target.unitDetailsSeparator = null;
    target.additioalDetailsTextView = null;
    target.topDetailsGridView = null;
    target.additionalDetailsLayout = null;
    target.additioalDetailsGridView = null;
    target.additionalDetailsViewMore = null;
    target.viewMoreUnits = null;
    target.liveInTourImage = null;
    target.liveInTourIcon = null;
    target.liveTourText = null;
    target.galleryFirstImage = null;
    target.image1Frame = null;
    target.gallerySecondImage = null;
    target.gallerySecondImageLayout = null;
    target.masterPlanImage = null;
    target.floorPlanImage = null;
    target.masterPlanText = null;
    target.imageCount = null;
    target.amenitiesLayout = null;
    target.amenitiesViewMore = null;
    target.amenitiesViewLess = null;
    target.amenitiesTopGridView = null;
    target.amenitiesMoreGridView = null;
    target.approvalBankLL = null;
    target.bankAndLoanShadow = null;
    target.bankLL = null;
    target.legalLL = null;
    target.legalGridView = null;
    target.bankGridView = null;
    target.descriptionLayout = null;
    target.descriptionTextview = null;
    target.descriptionSeparater = null;
    target.descriptionViewMore = null;
    target.descriptionShadow = null;
    target.parentProjectLayout = null;
    target.projectImageView = null;
    target.projectNameTextView = null;
    target.similarPopertyList = null;
    target.similarPropertyViewMore = null;
    // Last reset; after it all bound fields of the fragment are null and this binder holds no
    // target.
    target.similarPropertyParent = null;
  }
}
