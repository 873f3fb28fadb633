/*
 * Resolves a listing id from a deep link or an extra, starts PropertyDetailRequest, and fills the
 * title and tabs in the callback. The fetched response is the state everything shares: getListing,
 * getProjectId, the menu actions and the contact flow all read it and return null or do nothing
 * until it arrives. The static propertyDetailGallery points at this page's gallery while it is on
 * screen; onResume sets it again and onDestroy clears it only while it still points here. Going
 * back reports an unshortlisted id to the caller.
 */
package com.lannevel.search.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannevel.LanneVel;
import com.lannevel.LocationMapActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.ScrollData;
import com.lannevel.components.CfConstants;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.requests.PropertyDetailRequest;
import com.lannevel.responses.PropertyDetailResponse;
import com.lannevel.search.customDialogSimilarProperties.model.Project;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Detail page of one listing: fetches the listing by id and shows it in two tabs, the details
 * (FlpPropertyDetailFragment) and the location (LocationFragment), with a contact bar below.
 */
public class FlpActivity extends DetailBaseActivity implements PovpInterface, PropertyDetailRequest.CallBack {

    public static final String TAG = FlpActivity.class.getName();

    /**
     * The gallery of the listing on screen; the detail fragment fills it from the images request
     * and the gallery screen reads it. Null whenever no listing page is open.
     */
    public static Gallery propertyDetailGallery;
    /**
     * 0 lets the detail fragment put the first gallery image on the cover.
     */
    public static int noCoverImageFlag;

    public ScrollData scrollData = new ScrollData();
    public int mDownloadInstances;

