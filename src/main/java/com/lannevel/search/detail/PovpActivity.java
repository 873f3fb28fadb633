/*
 * Loads one project's details by id and shows them in a collapsing header above four tabbed pages,
 * then handles calling, sharing, shortlisting and enquiry flows from that screen. The id comes
 * from a deep link or from launch extras. onCreate starts a ProjectDetailsRequest, and its
 * callback updateProjectOverviewPageUI stores the response and starts a VirtualNumberRequest and
 * the tab pager. That second callback, updateVirtualNumberOnPovpActivity, decodes the masthead
 * image, stores the detail and virtual number, fills the header, reports analytics and replays any
 * action the deep link asked for. The projectDetail field is read by the click, menu and enquiry
 * handlers, and it is null until the first callback succeeds or saved state restores it.
 */
package com.lannevel.search.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfDBSourceConstants;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.LannovelVerifyNumberActivity;
import com.lannevel.helper.AccountUtils;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.StringUtils;
import com.lannevel.logging.Logger;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.ProjectLannovelDetailResponse;
import com.lannevel.parser.PropertyDetailResponse;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.parser.nitro.ProjectListResponse;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.requests.ProjectDetailsRequest;
import com.lannevel.requests.VirtualNumberRequest;
import com.lannevel.responses.ContactInfoResponse;
import com.lannevel.responses.VirtualNumberResponse;
import com.lannevel.search.OwnersAssociation;
import com.lannevel.search.ShowGalleryActivity2;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Receives two asynchronous results through its callbacks, each keyed by an int status: 1 for
 * success and 0 for failure, with 2 also used by the project request when the project has no data.
 * The page fills in only after both requests have answered, one after the other.
 */
public class PovpActivity extends DetailBaseActivity implements PovpInterface,ProjectDetailsRequest.CallBack, VirtualNumberRequest.CallBack {

    /**
     * Matches the four pages added in setupViewPager and is used as the off-screen page limit, so
     * every tab stays alive once it has been created.
     */
    private static final int NUM_FRAGMENTS = 4;

    public static final String TAG = PovpActivity.class.getName();

    private static final String virtualNumberUrl = "https://www.listings.example/api/project-entity/get-virtual-number?property_id=";

    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * The call icon is revealed by showPovpCall only when a virtual number arrived and the device
     * can call. A tap on the cover image opens the gallery.
     */
    private ImageView virtualNumberCallView, coverImageView;
    ImageView apiResultImage;
    private TextView locationTextView;
    TextView apiResultText;

    /**
     * Null until the project request succeeds or saved state restores it. setDetails sets it
     * again, and onSaveInstanceState serializes it to JSON so a recreated screen keeps it.
     */
    private ProjectDetailResponse.ProjectDetail projectDetail;
    /**
     * virtualNumber is set only by setDetails and may stay null. projectId comes from the deep
     * link or the project_listing extra. requestId holds the lead id returned by a contact screen.
     * adId, sv and fromSponsored are read only on a regular launch and shape the lead data sent to
     * the express-interest screen.
     */
    private String virtualNumber, projectId, requestId, adId, sv;
    private boolean fromSponsored;
    /**
     * Kept so getProjectDetailResponse can hand the parsed response to callers through
     * PovpInterface. It stays null until the project request succeeds.
     */
    private ProjectLannovelDetailResponse projectLannovelDetailResponse;
    /**
     * Kept so onDestroy can pass the destroy call on to the running request.
     */
    private ProjectDetailsRequest projectDetailsRequest;
    private ViewPager viewPager;
    PropertyListInterface propertyListInterface;
    /**
     * apiResultLayout, apiResultText and apiResultImage form the panel that
     * updateProjectOverviewPageUI shows in place of the tabs when the project request fails or
     * returns no data.
     */
    RelativeLayout apiResultLayout;


