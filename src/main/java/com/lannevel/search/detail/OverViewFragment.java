/*
 * Shows the overview tab of a project screen from project data the host activity has already
 * loaded. onActivityCreated sets the order of work. fillUI draws the text sections at once. A
 * static AsyncTask then loads bitmaps and passes them to fillImages through a weak reference. Two
 * request objects call back into updateBuilderInfoUI and updateSimilarProjectsUI. The detail
 * field, set by fillProjectStatus, is shared by the unit rows, the floor-plan lookup and each
 * click that opens the gallery screen. Long texts follow one pattern: a one-shot layout listener
 * decides whether a view-more link appears, expand lifts the line limit, and collapse restores ten
 * lines.
 */
package com.lannevel.search.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.adapter.OverviewDeveloprAdapter;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.components.CustomViewPager;
import com.lannevel.components.ExpandableHeightGridView;
import com.lannevel.components.ExpandableHeightListView;
import com.lannevel.components.SearchItem;
import com.lannevel.googleads.CFNativeAdHelper;
import com.lannevel.googleads.GoogleNativeAdRequest;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.ProjectLannovelBuilderInfo;
import com.lannevel.parser.SimilarProjectResponse;
import com.lannevel.parser.nitro.BuilderProfileResponse;
import com.lannevel.parser.nitro.SuperAgentResponse;
import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.lannevel.requests.ProjectBuilderInfoRequest;
import com.lannevel.requests.ProjectSimilarProjectsRequest;
import com.lannevel.search.SearchData;
import com.lannevel.search.ShowGalleryActivity2;
import com.lannevel.search.SrpProjectListActivity;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.ui.PagerContainer;
import com.google.gson.JsonArray;
import com.squareup.picasso.CfPicasso;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The fragment is its own click listener for unit rows, gallery thumbnails and the
 * similar-projects link, and the callback target of both network requests started in
 * onActivityCreated; onClick tells these sources apart by view id.
 */
public class OverViewFragment extends Fragment implements View.OnClickListener, ProjectBuilderInfoRequest.CallBack, ProjectSimilarProjectsRequest.CallBack {

    public static final String TAG = OverViewFragment.class.getName();
    /**
     * Number of unit rows fillUnitType shows while the list is collapsed; it is also the unit
     * total at or below which the view-more-units link is hidden.
     */
    private final int PROP_NUM_TO_SHOW = 3;
    /**
     * Upper bound on how many similar projects are listed here, counted after the current project
     * has been taken out of the results.
     */
    private final int SIMILAR_PROJECTS_MIN_COUNT = 2;
    /**
     * Line limit that collapse restores on long texts; half of it, 5, is the visible-line count at
     * or below which a section's view-more link is hidden.
     */
    private final int MIN_LINES_TO_DISPLAY = 10;
    @BindView(R.id.mainScrollView)
    CustomScrollView mainScrollView;
    @BindView(R.id.contentView)
    LinearLayout contentViewLinearLayout;
    @BindView(R.id.overview_progress_bar)
    ProgressBar overViewProgressBar;
    @BindView(R.id.live_in_tour_image)
    ImageView liveInTourImage;
    @BindView(R.id.live_in_icon)
    ImageView liveInTourIcon;
    @BindView(R.id.live_tour_text)
    TextView liveTourText;
    @BindView(R.id.exploreButton)
    FrameLayout exploreNow;
    @BindView(R.id.master_plan_image)
    ImageView masterPlanImage;
    @BindView(R.id.exploreButtonMasterPlan)
    FrameLayout exploreButtonMasterPlan;
    @BindView(R.id.project_location)
    TextView projectLocationTextView;
    @BindView(R.id.property_type_textview)
    TextView propertyTypeTextview;
    @BindView(R.id.launch_date_textview)
    TextView launchDateTextview;
    @BindView(R.id.possesion_textview)
    TextView possesionTextview;
    @BindView(R.id.separater)
    ImageView aboutProjectSeparator;
    @BindView(R.id.about_project_text_view)
    TextView aboutProjectTextView;
    @BindView(R.id.viewMore_text)
    TextView viewMoreTextView;
    @BindView(R.id.about_project_shadow)
    View aboutProjectShadow;
    @BindView(R.id.viewLess_text)
    TextView viewLessTextView;
    @BindView(R.id.amenities_layout)
    LinearLayout amenitiesLayout;
    @BindView(R.id.others)
    TextView othersTextView;
    @BindView(R.id.about_projectll)
    LinearLayout aboutProjectLL;
    @BindView(R.id.others_grid_view)
    ExpandableHeightGridView othersGridView;
    @BindView(R.id.amenities_second_list_layout)
    LinearLayout amenitiesSecondListLayout;
    @BindView(R.id.amenities_view_more)
    TextView povpAmenitiesViewMore;
    @BindView(R.id.amenities_view_less)
    TextView povpAmenitiesViewLess;
    @BindView(R.id.amenities_list_layout)
    LinearLayout amenitiesListLayout;
    @BindView(R.id.connectivity)
    TextView connectivityTextView;
    @BindView(R.id.connectivity_grid_view)
    ExpandableHeightGridView connectivitygridView;
    @BindView(R.id.fitness_grid_view)
    ExpandableHeightGridView healthFitnessGridView;
    @BindView(R.id.health_fitness)
    TextView healthFitnessTextView;
    @BindView(R.id.green_living)
    TextView greenLivingTextView;
    @BindView(R.id.grenLiving_grid_view)
    ExpandableHeightGridView greenLivinggridView;
    @BindView(R.id.kid_friendly)
    TextView kidFriendlyTextView;
    @BindView(R.id.kidfriendly_grid_view)
    ExpandableHeightGridView kidFriendlygridView;
    @BindView(R.id.community)
    TextView communityTextView;
    @BindView(R.id.community_grid_view)
    ExpandableHeightGridView communityGridView;
    @BindView(R.id.gallery_first_image)
    ImageView galleryFirstImage;
    @BindView(R.id.gallery_second_image)
    ImageView gallerySecondImage;
    @BindView(R.id.image_count)
    TextView imageCount;
    @BindView(R.id.gallery_second_image_layout)
    FrameLayout gallerySecondImageLayout;
    @BindView(R.id.status_imageview)
    ImageView statusImageview;
    @BindView(R.id.unit_type_layout)
    LinearLayout unitTypeLayout;
    @BindView(R.id.view_more_units)
    TextView viewMoreUnits;
    @BindView(R.id.bank_grid_view)
    ExpandableHeightGridView bankGridView;
    @BindView(R.id.separater3)
    ImageView specificationSeparator;
    @BindView(R.id.specification_text_view)
    TextView specificationTextView;
    @BindView(R.id.view_more_specification)
    TextView MoreSpecificationTextView;
    @BindView(R.id.view_less_specification)
    TextView LessSpecificationTextView;
    @BindView(R.id.specification_shadow)
    View specificationShadow;
    @BindView(R.id.view_more_similar_project)
    TextView viewMoreSimilarProject;
    @BindView(R.id.image1_frame)
    FrameLayout image1Frame;
    @BindView(R.id.completed)
    TextView completedTextView;
    @BindView(R.id.ongoing)
    TextView ongoingTextView;
    @BindView(R.id.upcoming)
    TextView upcomingTextView;
    @BindView(R.id.establishment_date)
    TextView estblishmentTextView;
    @BindView(R.id.developer_icon)
    ImageView builderImage;
    @BindView(R.id.developer_name)
    TextView developerTextView;
    @BindView(R.id.view_more_builder_desc)
    TextView viewMoreBuilderDesc;
    @BindView(R.id.view_less_builder_desc)
    TextView viewLessBuilderDesc;
    @BindView(R.id.builder_textView)
    TextView builderNameTextView;
    @BindView(R.id.builder_description)
    TextView builderDescriptionTextView;
    @BindView(R.id.builder_info_shadow)
    View builderInfoShadow;
    @BindView(R.id.similar_project_parent)
    LinearLayout similarProjectParentLL;
    @BindView(R.id.builder_info_ll)
    LinearLayout builderLL;
    @BindView(R.id.similar_project_list)
    ExpandableHeightListView similarProjectListView;
    @BindView(R.id.marginBottom)
    ImageView marginBottomImageView;
    @BindView(R.id.legals_grid_view)
    ExpandableHeightGridView legalGridView;
    @BindView(R.id.legalll)
    LinearLayout legalLL;
    @BindView(R.id.bankll)
    LinearLayout bankLL;
    @BindView(R.id.bankAndLoanll)
    LinearLayout approvalBankLL;
    @BindView(R.id.bankAndLoan_shadow)
    View bankAndLoanShadow;
    @BindView(R.id.specification_layout)
    LinearLayout specificationLL;
    @BindView(R.id.status_textview)
    TextView statusTextview;
    @BindView(R.id.re_project_rera_info_iv)
    ImageView reProjectReraInfoImageview;
    @BindView(R.id.re_project_rera_block)
    LinearLayout reraLinearLayout;
    @BindView(R.id.re_project_rera_desc_id_tv)
    TextView reProjectReraDescIdTextview;
    @BindView(R.id.re_project_rera_desc_link_tv)
    TextView reProjectReraDescLinkTextview;
    @BindView(R.id.povp_address)
    TextView addressTextView;
    @BindView(R.id.povp_specification_header)
    TextView povpSpecHeader;
    private View rootView;
    private TextView approxArea;
    private TextView approxPrice;
    private ImageView floorPlan;
    private ImageView liveInTour;
    private String mProjectId;
    /**
     * Search filters that setProjectSearchParams builds from this project's prices, type, bhks,
     * area and city; they are passed to the similar-projects list screen when its view-more link
     * is tapped.
     */
    private SearchData searchData = new SearchData.Builder().build();
    private ProjectDetailResponse projectDetailResponse;
    private BuilderProfileResponse builderProfileResponse;
    private ProjectBuilderInfoRequest projectBuilderInfoRequest;
    private ProjectSimilarProjectsRequest projectSimilarProjectsRequest;
    private CustomViewPager builderViewPager;
    /**
     * Page size reported by the similar-projects response and forwarded with searchData; stays 0
     * when the response carries no params.
     */
    private int pageSize = 0;
    /**
     * Whether the unit list currently shows every row; the view-more-units click flips it and
     * rebuilds the list in the other mode.
     */
    private boolean expanded = false;
    private PovpInterface povpInterface;
    private Unbinder unbinder;
    /**
     * Running index handed out to unit rows that offer a live-in tour; see addUnit.
     */
    private int lvt_count = 0;
    /**
     * Project detail remembered by fillProjectStatus; onClick passes its gallery to the gallery
     * screen and positionInGallery searches its floor plans, so both need fillProjectStatus to
     * have run first.
     */
    private ProjectDetailResponse.ProjectDetail detail;