    /**
     * Final, so getSimilarProjectList always hands out the same list object for every reader to
     * share.
     */
    private final List<Object> similarProjectList = new ArrayList<>();
    private String propertyId;
    private PropertyDetailResponse propertyDetailResponse;
    private PropertyDetailRequest propertyDetailRequest;
    private ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * One Gallery per activity; the static field points at it, and onDestroy compares against it
     * before clearing that field.
     */
    private final Gallery gallery = new Gallery();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flp);
        // Published at once so any fragment reading the static gallery finds this page's gallery.
        propertyDetailGallery = gallery;

        Intent intent = getIntent();
        String deepLink = intent.getStringExtra("deep_linking_url_for_detail");
        if (deepLink != null) {
            // The id is the path segment after the fifth '/', as in .../a/b/<id>/...
            String[] parts = deepLink.split("[?#]")[0].split("/");
            propertyId = parts.length > 5 ? parts[5] : null;
        } else {
            propertyId = intent.getStringExtra(CfConstants.property_listing_id);
        }
        isMyPost = intent.getBooleanExtra("isMyPost", false);
        if (intent.hasExtra("flow")) {
            flowForListingContact = (AnalyticsConstants.FlowForListingContact) intent.getSerializableExtra("flow");
        }
        // Checked before any view work, so a bad id closes the page without a request; the return
        // stops onCreate, since finish alone would let the rest run.
        if (TextUtils.isEmpty(propertyId)) {
            Logger.e(TAG, "Invalid propertyId=" + propertyId);
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        viewPager = findViewById(R.id.viewpager);
        contactLL = findViewById(R.id.contactTv);
        // A user's own listing gets no contact bar, so the call flow cannot start from it.
        contactLL.setVisibility(isMyPost ? View.GONE : View.VISIBLE);
        contactLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getListing is null until the detail has arrived, so taps before that do nothing.
                Listing listing = getListing();
                if (listing != null) {
                    handleCallClick(listing);
                }
            }
        });

        propertyDetailRequest = new PropertyDetailRequest(this);
        // The request answers through updatePropertyDetailOnFlpFragment, which stops the progress
        // display shown next.
        propertyDetailRequest.execute(propertyId);
        showDownloadProgressing();
    }

    @Override
    public void updatePropertyDetailOnFlpFragment(int resultCode, PropertyDetailResponse response) {
        // Stopped before the result check, so the progress display also ends on failure.
        stopDownloadProgressing();
        if (resultCode != PropertyDetailRequest.ResultCode.SUCCESS) {
            // ERROR gets the generic message and any other non-success code is read as no data;
            // either way the page closes.
            Toast.makeText(LanneVel.getContext(), resultCode == PropertyDetailRequest.ResultCode.ERROR ? "Oh, Something went wrong" : "Oops, No Data Available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        propertyDetailResponse = response;
        // This step relies on a SUCCESS result always carrying ad and data.
        collapsingToolbar.setTitle(response.getAdApplicationResponse.getAd().getData().getTitle());
        // Runs only after a successful fetch, so an id that failed to load is never saved.
        CfUtility.saveSeenListing(propertyId, false);

        Adapter adapter = new Adapter(getSupportFragmentManager());
        // The order of addFragment fixes the tab positions; Tabs.LOCATION.getIndex must match the
        // second slot.
        adapter.addFragment(FlpPropertyDetailFragment.newInstance(), Tabs.DETAILS.name());
        adapter.addFragment(LocationFragment.newInstance(), Tabs.LOCATION.name());
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // pagePosition keeps the visible tab for the code of DetailBaseActivity.
                pagePosition = position;
            }
        });
        // A tab extra equal to location, in any case, opens on the location tab; anything else
        // leaves the details tab showing.
        if ("location".equalsIgnoreCase(getIntent().getStringExtra("tab"))) {
            viewPager.setCurrentItem(Tabs.LOCATION.getIndex());
        }
    }

    /**
     * The listing as the contact flow of DetailBaseActivity takes it; null until the detail came.
     */
    private Listing getListing() {
        if (propertyDetailResponse == null) {
            return null;
        }
        PropertyDetailResponse.Data data = propertyDetailResponse.getAdApplicationResponse.getAd().getData();
        // Keys must match the names Listing parses, since Gson skips any key it does not know.
        JsonObject listing = new JsonObject();
        listing.addProperty("id", propertyId);
        listing.addProperty("intent", data.getIntent());
        // The city comes from the saved city setting, because Data carries no city.
        listing.addProperty("city", CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name));
        listing.addProperty("area_name", data.getAreaName());
        listing.addProperty("title", data.getTitle());
        listing.addProperty("posted_by", data.getContactPersonType());
        listing.addProperty("user_mobile", data.getPropertyUserMobile());
        // A new Listing each call, so onActivityResult builds it twice.
        return new Gson().fromJson(listing, Listing.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.flp_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_shortlist:
                // Before the detail arrives, the shortlist call gets an empty intent.
                propertyShortlistClick(propertyId, propertyDetailResponse != null ? propertyDetailResponse.getAdApplicationResponse.getAd().getData().getIntent() : "");
                return true;
            case R.id.action_share:
                // Sharing needs the title, so it does nothing until the detail has loaded.
                if (propertyDetailResponse != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Dear Friend, I think you might be interested in "
                            + propertyDetailResponse.getAdApplicationResponse.getAd().getData().getTitle());
                    startActivity(shareIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the contact details screen with a verified lead: the call goes on.
        if (requestCode == ContactInfoActivity.VERIFICATION_REQUEST_USER && resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS && LanneVel.userDetailsGlobal.isLeadMobileVerified() && getListing() != null) {
            handleCallClick(getListing());
        }
    }

    @Override
    public void onBackPressed() {
        // The result list learns which listing left the shortlist (result code 8590).
        Intent result = new Intent();
        // For example, if listing 123 is still shortlisted an empty string is sent; once it has
        // been removed from the shortlist, 123 is sent.
        result.putExtra("listingId", CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", propertyId) ? "" : propertyId);
        // Set before super.onBackPressed finishes the activity, so the caller receives this
        // result.
        setResult(CfConstants.CF_PROPERTY_DETAIL, result);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reclaims the static gallery when this page returns to the top, since a listing page
        // opened over it may have taken the field.
        propertyDetailGallery = gallery;
    }

    @Override
    public void onDestroy() {
        if (propertyDetailRequest != null) {
            // Tells the pending request that this activity is going away.
            propertyDetailRequest.onDestroy();
        }
        // Cleared only if no newer page has taken the field; otherwise that page would lose its
        // gallery.
        if (propertyDetailGallery == gallery) {
            propertyDetailGallery = null;
        }
        super.onDestroy();
    }

    @Override
    public DetailBaseActivity getDetailActivity() {
        return this;
    }

    @Override
    public String getPropertyId() {
        return propertyId;
    }

    @Override
    public String getProjectId() {
        // Null until the detail has loaded.
        return propertyDetailResponse != null ? propertyDetailResponse.getAdApplicationResponse.getAd().getData().getProjectId() : null;
    }

    /**
     * A listing has no project site visit or project enquiry of its own; those run on the
     * project's page.
     */
    @Override
    public void startContactInfoActivity(ProjectDetailResponse.ProjectDetail projectDetail, String name, boolean enableView, boolean isAutoContact) {
    }

    @Override
    public Future<com.lannevel.parser.PropertyDetailResponse> getPropertyDetailFutureObject() {
        // This page fetches through PropertyDetailRequest rather than a Future, so callers of this
        // method get null here and must use getPropertyDetailResponse instead.
        return null;
    }

    @Override
    public PropertyDetailResponse getPropertyDetailResponse() {
        return propertyDetailResponse;
    }

    @Override
    public ProjectDetailResponse getProjectDetailResponse() {
        // A listing page holds no project detail, so this is always null here.
        return null;
    }

    public List<Object> getSimilarProjectList() {
        return similarProjectList;
    }

    /**
     * The similar projects come in one list, so scrolling has no further page to load.
     */
    public void setOnscrollForProjectList() {
    }

    public void similarProjectShortlistClick(Project project) {
        String projectId = project.getCfId();
        // Without a cfId there is nothing to shortlist, so the tap is ignored.
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        // The current state decides the toggle, and every later step uses its opposite.
        boolean shortListed = CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", projectId);
        boolean loggedIn = CfUtility.getLoginStatus(LanneVel.getContext());
        // Only a logged-in user needs the network, because the bookmark also goes to the server;
        // when offline, the local setting is left unchanged as well.
        if (loggedIn && !CfUtility.checkSaneNetwork(this)) {
            return;
        }
        // The local setting flips first in both cases, so the saved state and the toast agree
        // before any server reply.
        CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", projectId, !shortListed);
        if (loggedIn) {
            CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), null, null, new String[]{projectId}, !shortListed);
        } else {
            // A guest's shortlist count is kept locally: -1 on removal and +1 on adding.
            updateShortListCountInSharedPreferences(shortListed ? -1 : 1);
        }
        CfUtility.showToast(LanneVel.getContext(), shortListed ? "Project removed from shortlist" : "Project added to shortlist");
    }

    public void projectLocationClick(Project project) {
        Intent intent = new Intent(this, LocationMapActivity.class);
        // A non-numeric latitude or longitude falls back to 0, so the map still opens.
        intent.putExtra("center_lat", CfUtility.isNumericString(project.getLatitude()) ? Double.parseDouble(project.getLatitude()) : 0);
        intent.putExtra("center_long", CfUtility.isNumericString(project.getLongitude()) ? Double.parseDouble(project.getLongitude()) : 0);
        intent.putExtra("address", project.getArea());
        intent.putExtra("title", project.getName());
        intent.putExtra("project", true);
        intent.putExtra("buy", false);
        startActivity(intent);
    }

    /**
     * The enquiry for a similar project is made on that project's page.
     */
    public void handleProjectMessageClick(Project project, String adId) {
        // adId is passed on unchanged to the project page.
        goToProjectDetail(project, adId);
    }
}
