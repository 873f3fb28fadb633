/*
 * Shows the property listing the user has built up, for a final check before it is submitted, and
 * turns that listing into the shared post-ad request payload. On creation it reads the activity's
 * listing object and fills three summary sections and a row of photos. The edit icons send the
 * user back to earlier steps. Before the apply button can build the payload, two lookups must have
 * filled the payload singleton. One fetches a sub-category id for the chosen city, intent and
 * property type. The other fetches a city price. Their callbacks write the results into fields and
 * into the payload, and `updateEditAdPayload` then reads them back.
 */
package com.lannevel.lyp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfImage;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.components.types.LocationDetail;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.model.BasicInfo;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.lyp.model.PhotoList;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.requests.PriceOnCityRequest;
import com.lannevel.requests.SubCategoryRequest;
import com.lannevel.responses.PriceOnCityResponse;
import com.lannevel.responses.SubCategoryResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the callback target for both lookup requests, so the
 * results of those requests land in this instance's fields.
 */
public class VerificationScreenFragment extends Fragment implements View.OnClickListener, SubCategoryRequest.CallBack, PriceOnCityRequest.CallBack {

    /**
     * Cast from the hosting activity, so the host must implement this interface or `onCreateView`
     * throws a `ClassCastException`.
     */
    LypFragmentStackInterface stackInterface;
    private TextView basicInfoTextView, addressTextView, projectName, detailTextView, photoTitle;
    Button applyButton;
    ImageView locationInfoEdit, basicInfoEdit, detailInfoEdit, photoInfoEdit;
    /**
     * Photo thumbnail size in pixels, computed once in `onCreateView` and used both for the layout
     * params and for the Picasso resize.
     */
    private float imageWidth, imageHeight;
    private LinearLayout photoLinearLayout;
    /**
     * The listing being verified, owned by the host activity; this fragment reads it and also
     * writes the generated title and description back into it.
     */
    private LypDetail lypDetail;
    /**
     * Kept between calls so `showToast` can replace the text of the visible toast instead of
     * stacking a new one.
     */
    Toast toast = null;
    String TAG = "VerificationScreenFragment";
    View view;
    private Context mContext = null;
    /**
     * City price from the price lookup, kept as a string; empty until `updatePriceTypeOnPostAdUI`
     * succeeds.
     */
    private String priceOnCity = "";
    /**
     * Key chosen from intent and property type; it is sent with the sub-category request and used
     * to pick the matching entry out of its response.
     */
    private String globalId = "";
    /**
     * Filled only from a successful sub-category response; while empty, `updateEditAdPayload`
     * leaves the payload's sub-category untouched.
     */
    private String subCategoryId = "";

    /**
     * Copied from `basicInfo` at creation time; `setDetailTextView` switches on this copy rather
     * than re-reading `basicInfo`.
     */
    private CfPropertyType cfPropertyType;

    private BasicInfo basicInfo;