    public OverViewFragment() {
    }

    /**
     * Takes no arguments because the project data is read from the host activity through
     * PovpInterface once the activity exists.
     */
    public static OverViewFragment newInstance() {
        return new OverViewFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must implement PovpInterface, or this cast throws ClassCastException;
        // the project response it returns is already loaded, so this tab never fetches it itself.
        povpInterface = (PovpInterface) getActivity();
        projectDetailResponse = povpInterface.getProjectDetailResponse();
        if (projectDetailResponse != null && projectDetailResponse.getData() != null) {
            mProjectId = povpInterface.getProjectId();

            OverViewFragmentData projectDetailData = new OverViewFragmentData();
            projectDetailData.projectDetail = projectDetailResponse.getData();

            // Text sections are filled synchronously before any background work starts, so content
            // is visible at once and detail is set before images or callbacks need it.
            fillUI(projectDetailData);

            OverViewFragmentLoadTask task = new OverViewFragmentLoadTask(this, projectDetailResponse, mProjectId);
            // The thread-pool executor lets this bitmap task run alongside other AsyncTasks
            // instead of queuing behind them on the serial default executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Both requests report through updateBuilderInfoUI and updateSimilarProjectsUI on this
            // fragment, and both callbacks ignore results once the fragment's view is gone.
            new ProjectBuilderInfoRequest(this).execute(mProjectId);
            new ProjectSimilarProjectsRequest(this).execute(mProjectId);
            addClickListener();

            loadGoogleAd();
        } else {
            // Without project data nothing on this tab can be drawn, so the whole host activity is
            // closed.
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_overview, container, false);
        // Binds every @BindView field to the inflated hierarchy; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Request objects held in these fields are released so they stop reporting; unbinding
        // afterwards clears the bound views, which is why each callback first checks getView().
        if (projectBuilderInfoRequest != null) {
            projectBuilderInfoRequest.onDestroy();
        }

        if (projectSimilarProjectsRequest != null) {
            projectSimilarProjectsRequest.onDestroy();
        }

        unbinder.unbind();
    }


    /**
     * Handles the synchronous part of the screen: the progress bar is swapped for the content,
     * then texts, status and the collapsed unit list are filled. fillProjectStatus must run before
     * fillUnitType because unit rows read detail when they tag floor plans.
     */
    private void fillUI(OverViewFragmentData projectDetailData) {
        if (projectDetailData.projectDetail != null) {
            overViewProgressBar.setVisibility(View.GONE);
            contentViewLinearLayout.setVisibility(View.VISIBLE);
            fillProjectDetail(projectDetailData.projectDetail);
            fillProjectStatus(projectDetailData.projectDetail);
            fillUnitType(projectDetailData.projectDetail, false);
        }
    }

    private void loadGoogleAd() {
        // getView() is used here, so the ad can only be placed after onCreateView has returned a
        // view, which onActivityCreated guarantees.
        CFNativeAdHelper cfNativeAdHelper = new CFNativeAdHelper(getActivity(), getView(), GoogleNativeAdRequest.SCREEN_TYPE.PROJECT_VIEW_AD_PAGE);
        cfNativeAdHelper.loadNativeAdUnit();
    }

    public void addClickListener() {
        viewMoreSimilarProject.setOnClickListener(this);
        // Scroll events of this tab go to a listener owned by the host activity.
        mainScrollView.setOnScrollChangedListener(povpInterface.getScrollViewListener());
    }

    /**
     * Reverses expand without animation: the text is cut back to ten lines at once and the
     * view-more link replaces the view-less one.
     */
    public void collapse(ViewGroup view, final TextView textView, TextView more, TextView less) {
        textView.setMaxLines(MIN_LINES_TO_DISPLAY);
        more.setVisibility(View.VISIBLE);
        less.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onActivityCreated has set povpInterface, hence the null
        // check; the global current tab is recorded either way.
        if (isVisibleToUser) {
            LanneVel.currentTab = AnalyticsConstants.GLOBAL_POVP_OVERVIEW_TAB;
            if (povpInterface != null) {
                povpInterface.changeVisibility(View.VISIBLE);
            }
        }
    }

    public void fillProjectDetail(ProjectDetailResponse.ProjectDetail projectDetail) {
        // Counts amenity categories so the first four go into the always-shown layout and any
        // others into the collapsible second layout.
        int amenitiesListCounter = 0;
        String amenitiesJson = projectDetail.amenities;
        HashMap<String, Object> map = new HashMap<>();
        // The amenities JSON becomes a map from category name to a JsonArray of item names; each
        // value is cast to JsonArray below, so any other value type would throw
        // ClassCastException.
        map = JsonHelper.createHashMapFromJsonString(amenitiesJson);

        if (!map.isEmpty()) {
            // Categories are laid out in the map's iteration order, each as a header TextView
            // followed by a two-column grid; for example six categories put four header-and-grid
            // pairs in the first layout and two in the second.
            for (String key : map.keySet()) {
                ExpandableHeightGridView amenitiesGridView;
                amenitiesListCounter++;

                TextView textView = new TextView(getContext());
                textView.setText(key);
                textView.setTextAppearance(getContext(), R.style.povp_amenities_header);
                amenitiesGridView = new ExpandableHeightGridView(getContext());

                amenitiesGridView.setNumColumns(2);
                if (amenitiesListCounter <= 4) {
                    amenitiesListLayout.addView(textView);
                    amenitiesListLayout.addView(amenitiesGridView);
                } else {
                    amenitiesSecondListLayout.addView(textView);
                    amenitiesSecondListLayout.addView(amenitiesGridView);
                }
                JsonArray jsonArray = (JsonArray) map.get(key);
                ArrayList<String> stringList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each array element is turned into a plain string for the adapter, so every
                    // element must be one that getAsString can convert.
                    stringList.add(jsonArray.get(i).getAsString());
                }
                AmenitiesPovpAdapter adapter = new AmenitiesPovpAdapter(stringList);
                amenitiesGridView.setAdapter(adapter);
                amenitiesGridView.setExpanded(true);
            }
        } else {
            Logger.d(TAG, "Amenities are null for projectId=" + mProjectId);
            amenitiesLayout.setVisibility(View.GONE);
        }
        // With more than four categories the extra ones start hidden behind the view-more link;
        // with four or fewer the link keeps its layout visibility.
        if (amenitiesListCounter > 4) {
            amenitiesSecondListLayout.setVisibility(View.GONE);
            povpAmenitiesViewMore.setVisibility(View.VISIBLE);
        }

