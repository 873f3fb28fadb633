/*
 * Shows one property listing's detail screen inside a fragment whose host activity implements
 * PovpInterface. onActivityCreated reads the detail response and listing id from the host and
 * starts a similar-listings request and an image request. It then fills the price, area, unit,
 * additional-detail, amenity, approval, description and parent-project sections at once; the two
 * request callbacks later add the image strip, cover image and similar listings. The holder kept
 * in result collects the detail data and downloaded bitmaps, and the static
 * FlpActivity.propertyDetailGallery is rebuilt from the image response and handed to the gallery
 * screen on clicks. All clicks go through one onClick switch, and the collapsible sections keep
 * their toggle state in fields.
 */
package com.lannevel.search.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.components.CfConstants;
import com.lannevel.components.ExpandableHeightGridView;
import com.lannevel.components.ExpandableHeightListView;
import com.lannevel.components.SearchItem;
import com.lannevel.googleads.CFNativeAdHelper;
import com.lannevel.googleads.GoogleNativeAdRequest;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.StringUtils;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.requests.GetListingImagesRequest;
import com.lannevel.requests.SimilarPropertyDataRequest;
import com.lannevel.responses.GetListingImagesResponse;
import com.lannevel.responses.PropertyDetailResponse;
import com.lannevel.responses.SimilarPropertyDataResponse;
import com.lannevel.search.SearchData;
import com.lannevel.search.ShowGalleryActivity2;
import com.lannevel.search.SimilarListingsAdapter;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.searchform.SearchConstants;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Implements both request callbacks, so the fragment itself receives the similar-listing and image
 * results. As the View.OnClickListener, it lets every clickable section share onClick.
 */
public class FlpPropertyDetailFragment extends Fragment implements View.OnClickListener, SimilarPropertyDataRequest.CallBack, GetListingImagesRequest.CallBack {

    @BindView(R.id.gallery_first_image)
    ImageView galleryFirstImage;

    @BindView(R.id.gallery_second_image)
    ImageView gallerySecondImage;

    @BindView(R.id.live_in_tour_image)
    ImageView liveInTourImage;

    @BindView(R.id.live_in_icon)
    ImageView liveInTourIcon;

    @BindView(R.id.live_tour_text)
    TextView liveTourText;

    @BindView(R.id.floor_plan_image)
    ImageView floorPlanImage;

    @BindView(R.id.master_plan_text)
    TextView masterPlanText;

    @BindView(R.id.master_plan_image)
    ImageView masterPlanImage;

    @BindView(R.id.unit_details_gridView)
    ExpandableHeightGridView unitDetailsGridView;

    @BindView(R.id.additioal_details_gridView)
    ExpandableHeightGridView additioalDetailsGridView;

    @BindView(R.id.community_grid_view)
    ExpandableHeightGridView amenitiesTopGridView;

    @BindView(R.id.kidfriendly_grid_view)
    ExpandableHeightGridView amenitiesMoreGridView;

    @BindView(R.id.top_details_gridView)
    ExpandableHeightGridView topDetailsGridView;

    @BindView(R.id.legals_grid_view)
    ExpandableHeightGridView legalGridView;

    @BindView(R.id.bank_grid_view)
    ExpandableHeightGridView bankGridView;

    @BindView(R.id.unit_details_separator)
    View unitDetailsSeparator;

    @BindView(R.id.contentView)
    LinearLayout contentViewLinearLayout;

    @BindView(R.id.project_name_textView)
    TextView projectNameTextView;

    @BindView(R.id.price_layout)
    LinearLayout priceLayout;

    @BindView(R.id.carpet_area_layout)
    LinearLayout carpetAreaLayout;

    @BindView(R.id.additional_details_layout)
    LinearLayout additionalDetailsLayout;

    @BindView(R.id.additional_details_view_more)
    LinearLayout additionalDetailsViewMore;

    @BindView(R.id.description_shadow)
    View descriptionShadow;

    @BindView(R.id.description_separater)
    ImageView descriptionSeparater;

    @BindView(R.id.possesion_layout)
    LinearLayout possesionLayout;

    @BindView(R.id.locality_layout)
    LinearLayout localityLayout;

    @BindView(R.id.property_price_textview)
    TextView propertyPriceTextview;

    @BindView(R.id.project_image_view)
    ImageView projectImageView;

    @BindView(R.id.price_negotiable_textview)
    TextView priceNegotiableTextview;

    @BindView(R.id.description_text_view)
    TextView descriptionTextview;

    @BindView(R.id.locality_textView)
    TextView localityTextView;

    @BindView(R.id.carpet_area_textview)
    TextView carpetAreaTextview;

    @BindView(R.id.amenities_layout)
    LinearLayout amenitiesLayout;

    @BindView(R.id.amenities_view_more)
    TextView amenitiesViewMore;

    @BindView(R.id.amenities_view_less)
    TextView amenitiesViewLess;

    @BindView(R.id.possesion_textview)
    TextView possesionTextview;

    @BindView(R.id.carpet_area_title)
    TextView carpetAreaTitle;

    @BindView(R.id.additioal_details_textView)
    TextView additioalDetailsTextView;

    @BindView(R.id.view_more_units)
    TextView viewMoreUnits;

    @BindView(R.id.similar_property_list)
    ExpandableHeightListView similarPopertyList;

    @BindView(R.id.detail_progress_bar)
    ProgressBar detailProgressBar;

    @BindView(R.id.unit_details_layout)
    LinearLayout unitDetailsLayout;

    @BindView(R.id.description_view_more)
    TextView descriptionViewMore;

    @BindView(R.id.description_layout)
    LinearLayout descriptionLayout;

    @BindView(R.id.similar_property_parent)
    LinearLayout similarPropertyParent;

    @BindView(R.id.image_count)
    TextView imageCount;

    @BindView(R.id.legalll)
    LinearLayout legalLL;

    @BindView(R.id.bankll)
    LinearLayout bankLL;

    @BindView(R.id.bankAndLoanll)
    LinearLayout approvalBankLL;

    @BindView(R.id.parent_project_frame_layout)
    FrameLayout parentProjectLayout;

    @BindView(R.id.view_more_similar_property)
    TextView similarPropertyViewMore;

    @BindView(R.id.gallery_second_image_layout)
    FrameLayout gallerySecondImageLayout;

    @BindView(R.id.image1_frame)
    FrameLayout image1Frame;

    @BindView(R.id.bankAndLoan_shadow)
    View bankAndLoanShadow;

    /**
     * The number of similar listings shown inline; when there are more, the extra ones are reached
     * through the view-more link.
     */
    private final int SIMILAR_PROPERTIES_MIN_COUNT = 2;
    /**
     * True while the description is expanded to 100 lines; the description view-more click flips
     * it.
     */
    private boolean moreDescShown = false;
    /**
     * Set in fillUI once detail data exists. isBuy and the project click read it, so they rely on
     * fillUI having seen data first.
     */
    private PropertyDetailResponse.Data detail;
    /**
     * Listing id from the host. It is sent to both requests and used to drop this listing from its
     * own similar listings.
     */
    private String mPropertyId;

    /**
     * Created by fillFragmentData. Both request callbacks write bitmaps and similar data into it,
     * so it must exist before either reports success.
     */
    PropertyDetailFragmentData result = null;
    String TAG = "FlpPropertyDetailFragment";

    /**
     * Creates the fragment with no arguments; all its data comes from the host through
     * PovpInterface in onActivityCreated.
     */
    public static FlpPropertyDetailFragment newInstance() {
        FlpPropertyDetailFragment fragment = new FlpPropertyDetailFragment();
        return fragment;
    }

