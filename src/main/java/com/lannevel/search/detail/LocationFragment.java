/*
 * Shows the location tab of a project or property detail screen: an address line with its first
 * segment emphasised, a static map image with buttons for directions and a full map, a locality
 * rating card and a market-trends card. The hosting activity must implement PovpInterface; it is
 * cast in onAttach and supplies the project or property detail in onActivityCreated, which
 * setDetails copies into a LocationFragmentData holder before filling the views. The locality
 * rating and average price figures come back asynchronously through the two request callbacks,
 * which store them in the same holder and then fill their cards. A project site-visit request runs
 * through SiteVisitHandler, ContactInfoActivity and VerifyNumberActivity, and its results arrive
 * in handleSiteVisit and onActivityResult. A location-seen analytics event is sent once, either
 * five seconds after setDetails or in onStop, whichever comes first.
 */
package com.lannevel.search.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevel.LanneVel;
import com.lannevel.EnquireNowAndSiteVisitResponse;
import com.lannevel.LocationMapActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.contact.ComposeNewMessageActivity;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.VerifyNumberActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.StringUtils;
import com.lannevel.logging.Logger;
import com.lannevel.models.AvgSellAndRentPriceData;
import com.lannevel.models.LocalityRatingData;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.requests.AvgSellAndRentPriceRequest;
import com.lannevel.requests.LocalityRatingRequest;
import com.lannevel.responses.AvgSellAndRentPriceResponse;
import com.lannevel.responses.LocalityRatingResponse;
import com.lannevel.responses.PropertyDetailResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.squareup.picasso.CfPicasso;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;