        // The two links toggle only the second layout and swap with each other, so the first four
        // categories stay on screen either way.
        povpAmenitiesViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amenitiesSecondListLayout.setVisibility(View.VISIBLE);
                povpAmenitiesViewMore.setVisibility(View.GONE);
                povpAmenitiesViewLess.setVisibility(View.VISIBLE);
            }
        });

        povpAmenitiesViewLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amenitiesSecondListLayout.setVisibility(View.GONE);
                povpAmenitiesViewMore.setVisibility(View.VISIBLE);
                povpAmenitiesViewLess.setVisibility(View.GONE);
            }
        });

        boolean approvalsExist = false;
        // Both lists missing hides the whole approvals-and-banks block. Otherwise each list is
        // shown only when non-empty and approvalsExist records whether either was, so an empty
        // bank list with null authorities still hides the block.
        if ((projectDetail.approvedBanks == null) && (projectDetail.approvedAuthorities == null)) {
            approvalBankLL.setVisibility(View.GONE);
            bankAndLoanShadow.setVisibility(View.GONE);
        } else {
            if (projectDetail.approvedAuthorities != null && projectDetail.approvedAuthorities.size() > 0) {
                approvalsExist = true;
                PovpTextViewAdapter legealAdapter = new PovpTextViewAdapter(projectDetail.approvedAuthorities);
                legalGridView.setAdapter(legealAdapter);
                legalGridView.setExpanded(true);
            } else {
                legalLL.setVisibility(View.GONE);
            }
            if (projectDetail.approvedBanks != null && projectDetail.approvedBanks.size() > 0) {
                approvalsExist = true;
                PovpTextViewAdapter bankAdapter = new PovpTextViewAdapter(projectDetail.approvedBanks);
                bankGridView.setAdapter(bankAdapter);
                bankGridView.setExpanded(true);
            } else {
                bankLL.setVisibility(View.GONE);
            }
            if (!approvalsExist) {
                approvalBankLL.setVisibility(View.GONE);
                bankAndLoanShadow.setVisibility(View.GONE);
            }
        }
        String specifications = null;
        if (projectDetail.specifications != null) {
            try {
                // Lone % signs not followed by two hex digits become %25 so URLDecoder does not
                // reject them, and + becomes %2B so it is not turned into a space; for example
                // "50% off+tax" decodes back to "50% off+tax". A null source leaves specifications
                // null, which hides the section.
                specifications = URLDecoder.decode(projectDetail.specifications.replaceAll("%(?![0-9a-fA-F]{2})", "%25").
                        replaceAll("\\+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run; if it did, specifications would stay null and the section would
                // hide.
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(specifications)) {
            specificationLL.setVisibility(View.GONE);
            specificationShadow.setVisibility(View.GONE);
        } else {
            // getSpannedText repeats the same escape and decode, so the text is URL-decoded twice:
            // a source "%2520" becomes "%20" here and a space there.
            String temp = CfUtility.removeHtmlComment(specifications);

            Spanned result = getSpannedText(temp);

            // A null result means decoding failed inside getSpannedText; the section is then
            // hidden as if it were empty.
            if (result != null) {
                specificationLL.setVisibility(View.VISIBLE);
                result = (Spanned) CfUtility.trimTrailingWhitespace(result);
                specificationTextView.setText(result);
                specificationTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        specificationTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int visibleHeight = specificationTextView.getHeight();
                        int visibleTopPosition = specificationTextView.getScrollY();
                        Layout layout = specificationTextView.getLayout();
                        int firstVisibleLineNumber = layout.getLineForVertical(visibleTopPosition);
                        int lastVisibleLineNumber = layout.getLineForVertical(visibleTopPosition + visibleHeight);
                        int visibleLines = lastVisibleLineNumber - firstVisibleLineNumber;
                        if (visibleLines <= MIN_LINES_TO_DISPLAY / 2) {
                            MoreSpecificationTextView.setVisibility(View.GONE);
                        } else
                            MoreSpecificationTextView.setVisibility(View.VISIBLE);
                    }
                });

                MoreSpecificationTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding and collapsing change only the line limit and which link is
                        // visible; the layout listener is not run again, so after the first layout
                        // the link state follows these clicks.
                        expand(specificationTextView, MoreSpecificationTextView, LessSpecificationTextView);
                    }
                });

                LessSpecificationTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        collapse(specificationLL, specificationTextView, MoreSpecificationTextView, LessSpecificationTextView);
                    }
                });
            } else {
                specificationLL.setVisibility(View.GONE);
                specificationShadow.setVisibility(View.GONE);
            }
        }
        String about = null;
        if (projectDetail.aboutProject != null) {
            try {
                // The about text goes through the same escaping, double decoding, comment removal
                // and spanning as the specifications, with the same hiding when any step yields
                // nothing.
                about = URLDecoder.decode(projectDetail.aboutProject.replaceAll("%(?![0-9a-fA-F]{2})", "%25").
                        replaceAll("\\+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(about)) {
            aboutProjectLL.setVisibility(View.GONE);
            aboutProjectShadow.setVisibility(View.GONE);
        } else {
            String temp = CfUtility.removeHtmlComment(about);

            Spanned result = getSpannedText(temp);
            if (result != null) {
                aboutProjectLL.setVisibility(View.VISIBLE);
                result = (Spanned) CfUtility.trimTrailingWhitespace(result);
                aboutProjectTextView.setText(result);


                // Same one-shot line count as for the specifications: more than five visible lines
                // shows the view-more link.
                aboutProjectTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        aboutProjectTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int visibleHeight = aboutProjectTextView.getHeight();
                        int visibleTopPosition = aboutProjectTextView.getScrollY();
                        Layout layout = aboutProjectTextView.getLayout();
                        int firstVisibleLineNumber = layout.getLineForVertical(visibleTopPosition);
                        int lastVisibleLineNumber = layout.getLineForVertical(visibleTopPosition + visibleHeight);
                        int visibleLines = lastVisibleLineNumber - firstVisibleLineNumber;
                        if (visibleLines <= MIN_LINES_TO_DISPLAY / 2) {
                            viewMoreTextView.setVisibility(View.GONE);
                        } else
                            viewMoreTextView.setVisibility(View.VISIBLE);
                    }
                });

                viewMoreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        expand(aboutProjectTextView, viewMoreTextView, viewLessTextView);
                    }
                });

                viewLessTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        collapse(aboutProjectLL, aboutProjectTextView, viewMoreTextView, viewLessTextView);
                    }
                });
            } else {
                aboutProjectLL.setVisibility(View.GONE);
                aboutProjectShadow.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    private View addUnit(ProjectDetailResponse.Info info, View view, String title) {
        // Fills one inflated unit row. The approxArea, approxPrice, floorPlan and liveInTour
        // fields are reassigned for every row, so after a rebuild they refer to the last row's
        // views.
        View unitLayout = view;
        approxArea = unitLayout.findViewById(R.id.approx_area);
        approxPrice = unitLayout.findViewById(R.id.approx_price);
        floorPlan = unitLayout.findViewById(R.id.floor_plan);
        // Both images send taps to this fragment's onClick, which reads the integer tags set below
        // to choose where the gallery screen opens.
        floorPlan.setOnClickListener(this);
        liveInTour = unitLayout.findViewById(R.id.live_in_tour);
        liveInTour.setOnClickListener(this);
        TextView propType = unitLayout.findViewById(R.id.property_type);
        TextView bhkNum = unitLayout.findViewById(R.id.bhk_type);

        propType.setText(title);
        // When info is null only the title is set and the rest of the row keeps its layout
        // defaults.
        if (info != null) {

            if (info.bhk != null) {
                bhkNum.setText(info.bhk.toUpperCase());
            } else {
                bhkNum.setVisibility(View.GONE);
            }

            // Empty strings count as missing, so the row shows a not-available text rather than a
            // blank.
            if (info.approxArea != null && !("".equals(info.approxArea))) {
                approxArea.setText(info.approxArea);
            } else {
                String approxAreaNotAvailable = getResources().getString(R.string.not_available);
                approxArea.setText(approxAreaNotAvailable);
            }
            if (info.approxPriceSale != null && !("".equals(info.approxPriceSale))) {
                approxPrice.setText(info.approxPriceSale);
            } else {
                approxPrice.setText(getResources().getString(R.string.price_not_available));
            }
            if (info.floorPlans != null && (!info.floorPlans.isEmpty())) {
                floorPlan.setVisibility(View.VISIBLE);
                // Only a unit's first floor plan is shown; its tag is that plan's index among the
                // project's gallery floor plans, matched by path, so the gallery screen can open
                // on the same image.
                CfPicasso.loadFromPicasso(getActivity(), null, info.floorPlans.get(0).fullPath.getPath(), floorPlan);
                floorPlan.setTag(positionInGallery(info.floorPlans.get(0).fullPath.getPath()));
            } else {
                // INVISIBLE keeps the image's space in the row, unlike GONE, so rows with and
                // without a floor plan keep the same layout.
                floorPlan.setVisibility(View.INVISIBLE);
            }
            // A live-in tour is offered only when the unit's first emodel link is non-empty.
            if (info.emodelLink != null && !info.emodelLink.isEmpty() && info.emodelLink.size() > 0 && !TextUtils.isEmpty(info.emodelLink.get(0))) {
                liveInTour.setVisibility(View.VISIBLE);
                // The tag is the value of lvt_count when this row is bound and is read back as
                // lvt_postion on tap. lvt_count restarts at 0 each time the unit list is rebuilt.
                liveInTour.setTag(lvt_count);
                lvt_count++;
            } else {
                liveInTour.setVisibility(View.INVISIBLE);
            }
        }
        return unitLayout;
    }

    // Index of the gallery floor plan with the given path, or 0 if none matches.
    private int positionInGallery(String path) {
        if (path != null && detail != null && detail.gallery != null && detail.gallery.getFloorPlans() != null) {
            // Each item is cast to Gallery.Image to reach its full path; the first index with an
            // equal path is returned, so duplicate paths map to the earlier entry, and a missing
            // gallery or no match gives 0.
            for (int i = 0; i < detail.gallery.getFloorPlans().size(); i++) {
                if (detail.gallery.getFloorPlans().get(i) != null
                        && ((Gallery.Image) detail.gallery.getFloorPlans().get(i)).getFullPath() != null
                        && ((Gallery.Image) detail.gallery.getFloorPlans().get(i)).getFullPath().getPath() != null
                        && ((Gallery.Image) detail.gallery.getFloorPlans().get(i)).getFullPath().getPath().equals(path)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void fillProjectStatus(ProjectDetailResponse.ProjectDetail projectDetail) {
        if (projectDetail != null) {
            // The only assignment of detail, so every gallery click needs this method to have run
            // with a non-null project.
            this.detail = projectDetail;
            builderNameTextView.setText(projectDetail.builderName);
            projectLocationTextView.setText(projectDetail.area);
            // A launch date shows the launched_in text with the date and the ongoing timeline
            // drawable; without one the date line is hidden and the launched drawable is used.
            if (projectDetail.launchDate != null && !("".equals(projectDetail.launchDate))) {
                launchDateTextview.setVisibility(View.VISIBLE);
                launchDateTextview.setText(getResources().getString(R.string.launched_in) + " " + projectDetail.launchDate);
                statusImageview.setImageResource(R.drawable.ic_timeline_ongoing);
            } else {
                launchDateTextview.setVisibility(View.GONE);
                statusImageview.setImageResource(R.drawable.ic_timeline_launched);
            }
            if (projectDetail.status != null && !("".equals(projectDetail.status))) {
                statusTextview.setVisibility(View.VISIBLE);
                // The status is shown with its first letter capitalised by CfUtility.
                statusTextview.setText(CfUtility.capitalizeFirstLetter(projectDetail.status));
            } else {
                statusTextview.setVisibility(View.GONE);
            }
            if (projectDetail.possessionDate != null && !("".equals(projectDetail.possessionDate))) {
                possesionTextview.setVisibility(View.VISIBLE);
                possesionTextview.setText(getResources().getString(R.string.possession_on) + " " + projectDetail.possessionDate);
            } else {
                possesionTextview.setVisibility(View.GONE);
            }

            // The rera block appears only with a non-empty registration; the link row also needs a
            // non-empty link, and tapping the info icon shows a fixed dialog with an OK button
            // that dismisses it.
            if (projectDetail.reraInfo != null && projectDetail.reraInfo.getReraRegistration() != null && !TextUtils.isEmpty(projectDetail.reraInfo.getReraRegistration())) {
                reraLinearLayout.setVisibility(View.VISIBLE);
                reProjectReraDescIdTextview.setText(projectDetail.reraInfo.getReraRegistration());

                if (!TextUtils.isEmpty(projectDetail.reraInfo.getReraLink())) {
                    reProjectReraDescLinkTextview.setVisibility(View.VISIBLE);
                    reProjectReraDescLinkTextview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The link is read from projectDetail at tap time and handed to
                            // whichever activity handles ACTION_VIEW for it; startActivity throws
                            // ActivityNotFoundException when nothing can.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(projectDetail.reraInfo.getReraLink()));
                            startActivity(browserIntent);
                        }
                    });
                } else {
                    reProjectReraDescLinkTextview.setVisibility(View.GONE);
                }

                reProjectReraInfoImageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("RERA Details")
                                .setMessage(R.string.rera_message)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            } else {
                reraLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows at most two similar projects other than this one; the view-more link then opens the
     * full list using searchData and pageSize.
     */
    public void fillSimilarProjectData(SimilarProjectResponse similarProjectData) {
        // hide similar project
        if (similarProjectData == null) {
            similarProjectParentLL.setVisibility(View.GONE);
            return;
        }

        // The response's own results list is changed in place: the loop removes the first entry
        // whose id is null or equals mProjectId ignoring case, then stops, so at most one entry is
        // removed.
        List<ProjectDetailResponse.ProjectDetail> dataList = similarProjectData.getData().getResults();
        for (Iterator<ProjectDetailResponse.ProjectDetail> iterator = dataList.iterator(); iterator.hasNext(); ) {
            ProjectDetailResponse.ProjectDetail data = iterator.next();
            if (data.id == null || (mProjectId != null && data.id.equalsIgnoreCase(mProjectId))) {
                iterator.remove();
                break;
            }
        }
        similarProjectListView.setExpanded(true);
        // subList gives a view over the first two entries; for example results [self, A, B, C]
        // become [A, B, C] after the removal and [A, B] here.
        if (dataList.size() > SIMILAR_PROJECTS_MIN_COUNT) {
            dataList = dataList.subList(0, SIMILAR_PROJECTS_MIN_COUNT);
        }
        if (similarProjectData.getParams() != null) {
            pageSize = similarProjectData.getParams().getPageSize();
        }
        SimilarProjectViewAdapter adapter = new SimilarProjectViewAdapter(dataList, getActivity());
        similarProjectListView.setAdapter(adapter);
    }

    /**
     * The pager container is looked up on rootView each call; a null or empty list hides it and
     * leaves the pager untouched.
     */
    public void fillSuperAgentDetail(List<SuperAgentResponse.Datum> superAgentDataList) {
        PagerContainer container = (PagerContainer) rootView.findViewById(R.id.builder_pager_container);

        if (superAgentDataList == null || superAgentDataList.size() <= 0) {
            container.setVisibility(View.GONE);
            return;
        }

        builderViewPager = (CustomViewPager) container.getViewPager();
        OverviewDeveloprAdapter adapter = new OverviewDeveloprAdapter(superAgentDataList, getActivity());

        builderViewPager.setAdapter(adapter);
        // Two retained pages on each side and unclipped children let neighbouring pages stay built
        // and draw outside the pager's own bounds.
        builderViewPager.setOffscreenPageLimit(2);
        builderViewPager.setClipChildren(false);

        builderViewPager.setClickable(false);
    }

    /**
     * Runs on the main thread from onPostExecute with the bitmaps the task loaded; the tags set
     * here are the values onClick compares to choose the gallery tab.
     */
    private void fillImages(final OverViewFragmentData projectDetailData) {
        // Sky view takes precedence over the live-in tour when both bitmaps exist; with neither,
        // the tour frame is found through the activity's view hierarchy and hidden.
        if (projectDetailData.skyViewImage != null) {
            liveInTourImage.setImageBitmap(projectDetailData.skyViewImage);
            liveInTourImage.setTag("skyView");
            liveInTourImage.setOnClickListener(this);
            liveInTourIcon.setVisibility(View.GONE);
            exploreNow.setTag("skyView");
            exploreNow.setOnClickListener(this);
            liveTourText.setText("SKY VIEW");
        } else if (projectDetailData.liveInTourImage != null) {
            liveInTourImage.setImageBitmap(projectDetailData.liveInTourImage);
            liveInTourImage.setTag("lvt");
            liveInTourImage.setOnClickListener(this);
            liveInTourIcon.setImageResource(R.drawable.ic_3d);
            exploreNow.setTag("lvt");
            exploreNow.setOnClickListener(this);
            liveTourText.setText("LIVE-IN TOUR");
        } else {
            FrameLayout l = (FrameLayout) getActivity().findViewById(R.id.live_in_tour_frame);
            l.setVisibility(View.GONE);
        }
        if (projectDetailData.galleryImage1 != null) {
            getActivity().findViewById(R.id.galleryImagesLayout).setVisibility(View.VISIBLE);
            // With a single gallery image the second slot is removed and the first frame's weight
            // is raised to 2 so it takes the space the second slot left.
            if (projectDetailData.galleryImage2 == null) {
                gallerySecondImageLayout.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1Frame.getLayoutParams();
                params.weight = 2.0f;
                image1Frame.setLayoutParams(params);

                galleryFirstImage.setImageBitmap(projectDetailData.galleryImage1);
                galleryFirstImage.setOnClickListener(this);
            } else {
                galleryFirstImage.setImageBitmap(projectDetailData.galleryImage1);
                galleryFirstImage.setOnClickListener(this);
                gallerySecondImage.setImageBitmap(projectDetailData.galleryImage2);
                gallerySecondImage.setOnClickListener(this);
                // The badge counts the gallery's images beyond the first, e.g. 5 masthead and
                // gallery images show "+4".
                int count = projectDetailData.galleryImageCount - 1;
                imageCount.setText("+" + String.valueOf(count));
            }
        } else {
            getActivity().findViewById(R.id.galleryImagesLayout).setVisibility(View.GONE);
        }

        if (projectDetailData.masterPlanImage != null) {
            masterPlanImage.setImageBitmap(projectDetailData.masterPlanImage);
            masterPlanImage.setOnClickListener(this);
            exploreButtonMasterPlan.setOnClickListener(this);
        } else {
            getActivity().findViewById(R.id.master_plan).setVisibility(View.GONE);
        }

        // Left unchanged when no builder bitmap was loaded, so the layout's own image stays.
        if (projectDetailData.builderImage != null) {
            builderImage.setImageBitmap(projectDetailData.builderImage);
        }
    }

    private void scrollToView(final ViewGroup view) {
        // Scrolls to 240 pixels above the view's offset; for example a view 1000 pixels down
        // scrolls the page to 760.
        mainScrollView.smoothScrollTo(0, getRelativeTop(view) - 240);
    }

    private int getRelativeTop(View view) {
        // Adds each ancestor's top offset until it reaches the child of the root view; a view 50
        // pixels into a section that sits 400 pixels into a content view at 200 gives 650. Scroll
        // positions are not included.
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        } else {
            return view.getTop() + getRelativeTop((View) view.getParent());
        }
    }

    @Override
    public void onClick(View view) {
        // Unit-row tour icon: its integer tag, taken from lvt_count in addUnit, tells the gallery
        // which tour to open. This check stands outside the else-if chain below, but no id in that
        // chain matches it, so a tap runs one branch.
        if (view.getId() == R.id.live_in_tour) {
            Intent intent = new Intent(getActivity(), ShowGalleryActivity2.class);
            intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.LIVE_IN_TOUR);
            Bundle bundle = new Bundle();
            bundle.putParcelable("gallery_object", detail.gallery);
            intent.putExtra("project", true);
            intent.putExtra("buy", false);
            bundle.putInt("lvt_postion", (Integer) view.getTag());
            intent.putExtras(bundle);
            RatingUtils.incrementThreeDView(getActivity());
            startActivity(intent);

        }
        // The tag, "skyView" or "lvt", is set together with the listener in fillImages and picks
        // the tab; any other tag would open the gallery with no tab extra.
        if (view.getId() == R.id.live_in_tour_image || view.getId() == R.id.exploreButton) {
            Intent intent = new Intent(getActivity(), ShowGalleryActivity2.class);
            if ("skyView".equals(view.getTag().toString())) {
                intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.SKY_VIEW);
                ((PovpActivity) getActivity()).reportGAEvent("cf_skyview_view", false, 0);
            } else if ("lvt".equals(view.getTag().toString())) {
                intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.LIVE_IN_TOUR);
                RatingUtils.incrementThreeDView(getActivity());
                ((PovpActivity) getActivity()).reportGAEvent("cf_lvt_view", false, 0);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("gallery_object", detail.gallery);
            intent.putExtra("project", true);
            intent.putExtra("buy", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == R.id.master_plan_image || view.getId() == R.id.exploreButtonMasterPlan) {
            Intent intent = new Intent(getActivity(), ShowGalleryActivity2.class);
            intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.MASTER_PLAN);
            ((PovpActivity) getActivity()).reportGAEvent("cf_masterplan_view", false, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("gallery_object", detail.gallery);
            intent.putExtra("project", true);
            intent.putExtra("buy", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == R.id.floor_plan) {
            Intent intent = new Intent(getActivity(), ShowGalleryActivity2.class);
            intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.FLOOR_PLAN);
            ((PovpActivity) getActivity()).reportGAEvent("cf_floorplan_view", false, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("gallery_object", detail.gallery);
            intent.putExtra("project", true);
            intent.putExtra("buy", false);
            // The tag is the gallery index from positionInGallery, 0 when no floor plan path
            // matched.
            bundle.putInt("fplan_position", (Integer) view.getTag());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == R.id.gallery_first_image) {
            Intent intent = new Intent(getActivity(), ShowGalleryActivity2.class);
            intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.GALLERY);
            // Both thumbnails open the gallery tab and count a gallery view through RatingUtils;
            // the item index, 1 or 2, matches the thumbnail tapped.
            intent.putExtra("item_inside_tab_to_open", 1);
            ((PovpActivity) getActivity()).reportGAEvent("cf_photos_view", false, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("gallery_object", detail.gallery);
            intent.putExtra("project", true);
            intent.putExtra("buy", false);
            intent.putExtras(bundle);
            RatingUtils.incrementGalleryView(LanneVel.getContext());
            startActivity(intent);
        } else if (view.getId() == R.id.gallery_second_image) {
            Intent intent = new Intent(getActivity(), ShowGalleryActivity2.class);
            intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.GALLERY);
            intent.putExtra("item_inside_tab_to_open", 2);
            ((PovpActivity) getActivity()).reportGAEvent("cf_photos_view", false, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("gallery_object", detail.gallery);
            intent.putExtra("project", true);
            intent.putExtra("buy", false);
            intent.putExtras(bundle);
            RatingUtils.incrementGalleryView(LanneVel.getContext());
            startActivity(intent);
        } else if (view.getId() == R.id.view_more_similar_project) {
            // searchData is filled by setProjectSearchParams only after the similar-projects
            // request succeeds; before that it holds the builder's defaults.
            Intent intent = new Intent(getActivity(), SrpProjectListActivity.class);
            intent.putExtra("similar project data", searchData);
            intent.putExtra("povp similar projects", true);
            intent.putExtra("page_size", pageSize);
            startActivity(intent);
        } else if (view.getId() == R.id.view_more_units) {
            // Rebuilds the unit list in the other mode: false shows the first PROP_NUM_TO_SHOW
            // rows, true shows every row, and the link text is switched to match.
            if (expanded) {
                viewMoreUnits.setText(getResources().getString(R.string.view_more));
                fillUnitType(detail, false);
                expanded = false;
            } else {
                viewMoreUnits.setText(getResources().getString(R.string.view_less));
                fillUnitType(detail, true);
                expanded = true;
            }

        }
    }

    /**
     * Adds this category's rows while unitsShowFlag is set or fewer than PROP_NUM_TO_SHOW rows
     * exist across all categories, and returns the new running count. The separator is hidden only
     * on the first row of the whole list. Collapsed with 2 apartments and 3 villas, apartments
     * bring the count to 2, and villas add one row to reach 3 and return at the second villa.
     */
    private int fillUnitDetails(List<ProjectDetailResponse.Info> infoList, String type, int totalCount, boolean unitsShowFlag) {
        for (int i = 0; i < infoList.size(); i++) {
            if (unitsShowFlag || totalCount < PROP_NUM_TO_SHOW) {
                View unitView = LayoutInflater.from(getActivity()).inflate(R.layout.povp_property_unit, unitTypeLayout, false);
                unitView = addUnit(infoList.get(i), unitView, type);
                if (totalCount == 0) {
                    unitView.findViewById(R.id.separator).setVisibility(View.GONE);
                } else {
                    unitView.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                }
                unitTypeLayout.addView(unitView);
                totalCount++;
            } else {
                return totalCount;
            }
        }
        return totalCount;
    }

    /**
     * Rebuilds the unit list from scratch: rows are cleared and lvt_count reset so tour tags start
     * at 0 again. Categories are visited in a fixed order, each with the same steps: add its label
     * to the property-type text, add its unit count to totalCount, and pass the running row count
     * to fillUnitDetails.
     */
    public void fillUnitType(ProjectDetailResponse.ProjectDetail projectDetail, boolean unitsShowFlag) {
        viewMoreUnits.setOnClickListener(this);
        unitTypeLayout.removeAllViews();
        lvt_count = 0;
        int totalCount = 0;
        int count = 0;
        if (projectDetail != null && projectDetail.houseDetails != null && projectDetail.houseDetails.unitDetailsInfo != null) {
            if (projectDetail.houseDetails.unitDetailsInfo.apartments != null) {

                // A label is appended after a slash only when the text does not already contain
                // it, so rebuilding the list on view more or view less does not repeat labels;
                // apartments then villas give the apartments text, a slash and the villas text.
                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.apartments))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.apartments));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.apartments));
                }
                List<ProjectDetailResponse.Info> apartmentInfoList = projectDetail.houseDetails.unitDetailsInfo.apartments.info;
                if (apartmentInfoList != null && apartmentInfoList.size() > 0) {
                    // totalCount counts every unit whether shown or not, while count counts only
                    // the rows actually added.
                    totalCount = apartmentInfoList.size() + totalCount;
                    count = fillUnitDetails(apartmentInfoList, getResources().getString(R.string.apartments), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.villas != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.villas))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.villas));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.villas));
                }
                List<ProjectDetailResponse.Info> villaInfoList = projectDetail.houseDetails.unitDetailsInfo.villas.info;

                if (villaInfoList != null && villaInfoList.size() > 0) {
                    totalCount = villaInfoList.size() + totalCount;
                    count = fillUnitDetails(villaInfoList, getResources().getString(R.string.villas), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.plots != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.plots))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.plots));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.plots));
                }
                List<ProjectDetailResponse.Info> plotInfo = projectDetail.houseDetails.unitDetailsInfo.plots.info;

                if (plotInfo != null && plotInfo.size() > 0) {
                    totalCount = plotInfo.size() + totalCount;
                    count = fillUnitDetails(plotInfo, getResources().getString(R.string.plots), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.pentHouse != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.penthHouse))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.penthHouse));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.penthHouse));
                }
                List<ProjectDetailResponse.Info> pentHouseInfo = projectDetail.houseDetails.unitDetailsInfo.pentHouse.info;
                if (pentHouseInfo != null && pentHouseInfo.size() > 0) {
                    totalCount = pentHouseInfo.size() + totalCount;
                    count = fillUnitDetails(pentHouseInfo, getResources().getString(R.string.penthHouse), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.studioApartments != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.studioApartment))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.studioApartment));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.studioApartment));
                }
                List<ProjectDetailResponse.Info> studioApartmentInfo = projectDetail.houseDetails.unitDetailsInfo.studioApartments.info;
                if (studioApartmentInfo != null && studioApartmentInfo.size() > 0) {
                    totalCount = studioApartmentInfo.size() + totalCount;
                    count = fillUnitDetails(studioApartmentInfo, getResources().getString(R.string.studioApartment), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.rowHouses != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.row_house))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.row_house));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.row_house));
                }
                List<ProjectDetailResponse.Info> rowhouses = projectDetail.houseDetails.unitDetailsInfo.rowHouses.info;
                if (rowhouses != null && rowhouses.size() > 0) {
                    totalCount = rowhouses.size() + totalCount;
                    count = fillUnitDetails(rowhouses, getResources().getString(R.string.row_house), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.independentFloor != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.independent_floor))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.independent_floor));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.independent_floor));
                }
                List<ProjectDetailResponse.Info> independantFloor = projectDetail.houseDetails.unitDetailsInfo.independentFloor.info;
                if (independantFloor != null && independantFloor.size() > 0) {
                    totalCount = independantFloor.size() + totalCount;
                    count = fillUnitDetails(independantFloor, getResources().getString(R.string.independent_floor), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.serviceApartment != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.serviceApartment))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.serviceApartment));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.serviceApartment));
                }
                List<ProjectDetailResponse.Info> serviceApartment = projectDetail.houseDetails.unitDetailsInfo.serviceApartment.info;
                if (serviceApartment != null && serviceApartment.size() > 0) {
                    totalCount = serviceApartment.size() + totalCount;
                    count = fillUnitDetails(serviceApartment, getResources().getString(R.string.serviceApartment), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.farmHouse != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.farmHouse))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.farmHouse));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.farmHouse));
                }
                List<ProjectDetailResponse.Info> farmHouse = projectDetail.houseDetails.unitDetailsInfo.farmHouse.info;
                if (farmHouse != null && farmHouse.size() > 0) {
                    totalCount = farmHouse.size() + totalCount;
                    count = fillUnitDetails(farmHouse, getResources().getString(R.string.farmHouse), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.townHouses != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.townHouses))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.townHouses));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.townHouses));
                }
                List<ProjectDetailResponse.Info> townHouses = projectDetail.houseDetails.unitDetailsInfo.townHouses.info;
                if (townHouses != null && townHouses.size() > 0) {
                    totalCount = townHouses.size() + totalCount;
                    count = fillUnitDetails(townHouses, getResources().getString(R.string.townHouses), count, unitsShowFlag);
                }
            }
            if (projectDetail.houseDetails.unitDetailsInfo.villament != null) {

                if (!TextUtils.isEmpty(propertyTypeTextview.getText().toString())) {
                    if (!propertyTypeTextview.getText().toString().contains(getResources().getString(R.string.villament))) {
                        propertyTypeTextview.setText(propertyTypeTextview.getText().toString() + "/" + getResources().getString(R.string.villament));
                    }
                } else {
                    propertyTypeTextview.setText(getResources().getString(R.string.villament));
                }
                List<ProjectDetailResponse.Info> villaments = projectDetail.houseDetails.unitDetailsInfo.villament.info;
                if (villaments != null && villaments.size() > 0) {
                    totalCount = villaments.size() + totalCount;
                    count = fillUnitDetails(villaments, getResources().getString(R.string.villament), count, unitsShowFlag);
                }
            }
        }
        // The link hides when no row was added or all units fit in the collapsed list; 5 units
        // with 3 rows shown keep it visible. Nothing here sets it back to VISIBLE, so once hidden
        // it stays hidden on later rebuilds.
        if (count == 0 || totalCount <= PROP_NUM_TO_SHOW) {
            viewMoreUnits.setVisibility(View.GONE);
        }
    }

    /**
     * Escapes lone % and + signs as fillProjectDetail does, URL-decodes the text and parses it as
     * HTML. Any decoding exception is logged and returns null, which the callers treat as nothing
     * to show.
     */
    public Spanned getSpannedText(String text) {
        String temp;
        try {
            temp = URLDecoder.decode(text.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Newlines and carriage returns become spaces and tabs are dropped before parsing, so
        // visible line breaks must come from HTML tags such as br or p.
        return Html.fromHtml(temp.replaceAll("\n", " ").replaceAll("\t", "").replaceAll("\r", " "));
    }

    /**
     * Works only from projectDetailResponse; the price strings must be numeric, or
     * Double.parseDouble throws NumberFormatException.
     */
    public void setProjectSearchParams(SimilarProjectResponse.Params params) {
        if (projectDetailResponse == null) {
            return;
        }
        searchData.isProperty = false;
        if (projectDetailResponse.getData() != null) {
            if (projectDetailResponse.getData().maxPrice != null && !projectDetailResponse.getData().maxPrice.isEmpty()) {
                searchData.budgetUpperLimit = Double.parseDouble(projectDetailResponse.getData().maxPrice);
            }
            if (projectDetailResponse.getData().minPrice != null && !projectDetailResponse.getData().minPrice.isEmpty()) {
                searchData.budgetLowerLimit = Double.parseDouble(projectDetailResponse.getData().minPrice);
            }

            if (projectDetailResponse.getData().type != null && !projectDetailResponse.getData().type.isEmpty()) {

                // The project type is mapped to an enum constant whose ordinal is used as the flag
                // index; ordinal 0 is never marked.
                int propTypeId = SearchConstants.PropertyTypeForProject.getEnumByString(projectDetailResponse.getData().type).ordinal();
                if (propTypeId > 0) {
                    searchData.bSelectedPropertyType[propTypeId] = true;
                }
            }

            if (projectDetailResponse.getData().bhks != null && !projectDetailResponse.getData().bhks.isEmpty()) {
                // bhks is a comma-separated list. Each item is trimmed and its first word read as
                // a number: "4+ BHK" marks index 5, 0.5 marks index 0, any other number marks its
                // integer part, and non-numeric items fall back to 0. "1 BHK, 2.5 BHK, 4+ BHK"
                // marks indexes 1, 2 and 5; values at or above the array length are skipped.
                String[] bhkNumbersList = projectDetailResponse.getData().bhks.split(",");

                for (String bhkItem : bhkNumbersList) {
                    if (bhkItem.trim().equalsIgnoreCase("4+ BHK")) {
                        searchData.bSelectedBhkType[5] = true;
                    } else if (!TextUtils.isEmpty(bhkItem) && !bhkItem.equalsIgnoreCase("null")
                            && CfUtility.isNumericString(bhkItem.trim().split("\\s")[0]) && Double.parseDouble(bhkItem.trim().split("\\s")[0]) == 0.5) {
                        searchData.bSelectedBhkType[0] = true;
                    } else {
                        int bhk = !TextUtils.isEmpty(bhkItem) && !bhkItem.equalsIgnoreCase("null") && CfUtility.isNumericString(bhkItem.trim().split("\\s")[0]) ? (int) Float.parseFloat(bhkItem.trim().split("\\s")[0]) : 0;
                        if (bhk < searchData.bSelectedBhkType.length)
                            searchData.bSelectedBhkType[bhk] = true;
                    }
                }
            }
            if (projectDetailResponse.getData().area != null) {
                // Each call adds the project's area to the selected locations, with an id made of
                // the fixed prefix and areaId.
                searchData.selectedLocationList.add(new SearchItem("tempname_area_" + projectDetailResponse.getData().areaId, projectDetailResponse.getData().area, ""));
            }
            if (projectDetailResponse.getData().city != null) {
                searchData.mSelectedCity = projectDetailResponse.getData().city;
                searchData.mSelectedCityId = projectDetailResponse.getData().cityId;
            }
        }
    }

    @Override
    public void updateBuilderInfoUI(int status, ProjectLannovelBuilderInfo data) {
        // Results that arrive after onDestroyView are dropped. Status 1 is success, 2 no content
        // and 0 error; any other value changes nothing. Even on success the section hides unless
        // both the builder name and the description are non-empty.
        if (getView() != null) {
            switch (status) {
                case 1: // success
                    if (data != null && data.getBuilderProfileResponse() != null && data.getBuilderProfileResponse().getData() != null && !TextUtils.isEmpty(data.getBuilderProfileResponse().getData().getBuilderName()) && !TextUtils.isEmpty(data.getBuilderProfileResponse().getData().builderDesc)) {
                        builderProfileResponse = data.getBuilderProfileResponse();
                        fillBuilderLayout(builderProfileResponse);
                    } else {
                        builderLL.setVisibility(View.GONE);
                        builderInfoShadow.setVisibility(View.GONE);
                    }
                    break;
                case 2: // no content
                    builderLL.setVisibility(View.GONE);
                    builderInfoShadow.setVisibility(View.GONE);
                    Log.d(TAG, "updateBuilderInfoUI: No content");
                    break;
                case 0: // error
                    builderLL.setVisibility(View.GONE);
                    builderInfoShadow.setVisibility(View.GONE);
                    Log.d(TAG, "updateBuilderInfoUI: Error!");
                    break;
            }
        }
    }

    private void fillBuilderLayout(BuilderProfileResponse builderProfileResponse) {

        // Returns without touching views when the profile or its data is null or the builder id is
        // the empty string.
        if (builderProfileResponse == null || builderProfileResponse.data == null || "".equals(builderProfileResponse.data.builderId)) {
            return;
        }

        if (TextUtils.isEmpty(builderProfileResponse.data.builderName)) {
            developerTextView.setVisibility(View.GONE);
        } else {
            developerTextView.setText(builderProfileResponse.data.builderName);
        }
        if (!TextUtils.isEmpty(builderProfileResponse.data.establishedYear) && !"0000-00-00".equals(builderProfileResponse.data.establishedYear)) {
            estblishmentTextView.setText(builderProfileResponse.data.establishedYear);
        } else {
            estblishmentTextView.setVisibility(View.GONE);
        }
        if (builderProfileResponse.data != null && TextUtils.isEmpty(builderProfileResponse.data.builderDesc)) {
            builderDescriptionTextView.setVisibility(View.GONE);
        } else {
            // Uses the same after-layout line count as the project texts to decide whether the
            // builder view-more link shows.
            builderDescriptionTextView.setText(Html.fromHtml(builderProfileResponse.data.builderDesc));

            builderDescriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    builderDescriptionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int visibleHeight = builderDescriptionTextView.getHeight();
                    int visibleTopPosition = builderDescriptionTextView.getScrollY();
                    Layout layout = builderDescriptionTextView.getLayout();
                    int firstVisibleLineNumber = layout.getLineForVertical(visibleTopPosition);
                    int lastVisibleLineNumber = layout.getLineForVertical(visibleTopPosition + visibleHeight);
                    int visibleLines = lastVisibleLineNumber - firstVisibleLineNumber;
                    if (visibleLines <= MIN_LINES_TO_DISPLAY / 2) {
                        viewMoreBuilderDesc.setVisibility(View.GONE);
                    } else
                        viewMoreBuilderDesc.setVisibility(View.VISIBLE);
                }
            });

            viewMoreBuilderDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expand(builderDescriptionTextView, viewMoreBuilderDesc, viewLessBuilderDesc);
                }
            });

            viewLessBuilderDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collapse(builderLL, builderDescriptionTextView, viewMoreBuilderDesc, viewLessBuilderDesc);
                }
            });
        }
        if (TextUtils.isEmpty(builderProfileResponse.data.address)) {
            addressTextView.setVisibility(View.GONE);
        } else {
            addressTextView.setText(builderProfileResponse.data.address);
        }
        // Each count is written only when its group is present; otherwise the layout's text stays.
        if (builderProfileResponse.data.projectStatusInfo != null) {
            if (builderProfileResponse.data.projectStatusInfo.upcoming != null) {
                upcomingTextView.setText(String.valueOf(builderProfileResponse.data.projectStatusInfo.upcoming.count));
            }
            if (builderProfileResponse.data.projectStatusInfo.completed != null) {
                completedTextView.setText(String.valueOf(builderProfileResponse.data.projectStatusInfo.completed.count));
            }
            if (builderProfileResponse.data.projectStatusInfo.ongoing != null) {
                ongoingTextView.setText(String.valueOf(builderProfileResponse.data.projectStatusInfo.ongoing.count));
            }
        }
    }

    @Override
    public void updateSimilarProjectsUI(int status, SimilarProjectResponse data) {
        // Same view check and status codes as updateBuilderInfoUI; success with data fills the
        // list and then derives searchData, and every other outcome hides the section.
        if (getView() != null) {
            switch (status) {
                case 1: // success
                    if (data != null && data.getData() != null) {
                        fillSimilarProjectData(data);
                        setProjectSearchParams(data.getParams());
                    } else {
                        similarProjectParentLL.setVisibility(View.GONE);
                    }
                    break;
                case 2: // no content
                    similarProjectParentLL.setVisibility(View.GONE);
                    break;
                case 0: // error
                    similarProjectParentLL.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Static nested task that holds the fragment only through a WeakReference, so a pending task
     * does not keep a destroyed fragment alive. doInBackground gathers bitmaps off the main
     * thread, and onPostExecute hands them over only while the fragment still exists and is
     * visible.
     */
    public static class OverViewFragmentLoadTask extends AsyncTask<Void, Void, OverViewFragmentData> {
        private final String similarProjectApi = "/properties/project/get-similar-projects?project_id=";
        private final String superAgentApi = "/get-super-agent-for-povp?type=super_agent_ad_on_povp&povp_id=";
        private final String builderApi = "/agent/builder-profile/get-builder-info?povp_id=";
        private final String defaultImageApi = "/cfassets/t2/src/images/povp/";
        WeakReference<OverViewFragment> weakReferance = null;
        private ProjectDetailResponse projectDetailResponse = null;
        private BuilderProfileResponse builderProfileResponse = null;
        private SimilarProjectResponse similarProjectResponse = null;
        private String mProjectId = null;

        public OverViewFragmentLoadTask(OverViewFragment fragment, ProjectDetailResponse projectDetailResponse, String projectId) {
            weakReferance = new WeakReference<OverViewFragment>(fragment);
            this.projectDetailResponse = projectDetailResponse;
            mProjectId = projectId;
        }

        @Override
        public OverViewFragmentData doInBackground(Void... params) {
            OverViewFragmentData data = null;

            Future<Bitmap> skyViewFuture, liveInTourFuture;
            Future<Bitmap> galleryFuture1, galleryFuture2, masterPlanFuture;

            try {
                data = new OverViewFragmentData();
                // The detail is copied into the result so the UI step has everything in one
                // object; fillUI has already drawn the text from the same data.
                data.projectDetail = projectDetailResponse.getData();

                if (data.projectDetail != null) {
                    List<Gallery.Image> mastheadImage = null;
                    List<Gallery.Image> masterPlans = null;
                    List<Gallery.Image> skyView = null;
                    List<Gallery.Emodel> emodels = null;

                    if (data.projectDetail.gallery != null) {
                        mastheadImage = data.projectDetail.gallery.getMastheadImage();
                        if (data.projectDetail.gallery.getImages() != null && !data.projectDetail.gallery.getImages().isEmpty()) {
                            // Gallery images are appended to a copy of the list returned by
                            // getMastheadImage(), so the two picked below may come from either
                            // source. The project's own list stays as sent: the gallery screen
                            // appends the images itself.
                            mastheadImage = (mastheadImage != null) ? new ArrayList<>(mastheadImage) : new ArrayList<Gallery.Image>();
                            for(Gallery.Image photo : data.projectDetail.gallery.getImages()) {
                                mastheadImage.add(photo);
                            }
                        }
                        // Only the first master plan is loaded for the thumbnail; the gallery
                        // screen receives the whole gallery through the click intent.
                        masterPlans = data.projectDetail.gallery.getMasterPlans();
                        skyView = data.projectDetail.gallery.getSkyView();
                        emodels = data.projectDetail.gallery.getEmodels();

                        skyViewFuture = liveInTourFuture = null;
                        // At most one of the sky-view and live-in-tour images is loaded: sky view
                        // when its list is non-empty, otherwise the tour image when emodels exist.
                        if (skyView == null || skyView.isEmpty()) {
                            if (emodels != null && !emodels.isEmpty()) {
                                liveInTourFuture = CfPicasso.loadSyncronouslyFromPicasso("cfassets/t2/src/images/povp/live-in-tour.jpg");
                            }
                        } else {
                            skyViewFuture = CfPicasso.loadSyncronouslyFromPicasso("cfassets/t2/src/images/povp/skyview.jpg");
                        }

                        galleryFuture1 = galleryFuture2 = null;
                        // The first two entries of the combined list become the thumbnails.
                        // galleryImageCount is set only with two or more entries; one masthead
                        // image plus two gallery images give 3, and with a single entry it stays 0
                        // because fillImages shows no count then.
                        if (mastheadImage == null || mastheadImage.isEmpty()) {
                        } else if (mastheadImage.size() >= 2) {
                            data.galleryImageCount = mastheadImage.size();
                            galleryFuture1 = CfPicasso.loadSyncronouslyFromPicasso(mastheadImage.get(0).getFullPath().getPath());
                            galleryFuture2 = CfPicasso.loadSyncronouslyFromPicasso(mastheadImage.get(1).getFullPath().getPath());
                        } else {
                            galleryFuture1 = CfPicasso.loadSyncronouslyFromPicasso(mastheadImage.get(0).getFullPath().getPath());
                            galleryFuture2 = null;
                        }

                        masterPlanFuture = null;
                        if (masterPlans == null || masterPlans.isEmpty()) {
                        } else {
                            masterPlanFuture = CfPicasso.loadSyncronouslyFromPicasso(masterPlans.get(0).getFullPath().getPath());
                        }
                    } else {
                        // With no gallery every Future is null, so every bitmap below stays null.
                        galleryFuture1 = galleryFuture2 = masterPlanFuture = skyViewFuture = liveInTourFuture = null;
                    }

                    // Every Future is obtained before the first get, and each get blocks this
                    // background thread until its bitmap is available.
                    data.galleryImage1 = (galleryFuture1 != null) ? galleryFuture1.get() : null;
                    data.galleryImage2 = (galleryFuture2 != null) ? galleryFuture2.get() : null;
                    data.masterPlanImage = (masterPlanFuture != null) ? masterPlanFuture.get() : null;

                    data.builderImage = null;

                    data.skyViewImage = (skyViewFuture != null) ? skyViewFuture.get() : null;
                    data.liveInTourImage = (liveInTourFuture != null) ? liveInTourFuture.get() : null;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        public void onPostExecute(OverViewFragmentData overViewFragmentData) {
            if (overViewFragmentData == null || weakReferance == null)
                return;

            OverViewFragment fragment = weakReferance.get();
            // isVisible requires the fragment to be added, not hidden and holding a view attached
            // to a window, so late results are dropped instead of touching unbound views.
            if (fragment == null || !fragment.isVisible())
                return;
            fragment.fillSuperAgentDetail(overViewFragmentData.superAgentList);
            fragment.fillImages(overViewFragmentData);
        }
    }

    /**
     * Carries the project detail and the loaded bitmaps from the background task to the main
     * thread; unset fields stay null or 0, and the fill methods treat a null bitmap as nothing
     * loaded.
     */
    public static class OverViewFragmentData {
        ProjectDetailResponse.ProjectDetail projectDetail;

        SimilarProjectResponse similarProjectData;

        List<SuperAgentResponse.Datum> superAgentList;

        BuilderProfileResponse builderDetail;

        Bitmap galleryImage1;
        Bitmap galleryImage2;
        int galleryImageCount;
        Bitmap masterPlanImage;
        Bitmap builderImage;

        Bitmap skyViewImage;
        Bitmap liveInTourImage;

        /**
         * Java lets an enclosing top-level class reach private members of its nested classes, so
         * the fragment and its task can still call this constructor.
         */
        private OverViewFragmentData() {

        }
    }

    /**
     * Shows the full text: the link swap happens at once, and each frame of the animation removes
     * the line limit, so the text reaches full length on the first frame. willChangeBounds
     * returning true tells the framework the view's bounds change during the run.
     */
    public void expand(final TextView textView, TextView more, TextView less) {
        textView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = textView.getMeasuredHeight();
        less.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.invalidate();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration in milliseconds equals the measured height in density-independent pixels;
        // 900 pixels at density 3 give 300 ms.
        a.setDuration(((int) (targetHeight / textView.getContext().getResources().getDisplayMetrics().density)));

        textView.startAnimation(a);
    }

}
