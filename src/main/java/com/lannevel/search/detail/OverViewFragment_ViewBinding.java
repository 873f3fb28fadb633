/*
 * Looks up every view the overview screen's fragment needs inside an inflated layout and stores
 * each one in a field of that fragment; unbind() later clears the same fields. The constructor
 * takes the fragment and the root view of its layout and resolves each resource id against that
 * root, one id per field. The binding keeps its own reference to the fragment, and unbind() uses
 * it to reach those fields. Construction must come first, and unbind() may run only once per
 * binding, because the second call finds the stored fragment already cleared and throws.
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
 * Implements Unbinder so the owner can hold this object and release all view references with a
 * single unbind() call once the views are no longer used.
 */
public class OverViewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); a null value afterwards is the only sign
   * that bindings were cleared, and unbind() checks it to reject a repeat call.
   */
  private OverViewFragment target;

  /**
   * Annotated for the UI thread because it reads the view hierarchy and writes view fields that
   * the fragment uses on that thread; source must be the root that contains every id listed below.
   */
  @UiThread
  public OverViewFragment_ViewBinding(OverViewFragment target, View source) {
    // Stored before any lookup runs; if a lookup throws, the constructor fails and the caller
    // never receives a binding to unbind.
    this.target = target;

    // Each lookup searches the hierarchy under source for the id; if no view has it, or the view
    // found is not of the given class, ButterKnife throws IllegalStateException, and the quoted
    // text names the field in that message.
    target.communityTextView = Utils.findRequiredViewAsType(source, R.id.community, "field 'communityTextView'", TextView.class);
    target.kidFriendlyTextView = Utils.findRequiredViewAsType(source, R.id.kid_friendly, "field 'kidFriendlyTextView'", TextView.class);
    target.connectivityTextView = Utils.findRequiredViewAsType(source, R.id.connectivity, "field 'connectivityTextView'", TextView.class);
    target.greenLivingTextView = Utils.findRequiredViewAsType(source, R.id.green_living, "field 'greenLivingTextView'", TextView.class);
    target.healthFitnessTextView = Utils.findRequiredViewAsType(source, R.id.health_fitness, "field 'healthFitnessTextView'", TextView.class);
    target.othersTextView = Utils.findRequiredViewAsType(source, R.id.others, "field 'othersTextView'", TextView.class);
    target.estblishmentTextView = Utils.findRequiredViewAsType(source, R.id.establishment_date, "field 'estblishmentTextView'", TextView.class);
    target.builderDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.builder_description, "field 'builderDescriptionTextView'", TextView.class);
    target.viewMoreBuilderDesc = Utils.findRequiredViewAsType(source, R.id.view_more_builder_desc, "field 'viewMoreBuilderDesc'", TextView.class);
    target.viewLessBuilderDesc = Utils.findRequiredViewAsType(source, R.id.view_less_builder_desc, "field 'viewLessBuilderDesc'", TextView.class);
    // The three amenities containers are bound as LinearLayout, so the layout must declare each of
    // these ids on a LinearLayout or a subclass, or the cast check fails at bind time.
    target.amenitiesLayout = Utils.findRequiredViewAsType(source, R.id.amenities_layout, "field 'amenitiesLayout'", LinearLayout.class);
    target.amenitiesListLayout = Utils.findRequiredViewAsType(source, R.id.amenities_list_layout, "field 'amenitiesListLayout'", LinearLayout.class);
    target.amenitiesSecondListLayout = Utils.findRequiredViewAsType(source, R.id.amenities_second_list_layout, "field 'amenitiesSecondListLayout'", LinearLayout.class);
    target.povpAmenitiesViewMore = Utils.findRequiredViewAsType(source, R.id.amenities_view_more, "field 'povpAmenitiesViewMore'", TextView.class);
    target.povpAmenitiesViewLess = Utils.findRequiredViewAsType(source, R.id.amenities_view_less, "field 'povpAmenitiesViewLess'", TextView.class);
    // The eight grid views are bound as ExpandableHeightGridView; a layout that puts a plain
    // GridView at any of these ids passes the id search but fails the type check.
    target.communityGridView = Utils.findRequiredViewAsType(source, R.id.community_grid_view, "field 'communityGridView'", ExpandableHeightGridView.class);
    target.connectivitygridView = Utils.findRequiredViewAsType(source, R.id.connectivity_grid_view, "field 'connectivitygridView'", ExpandableHeightGridView.class);
    target.kidFriendlygridView = Utils.findRequiredViewAsType(source, R.id.kidfriendly_grid_view, "field 'kidFriendlygridView'", ExpandableHeightGridView.class);
    target.greenLivinggridView = Utils.findRequiredViewAsType(source, R.id.grenLiving_grid_view, "field 'greenLivinggridView'", ExpandableHeightGridView.class);
    target.healthFitnessGridView = Utils.findRequiredViewAsType(source, R.id.fitness_grid_view, "field 'healthFitnessGridView'", ExpandableHeightGridView.class);
    target.legalGridView = Utils.findRequiredViewAsType(source, R.id.legals_grid_view, "field 'legalGridView'", ExpandableHeightGridView.class);
    target.othersGridView = Utils.findRequiredViewAsType(source, R.id.others_grid_view, "field 'othersGridView'", ExpandableHeightGridView.class);
    target.bankGridView = Utils.findRequiredViewAsType(source, R.id.bank_grid_view, "field 'bankGridView'", ExpandableHeightGridView.class);
    // The similar-projects list is ExpandableHeightListView, and its parent container is bound
    // separately on the next line so the whole section can be handled apart from the list itself.
    target.similarProjectListView = Utils.findRequiredViewAsType(source, R.id.similar_project_list, "field 'similarProjectListView'", ExpandableHeightListView.class);
    target.similarProjectParentLL = Utils.findRequiredViewAsType(source, R.id.similar_project_parent, "field 'similarProjectParentLL'", LinearLayout.class);
    target.specificationLL = Utils.findRequiredViewAsType(source, R.id.specification_layout, "field 'specificationLL'", LinearLayout.class);
    // Uses findRequiredView with no class argument, so the field receives a plain View and any
    // widget type at this id is accepted; the other shadow views below are bound the same way.
    target.specificationShadow = Utils.findRequiredView(source, R.id.specification_shadow, "field 'specificationShadow'");
    // The id name and field name differ here, as they do for several fields below, so renaming an
    // id in the layout requires changing the R.id reference in this line, not the field.
    target.approvalBankLL = Utils.findRequiredViewAsType(source, R.id.bankAndLoanll, "field 'approvalBankLL'", LinearLayout.class);
    target.bankAndLoanShadow = Utils.findRequiredView(source, R.id.bankAndLoan_shadow, "field 'bankAndLoanShadow'");
    target.bankLL = Utils.findRequiredViewAsType(source, R.id.bankll, "field 'bankLL'", LinearLayout.class);
    target.legalLL = Utils.findRequiredViewAsType(source, R.id.legalll, "field 'legalLL'", LinearLayout.class);
    target.builderLL = Utils.findRequiredViewAsType(source, R.id.builder_info_ll, "field 'builderLL'", LinearLayout.class);
    target.builderInfoShadow = Utils.findRequiredView(source, R.id.builder_info_shadow, "field 'builderInfoShadow'");
    target.aboutProjectLL = Utils.findRequiredViewAsType(source, R.id.about_projectll, "field 'aboutProjectLL'", LinearLayout.class);
    target.aboutProjectShadow = Utils.findRequiredView(source, R.id.about_project_shadow, "field 'aboutProjectShadow'");
    target.developerTextView = Utils.findRequiredViewAsType(source, R.id.developer_name, "field 'developerTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.povp_address, "field 'addressTextView'", TextView.class);
    target.completedTextView = Utils.findRequiredViewAsType(source, R.id.completed, "field 'completedTextView'", TextView.class);
    target.upcomingTextView = Utils.findRequiredViewAsType(source, R.id.upcoming, "field 'upcomingTextView'", TextView.class);
    target.ongoingTextView = Utils.findRequiredViewAsType(source, R.id.ongoing, "field 'ongoingTextView'", TextView.class);
    target.viewMoreTextView = Utils.findRequiredViewAsType(source, R.id.viewMore_text, "field 'viewMoreTextView'", TextView.class);
    target.viewLessTextView = Utils.findRequiredViewAsType(source, R.id.viewLess_text, "field 'viewLessTextView'", TextView.class);
    target.povpSpecHeader = Utils.findRequiredViewAsType(source, R.id.povp_specification_header, "field 'povpSpecHeader'", TextView.class);
    // These two field names start with a capital letter; the quoted description strings copy them
    // exactly, so error messages show the names as declared on the fragment.
    target.MoreSpecificationTextView = Utils.findRequiredViewAsType(source, R.id.view_more_specification, "field 'MoreSpecificationTextView'", TextView.class);
    target.LessSpecificationTextView = Utils.findRequiredViewAsType(source, R.id.view_less_specification, "field 'LessSpecificationTextView'", TextView.class);
    target.viewMoreSimilarProject = Utils.findRequiredViewAsType(source, R.id.view_more_similar_project, "field 'viewMoreSimilarProject'", TextView.class);
    target.liveInTourImage = Utils.findRequiredViewAsType(source, R.id.live_in_tour_image, "field 'liveInTourImage'", ImageView.class);
    target.liveInTourIcon = Utils.findRequiredViewAsType(source, R.id.live_in_icon, "field 'liveInTourIcon'", ImageView.class);
    target.galleryFirstImage = Utils.findRequiredViewAsType(source, R.id.gallery_first_image, "field 'galleryFirstImage'", ImageView.class);
    // image1Frame and gallerySecondImageLayout are bound as FrameLayout, while the images inside
    // them are bound as ImageView, so each frame and its image are separate fields.
    target.image1Frame = Utils.findRequiredViewAsType(source, R.id.image1_frame, "field 'image1Frame'", FrameLayout.class);
    target.gallerySecondImage = Utils.findRequiredViewAsType(source, R.id.gallery_second_image, "field 'gallerySecondImage'", ImageView.class);
    target.gallerySecondImageLayout = Utils.findRequiredViewAsType(source, R.id.gallery_second_image_layout, "field 'gallerySecondImageLayout'", FrameLayout.class);
    target.masterPlanImage = Utils.findRequiredViewAsType(source, R.id.master_plan_image, "field 'masterPlanImage'", ImageView.class);
    target.builderImage = Utils.findRequiredViewAsType(source, R.id.developer_icon, "field 'builderImage'", ImageView.class);
    target.imageCount = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'imageCount'", TextView.class);
    target.marginBottomImageView = Utils.findRequiredViewAsType(source, R.id.marginBottom, "field 'marginBottomImageView'", ImageView.class);
    target.specificationTextView = Utils.findRequiredViewAsType(source, R.id.specification_text_view, "field 'specificationTextView'", TextView.class);
    // Both separator fields map to ids spelled separater3 and separater; they must be bound to
    // ImageView, so the layout elements at those ids have to be ImageView or a subclass.
    target.specificationSeparator = Utils.findRequiredViewAsType(source, R.id.separater3, "field 'specificationSeparator'", ImageView.class);
    target.aboutProjectTextView = Utils.findRequiredViewAsType(source, R.id.about_project_text_view, "field 'aboutProjectTextView'", TextView.class);
    target.aboutProjectSeparator = Utils.findRequiredViewAsType(source, R.id.separater, "field 'aboutProjectSeparator'", ImageView.class);
    target.viewMoreUnits = Utils.findRequiredViewAsType(source, R.id.view_more_units, "field 'viewMoreUnits'", TextView.class);
    target.unitTypeLayout = Utils.findRequiredViewAsType(source, R.id.unit_type_layout, "field 'unitTypeLayout'", LinearLayout.class);
    // CustomScrollView has no import, so Java resolves it from this package; the view at
    // mainScrollView must be that class or a subclass for the type check to pass.
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.mainScrollView, "field 'mainScrollView'", CustomScrollView.class);
    target.contentViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentViewLinearLayout'", LinearLayout.class);
    // The progress bar and contentView container are looked up like the rest, so the layout must
    // contain both ids even if one of them is hidden at a given time.
    target.overViewProgressBar = Utils.findRequiredViewAsType(source, R.id.overview_progress_bar, "field 'overViewProgressBar'", ProgressBar.class);
    target.liveTourText = Utils.findRequiredViewAsType(source, R.id.live_tour_text, "field 'liveTourText'", TextView.class);
    // exploreNow and exploreButtonMasterPlan are bound as FrameLayout rather than Button, so any
    // click handling the fragment adds attaches to these frames.
    target.exploreNow = Utils.findRequiredViewAsType(source, R.id.exploreButton, "field 'exploreNow'", FrameLayout.class);
    target.exploreButtonMasterPlan = Utils.findRequiredViewAsType(source, R.id.exploreButtonMasterPlan, "field 'exploreButtonMasterPlan'", FrameLayout.class);
    target.builderNameTextView = Utils.findRequiredViewAsType(source, R.id.builder_textView, "field 'builderNameTextView'", TextView.class);
    target.projectLocationTextView = Utils.findRequiredViewAsType(source, R.id.project_location, "field 'projectLocationTextView'", TextView.class);
    target.propertyTypeTextview = Utils.findRequiredViewAsType(source, R.id.property_type_textview, "field 'propertyTypeTextview'", TextView.class);
    target.launchDateTextview = Utils.findRequiredViewAsType(source, R.id.launch_date_textview, "field 'launchDateTextview'", TextView.class);
    target.statusTextview = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'statusTextview'", TextView.class);
    target.possesionTextview = Utils.findRequiredViewAsType(source, R.id.possesion_textview, "field 'possesionTextview'", TextView.class);
    target.statusImageview = Utils.findRequiredViewAsType(source, R.id.status_imageview, "field 'statusImageview'", ImageView.class);
    // The last four lookups bind one LinearLayout block together with the ImageView and two
    // TextViews inside it, under ids that start with re_project_rera.
    target.reraLinearLayout = Utils.findRequiredViewAsType(source, R.id.re_project_rera_block, "field 'reraLinearLayout'", LinearLayout.class);
    target.reProjectReraInfoImageview = Utils.findRequiredViewAsType(source, R.id.re_project_rera_info_iv, "field 'reProjectReraInfoImageview'", ImageView.class);
    target.reProjectReraDescIdTextview = Utils.findRequiredViewAsType(source, R.id.re_project_rera_desc_id_tv, "field 'reProjectReraDescIdTextview'", TextView.class);
    target.reProjectReraDescLinkTextview = Utils.findRequiredViewAsType(source, R.id.re_project_rera_desc_link_tv, "field 'reProjectReraDescLinkTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field assignments below still reach
    // the fragment after the binding drops its own reference.
    OverViewFragment target = this.target;
    // A second call reaches this line with target already null and throws, so callers must invoke
    // unbind exactly once per constructed binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referring to the fragment; afterwards this
    // object holds no reference to the fragment or its views.
    this.target = null;

    // Each field set in the constructor is reset to null here so the fragment keeps no references
    // to views that are no longer used and they can be garbage collected; a field bound above but
    // left out of this list would keep its view.
    target.communityTextView = null;
    target.kidFriendlyTextView = null;
    target.connectivityTextView = null;
    target.greenLivingTextView = null;
    target.healthFitnessTextView = null;
    target.othersTextView = null;
    target.estblishmentTextView = null;
    target.builderDescriptionTextView = null;
    target.viewMoreBuilderDesc = null;
    target.viewLessBuilderDesc = null;
    target.amenitiesLayout = null;
    target.amenitiesListLayout = null;
    target.amenitiesSecondListLayout = null;
    target.povpAmenitiesViewMore = null;
    target.povpAmenitiesViewLess = null;
    target.communityGridView = null;
    target.connectivitygridView = null;
    target.kidFriendlygridView = null;
    target.greenLivinggridView = null;
    target.healthFitnessGridView = null;
    target.legalGridView = null;
    target.othersGridView = null;
    target.bankGridView = null;
    target.similarProjectListView = null;
    target.similarProjectParentLL = null;
    target.specificationLL = null;
    // The shadow fields were bound as plain View and are cleared the same way; their looser type
    // makes no difference to unbinding.
    target.specificationShadow = null;
    target.approvalBankLL = null;
    target.bankAndLoanShadow = null;
    target.bankLL = null;
    target.legalLL = null;
    target.builderLL = null;
    target.builderInfoShadow = null;
    target.aboutProjectLL = null;
    target.aboutProjectShadow = null;
    target.developerTextView = null;
    target.addressTextView = null;
    target.completedTextView = null;
    target.upcomingTextView = null;
    target.ongoingTextView = null;
    target.viewMoreTextView = null;
    target.viewLessTextView = null;
    target.povpSpecHeader = null;
    target.MoreSpecificationTextView = null;
    target.LessSpecificationTextView = null;
    target.viewMoreSimilarProject = null;
    target.liveInTourImage = null;
    target.liveInTourIcon = null;
    target.galleryFirstImage = null;
    target.image1Frame = null;
    target.gallerySecondImage = null;
    target.gallerySecondImageLayout = null;
    target.masterPlanImage = null;
    target.builderImage = null;
    target.imageCount = null;
    target.marginBottomImageView = null;
    target.specificationTextView = null;
    target.specificationSeparator = null;
    target.aboutProjectTextView = null;
    target.aboutProjectSeparator = null;
    target.viewMoreUnits = null;
    target.unitTypeLayout = null;
    // After this point mainScrollView and the other fields are null, so fragment code that still
    // runs after unbind and reads them gets a NullPointerException.
    target.mainScrollView = null;
    target.contentViewLinearLayout = null;
    target.overViewProgressBar = null;
    target.liveTourText = null;
    target.exploreNow = null;
    target.exploreButtonMasterPlan = null;
    target.builderNameTextView = null;
    target.projectLocationTextView = null;
    target.propertyTypeTextview = null;
    target.launchDateTextview = null;
    target.statusTextview = null;
    target.possesionTextview = null;
    target.statusImageview = null;
    target.reraLinearLayout = null;
    target.reProjectReraInfoImageview = null;
    target.reProjectReraDescIdTextview = null;
    // The last field cleared matches the last one bound in the constructor, so the two lists can
    // be compared line by line when a view is added or removed.
    target.reProjectReraDescLinkTextview = null;
  }
}