public class LocationFragment extends Fragment implements View.OnClickListener, LocalityRatingRequest.CallBack, AvgSellAndRentPriceRequest.CallBack{
    public final static String TAG = LocationFragment.class.getName();

    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.addressMap)
    TextView addressTextView;

    @BindView(R.id.mapLocationImageView)
    ImageView mapLocationImageView;
    @BindView(R.id.exploreMapButton)
    LinearLayout exploreMapButton;
    @BindView(R.id.directionButton)
    ImageButton directionButton;

    @BindView(R.id.mapViewLayout)
    RelativeLayout mapViewLayout;

    @BindView(R.id.localityImageView)
    ImageView localityImageView;
    @BindView(R.id.localityName)
    TextView localityNameTextView;
    @BindView(R.id.ratingTextView)
    TextView ratingTextView;

    @BindView(R.id.exploreMapButtonShadow)
    View exploreMapButtonShadow;
    @BindView(R.id.siteVisitRequestedll)
    LinearLayout siteVisitRequestedll;
    @BindView(R.id.rating_layout)
    LinearLayout ratingLayout;

    @BindView(R.id.progressBarForWholeView)
    ProgressBar progressBarForWholeView;
    @BindView(R.id.progressBarInSRP)
    ProgressBar progressBarInSRP;
    @BindView(R.id.localityImageLayout)
    FrameLayout localityImageLayout;
    @BindView(R.id.localityNameLayout)
    LinearLayout localityNameLayout;

    /**
     * Market-trends card found by id in onViewCreated, so the error and no-content branches of
     * setMarketTrends can hide it without another lookup.
     */
    private RelativeLayout marketTrendsRelativeLayout;
    /**
     * Shown address text, passed to the full map screen. It is set only by fillProjectDetailData
     * and stays null when neither address nor area is given.
     */
    String addressText = null;
    String nameText = null;
    /**
     * True when the host reports a non-empty project id. It is set in onResume, so it stays false
     * until the first resume.
     */
    boolean isProject;
    /**
     * Coordinates kept as strings from the detail data. They are validated in fillMapData before
     * use, and the direction intent sends them unchanged.
     */
    String lat="0",lng="0";

    private Unbinder unbinder;
    private View view;
    /**
     * Set by setDetails but not read anywhere in this class.
     */
    boolean dataDownloaded = false;
    /**
     * Ensures the location-seen event is reported only once: the delayed runnable in setDetails
     * and onStop each check it and clear it after reporting.
     */
    boolean trackerPending = true;

    /**
     * Map image height in pixels, computed in onViewCreated as a 16:9 ratio of the screen width
     * and reused as the static map request height.
     */
    int height;

    /**
     * The hosting activity, cast in onAttach. Almost every method dereferences it without a check,
     * so the host must implement PovpInterface.
     */
    private PovpInterface povpInterface = null;
    private FlpInterface flpInterface = null;

    /**
     * Holds whichever detail the host supplied plus the asynchronously loaded rating and price
     * data. setDetails replaces it with the object it receives, which is this same instance when
     * called from onActivityCreated.
     */
    private LocationFragmentData locationFragmentData = new LocationFragmentData();
    private AvgSellAndRentPriceRequest avgSellAndRentPriceRequest;
    private LocalityRatingRequest localityRatingRequest;

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The address is preferred, and the area is used only when the address is empty. If both are
     * empty, the field keeps its earlier value, which is null on first use, and the view is
     * hidden.
     */
    public void fillProjectDetailData(String address, String area) {
        if (!StringUtils.isEmptyString(address)) {
            addressText = address;
        } else if (!StringUtils.isEmptyString(area)) {
            addressText = area;
        }

        if (addressText == null) {
            addressTextView.setVisibility(View.GONE);
        } else {
            // Only the text before the first comma is emphasised. For "Baner Road, Pune" the span
            // covers indices 0 to 10 ("Baner Road"). A string without a comma such as "Baner" is
            // styled in full because the end position becomes its length.
            int firstCommaPos = addressText.indexOf(',');
            if (firstCommaPos == -1) { // no comma
                firstCommaPos = addressText.length();
            }

            SpannableStringBuilder str = new SpannableStringBuilder(addressText);
            // The same range gets three spans, bold, black and 1.1x size, all with the same flag
            // value.
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, firstCommaPos, 33);
            str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, firstCommaPos, 33);
            str.setSpan(new RelativeSizeSpan(1.1f), 0, firstCommaPos, 33);
            addressTextView.setText(str);
        }
    }

    /**
     * Loads a static map image only for coordinates that pass the utility check and are both
     * non-zero. For example, lat "18.52" with lng "0" hides the map, the directions button and the
     * explore button. Because those clickable views are hidden, expandMap and the direction intent
     * only run with usable coordinates.
     */
    public void fillMapData() {
        if (!CfUtility.isValidLocationString(lat, lng)) {
            hideMapRelatedViews();
        } else {
            double latDouble = Double.parseDouble(lat);
            double lngDouble = Double.parseDouble(lng);

            if (latDouble == 0 || lngDouble == 0) {
                hideMapRelatedViews();
            } else {
                // The image is requested at full screen width by the 16:9 height from
                // onViewCreated, so it matches the layout params set on the image view.
                String mapUrl = CFNetworkInterface.GOOGLE_STATIC_IMAGE_URL
                        .getRequestUrl(latDouble, lngDouble,
                                CfUtility.getScreenWidth(LanneVel.getContext()), height, 15);
                CfPicasso.loadFromPicasso(getActivity(), null, mapUrl,
                        mapLocationImageView);
            }
        }
    }

    private void hideMapRelatedViews() {
        directionButton.setVisibility(View.GONE);
        exploreMapButton.setVisibility(View.GONE);
        mapViewLayout.setVisibility(View.GONE);
        exploreMapButtonShadow.setVisibility(View.GONE);
    }

    /**
     * Each price row is shown or hidden independently, and the whole card is hidden only when both
     * values are null. Lookups go through getView(), so a call that arrives after the view is gone
     * does nothing, and any exception is printed rather than thrown to the request callback.
     */
    private void fillMarketTrends(AvgSellAndRentPriceData avgSellAndRentPriceData) {
        try {
            if (getView() != null) {
                TextView sellPriceText = (TextView) getView().findViewById(R.id.avg_sell_price_text);
                TextView rentText = (TextView) getView().findViewById(R.id.avg_rent_text);
                View marketTrendsCardLayout = (RelativeLayout) getView().findViewById(R.id.marketTrendsCardLayout);
                if(avgSellAndRentPriceData == null ||  (avgSellAndRentPriceData.getAvgSellingPrice() == null && avgSellAndRentPriceData.getAvgRent() == null)){
                    marketTrendsCardLayout.setVisibility(View.GONE);
                }
                else{
                    if(avgSellAndRentPriceData.getAvgSellingPrice() != null ){
                        sellPriceText.setText(avgSellAndRentPriceData.getAvgSellingPrice());
                    }else{
                        LinearLayout sellLinearLayout = (LinearLayout) getView().findViewById(R.id.sell_linear_layout);
                        sellLinearLayout.setVisibility(View.GONE);
                    }
                    if(avgSellAndRentPriceData.getAvgRent() != null ){

                        rentText.setText(avgSellAndRentPriceData.getAvgRent());
                    }else{
                        LinearLayout rentLinearLayout = (LinearLayout) getView().findViewById(R.id.rent_linear_layout);
                        rentLinearLayout.setVisibility(View.GONE);
                    }
                    marketTrendsCardLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first entry of the data list is used. Both the name and the rating must be present,
     * otherwise the name and image sections are hidden.
     */
    public void fillRatingDetail(LocalityRatingData localityRatingData) {
        if(getView() != null) {
            String ratingString = null;
            String nameString = null;
            String imageUrlString = null;

            if(localityRatingData != null && localityRatingData.getDataList() != null && localityRatingData.getDataList().size()>0){
                ratingString = localityRatingData.getDataList().get(0).getAreaRating();
                nameString = localityRatingData.getDataList().get(0).getAreaName();
                imageUrlString = localityRatingData.getDataList().get(0).getAreaImageUrl();
            }
            if (nameString == null || ratingString == null) {
                hideRatingRelatedViews();
            } else {
                localityNameTextView.setText(nameString);
                // The rating string must parse as a double. Here that is not caught and throws a
                // NumberFormatException.
                double rating = Double.parseDouble(ratingString);
                // "##.#" keeps at most one decimal and drops a trailing zero: "3.76" shows as
                // "3.8" and "4.0" shows as "4".
                DecimalFormat format = new DecimalFormat("##.#");
                ratingTextView.setText(format.format(rating) + "");
                // With an image URL the progress bar is shown and handed to the loader. Without
                // one, the bundled locality drawable is used.
                if (imageUrlString != null) {
                    progressBarInSRP.setVisibility(View.VISIBLE);
                    CfPicasso.loadFromPicasso(getActivity(), progressBarInSRP, imageUrlString,
                            localityImageView);
                } else {
                    localityImageView.setImageDrawable(getResources().getDrawable(R.drawable.locality_img));
                }
            }
        }
    }

    /**
     * The intent is limited to the Google Maps package, and resolveActivity is checked first. When
     * Maps is not installed nothing starts and no click is reported, instead of startActivity
     * throwing.
     */
    private void startGoogleMapsActivity() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?f=d&daddr=" + lat + "," + lng));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(LanneVel.getContext().getPackageManager()) != null) {
            startActivity(intent);
            reportGetDirectionClickedToTracker();
        }
    }

    /**
     * Builds a query-string fragment from the global user details and the current project. The
     * mobile number is appended without encoding. For the ISD code every "+" is removed and then
     * the result is trimmed, so "+91" becomes "91".
     */
    private String buildSiteVisitParams() {
        String urlAppendString = "&seeker_name=" + Uri.encode(LanneVel.userDetailsGlobal.getUserName());
        urlAppendString += "&seeker_email=" + Uri.encode(LanneVel.userDetailsGlobal.getUserEmail());
        urlAppendString += "&seeker_mobile=" + LanneVel.userDetailsGlobal.getUserMobile();
        urlAppendString += "&seeker_isd_code=" + LanneVel.userDetailsGlobal.getIsdCode().replace("+", "").trim();
        urlAppendString += "&seeker_intent=sale";
        urlAppendString += "&city=" + Uri.encode(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name));

        // projectDetail must be non-null. Free-text values are URL-encoded, each prefixed with "&".
        urlAppendString += "&prop_id=" + locationFragmentData.projectDetail.id;
        urlAppendString += "&seeker_city=" + Uri.encode(locationFragmentData.projectDetail.city);
        urlAppendString += "&sitevisit_consent=true";
        return urlAppendString;
    }

    /**
     * Empty or null city and area are replaced with "not available" before being passed on. The
     * site-visit flag chooses between the site-visit and enquire-now reasons.
     */
    private void startContactInfoActivity(ProjectDetailResponse.ProjectDetail projectData, String projectId, boolean isSiteVisitRequest, boolean forsiteVisit) {

        String city, area;
        if (projectData.city == null || projectData.city.equals("")) {
            city = "not available";
        } else {
            city = projectData.city;
        }
        if (projectData.area == null || projectData.area.equals("")) {
            area = "not available";
        } else {
            area = projectData.area;
        }
        ContactInfoActivity.ContactInfoActivityReason reason = isSiteVisitRequest ? ContactInfoActivity.ContactInfoActivityReason.PROJECT_SITE_VISIT : ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW;

        Intent intent = ContactInfoActivity.getContactInfoActivityIntent(reason, "project", city, area, forsiteVisit);
        if (projectId != null) {
            intent.putExtra("requestId", projectId);
        }
        // 15: contact info request
        startActivityForResult(intent, ContactInfoActivity.VERIFICATION_REQUEST_USER);
    }

    /**
     * Handles network callbacks for a site-visit request. It keeps only a weak reference to the
     * fragment and drops messages when the fragment has been collected or is not visible, so a
     * late response cannot touch views that are gone.
     */
    public class SiteVisitHandler extends Handler {

        private final WeakReference<LocationFragment> fragmentRef;

        public SiteVisitHandler(LocationFragment locationFragment) {
            fragmentRef = new WeakReference<LocationFragment>(locationFragment);
        }

        @Override
        public void handleMessage(Message message) {
            LocationFragment handlerFragmentRef = fragmentRef.get();
            if (handlerFragmentRef == null || !handlerFragmentRef.isVisible()) {
                Logger.d(TAG, " reference is null. So ignoring the events received for this handler. handler=" + this.toString() + " fragmentRef=" + fragmentRef);
                return;
            }
            handlerFragmentRef.handleSiteVisit(message);
        }
    }

    /**
     * DID_SUCCEED expects message.obj to be an Object[] whose first element is the
     * EnquireNowAndSiteVisitResponse. A non-success status shows the spam-user message. On
     * success, the server may ask for verification: the user is then marked unverified and the
     * host restarts the contact flow for a site visit. Otherwise the request is confirmed in the
     * UI, reported, counted and followed by the compose screen.
     */
    public void handleSiteVisit(Message message) {
        switch (message.what) {
            case HttpConnection.DID_START: // request started
                Logger.d("CfSearch", "DID_START SiteVisitHandler");
                break;
            case HttpConnection.DID_ERROR: // request failed
                showToast(LanneVel.getContext(), "Please try again later.");
                CfUtility.checkSaneNetwork(getActivity());
                break;
            case HttpConnection.DID_SUCCEED: // request succeeded
                EnquireNowAndSiteVisitResponse response = (EnquireNowAndSiteVisitResponse) (((Object[]) message.obj)[0]);
                Logger.d("CfSearch", "DID_SUCCEED SiteVisitHandler TS:" + response.toString());
                if (response.getStatus().equalsIgnoreCase("success")) {
                    if (response.getData().getShowVerificationForm()) {
                        LanneVel.userDetailsGlobal.setMobileVerificationStatus(false);
                        povpInterface.startContactInfoActivity(locationFragmentData.projectDetail,
                                null, false, true);
                    } else {
                        updateSiteVisitView();
                        AnalyticsUtils.reportPropertyContact(locationFragmentData.projectDetail.city, "site visit", "project", locationFragmentData.projectDetail.area, ((PovpInterface) getActivity()).getFlowForContact(), true, "builder");
                        RatingUtils.incrementContactCount(getActivity());
                        startComposeNewMessageActivity();
                    }
                } else {
                    showToast(LanneVel.getContext(), getString(R.string.spam_user));
                }
                break;
        }
    }

    /**
     * A verified, non-empty mobile number sends the request directly with SiteVisitHandler as the
     * callback. Otherwise the contact info screen collects details first, and its result comes
     * back in onActivityResult. The click is reported before either path with the flag set to
     * false, while a completed request is reported in handleSiteVisit with the flag set to true.
     */
    public void handleSiteVisitClick() {
        if (locationFragmentData.projectDetail != null) {
            AnalyticsUtils.reportPropertyContact(locationFragmentData.projectDetail.city, "site visit", "project", locationFragmentData.projectDetail.area, ((PovpInterface) getActivity()).getFlowForContact(), false, "builder");

            if (!LanneVel.userDetailsGlobal.getUserMobile().equals("") && LanneVel.userDetailsGlobal.isMobileVerified()) {
                CFNetworkInterface.siteVisit(LanneVel.getContext(),
                        new SiteVisitHandler(this), buildSiteVisitParams(), null, null, false);
            } else {
                startContactInfoActivity(locationFragmentData.projectDetail, null, true, false);
            }
        } else {
            Toast.makeText(LanneVel.getContext(), "Project Details Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    public static LocationFragment newInstance() {
        return new LocationFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.directionButton:
                startGoogleMapsActivity();
                break;
            case R.id.exploreMapButton:
            case R.id.mapViewLayout:
                expandMap();
                break;
        }
    }

    /**
     * For a property, "buy" is true only when its intent is "sale" in any case. Projects always
     * pass false. The coordinates are parsed here without a guard, which relies on fillMapData
     * having hidden these buttons when the coordinates were not usable.
     */
    public void expandMap() {
        if (locationFragmentData == null) return;
        Intent i = new Intent(getActivity(), LocationMapActivity.class);
        i.putExtra("center_lat", Double.parseDouble(lat));
        i.putExtra("center_long", Double.parseDouble(lng));
        i.putExtra("address", addressText);
        i.putExtra("title", nameText);
        i.putExtra("project", isProject);
        if (isProject)
            i.putExtra("buy", false);
        else
            i.putExtra("buy", "sale".equalsIgnoreCase(locationFragmentData.propertyDetail.getIntent()));

        DetailBaseActivity detailBaseActivity = ((DetailBaseActivity) getActivity());
        // The page position comes from a static field of DetailBaseActivity, and the host must be
        // a DetailBaseActivity for the cast on the next line.
        i.putExtra("page_position", DetailBaseActivity.pagePosition);
        ((DetailBaseActivity) getActivity()).reportGAEvent("cf_explore_neighbourhood", false, 1);
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing view is returned instead of inflating again. If inflation fails, the error
        // is printed and getView() is returned, which is null at that point.
        if (getView() == null) {
            try {
                return inflater.inflate(R.layout.fragment_location, container, false);
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }
        return getView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() already holds the view returned from onCreateView here, so binding to it is
        // the same as binding to the view parameter.
        unbinder = ButterKnife.bind(this, getView());
        // Integer arithmetic gives a 16:9 height, for example a width of 1080 gives 1080 * 9 / 16
        // = 607.
        height = CfUtility.getScreenWidth(LanneVel.getContext()) * 9 / 16;
        mapLocationImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        marketTrendsRelativeLayout = (RelativeLayout) getView().findViewById(R.id.marketTrendsCardLayout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rating and price requests start before setDetails so they run while the address and
        // map are filled in. Their callbacks may arrive at any time after this.
        handleLocalityRatingAndMarketTrendsUI();

        // Project detail takes priority. The property detail is used only when no project data
        // exists, so the holder has at most one of the two set.
        if (povpInterface.getProjectDetailResponse() != null && povpInterface.getProjectDetailResponse().getData() != null) {
            locationFragmentData.projectDetail = povpInterface.getProjectDetailResponse().data;
        } else if (povpInterface.getPropertyDetailResponse() != null && povpInterface.getPropertyDetailResponse().getAdApplicationResponse!=null && povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd()!=null && povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd().getData()!=null) {
            locationFragmentData.propertyDetail = povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd().getData();
        }
        setDetails(locationFragmentData);
    }

    /**
     * The same area public id, taken from the project or else the property, feeds both requests.
     * With no id at all, the rating section is hidden at once, while the market-trends card keeps
     * its layout state.
     */
    private void handleLocalityRatingAndMarketTrendsUI() {

        if(povpInterface != null
                && povpInterface.getProjectDetailResponse() != null
                && povpInterface.getProjectDetailResponse().getData() != null
                && povpInterface.getProjectDetailResponse().getData().cfAreaPublicId != null
                ) {
            new AvgSellAndRentPriceRequest(this).execute(povpInterface.getProjectDetailResponse().getData().cfAreaPublicId);
            new LocalityRatingRequest(this).execute(povpInterface.getProjectDetailResponse().getData().cfAreaPublicId);
        } else if(povpInterface != null
                && povpInterface.getPropertyDetailResponse() != null
                && povpInterface.getPropertyDetailResponse().getAdApplicationResponse !=null
                && povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd() != null
                && povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd().getData() != null
                && povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd().getData().getCfAreaPublicId()!=null){
            new AvgSellAndRentPriceRequest(this).execute(povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd().getData().getCfAreaPublicId());
            new LocalityRatingRequest(this).execute(povpInterface.getPropertyDetailResponse().getAdApplicationResponse.getAd().getData().getCfAreaPublicId());

        }else {
            hideRatingRelatedViews();
        }
    }

    /**
     * The getView() check keeps the bound views from being touched after the view is destroyed,
     * since the request callbacks can arrive late.
     */
    private void hideRatingRelatedViews() {
        if(getView() != null  ) {
            localityNameLayout.setVisibility(View.GONE);
            localityImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Address and area take the same project-then-property priority as the coordinates below. The
     * local addressText shadows the field, and the field itself is set inside
     * fillProjectDetailData.
     */
    private void setDetails(LocationFragmentData newLocationFragmentData) {
        dataDownloaded = true;
        this.locationFragmentData = newLocationFragmentData;

        String addressText = null;
        String areaText = null;
        if (locationFragmentData.projectDetail != null) {
            addressText = locationFragmentData.projectDetail.address;
            areaText = locationFragmentData.projectDetail.area;
            nameText = locationFragmentData.projectDetail.name;
        } else if (locationFragmentData.propertyDetail != null) {
            addressText = locationFragmentData.propertyDetail.getAddress();
            areaText = locationFragmentData.propertyDetail.getAreaName();
            nameText = locationFragmentData.propertyDetail.getTitle();
        }
        fillProjectDetailData(addressText, areaText);


        if(locationFragmentData.projectDetail != null) {
            lat = locationFragmentData.projectDetail.lat;
            lng = locationFragmentData.projectDetail.lng;
        } else if(locationFragmentData.propertyDetail != null) {
            lat = locationFragmentData.propertyDetail.getLat();
            lng = locationFragmentData.propertyDetail.getLng();
        }
        // The map is filled only after lat and lng are replaced. With neither detail present they
        // keep their previous values, which start as "0".
        fillMapData();
        hideProgressBar();
        // Click listeners are attached only after the data is in place, so the map buttons cannot
        // act on default coordinates.
        setListeners();
        // After five seconds the location-seen event is sent, unless onStop already sent it. Both
        // callers pass "not available" for trends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (trackerPending) {
                    reportLocationSeenToTracker("not available");
                    trackerPending = false;
                }
            }
        }, 5000);
    }

    /**
     * Skipped when the activity is gone or finishing. Otherwise the full-view spinner is swapped
     * for the content.
     */
    public void hideProgressBar() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        progressBarForWholeView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        mapViewLayout.setOnClickListener(this);
        exploreMapButton.setOnClickListener(this);
        directionButton.setOnClickListener(this);
        scrollView.setOnScrollChangedListener(povpInterface.getScrollViewListener());
    }

    /**
     * Projects report "project" on the Povp screen, and properties report "rent" or "buy" on the
     * Flp screen. When neither applies, both strings stay empty.
     */
    private void reportGetDirectionClickedToTracker() {
        String intentString = "";
        String screenName = "";
        if (isProject) {
            intentString = "project";
            screenName = "Povp Screen";
        } else if (locationFragmentData.propertyDetail != null) {
            intentString = "rent".equalsIgnoreCase(locationFragmentData.propertyDetail.getIntent()) ? "rent"
                    : "buy";
            screenName = "Flp Screen";
        }
        AnalyticsUtils.reportGetDirectionClickedToTrackerData(screenName,
                intentString);
        ((DetailBaseActivity) (getActivity()))
                .reportGAEvent("cf_get_directions_neighbourhood", false, 1);
    }

    /**
     * Builds the analytics map: intent, site-visit availability for projects only, locality
     * availability, trends availability, and location availability. Project locality depends on a
     * non-empty area. Property locality depends on the first rating entry having a non-empty area
     * name.
     */
    private void reportLocationSeenToTracker(String trendsAvailabilityText) {
        HashMap<String, String> locationDataMap = new HashMap<String, String>();

        if (locationFragmentData != null) {
            if (isProject && locationFragmentData.projectDetail != null) {
                locationDataMap.put("intent", "project");
                if (locationFragmentData.siteVisitAvailable)
                    locationDataMap.put("site visit available", "available");
                else
                    locationDataMap.put("site visit available", "not available");
                if (locationFragmentData.projectDetail.area != null
                        && !locationFragmentData.projectDetail.area.isEmpty())
                    locationDataMap.put("locality available", "available");
                else
                    locationDataMap.put("locality available", "not available");

            } else if (locationFragmentData.propertyDetail != null) {
                // Any intent other than "sale" is reported as "rent".
                String intent = "sale".equalsIgnoreCase(locationFragmentData.propertyDetail.getIntent()) ? "buy" : "rent";
                locationDataMap.put("intent", intent);
                if (locationFragmentData.localityRatingData != null
                        && locationFragmentData.localityRatingData.getDataList() != null
                        && locationFragmentData.localityRatingData.getDataList().size()>0
                        && !StringUtils.isEmptyString(locationFragmentData.localityRatingData.getDataList().get(0).getAreaName()))
                    locationDataMap.put("locality available", "available");
                else
                    locationDataMap.put("locality available", "not available");
            }
        }
        locationDataMap.put("trends available", trendsAvailabilityText);

        // Location counts as available only when both coordinates are non-zero.
        double latDouble = 0.0;
        double lngDouble = 0.0;
        // A parse failure leaves any coordinate not yet parsed at 0. For example, if lat parses
        // and lng throws, the event reports the location as not available.
        try {
            if (isProject) {
                if (locationFragmentData.projectDetail != null
                        && locationFragmentData.projectDetail.lat != null
                        && locationFragmentData.projectDetail.lng != null) {
                    latDouble = Double.parseDouble(locationFragmentData.projectDetail.lat);
                    lngDouble = Double.parseDouble(locationFragmentData.projectDetail.lng);
                }
            } else if (locationFragmentData.propertyDetail != null) {
                if (locationFragmentData.propertyDetail.getLat() != null
                        && locationFragmentData.propertyDetail.getLng() != null) {
                    latDouble = Double.parseDouble(locationFragmentData.propertyDetail.getLat());
                    lngDouble = Double.parseDouble(locationFragmentData.propertyDetail.getLng());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (latDouble == 0 || lngDouble == 0) {
            locationDataMap.put("location available", "not available");
        } else {
            locationDataMap.put("location available", "available");
        }

        povpInterface.reportAnalytics(AnalyticsConstants.GLOBAL_LOCATION_CLICKED_EVENT, locationDataMap);

    }

    public void updateSiteVisitView() {
        siteVisitRequestedll.setVisibility(View.VISIBLE);
    }

    /**
     * A successful or skipped contact step finishes a site visit by showing the confirmation and
     * the compose screen. When an OTP was sent, the site-visit request is sent without a callback
     * handler, unless a lead was generated before, and then number verification starts. Its
     * success later ends the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 15: contact info request, 16: number verification request
        if (requestCode == ContactInfoActivity.VERIFICATION_REQUEST_USER) {
            if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS || resultCode == CfConstants.VERIFICATION_RESPONSE_SKIPPED) {
                // The "contact_intent" extra carries the reason originally passed to
                // ContactInfoActivity. Only PROJECT_SITE_VISIT continues the flow here, and other
                // reasons are ignored.
                ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
                if (reason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_SITE_VISIT) {
                    updateSiteVisitView();
                    startComposeNewMessageActivity();
                }
            } else if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_OTP_SENT) {
                ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");

                if (!data.getBooleanExtra("leadGeneratedPreviously", false)) {
                    CFNetworkInterface.siteVisit(LanneVel.getContext(), null, buildSiteVisitParams(), null, null, false);
                }

                Intent verifyIntent = new Intent(LanneVel.getContext(), VerifyNumberActivity.class);
                VerifyNumberActivity.loadExtrasFromContactInfoIntent(data, verifyIntent);
                startActivityForResult(verifyIntent, VerifyNumberActivity.VERIFICATION_REQUEST_USER);
            }
        } else if (requestCode == VerifyNumberActivity.VERIFICATION_REQUEST_USER) {
            if (resultCode == VerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS) {
                ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
                if (reason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_SITE_VISIT) {
                    startComposeNewMessageActivity();
                    updateSiteVisitView();
                }
            } else if (resultCode == VerifyNumberActivity.VERIFICATION_RESPONSE_FAILURE) {
                Logger.d(TAG, "on ActivityResult MobileVerificationFailed from VerifyNumberActivity");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startComposeNewMessageActivity() {
        Intent i = new Intent(LanneVel.getContext(),
                ComposeNewMessageActivity.class);
        // The compose screen is told it is opened for a site visit with a builder as the listing
        // owner. The second key is used exactly as spelled.
        i.putExtra("site_visit", true);
        i.putExtra("lisitng owner", "builder");
        startActivity(i);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        povpInterface = (PovpInterface) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmptyString(povpInterface.getProjectId()))
            isProject = true;
        else
            isProject = false;
    }

    @Override
    public void onStop() {
        // Sends the location-seen event now if the five-second delay has not fired yet, so leaving
        // the screen early still records it once.
        if (trackerPending) {
            reportLocationSeenToTracker("not available");
            trackerPending = false;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(localityRatingRequest != null){
            localityRatingRequest.onDestroy();
        }

        if(avgSellAndRentPriceRequest != null){
            avgSellAndRentPriceRequest.onDestroy();
        }

        unbinder.unbind();
    }

    /**
     * When the tab becomes visible with detail data present, the global current tab is set to the
     * project or property location tab. The host is then told to make its view visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && locationFragmentData != null && (locationFragmentData.projectDetail != null || locationFragmentData.propertyDetail != null)) {
            LanneVel.currentTab = isProject ? AnalyticsConstants.GLOBAL_POVP_LOCATION_TAB : AnalyticsConstants.GLOBAL_FLP_LOCATION_TAB;
            povpInterface.changeVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateLocalityRating(int status, LocalityRatingResponse localityRatingResponse) {
        // Status 1 stores the rating data and fills the card only when the data list is non-empty.
        // A successful but empty response leaves the views unchanged. Any status other than 0, 1
        // or 2 is ignored.
        switch (status){
            case 1: // success
                if (localityRatingResponse != null &&
                        localityRatingResponse.getLocalityRatingApplicationResponse() != null
                        && localityRatingResponse.getLocalityRatingApplicationResponse().getLocalityRatingData()!=null
                        && localityRatingResponse.getLocalityRatingApplicationResponse().getLocalityRatingData().getDataList() != null
                        && localityRatingResponse.getLocalityRatingApplicationResponse().getLocalityRatingData().getDataList().size()>0) {
                    locationFragmentData.localityRatingData = localityRatingResponse.getLocalityRatingApplicationResponse().getLocalityRatingData();
                    fillRatingDetail(locationFragmentData.localityRatingData);
                }
                break;
            case 0: // error
                hideRatingRelatedViews();
                Log.d(TAG, "updateLocalityRating: Error");
                break;
            case 2: // no content
                hideRatingRelatedViews();
                Log.d(TAG, "updateLocalityRating: No content");
                break;
        }
    }

    @Override
    public void setMarketTrends(int status, AvgSellAndRentPriceResponse avgSellAndRentPriceResponse) {
        // Success stores the data and passes it to fillMarketTrends, which decides which rows to
        // show. Error and no-content hide the card through the reference cached in onViewCreated.
        switch (status){
            case 1: // success
                if (   avgSellAndRentPriceResponse != null
                        && avgSellAndRentPriceResponse.getAvgSellAndRentPriceApplicationResponse() != null
                        && avgSellAndRentPriceResponse.getAvgSellAndRentPriceApplicationResponse().getData() != null) {
                    locationFragmentData.avgSellAndRentPriceData = avgSellAndRentPriceResponse.getAvgSellAndRentPriceApplicationResponse().getData();
                    fillMarketTrends(locationFragmentData.avgSellAndRentPriceData);
                }
                break;
            case 0: // error
                marketTrendsRelativeLayout.setVisibility(View.GONE);
                Log.d(TAG, "setMarketTrends: Error");
                break;
            case 2: // no content
                marketTrendsRelativeLayout.setVisibility(View.GONE);
                Log.d(TAG, "setMarketTrends: No content");
                break;
        }
    }

    /**
     * Holds the data shown by the fragment. onActivityCreated sets at most one of projectDetail
     * and propertyDetail, and the request callbacks fill the rating and price data.
     * siteVisitAvailable is only read by the analytics report.
     */
    public static class LocationFragmentData {
        LocalityRatingData localityRatingData;
        AvgSellAndRentPriceData avgSellAndRentPriceData;
        ProjectDetailResponse.ProjectDetail projectDetail;
        PropertyDetailResponse.Data propertyDetail;
        boolean siteVisitAvailable;
    }

}
