/*
 * Base activity for detail screens that handles callbacks from property list items and from
 * contact requests: shortlisting, opening maps, galleries, listing or project detail, and the call
 * flow. The call flow starts in handleCallClick, which either sends the user to
 * ContactInfoActivity for verification or sends a ContactInfoRequest whose body comes from
 * buildContactInfoListingParams. The answer returns to updateContactInfoOnActivity, which opens
 * the dialer through launchDialer or restarts verification with the lead marked as generated.
 * Shared state ties these together: searchParams chooses buy or rent, isMyPost keeps the contact
 * bar hidden, flowForListingContact goes into intents and analytics, and the static pagePosition
 * tags analytics by tab. A ratings dialog is requested on resume and dismissed on pause.
 */
package com.lannevel.search.detail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lannevel.CfAppCompatActivity;
import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.LocationMapActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfDBSourceConstants;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.responses.ContactInfoResponse;
import com.lannevel.search.SearchData;
import com.lannevel.search.SearchPropertyDetailWithContactFlowActivity;
import com.lannevel.search.ShowGalleryActivity;
import com.lannevel.search.ShowGalleryActivity2;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.customDialogSimilarProperties.model.Project;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.PostRequirementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DetailBaseActivity extends CfAppCompatActivity implements PropertyListInterface, ContactInfoRequest.CallBack {

    /**
     * Sent as the "flow" extra and in contact analytics. It defaults to SEARCH, and because it is
     * protected a subclass can reassign it.
     */
    protected AnalyticsConstants.FlowForListingContact flowForListingContact = AnalyticsConstants.FlowForListingContact.SEARCH;
    /**
     * Contact bar at the bottom of the screen. changeVisibility uses it without a null check, so
     * it must be assigned before that method is called.
     */
    public LinearLayout contactLL;
    /**
     * When this is null or its isBuy is false, the contact flows use the "rent" intent.
     */
    public SearchParams searchParams = null;
    /**
     * When true, neither onBottomReached nor changeVisibility ever shows the contact bar.
     */
    public boolean isMyPost = false;
    /**
     * Built lazily and cached by getScrollViewListener.
     */
    private QuickReturnScrollViewOnScrollChangedListener scrollTouchListener;
    /**
     * Static, so every instance shares one value. It holds the current tab index, which goes into
     * the map extra and the LVT analytics label.
     */
    public static int pagePosition;

    /**
     * Scroll-end callback: once the scroll reaches the bottom, the contact bar slides in over 800
     * ms and is made visible straight away, unless the bar is null or this is the user's own post.
     */
    QuickReturnScrollViewOnScrollChangedListener.EndScrollListener listener = new QuickReturnScrollViewOnScrollChangedListener.EndScrollListener() {
        @Override
        public void onBottomReached() {
            slideBottomIn.setDuration(800);

            if(contactLL!=null && !isMyPost) {
                contactLL.startAnimation(slideBottomIn);
                contactLL.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 800);
                contactLL.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Pager adapter that keeps pages in two parallel lists filled only by addFragment, so index i
     * of each list belongs to the same page. A position outside 0..getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Tab indices 0 to 3 match the pagePosition cases in reportGAEvent: overview, location, buy
     * and rent. DETAILS shares index 0 with OVERVIEW, so getIndex cannot tell the two apart.
     */
    public enum Tabs {
        OVERVIEW(0),
        LOCATION(1),
        BUY(2),
        RENT(3),
        DETAILS(0);
        int index;
        Tabs(int i) {
            this.index = i;
        }

        public int getIndex() {
            return this.index;
        }
    }


    /**
     * Sends the shortlist event with the parameter keys "current screen" and "intent".
     */
    public void reportShortListToTracker(String current_screen, String intent) {
        HashMap<String, String> params = new HashMap<>();
        params.put("current screen", current_screen);
        params.put("intent", intent);
        reportAnalytics(AnalyticsConstants.GLOBAL_SHORTLIST_EVENT, params);
    }

    /**
     * Toggles a listing's shortlist state. A null or empty id returns before any change. When
     * logged out, only the local setting is flipped, and the stored count moves by ±1 (for
     * example, 4 becomes 3 on removal). When logged in, the local setting is flipped and a
     * bookmark update is sent to the server, but the stored count is left as it is. The add
     * analytics event fires only when a listing is being added.
     */
    @Override
    public void propertyShortlistClick(String listingId, String intentType) {
        Boolean isLoggedIn = CfUtility.getLoginStatus(LanneVel.getContext());
        if (listingId == null || listingId.equals("")) {
            return;
        }
        // State is read under the fixed key "default_user_id" in both branches, and the value
        // written back is its negation.
        boolean isCurrentlyShortlisted = CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", listingId);

        int shortListCountDiff;

        if (!isLoggedIn)
        {
            if (isCurrentlyShortlisted)
            {
                CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.removed_property_from_shortlist));
                shortListCountDiff = -1;
            }
            else
            {
                RatingUtils.incrementShortlistCount(this);
                CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.property_added_to_shortlist));
                reportShortListToTracker("Flp Screen", intentType);
                shortListCountDiff = 1;
            }
            CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", listingId, !isCurrentlyShortlisted);
            updateShortListCountInSharedPreferences(shortListCountDiff);
        }
        else
        {
            // If the network check fails, nothing happens: no toast, no local change and no server
            // call.
            if (CfUtility.checkSaneNetwork(this)) {
                if (isCurrentlyShortlisted) {
                    CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.removed_property_from_shortlist));
                }
                else
                {
                    RatingUtils.incrementShortlistCount(this);
                    CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.property_added_to_shortlist));
                    reportShortListToTracker("Flp Screen", intentType);
                }

                // makeBookmarkSetting takes an array of ids, so the single id is wrapped in a
                // one-element array.
                String[] listingIds = new String[]{listingId};

                CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", listingId, !isCurrentlyShortlisted);
                CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), null, listingIds, null, !isCurrentlyShortlisted);
            }
        }
    }


    @Override
    public void propertyLocationClick(Listing property) {
        Intent intent = new Intent(this, LocationMapActivity.class);
        // The map's "buy" flag is true only when the listing intent equals "sale", ignoring case.
        // "project" is always false here.
        intent.putExtra("center_lat",property.getLat());
        intent.putExtra("center_long",property.getLng());
        intent.putExtra("address",property.getAddress());
        intent.putExtra("title",property.getTitle());
        intent.putExtra("project", false);
        intent.putExtra("buy","sale".equalsIgnoreCase(property.getIntent()));
        intent.putExtra("page_position",pagePosition);
        startActivity(intent);
    }

    @Override
    public void propertyLocationClick(String listingId) {
        // Opens the listing detail screen straight on its location tab, identified only by the id.
        Intent intent = new Intent(this, SearchPropertyDetailWithContactFlowActivity.class);
        intent.putExtra("flow", flowForListingContact);
        intent.putExtra("tab", "location");
        intent.putExtra(CfConstants.property_listing_id, listingId);
        startActivity(intent);
    }

    /**
     * leadGenerated goes into both the intent factory and the "leadGeneratedPreviously" extra. The
     * result comes back under the request code VERIFICATION_REQUEST_USER. A null listing does
     * nothing.
     */
    public void startContactVerificationActivity(Listing listing, boolean leadGenerated) {
        if(listing == null)
            return;

        // The intent is "buy" only when searchParams is set and isBuy is true; otherwise it is
        // "rent".
        String intentType = "rent";
        if(searchParams != null && searchParams.isBuy)
            intentType = "buy";

        Intent intent = ContactInfoActivity.getContactInfoActivityIntent(ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL, listing.getId(), intentType, null, listing.getAreaName(), leadGenerated);

        if(listing.getPostedBy() != null)
            intent.putExtra("property_contact_type", listing.getPostedBy());

        intent.putExtra("povpListItemExtra", listing);
        intent.putExtra("leadGeneratedPreviously", leadGenerated);
        startActivityForResult(intent, ContactInfoActivity.VERIFICATION_REQUEST_USER);
    }

    @Override
    public void handleCallClick(Listing item) {
        String intentType = "rent";
        if(searchParams != null && searchParams.isBuy)
            intentType = "buy";
        // The contact is reported before any verification check, with the flag false. launchDialer
        // reports it again with true once a dial is offered.
        AnalyticsUtils.reportPropertyContact(item.getCity(),"call", intentType, item.getAreaName(), flowForListingContact,false, AnalyticsUtils.getListingOwnerType(item.getPostedBy(),item.getIsSuperAgent()));
        // Users who are not verified go to verification with leadGenerated false. Verified users
        // get an async request, with this activity as its callback, and a progress indicator that
        // updateContactInfoOnActivity stops.
        if (!LanneVel.userDetailsGlobal.isLeadMobileVerified())
            startContactVerificationActivity(item, false);
        else {
            new ContactInfoRequest(this, item, ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL,true).execute(buildContactInfoListingParams(item));
            showDownloadProgressing("");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void goToPropertyDetail(Listing item) {
        Intent intent = new Intent(this, FlpActivity.class);
        intent.putExtra(CfConstants.property_listing_id, item.getId());
        intent.putExtra("flow", flowForListingContact);
        startActivity(intent);
        // This call comes after startActivity so that the zoom animation applies to that
        // transition.
        overridePendingTransition(R.anim.zoom_in, R.anim.no_anim);
    }

    @Override
    public void On3dclick(Object item) {
        RatingUtils.incrementThreeDView(this);
        Intent intent = new Intent(this,ShowGalleryActivity.class);
        intent.putExtra("hasEmodel",true);

        // Any item that is not a Listing throws ClassCastException here.
        Listing listingObject = (Listing) item;

        // The gallery opens on the virtual tour URL at index 0.
        intent.putExtra("emodelURL",listingObject.getVirtualTour());
        intent.putExtra("index",0);
        intent.putExtra("source", "property_listing");
        intent.putExtra("listing_id", listingObject.getId());
        startActivity(intent);
    }

    @Override
    public void On3dclick(String url, String propId){
        RatingUtils.incrementThreeDView(this);
        Intent intent = new Intent(this,ShowGalleryActivity.class);
        intent.putExtra("hasEmodel",true);
        intent.putExtra("emodelURL",url);
        intent.putExtra("index",0);
        intent.putExtra("source", "property_listing");
        intent.putExtra("listing_id",propId);
        startActivity(intent);
    }

    public void OnLVTclick(Gallery gallery, boolean isProject, boolean isBuy) {
        Intent intent = new Intent(this, ShowGalleryActivity2.class);
        intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.LIVE_IN_TOUR);
        // The gallery travels as a Parcelable in a separate Bundle under "gallery_object", which
        // is merged into the intent's extras.
        Bundle tempBundle = new Bundle();
        tempBundle.putParcelable("gallery_object",gallery);
        intent.putExtra("project",isProject);
        intent.putExtra("buy", isBuy);
        intent.putExtras(tempBundle);
        RatingUtils.incrementThreeDView(this);
        // Logged as a non-similar event for the tab held in the static pagePosition.
        reportGAEvent("cf_lvt_view", false, pagePosition);
        startActivity(intent);
    }

    @Override
    public void handlePostYourRequirementClick() {
        Intent intent = new Intent(this,PostRequirementActivity.class);
        startActivity(intent);
    }

    @Override
    public void handleViewMoreSimilarProperties(SearchData data) {
        Intent intent = new Intent(this, SrpPropertyListActivity.class);
        intent.putExtra("search data object", data);
        startActivity(intent);
    }

    public void changeVisibility(int visibility) {
        // Calls are ignored for the user's own post, so the bar stays hidden there.
        if(!isMyPost)
            contactLL.setVisibility(visibility);
    }

    /**
     * Builds the contact request body from the global user details and the listing. Any exception,
     * such as a null intent on the listing, is caught, and the object filled up to that point is
     * returned.
     */
    private JSONObject buildContactInfoListingParams(Listing listing){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", LanneVel.userDetailsGlobal.getLeadUserName());
            jsonObject.put("email_id", LanneVel.userDetailsGlobal.getLeadUserEmail());
            jsonObject.put("mobile", LanneVel.userDetailsGlobal.getLeadUserMobile());

            // "sale" (the detail page's intent) or "sell" (a list card's), in any case, maps to "sale"; every other
            // intent is sent as "rent".
            jsonObject.put("intent_type", listing.getIntent().equalsIgnoreCase("sale") || listing.getIntent().equalsIgnoreCase("sell") ? "sale" : "rent");

            jsonObject.put("scope", "listing");
            jsonObject.put("scope_id", listing.getId());
            jsonObject.put("city", listing.getCity());

            // Sent as the string "1" or "0", not as a boolean.
            jsonObject.put("loan_required", LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry() ? "1" : "0");

            jsonObject.put("source", "CF_LISTING_RESPONSE_FLOW");
            jsonObject.put("flow_type", "CF_REQUIREMENT_LISTING");
            jsonObject.put("is_deleted", "0");
            jsonObject.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));

        } catch (Exception ex) {

        }
        return jsonObject;
    }

    @Override
    public void updateContactInfoOnActivity(int eventType, Object[] objects) {
        // 0 = failure, 1 = success
        if(eventType==0) {
            stopDownloadProgressing();
            String msgFromApi = null;
            // A failure that carries exactly one object treats that object as the API message: it
            // is shown and the activity is finished. Any other failure shows a generic toast and
            // runs the network check. Event types other than 0 and 1 do nothing.
            if(objects!= null && objects.length==1){
                msgFromApi = (String)objects[0];
                CfUtility.showToast(LanneVel.getContext(), msgFromApi);
                finish();
            }else {
                CfUtility.showToast(LanneVel.getContext(), "Please try again later.");
                CfUtility.checkSaneNetwork(this);
            }
        }

        if(eventType==1) {
            stopDownloadProgressing();
            // On success the callback passes the response at index 0 and the Listing at index 1.
            ContactInfoResponse contactInfoResponse = (ContactInfoResponse) objects[0];
            Listing listingObject = (Listing) objects[1];

            boolean isLeadMobVerified = contactInfoResponse.getContactInfoApplicationResponse().getData().getIsLeadMobileVerified();

            // The server's answer decides the outcome. If the user is verified, the dialer opens
            // only when the device can place calls. If not, the global verification flag is
            // cleared and verification restarts with leadGenerated true.
            if (isLeadMobVerified) {
                String primaryPhone = listingObject.getPropertyUserMobile();
                if (CfUtility.isCallPossibleInThisDevice())
                    launchDialer(listingObject, primaryPhone, flowForListingContact);
            } else {
                LanneVel.userDetailsGlobal.setMobileVerificationStatus(false);
                startContactVerificationActivity((Listing) objects[1], true);
            }
        }
    }

    public void goToProjectDetail(Project project,String adId) {
        Intent intent = new Intent(this, PovpActivity.class);
        intent.putExtra("project_listing",project.getCfId());
        // Concatenating with "" turns a null adId into the string "null".
        intent.putExtra("ad_id",""+adId);
        intent.putExtra("builder_name",project.getBuilderName());
        intent.putExtra("project_name",project.getName());
        intent.putExtra("flow", flowForListingContact);
        // Opened for a result under CF_PROJECT_DETAIL, with the same zoom transition used for
        // listing detail.
        startActivityForResult(intent, CfConstants.CF_PROJECT_DETAIL);
        overridePendingTransition(R.anim.zoom_in, R.anim.no_anim);
    }

    @Override
    public void goToProjectDetail(ProjectDetailResponse.ProjectDetail projectDetail) {
        // A project without an id shows an error toast instead of navigating.
        if(projectDetail.id !=null && !TextUtils.isEmpty(projectDetail.id)) {
            Intent intent = new Intent(this, PovpActivity.class);
            intent.putExtra("project_listing", projectDetail.id);
            intent.putExtra("flow", flowForListingContact);
            intent.putExtra("project_name", projectDetail.name);
            intent.putExtra("builder_name", projectDetail.builderName);
            startActivity(intent);
        } else {
            showErrorToast(0, "Something went wrong. Please try again later.");
        }
    }

    public AnalyticsConstants.FlowForListingContact getFlowForContact(){
        return flowForListingContact;
    }

    public void launchDialer(Listing item, String primaryPhone, AnalyticsConstants.FlowForListingContact fromWhichFlow){
        // The number is normalized by checkIfIndianNumber and trimmed into a tel: URI. ACTION_DIAL
        // with a chooser only pre-fills the dialer; it does not place the call.
        if(primaryPhone != null)  {
            Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL);
            primaryPhone = CfUtility.checkIfIndianNumber(primaryPhone);
            callPhoneIntent.setData(Uri.parse("tel:"+primaryPhone.trim()));
            startActivity(Intent.createChooser(callPhoneIntent, "Call Using..."));
        }
        // Analytics and the contact count run even when primaryPhone is null. The check is
        // case-sensitive: "2 BHK for rent" gives "rent", while "For Rent" gives "buy".
        String intentType = item.getTitle().contains("rent") ? "rent" : "buy";
        AnalyticsUtils.reportPropertyContact(item.getCity(), "call", intentType, item.getAreaName(),fromWhichFlow,true, AnalyticsUtils.getListingOwnerType(item.getPostedBy(),item.getIsSuperAgent()));
        RatingUtils.incrementContactCount(this);
    }

    public boolean getIsMyPost(){
        return isMyPost;
    }

    /**
     * Dismissed in onPause but still referenced. On resume it no longer reports isShowing, so
     * RatingUtils is asked again.
     */
    private Dialog ratingsDialog = null;

    @Override
    public void onPause() {
        if (ratingsDialog != null) {
            ratingsDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ratingsDialog == null || !ratingsDialog.isShowing()) {
            ratingsDialog = RatingUtils.checkAndShowGetRatingsDialog(this);
        }
    }

    /**
     * Built on the first call and reused afterwards, so the footer is whatever contactLL held at
     * that first call. The minimum footer translation is the theme's action bar height in pixels,
     * or 0 when the theme does not define it.
     */
    public QuickReturnScrollViewOnScrollChangedListener getScrollViewListener() {
        if(scrollTouchListener == null) {
            int quickReturnMinHeight = 0;
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                quickReturnMinHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
            scrollTouchListener = new QuickReturnScrollViewOnScrollChangedListener.Builder()
                    .footer(contactLL)
                    .minFooterTranslation(quickReturnMinHeight)
                    .endScrollListener(listener).build();
        }
        return scrollTouchListener;
    }

    /**
     * Maps property type and tab to a label. For example, type 0 at position 1 with isSimilar true
     * gives "cf_listing_rent_detail_location_similar". An unknown type or position gives "", or
     * "_similar" when isSimilar is true. The built label goes into the overload's first parameter,
     * and the caller's eventLabel goes into its action parameter.
     */
    public void reportGAEvent(String eventLabel, boolean isSimilar, int pagePosition) {
        String tabName = "";
        // property type: 2 = buy listing, 0 = rent listing, 1 = project
        if(AnalyticsConstants.getPropertyType() == 2){
            switch (pagePosition) {
                case 0: tabName = "cf_listing_buy_detail_overview";
                    break;
                case 1: tabName = "cf_listing_buy_detail_location";
                    break;
                case 2: tabName = "cf_listing_buy_detail_buy";
                    break;
                case 3: tabName = "cf_listing_buy_detail_rent";
                    break;
                default:tabName = "";
            }
        } else if(AnalyticsConstants.getPropertyType() == 0) {
            switch (pagePosition) {
                case 0: tabName = "cf_listing_rent_detail_overview";
                    break;
                case 1: tabName = "cf_listing_rent_detail_location";
                    break;
                case 2: tabName = "cf_listing_rent_detail_buy";
                    break;
                case 3: tabName = "cf_listing_rent_detail_rent";
                    break;
                default:tabName = "";
            }
        }else if(AnalyticsConstants.getPropertyType() == 1){
            switch (pagePosition) {
                case 0: tabName = "cf_project_detail_overview";
                    break;
                case 1: tabName = "cf_project_detail_location";
                    break;
                case 2: tabName = "cf_project_detail_buy";
                    break;
                case 3: tabName = "cf_project_detail_rent";
                    break;
                default:tabName = "";
            }
        }
        if(isSimilar) {
            tabName +="_similar";
        }

        reportGAEvent(tabName, eventLabel);
    }
    public void reportGAEvent(String eventLabel, String action) {
        // Every event is sent under the "cf_android" category.
        AnalyticsHelper.reportUserActionToAnalytics(this,
                "cf_android", eventLabel, action);
    }

    /**
     * Reads the stored count, adds the difference (a negative difference removes), writes it back,
     * and copies it to CommonBaseActivity's shared count.
     */
    public void updateShortListCountInSharedPreferences (int differentialShortListCount) {
        CfSnapSettings settings = CfSnapSettings.getInstance(getApplicationContext());
        CfSettingItemNames itemName = CfSettingItemNames.settings_shortlist_count;
        int shortListCount = settings.getInt(itemName);
        shortListCount = shortListCount + differentialShortListCount;

        Logger.d("Shared Preferences","Updated currentShortListCountInSharedPreferences "
                + shortListCount);
        settings.set(itemName, shortListCount);
        CommonBaseActivity.setShortListCount(shortListCount);
    }

    public boolean isActivityLaunchedFromNotification() {
        // True when the launching intent's parent extra matches the notification string, ignoring
        // case. A missing extra gives false.
        return getString(R.string.EXTRA_NOTIFICATION).equalsIgnoreCase(getIntent().getStringExtra((getString(R.string.EXTRA_PARENT))));
    }
}