    /**
     * Inflates the layout and registers this screen on the activity's fragment stack. It then
     * loads the listing and its basic info from the activity, because every later method depends
     * on `lypDetail`, `basicInfo` and `cfPropertyType` being set here. Last it fills the summary
     * views and stops any progress dialog the activity is showing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.verify_property_fragment, container, false);
        stackInterface = (LypFragmentStackInterface) getActivity();
        stackInterface.pushToFragmentStack(FragmentNames.VerificationScreenFragment);
        mContext = getActivity().getApplicationContext();
        // Thumbnails are the screen width minus 100 dp, converted to pixels, at a 4:3 ratio. For
        // example, a 1080 px wide screen at density 3 gives 1080 − 300 = 780 px wide and 780 ×
        // 0.75 = 585 px high.
        imageWidth = CfUtility.getScreenWidth(mContext) - CfUtility.convertDpToPixel(100, mContext);
        imageHeight = (float) (imageWidth * 0.75);
        lypDetail = ((LypInterface) getActivity()).getLypObject();
        basicInfo = lypDetail.getBasicInfo();
        cfPropertyType = basicInfo.getPropertyType();
        PhotoList photoList = lypDetail.getPhotoList();
        /*
         * Initialize all views.
         */
        basicInfoTextView = (TextView) view.findViewById(R.id.basicInfoTextView);
        addressTextView = (TextView) view.findViewById(R.id.locationTV);
        projectName = (TextView) view.findViewById(R.id.projectnameTv);
        detailTextView = (TextView) view.findViewById(R.id.detailTV);
        photoTitle = (TextView) view.findViewById(R.id.step4);
        basicInfoEdit = (ImageView) view.findViewById(R.id.basicInfoEditImageVIew);
        locationInfoEdit = (ImageView) view.findViewById(R.id.locationInfoEditImageVIew);
        photoInfoEdit = (ImageView) view.findViewById(R.id.photoInfoEditImageVIew);
        detailInfoEdit = (ImageView) view.findViewById(R.id.detailInfoEditImageVIew);
        applyButton = (Button) view.findViewById(R.id.applyButton);
        applyButton.setOnClickListener(this);
        basicInfoEdit.setOnClickListener(this);
        locationInfoEdit.setOnClickListener(this);
        photoInfoEdit.setOnClickListener(this);
        detailInfoEdit.setOnClickListener(this);
        photoLinearLayout = (LinearLayout) view.findViewById(R.id.photoLinearLayout);
        // A non-empty public listing id marks an existing listing. The button then reads "Next",
        // and the payload singleton is reset so that fields left over from an earlier listing do
        // not carry into this one.
        if (!TextUtils.isEmpty(lypDetail.getPublicCFListingId())) {
            applyButton.setText("Next");
            PostAdRequestPayload.reset();
        }
        // `setBasicInfoTextView` dereferences `getMobileNumber()` directly, so the basic info must
        // already hold a mobile number object.
        setBasicInfoTextView(basicInfo);
        setAddressTextView(lypDetail.getLocationDetail());
        setDetailTextView(lypDetail.getPropertyDetail());
        // Without a photo list the photo section keeps its layout defaults and no image rows are
        // added.
        if(photoList != null) {
            setUpPhotos(photoList);
        }
        // Clears any progress dialog left by the previous step; `onResume`, which runs afterwards,
        // may start a new one through `callSubCategoryAPI`.
        if(getActivity()!=null)
        {
            ((ListYourPropertyActivity)getActivity()).stopDownloadProgressing();
        }
        return view;
    }

    /**
     * Pushes this screen onto the stack only when it is not already on top, so returning to it
     * does not add a duplicate entry.
     */
    private void pushFragment(){
        stackInterface = (LypFragmentStackInterface) getActivity();
        if (stackInterface.getFragmentStackTop() != FragmentNames.VerificationScreenFragment) {
            stackInterface.pushToFragmentStack(FragmentNames.VerificationScreenFragment);
        }
    }

    /**
     * Adds one inflated image view per photo to the horizontal container and sets the title to the
     * count, for example "Photos (3)" for three images. Each photo is loaded either from the
     * remote image host or from a local file, depending on its URL.
     */
    private void setUpPhotos(PhotoList photoList) {
        if (photoList.getImageList() != null) {
            List<CfImage> photoList1 = photoList.getImageList();
            int imageClickCounter = photoList1.size();
            photoTitle.setText("Photos" + " " + "(" + imageClickCounter + ")");
            for (int count = 0; count < imageClickCounter; count++) {
                // Inflated without a parent, so the layout params from the XML root are not
                // applied; the image view's size is set explicitly below instead.
                View child = LayoutInflater.from(mContext).inflate(R.layout.view_image, null);
                photoLinearLayout.addView(child);
                ((RelativeLayout) view.findViewById(R.id.relLayOfImageView)).setId(count);
                RelativeLayout rl = (RelativeLayout) view.findViewById(count);
                ImageView full_image = (ImageView) rl.findViewById(R.id.full_image);
                final ProgressBar progressBar = (ProgressBar) rl.findViewById(R.id.progressBar);
                full_image.setLayoutParams(new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight));
                // The 20 px right padding spaces consecutive thumbnails apart inside the row.
                full_image.setPadding(0, 0, 20, 0);
                full_image.setClickable(false);
                String url = photoList1.get(count).getUrlLink();
                // Only relative paths with this size prefix and a .gif ending are treated as
                // remote images and prefixed with the app's image host. For example,
                // "/is/p/f/800x600/a.gif" becomes `TEJA_URL` + "/is/p/f/800x600/a.gif".
                if (url != null && url.startsWith("/is/p/f/800x600") && url.endsWith(".gif")) {
                    String imageURL = LanneVel.TEJA_URL + url;

                    // Resized to the computed thumbnail size and center-cropped, so images with
                    // other aspect ratios fill the 4:3 box and are trimmed at the edges.
                    Picasso.get().load(imageURL).
                            resize((int) imageWidth, (int) imageHeight).centerCrop().into(full_image, new Callback() {

                        @Override
                        public void onSuccess() {
                            // The progress bar is hidden only on success; on error the callback
                            // does nothing and the bar stays visible over the empty image.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                } else {
                    if (url == null) {
                        String imageURL = "file://" + photoList1.get(count).getLocalLink();
                        Picasso.get().load(imageURL).into(full_image);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fills the shared `PostAdRequestPayload` singleton from the listing, the basic info, the
     * stored user details and the two lookup results. It returns false only when an owner posting
     * a new ad already has three or more active ads. In that case it shows a toast and opens the
     * dashboard instead. Several later steps read back values set earlier in the same call
     * (property type, intent, description), so the order of the blocks matters.
     */
    private boolean updateEditAdPayload()
    {

        CfSnapSettings settings = CfSnapSettings.getInstance(getContext());
        String clientPublicId="";
        // The client IP stored in settings is used as the remote address; when it is empty, the
        // fixed whitelisted IP from `LanneVel` is sent instead.
        clientPublicId=settings.getString(CfSettingItemNames.client_public_ip);
        PostAdRequestPayload payloadevent = PostAdRequestPayload.getInstance();
        payloadevent.setAdId(lypDetail.getPublicQHListingId());
        payloadevent.getAttributes().setAdId(lypDetail.getPublicQHListingId());
        payloadevent.getAttributes().setCfListingId(lypDetail.getPublicCFListingId());

        PostAdRequestPayload.getInstance().setEmail(basicInfo.getEmail());
        PostAdRequestPayload.getInstance().setUserMobile(basicInfo.getMobileNumber().getNumber());
        PostAdRequestPayload.getInstance().setCityId(basicInfo.getCityId());
        PostAdRequestPayload.getInstance().setParentGlobalCategortyId("20");
        PostAdRequestPayload.getInstance().setSource("app");
        PostAdRequestPayload.getInstance().setGroupUser("false");
        PostAdRequestPayload.getInstance().setGroupName("");
        PostAdRequestPayload.getInstance().setHttpReferrer("organic_android");
        PostAdRequestPayload.getInstance().setNonLannovelAd("true");
        PostAdRequestPayload.getInstance().setNonLannovelAdSource("cf");
        PostAdRequestPayload.getInstance().setRemoteAddr((TextUtils.isEmpty(clientPublicId) ? LanneVel.WHITELISTED_IP : clientPublicId));
        PostAdRequestPayload.getInstance().setReferrer("organic_android");
        PostAdRequestPayload.getInstance().setTitleAutoGenerate("false");
        PostAdRequestPayload.getInstance().setCfAdStyle1("");
        PostAdRequestPayload.getInstance().setLoggedInUserId(LanneVel.userDetailsGlobal.getUserId());
        // The logged-in flag is written only for new listings (no public listing id); in edit mode
        // the values already in the payload are kept.
        if(TextUtils.isEmpty(lypDetail.getPublicCFListingId()))
        {
            PostAdRequestPayload.getInstance().setLoggedin(CommonBaseActivity.getLoginStatus(LanneVel.getContext())+"");
            PostAdRequestPayload.getInstance().getAttributes().setIsLoggedIn(CommonBaseActivity.getLoginStatus(LanneVel.getContext())+"");
        }
        PostAdRequestPayload.getInstance().getAttributes().setUserName(basicInfo.getUserName());
        PostAdRequestPayload.getInstance().getAttributes().setUserEmail(basicInfo.getEmail());
        PostAdRequestPayload.getInstance().getAttributes().setMobile(basicInfo.getMobileNumber().getNumber());
        // An empty CF user id is sent as "0" rather than as an empty string.
        PostAdRequestPayload.getInstance().getAttributes().setAddedBy(TextUtils.isEmpty(LanneVel.userDetailsGlobal.getCfUserId()) ? "0" : LanneVel.userDetailsGlobal.getCfUserId());

        String youAre = "", pauseMask = "0";
        // Sets the role label and the pause mask from who is posting. Owners get "Individual" and
        // mask "0". Agents and builders get "Broker" or "Builder", their RERA and brokerage
        // fields, and a mask that depends on their credit balance. A posting type that matches no
        // case leaves `youAre` empty and the mask at "0".
        switch (basicInfo.getPostingByType()) {
            case PostingByType_Owner: {
                youAre = "Individual";
                pauseMask = "0";
                //New POST AD
                if (lypDetail != null && TextUtils.isEmpty(lypDetail.getPublicCFListingId()))
                {
                    // The limit check applies only to new owner ads. For example, an
                    // active-listing count of "3" parses to 3 ≥ 3, so posting stops and returns
                    // false before any further payload fields are written. An empty count skips
                    // the check.
                    if ((!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserActiveListingCount()))
                            && (Integer.parseInt(LanneVel.userDetailsGlobal.getUserActiveListingCount()) >= 3))
                    {
                        pauseMask = "0";
                        showToast(LanneVel.getContext(), "Free Ads are limited to three only. First pause any of your active Ads and then continue posting new Ad.");
                        ((ListYourPropertyActivity) getActivity()).startQHDashboardActivity();
                        return false;
                    }
                }
                break;
            }
            case PostingByType_Agent: {
                youAre = "Broker";
                pauseMask = "4";
                // Concatenating with "" turns a null RERA value into the string "null" rather than
                // leaving the attribute null.
                PostAdRequestPayload.getInstance().getAttributes().setReraRegistrationNo(basicInfo.getReraRegistrationNo() + "");
                PostAdRequestPayload.getInstance().getAttributes().setReraLink(basicInfo.getReraLink() + "");
                PostAdRequestPayload.getInstance().getAttributes().setBrokerageTerms(lypDetail.getPropertyDetail().brokerageTerms);
                PostAdRequestPayload.getInstance().getAttributes().setBrokerageList(lypDetail.getPropertyDetail().brokerageList);
                PostAdRequestPayload.getInstance().getAttributes().setIsBrokerageNegotiable(lypDetail.getPropertyDetail().isBrokerageNegotiable);
                try {
                    // A positive credit balance gives mask "0", while an empty or non-positive
                    // balance gives "4". For example, "12.5" parses to 12.5 > 0, giving "0", and
                    // "0" or "" gives "4". A balance that cannot be parsed, such as "abc", hits
                    // the catch and also ends at "0".
                    if ((!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserCredits()))
                            && (Double.parseDouble(LanneVel.userDetailsGlobal.getUserCredits()) > 0)) {
                        pauseMask = "0";
                    }
                    else
                    {
                        pauseMask="4";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    pauseMask = "0";
                }
                break;
            }
            case PostingByType_Builder: {
                youAre = "Builder";
                pauseMask = "4";
                PostAdRequestPayload.getInstance().getAttributes().setReraRegistrationNo(basicInfo.getReraRegistrationNo() + "");
                PostAdRequestPayload.getInstance().getAttributes().setReraLink(basicInfo.getReraLink() + "");
                PostAdRequestPayload.getInstance().getAttributes().setBrokerageTerms(lypDetail.getPropertyDetail().brokerageTerms);
                PostAdRequestPayload.getInstance().getAttributes().setBrokerageList(lypDetail.getPropertyDetail().brokerageList);
                PostAdRequestPayload.getInstance().getAttributes().setIsBrokerageNegotiable(lypDetail.getPropertyDetail().isBrokerageNegotiable);
                try {
                    if ((!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserCredits()))
                            && (Double.parseDouble(LanneVel.userDetailsGlobal.getUserCredits()) > 0)) {
                        pauseMask = "0";
                    }
                    else
                    {
                        pauseMask="4";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    pauseMask = "0";
                }
                break;
            }
        }
        // The final mask is stored back on `basicInfo` as well, so later steps that read the
        // listing see the same value as the payload.
        basicInfo.setPauseMask(pauseMask);
        PostAdRequestPayload.getInstance().getAttributes().setYouAre(youAre);
        PostAdRequestPayload.getInstance().getAttributes().setPauseMask(pauseMask);
        String intent = "";
        //Check intent, Rent/Sell
        switch (basicInfo.getPropertyAvailablilityType()) {
            case PropertyAvailabilityType_onSale:
            case PropertyAvailabilityType_onNone:
                intent = "sell";
                break;
            case PropertyAvailabilityType_onRent:
                intent = "rent";
                break;
        }
        PostAdRequestPayload.getInstance().getAttributes().setIntent(intent);
        //Sale Type - New or Resale (if intent = sell)
        if ((intent.equalsIgnoreCase("sell"))) {
            String saleType = "1";
            switch (basicInfo.getSellType()) {
                case TYPE_NEW:
                    saleType = "0";
                    break;
                case TYPE_RESALE:
                    saleType = "1";
                    break;
            }
            PostAdRequestPayload.getInstance().getAttributes().setSaleType(saleType);
        } else {
            PostAdRequestPayload.getInstance().getAttributes().setSaleType("");
        }

        PostAdRequestPayload.getInstance().getAttributes().setCityName(basicInfo.getCityName());

        // Defaults to "Apartment" when the property type matches none of the cases; this label
        // also decides the plot branch further down.
        String propertyType = "Apartment";
        switch (basicInfo.getPropertyType()) {
            case PropertyType_Apartment:
                propertyType = "Apartment";
                break;
            case PropertyType_HouseOrVilla:
                propertyType = "Villa";
                break;
            case PropertyType_Plot:
                propertyType = "Plot";
                break;
            case PropertyType_BuilderFloor:
                propertyType = "BuilderFloor";
                break;
        }
        PostAdRequestPayload.getInstance().getAttributes().setPropertyType(propertyType);
        PostAdRequestPayload.getInstance().getAttributes().setFirstSubmit("true");
        PostAdRequestPayload.getInstance().getAttributes().setIsDeleted("0");
        PostAdRequestPayload.getInstance().getAttributes().setTypeOfLand("Residential");
        PostAdRequestPayload.getInstance().getAttributes().setAdType("offer");
        PostAdRequestPayload.getInstance().getAttributes().setSourceType("organic");
        PostAdRequestPayload.getInstance().getAttributes().setSourceOrigin("android");

        // Normally `callSubCategoryAPI` has already set `globalId`; this fallback fills it with
        // the same mapping only when it is still empty. For example, sale with a plot gives "217"
        // and rent with a builder floor gives "288". An availability type that is neither sale nor
        // rent leaves it empty.
        if (TextUtils.isEmpty(globalId)) {
            switch (basicInfo.getPropertyAvailablilityType()) {
                case PropertyAvailabilityType_onSale:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "31";
                            break;
                        case PropertyType_Plot:
                            globalId = "217";
                            break;
                        case PropertyType_HouseOrVilla:
                            globalId = "271";
                            break;
                        case PropertyType_BuilderFloor:
                            globalId = "287";
                            break;
                        default:
                            globalId = "31";
                            break;
                    }
                    break;
                case PropertyAvailabilityType_onRent:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "32";
                            break;
                        case PropertyType_HouseOrVilla:
                            globalId = "270";
                            break;
                        case PropertyType_BuilderFloor:
                            globalId = "288";
                            break;
                        default:
                            globalId = "32";
                            break;
                    }
                    break;
            }
        }
        PostAdRequestPayload.getInstance().setMTopicGlobalId(globalId);
        PostAdRequestPayload.getInstance().getAttributes().setMTopicGlobalId(globalId);
        // The sub-category and city price are applied only when their lookups have filled them;
        // otherwise whatever the payload already holds is sent.
        if (!TextUtils.isEmpty(subCategoryId)) {
            PostAdRequestPayload.getInstance().setSubcatid(subCategoryId);
            PostAdRequestPayload.getInstance().getAttributes().setCategoryId(subCategoryId);
        }
        if (!TextUtils.isEmpty(priceOnCity)) {
            PostAdRequestPayload.getInstance().getAttributes().setAdStyleCost(priceOnCity);
        }

        //Region of Property
        if (lypDetail != null && lypDetail.getLocationDetail() != null) {
            PostAdRequestPayload.getInstance().getReData().setProjectId(lypDetail.getLocationDetail().getPropertyID() + "");
            PostAdRequestPayload.getInstance().getAttributes().setProjectId("" + lypDetail.getLocationDetail().getPropertyID());
            PostAdRequestPayload.getInstance().getAttributes().setProjectName(!TextUtils.isEmpty(lypDetail.getLocationDetail().getPropertyName()) ? "" + lypDetail.getLocationDetail().getPropertyName() : "");
            PostAdRequestPayload.getInstance().getAttributes().setAmenities(lypDetail.getLocationDetail().getAmenities());
            LatLng latLng = lypDetail.getLocationDetail().getGeoLocation();
            if (latLng != null) {
                PostAdRequestPayload.getInstance().getAttributes().setMapLatitude("" + latLng.latitude);
                PostAdRequestPayload.getInstance().getAttributes().setMapLongitude("" + latLng.longitude);
            }
            PostAdRequestPayload.getInstance().getAttributes().setCfAreaId("" + lypDetail.getLocationDetail().getAreaID());
            // The area name uses the locality when present and otherwise falls back to the area
            // typed in the property details; the location field follows the same rule.
            PostAdRequestPayload.getInstance().getAttributes().setCfAreaName((!TextUtils.isEmpty(lypDetail.getLocationDetail().getLocality()) ? "" +lypDetail.getLocationDetail().getLocality() : lypDetail.getPropertyDetail().area) + "");
            PostAdRequestPayload.getInstance().setLocation(!TextUtils.isEmpty(lypDetail.getLocationDetail().getLocality()) ? "" + lypDetail.getLocationDetail().getLocality() : lypDetail.getPropertyDetail().area + "");
            /*
             * If address is not available then use locality and city.
             */
            if(TextUtils.isEmpty(lypDetail.getLocationDetail().getAddress())) {
                PostAdRequestPayload.getInstance().setStreetAddress(lypDetail.getLocationDetail().getLocality()+","+basicInfo.getCityName());
            } else {
                PostAdRequestPayload.getInstance().setStreetAddress(lypDetail.getLocationDetail().getAddress());
            }
        }

        //Image
        PostAdRequestPayload.getInstance().getAttributes().setImageIds(null);
        PostAdRequestPayload.getInstance().getAttributes().setImageName(null);
        PostAdRequestPayload.getInstance().getAttributes().setImageDetails(null);
        // Non-plot properties send rooms, bathrooms, balconies and areas in square feet, then
        // either the registration flag (sell) or the rent fields. Plots send only plot area,
        // dimensions and the registration flag.
        if (!PostAdRequestPayload.getInstance().getAttributes().getPropertyType().equalsIgnoreCase("Plot")) {
            //Num of Rooms
            PostAdRequestPayload.getInstance().getAttributes().setNoOfRooms(lypDetail.getPropertyDetail().num_bedrooms);
            //Num of Bathrooms
            PostAdRequestPayload.getInstance().getAttributes().setBathrooms(lypDetail.getPropertyDetail().num_bathrooms);
            PostAdRequestPayload.getInstance().getAttributes().setNoOfBalcony(lypDetail.getPropertyDetail().num_balconies);
            //Unit Carpet Area
            PostAdRequestPayload.getInstance().getAttributes().setAreaUnitCarpet("Sq. Ft.");
            //Unit Built Up Area
            PostAdRequestPayload.getInstance().getAttributes().setAreaUnitBuild("Sq. Ft.");
            //Area SqFeet
            PostAdRequestPayload.getInstance().getAttributes().setAreaSqFeet(lypDetail.getPropertyDetail().area_builtup_sqft);
            //Carpet Area
            PostAdRequestPayload.getInstance().getAttributes().setAreaCarpetSqFt(lypDetail.getPropertyDetail().area_carpet_sqft);
            if (PostAdRequestPayload.getInstance().getAttributes().getIntent().equalsIgnoreCase("sell")) {
                //RegistrationCharges
                PostAdRequestPayload.getInstance().getAttributes().setIncludesRegistrationCharges(!TextUtils.isEmpty(lypDetail.getPropertyDetail().includes_registration_charge) && lypDetail.getPropertyDetail().includes_registration_charge.equalsIgnoreCase("yes") ? "1" : "0");
            } else {
                //bachelors allowed
                PostAdRequestPayload.getInstance().getAttributes().setBachelorsAllowed(!TextUtils.isEmpty(lypDetail.getPropertyDetail().bachelors_allowed) && lypDetail.getPropertyDetail().bachelors_allowed.equalsIgnoreCase("yes") ? "1" : "0");
                //Pet Allowed
                PostAdRequestPayload.getInstance().getAttributes().setPetAllowed(!TextUtils.isEmpty(lypDetail.getPropertyDetail().pet_allowed) && lypDetail.getPropertyDetail().pet_allowed.equalsIgnoreCase("yes") ? "1" : "0");
                //Tenant Veg
                PostAdRequestPayload.getInstance().getAttributes().setTenantVeg(!TextUtils.isEmpty(lypDetail.getPropertyDetail().tenant_veg) && lypDetail.getPropertyDetail().tenant_veg.equalsIgnoreCase("yes") ? "1" : "0");
                //Deposit
                PostAdRequestPayload.getInstance().getAttributes().setDeposit(lypDetail.getPropertyDetail().deposit_amount_inr);
                //Maintenance
                PostAdRequestPayload.getInstance().getAttributes().setMaintenanceCharges(lypDetail.getPropertyDetail().maintenance_charges);
            }
        } else {
            //Plot Area
            PostAdRequestPayload.getInstance().getAttributes().setAreaUnitPlot("Sq. Ft.");
            // Plot numbers are concatenated with "", so missing values are sent as the text
            // "null".
            PostAdRequestPayload.getInstance().getAttributes().setPlotArea(lypDetail.getPropertyDetail().plot_area + "");
            PostAdRequestPayload.getInstance().getAttributes().setPlotSiteLength(lypDetail.getPropertyDetail().plot_length + "");
            PostAdRequestPayload.getInstance().getAttributes().setPlotSiteBreadth(lypDetail.getPropertyDetail().plot_breadth + "");
            // Unlike the non-plot branch, this does not check for empty first; it calls
            // `equalsIgnoreCase` on the registration answer directly, so that answer must not be
            // null for plots.
            PostAdRequestPayload.getInstance().getAttributes().setIncludesRegistrationCharges(lypDetail.getPropertyDetail().includes_registration_charge.equalsIgnoreCase("yes") ? "1" : "0");
        }
        // The possession date is reformatted as year-month-day by the shared utility before it is
        // sent.
        PostAdRequestPayload.getInstance().getAttributes().setAvailableFrom(CfUtility.formatDateAsYYYYMMDD(lypDetail.getPropertyDetail().possession_from));
        PostAdRequestPayload.getInstance().getAttributes().setCityName(lypDetail.getBasicInfo().getCityName());
        PostAdRequestPayload.getInstance().getAttributes().setProjectImages(!TextUtils.isEmpty(lypDetail.getPropertyDetail().projectImages) ? lypDetail.getPropertyDetail().projectImages : "");
        PostAdRequestPayload.getInstance().getAttributes().setProjectImageCaption(!TextUtils.isEmpty(lypDetail.getPropertyDetail().projectImageCaption) ? lypDetail.getPropertyDetail().projectImageCaption : "");
        // An existing listing keeps the user's own description. A new listing gets a description
        // generated from the payload built so far. That text is written back into the listing's
        // details, and the details view is redrawn so the screen matches what will be posted.
        if (lypDetail.getPublicCFListingId() != null) { //edit ad
            PostAdRequestPayload.getInstance().getAttributes().setDescription("" + lypDetail.getPropertyDetail().description_by_user);
            PostAdRequestPayload.getInstance().setDescription("" + lypDetail.getPropertyDetail().description_by_user);
        } else {
            String description = CfUtility.getPostAdDescription(PostAdRequestPayload.getInstance());
            lypDetail.getPropertyDetail().description_by_user = description;
            PostAdRequestPayload.getInstance().getAttributes().setDescription("" + description);
            PostAdRequestPayload.getInstance().setDescription("" + description);
            setDetailTextView(lypDetail.getPropertyDetail());
        }
        //Set title
        String title = CfUtility.getPostAdTitle(PostAdRequestPayload.getInstance());
        lypDetail.getPropertyDetail().title = title;
        PostAdRequestPayload.getInstance().setTitle(title);
        PostAdRequestPayload.getInstance().getAttributes().setRichTitle(title);
        //Negotiable
        PostAdRequestPayload.getInstance().getAttributes().setIsNeogtiable(!TextUtils.isEmpty(lypDetail.getPropertyDetail().is_negotiable) && lypDetail.getPropertyDetail().is_negotiable.equalsIgnoreCase("yes") ? "1" : "0");
        PostAdRequestPayload.getInstance().getAttributes().setPrice(lypDetail.getPropertyDetail().expected_amount_inr);

        return true;
    }

    /**
     * Routes clicks on the apply button and on the four edit icons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applyButton:
                // An empty price is only logged; it does not stop the apply flow.
                if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getPrice())) {
                    Log.d(TAG, "onClick: empty price");
                }
                // While the sub-category is unknown, a click only starts both lookups and does not
                // advance. The user must click again after the callbacks have filled the payload.
                // Once the sub-category is known, the payload is built and, if that succeeds, an
                // analytics event for edit or post mode is sent, the listing is marked as no
                // longer partial, and the flow moves to the next screen.
                if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid())) {
                    callSubCategoryAPI();
                    callPriceOnCityAPI();
                } else {
                    if (updateEditAdPayload()) {
                        if (((ListYourPropertyActivity) getActivity()).isEditMode()) {
                            AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android", "cf_edit_ad_verification_success", "cf_edit_ad_" + CfUtility.trackingEventLabels(lypDetail));
                        } else {
                            AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android", "cf_post_ad_verification_success", "cf_post_ad_" + CfUtility.trackingEventLabels(lypDetail));
                        }
                        lypDetail.setPartialListing(false);
                        ((LypInterface) getActivity()).moveToNextFragment(FragmentNames.VerificationScreenFragment);
                    }
                }
                // Logged on every apply click, including clicks that only start the lookups or
                // stop at the listing limit.
                Logger.e("CfPostProperty", "Done button clicked on POST Property");
                break;
            // Each edit icon opens its step and turns on edit mode, so that step can tell it was
            // reached from this summary.
            case R.id.locationInfoEditImageVIew:
                ((LypInterface) getActivity()).moveToFragment(FragmentNames.LocalityFragment);
                ((LypInterface) getActivity()).setEditMode(true);
                break;
            case R.id.basicInfoEditImageVIew:
                ((LypInterface) getActivity()).moveToFragment(FragmentNames.BasicInfoFragment);
                ((LypInterface) getActivity()).setEditMode(true);
                break;
            case R.id.detailInfoEditImageVIew:
                ((LypInterface) getActivity()).moveToFragment(FragmentNames.PropertyDetailsFragment);
                ((LypInterface) getActivity()).setEditMode(true);
                break;
            case R.id.photoInfoEditImageVIew:
                ((LypInterface) getActivity()).moveToFragment(FragmentNames.ImageSourceSelectionFragment);
                ((LypInterface) getActivity()).setEditMode(true);
                break;
        }
    }

    /**
     * Starts each lookup whose result is still missing from the payload, so that in most cases
     * both values are ready before the user presses apply. It then reports a screen view under
     * this class's name.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid())) {
            callSubCategoryAPI();
        }
        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getAdStyleCost())) {
            callPriceOnCityAPI();
        }
        AnalyticsHelper helper=new AnalyticsHelper(getActivity());
        helper.screenView(getActivity(),this.getClass().getName());
    }

    /**
     * Prefers the passed location and falls back to the listing's own. The project name is shown
     * only when it is non-empty; for the passed location it must also not be the literal text
     * "null". Any `NullPointerException` from the views or data is caught and printed, so a
     * failure leaves the section partly filled instead of crashing.
     */
    public void setAddressTextView(LocationDetail locationDetail) {
        try {
            if (locationDetail != null) {
                if(locationDetail.getPropertyName() != null && locationDetail.getPropertyName().length()>0 && !locationDetail.getPropertyName().equalsIgnoreCase("null"))
                {
                    projectName.setText(locationDetail.getPropertyName());
                    projectName.setVisibility(View.VISIBLE);
                }
                addressTextView.setText(locationDetail.getAddress());
            } else if (lypDetail.getLocationDetail() != null) {
                if(lypDetail.getLocationDetail().getPropertyName() != null && lypDetail.getLocationDetail().getPropertyName().length()>0)
                {
                    projectName.setText(lypDetail.getLocationDetail().getPropertyName());
                    projectName.setVisibility(View.VISIBLE);
                }
                addressTextView.setText(lypDetail.getLocationDetail().getAddress());
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows name, mobile number and email as three lines separated by blank lines; a null name or
     * email is shown as the text "null".
     */
    public void setBasicInfoTextView(BasicInfo basicInfo) {
        String basicDetails = basicInfo.getUserName() + "\n\n"
                + basicInfo.getMobileNumber().getNumber() + "\n\n"
                + basicInfo.getEmail();
        basicInfoTextView.setText(basicDetails);
    }

    /**
     * Builds the property summary as HTML with bold labels and line breaks between entries, then
     * renders it with `Html.fromHtml`. The fields included depend on the stored property type and
     * on sale or rent availability. Optional fields are skipped when null or empty, and some also
     * when "0".
     */
    public void setDetailTextView(PropertyDetail propertyDetail) {
        StringBuilder textToShow = new StringBuilder();
        textToShow.append("<strong > Property Type: </strong>"+CfUtility.getPropertyTypeString(cfPropertyType)+"<br><br>");
        switch(cfPropertyType) {
            case PropertyType_Plot:
                textToShow.append("<strong > Plot Area sq ft: </strong>"+propertyDetail.plot_area+"<br><br>");
                // Dimensions are shown only when a length is present, as "length x breadth", for
                // example "30x40".
                if(propertyDetail.plot_length != null && !("").equalsIgnoreCase(propertyDetail.plot_length)) {
                    textToShow.append("<strong > Plot Dimension: </strong>" + propertyDetail.plot_length + "x" + propertyDetail.plot_breadth + "<br><br>");
                }
                break;
            // This case has no break, so a builder floor shows its plot area (when non-zero) and
            // then falls through to the bedroom, bathroom and area lines of the default case.
            case PropertyType_BuilderFloor:
                if(propertyDetail.plot_area != null && !("").equalsIgnoreCase(propertyDetail.plot_area) && !("0").equalsIgnoreCase(propertyDetail.plot_area)){
                    textToShow.append("<strong > Plot Area sq ft: </strong>" + propertyDetail.plot_area + "<br><br>");
                }
            default:
                textToShow.append("<strong > Bedroom: </strong>" + propertyDetail.num_bedrooms + "<br><br>" +
                        "<strong > Bathroom: </strong>" + propertyDetail.num_bathrooms + "<br><br>");
                if(propertyDetail.num_balconies != null && !("").equalsIgnoreCase(propertyDetail.num_balconies) && !("0").equalsIgnoreCase(propertyDetail.num_balconies)) {
                    textToShow.append("<strong > Balconies: </strong>" + propertyDetail.num_balconies + "<br><br>");
                }
                textToShow.append("<strong > Property Area sq ft : </strong>" + propertyDetail.area_builtup_sqft + "<br><br>");
                if (propertyDetail.area_carpet_sqft != null && !("").equalsIgnoreCase(propertyDetail.area_carpet_sqft) && !("0").equalsIgnoreCase(propertyDetail.area_carpet_sqft)) {
                    textToShow.append("<strong > Carpet Area sq ft: </strong>" + propertyDetail.area_carpet_sqft + "<br><br>");
                }
                break;
        }
        textToShow.append("<strong > Possession: </strong>" + propertyDetail.possession_from + "<br><br>");

        // Sale shows the price and registration answer; rent shows deposit, monthly rent and the
        // tenant rules. Any other availability type adds no price section.
        switch (basicInfo.getPropertyAvailablilityType()) {
            case PropertyAvailabilityType_onSale:
                textToShow.append("<strong > Price: </strong>" + getResources().getString(R.string.rupee_symbol)+" "+CfUtility.CommaFormateNumber(propertyDetail.expected_amount_inr) + "<br><br>");
                if(propertyDetail.includes_registration_charge != null && !("").equalsIgnoreCase(propertyDetail.includes_registration_charge)) {
                    textToShow.append("<strong > Include Registration: </strong>" + CfUtility.getStringToBoolean(propertyDetail.includes_registration_charge) + "<br><br>");
                }
                break;
            case PropertyAvailabilityType_onRent:
                textToShow.append("<strong > Security Deposit: </strong>" + getResources().getString(R.string.rupee_symbol)+" "+CfUtility.CommaFormateNumber(propertyDetail.deposit_amount_inr) + "<br><br>" +
                        "<strong > Monthly Rent: </strong>" + getResources().getString(R.string.rupee_symbol)+" "+CfUtility.CommaFormateNumber(propertyDetail.expected_amount_inr) + "<br><br>");
                if(propertyDetail.maintenance_charges != null && !("").equalsIgnoreCase(propertyDetail.maintenance_charges) && !("0").equalsIgnoreCase(propertyDetail.maintenance_charges)) {
                    textToShow.append("<strong > Maintenance Charges: </strong>" + getResources().getString(R.string.rupee_symbol)+" "+CfUtility.CommaFormateNumber(propertyDetail.maintenance_charges) + "<br><br>");
                }
                if(propertyDetail.bachelors_allowed != null && !("").equalsIgnoreCase(propertyDetail.bachelors_allowed)) {
                    textToShow.append("<strong > Bachelors Allowed: </strong>" + CfUtility.getStringToBoolean(propertyDetail.bachelors_allowed) + "<br><br>");
                }
                if(propertyDetail.pet_allowed != null && !("").equalsIgnoreCase(propertyDetail.pet_allowed)) {
                    textToShow.append("<strong > Pet Allowed: </strong>" + propertyDetail.pet_allowed + "<br><br>");
                }
                if(propertyDetail.tenant_veg != null && !("").equalsIgnoreCase(propertyDetail.tenant_veg)) {
                    textToShow.append("<strong > Non-veg Allowed: </strong>" + propertyDetail.tenant_veg + "<br><br>");
                }
                break;
        }
        if(propertyDetail.is_negotiable != null && !("").equalsIgnoreCase(propertyDetail.is_negotiable)) {
            textToShow.append("<strong > Negotiable: </strong>" + CfUtility.getStringToBoolean(propertyDetail.is_negotiable) + "<br><br>");
        }
        if(propertyDetail.brokerageList != null && !("").equalsIgnoreCase(propertyDetail.brokerageList) && propertyDetail.brokerageTerms != null && !("").equalsIgnoreCase(propertyDetail.brokerageTerms)) {
            // A brokerage entry appears only when both the list and the terms are filled. Terms
            // starting with "Rs." have those three characters replaced by the rupee symbol; for
            // example "Rs.5000" is shown as the symbol followed by " 5000".
            textToShow.append("<strong > Brokerage: </strong>" + (propertyDetail.brokerageTerms.startsWith("Rs.") ?  getResources().getString(R.string.rupee_symbol)+" "+propertyDetail.brokerageTerms.substring(3) : propertyDetail.brokerageTerms)  + "<br><br>");
        }
        if(propertyDetail.isBrokerageNegotiable != null && !("").equalsIgnoreCase(propertyDetail.isBrokerageNegotiable)) {
            textToShow.append("<strong > Brokerage Negotiable: </strong>" + CfUtility.getStringToBoolean(propertyDetail.isBrokerageNegotiable) + "<br><br>");
        }
        // Descriptions starting with '-' are not shown; any other non-empty description is.
        if(propertyDetail.description_by_user != null && !("").equalsIgnoreCase(propertyDetail.description_by_user) && propertyDetail.description_by_user.length()>=1 && propertyDetail.description_by_user.charAt(0) != '-') {
            textToShow.append("<strong > Description: </strong>" + propertyDetail.description_by_user + "<br><br>");
        }
        detailTextView.setText(Html.fromHtml(textToShow.toString()));
    }

    /**
     * Shows a long toast, reusing the existing one if there is one.
     * @param context: Context from which you are calling it.
     * @param string: String to be shown inside toast.
     */
    public void showToast(Context context, String string) {
        if (toast != null) {
            toast.setText(string);
        } else {
            toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * Handles the sub-category lookup result, identified by an int state, and stops the progress
     * dialog for states 0, 1 and 2. In state 1 the response data is converted to JSON through Gson
     * and re-parsed with `JSONObject`. Then the entry keyed by the current `globalId` is read and
     * its "nodeId" becomes the sub-category. For example, data {"217":{"nodeId":1234}} with
     * `globalId` "217" stores "1234" in the field and in the payload. If the key is missing,
     * nothing is stored.
     */
    @Override
    public void updateSubCategoryOnPostAdUI(int apiState, final SubCategoryResponse subCategoryResponse) {
        switch (apiState) {
            case 0:
                if (getActivity() != null)
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                break;
            case 1:
                Gson gson = new Gson();
                String jsonData = gson.toJson(subCategoryResponse.getData());
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has(globalId)) {
                        JSONObject json = jsonObject.getJSONObject(globalId);
                        // `getLong` throws `JSONException` when "nodeId" is absent or not numeric;
                        // the catch below still stops the progress dialog.
                        subCategoryId = String.valueOf(json.getLong("nodeId"));
                        PostAdRequestPayload.getInstance().setSubcatid(subCategoryId);
                        PostAdRequestPayload.getInstance().getAttributes().setCategoryId(subCategoryId);
                    }
                    if (getActivity() != null)
                        ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null)
                        ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;
            case 2:
                if (getActivity() != null)
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                break;
        }
    }

    /**
     * Handles the city price lookup. In state 1 the response data is turned into a string, so a
     * null value becomes the text "null", and stored both in the field and as the payload's ad
     * style cost. Every handled state stops the progress dialog.
     */
    @Override
    public void updatePriceTypeOnPostAdUI(int apiState, final PriceOnCityResponse priceOnCityResponse) {
        switch (apiState) {
            case 0:
                if (getActivity() != null)
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                break;
            case 1:
                priceOnCity = "" + priceOnCityResponse.getData();
                PostAdRequestPayload.getInstance().getAttributes().setAdStyleCost(priceOnCity);
                if (getActivity() != null)
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                break;
            case 2:
                if (getActivity() != null)
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                break;
        }
    }

    /**
     * Starts the sub-category lookup only when availability type, property type and city id are
     * all present. Unlike the fallback in `updateEditAdPayload`, this always recomputes `globalId`
     * for sale and rent; any other availability type keeps the previous value. The same key is
     * later used in `updateSubCategoryOnPostAdUI` to find the matching entry in the response.
     */
    private void callSubCategoryAPI() {
        if(basicInfo != null && basicInfo.getPropertyAvailablilityType() != null && basicInfo.getPropertyType() != null && !TextUtils.isEmpty(basicInfo.getCityId())){
            SubCategoryRequest subCategoryRequest = new SubCategoryRequest(this);
            switch (basicInfo.getPropertyAvailablilityType()) {
                case PropertyAvailabilityType_onSale:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "31";
                            break;
                        case PropertyType_Plot:
                            globalId = "217";
                            break;
                        case PropertyType_HouseOrVilla:
                            globalId = "271";
                            break;
                        case PropertyType_BuilderFloor:
                            globalId = "287";
                            break;
                        default:
                            globalId = "31";
                            break;
                    }
                    break;
                case PropertyAvailabilityType_onRent:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "32";
                            break;
                        case PropertyType_HouseOrVilla:
                            globalId = "270";
                            break;
                        case PropertyType_BuilderFloor:
                            globalId = "288";
                            break;
                        default:
                            globalId = "32";
                            break;
                    }
                    break;
            }
            subCategoryRequest.execute(basicInfo.getCityId() + "", globalId);
            // The progress dialog is shown after the request starts; it is dismissed by whichever
            // state `updateSubCategoryOnPostAdUI` receives.
            if (getActivity() != null)
                ((ListYourPropertyActivity) getActivity()).showDownloadProgressing("Updating...", getActivity());
        }
    }

    /**
     * Starts the city price lookup when availability type and city name are present, sending
     * "premiumPrice", the city name and the intent. Here an availability type other than sale or
     * rent sends an empty intent, whereas `updateEditAdPayload` maps "onNone" to "sell". No
     * progress dialog is shown for this request.
     */
    private void callPriceOnCityAPI() {
        if(basicInfo != null && basicInfo.getPropertyAvailablilityType() != null && !TextUtils.isEmpty(basicInfo.getCityName())){
            PriceOnCityRequest priceOnCityRequest = new PriceOnCityRequest(this);
            String intent = "";
            switch (basicInfo.getPropertyAvailablilityType()) {
                case PropertyAvailabilityType_onSale:
                    intent = "sell";
                    break;
                case PropertyAvailabilityType_onRent:
                    intent = "rent";
                    break;
            }
            priceOnCityRequest.execute("premiumPrice", basicInfo.getCityName(), intent);
        }
    }
}