    /**
     * Builds the contact-request body for calling a listing owner, combining the global lead user
     * details with the listing's id, city and intent. Any exception, such as one from a null
     * listing, is swallowed, and the object is returned holding only the fields put before the
     * failure.
     */
    private JSONObject buildContactInfoLisitingParams(Listing listingToBeClicked) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("name", LanneVel.userDetailsGlobal.getLeadUserName());
            reqObj.put("email_id", LanneVel.userDetailsGlobal.getLeadUserEmail());
            reqObj.put("mobile", LanneVel.userDetailsGlobal.getLeadUserMobile());
            // A listing intent of "sell", in any letter case, gives intent_type "sale"; every
            // other intent gives "rent".
            reqObj.put("intent_type", listingToBeClicked.getIntent().equalsIgnoreCase("sell") ? "sale" : "rent");
            reqObj.put("scope", "listing");
            reqObj.put("scope_id", listingToBeClicked.getId());
            reqObj.put("city", listingToBeClicked.getCity());
            // loan_required is "1" or "0", taken from the lead user's home-loan flag.
            reqObj.put("loan_required", (LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry()) ? "1" : "0");
            reqObj.put("source", "CF_LISTING_RESPONSE_FLOW");
            reqObj.put("flow_type", "CF_REQUIREMENT_LISTING");
            reqObj.put("is_deleted", "0");
            reqObj.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));
        } catch (Exception e) {
        }
        return reqObj;
    }

    /**
     * Builds the contact-request body for a project enquiry from the lead user details and the
     * loaded projectDetail. A failure partway, such as projectDetail still being null, is
     * swallowed and leaves only the fields already put.
     */
    private JSONObject buildContactInfoProjectParams() {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("name", LanneVel.userDetailsGlobal.getLeadUserName());
            reqObj.put("email_id", LanneVel.userDetailsGlobal.getLeadUserEmail());
            reqObj.put("mobile", LanneVel.userDetailsGlobal.getLeadUserMobile());
            // The intent follows the stored rent toggle: a value of 1 sends "rent", and any other
            // value sends "sale".
            reqObj.put("intent_type", (CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected) == 1) ? "rent" : "sale");
            reqObj.put("scope", "project");
            reqObj.put("scope_id", projectDetail.id);
            reqObj.put("city", projectDetail.city);
            reqObj.put("loan_required", (LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry()) ? "1" : "0");
            reqObj.put("flow_type", "CF_REQUIREMENT_PROJECT");
            reqObj.put("is_deleted", "0");
            reqObj.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));
            // An ad id from the launch is sent along and marks the enquiry as coming from a
            // banner. Without one, the source is the plain enquire-now flow.
            if (!TextUtils.isEmpty(adId)) {
                reqObj.put("ad_id", adId);
                reqObj.put("source", "CF_PROJECT_BANNER");
            } else {
                reqObj.put("source", "CF_PROJECT_ENQUIRE_NOW_FLOW");
            }
        } catch (Exception e) {
        }
        return reqObj;
    }

    /**
     * Stores the loaded detail and virtual number. setUI reads both fields, so this must run
     * before it.
     */
    private void setDetails(ProjectDetailResponse.ProjectDetail projDetail,
                            String virtualNo) {
        this.projectDetail = projDetail;
        virtualNumber = virtualNo;
    }

    /**
     * Sends one search-details analytics event describing the loaded project. It dereferences
     * projectDetail directly, so the detail must be set; it is only called after setDetails. City
     * and location fall back to "not available" and are lowercased, so a null city and area
     * "Baner" give city "not available" and location "baner".
     */
    private void reportPovpDetailToTracker() {
        HashMap<String, String> propertyAttributes = new HashMap<String, String>();
        propertyAttributes.put("intent", "project");

        String city = projectDetail.city;
        city = (city == null || city.equals("")) ? "not available" : city;
        propertyAttributes.put("city", city.toLowerCase());

        String location = projectDetail.area;
        location = (location == null || location.equals("")) ? "not available" : location;
        propertyAttributes.put("location", location.toLowerCase());

        // Counts gallery images. A missing gallery or image list reports 0.
        Integer imagesAvailable = 0;
        if (projectDetail.gallery != null && projectDetail.gallery.getImages() != null) {
            imagesAvailable = projectDetail.gallery.getImages().size();
        }

        propertyAttributes.put("number of images available", imagesAvailable.toString());

        if (null != projectDetail.gallery &&
                null != projectDetail.gallery.getEmodels() &&
                0 < projectDetail.gallery.getEmodels().size()) {
            propertyAttributes.put("emodel availability", "available");
        } else {
            propertyAttributes.put("emodel availability", "not available");
        }

        if (null != projectDetail.gallery &&
                null != projectDetail.gallery.getMasterPlans() &&
                0 < projectDetail.gallery.getMasterPlans().size()) {
            propertyAttributes.put("master plan available", "available");
        } else {
            propertyAttributes.put("master plan available", "not available");
        }

        // Maps the three known status words, ignoring case, onto the first three entries of the
        // analytics status table. For example, "Upcoming" takes entry 1, while null or any other
        // word reports "not available".
        String status = projectDetail.status;
        if (null != status) {
            if ("ongoing".equalsIgnoreCase(projectDetail.status)) {
                status = AnalyticsConstants.GLOVAL_VALUE_POVP_STATUS[0];
            } else if ("upcoming".equalsIgnoreCase(projectDetail.status)) {
                status = AnalyticsConstants.GLOVAL_VALUE_POVP_STATUS[1];
            } else if ("completed".equalsIgnoreCase(projectDetail.status)) {
                status = AnalyticsConstants.GLOVAL_VALUE_POVP_STATUS[2];
            } else {
                status = "not available";
            }
        } else {
            status = "not available";
        }
        propertyAttributes.put("project status", status);

        // The project type is always reported as "not available".
        propertyAttributes.put("project type", "not available");
        reportAnalytics(AnalyticsConstants.GLOBAL_SEARCHDETAILS_EVENT, propertyAttributes);
    }

    /**
     * Replays the action a deep-link launch asked for, once the page has data. MESSAGE_ACTION
     * clicks the contact button, which opens the enquiry flow. SHORTLIST_ACTION toggles the
     * shortlist and refreshes the menu. Launches without the deep-link extra do nothing here.
     */
    private void performPendingEvents(ProjectDetailResponse.ProjectDetail projectDetail) {
        if (getIntent().getStringExtra("deep_linking_url_for_detail") != null) {
            if (getString(R.string.MESSAGE_ACTION).equalsIgnoreCase(getIntent().getAction())) {
                contactLL.performClick();
            } else if (getString(R.string.SHORTLIST_ACTION).equalsIgnoreCase(getIntent().getAction())) {
                boolean status = CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", getProjectId());
                // Shortlisting is a toggle, so a project that is already shortlisted when opened
                // from a notification is left alone rather than removed.
                if (isActivityLaunchedFromNotification() && status) {
                    return;
                }
                onShortListMenuItemClick(projectDetail);
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Opens a dial chooser prefilled with the number after it passes through
     * CfUtility.checkIfIndianNumber and is trimmed. ACTION_DIAL only fills in the dialer and does
     * not place the call. A null number does nothing.
     */
    private void launchDialer(String phoneNumber) {
        if (phoneNumber != null) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + CfUtility.checkIfIndianNumber(phoneNumber).trim()));
            startActivity(Intent.createChooser(dialIntent, "Call Using..."));
        }
    }

    /**
     * Runs only when both the id and the response exist. It stores the detail and starts the
     * virtual number request with the whole response, whose callback reads that response back from
     * data[1]. It builds the tabs straight away, without waiting for that request.
     */
    private void loadProjectPage(String projectId, ProjectDetailResponse projectDetailResponse) {
        if (projectId != null && projectDetailResponse != null) {
            projectDetail = projectDetailResponse.data;
            VirtualNumberRequest vir_req = new VirtualNumberRequest(this, projectDetailResponse);
            vir_req.execute(projectId);

            setupViewPager();
        }
    }

    /**
     * Builds the four tab pages in the order overview, location, buy, rent. That order must match
     * the Tabs names used by setupCustomTabs and the tab index chosen from a deep link. It does
     * nothing if the layout has no view pager.
     */
    private void setupViewPager() {
        if (viewPager != null) {
            Adapter adapter = new Adapter(getSupportFragmentManager());
            // Tab titles are the upper-cased enum names, the same text setupCustomTabs puts into
            // its custom views.
            adapter.addFragment(OverViewFragment.newInstance(), Tabs.OVERVIEW.name().toUpperCase());
            adapter.addFragment(LocationFragment.newInstance(), Tabs.LOCATION.name().toUpperCase());
            adapter.addFragment(PovpBuyRentFragment.newInstance(PovpBuyRentFragment.BuyRentFragmentType.BUY), Tabs.BUY.name().toUpperCase());
            adapter.addFragment(PovpBuyRentFragment.newInstance(PovpBuyRentFragment.BuyRentFragmentType.RENT), Tabs.RENT.name().toUpperCase());
            viewPager.setAdapter(adapter);

            TabLayout tabLayout = findViewById(R.id.tabs);
            // Linking the tabs to the pager creates one tab per page, which setupCustomTabs then
            // restyles, so this must come after setAdapter.
            tabLayout.setupWithViewPager(viewPager);
            setupCustomTabs(tabLayout);
            viewPager.setOffscreenPageLimit(NUM_FRAGMENTS);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // property type 2: buy listing, 0: rent listing, 1: project
                @Override
                public void onPageSelected(int position) {
                    // Records the page for later GA events such as share, call and shortlist,
                    // which pass pagePosition along.
                    pagePosition = position;
                    // Each page reports a different event pair depending on the current property
                    // type. A type other than 0, 1 or 2 reports nothing, and so does a position
                    // past 3.
                    switch (position) {
                        case 0:
                            if (AnalyticsConstants.getPropertyType() == 2) {
                                reportGAEvent("cf_listing_buy_detail_overview", "cf_listing_buy_overview_click");
                            } else if (AnalyticsConstants.getPropertyType() == 0) {
                                reportGAEvent("cf_listing_rent_detail_overview", "cf_listing_rent_overview_click");
                            } else if (AnalyticsConstants.getPropertyType() == 1) {
                                reportGAEvent("cf_project_detail_overview", "cf_project_overview_click");
                            }
                            break;
                        case 1:
                            if (AnalyticsConstants.getPropertyType() == 2) {
                                reportGAEvent("cf_listing_buy_detail_location", "cf_listing_buy_location_click");
                            } else if (AnalyticsConstants.getPropertyType() == 0) {
                                reportGAEvent("cf_listing_rent_detail_location", "cf_listing_rent_location_click");
                            } else if (AnalyticsConstants.getPropertyType() == 1) {
                                reportGAEvent("cf_project_detail_location", "cf_project_location_click");
                            }
                            break;
                        case 2:
                            if (AnalyticsConstants.getPropertyType() == 2) {
                                reportGAEvent("cf_listing_buy_detail_buy", "cf_listing_buy_buy_click");
                            } else if (AnalyticsConstants.getPropertyType() == 0) {
                                reportGAEvent("cf_listing_rent_detail_buy", "cf_listing_rent_buy_click");
                            } else if (AnalyticsConstants.getPropertyType() == 1) {
                                reportGAEvent("cf_project_detail_buy", "cf_project_buy_click");
                            }
                            break;
                        case 3:
                            if (AnalyticsConstants.getPropertyType() == 2) {
                                reportGAEvent("cf_listing_buy_detail_rent", "cf_listing_buy_rent_click");
                            } else if (AnalyticsConstants.getPropertyType() == 0) {
                                reportGAEvent("cf_listing_rent_detail_rent", "cf_listing_rent_rent_click");
                            } else if (AnalyticsConstants.getPropertyType() == 1) {
                                reportGAEvent("cf_project_detail_rent", "cf_project_rent_click");
                            }
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // A deep link can choose the starting tab. getTabFromDeepLink picks it, and that tab's
            // index selects the matching tab, so a link holding "pfbs-" opens on the buy tab.
            if (getIntent().getStringExtra("deep_linking_url_for_detail") != null) {
                Tabs selectedTab = getTabFromDeepLink(getIntent().getStringExtra("deep_linking_url_for_detail"));
                tabLayout.getTabAt(selectedTab.getIndex()).select();
            }
        }
    }

    /**
     * Replaces each tab's default title with an inflated TextView showing the same upper-case
     * name, so the titles take the look of R.layout.textview. If a tab is missing, getTabAt
     * returns null. The NullPointerException is swallowed, and that tab and any after it keep
     * their default views.
     */
    private void setupCustomTabs(TabLayout tabLayout) {
        try {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.textview, null);
            textView.setText(Tabs.OVERVIEW.name().toUpperCase());
            tabLayout.getTabAt(0).setCustomView(textView);
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.textview, null);
            textView.setText(Tabs.LOCATION.name().toUpperCase());
            tabLayout.getTabAt(1).setCustomView(textView);
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.textview, null);
            textView.setText(Tabs.BUY.name().toUpperCase());
            tabLayout.getTabAt(2).setCustomView(textView);
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.textview, null);
            textView.setText(Tabs.RENT.name().toUpperCase());
            tabLayout.getTabAt(3).setCustomView(textView);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Passes the destroy call on to a running project request and resets the app-wide current tab
     * to 0 before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (projectDetailsRequest != null) {
            projectDetailsRequest.onDestroy();
        }
        LanneVel.currentTab = 0;
        super.onDestroy();
    }

    /**
     * Opens the gallery only when the project has at least one gallery image, or a masthead image
     * with a full path. With details loaded but neither present, the tap does nothing; before
     * details load, it shows a toast. Each opening also counts a gallery view through RatingUtils.
     */
    private void onCoverImageClicked(View v) {
        if (projectDetail != null) {
            if (projectDetail.gallery != null
                    && ((projectDetail.gallery.getImages() != null && projectDetail.gallery.getImages().size() > 0)
                    || (projectDetail.gallery.getMastheadImage() != null
                    && projectDetail.gallery.getMastheadImage().size() > 0
                    && projectDetail.gallery.getMastheadImage().get(0).getFullPath() != null))) {

                Intent intent = new Intent(this, ShowGalleryActivity2.class);
                intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.GALLERY);
                // The gallery object travels as an extra, with flags marking a project rather than
                // a buy listing.
                intent.putExtra("gallery_object", projectDetail.gallery);
                intent.putExtra("project", true);
                intent.putExtra("buy", false);
                RatingUtils.incrementGalleryView(LanneVel.getContext());
                startActivity(intent);
            }

        } else {
            Toast.makeText(LanneVel.getContext(), "No More info", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dials the virtual number and then reports the call. It reads projectDetail.city, so it
     * relies on the details being loaded, which is also when setUI reveals the call icon.
     */
    public void callVirtualNumber(View v) {
        launchDialer(virtualNumber);
        AnalyticsUtils.reportPropertyContact(projectDetail.city, "virtual_number", "project", projectDetail.area, flowForListingContact, true, "builder");
        reportGAEvent("cf_listing_call_builder", false, pagePosition);
    }

    /**
     * Starts a project enquiry. A user with a verified, non-empty lead mobile gets a
     * ContactInfoRequest posted at once, answered in updateContactInfoOnActivity. Otherwise the
     * user is sent to ContactInfoActivity, answered in onActivityResult. A null detail only shows
     * a toast.
     */
    public void onEnquireNowClicked(ProjectDetailResponse.ProjectDetail prjDetail) {
        if (prjDetail != null) {

            // Analytics are reported before the branch, so each tap counts as an enquiry whether
            // or not a request is posted.
            AnalyticsUtils.reportPropertyContact(prjDetail.city, "express interest", "project", prjDetail.area, flowForListingContact, false, "builder");
            reportGAEvent("cf_project_enquire", false, pagePosition);
            AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_project_enquire","","_from_VAP");

            if (!LanneVel.userDetailsGlobal.getLeadUserMobile().equals("") &&
                    LanneVel.userDetailsGlobal.isLeadMobileVerified()) {
                ContactInfoRequest contact_req = new ContactInfoRequest(this, null, null, false);
                JSONObject reqObj = buildContactInfoProjectParams();
                contact_req.execute(reqObj);
                // The progress indicator is stopped in updateContactInfoOnActivity on either
                // outcome.
                showDownloadProgressing();
            } else {
                startContactInfoActivity(prjDetail, null, false, false);
            }
        } else {
            Toast.makeText(LanneVel.getContext(), "Project Details Not Available", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Reads the project id, starts the project request with a progress indicator, then wires up
     * the toolbar, header views and click listeners. Titles and the builder line first come from
     * launch extras and are replaced by setUI once the details arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_povp);
        apiResultLayout = findViewById(R.id.api_result_layout);
        apiResultText = findViewById(R.id.api_result_text);
        apiResultImage = findViewById(R.id.api_result_image);

        // A deep link supplies only the project id. Ad id, sv and sponsored flag are read only on a
        // regular launch, so deep-linked screens send no "free paid lead data".
        if (getIntent().getStringExtra("deep_linking_url_for_detail") != null) {
            projectId = getProjectIdFromDeepLink(getIntent().getStringExtra("deep_linking_url_for_detail"));
        } else {
            projectId = getIntent().getStringExtra("project_listing");
            adId = getIntent().getStringExtra("ad_id");
            sv = getIntent().getStringExtra("sv");
            fromSponsored = getIntent().getBooleanExtra("from_sponsored", false);
        }

        // An id missing from both the deep link and the extras is logged, and the screen is
        // closed.
        if(TextUtils.isEmpty(projectId)) {
            Logger.e(TAG, "Invalid projectId=" + projectId);
            finish();
        }

        // The request is kept in a field so onDestroy can reach it. Its result arrives in
        // updateProjectOverviewPageUI.
        projectDetailsRequest = new ProjectDetailsRequest(this);
        projectDetailsRequest.execute(projectId);
        showDownloadProgressing();

        // Titles start blank, so nothing shows until the extras or the loaded detail supply a
        // name.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        viewPager = findViewById(R.id.viewpager);

        virtualNumberCallView = findViewById(R.id.virtualNumberCallView);
        virtualNumberCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callVirtualNumber(v);
            }
        });
        coverImageView = findViewById(R.id.coverImageView);
        locationTextView = findViewById(R.id.locationTextView);
        // contactLL is the inherited field that performPendingEvents clicks for a message deep
        // link.
        contactLL = findViewById(R.id.contactTv);

        coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCoverImageClicked(v);
            }
        });

        contactLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current projectDetail, which is null until loaded, so an early tap
                // only shows a toast.
                onEnquireNowClicked(projectDetail);
            }
        });

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");

        Intent intent = getIntent();
        if (intent != null) {
            // project_name from the launch fills both toolbars until setUI sets the loaded name.
            toolbar.setTitle(intent.getStringExtra("project_name"));
            collapsingToolbar.setTitle(intent.getStringExtra("project_name"));
            String builderName = intent.getStringExtra("builder_name");
            // The literal string "null" is treated like a missing builder name and leaves the line
            // blank.
            if (builderName != null && !"".equals(builderName) && !"null".equalsIgnoreCase(builderName)) {
                locationTextView.setText(builderName);
            } else {
                locationTextView.setText("");
            }
            AnalyticsConstants.FlowForListingContact flowForListingContact;
            // The contact flow from the launch is copied into the inherited flowForListingContact
            // field, which the call and enquiry analytics and the express-interest screen read.
            // Without the extra, the field keeps whatever value it already had.
            if(intent.hasExtra("flow")) {
                flowForListingContact = (AnalyticsConstants.FlowForListingContact) intent.getSerializableExtra("flow");
                this.flowForListingContact = flowForListingContact;
            }
        }

        // Restores the detail saved in onSaveInstanceState. The request started above still runs
        // and replaces it when it answers, through loadProjectPage.
        if (savedInstanceState != null) {
            projectDetail = new Gson().fromJson(savedInstanceState.getString(getString(R.string.project_detail)), ProjectDetailResponse.ProjectDetail.class);
        }

    }

    /**
     * The shortlist item is inflated but always hidden. The share and join-group items keep the
     * visibility set in the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.povp_menu, menu);

        MenuItem shortlistItem = menu.findItem(R.id.action_povpshortlist);

        shortlistItem.setVisible(false);

        return true;
    }

    /**
     * Every case still falls through to the base implementation, whose return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                // Sharing needs a real id: null, empty and the literal "null" all show a toast
                // instead. The shared link is built from the projectId field.
                if (projectDetail != null && projectDetail.id != null && !projectDetail.id.equals("") && !projectDetail.id.equals("null")) {
                    if (projectDetail.url != null && !projectDetail.url.equals("")) {
                        String url = projectDetail.url;
                    }

                    // A plain-text send intent carries the project name, address and link.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Dear Friend, I think you might be interested in " + projectDetail.name + " near " + projectDetail.address
                            + ". check this link for more information https://www.listings.example/project/povp-" + projectId);
                    startActivity(shareIntent);
                    reportGAEvent("cf_project_share", false, pagePosition);
                } else {
                    Toast.makeText(LanneVel.getContext(), "Project info not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_povpshortlist:
                if (projectDetail != null) {
                    onShortListMenuItemClick(projectDetail);
                    invalidateOptionsMenu();
                } else {
                    CfUtility.showToast(LanneVel.getContext(), "Project information not available");
                }
                break;
            // Opens the owners' group screen with the project name and id. Without a loaded name,
            // the item does nothing.
            case R.id.action_join_group:
                if (projectDetail != null && projectDetail.name != null) {
                    Intent ownersIntent = new Intent(LanneVel.getContext(), OwnersAssociation.class);
                    ownersIntent.putExtra("project_name_key", projectDetail.name);
                    ownersIntent.putExtra("project_id_key", projectDetail.id);
                    startActivity(ownersIntent);
                    reportGAEvent("cf_project_join_group", false, pagePosition);
                }
                break;
            default:

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gson writes a null detail as "null", which fromJson in onCreate reads back as null, so a
     * screen saved before loading restores a null detail.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        outState.putString(getString(R.string.project_detail), gson.toJson(projectDetail));
        super.onSaveInstanceState(outState);
    }

    /**
     * Toggles the project's shortlist state to the opposite of what CfUtility.isShortlistedProject
     * reports; null or empty ids are ignored. For a logged-out user, only the local setting flips
     * and the stored shortlist count changes by +1 or -1. For a logged-in user, both the local
     * setting and the server bookmark flip, but only when CfUtility.checkSaneNetwork passes, and
     * the count is not touched.
     */
    public void onShortListMenuItemClick(ProjectDetailResponse.ProjectDetail p) {
        Boolean status = CfUtility.getLoginStatus(LanneVel.getContext());
        int shortListCountIncrement = 0;

        if (p.id == null || p.id.equals("")) {
            return;
        }

        String projectId = p.id;
        boolean shortListedStatus = CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", projectId);

        if (!status) {
            // User not logged on write it local setting
            CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", projectId, !shortListedStatus);
            // The project was shortlisted, so this tap removes it and lowers the stored count by
            // one. For example, a count of 3 becomes 2.
            if (shortListedStatus) {
                shortListCountIncrement = -1;

                CfUtility.showToast(LanneVel.getContext(), "Project removed from shortlist");
                reportGAEvent("cf_shortlist_property_deselect", false, pagePosition);
            } else {
                shortListCountIncrement = 1;
                RatingUtils.incrementShortlistCount(this);
                CfUtility.showToast(LanneVel.getContext(), "Project added to shortlist");
                reportShortListToTracker("Povp Screen", "project");
                reportGAEvent("cf_shortlist_property", false, pagePosition);
            }
            updateShortListCountInSharedPreferences(shortListCountIncrement);
        } else {

            // A logged-in change is skipped entirely when CfUtility.checkSaneNetwork reports no
            // usable network.
            if (CfUtility.checkSaneNetwork(this)) {
                String[] eachPropId = new String[1];
                eachPropId[0] = projectId;

                CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", projectId, !shortListedStatus);
                // The server bookmark call takes the single id in a one-element array.
                CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), null, null, eachPropId, !shortListedStatus);

                if (shortListedStatus == true) {
                    CfUtility.showToast(LanneVel.getContext(), "Project removed from shortlist");
                    reportGAEvent("cf_shortlist_property_deselect", false, pagePosition);
                } else {
                    RatingUtils.incrementShortlistCount(this);
                    CfUtility.showToast(LanneVel.getContext(), "Project added to shortlist");
                    reportShortListToTracker("Povp Screen", "project");
                    reportGAEvent("cf_shortlist_property", false, pagePosition);
                }

            }
        }
    }

    /**
     * The same toggle as onShortListMenuItemClick, but for the loaded projectDetail and without
     * the GA events. It dereferences projectDetail, so the details must be loaded.
     */
    public void onShortListClick(View v) {
        Boolean status = CfUtility.getLoginStatus(LanneVel.getContext());
        int shortListCountIncrement = 0;

        if (projectDetail.id == null || projectDetail.id.equals("")) {
            return;
        }

        String projectId = projectDetail.id;
        boolean shortListedStatus = CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", projectId);

        if (!status) {
            CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", projectId, !shortListedStatus);
            if (shortListedStatus) {
                shortListCountIncrement = -1;

                CfUtility.showToast(LanneVel.getContext(), "Project removed from shortlist");
            } else {
                shortListCountIncrement = 1;
                RatingUtils.incrementShortlistCount(this);
                CfUtility.showToast(LanneVel.getContext(), "Project added to shortlist");
                reportShortListToTracker("Povp Screen", "project");
            }
            updateShortListCountInSharedPreferences(shortListCountIncrement);
        } else {

            if (CfUtility.checkSaneNetwork(this)) {
                String[] eachPropId = new String[1];
                eachPropId[0] = projectId;

                CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", projectId, !shortListedStatus);
                CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), null, null, eachPropId, !shortListedStatus);

                if (shortListedStatus == true) {
                    CfUtility.showToast(LanneVel.getContext(), "Project removed from shortlist");
                } else {
                    RatingUtils.incrementShortlistCount(this);
                    CfUtility.showToast(LanneVel.getContext(), "Project added to shortlist");
                    reportShortListToTracker("Povp Screen", "project");
                }

            }
        }
    }

    /**
     * Opens ContactInfoActivity for a site visit or an enquiry, with city and area falling back to
     * "not available". verifyMobile is passed through unchanged; updateContactInfoOnActivity sets
     * it when the server reports an unverified mobile. The result comes back to onActivityResult
     * under VERIFICATION_REQUEST_USER.
     */
    @Override
    public void startContactInfoActivity(ProjectDetailResponse.ProjectDetail project_detail, String requestId, boolean isSiteVisit, boolean verifyMobile) {
        String city = (project_detail.city == null || project_detail.city.equals("")) ? "not available" : project_detail.city;
        String location = (project_detail.area == null || project_detail.area.equals("")) ? "not available" : project_detail.area;

        Intent intent = ContactInfoActivity.getContactInfoActivityIntent((isSiteVisit) ? ContactInfoActivity.ContactInfoActivityReason.PROJECT_SITE_VISIT :
                ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW,
                "project", city, location, verifyMobile);

        // A request id is attached only when the caller has one, for example one from a lead the
        // server has already created.
        if (requestId != null)
            intent.putExtra("requestId", requestId);

        startActivityForResult(intent, ContactInfoActivity.VERIFICATION_REQUEST_USER);
    }

    /**
     * Opens the express-interest screen with the project's identity, location, contact flow,
     * offered property types and bedroom counts, and the lead request id. City and area are
     * lowercased with a "not available" fallback, so city "Pune" is sent as "pune".
     */
    public void startExpressInterestActivity(ProjectDetailResponse.ProjectDetail project_detail, String requestId) {
        Intent i = new Intent(LanneVel.getContext(), PovpExpressYourInterest.class);
        i.putExtra("project_name_key", project_detail.name);
        i.putExtra("project_id_key", project_detail.id);
        i.putExtra("project_city", project_detail.city);
        i.putExtra("project_locality", project_detail.area);
        i.putExtra("source", AnalyticsConstants.FlowForListingContact.SEARCH.ordinal());
        i.putExtra("projectDetail", project_detail);
        i.putExtra("requestId", requestId);

        String city = (project_detail.city == null || project_detail.city.equals("")) ? "not available" : project_detail.city;
        // The sem marker is forwarded as true whenever the launching intent carried it, whatever
        // its value.
        if (getIntent().hasExtra("is source sem"))
            i.putExtra("is source sem", true);
        String location = (project_detail.area == null || project_detail.area.equals("")) ? "not available" : project_detail.area;

        i.putExtra("city", city.toLowerCase());
        i.putExtra("location", location.toLowerCase());
        i.putExtra("flow", flowForListingContact);

        // Both lists are derived from the loaded detail by getPropertytype and getBhkType.
        i.putExtra("project property type list", getPropertytype());
        i.putExtra("bhk type list", getBhkType());
        // Lead data is attached only with an ad id. With ad id 77 and sv 2 from a sponsored slot it
        // reads "&ad_id=77&sv=2&contactsource=sponsered_projects"; otherwise the contactsource part
        // is left off, and the sv part is left off when the launching intent had no sv.
        if(!TextUtils.isEmpty(adId)) {
            String ad_id_key = "&ad_id=";
            String svPart = TextUtils.isEmpty(sv) ? "" : "&sv=" + sv;
            if(fromSponsored) {
                String contactSource = "&"+"contactsource=";
                i.putExtra("free paid lead data", ad_id_key + adId + svPart + contactSource + "sponsered_projects");
            }
            else
                i.putExtra("free paid lead data", ad_id_key + adId + svPart);
        }

        startActivity(i);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Handles the ContactInfoRequest answer. On success, data[0] is the response, data[1] an
     * optional listing, data[2] the contact reason, and data[3] whether the mobile was verified
     * before. An unverified mobile that was not verified before is sent to verification with the
     * new request id. Otherwise, a listing call dials the owner or asks for verification, another
     * listing reason stores the request id in settings, and a plain project enquiry opens the
     * express-interest screen.
     */
    @Override
    public void updateContactInfoOnActivity(int callStatus, Object[] data) {
        switch (callStatus) {
            case 1:
                // request succeeded
                stopDownloadProgressing();
                ContactInfoResponse response = (ContactInfoResponse) data[0];
                Logger.d("CfSearch", "DID_SUCCEED SiteVisitHandler TS:" + response);
                boolean mobileVerifiedPreviously = (Boolean) data[3];
                // The server id becomes text, so 4512 gives "4512", and the request id is non-null
                // from here on.
                String requestId = Integer.toString(response.getContactInfoApplicationResponse().getData().getId());

                // Verification is forced only when both the server's flag and the earlier flag are
                // false.
                if (!response.getContactInfoApplicationResponse().getData().getIsLeadMobileVerified() && !mobileVerifiedPreviously) {
                    LanneVel.userDetailsGlobal.setMobileVerificationStatus(false);
                    startContactInfoActivity(projectDetail, requestId, false, true);
                } else if (requestId != null) {
                    if (data[1] != null) {
                        ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data[2];
                        if (reason != null && reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
                            Listing listingToBeClicked = (Listing) data[1];
                            if (response.getContactInfoApplicationResponse().getData().getIsLeadMobileVerified()) {
                                String phoneNumberToCall = listingToBeClicked.getPropertyUserMobile();

                                // Dials only when the device can place calls; otherwise nothing
                                // follows a verified response.
                                if (CfUtility.isCallPossibleInThisDevice()) {
                                    launchDialer(listingToBeClicked, phoneNumberToCall, flowForListingContact);
                                }
                            } else {
                                LanneVel.userDetailsGlobal.setMobileVerificationStatus(false);
                                startContactVerificationActivity(listingToBeClicked, true);
                            }
                        } else {
                            // Listing answers with a reason other than a call store the request id
                            // under the request_id setting.
                            CfSnapSettings.getInstance().set(CfSettingItemNames.request_id, requestId);
                        }
                    } else {
                        // No listing came back, so this is a project enquiry, and it continues in
                        // the express-interest screen with the new id.
                        startExpressInterestActivity(projectDetail, requestId);
                    }
                }
                break;
            case 0:
                // request failed
                stopDownloadProgressing();
                // A one-element payload carries a server message, which is shown before the screen
                // closes. Any other failure shows a retry message and runs the network check
                // instead.
                if (data != null && data.length == 1) {
                    String errorString = (String) data[0];
                    showToast(LanneVel.getContext(), errorString);
                    finish();
                } else {
                    showToast(LanneVel.getContext(), "Please try again later.");
                    CfUtility.checkSaneNetwork(PovpActivity.this);
                }
                break;
        }
    }

    /**
     * A short toast helper used by the callbacks.
     */
    public void showToast(Context context, java.lang.String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Looks up the call icon again and shows it. setUI calls it only when there is a virtual
     * number and calls are possible.
     */
    public void showPovpCall() {
        ImageView call = findViewById(R.id.virtualNumberCallView);
        call.setVisibility(View.VISIBLE);
    }

    /**
     * Carries what updateVirtualNumberOnPovpActivity gathers (the detail, virtual number and
     * decoded masthead) into setUI. The private constructor keeps creation inside this activity.
     */
    public static class PovpActivityData {
        ProjectDetailResponse.ProjectDetail projectDetail;
        String virtualNumber;
        Bitmap mastHeadImage;

        private PovpActivityData() {
        }
    }

    /**
     * Fills the header once both requests have answered. The call icon depends on the
     * virtualNumber field, so setDetails must have run first. The cover prefers the decoded
     * masthead bitmap, then the first gallery image loaded by Picasso, then the no_image drawable;
     * a null holder leaves the cover unchanged. The detail's name and builder override the launch
     * extras only when non-null.
     */
    private void setUI(PovpActivityData povpActivityData) {
        if (!StringUtils.isEmptyString(virtualNumber) && CfUtility.isCallPossible()) {
            showPovpCall();
        }

        if (povpActivityData != null) {
            if (povpActivityData.mastHeadImage != null) {
                coverImageView.setImageBitmap(povpActivityData.mastHeadImage);
            } else if (povpActivityData.projectDetail != null && povpActivityData.projectDetail.gallery != null && povpActivityData.projectDetail.gallery.getImages() != null &&
                    povpActivityData.projectDetail.gallery.getImages().size() > 0) {
                // Uses the full path of the first gallery image when no masthead bitmap came back.
                Picasso.get().load(povpActivityData.projectDetail.gallery.getImages().get(0).getFullPath().getPath()).into(coverImageView);
            } else {
                Picasso.get().load(R.drawable.no_image).into(coverImageView);
            }
        }

        String projectName = this.projectDetail.name;
        if (projectName != null) {
            collapsingToolbar.setTitle(projectName);
        }

        String builderOrProjectLocation = this.projectDetail.builderName;
        if (builderOrProjectLocation != null) {
            locationTextView.setText(builderOrProjectLocation);
        }
    }

    /**
     * Completes the page load. On success, data[0] is the virtual number response and data[1] the
     * project response passed in by loadProjectPage. After gathering the masthead and number, it
     * closes the screen if the activity is finishing or no detail came back. Otherwise it stores
     * the data, fills the header, reports analytics, replays deep-link actions and marks the
     * project as seen, in that order.
     */
    @Override
    public void updateVirtualNumberOnPovpActivity(int status, Object[] data) {
        ProjectDetailResponse projectDetailResponse = null;
        switch (status) {
            case 1:
                VirtualNumberResponse virtualNumberResponse = (VirtualNumberResponse) data[0];
                projectDetailResponse = (ProjectDetailResponse) data[1];

                PovpActivityData povpActivityData = null;
                try {
                    if (projectDetailResponse != null) {
                        povpActivityData = new PovpActivityData();
                        povpActivityData.projectDetail = projectDetailResponse.data;

                        if (povpActivityData.projectDetail != null &&
                                povpActivityData.projectDetail.gallery != null &&
                                povpActivityData.projectDetail.gallery.getMastheadImage() != null &&
                                projectDetailResponse.data.gallery.getMastheadImage().size() > 0 &&
                                projectDetailResponse.data.gallery.getMastheadImage().get(0) != null &&
                                projectDetailResponse.data.gallery.getMastheadImage().get(0).getFullPath() != null &&
                                projectDetailResponse.data.gallery.getMastheadImage().get(0).getFullPath().getPath() != null) {
                            // get() blocks until the masthead bitmap is decoded. If it is
                            // interrupted or the load fails, the masthead stays unset and the
                            // page is still filled in below.
                            Future<Bitmap> mastheadImageBitmapFuture = CfPicasso.loadSyncronouslyFromPicasso(projectDetailResponse.data.gallery.getMastheadImage().get(0).getFullPath().getPath());
                            povpActivityData.mastHeadImage = mastheadImageBitmapFuture.get();
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // A missing response or number leaves the holder's number null, so setUI never
                // reveals the call icon.
                if (virtualNumberResponse != null && virtualNumberResponse.getVirtualNumberApplicationResponse().getVirtualNumber() != null) {
                    povpActivityData.virtualNumber = virtualNumberResponse.getVirtualNumberApplicationResponse().getVirtualNumber();
                } else {
                    Logger.d("Cf", "Null response received");
                }

                if (isFinishing() || povpActivityData == null || povpActivityData.projectDetail == null) {
                    finish();
                } else {
                    setDetails(povpActivityData.projectDetail, povpActivityData.virtualNumber);
                    setUI(povpActivityData);
                    reportPovpDetailToTracker();
                    performPendingEvents(povpActivityData.projectDetail);
                    // The project is marked as seen last, after the pending deep-link actions have
                    // run.
                    CfUtility.saveSeenListing(povpActivityData.projectDetail.id, true);
                }

                break;
            case 0:
                // On failure the header is not filled. The user gets a retry toast and a network
                // check.
                showToast(LanneVel.getContext(), "Please try again later.");
                CfUtility.checkSaneNetwork(PovpActivity.this);
                break;
        }
    }

    /**
     * Finds the first known marker in the link, checking them in a fixed order, and returns the
     * six characters right after it. For example, ".../povp-501234?x=1" gives "501234". The link
     * must hold at least six characters after the marker for substring to succeed. A link with
     * none of the markers gives null, which onCreate treats as invalid.
     */
    private String getProjectIdFromDeepLink(String deepLink) {
        String id = null;
        if (deepLink.contains("povp-")) {
            int start = deepLink.indexOf("povp-");
            int end = start + "povp-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("prap-")) {
            int start = deepLink.indexOf("prap-");
            int end = start + "prap-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("prfp-")) {
            int start = deepLink.indexOf("prfp-");
            int end = start + "prfp-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("prg")) {
            int start = deepLink.indexOf("prg-");
            int end = start + "prg-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("prsr-")) {
            int start = deepLink.indexOf("prsr-");
            int end = start + "prsr-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("pram-")) {
            int start = deepLink.indexOf("pram-");
            int end = start + "pram-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("psnb-")) {
            int start = deepLink.indexOf("psnb-");
            int end = start + "psnb-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("prdl-")) {
            int start = deepLink.indexOf("prdl-");
            int end = start + "prdl-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("pfbs-")) {
            int start = deepLink.indexOf("pfbs-");
            int end = start + "pfbs-".length();
            id = deepLink.substring(end, end + 6);
        } else if (deepLink.contains("prns-")) {
            int start = deepLink.indexOf("prns-");
            int end = start + "prns-".length();
            id = deepLink.substring(end, end + 6);
        }

        return id;
    }

    /**
     * Handles the project request answer after hiding the progress indicator. Status 1 with a
     * detail response stores the response and loads the page; a response without a detail leaves
     * the screen as it is. Statuses 0 and 2 show the result panel with an error or a no-data
     * message. Other statuses change nothing further.
     */
    @Override
    public void updateProjectOverviewPageUI(int status, ProjectLannovelDetailResponse projectLannovelDetailResponse) {
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        LinearLayout tabLayout = findViewById(R.id.tab_layout);
        LinearLayout contactTv = findViewById(R.id.contactTv);
        stopDownloadProgressing();
        switch (status) {
            case 1:
                if (projectLannovelDetailResponse.getProjectDetailResponse() != null) {
                    this.projectLannovelDetailResponse = projectLannovelDetailResponse;
                    loadProjectPage(projectId, projectLannovelDetailResponse.getProjectDetailResponse());
                }
                break;
            case 0:
                // Collapses the header so the result panel is in view. Setting GONE removes the
                // tabs and contact button from the layout.
                appBarLayout.setExpanded(false);
                tabLayout.setVisibility(View.GONE);
                contactTv.setVisibility(View.GONE);
                apiResultImage.setImageResource(R.drawable.wrong_msg);
                apiResultText.setText("Oh, Something went wrong");
                apiResultLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                // no data available for the project
                appBarLayout.setExpanded(false);
                tabLayout.setVisibility(View.GONE);
                contactTv.setVisibility(View.GONE);
                apiResultImage.setImageResource(R.drawable.no_data);
                apiResultText.setText("Oops, No Data Available");
                apiResultLayout.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Returns this activity as the shared base type for callers through PovpInterface.
     */
    @Override
    public DetailBaseActivity getDetailActivity() {
        return this;
    }

    /**
     * This screen has no property listing, so both property lookups and getPropertyId answer null.
     */
    @Override
    public Future<PropertyDetailResponse> getPropertyDetailFutureObject() {
        return null;
    }

    @Override
    public com.lannevel.responses.PropertyDetailResponse getPropertyDetailResponse() {
        return null;
    }

    /**
     * Null until the project request has succeeded.
     */
    @Override
    public ProjectDetailResponse getProjectDetailResponse() {
        if (projectLannovelDetailResponse != null) {
            return projectLannovelDetailResponse.getProjectDetailResponse();
        }
        return null;
    }

    @Override
    public String getPropertyId() {
        return null;
    }

    /**
     * The id from the launch, available from onCreate on, even before the details load.
     */
    @Override
    public String getProjectId() {
        return projectId;
    }

    /**
     * Routes results from the contact and verification screens and from two other checks. Every
     * result first runs AccountUtils.checkAccountCreated. On success, the result intent is
     * expected to carry the contact reason under contact_intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        AccountUtils.checkAccountCreated();

        // Returning from the network request code re-runs the network check.
        if (requestCode == CfConstants.CF_NETWORK_REQUEST_CODE) {
            CfUtility.checkSaneNetwork(this);
        } else if (requestCode == ContactInfoActivity.VERIFICATION_REQUEST_USER) {
            if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS) {
                ContactInfoActivity.ContactInfoActivityReason contactInfoActivityReason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
                // A listing call posts a new contact request for that listing, but only when the
                // result carries its property id.
                if (contactInfoActivityReason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
                    String propertyId = data.getStringExtra("property_id_key");
                    Listing listing = data.getParcelableExtra("povpListItemExtra");

                    if (propertyId != null) {
                        ContactInfoRequest contact_req = new ContactInfoRequest(this, listing, contactInfoActivityReason, false);
                        JSONObject reqObj = buildContactInfoLisitingParams(listing);
                        contact_req.execute(reqObj);
                        showDownloadProgressing("");
                    }
                } else if (contactInfoActivityReason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_SITE_VISIT) {
                    // Site visits are left to the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                } else if (contactInfoActivityReason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW) {
                    boolean leadGeneratedPreviously = data.getBooleanExtra("leadGeneratedPreviously", false);
                    requestId = data.getStringExtra("requestId");
                    ProjectListResponse.ProjectListItem projectListItem = data.getParcelableExtra("projectListItemExtra");

                    // An existing lead with its id goes straight to express interest. Otherwise a
                    // new enquiry request is posted, and its answer arrives in
                    // updateContactInfoOnActivity.
                    if (leadGeneratedPreviously && requestId != null) {
                        startExpressInterestActivity(projectDetail, requestId);
                    } else {
                        ContactInfoRequest contact_req = new ContactInfoRequest(this, null, contactInfoActivityReason, false);
                        JSONObject reqObj = buildContactInfoProjectParams();
                        contact_req.execute(reqObj);
                        showDownloadProgressing("");
                    }
                }
            }
        } else if (requestCode == LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER) {
            // The same routing for the number-verification screen, except that for an enquiry the
            // returned request id alone is enough to skip a new request. A failure result is only
            // logged.
            if (resultCode == LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS) {
                ContactInfoActivity.ContactInfoActivityReason contactInfoActivityReason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
                if (contactInfoActivityReason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
                    String propertyId = data.getStringExtra("property_id_key");
                    Listing listing = data.getParcelableExtra("povpListItemExtra");

                    if (propertyId != null) {
                        ContactInfoRequest contact_req = new ContactInfoRequest(this, listing, contactInfoActivityReason, false);
                        JSONObject reqObj = buildContactInfoLisitingParams(listing);
                        contact_req.execute(reqObj);
                        showDownloadProgressing("");
                    }
                } else if (contactInfoActivityReason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_SITE_VISIT) {
                    super.onActivityResult(requestCode, resultCode, data);
                } else if (contactInfoActivityReason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW) {
                    requestId = data.getStringExtra("requestId");
                    if (requestId != null) {
                        startExpressInterestActivity(projectDetail, requestId);
                    } else {
                        ContactInfoRequest contact_req = new ContactInfoRequest(this, null, contactInfoActivityReason, false);
                        JSONObject reqObj = buildContactInfoProjectParams();
                        contact_req.execute(reqObj);
                        showDownloadProgressing();
                    }
                }
            } else if (resultCode == LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_FAILURE) {
                Logger.d(TAG, "on ActivityResult MobileVerificationFailed from LannovelVerifyNumberActivity");
            }
        } else if (requestCode == 1001) {
            // Google Play services check
            if (resultCode == RESULT_CANCELED) {
                // A cancelled check closes the screen, and the result is still passed to the base
                // class.
                Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the shortlist state to the caller under CF_PROJECT_DETAIL: listingId is the project
     * id when the project is not shortlisted, and "" when it is. A notification launch first
     * starts the main screen, so leaving this screen lands there.
     */
    @Override
    public void onBackPressed() {

        if (isActivityLaunchedFromNotification()) {
            // Together these flags start the main screen as the root of a new task, clearing the
            // notification's back stack.
            Intent intent = new Intent(PovpActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        boolean shortListedStatus = CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", getProjectId());
        Intent shortlistStatusIntent = new Intent();
        if (shortListedStatus == false) {
            shortlistStatusIntent.putExtra("listingId", getProjectId());
        } else {
            shortlistStatusIntent.putExtra("listingId", "");
        }


        // The result intent carries only listingId, and the caller reads it with the
        // CF_PROJECT_DETAIL result code.
        setResult(CfConstants.CF_PROJECT_DETAIL, shortlistStatusIntent);
        super.onBackPressed();
    }

    // later markers take precedence; every other link opens the overview tab
    private Tabs getTabFromDeepLink(String deepLink) {
        // For example, a link holding both "prdl-" and "prns-" ends on RENT, because the rent
        // check runs last.
        Tabs pagePosition = Tabs.OVERVIEW;
        if (deepLink.contains("prdl-")) {
            pagePosition = Tabs.LOCATION;
        }
        if (deepLink.contains("pfbs-")) {
            pagePosition = Tabs.BUY;
        }
        if (deepLink.contains("prns-")) {
            pagePosition = Tabs.RENT;
        }
        return pagePosition;
    }
    /**
     * Lists the property types the project offers, one for each unit group present in the detail,
     * in a fixed order from apartment to penthouse. A group counts as present when its object is
     * non-null, even if it holds no units. A missing detail gives an empty list.
     */
    private ArrayList<PovpExpressYourInterest.ProjectPropertyType> getPropertytype() {
        ArrayList<PovpExpressYourInterest.ProjectPropertyType> typeArrayList = new ArrayList<>();
        if (this.projectDetail != null &&
                this.projectDetail.houseDetails != null &&
                this.projectDetail.houseDetails.unitDetailsInfo != null) {
            if (this.projectDetail.houseDetails.unitDetailsInfo.apartments != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Apartment);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.villas != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Villa);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.independentFloor != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Independent_Floor);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.plots != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Plot);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.rowHouses != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.RowHouse);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.farmHouse != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Farm_House);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.studioApartments != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Studio_Apartment);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.serviceApartment != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Service_Apartment);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.townHouses != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.Town_House);
            }
            if (this.projectDetail.houseDetails.unitDetailsInfo.pentHouse != null) {
                typeArrayList.add(PovpExpressYourInterest.ProjectPropertyType.PentHouse);
            }
        }
        return typeArrayList;
    }
    /**
     * Collects the bedroom counts offered across the unit groups by reading the first character of
     * each unit's bhk text as a digit index into a flag table. Flags 1 to 4 map to one to four
     * bedrooms, any flag from 5 up adds a single four-plus entry, and flag 0 is never reported.
     * For example, units "2 BHK", "3 BHK" and "5 BHK" give TwoBedRoom, ThreeBedroom and
     * FourPlusBedRoom.
     */
    private ArrayList<PovpExpressYourInterest.BedRooms> getBhkType(){
        ArrayList<PovpExpressYourInterest.BedRooms> bedRoomsArrayList = new ArrayList<>();
        // A single character parses to at most 9, so the 20 slots are enough.
        boolean[] bhktype = new boolean[20];
        if(projectDetail != null &&
                projectDetail.houseDetails != null &&
                projectDetail.houseDetails.unitDetailsInfo != null) {
            if(projectDetail.houseDetails.unitDetailsInfo.apartments != null &&
                    projectDetail.houseDetails.unitDetailsInfo.apartments.info != null) {
                for(int i =0 ; i<projectDetail.houseDetails.unitDetailsInfo.apartments.info.size();i++) {
                    // Each bhk text must be non-empty, since substring(0,1) needs one character.
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.apartments.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.apartments.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.pentHouse != null &&
                    projectDetail.houseDetails.unitDetailsInfo.pentHouse.info != null){
                for(int i=0;i<projectDetail.houseDetails.unitDetailsInfo.pentHouse.info.size();i++ ) {
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.pentHouse.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.pentHouse.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.villas != null &&
                    projectDetail.houseDetails.unitDetailsInfo.villas.info != null) {
                for(int i=0;i<projectDetail.houseDetails.unitDetailsInfo.villas.info.size();i++){
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.villas.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.villas.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.farmHouse != null &&
                    projectDetail.houseDetails.unitDetailsInfo.farmHouse.info != null){
                for(int i=0;i<projectDetail.houseDetails.unitDetailsInfo.farmHouse.info.size();i++){
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.farmHouse.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.farmHouse.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.studioApartments != null &&
                    projectDetail.houseDetails.unitDetailsInfo.studioApartments.info != null) {
                for(int i =0;i<projectDetail.houseDetails.unitDetailsInfo.studioApartments.info.size();i++){
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.studioApartments.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.studioApartments.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.independentFloor != null &&
                    projectDetail.houseDetails.unitDetailsInfo.independentFloor.info != null){
                for(int i =0; i<projectDetail.houseDetails.unitDetailsInfo.independentFloor.info.size();i++){
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.independentFloor.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.independentFloor.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.serviceApartment != null &&
                    projectDetail.houseDetails.unitDetailsInfo.serviceApartment.info != null) {
                for(int i=0;i<projectDetail.houseDetails.unitDetailsInfo.serviceApartment.info.size();i++) {
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.serviceApartment.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.serviceApartment.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.rowHouses != null &&
                    projectDetail.houseDetails.unitDetailsInfo.rowHouses.info != null) {
                for(int i=0;i<projectDetail.houseDetails.unitDetailsInfo.rowHouses.info.size();i++) {
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.rowHouses.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.rowHouses.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            if(projectDetail.houseDetails.unitDetailsInfo.townHouses != null &&
                    projectDetail.houseDetails.unitDetailsInfo.townHouses.info != null) {
                for(int i =0 ;i<projectDetail.houseDetails.unitDetailsInfo.townHouses.info.size();i++) {
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.townHouses.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.townHouses.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }
            // Villament units count toward bedrooms, although getPropertytype lists no villament
            // type.
            if(projectDetail.houseDetails.unitDetailsInfo.villament != null &&
                    projectDetail.houseDetails.unitDetailsInfo.villament.info != null) {
                for(int i=0;i<projectDetail.houseDetails.unitDetailsInfo.villament.info.size();i++) {
                    if(CfUtility.isNumeric(projectDetail.houseDetails.unitDetailsInfo.villament.info.get(i).bhk.substring(0,1))) {
                        bhktype[Integer.parseInt(projectDetail.houseDetails.unitDetailsInfo.villament.info.get(i).bhk.substring(0,1))] = true;
                    }
                }
            }

        }

        // Flags 1 to 4 each add their own entry, in ascending order.
        if(bhktype[1] == true) {
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.OneBedRoom);
        }

        if(bhktype[2] == true) {
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.TwoBedRoom);
        }

        if(bhktype[3] == true){
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.ThreeBedroom);
        }

        if(bhktype[4] == true){
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.FourBedRoom);
        }

        // Stops at the first flag from 5 up, so four-plus is added at most once.
        for (int i=5 ; i<20;i++){
            if(bhktype[i] == true){
                bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.FourPlusBedRoom);
                break;
            }
        }

        // With no usable bhk data, every option is offered. For example, a project with only plots
        // gets all five, since plots are not scanned.
        if(bedRoomsArrayList.size()==0){
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.OneBedRoom);
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.TwoBedRoom);
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.ThreeBedroom);
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.FourBedRoom);
            bedRoomsArrayList.add(PovpExpressYourInterest.BedRooms.FourPlusBedRoom);
        }
        return bedRoomsArrayList;
    }
}
