/*
 * Binds one search-result row at a time. The caller stores one item and its SrpObjectType through
 * setListingObject, and optionally an ad id through setAdId; getView then reads those fields and
 * fills the row view passed in. Three item shapes are handled: project results, similar projects
 * and group property listings. Each branch fills text, either through filTextViews or
 * fillSimilarProjectTextViews or inline. It also tags clickable views with a button type, the data
 * object and the ad id, and wires them all to one shared SrpBaseClickListener. loadImage then
 * loads the listing photo into a frame whose height is fixed once at construction.
 */
package com.lannevel.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.nitro.SrpObjectType;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.parser.SrpProjectListingSearchResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.ProjectListResponse;
import com.lannevel.search.customDialogSimilarProperties.model.Project;
import com.lannevel.search.detail.FlpActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

/**
 * Holds one bound item at a time in listingObject. getView must not run before setListingObject
 * has set objectType, because a switch on a null enum value throws NullPointerException.
 */
public class SrpBaseAdapter extends BaseAdapter {

    /**
     * Only one of activity and flpActivity is set, depending on which constructor ran; the other
     * stays null, so branches that read it depend on how the adapter was built.
     */
    SrpBaseActivity activity;
    Activity flpActivity;
    /**
     * Image height in pixels, used by every loadImage call and fixed at construction.
     */
    int height;
    boolean groupType = false;
    /**
     * The last item cast by each getView branch; each bind overwrites the one its branch uses.
     */
    ListingSearchResponse.Listing listing;
    SrpProjectListingSearchResponse.ResultData projectListing;
    Project similarProjectListing;
    SrpBaseClickListener srpBaseClickListener;
    SrpObjectType objectType;
    /**
     * Raw item that getView casts according to objectType, so the two must always be set together.
     */
    Object listingObject;
    /**
     * Empty until setAdId replaces it; copied into the AD_ID tag of detail and call views on each
     * bind.
     */
    String adId = "";

    /**
     * Used for search result screens; flpActivity stays null with this constructor.
     */
    public SrpBaseAdapter(SrpBaseActivity activity) {
        this.activity = activity;
        srpBaseClickListener = new SrpBaseClickListener(activity);
        // Gives a 16:9 box for the screen width minus 32dp. For example, 1080px at density 3 gives
        // 32dp = 96px, and (1080 - 96) * 9 / 16 = 553 after integer division.
        height = (CfUtility.getScreenWidth(activity) - ((int) CfUtility.convertDpToPixel(32, activity))) * 9 / 16;
    }

    /**
     * Used for similar-project rows; activity stays null, so getView branches that read activity
     * cannot rely on it with this instance.
     */
    public SrpBaseAdapter(FlpActivity flpActivity) {
        this.flpActivity = flpActivity;
        srpBaseClickListener = new SrpBaseClickListener(flpActivity);
        height = (CfUtility.getScreenWidth(flpActivity) - ((int) CfUtility.convertDpToPixel(32, flpActivity))) * 9 / 16;
    }