    public FlpPropertyDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Walks the response chain and stores the ad data only when every link is non-null. Otherwise
     * propertyDetail stays null, fillUI shows nothing, and the progress bar keeps showing.
     */
    private void fillFragmentData(){
        result = new PropertyDetailFragmentData();
        if (propertyDetailResponse != null &&
                propertyDetailResponse.getAdApplicationResponse != null &&
                propertyDetailResponse.getAdApplicationResponse.getAd() != null &&
                propertyDetailResponse.getAdApplicationResponse.getAd().getData() != null) {
            result.propertyDetail = propertyDetailResponse.getAdApplicationResponse.getAd().getData();
        }
        fillUI(result);
    }

    private void fillUI(PropertyDetailFragmentData result) {
        try {
            if (result.propertyDetail != null) {
                detail = result.propertyDetail;
                detailProgressBar.setVisibility(View.GONE);
                contentViewLinearLayout.setVisibility(View.VISIBLE);
                // Hands scroll changes of this screen to the listener the host provides.
                mainScrollView.setOnScrollChangedListener(povpInterface.getScrollViewListener());
                fillPropertyDetail(result.propertyDetail);
                // Listings of type "plot", in any case, skip the bedroom, balcony and bathroom row
                // entirely.
                if (!result.propertyDetail.getType().equalsIgnoreCase("plot")) {
                    fillUnitDetail(result.propertyDetail);
                }
                // The view-more row is also the toggle for the hidden additional grid. Its label
                // starts as the show text because collapsed starts true.
                additionalDetailsViewMore.setOnClickListener(this);
                ((TextView) additionalDetailsViewMore.findViewById(R.id.view_more_units)).setText(getResources().getString(R.string.view_additional_deails));
                fillAdditionalDetail(result.propertyDetail);
                fillAmenities(result.propertyDetail);
                fillApprovalLoan(result.propertyDetail);
                fillProjectDetail(result);
                // For the user's own post, the host's bottom margin view is hidden.
                if (povpInterface.getIsMyPost()) {
                    getActivity().findViewById(R.id.marginBottom).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Details could not be shown, close the screen
            getActivity().finish();
            Toast.makeText(getContext(), getResources().getString(R.string.alert_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after fillPropertyFragmentImageData has set the bitmaps. Each block reveals its section
     * only when its bitmap is present, so missing images leave their sections as laid out.
     */
    private void fillImages(PropertyDetailFragmentData result){
        if (result.liveInTourImage != null) {
            liveInTourImage.setImageBitmap(result.liveInTourImage);
            // The "lvt" tag is what onClick reads to open the live-in tour tab.
            liveInTourImage.setTag("lvt");
            liveInTourImage.setOnClickListener(this);
            FrameLayout liveInFrame = (FrameLayout) getActivity().findViewById(R.id.live_in_tour_frame);
            liveInTourIcon.setImageResource(R.drawable.ic_3d);
            liveTourText.setText("LIVE-IN TOUR");
            liveInFrame.setVisibility(View.VISIBLE);
        }
        if (result.galleryImage1 != null){
            // With only one gallery image, the second frame is hidden and the first frame's weight
            // is raised to 2.0 so it can take the row alone.
            if (result.galleryImage2 == null){
                gallerySecondImageLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) image1Frame.getLayoutParams();
                param.weight = 2.0f;
                image1Frame.setLayoutParams(param);

                galleryFirstImage.setImageBitmap(result.galleryImage1);
                galleryFirstImage.setOnClickListener(this);
            }else {
                galleryFirstImage.setImageBitmap(result.galleryImage1);
                galleryFirstImage.setOnClickListener(this);

                gallerySecondImage.setImageBitmap(result.galleryImage2);
                gallerySecondImage.setOnClickListener(this);

                if (FlpActivity.propertyDetailGallery != null){
                    // The badge counts the shared gallery's images minus one; for example, a
                    // gallery of 6 images shows "+5".
                    int remainingImages = FlpActivity.propertyDetailGallery.getImages().size() - 1;
                    imageCount.setText("+" + String.valueOf(remainingImages));
                }else {
                    imageCount.setVisibility(View.GONE);
                }
            }
            // The host's gallery row is revealed only when at least the first gallery bitmap has
            // loaded.
            getActivity().findViewById(R.id.galleryImagesLayout).setVisibility(View.VISIBLE);
        }

        // A floor plan takes precedence. The master plan is shown only when there is no floor plan
        // bitmap, and both use masterPlanText as their caption.
        if (result.floorPlanImage != null) {
            getActivity().findViewById(R.id.floor_plan_image).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.master_plan_image).setVisibility(View.GONE);
            floorPlanImage.setImageBitmap(result.floorPlanImage);
            floorPlanImage.setOnClickListener(this);
            masterPlanText.setText(getResources().getString(R.string.floor_plan));
            getActivity().findViewById(R.id.master_plan).setVisibility(View.VISIBLE);
        }
        else if (result.masterPlanImage != null) {
            getActivity().findViewById(R.id.floor_plan_image).setVisibility(View.GONE);
            getActivity().findViewById(R.id.master_plan_image).setVisibility(View.VISIBLE);
            masterPlanImage.setImageBitmap(result.masterPlanImage);
            masterPlanImage.setOnClickListener(this);
            masterPlanText.setText(getResources().getString(R.string.master_plan));
        }
    }

    /**
     * Loads the first gallery image into the host's cover view through Picasso. This happens only
     * while FlpActivity.noCoverImageFlag is 0 and the shared gallery holds at least one image. It
     * reads the gallery rebuilt by getGalleryFormatFromApiResponse, so it must run after that
     * method.
     */
    private void setCoverImage(PropertyDetailFragmentData result){
        ImageView coverImageView = (ImageView) getActivity().findViewById(R.id.cover_image_view);
        if ((FlpActivity.noCoverImageFlag == 0) &&
                (FlpActivity.propertyDetailGallery.getImages() != null) &&
                (FlpActivity.propertyDetailGallery.getImages().size() > 0)){
            Picasso.get().load(FlpActivity.propertyDetailGallery.getImages().get(0).getFullImagePath()).into(coverImageView);
        }
    }

    /**
     * Builds the bedroom, balcony and bathroom entries in that order. fillUnit appends to and
     * returns the same list, so unitDetails1 to unitDetails3 are one list. An empty list hides the
     * section and its separator.
     */
    private void fillUnitDetail(PropertyDetailResponse.Data result) {
        ArrayList<UnitDetails> unitDetails = new ArrayList<>();
        ArrayList<UnitDetails> unitDetails1 = fillUnit(result.getBedRooms(),FlpUnitDetails.BEDROOM, unitDetails);
        ArrayList<UnitDetails> unitDetails2 = fillUnit(result.getBalconies(),FlpUnitDetails.BALCONY, unitDetails1);
        ArrayList<UnitDetails> unitDetails3 = fillUnit(result.getBathRooms(),FlpUnitDetails.BATHROOM, unitDetails2);
        if (unitDetails3.size() > 0){
            unitDetailsGridView.setAdapter(new FlpUnitDetailAdapter(unitDetails3, FlpUnitDetailAdapter.Type.HORIZONTAL));
            unitDetailsGridView.setExpanded(true);
        }else {
            unitDetailsLayout.setVisibility(View.GONE);
            unitDetailsSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one entry when size is non-empty. The passed constant must have a successor in
     * FlpUnitDetails, or values()[ordinal + 1] throws ArrayIndexOutOfBoundsException. For example,
     * size "3" with BEDROOM adds ("3", name of the constant after BEDROOM).
     */
    private ArrayList<UnitDetails> fillUnit(String size, FlpUnitDetails unitDetails, ArrayList<UnitDetails> unitDetailsList){
        if (!StringUtils.isEmptyString(size)) {
            // A single unit takes this entry's name, more take the following entry's name
            if("1".equals(size)) unitDetailsList.add(new UnitDetails(size, unitDetails.name));
            else unitDetailsList.add(new UnitDetails(size, FlpUnitDetails.values()[unitDetails.ordinal() +1].name));
        }
        return unitDetailsList;

    }

    /**
     * Appends label/value pairs to the additionalDetailList field in a fixed display order,
     * skipping any field that StringUtils.isEmptyOrNAString rejects. It then splits the list
     * between the always-visible top grid and the collapsible grid; value is reused for each
     * entry.
     */
    private void fillAdditionalDetail(PropertyDetailResponse.Data result) {
        String value = "";
        if(!StringUtils.isEmptyOrNAString(result.getCarParking())) {
           // Any parking value except "0" reads as Yes; for example, "2" gives Yes.
           value = "0".equalsIgnoreCase(result.getCarParking()) ? "No" : "Yes";
            additionalDetailList.add(new UnitDetails("Parking", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getSaleType())) {
            // A sale type of "New", in any case, shows as New Sale; other values pass through
            // unchanged.
            value = result.getSaleType().equalsIgnoreCase("New") ? "New Sale" : result.getSaleType();
            additionalDetailList.add(new UnitDetails("Condition", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getFurnishState())) {
            value = result.getFurnishState();
            additionalDetailList.add(new UnitDetails("Furnishing State", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getFacing())) {
            value = result.getFacing();
            additionalDetailList.add(new UnitDetails("Facing", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getContactName()) && !StringUtils.isEmptyOrNAString(result.getContactPersonType())) {
            // Both parts are required; for example, name "A" with type "Owner" gives "A(Owner)".
            value = result.getContactName() + "(" + result.getContactPersonType() + ")";
            additionalDetailList.add(new UnitDetails("Listed By", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getOnFloor()) && !StringUtils.isEmptyOrNAString(result.getTotalFloors())) {
            // A non-numeric floor makes parseInt throw. The catch drops only the Property On entry
            // and lets the remaining entries be added.
            try {
                int onFloor = Integer.parseInt(result.getOnFloor());
                String floorString;
                // The suffix comes from the last digit: 21 gives "21st", 22 "22nd", 3 "3rd" and 4
                // "4th". The total is appended only when it is numeric and above zero, so 21 with
                // "30" gives "21st Floor(of 30 Floors)". Zero and negative floors show Ground
                // Floor.
                if (onFloor > 0) {
                    if ((onFloor % 10) == 1) {
                        if (TextUtils.isEmpty(result.getTotalFloors()) || !CfUtility.isNumericString(result.getTotalFloors()) || Double.parseDouble(result.getTotalFloors()) <= 0) {
                            floorString = onFloor + "st Floor";
                        } else {
                            floorString = onFloor + "st Floor(of " + result.getTotalFloors() + " Floors)";
                        }
                    } else if ((onFloor % 10) == 2) {
                        if (TextUtils.isEmpty(result.getTotalFloors()) || !CfUtility.isNumericString(result.getTotalFloors()) || Double.parseDouble(result.getTotalFloors()) <= 0) {
                            floorString = onFloor + "nd Floor";
                        } else {
                            floorString = onFloor + "nd Floor(of " + result.getTotalFloors() + " Floors)";
                        }
                    } else if ((onFloor % 10) == 3) {
                        if (TextUtils.isEmpty(result.getTotalFloors()) || !CfUtility.isNumericString(result.getTotalFloors()) || Double.parseDouble(result.getTotalFloors()) <= 0) {
                            floorString = onFloor + "rd Floor";
                        } else {
                            floorString = onFloor + "rd Floor(of " + result.getTotalFloors() + " Floors)";
                        }
                    } else {
                        if (TextUtils.isEmpty(result.getTotalFloors()) || !CfUtility.isNumericString(result.getTotalFloors()) || Double.parseDouble(result.getTotalFloors()) <= 0) {
                            floorString = onFloor + "th Floor";
                        } else {
                            floorString = onFloor + "th Floor(of " + result.getTotalFloors() + " Floors)";
                        }
                    }
                } else {
                    floorString = "Ground Floor";
                }
                additionalDetailList.add(new UnitDetails("Property On", floorString));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if(!StringUtils.isEmptyOrNAString(result.getAddedOn())) {
            value = result.getAddedOn();
            additionalDetailList.add(new UnitDetails("Listed On", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getFlooringType())) {
            value = result.getFlooringType();
            additionalDetailList.add(new UnitDetails("Flooring", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getBrokerageTerms())) {
            value = getProperText(result.getBrokerageTerms());
            additionalDetailList.add(new UnitDetails("Brokerage terms", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getAreaBuiltup())) {
            // The area unit type is appended as given; for example, "1200" and "sqft" give "1200
            // sqft".
            value = result.getAreaBuiltup() + " " + result.getAreaUnitType();
            additionalDetailList.add(new UnitDetails("Builtup Area", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getPlotArea())) {
            value = result.getPlotArea() + " " + result.getAreaUnitType();
            additionalDetailList.add(new UnitDetails("Plot Area", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getBachelorsAllowed())) {
            value = getProperText(result.getBachelorsAllowed());
            additionalDetailList.add(new UnitDetails("Bachelors Allowed", value));
        }
        String depositAmount = result.getDepositAmount();
        // When the lowercased value contains "rs.", the whole value is lowercased and stripped, so
        // "Rs.50,000" becomes "50,000" and is shown after the rupee sign. Values without "rs."
        // keep their case.
        if (depositAmount != null && depositAmount.toLowerCase().contains("rs.")) {
            depositAmount = depositAmount.toLowerCase().replace("rs.", "");
        }
        if (!StringUtils.isEmptyOrNAString(depositAmount)) {
            additionalDetailList.add(new UnitDetails("Security Deposit", "\u20B9" + " " + depositAmount));
        }
        if(!StringUtils.isEmptyOrNAString(result.getOwnership())) {
            value = result.getOwnership();
            additionalDetailList.add(new UnitDetails("Ownership", value));
        }
        String registrationCharge = result.getRegistrationCharges();
        // Same rupee handling as the security deposit above.
        if (registrationCharge != null && registrationCharge.toLowerCase().contains("rs.")) {
            registrationCharge = registrationCharge.toLowerCase().replace("rs.", "");
        }
        if (!StringUtils.isEmptyOrNAString(registrationCharge)) {
            additionalDetailList.add(new UnitDetails("Registration Charge", "\u20B9" + " " + registrationCharge));
        }
        if(!StringUtils.isEmptyOrNAString(result.getVisitorParking())) {
            value = getProperText(result.getVisitorParking());
            additionalDetailList.add(new UnitDetails("Visitor Parking", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getIsDiningSpaceAvailable())) {
            value = getProperText(result.getIsDiningSpaceAvailable());
            additionalDetailList.add(new UnitDetails("Dining Space", value));
        }
        if( !StringUtils.isEmptyOrNAString(result.getServantAccommodation())) {
            value = getProperText(result.getServantAccommodation());
            additionalDetailList.add(new UnitDetails("Servant Accommodation", value));
        }
        if(!StringUtils.isEmptyOrNAString(result.getPropertyAge())) {
            value = result.getPropertyAge();
            additionalDetailList.add(new UnitDetails("Year of Construction", value));
        }
        if( !StringUtils.isEmptyOrNAString(result.getPetsAllowed())) {
            value = getProperText(result.getPetsAllowed());
            additionalDetailList.add(new UnitDetails("Pet Allowed", value));
        }
        if( !StringUtils.isEmptyOrNAString(result.getTenantVeg())) {
            value = getProperText(result.getTenantVeg());
            additionalDetailList.add(new UnitDetails("Non Vegetarian", value));
        }

        // With more than four entries, the first four go to the top grid and the rest to the
        // collapsible grid; for example, 7 entries split 4 and 3. With one to four entries, all go
        // to the top grid and the collapsible part and its toggle are hidden. With none, the whole
        // block is hidden.
        if (additionalDetailList.size() > 4){
            // subList returns views backed by additionalDetailList rather than copies.
            topDetailsGridView.setAdapter(new FlpUnitDetailAdapter(additionalDetailList.subList(0,4), FlpUnitDetailAdapter.Type.VERTICAL));
            topDetailsGridView.setExpanded(true);
            additioalDetailsGridView.setExpanded(true);
            additioalDetailsGridView.setAdapter(new FlpUnitDetailAdapter(additionalDetailList.subList(4,additionalDetailList.size()), FlpUnitDetailAdapter.Type.VERTICAL));
        }
        else if (additionalDetailList.size() > 0){
            topDetailsGridView.setExpanded(true);
            topDetailsGridView.setAdapter(new FlpUnitDetailAdapter(additionalDetailList, FlpUnitDetailAdapter.Type.VERTICAL));
            additionalDetailsLayout.setVisibility(View.GONE);
            additionalDetailsViewMore.setVisibility(View.GONE);
        }
        else{
            topDetailsGridView.setVisibility(View.GONE);
            additionalDetailsLayout.setVisibility(View.GONE);
            additionalDetailsViewMore.setVisibility(View.GONE);

        }

    }

    /**
     * Fills the price, carpet area, locality and possession rows, hiding each row whose value is
     * missing. Price and carpet area also treat "0" as missing.
     */
    public void fillPropertyDetail(PropertyDetailResponse.Data result) {
        String expectedAmount = result.getExpectedAmount();
        // For example, "Rs.45 L" becomes "45 l" after lowercasing and stripping. The "0" check
        // runs on the stripped value.
        if (expectedAmount != null && expectedAmount.toLowerCase().contains("rs.")) {
            expectedAmount = expectedAmount.toLowerCase().replace("rs.", "");
        }
        if (!StringUtils.isEmptyString(expectedAmount) && !"0".equals(expectedAmount)) {
            propertyPriceTextview.setText("\u20B9" + " " + expectedAmount);
            // The negotiable badge appears only alongside a shown price and an isNegotiable value
            // of "1".
            if (!StringUtils.isEmptyString(result.getIsNegotiable()) && result.getIsNegotiable().equalsIgnoreCase("1")) {
                priceNegotiableTextview.setVisibility(View.VISIBLE);
            }
        }else{
            priceLayout.setVisibility(View.GONE);
        }
        String carpetArea = result.getAreaCarpet();
        if (StringUtils.isEmptyString(carpetArea) || "0".equals(carpetArea)) {
            carpetAreaLayout.setVisibility(View.GONE);
        }else{
            carpetAreaTextview.setText(carpetArea + " " + result.getAreaUnitType());
        }
        String areaName = result.getAreaName();
        if (!StringUtils.isEmptyOrNAString(areaName)) {
            localityTextView.setText(areaName);
        }else{
            localityLayout.setVisibility(View.GONE);
        }
        String possessionDate = result.getPossessionFrom();
        if (!StringUtils.isEmptyOrNAString(possessionDate)) {
            possesionTextview.setText(possessionDate);
        }else{
            possesionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True when the listing intent is "sale" in any case. It needs detail set by fillUI, and its
     * value is sent as the "buy" extra to the gallery screen.
     */
    public boolean isBuy() {
        return "sale".equalsIgnoreCase(detail.getIntent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_flp_property_detail, container, false);
        // The Unbinder returned by binding is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement PovpInterface, or this cast throws ClassCastException.
        // The host supplies the detail response and the listing id.
        povpInterface = ((PovpInterface)getActivity());
        propertyDetailResponse = povpInterface.getPropertyDetailResponse();
        mPropertyId = povpInterface.getPropertyId();
        // Both requests start before fillFragmentData runs. Their callbacks write into result,
        // which fillFragmentData creates.
        new SimilarPropertyDataRequest(this).execute(mPropertyId);
        new GetListingImagesRequest(this).execute(mPropertyId, "CF");
        fillFragmentData();
        // The ad helper is given getView(), which onCreateView has already produced by this point.
        loadGoogleAd();
    }

    /**
     * Dispatches on the clicked view id. Every gallery case passes the shared
     * FlpActivity.propertyDetailGallery as "gallery_object", "project" as false and the listing's
     * buy flag. Most also pass a "tab_to_open" value that selects the gallery tab.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.gallery_first_image:
            case R.id.gallery_second_image:
                // for opening a particular tab from ShowGalleryActivity, add an extra parameter "tab_to_open" of type GalleryTabs
                intent = new Intent(getActivity(), ShowGalleryActivity2.class);
                intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.GALLERY);
                // The first thumbnail opens item 1 and the second opens item 2 inside the gallery
                // tab.
                if (view.getId() == R.id.gallery_first_image){
                    intent.putExtra("item_inside_tab_to_open", 1);
                }else {
                    intent.putExtra("item_inside_tab_to_open", 2);
                }
                bundle = new Bundle();
                bundle.putParcelable("gallery_object", FlpActivity.propertyDetailGallery);
                intent.putExtra("project", false);
                intent.putExtra("buy", isBuy());
                intent.putExtras(bundle);
                RatingUtils.incrementGalleryView(LanneVel.getContext());
                startActivity(intent);
                ((DetailBaseActivity) getActivity()).reportGAEvent("cf_photos_view", false, 0);
                break;
            case R.id.floor_plan:
            case R.id.floor_plan_image:
                // for opening a particular tab from ShowGalleryActivity, add an extra parameter "tab_to_open" of type GalleryTabs
                intent = new Intent(getActivity(), ShowGalleryActivity2.class);
                intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.FLOOR_PLAN);
                bundle = new Bundle();
                bundle.putParcelable("gallery_object", FlpActivity.propertyDetailGallery);
                intent.putExtra("project", false);
                intent.putExtra("buy", isBuy());
                // Only the floor_plan view supplies a plan index, read from an Integer tag. The
                // floor_plan_image thumbnail opens the tab without a position.
                if (view.getId() == R.id.floor_plan) {
                    int position = (int) view.getTag();
                    bundle.putInt("fplan_position", position);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                ((DetailBaseActivity) getActivity()).reportGAEvent("cf_floorplan_view", false, 0);
                break;

            case R.id.exploreButton:
            case R.id.live_in_tour_image:
                // for opening a particular tab from ShowGalleryActivity, add an extra parameter "tab_to_open" of type GalleryTabs
                intent = new Intent(getActivity(), ShowGalleryActivity2.class);
                // The tag picks the tab: "skyView" opens sky view, and "lvt" (set in fillImages)
                // opens the live-in tour and counts a 3D view. Any other tag opens the gallery
                // without a tab extra.
                String tabToOpenParam = view.getTag().toString();
                if ("skyView".equals(tabToOpenParam)) {
                    intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.SKY_VIEW);
                    ((DetailBaseActivity) getActivity()).reportGAEvent("cf_skyview_view", false, 0);
                } else if ("lvt".equals(tabToOpenParam)) {
                    intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.LIVE_IN_TOUR);
                    RatingUtils.incrementThreeDView(getActivity());
                    ((DetailBaseActivity) getActivity()).reportGAEvent("cf_lvt_view", false, 0);
                }
                bundle = new Bundle();
                bundle.putParcelable("gallery_object", FlpActivity.propertyDetailGallery);
                intent.putExtra("project", false);
                intent.putExtra("buy", isBuy());
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.master_plan_image:
            case R.id.exploreButtonMasterPlan:
                // for opening a particular tab from ShowGalleryActivity, add an extra parameter "tab_to_open" of type GalleryTabs
                intent = new Intent(getActivity(), ShowGalleryActivity2.class);
                intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.MASTER_PLAN);
                bundle = new Bundle();
                bundle.putParcelable("gallery_object", FlpActivity.propertyDetailGallery);
                intent.putExtra("project", false);
                intent.putExtra("buy", isBuy());
                intent.putExtras(bundle);
                startActivity(intent);
                ((DetailBaseActivity) getActivity()).reportGAEvent("cf_masterplan_view", false, 0);
                break;
            case R.id.view_more_similar_property:
                Intent i = new Intent(getActivity(), SrpPropertyListActivity.class);
                // searchData was filled by setSearchParams when the similar listings arrived, so
                // the list screen searches around this listing's budget, bedrooms, area and type.
                i.putExtra("search data object", searchData);
                i.putExtra("flp similar properties", true);
                startActivity(i);
                break;

            case R.id.additional_details_view_more:{
                // collapsed starts true, so the first tap expands the extra grid and the next tap
                // collapses it.
                collapsed = !collapsed;
                showAdditionalDetails();
                break;
            }

            case R.id.description_view_more:{
                // Toggles between five lines and up to 100. The five-line state matches the clamp
                // set by the layout listener in fillApprovalLoan.
                if (moreDescShown == true){
                    moreDescShown = false;
                    descriptionTextview.setMaxLines(5);
                    descriptionViewMore.setText(getResources().getString(R.string.view_more));
                }else {
                    moreDescShown = true;
                    descriptionTextview.setMaxLines(100);
                    descriptionViewMore.setText(getResources().getString(R.string.view_less));
                }
                break;
            }

            case R.id.live_in_tour:{
                intent = new Intent(getActivity(), ShowGalleryActivity2.class);
                intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.LIVE_IN_TOUR);
                bundle = new Bundle();
                bundle.putParcelable("gallery_object", FlpActivity.propertyDetailGallery);
                intent.putExtra("project", false);
                intent.putExtra("buy", isBuy());
                // The live-in tour index comes from an Integer tag on the view and is passed as
                // "lvt_postion".
                int position = (int) view.getTag();
                bundle.putInt("lvt_postion", position);
                intent.putExtras(bundle);
                RatingUtils.incrementThreeDView(getActivity());
                startActivity(intent);
                break;
            }
            case R.id.parent_project_frame_layout:
                intent = new Intent(getActivity(), PovpActivity.class);
                intent.putExtra("project_listing", detail.getProjectId());
                intent.putExtra("project_name", detail.getName());
                intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.SEARCH);
                reportProjectDetailClicked();
                // Started for a result with request code CfConstants.CF_PROJECT_DETAIL; the
                // zoom-in animation replaces the default transition.
                startActivityForResult(intent, CfConstants.CF_PROJECT_DETAIL);
                getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.no_anim);
                break;

            default:
                break;
        }
    }


    /**
     * Sends the project-link event with intent "buy" for sale listings and "rent" for anything
     * else. It is skipped when detail or its intent is missing.
     */
    public void reportProjectDetailClicked() {
        if (detail != null && !StringUtils.isEmptyString(detail.getIntent())) {
            HashMap<String, String> ga_properties = new HashMap<>();
            ga_properties.put("intent", isBuy() ? "buy" : "rent");
            povpInterface.getDetailActivity().reportAnalytics(AnalyticsConstants.GLOBAL_PROJECT_DETAILS_LINK_CLICKED_EVENT, ga_properties);
        }
    }
    /**
     * Plain holder shared between fillUI and the image and similar-listing callbacks. The private
     * constructor means only this fragment creates it.
     */
    public static class PropertyDetailFragmentData{
        PropertyDetailResponse.Data propertyDetail;
        Bitmap galleryImage1, galleryImage2, floorPlanImage,masterPlanImage,projectImage,skyViewImage,liveInTourImage;
        SimilarPropertyDataResponse similarPropertyData;

        private PropertyDetailFragmentData() {}
    }

    /**
     * Filled by fillAdditionalDetail; the top and collapsible grids show slices of this list.
     */
    private ArrayList<UnitDetails> additionalDetailList = new ArrayList<>();

    @BindView(R.id.mainScrollView)
    CustomScrollView mainScrollView;

    private PropertyDetailResponse propertyDetailResponse;
    private SimilarPropertyDataResponse similarPropertyDataResponse;
    private GetListingImagesRequest getListingImagesRequest;
    private Unbinder unbinder;
    private SimilarPropertyDataRequest similarPropertyDataRequest;
    private PovpInterface povpInterface;
    /**
     * Search criteria for the similar-listings screen: setSearchParams fills it and the view-more
     * click sends it.
     */
    private SearchData searchData = new SearchData.Builder().build();
    /**
     * True while the extra additional-details grid is hidden; onClick flips it before
     * showAdditionalDetails applies it.
     */
    private boolean collapsed = true;

    /**
     * Similar-listings callback. Status 1 carries data, 0 is an error that hides the section, and
     * 2 is no content, which leaves the section as it is. It returns early when the view is gone,
     * because onDestroyView has already unbound the views.
     */
    @Override
    public void updateSimilarPropertyDataOnFlpPropertyDetailFragment(int status, SimilarPropertyDataResponse response) {
        if (getView() == null)
            return;
        switch (status) {

            case 1:
                similarPropertyDataResponse = response;
                if (similarPropertyDataResponse != null && similarPropertyDataResponse.similarAdsApplicationResponse != null
                        && similarPropertyDataResponse.similarAdsApplicationResponse.getData() != null){
                    // Stored in result and shown only when the response carries data;
                    // fillSimilarProperties repeats its own checks.
                    result.similarPropertyData = similarPropertyDataResponse;
                    fillSimilarProperties(result.similarPropertyData);
                }
                Log.d(TAG, "updatePropertyDetailOnFlpFragment: success");
                break;

            case 0:
                Log.d(TAG, "updatePropertyDetailOnFlpFragment: error");
                similarPropertyParent.setVisibility(View.GONE);
                break;

            case 2:
                Log.d(TAG, "updatePropertyDetailOnFlpFragment: no content");
                break;
        }
    }

    /**
     * Image request callback. On status 1, with at least one image and a live view, the order
     * matters. fillPropertyFragmentImageData rebuilds the shared gallery and waits for the
     * bitmaps, and then setCoverImage and fillImages read both. Status 0 and 2 only log.
     */
    @Override
    public void updateListingImagesDetail(int status, GetListingImagesResponse response) {

        switch (status) {
            case 1:

                if (response.getImageApplicationResponse() != null && response.getImageApplicationResponse().getData() != null
                && response.getImageApplicationResponse().getData().getCfImages() != null
                && response.getImageApplicationResponse().getData().getCfImages().size() > 0 && getView() != null) {
                    fillPropertyFragmentImageData(response);
                    setCoverImage(result);
                    fillImages(result);
                }
                break;

            case 0:
                Log.d(TAG,"updateListingImagesDetail: Error getting images");
                break;

            case 2:
                Log.d(TAG,"updateListingImagesDetail: No images");
                break;
        }

    }

    /**
     * Starts up to five bitmap loads, then waits on each Future in turn, so the downloads can
     * overlap but the calling thread is blocked until all finish. The project image is the first
     * project masthead when present, otherwise the first gallery image. An ExecutionException
     * leaves that one field unchanged; an InterruptedException skips the remaining waits.
     */
    private void fillPropertyFragmentImageData(GetListingImagesResponse response) {

        Gallery gallery = getGalleryFormatFromApiResponse(response);
        Future<Bitmap> future7 = null;
        if (result != null && result.propertyDetail != null && result.propertyDetail.getProjectMastheadImage() != null && result.propertyDetail.getProjectMastheadImage().size() > 0 && result.propertyDetail.getProjectMastheadImage().get(0).getFullPath() != null && result.propertyDetail.getProjectMastheadImage().get(0).getFullPath().getPath() != null) {
            future7 = CfPicasso.loadSyncronouslyFromPicasso(result.propertyDetail.getProjectMastheadImage().get(0).getFullPath().getPath());
        }
        else if (gallery != null && gallery.getImages() != null && gallery.getImages().size() > 0 && gallery.getImages().get(0) != null && gallery.getImages().get(0).getFullImagePath() != null){
            future7 = CfPicasso.loadSyncronouslyFromPicasso(gallery.getImages().get(0).getFullImagePath());
        }
        if(gallery == null){
            return;
        }
        List<Gallery.Image> images = gallery.getImages();
        List<Gallery.Image> floorplans = gallery.getFloorPlans();
        List<Gallery.Emodel> emodels = gallery.getEmodels();
        Future<Bitmap> future1 = null;
        Future<Bitmap> future2 = null;
        Future<Bitmap> future3 = null;
        Future<Bitmap> future4 = null;

        // Only the first two gallery images, the first floor plan and the first virtual tour model
        // are fetched. These match the two thumbnails and the single previews that fillImages
        // shows.
        if (images != null && !images.isEmpty()) {
            if (images.size() >= 2) {
                future1 = CfPicasso.loadSyncronouslyFromPicasso(images.get(0).getFullImagePath() != null ? images.get(0).getFullImagePath() : null);
                future2 = CfPicasso.loadSyncronouslyFromPicasso(images.get(1).getFullImagePath() != null ? images.get(1).getFullImagePath() : null);
            }
            else {
                future1 = CfPicasso.loadSyncronouslyFromPicasso(images.get(0).getFullImagePath() != null ? images.get(0).getFullImagePath() : null);
            }
        }
        if (floorplans != null && !floorplans.isEmpty()) {
            future3 = CfPicasso.loadSyncronouslyFromPicasso(floorplans.get(0).getFullImagePath() != null ? floorplans.get(0).getFullImagePath() : null);
        }
        if (emodels != null && !emodels.isEmpty()) {
            future4 = CfPicasso.loadSyncronouslyFromPicasso(emodels.get(0).getFullImagePath() != null ? emodels.get(0).getFullImagePath() : null);
        }
        try {
            try {
                result.liveInTourImage = future4 != null ? future4.get() : null;
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            try {
                result.galleryImage1 = future1 != null ? future1.get() : null;
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            try {
                result.galleryImage2 = future2 != null ? future2.get() : null;
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            try {
                result.floorPlanImage = future3 != null ? future3.get() : null;
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            try {
                result.projectImage = future7 != null ? future7.get() : null;
                // Reruns fillProjectDetail so the project card replaces its placeholder with the
                // loaded image.
                if (result.projectImage != null)
                    fillProjectDetail(result);
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Sorts each image by type: "floor_plan" goes to floor plans, "virtual_tour" to virtual tour
     * models, and "gallery_image", any other type or no type to gallery images. Missing fields
     * default to verified "No", a caption of "listing photo" or "virtual tour", and sequence 0; a
     * non-numeric sequence makes parseInt throw. The lists replace those in the static
     * FlpActivity.propertyDetailGallery, which is then returned, so onClick hands the gallery
     * screen that same object. The caller must have null-checked the response chain.
     */
    public static Gallery getGalleryFormatFromApiResponse(GetListingImagesResponse response) {

        List<Gallery.Emodel> emodels = new ArrayList<>();
        List<Gallery.Image> images = new ArrayList<>();
        List<Gallery.Image> floorPlans = new ArrayList<>();

        List<GetListingImagesResponse.ImageApplicationResponse.Data.CfImage> cfImages = response.getImageApplicationResponse().getData().getCfImages();
        for (int i = 0; i < cfImages.size(); i++) {
            // Both an Emodel and an Image are created for each item; only the one matching the
            // type is added to a list.
            Gallery.Emodel emodel = new Gallery.Emodel();
            Gallery.Image image = new Gallery.Image();
            String category = (cfImages.get(i).getType()!=null)?cfImages.get(i).getType() : "";
            switch (category) {
                case "floor_plan":
                    image.setPlanImageUrl(cfImages.get(i).getImageUrl());
                    image.setIsVerifiedImage(cfImages.get(i).getIsVerified() != null ? cfImages.get(i).getIsVerified() : "No");
                    image.setTagName(cfImages.get(i).getCaption() != null ? cfImages.get(i).getCaption() : "listing photo");
                    image.setImgSequenceNumber(Integer.parseInt(cfImages.get(i).getSequenceNo() != null ? cfImages.get(i).getSequenceNo() : "0"));
                    // The full path is LanneVel.TEJA_URL followed by the relative image URL.
                    // With no URL the path stays null.
                    image.setFullImagePath(cfImages.get(i).getImageUrl() != null ? LanneVel.TEJA_URL + cfImages.get(i).getImageUrl() : null);
                    floorPlans.add(image);
                    break;

                case "virtual_tour":
                    emodel.setPlanImageUrl(cfImages.get(i).getImageUrl());
                    emodel.setIsVerifiedImage(cfImages.get(i).getIsVerified() != null ? cfImages.get(i).getIsVerified() : "No");
                    emodel.setTagName(cfImages.get(i).getCaption() != null ? cfImages.get(i).getCaption() : "virtual tour");
                    emodel.setImgSequenceNumber(Integer.parseInt(cfImages.get(i).getSequenceNo() != null ? cfImages.get(i).getSequenceNo() : "0"));
                    emodel.setFullImagePath(cfImages.get(i).getImageUrl() != null ? LanneVel.TEJA_URL + cfImages.get(i).getImageUrl() : null);
                    emodels.add(emodel);
                    break;

                case "gallery_image":
                default:
                    image.setPlanImageUrl(cfImages.get(i).getImageUrl());
                    image.setIsVerifiedImage(cfImages.get(i).getIsVerified() != null ? cfImages.get(i).getIsVerified() : "No");
                    image.setTagName(cfImages.get(i).getCaption() != null ? cfImages.get(i).getCaption() : "listing photo");
                    image.setImgSequenceNumber(Integer.parseInt(cfImages.get(i).getSequenceNo() != null ? cfImages.get(i).getSequenceNo() : "0"));
                    image.setFullImagePath(cfImages.get(i).getImageUrl() != null ? LanneVel.TEJA_URL + cfImages.get(i).getImageUrl() : null);
                    images.add(image);
                    break;

            }

        }
        FlpActivity.propertyDetailGallery.setFloorPlans(floorPlans);
        FlpActivity.propertyDetailGallery.setImages(images);
        FlpActivity.propertyDetailGallery.setEmodels(emodels);
        return FlpActivity.propertyDetailGallery;
    }

    /**
     * Up to eight amenities fill the top grid. Beyond eight, the rest go into a second grid hidden
     * behind view more; for example, 11 amenities split 8 and 3. An empty list hides the section.
     * The two click listeners swap the extra grid and the view-more and view-less links.
     */
    private void fillAmenities(PropertyDetailResponse.Data result) {

        List<String> amenities = result.getAmenities();
        if (amenities.size() == 0){
            amenitiesLayout.setVisibility(View.GONE);
            amenitiesViewMore.setVisibility(View.GONE);
        }
        if (amenities.size() > 8){
            fillGridView(amenities.subList(0, 8), amenitiesTopGridView);
            fillGridView(amenities.subList(8, amenities.size()), amenitiesMoreGridView);
            amenitiesMoreGridView.setVisibility(View.GONE);
            amenitiesViewMore.setVisibility(View.VISIBLE);
        }
        else if (amenities.size() > 0 && amenities.size() <= 8){
                fillGridView(amenities, amenitiesTopGridView);
        }
        amenitiesViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amenitiesMoreGridView.setVisibility(View.VISIBLE);
                amenitiesViewMore.setVisibility(View.GONE);
                amenitiesViewLess.setVisibility(View.VISIBLE);
            }
        });

        amenitiesViewLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amenitiesViewMore.setVisibility(View.VISIBLE);
                amenitiesViewLess.setVisibility(View.GONE);
                amenitiesMoreGridView.setVisibility(View.GONE);
                // After collapsing, scrolls back to the top grid so the user is not left below the
                // shrunken section.
                scrollToView(amenitiesTopGridView);
            }
        });
    }

    /**
     * Leaves the grid untouched for a null or empty list, or for a list holding one empty string
     * such as [""]. Otherwise it shows the grid with an AmenitiesPovpAdapter, expanded to full
     * height.
     */
    private void fillGridView(List<String> amenities, ExpandableHeightGridView GridView){
        if (amenities != null && amenities.size() > 0 && (amenities.size() != 1 || !StringUtils.isEmptyString(amenities.get(0)))) {
            GridView.setVisibility(View.VISIBLE);
            GridView.setAdapter(new AmenitiesPovpAdapter(amenities));
            GridView.setExpanded(true);
        }
    }

    /**
     * Shows approving authorities and banks only for sale listings. Each sub-block hides when its
     * list is null or empty, and userAdded hides the whole block when neither list was shown. The
     * method then picks, decodes and lays out the description.
     */
    private void fillApprovalLoan(PropertyDetailResponse.Data data) {
        if (!isBuy() || ((data.getApprovedBanks() == null) && (data.getApprovedAuthorities() == null))){
            approvalBankLL.setVisibility(View.GONE);
            bankAndLoanShadow.setVisibility(View.GONE);
        }else {
            boolean userAdded = false;
            if (data.getApprovedAuthorities() == null || data.getApprovedAuthorities().size() <= 0){
                legalLL.setVisibility(View.GONE);
            }else{
                legalGridView.setAdapter(new PovpTextViewAdapter(data.getApprovedAuthorities()));
                legalGridView.setExpanded(true);
                userAdded = true;
            }
            if (data.getApprovedBanks() == null || data.getApprovedBanks().size() <= 0){
                bankLL.setVisibility(View.GONE);
                bankAndLoanShadow.setVisibility(View.GONE);
            }else {
                bankGridView.setAdapter(new PovpTextViewAdapter(data.getApprovedBanks()));
                bankGridView.setExpanded(true);
                userAdded = true;
            }
            if (!userAdded){
                approvalBankLL.setVisibility(View.GONE);
                bankAndLoanShadow.setVisibility(View.GONE);
            }
        }
        String description = "";
        // The user's own description wins over the project's about text; empty, NA and "-" values
        // are skipped. Values are URL-decoded as UTF-8, so "Near%20park" becomes "Near park" and a
        // "+" becomes a space. If decoding throws, only "%20" is replaced.
        if(!StringUtils.isEmptyOrNAString(data.getDescriptionByUser()) && !("-").equals(data.getDescriptionByUser())){
            try {
                description = URLDecoder.decode(data.getDescriptionByUser(), "UTF-8");
            }
            catch(Exception e){
                e.printStackTrace();
                description = data.getDescriptionByUser().replace("%20", " ");
            }
        } else if(!StringUtils.isEmptyOrNAString(data.getAboutProject()) && !("-").equals(data.getAboutProject())){
            try {
                description = URLDecoder.decode(data.getAboutProject(), "UTF-8");
            }
            catch(Exception e){
                e.printStackTrace();
                description = data.getAboutProject().replace("%20", " ");
            }
        }
        if (!StringUtils.isEmptyString(description)){
            descriptionTextview.setText(description);
            // The line count is known only after layout, so a one-shot global layout listener
            // measures it and removes itself on its first call.
            descriptionTextview.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            ViewTreeObserver obs = descriptionTextview.getViewTreeObserver();
                            obs.removeOnGlobalLayoutListener(this);

                        int height = descriptionTextview.getHeight();

                        int scrollY = descriptionTextview.getScrollY();
                        Layout layout = descriptionTextview.getLayout();
                        int topLine = layout.getLineForVertical(scrollY);
                        int bottomLine = layout.getLineForVertical(scrollY + height);

                        // cnt is the difference between the top and bottom visible line indexes,
                        // so with all text visible it is one less than the line count. Six lines
                        // give 5 and keep no view-more link; eight lines give 7, which clamps the
                        // text to five lines and shows the link.
                        int cnt = bottomLine-topLine;

                        if (cnt <= 5){
                            descriptionViewMore.setVisibility(View.GONE);
                            descriptionSeparater.setVisibility(View.GONE);
                        }
                        else{
                            descriptionTextview.setMaxLines(5);
                            descriptionViewMore.setVisibility(View.VISIBLE);
                            descriptionViewMore.setOnClickListener(FlpPropertyDetailFragment.this);
                        }
                    }
                });
        }else {
            descriptionLayout.setVisibility(View.GONE);
            descriptionViewMore.setVisibility(View.GONE);
            descriptionShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the section when there is no data or the total count is zero. Otherwise it removes,
     * from the response's own list, the first result whose id equals this listing's id ignoring
     * case, and shows at most SIMILAR_PROPERTIES_MIN_COUNT entries. For example, 5 results minus
     * this listing leave 4: two are shown and view more is enabled. setSearchParams then prepares
     * the view-more search.
     */
    private void fillSimilarProperties(SimilarPropertyDataResponse result) {
        if (similarPopertyList == null || result == null || result.similarAdsApplicationResponse == null
                || result.similarAdsApplicationResponse.getData() == null ||
                result.similarAdsApplicationResponse.getData().getTotalCount() <= 0) {

            if (similarPropertyParent!= null)
                similarPropertyParent.setVisibility(View.GONE);

            return;
        }
        List<Listing> similarProperties  =
                result.similarAdsApplicationResponse.getData().getResults();

        // An explicit Iterator allows removal during the loop; removing through the list inside a
        // for-each loop would throw ConcurrentModificationException.
        for(Iterator<Listing> iterator =  similarProperties.iterator(); iterator.hasNext(); ) {
            Listing listing = iterator.next();
            if (listing.getId() != null &&  listing.getId().equalsIgnoreCase(mPropertyId)) {
                iterator.remove();
                break;
            }
        }

        similarPopertyList.setExpanded(true);
        if (similarProperties.size() > 0) {
            // Only show 2 nearby properties if more than 2 are available
            if (similarProperties.size() > SIMILAR_PROPERTIES_MIN_COUNT) {
                // subList gives a view of the first two entries, and the adapter receives that
                // view.
                similarProperties = similarProperties.subList(0, SIMILAR_PROPERTIES_MIN_COUNT);
                similarPropertyViewMore.setOnClickListener(this);
            }else{
                similarPropertyViewMore.setVisibility(View.GONE);
            }
            SimilarListingsAdapter adapter = new SimilarListingsAdapter(getActivity(), similarProperties);
            similarPopertyList.setAdapter(adapter);
            setSearchParams();
        }
    }

    /**
     * Derives search criteria from this listing: a budget of 80 to 120 percent of its price,
     * bedroom counts one either side of its own, its area and its property type. Any parse failure
     * is caught and stops the remaining steps, leaving searchData partly filled.
     */
    public void setSearchParams(){
        try {
            if (result != null && result.propertyDetail != null) {
                double price = 0d;
                if (result.propertyDetail.getExpectedAmount() != null){
                    // The suffix sets the multiplier: "L" is ×100000, "Cr" is ×10000000 and "K" is
                    // ×1000. For example, "1.5Cr" gives 15000000 and a budget of 12000000 to
                    // 18000000. A missing amount leaves 0, so both limits are 0.
                    if (result.propertyDetail.getExpectedAmount().endsWith("L")) {
                        price = Double.parseDouble(result.propertyDetail.getExpectedAmount().replace("L", "")) * 100000.0;
                    }
                    else if (result.propertyDetail.getExpectedAmount().endsWith("Cr")) {
                        price = Double.parseDouble(result.propertyDetail.getExpectedAmount().replace("Cr", "")) * 10000000.0;
                    }
                    else if (result.propertyDetail.getExpectedAmount().endsWith("K")) {
                        price = Double.parseDouble(result.propertyDetail.getExpectedAmount().replace("K", "")) * 1000.0;
                    }
                    else{
                        price = Double.parseDouble(result.propertyDetail.getExpectedAmount());
                    }
                }
                searchData.budgetUpperLimit = price * 1.2;
                searchData.budgetLowerLimit = price * 0.8;

                if (result.propertyDetail != null && result.propertyDetail.getBedRooms() != null && !result.propertyDetail.getBedRooms().isEmpty()) {
                    @SuppressWarnings("RedundantStringToString") String bhk = result.propertyDetail.getBedRooms().toString();
                    // A trailing "+" is dropped, so "4+" counts as 4.
                    if (bhk.endsWith("+")){
                        bhk = bhk.replace("+", "");
                    }
                    double round_bhk = Double.parseDouble(bhk);
                    double bhk_gap1 = round_bhk-1;
                    // Visits bhk-1 to bhk+1 in steps of 1. A value v sets index (int)v-1 when 0 <
                    // (int)v < the array length, and 0.5 sets index 0. For example, "1" visits 0
                    // (skipped), 1 and 2, setting indices 0 and 1; "1.5" visits 0.5, 1.5 and 2.5,
                    // setting index 0 twice and then index 1.
                    while (bhk_gap1 <= (round_bhk+1)){
                        if (bhk_gap1 == 0.5){
                            searchData.bSelectedBhkType[0] = true;
                        }
                        else if ((int)bhk_gap1 < searchData.bSelectedBhkType.length && (int)bhk_gap1 > 0){
                            searchData.bSelectedBhkType[(int)bhk_gap1-1] = true;
                        }
                        bhk_gap1 = bhk_gap1+1;
                    }
                }
                // Only an intent of "rent" clears isBuy; any other intent keeps the builder's
                // default.
                if (result.propertyDetail != null && result.propertyDetail.getIntent() != null && result.propertyDetail.getIntent().equalsIgnoreCase("rent")){
                    searchData.isBuy = false;
                }

                // The location key is "area_" followed by the area id, such as "area_42"; the
                // display name comes from detail.
                String areaId = "area"+"_" + (result.propertyDetail != null && result.propertyDetail.getAreaId() != null ? result.propertyDetail.getAreaId() : null);
                searchData.selectedLocationList.add(new SearchItem(areaId, detail.getAreaName(), ""));

                if (!StringUtils.isEmptyString(result.propertyDetail.getType())){
                    int propertyTypeForSearch;
                    if (searchData.isBuy)
                        propertyTypeForSearch = SearchConstants.PropertyTypeForBuy.getEnumByString(result.propertyDetail.getType()).ordinal();
                    else
                        propertyTypeForSearch = SearchConstants.PropertyTypeForRent.getEnumByString(result.propertyDetail.getType()).ordinal();
                    // The enum ordinal indexes bSelectedPropertyType, so the constant with ordinal
                    // 0 is never marked.
                    if (propertyTypeForSearch > 0)
                        searchData.bSelectedPropertyType[propertyTypeForSearch] = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unbound here, so callbacks arriving later must check getView(), which both
        // callbacks do. LanneVel.currentTab is then reset to 0.
        unbinder.unbind();
        if (null != similarPropertyDataRequest)
            similarPropertyDataRequest.onDestroy();
        if (null != getListingImagesRequest)
            getListingImagesRequest.onDestroy();
        LanneVel.currentTab = 0;
        super.onDestroyView();
    }

    /**
     * When the page becomes visible, it records the FLP detail tab in LanneVel.currentTab and asks
     * the host to make its view visible. povpInterface is still null before onActivityCreated,
     * hence the null check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Make sure that we are currently visible
            LanneVel.currentTab = AnalyticsConstants.GLOBAL_FLP_DETAIL_TAB;
            if (povpInterface != null) {
                povpInterface.changeVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Creates a native ad helper over this fragment's view for the property view ad page and
     * starts loading the ad unit.
     */
    private void loadGoogleAd(){
        CFNativeAdHelper mnativeAdHelper = new CFNativeAdHelper(getActivity(), getView(), GoogleNativeAdRequest.SCREEN_TYPE.PROPERTY_VIEW_AD_PAGE);
        mnativeAdHelper.loadNativeAdUnit();
    }

    /**
     * Fills the parent project card, or hides it when there is no project id. It is called from
     * fillUI and again when the project bitmap arrives, hence the getView() guard.
     */
    private void fillProjectDetail(PropertyDetailFragmentData result){
        if (getView() == null)
            return;
        if (result == null || result.propertyDetail == null || StringUtils.isEmptyString(result.propertyDetail.getProjectId())){
            parentProjectLayout.setVisibility(View.GONE);
            return;
        }
        // Without a name, takes the text after the first " at " in the trimmed title. For example,
        // "2 BHK Flat at Green Park" gives "Green Park", and "A at B at C" gives "B".
        projectNameTextView.setText((!TextUtils.isEmpty(result.propertyDetail.getName()))?result.propertyDetail.getName():result.propertyDetail.getTitle().trim().split(" at ")[1]);
        if (result.projectImage != null){
            projectImageView.setImageBitmap(result.projectImage);
        }else{
            projectImageView.setImageDrawable(getResources().getDrawable(R.drawable.project_no_image));
        }
        parentProjectLayout.setOnClickListener(this);
    }

    /**
     * Smooth-scrolls to the view's offset from the root view minus 240 pixels, leaving room above
     * the view.
     */
    private void scrollToView(ViewGroup viewGroup){
        mainScrollView.smoothScrollTo(0, getRelativeTop(viewGroup) - 240);
    }

    /**
     * Adds up getTop() from the view through each parent until the parent is the root view; for
     * example, tops of 30, 400 and 50 give 480.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View)myView.getParent());
    }

    /**
     * Applies collapsed. Collapsing hides the extra grid and its title, resets the toggle label
     * and scrolls back to the unit details grid. Expanding shows them again with the hide label.
     */
    private void showAdditionalDetails(){
        if (collapsed){
            additioalDetailsGridView.setVisibility(View.GONE);
            additioalDetailsTextView.setVisibility(View.GONE);
            viewMoreUnits.setText(getResources().getString(R.string.view_additional_deails));
            scrollToView(unitDetailsGridView);
        }else {
            additioalDetailsGridView.setVisibility(View.VISIBLE);
            additioalDetailsTextView.setVisibility(View.VISIBLE);
            viewMoreUnits.setText(getResources().getString(R.string.hide_additional_deails));
        }
    }

    /**
     * Maps "1" and "1.0" to Yes and "0" to No. Any other text, such as "Family only", is returned
     * unchanged.
     */
    private String getProperText(String value) {
        if("1".equals(value) || "0".equals(value) || "1.0".equals(value)) {
            value = value.equals("1") || "1.0".equals(value) ? "Yes" : "No";
            return value;
        } else
            return value;
    }

    /**
     * Returns Yes for "0" or for "no" in any case, and No for every other value, including null.
     */
    private String getOppositeText(String value) {
        if("0".equals(value) || "no".equalsIgnoreCase(value)){
            return "Yes";
        }
        return "No";
    }

}