    /**
     * getView ignores position and renders whatever setListingObject stored, so these
     * position-based methods do not index any data.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Fills the project row's text fields from one project result. Optional fields are hidden with
     * GONE when their value is missing or not positive, so values left on a reused row do not
     * show. Any exception, such as a view id absent from the layout, is printed and sent to
     * Crashlytics, leaving the row partly filled.
     */
    public void filTextViews(SrpProjectListingSearchResponse.ResultData autoSuggestDTO, View v) {
        try {
            // reraRegisteredBlock may be absent from the layout; it is null-checked below, unlike
            // the other views.
            LinearLayout reraRegisteredBlock = (LinearLayout) v.findViewById(R.id.reraRegisteredBlock);
            TextView bhkTypText = (TextView) v.findViewById(R.id.bhtTypeText);
            TextView projectNameText = (TextView) v.findViewById(R.id.projectNameText);
            TextView priceRangeTextView = (TextView) v.findViewById(R.id.priceRangeText);
            LinearLayout priceRangeTextViewLayout = (LinearLayout) v.findViewById(R.id.priceRangeTextLayout);
            LinearLayout projectOwnerNameLayout = (LinearLayout) v.findViewById(R.id.projectOwnerName);
            TextView areaRangeTextView = (TextView) v.findViewById(R.id.areaRangeText);
            TextView propertyTypeText = (TextView) v.findViewById(R.id.propertyTypeText);
            TextView projectLocationName = (TextView) v.findViewById(R.id.projectLocationName);
            TextView projectHolderName = (TextView) v.findViewById(R.id.projectHolderName);

            if (autoSuggestDTO.getInfo() != null && autoSuggestDTO.getInfo().size() > 0) {
                String resultInfoSubType = autoSuggestDTO.getInfo().get(0).subType;
                String resultInfoSubTypeStartaingLetterCapitalized = CfUtility.capitalizeFirstLetter(resultInfoSubType);
            }
            StringBuilder separatedList = new StringBuilder();
            StringBuilder bhtSeparatedList = new StringBuilder();
            // The BHK list comes only from the first info entry's details. Bhk values 2, 3 and 4
            // give "2,3,4", and the label reads "2,3,4 BHK".
            if (autoSuggestDTO.getInfo() != null) {
                if (autoSuggestDTO.getInfo().size() > 0) {
                    bhkTypText.setVisibility(View.VISIBLE);
                    int j = 0;
                    while (j < autoSuggestDTO.getInfo().get(0).details.size()) {
                        bhtSeparatedList.append(autoSuggestDTO.getInfo().get(0).details.get(j).bhk);
                        if (j != autoSuggestDTO.getInfo().get(0).details.size() - 1) {
                            bhtSeparatedList.append(',');
                        }
                        j++;
                    }
                    // Hides the label when the joined text is empty (no details), the literal
                    // "null" (a single null bhk appended by StringBuilder) or "0".
                    if (bhtSeparatedList == null || "".equals(bhtSeparatedList.toString()) || "null".equalsIgnoreCase(bhtSeparatedList.toString()) || "0".equals(bhtSeparatedList.toString())) {
                        bhkTypText.setVisibility(View.GONE);
                    } else {
                        bhkTypText.setText(bhtSeparatedList + " BHK");
                    }
                } else {
                    // An empty info list hides the BHK label, while a null info list leaves its
                    // visibility unchanged from the last bind.
                    bhkTypText.setVisibility(View.GONE);
                }
            }
            String projectName = autoSuggestDTO.getName();
            projectNameText.setText(projectName);
            // A maximum price of 0 or less hides the whole price row, whatever the minimum is.
            if (autoSuggestDTO.getMaximumPrice() > 0) {
                priceRangeTextViewLayout.setVisibility(View.VISIBLE);
                String maxPrice = "" + autoSuggestDTO.getMaximumPrice();
                String minPrice = "" + autoSuggestDTO.getMinimumPrice();
                // Equal bounds show one converted price instead of a range. Otherwise both bounds
                // are converted and joined as "min - max".
                if (autoSuggestDTO.getMaximumPrice() == autoSuggestDTO.getMinimumPrice()) {
                    priceRangeTextView.setText(CfUtility.getConvertedPriceString(minPrice, true));
                } else {
                    minPrice = CfUtility.getConvertedPriceString(minPrice, true);
                    maxPrice = CfUtility.getConvertedPriceString(maxPrice, true);
                    priceRangeTextView.setText(minPrice + " - " + maxPrice);
                }
            } else {
                priceRangeTextViewLayout.setVisibility(View.GONE);
            }


            // Joins the subtypes of every info entry with ", ": subtypes [flat, villa, plot] give
            // "Flat, Villa, Plot" (assuming each is capitalized).
            for (int i = 0; autoSuggestDTO.getInfo() != null && i < autoSuggestDTO.getInfo().size(); i++) {
                String subType = CfUtility.capitalizeFirstLetter(autoSuggestDTO.getInfo().get(i).subType);
                separatedList.append((i > 0 ? ", " : "") + subType);
            }


            // The RERA badge shows whenever a registration value exists, whatever its content.
            if (autoSuggestDTO.reraRegistration != null) {
                if (reraRegisteredBlock != null) {
                    reraRegisteredBlock.setVisibility(View.VISIBLE);
                }
            } else {
                if (reraRegisteredBlock != null) {
                    reraRegisteredBlock.setVisibility(View.GONE);
                }
            }
            // Empty info gives an empty property-type text rather than hiding the view.
            propertyTypeText.setText(separatedList.toString());
            int areaRangeMin = autoSuggestDTO.getMinimumArea();
            // Visibility depends only on the minimum area. For example, min 850 and max 1200 shows
            // " [ 850 - 1200 ]", and a maximum of 0 would still be printed.
            if (areaRangeMin > 0) {
                areaRangeTextView.setVisibility(View.VISIBLE);
                areaRangeTextView.setText(" [ " + areaRangeMin + " - " + autoSuggestDTO.getMaximumArea() + " ]");
            } else {
                areaRangeTextView.setVisibility(View.GONE);
            }
            String areaName = autoSuggestDTO.getArea();
            // Null or empty area hides the location text.
            if (areaName != null && areaName.length() > 0) {
                projectLocationName.setVisibility(View.VISIBLE);
                projectLocationName.setText(areaName);
            } else {
                projectLocationName.setVisibility(View.GONE);
            }

            String holderName = autoSuggestDTO.getBuilderName();
            // The owner check hides the whole owner layout, not only the name text.
            if (holderName != null && holderName.length() > 0) {
                projectOwnerNameLayout.setVisibility(View.VISIBLE);
                projectHolderName.setText(holderName);
            } else {
                projectOwnerNameLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Applies the same rules and view ids as filTextViews, but to a similar-project model read
     * through getters. The two methods need to stay in step when the row layout changes.
     */
    public void fillSimilarProjectTextViews(Project autoSuggestDTO, View v) {
        try {
            LinearLayout reraRegisteredBlock = (LinearLayout) v.findViewById(R.id.reraRegisteredBlock);
            TextView bhkTypText = (TextView) v.findViewById(R.id.bhtTypeText);
            TextView projectNameText = (TextView) v.findViewById(R.id.projectNameText);
            TextView priceRangeTextView = (TextView) v.findViewById(R.id.priceRangeText);
            LinearLayout priceRangeTextViewLayout = (LinearLayout) v.findViewById(R.id.priceRangeTextLayout);
            LinearLayout projectOwnerNameLayout = (LinearLayout) v.findViewById(R.id.projectOwnerName);
            TextView areaRangeTextView = (TextView) v.findViewById(R.id.areaRangeText);
            TextView propertyTypeText = (TextView) v.findViewById(R.id.propertyTypeText);
            TextView projectLocationName = (TextView) v.findViewById(R.id.projectLocationName);
            TextView projectHolderName = (TextView) v.findViewById(R.id.projectHolderName);

            if (autoSuggestDTO.getInfo() != null && autoSuggestDTO.getInfo().size() > 0) {
                String resultInfoSubType = autoSuggestDTO.getInfo().get(0).getSubType();
                String resultInfoSubTypeStartaingLetterCapitalized = CfUtility.capitalizeFirstLetter(resultInfoSubType);
            }
            StringBuilder separatedList = new StringBuilder();
            StringBuilder bhtSeparatedList = new StringBuilder();
            if (autoSuggestDTO.getInfo() != null) {
                if (autoSuggestDTO.getInfo().size() > 0) {
                    bhkTypText.setVisibility(View.VISIBLE);
                    int j = 0;
                    // Details are read through getDetails; the joined bhk list follows the same
                    // "2,3,4 BHK" format as the project row.
                    while (j < autoSuggestDTO.getInfo().get(0).getDetails().size()) {
                        bhtSeparatedList.append(autoSuggestDTO.getInfo().get(0).getDetails().get(j).getBhk());
                        if (j != autoSuggestDTO.getInfo().get(0).getDetails().size() - 1) {
                            bhtSeparatedList.append(',');
                        }
                        j++;
                    }
                    if (bhtSeparatedList == null || "".equals(bhtSeparatedList.toString()) || "null".equalsIgnoreCase(bhtSeparatedList.toString()) || "0".equals(bhtSeparatedList.toString())) {
                        bhkTypText.setVisibility(View.GONE);
                    } else {
                        bhkTypText.setText(bhtSeparatedList + " BHK");
                    }
                } else {
                    bhkTypText.setVisibility(View.GONE);
                }
            }
            String projectName = autoSuggestDTO.getName();
            projectNameText.setText(projectName);
            if (autoSuggestDTO.getMaximumPrice() > 0) {
                priceRangeTextViewLayout.setVisibility(View.VISIBLE);
                String maxPrice = "" + autoSuggestDTO.getMaximumPrice();
                String minPrice = "" + autoSuggestDTO.getMinimumPrice();
                // The prices are compared with equals, so two objects holding the same amount
                // count as equal and show a single price.
                if (autoSuggestDTO.getMaximumPrice().equals(autoSuggestDTO.getMinimumPrice())) {
                    priceRangeTextView.setText(CfUtility.getConvertedPriceString(minPrice, true));
                } else {
                    minPrice = CfUtility.getConvertedPriceString(minPrice, true);
                    maxPrice = CfUtility.getConvertedPriceString(maxPrice, true);
                    priceRangeTextView.setText(minPrice + " - " + maxPrice);
                }
            } else {
                priceRangeTextViewLayout.setVisibility(View.GONE);
            }


            for (int i = 0; autoSuggestDTO.getInfo() != null && i < autoSuggestDTO.getInfo().size(); i++) {
                String subType = CfUtility.capitalizeFirstLetter(autoSuggestDTO.getInfo().get(i).getSubType());
                separatedList.append((i > 0 ? ", " : "") + subType);
            }


            // The badge follows the same presence rule as the project row, reading the
            // registration through its getter.
            if (autoSuggestDTO.getReraRegistration() != null) {
                if (reraRegisteredBlock != null) {
                    reraRegisteredBlock.setVisibility(View.VISIBLE);
                }
            } else {
                if (reraRegisteredBlock != null) {
                    reraRegisteredBlock.setVisibility(View.GONE);
                }
            }
            propertyTypeText.setText(separatedList.toString());
            // The area text uses the same " [ min - max ]" format, driven by the minimum alone.
            int areaRangeMin = autoSuggestDTO.getMinimumArea();
            if (areaRangeMin > 0) {
                areaRangeTextView.setVisibility(View.VISIBLE);
                areaRangeTextView.setText(" [ " + areaRangeMin + " - " + autoSuggestDTO.getMaximumArea() + " ]");
            } else {
                areaRangeTextView.setVisibility(View.GONE);
            }
            String areaName = autoSuggestDTO.getArea();
            if (areaName != null && areaName.length() > 0) {
                projectLocationName.setVisibility(View.VISIBLE);
                projectLocationName.setText(areaName);
            } else {
                projectLocationName.setVisibility(View.GONE);
            }

            String holderName = autoSuggestDTO.getBuilderName();
            if (holderName != null && holderName.length() > 0) {
                projectOwnerNameLayout.setVisibility(View.VISIBLE);
                projectHolderName.setText(holderName);
            } else {
                projectOwnerNameLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Binds convertView in place and returns it. No layout is inflated here, so the caller has to
     * pass a row view built from the layout matching objectType.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // This lookup uses projectThreeDImageView; the group branch reassigns the variable to the
        // view with id threeDImageView.
        ImageView threeDImageView = (ImageView) v.findViewById(R.id.projectThreeDImageView);
        CheckBox shortListCheckbox = (CheckBox) v.findViewById(R.id.shortlistCheckBox);
        ImageView callImageView = (ImageView) v.findViewById(R.id.callImageView);
        ImageView propertyListingImageView = (ImageView) v.findViewById(R.id.propertyListingImageViewId);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBarInSRP);
        // objectType decides both the cast of listingObject and which view ids are expected; a
        // mismatched pair throws ClassCastException.
        switch (objectType) {
            case projectListType:
                projectListing = (SrpProjectListingSearchResponse.ResultData) listingObject;
                FrameLayout projectSnippetLayout = (FrameLayout) v.findViewById(R.id.project_snippet);
                // Each clickable view carries BUTTON_TYPE, OBJECT and AD_ID tags.
                // SrpBaseClickListener reads them to choose the handler and its arguments.
                projectSnippetLayout.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectDetailImageView);
                projectSnippetLayout.setTag(R.id.OBJECT, projectListing);
                projectSnippetLayout.setTag(R.id.AD_ID, adId);
                projectSnippetLayout.setOnClickListener(srpBaseClickListener);

                filTextViews(projectListing, v);
                callImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectCallButton);
                callImageView.setTag(R.id.OBJECT, projectListing);
                callImageView.setTag(R.id.AD_ID, adId);
                callImageView.setOnClickListener(srpBaseClickListener);

                // Shortlist state is looked up for the fixed "default_user_id" against the
                // project's id. It is reapplied on every bind, so a reused row does not keep the
                // previous item's check.
                Boolean isChecked = CfUtility.isShortlistedProject(activity, "default_user_id", projectListing.getCfId());
                if (shortListCheckbox != null) {
                    shortListCheckbox.setChecked(isChecked);
                    // The checkbox gets no AD_ID tag, because the shortlist click passes only the
                    // project id.
                    shortListCheckbox.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectShortListButton);
                    shortListCheckbox.setTag(R.id.OBJECT, projectListing);
                    shortListCheckbox.setOnClickListener(srpBaseClickListener);
                }

                // Project images are loaded with underReView set to false.
                loadImage(progressBar, projectListing.getCfImageUrl(), false, propertyListingImageView);
                break;
            case similarProjectListType:
                similarProjectListing = (Project) listingObject;
                FrameLayout similarProjectSnippetLayout = (FrameLayout) v.findViewById(R.id.project_snippet);
                similarProjectSnippetLayout.setTag(R.id.BUTTON_TYPE, ViewConstants.SimilarProjectDetailImageView);
                similarProjectSnippetLayout.setTag(R.id.OBJECT, similarProjectListing);
                similarProjectSnippetLayout.setTag(R.id.AD_ID, adId);
                similarProjectSnippetLayout.setOnClickListener(srpBaseClickListener);

                fillSimilarProjectTextViews(similarProjectListing, v);
                callImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.SimilarProjectCallButton);
                callImageView.setTag(R.id.OBJECT, similarProjectListing);
                callImageView.setTag(R.id.AD_ID, adId);
                callImageView.setOnClickListener(srpBaseClickListener);

                // Uses flpActivity for the lookup, matching the FlpActivity constructor that
                // similar-project rows are built with.
                Boolean isCheckedSimilarProject = CfUtility.isShortlistedProject(flpActivity, "default_user_id", similarProjectListing.getCfId());
                if (shortListCheckbox != null) {
                    shortListCheckbox.setChecked(isCheckedSimilarProject);
                    shortListCheckbox.setTag(R.id.BUTTON_TYPE, ViewConstants.SimilarProjectShortListButton);
                    shortListCheckbox.setTag(R.id.OBJECT, similarProjectListing);
                    shortListCheckbox.setOnClickListener(srpBaseClickListener);
                }

                loadImage(progressBar, similarProjectListing.getCfImageUrl(), false, propertyListingImageView);
                break;
            case groupListing:
                FrameLayout layoutNitro = (FrameLayout) v.findViewById(R.id.nitroLayout);
                listing = (ListingSearchResponse.Listing) listingObject;
                // Unverified listings hide both the verified badge and its separator, so no gap is
                // left between the neighbouring fields.
                if (!listing.getVerified()) {
                    v.findViewById(R.id.verified_layout).setVisibility(View.GONE);
                    v.findViewById(R.id.verifiedTextViewSeparator).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.verified_layout).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.verifiedTextViewSeparator).setVisibility(View.VISIBLE);
                    TextView verifiedTextView = (TextView) v.findViewById(R.id.verifiedTextView);
                    verifiedTextView.setText(activity.getString(R.string.verified));

                }
                TextView priceTextView = (TextView) v.findViewById(R.id.priceTextView);
                LinearLayout priceLayout = (LinearLayout) v.findViewById(R.id.priceTextLayout);
                String priceStr = listing.getPrice();
                // A null or empty price string hides the whole price layout.
                if (priceStr != null && priceStr.length() > 0) {
                    priceLayout.setVisibility(View.VISIBLE);
                    priceTextView.setVisibility(v.VISIBLE);
                    priceTextView.setText(priceStr);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }

                TextView areaSqFtTextView = (TextView) v.findViewById(R.id.areaSqFTextView);
                int area = listing.getBuiltupSqftArea();
                if (area > 0) {
                    areaSqFtTextView.setVisibility(v.VISIBLE);
                    // For example, an area of 1200 shows "1200" followed by the sqFt string
                    // resource.
                    areaSqFtTextView.setText("" + listing.getBuiltupSqftArea() + activity.getString(R.string.sqFt));
                } else {
                    areaSqFtTextView.setVisibility(v.GONE);
                }

                TextView bhkTextView = (TextView) v.findViewById(R.id.bhkInfoTextView);
                String numBedroomsValue = listing.getNumBedrooms();
                // The bedroom count is shown only when it is not null, "", "null" or "0", the same
                // test used for the project BHK label.
                if (numBedroomsValue == null || "".equals(numBedroomsValue) || "null".equalsIgnoreCase(numBedroomsValue) || "0".equals(numBedroomsValue)) {
                    bhkTextView.setVisibility(v.GONE);
                } else {
                    bhkTextView.setVisibility(v.VISIBLE);
                    bhkTextView.setText(numBedroomsValue + " BHK");
                }

                TextView houseTypeTextView = (TextView) v.findViewById(R.id.houseTypeInfoTextView);
                String sHouseType = listing.getUnitType();
                if (sHouseType != null && sHouseType.length() > 0) {
                    houseTypeTextView.setVisibility(v.VISIBLE);
                    houseTypeTextView.setText("" + sHouseType);
                } else {
                    houseTypeTextView.setVisibility(v.GONE);
                }
                TextView postedOnTextView = (TextView) v.findViewById(R.id.postedOnTextView);
                String sPostedOnYear = listing.getAvailability();
                // An availability of "false" is treated like a missing value.
                if (sPostedOnYear != null && sPostedOnYear.length() > 0 && !sPostedOnYear.equals("false")) {
                    postedOnTextView.setVisibility(v.VISIBLE);
                    postedOnTextView.setText("Available from " + sPostedOnYear);
                    v.findViewById(R.id.dot_after_post_date).setVisibility(v.VISIBLE);
                } else {
                    postedOnTextView.setVisibility(v.GONE);
                    v.findViewById(R.id.dot_after_post_date).setVisibility(v.GONE);

                }
                TextView postedByTextView = (TextView) v.findViewById(R.id.posted_by_textView);
                String sPostedBy = listing.getPostedByType();
                if (sPostedBy != null && sPostedBy.length() > 0 && !sPostedBy.equals("false")) {
                    postedByTextView.setVisibility(v.VISIBLE);
                    postedByTextView.setText("" + sPostedBy);
                    // Both the availability block and the posted-by block set dot_after_post_date.
                    // The posted-by block runs last, so its outcome alone decides whether the dot
                    // shows.
                    v.findViewById(R.id.dot_after_post_date).setVisibility(v.VISIBLE);
                } else {
                    postedByTextView.setVisibility(v.GONE);
                    v.findViewById(R.id.dot_after_post_date).setVisibility(v.GONE);
                }
                TextView localityTextView = (TextView) v.findViewById(R.id.localityInfoTextView);
                String sLocality = listing.getListingArea();
                if (sLocality != null && sLocality.length() > 0) {
                    localityTextView.setVisibility(v.VISIBLE);
                    localityTextView.setText("" + sLocality);
                } else {
                    localityTextView.setVisibility(v.GONE);
                }
                // The whole listing card opens details through the PropertyDetailImageView type;
                // no AD_ID tag is set on it.
                layoutNitro.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyDetailImageView);
                layoutNitro.setTag(R.id.OBJECT, listing);
                layoutNitro.setOnClickListener(srpBaseClickListener);

                threeDImageView = (ImageView) v.findViewById(R.id.threeDImageView);
                // The 3D icon is tagged and given a listener only when a virtual tour exists;
                // otherwise it is just hidden.
                if (listing.getVirtualTourPresent()) {
                    threeDImageView.setVisibility(View.VISIBLE);
                    threeDImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.ThreeDButton);
                    threeDImageView.setTag(R.id.OBJECT, listing);
                    threeDImageView.setOnClickListener(srpBaseClickListener);
                } else {
                    threeDImageView.setVisibility(View.GONE);
                }

                // On devices that cannot place calls, the call icon is hidden and gets no new tags
                // or listener.
                if (CfUtility.isCallPossibleInThisDevice()) {
                    callImageView.setVisibility(View.VISIBLE);
                    callImageView.setTag(R.id.AD_ID, adId);
                    callImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.CallButton);
                    callImageView.setTag(R.id.OBJECT, listing);
                    callImageView.setOnClickListener(srpBaseClickListener);
                } else {
                    callImageView.setVisibility(View.GONE);
                }

                // Only group listings pass the listing's under-review flag to loadImage.
                loadImage(progressBar, listing.getImageForListing(), listing.getUnderReview(), propertyListingImageView);
                break;
            default:
                break;
        }
        return v;
    }


    /**
     * A coordinate of exactly 0.0 on either axis counts as no location. A point on the equator or
     * the prime meridian therefore also reports false.
     */
    public boolean isLocationAvailable(ListingSearchResponse.Listing listing) {
        return listing.getLat() != 0.0 && listing.getLng() != 0.0;
    }

    /**
     * A null URL hides the progress bar and shows the bundled no_image drawable through Picasso.
     * Otherwise the progress bar is shown and handed to CfPicasso with the URL. In both cases the
     * image view is then sized to full width and the height computed at construction, so every row
     * image keeps the same box.
     */
    public void loadImage(ProgressBar imageProgressBar, String imageUrl, boolean underReView, ImageView propertyListingImageView) {
        String avatarName = imageUrl;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height);
        if (avatarName != null) {
            // Show the ProgressBar before the image load
            imageProgressBar.setVisibility(View.VISIBLE);
            CfPicasso.loadFromPicasso(LanneVel.getContext(), imageProgressBar, avatarName, propertyListingImageView);
        } else {
            imageProgressBar.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.no_image).into(propertyListingImageView);
        }
        propertyListingImageView.setLayoutParams(frameParams);
    }

    /**
     * objectType and listingObject must describe the same item, since getView casts by objectType.
     * Type is stored in groupType.
     */
    public void setListingObject(Object listingObject, SrpObjectType objectType, Boolean Type) {
        this.groupType = Type;
        this.listingObject = listingObject;
        this.objectType = objectType;
    }

    /**
     * Applies the same 0.0 rule as the listing overload, to a project list item.
     */
    public boolean isLocationAvailable(ProjectListResponse.ProjectListItem projectListItem) {
        return projectListItem.getLat() != 0.0 && projectListItem.getLng() != 0.0;
    }

    /**
     * Only views bound by later getView calls get the new id; rows already bound keep the AD_ID
     * tag they were given.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }
}
