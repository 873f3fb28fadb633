/*
 * Shows a property's or project's media as a full-screen pager with one tab per category (live-in
 * tours, sky views, photos, master plans, floor plans, route maps). Each tab holds either a
 * web-view fragment or a nested image pager. The gallery comes from FlpActivity's static gallery,
 * from a parcelable intent extra, or from a listing-images request whose callback converts the
 * response. Once a gallery is available, setUpUI builds an ordered tab map, installs
 * SectionsPagerAdapter and opens the requested tab. The static isProject and isBuy flags are read
 * by the nested fragments for analytics, and those fragments reach the activity by casting
 * getActivity(), so they only work when hosted here.
 */
package com.lannevel.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannevel.CfAppCompatActivity;
import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.adapter.CustomViewPagerAdapter;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CustomViewPager;
import com.lannevel.components.SwipeControlledViewPager;
import com.lannevel.helper.CfUtility;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.PropertyDetailResponse;
import com.lannevel.requests.GetListingImagesRequest;
import com.lannevel.responses.GetListingImagesResponse;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.FlpPropertyDetailFragment;
import com.lannevel.search.detail.Gallery;
import com.lannevel.search.detail.GalleryInterface;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ShowGalleryActivity2 extends CfAppCompatActivity implements GalleryInterface, GetListingImagesRequest.CallBack {

    /**
     * Intent extra keys. LVT_POSTION gives LiveInTourFragment its first image index and the drawer
     * button to check, and FLOOR_PLAN_POSTION gives every GalleryFragment its start page, whatever
     * its tab.
     */
    public static final String LVT_POSTION = "lvt_postion";
    public static final String FLOOR_PLAN_POSTION = "fplan_position";
    /**
     * PROPERTY_ID is sent with the listing-images request, which runs only when FlpActivity's
     * gallery is null and the caller is not a project.
     */
    public static final String PROPERTY_ID = "property_id";
    public static final String PROJECT_ID = "project_id";
    public static final String IS_PROJECT = "project";
    public static final String IS_BUY = "buy";
    public static final String GALLERY_OBJECT = "gallery_object";
    /**
     * TAB_TO_OPEN carries a serialized GalleryTabs value; setUpUI honours it only when that
     * category made it into the tab map.
     */
    public static final String TAB_TO_OPEN = "tab_to_open";
    public static final String ITEM_INSIDE_TAB_TO_OPEN = "item_inside_tab_to_open";
    /** Gallery object containing all the data (emodels, images etc.) shown in this screen. */
    private Gallery gallery;

    // Async Load
    private Future<PropertyDetailResponse> propertyDetailFuture;
    private Future<ProjectDetailResponse> projectDetailFuture;

    private SwipeControlledViewPager mViewPager;
    /**
     * Static, so they are shared with the static nested fragments and LoadTask and keep their
     * values across instances until overwritten; onCreate sets isBuy only on the FLP path, and
     * LoadTask may set it from a property response.
     */
    public static boolean isProject = false;
    public static boolean isBuy = false;

    /**
     * Argument key under which both fragment types store their GalleryTabs category.
     */
    public final static String KEY = "KEY";

    /**
     * Builds the ordered map of gallery tabs to the images shown in each tab.
     */
    private LinkedHashMap<GalleryTabs, ArrayList<Gallery.Image>> createImageMapForDisplay() {

        //LinkedHashMap to preserve the order of keys in a Linked list
        LinkedHashMap<GalleryTabs, ArrayList<Gallery.Image>> imageMap = new LinkedHashMap<>();

        // Check for flp - ```FlpActivity.propertyDetailGallery``` is not null only for FLP.
        // Add the categories one by one, only if they contain some items.

        if (FlpActivity.propertyDetailGallery != null
                && !FlpActivity.propertyDetailGallery.getEmodels().isEmpty()) {
            // Tab order is insertion order. LinkedHashMap keeps a key's first position when put is
            // called again, so a later put for the same category swaps the list but not the tab's
            // place.
            imageMap.put(GalleryTabs.LIVE_IN_TOUR, new ArrayList<>(FlpActivity.propertyDetailGallery.getEmodels()));
        }
        // Images go to the GALLERY tab, appended if the tab already exists
        if(FlpActivity.propertyDetailGallery != null && !FlpActivity.propertyDetailGallery.getImages().isEmpty()) {
            // FLP photos go to GALLERY, which sits after LIVE_IN_TOUR when FLP tours exist and
            // first otherwise.
            if(imageMap.containsKey(GalleryTabs.GALLERY))
                imageMap.get(GalleryTabs.GALLERY).addAll(FlpActivity.propertyDetailGallery.getImages());
            else
                imageMap.put(GalleryTabs.GALLERY,new ArrayList<Gallery.Image>(FlpActivity.propertyDetailGallery.getImages()));
        }

        // FLP floor plans, placed after any FLP tours and photos.
        if (FlpActivity.propertyDetailGallery != null
                && !FlpActivity.propertyDetailGallery.getFloorPlans().isEmpty()) {
            imageMap.put(GalleryTabs.FLOOR_PLAN, new ArrayList<>(FlpActivity.propertyDetailGallery.getFloorPlans()));
        }


        // FLP route maps, placed after every other FLP category present.
        if (FlpActivity.propertyDetailGallery != null
                && !FlpActivity.propertyDetailGallery.getRouteMaps().isEmpty()) {
            imageMap.put(GalleryTabs.ROUTE_MAP, new ArrayList<>(FlpActivity.propertyDetailGallery.getRouteMaps()));
        }

        // The intent gallery is checked second. For each category it also has, its list replaces
        // the FLP list while the tab keeps the FLP position. Unlike the FLP checks, its getters
        // are null-checked first.
        if (gallery != null && gallery.getEmodels() != null && !gallery.getEmodels().isEmpty())
            imageMap.put(GalleryTabs.LIVE_IN_TOUR, new ArrayList<>(gallery.getEmodels()));

        // Sky views come only from the intent gallery, so they follow any FLP tabs. Example: FLP
        // yields GALLERY and FLOOR_PLAN and the intent gallery yields SKY_VIEW, giving tabs
        // Gallery, Floor Plans, Sky View.
        if (gallery != null && gallery.getSkyView() != null && !gallery.getSkyView().isEmpty())
            imageMap.put(GalleryTabs.SKY_VIEW, new ArrayList<>(gallery.getSkyView()));

        // Masthead images lead the GALLERY tab, with the regular images appended after them.
        // Example: 1 masthead and 3 images give a 4-image tab that starts with the masthead.
        if (gallery != null && gallery.getMastheadImage() != null && !gallery.getMastheadImage().isEmpty()) {
            List<Gallery.Image> list = gallery.getMastheadImage();
            if(gallery.getImages() != null && !gallery.getImages().isEmpty())
                for (Gallery.Image img: gallery.getImages()) {
                    list.add(img);
                }
            imageMap.put(GalleryTabs.GALLERY, new ArrayList<Gallery.Image>(list));
        }
        else if (gallery != null && gallery.getImages() != null && !gallery.getImages().isEmpty()) {
            // With no masthead, the GALLERY tab holds only the regular images.
            imageMap.put(GalleryTabs.GALLERY, new ArrayList<>(gallery.getImages()));
        }

        // Master plans, floor plans and route maps from the intent gallery follow the same
        // replace-or-append rule as above.
        if (gallery != null && gallery.getMasterPlans() != null && !gallery.getMasterPlans().isEmpty())
            imageMap.put(GalleryTabs.MASTER_PLAN, new ArrayList<>(gallery.getMasterPlans()));

        if (gallery != null && gallery.getFloorPlans() != null && !gallery.getFloorPlans().isEmpty())
            imageMap.put(GalleryTabs.FLOOR_PLAN, new ArrayList<>(gallery.getFloorPlans()));


        if (gallery != null && gallery.getRouteMaps() != null && !gallery.getRouteMaps().isEmpty())
            imageMap.put(GalleryTabs.ROUTE_MAP, new ArrayList<>(gallery.getRouteMaps()));


        // When no source has content the map is empty, and the pager then has zero pages.
        return imageMap;
    }
    /**
     * Media categories. responseKey is the tab title that SectionsPagerAdapter shows. Declaration
     * order does not decide tab order; map insertion does. Values travel as Serializable in
     * fragment arguments and in TAB_TO_OPEN.
     */
    public enum GalleryTabs
    {
        LIVE_IN_TOUR("Live-In Tour"), SKY_VIEW("Sky View"),
        GALLERY("Gallery"), MASTER_PLAN("Master Plans"), FLOOR_PLAN("Floor Plans"), ROUTE_MAP("ROUTE MAPS");

        String responseKey;
        GalleryTabs (String responseKey)
        {
            this.responseKey = responseKey;
        }
    }

    /**
     * Chooses the gallery source. The FLP path builds the UI at once, and the project path does
     * too from the extra. The property path waits for updateListingImagesDetail, so the pager has
     * no adapter until the request answers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view);

        //Gallery passed in by the caller.
        this.gallery = this.getIntent().getParcelableExtra(GALLERY_OBJECT);

        // If activity started from FLP, FlpActivity.propertyDetailGallery holds the gallery object and is not null.
        if (FlpActivity.propertyDetailGallery != null){
            // On the FLP path, gallery may still be null here; createImageMapForDisplay then
            // builds tabs from FlpActivity's gallery alone.
            isProject = getIntent().getBooleanExtra(IS_PROJECT, false);
            isBuy = getIntent().getBooleanExtra(IS_BUY, false);
            setUpUI();
        }
        // Otherwise use the passed gallery for projects, or fetch the listing images.
        // The request runs off the main (UI) thread.
        else {
            // isBuy is not read on this path, so it keeps whatever value was last stored in the
            // static field.
            isProject = getIntent().getBooleanExtra(IS_PROJECT, false);
            if (!isProject){
                String lPropertyId = getIntent().getStringExtra(PROPERTY_ID);
                // The request reports back through updateListingImagesDetail on this activity, the
                // registered callback.
                GetListingImagesRequest lGetListingImagesRequest = new GetListingImagesRequest(this);
                lGetListingImagesRequest.execute(lPropertyId, "CF");
            }else {
                // Projects read the same GALLERY_OBJECT extra again and build the UI from it
                // directly.
                setDetails((Gallery) getIntent().getExtras().get(GALLERY_OBJECT));
            }
        }

    /*
        Draw an opaque black status bar.
      */
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is cleared, hence both flag changes first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.cf_black));
    }

    @Override
    public void onDestroy() {
        // Resets the app-wide current tab that the fragments set in setUserVisibleHint.
        LanneVel.currentTab = 0;
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs app activation with the configured app id and a screen view named after
        // this class.
        AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
        new AnalyticsHelper(this).screenView(this, this.getClass().getName());
    }

    /**
     * Entry point for galleries that arrive after onCreate. It replaces the gallery and rebuilds
     * the whole pager.
     */
    public void setDetails(Gallery pGallery) {
        this.gallery = pGallery;
        setUpUI();
    }

    /**
     * Builds the pager and tabs from the current gallery.
     */
    public void setUpUI() {

        // Set up the ViewPager with the sections adapter.
        mViewPager = (SwipeControlledViewPager) findViewById(R.id.viewpager);

        // Get the ordered map of tab to image list.
        LinkedHashMap<GalleryTabs, ArrayList<Gallery.Image>> imageMap = createImageMapForDisplay();
        // The adapter receives the same map used below, so page indexes and tab order stay
        // consistent with indexToOpen.
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), gallery, imageMap));

        // Setup TabLayout
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab titles come from SectionsPagerAdapter.getPageTitle, i.e. each category's
        // responseKey.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.setWidth(CommonBaseActivity.screenwidth);

        // Example: TAB_TO_OPEN = FLOOR_PLAN with map keys [GALLERY, FLOOR_PLAN] opens index 1. A
        // missing extra or an absent category leaves index 0.
        int indexToOpen = 0;
        if(getIntent().hasExtra(TAB_TO_OPEN)){
            GalleryTabs tabType = (GalleryTabs) getIntent().getSerializableExtra(TAB_TO_OPEN);

            List<GalleryTabs> tabTypes = new ArrayList<>(imageMap.keySet());
            if(tabTypes.contains(tabType))
                indexToOpen = tabTypes.indexOf(tabType);
        }
        mViewPager.setCurrentItem(indexToOpen);

        // The burger image acts as a back button.
        findViewById(R.id.navigationMenuBurgerImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        stopDownloadProgressing();
    }

    /* Callback of GetListingImagesRequest. */
    @Override
    public void updateListingImagesDetail(int response, GetListingImagesResponse getListingImages) {
        // Response codes: 0 shows an error toast, 1 converts and shows the images, 2 shows a "No
        // Images" toast, and any other value is ignored. After 0 or 2 the activity stays open with
        // no pager content.
        if (response == 0)
            Toast.makeText(getApplicationContext(), "Error getting Images",
                    Toast.LENGTH_LONG).show();
        else if(response ==1){
            // When conversion yields null the activity closes rather than showing an empty pager.
            Gallery lgalleryFormatFromApiResponse = FlpPropertyDetailFragment.getGalleryFormatFromApiResponse(getListingImages);

            if (lgalleryFormatFromApiResponse !=null){
                setDetails(lgalleryFormatFromApiResponse);
            }else {
                this.finish();
            }
        }
        else if(response ==2){
            Toast.makeText(LanneVel.getContext(), "No Images", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves whichever detail future it was given on a worker thread and hands the resulting
     * gallery to the activity. The property future takes precedence when both are set. The
     * activity is held weakly, so a finished or collected screen is not kept alive by the task.
     */
    public static class LoadTask extends AsyncTask<Void, Void, Gallery> {

        // Weak references will still allow the Activity to be garbage-collected
        WeakReference<Activity> activityRef;
        Future<PropertyDetailResponse> mPropertyDetailResponseFuture = null;
        Future<ProjectDetailResponse> mProjectDetailResponseFuture = null;

        public LoadTask(ShowGalleryActivity2 pActivity, Future<PropertyDetailResponse> propertyResponse,
                        Future<ProjectDetailResponse> projectResponse) {
            activityRef = new WeakReference<>(pActivity);
            mPropertyDetailResponseFuture = propertyResponse;
            mProjectDetailResponseFuture = projectResponse;
        }

        @Override
        public Gallery doInBackground(Void... params) {

            try {
                if (mPropertyDetailResponseFuture != null) {
                    // get() blocks until the future completes. This runs on AsyncTask's worker
                    // thread, so the UI thread does not wait.
                    PropertyDetailResponse parentResponse = mPropertyDetailResponseFuture.get();
                    if(parentResponse!=null)
                    {
                        if (parentResponse.data!=null) {
                            Gallery propertyGallery = parentResponse.data.getGallery();
                            // A property counts as "buy" when its intent equals "sale", ignoring
                            // case; this static write is later read by the fragments' analytics
                            // maps.
                            isBuy = "sale".equalsIgnoreCase(parentResponse.data.getIntent());
                            return propertyGallery;
                        }
                    }
                }
                else if (mProjectDetailResponseFuture != null) {
                    ProjectDetailResponse parentResponse = mProjectDetailResponseFuture.get();
                    if(parentResponse!=null){
                        if(parentResponse.data != null) {
                            return parentResponse.data.gallery;
                        }
                    }
                }
            } catch (InterruptedException e) {
                // Interrupted or failed futures fall through to return null, which makes
                // onPostExecute finish the activity.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // Also reached when a response or its data is null, or when both futures are null.
            return null;
        }

        /**
         * Runs on the main thread. A live, non-finishing activity gets the gallery; a null gallery
         * finishes it; a collected activity is ignored.
         */
        @Override
        public void onPostExecute(Gallery gallery) {

            Activity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }

            if (activity != null && !activity.isFinishing() && gallery != null) {
                ((ShowGalleryActivity2) activity).setDetails(gallery);
            } else if(activity != null){
                activity.finish();
            }
        }
    }

    /**
     * Sends a user action for the given screen under the "cf_android" category.
     */
    private void reportGAEvent(String screen, String action){
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        AnalyticsHelper.reportUserActionToAnalytics(this, "cf_android", screen, action);
    }

    /**
     * Maps the global property type to a gallery screen name: 2 buy, 0 rent, 1 project. Example:
     * type 0 with action "cf_lvt_view" reports on "cf_listing_rent_detail_gallery". Any other type
     * reports nothing.
     */
    private void reportGAEvent(String action){
        if(AnalyticsConstants.getPropertyType() == 2)
            reportGAEvent("cf_listing_buy_detail_gallery", action);
        else if(AnalyticsConstants.getPropertyType() == 0)
            reportGAEvent("cf_listing_rent_detail_gallery", action);
        else if(AnalyticsConstants.getPropertyType() == 1)
            reportGAEvent("cf_project_detail_gallery", action);

    }


    /**
     * One tab of still images shown in a nested CustomViewPager, whose inner TabLayout is titled
     * by each image's tag name. It tracks the furthest page reached and reports that count when
     * the tab is hidden or stopped.
     */
    public static class GalleryFragment extends Fragment {


        private static final String IMG_LIST= "image list";
        private CustomViewPager mCustomViewPager ;
        private TabLayout mSlidingTabLayout;
        ArrayList<Gallery.Image> imageList =null;
        GalleryTabs pageKey;
        GalleryInterface galleryInterface;
        /**
         * Starts at 1 because the first page is visible without a swipe. It holds the highest
         * index reached plus one and never shrinks.
         */
        int numOfImagesViewed = 1;
        /**
         * Remembers the last visibility hint so a visible-to-hidden transition can be detected.
         */
        boolean isFragmentVisable = false;
        /**
         * Decide which GA action onCreate sends; they start false for each new instance.
         */
        private boolean photos_visited = false;
        private boolean floor_plan_visited = false;
        /**
         * Set once the hide transition has reported, so onStop does not send the same view again.
         */
        private boolean reported = false;

        /**
         * Category and list go into the arguments so FragmentStatePagerAdapter can recreate the
         * fragment with the same content.
         */
        public static GalleryFragment newInstance(ArrayList<Gallery.Image> galleryImageList, GalleryTabs imageCategoryType ) {
            GalleryFragment galleryFragment = new GalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY, imageCategoryType);

            bundle.putParcelableArrayList(IMG_LIST, galleryImageList);
            galleryFragment.setArguments(bundle);
            return galleryFragment;
        }

        /**
         * "intent" is "project" when isProject is set, otherwise "buy" or "rent" from isBuy.
         * Counts above 5 collapse to "5+", e.g. 7 viewed gives "5+" and 3 gives "3". Only GALLERY
         * and MASTER_PLAN tabs send an event, and master plans also report how many images exist
         * under the same cap.
         */
        private void reportSeenToTracker()
        {
            HashMap<String, String> reportingMap = new HashMap<>();
            reportingMap.put("intent", isProject? "project": isBuy? "buy"
                    :"rent");
            reportingMap.put("number of images viewed", numOfImagesViewed > 5 ? "5+" : "" + numOfImagesViewed);
            if(pageKey==GalleryTabs.GALLERY)
            {
                galleryInterface.reportAnalytics(AnalyticsConstants.GLOBAL_GALLERY_VIEWED_EVENT, reportingMap);
            }
            else if(pageKey == GalleryTabs.MASTER_PLAN)
            {
                reportingMap.put("number of images available", imageList.size() <= 5 ? "" + imageList.size() : "5+");
                galleryInterface.reportAnalytics(AnalyticsConstants.GLOBAL_PLAN_CLICKED_EVENT, reportingMap);

            }
        }
        @Override
        public void onCreate( Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            imageList = getArguments().getParcelableArrayList(IMG_LIST);
            pageKey=(GalleryTabs)getArguments().getSerializable(KEY);

            // For GA tracking. Report what screen is being updated.
            if(pageKey ==GalleryTabs.GALLERY) {
                if(!photos_visited) {
                    ((ShowGalleryActivity2)getActivity()).reportGAEvent("cf_photos_view");
                    photos_visited = true;
                }
                else
                {
                    ((ShowGalleryActivity2)getActivity()).reportGAEvent("cf_gallery_photos_subtype_select");
                }
            }
            else if(pageKey == GalleryTabs.MASTER_PLAN) {
                ((ShowGalleryActivity2)getActivity()).reportGAEvent("cf_gallery_masterplan_view");
            }
            else if(pageKey == GalleryTabs.FLOOR_PLAN)
            {
                if(!floor_plan_visited) {
                    ((ShowGalleryActivity2)getActivity()).reportGAEvent("cf_gallery_floorplan_view");
                    floor_plan_visited = true;
                }
                else {
                    ((ShowGalleryActivity2)getActivity()).reportGAEvent("cf_gallery_floorplan_subtype_select");

                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Assigned here and used by reportSeenToTracker, which needs a host implementing
            // GalleryInterface.
            galleryInterface = (GalleryInterface) getActivity();
            return inflater.inflate(R.layout.gallery_single_page_view, container, false);
        }

        @Override
        public void onStop() {

            // Covers the screen being stopped while this tab is still showing, when no hide
            // transition reported first.
            if(!reported)
            {
                reportSeenToTracker();
            }
            super.onStop();
        }

        @Override
        public void onViewCreated( View view, Bundle savedInstanceState) {
            mCustomViewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
            //open the floor plan position passed in the intent, if any
            int position = getActivity().getIntent().getIntExtra(FLOOR_PLAN_POSTION,0);
            mCustomViewPager.setAdapter((new ViewAdapter(imageList)));
            if(position>0){
                mCustomViewPager.setCurrentItem(position);
            }
            mCustomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int currentPosition) {
                    // Keeps the maximum. Example: swiping to index 4 gives 5; going back to index
                    // 1 leaves 5.
                    if(numOfImagesViewed <currentPosition+1)
                    {
                        numOfImagesViewed = currentPosition+1;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabs);
            // Inner tab titles come from ViewAdapter.getPageTitle, i.e. image tag names.
            mSlidingTabLayout.setupWithViewPager(mCustomViewPager);
        }

        /**
         * Tracks the current tab while visible and reports the images seen once the
         * fragment is hidden again.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {

            super.setUserVisibleHint(isVisibleToUser);

            // Only the GALLERY, MASTER_PLAN and FLOOR_PLAN categories set the current tab; other
            // categories leave the previous value.
            if(isVisibleToUser) {
                if (pageKey == GalleryTabs.GALLERY) {
                    LanneVel.currentTab = AnalyticsConstants.GLOBAL_GALLERY_IMAGES_TAB;
                } else if (pageKey == GalleryTabs.MASTER_PLAN) {
                    LanneVel.currentTab = AnalyticsConstants.GLOBAL_GALLERY_MASTER_PLAN_TAB;
                } else if (pageKey == GalleryTabs.FLOOR_PLAN) {
                    LanneVel.currentTab = AnalyticsConstants.GLOBAL_GALLERY_FLOOR_PLAN_TAB;
                }
            }
            // Reports only on a visible-to-hidden change, so repeated false hints for an unseen
            // tab send nothing.
            if((!isVisibleToUser) && isFragmentVisable)
            {
                reportSeenToTracker();
                reported = true;
            }
            if(isVisibleToUser) {
                isFragmentVisable = true;
            }
            else
            {
                isFragmentVisable = false;
            }
        }

        public boolean isFragmentVisable(){
            return isFragmentVisable;
        }

        /**
         * Page adapter over one image list. Pages are full-screen image views loaded through
         * Picasso helpers.
         */
        public static class ViewAdapter extends CustomViewPagerAdapter {

            ArrayList<Gallery.Image> imageList;
            public ViewAdapter(ArrayList<Gallery.Image> galleryImageList) {
                super();
                this.imageList = galleryImageList;
            }

            @Override
            public Object instantiateItem(ViewGroup pContainer, int position, View recycledView) {

                View lview = null;
                // Reuses a view handed back by CustomViewPagerAdapter when one is available and
                // inflates a new one otherwise.
                if (recycledView != null) {
                    lview = recycledView;
                } else {
                    LayoutInflater inflater = (LayoutInflater) LanneVel.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    lview = inflater.inflate(R.layout.view_image, pContainer, false);
                }

                ImageView ivImageScreenList = (ImageView) lview
                        .findViewById(R.id.full_image);
                final ProgressBar progressBar = (ProgressBar) lview
                        .findViewById(R.id.progressBar);

                // Source order: getFullPath().getPath() first, then getFullImagePath(). If neither
                // exists or the index is out of range, the placeholder drawable is shown and the
                // spinner is hidden.
                if (imageList != null && imageList.size() > position && imageList.get(position).getFullPath() !=null
                        && imageList.get(position).getFullPath().getPath() != null){
                    CfPicasso.loadImage(imageList.get(position).getFullPath().getPath(), ivImageScreenList, progressBar, true, true);
                }else if ((imageList != null && imageList.size() > position && imageList.get(position).getFullImagePath() != null)){
                    CfPicasso.loadImage(imageList.get(position).getFullImagePath(), ivImageScreenList, progressBar, true, true);
                } else {
                    Picasso.get().load(R.drawable.no_image).into(ivImageScreenList);
                    progressBar.setVisibility(View.GONE);
                }
                // The adapter adds the page to the container itself and returns that view as the
                // page key.
                pContainer.addView(lview);
                return lview;
            }

            @Override
            public int getCount() {
                return imageList.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // Each image's tag name titles its inner tab.
                return imageList.get(position).getTagName();
            }
        }

    }

    /**
     * Shows live-in tours and sky views in a web view. Use {@link LiveInTourFragment#newInstance(ArrayList, GalleryTabs)}
     * to initialize the instance.
     */
    public static class LiveInTourFragment extends Fragment {

        /**
         * Images for this tab; entries are matched by tag name when a drawer option is picked.
         */
        ArrayList<Gallery.Image> imageList =null;
        /**
         * Drawer labels. Radio button id i shows entry i-1, and the checked id indexes back into
         * this list.
         */
        ArrayList<String> imageTypeList = new ArrayList<>();
        ImageView buttonToOpen ;
        ImageView buttonToClose ;
        GalleryTabs pageKey;
        /**
         * Index from LVT_POSTION. It selects both the first image loaded and the radio button
         * checked as id position+1.
         */
        int position = 0;
        GalleryInterface galleryInterface;
        private static final String IMG_LIST= "image list";
        /**
         * Create and returns a particular instance of the fragment.
         * @param imageList images to be displayed.
         * @param pageKey tab this fragment belongs to.
         * @return Instance Created and set up.
         */
        public static LiveInTourFragment newInstance(ArrayList<Gallery.Image> imageList, GalleryTabs pageKey) {
            LiveInTourFragment liveInTourFragment = new LiveInTourFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(IMG_LIST, imageList);
            bundle.putSerializable(KEY, pageKey);
            liveInTourFragment.setArguments(bundle);
            return liveInTourFragment;
        }

        /**
         * Skipped when no GalleryInterface host was attached.
         */
        private void reportLVTViewdToTracker(){
            HashMap<String, String> reportingMap = new HashMap<>();
            reportingMap.put("intent", isProject? "project": isBuy? "buy"
                    :"rent");
            if(galleryInterface!=null)
                galleryInterface.reportAnalytics(AnalyticsConstants.GLOBAL_LVT_VIEWED, reportingMap);
        }

        /**
         * Needs getView(), so it can only run once onCreateView has returned. Each call
         * reconfigures the same web view and loads the given address.
         */
        private void setupWebView(String imgPath){
            WebView webview = (WebView) getView().findViewById(R.id.webView1);
            final ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar_lvt);
            // A scale of 1 with a wide viewport shows the page zoomed out to fit its full width.
            webview.setInitialScale(1);
            webview.getSettings().setUseWideViewPort(true);
            webview.setHorizontalScrollBarEnabled(false);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setLoadsImagesAutomatically(true);
            webview.getSettings().setSaveFormData(false);
            // JavaScript alerts are confirmed at once without showing a dialog, so pages are not
            // blocked waiting on them.
            webview.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    message.equals("valid");
                    result.confirm();
                    return true;
                }

            });
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // The spinner is shown while each page loads and hidden when it finishes.
            webview.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Returning true cancels navigation only for the site's home page over http or
                // https; every other address loads inside the web view.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean val = false;
                    if(url!=null && (url.equals("http://www.lannevel.com/") || url.equals("https://www.lannevel.com/"))) {
                        val=true;
                    }
                    return val;

                }

            });
            // The cache is cleared before every load, so each selection fetches the tour again.
            webview.clearCache(true);
            webview.loadUrl(imgPath);
        }

        /**
         * Adds one radio button per image type to the drawer.
         *
         * @param position position to be checked on init
         * @param imageTypeCount no. of image types
         * @param rootView view holding the drawer and the radio group
         */
        public void addRadioButtons(int position, int imageTypeCount, View rootView) {

            final DrawerLayout drawerLayout = (DrawerLayout) rootView
                    .findViewById(R.id.drawer_layout);
            RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
            // The open and close arrows drive the left drawer that holds the radio group.
            buttonToOpen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });

            buttonToClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawer(Gravity.LEFT);

                }
            });

            //one radio button per image type, ids starting at 1
            for (int i = 1; i <=  imageTypeCount ; i++) {
                RadioButton rb = (RadioButton)LayoutInflater.from(LanneVel.getContext())
                        .inflate(R.layout.radio_button_for_lit, null);
                // Each button is 40dp square with a 5dp left margin.
                int pixels = (int) CfUtility.convertDpToPixel(40, LanneVel.getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(pixels, pixels);
                int pixels1 = (int) CfUtility.convertDpToPixel(5, LanneVel.getContext());
                params.setMargins(pixels1, 0, 0, 0);
                // Example: labels ["2 bhk", "3 bhk"] give buttons with ids 1 and 2, matching list
                // indexes 0 and 1.
                rb.setId(0 + i);
                rb.setText(imageTypeList.get(i - 1));
                rb.setLayoutParams(params);
                rg.addView(rb);
            }
            // Swaps the arrow icon and hides the open button while the drawer is open.
            drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerStateChanged(int newState) {

                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    buttonToClose.setImageResource(R.drawable.ic_action_hardware_keyboard_arrow_left);
                    buttonToOpen.setVisibility(View.GONE);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    buttonToClose.setImageResource(R.drawable.ic_action_hardware_keyboard_arrow_right);
                    buttonToOpen.setVisibility(View.VISIBLE);
                }
            });

            // Checked before the listener is attached, so the initial selection does not reload
            // the page that onViewCreated loads.
            rg.check(position + 1);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (imageList != null && imageList.size() > 0
                            && imageList.get(0) != null) {

                        // The checked id indexes imageTypeList; the first image whose tag matches
                        // that label is loaded.
                        String label = imageTypeList.get(checkedId - 1);
                        for (Gallery.Image image : imageList) {
                            // A tag matches the label exactly or the label with spaces removed and
                            // lowercased. Example: "2 bhk" matches tag "2bhk", while "Sq.ft"
                            // labels only match exactly. Only the first match is loaded.
                            if (label.equals(image.getTagName())
                                    || label.replace(" ", "").toLowerCase(Locale.ROOT).equals(image.getTagName())) {
                                String path = CfUtility.addMobileViewParam(image.getFullImagePath());
                                setupWebView(path);
                                break;
                            }
                        }
                    }

                }
            });
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            galleryInterface = (GalleryInterface) getActivity();

            imageList = getArguments().getParcelableArrayList(IMG_LIST);
            pageKey=(GalleryTabs)getArguments().getSerializable(KEY);
            // For GA tracking. Report what screen (either LVT or sky view) is being accesses.
            if(pageKey== GalleryTabs.LIVE_IN_TOUR) {
                ((ShowGalleryActivity2)getActivity()).reportGAEvent("cf_lvt_view");
            }
            else if(pageKey==GalleryTabs.SKY_VIEW) {
                ((ShowGalleryActivity2)getActivity()).reportGAEvent("cf_gallery_sky_view");
            }
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

            // Builds the drawer labels. First come tags containing "Sq.ft" or "sq.ft", in image
            // order and without duplicates. Then come known bhk tags in fixed ascending order with
            // spaced labels. Example: tags ["3bhk", "1200 Sq.ft", "2bhk"] give ["1200 Sq.ft", "2
            // bhk", "3 bhk"].
            View rootView = inflater.inflate(R.layout.webview_layout, container, false);
            Set<String> tagNameSet = new HashSet<String>();
            for(Gallery.Image image: imageList)
            {
                tagNameSet.add(image.getTagName());
                if((image.getTagName().contains("Sq.ft") || image.getTagName().contains("sq.ft")) && !imageTypeList.contains(image.getTagName()))
                {
                    imageTypeList.add(image.getTagName());
                }
            }

            // Read before addRadioButtons, which checks button position+1.
            position = getActivity().getIntent().getIntExtra(LVT_POSTION, 0);
            buttonToOpen = (ImageView) rootView.findViewById(R.id.buttonOpen);
            buttonToClose = (ImageView) rootView.findViewById(R.id.buttonClose);
            if(tagNameSet.contains("1rk")){
                imageTypeList.add("1 RK");
            }

            if(tagNameSet.contains("0.5bhk")){
                imageTypeList.add("0.5 bhk");
            }

            if(tagNameSet.contains("1bhk")){
                imageTypeList.add("1 bhk");
            }

            if(tagNameSet.contains("1.5bhk")){
                imageTypeList.add("1.5 bhk");
            }

            if(tagNameSet.contains("2bhk")){
                imageTypeList.add("2 bhk");
            }

            if(tagNameSet.contains("2.5bhk")){
                imageTypeList.add("2.5 bhk");
            }

            if(tagNameSet.contains("3bhk")){
                imageTypeList.add("3 bhk");
            }

            if(tagNameSet.contains("3.5bhk")){
                imageTypeList.add("3.5 bhk");
            }

            if(tagNameSet.contains("4bhk")){
                imageTypeList.add("4 bhk");
            }

            if(tagNameSet.contains("4.5bhk")){
                imageTypeList.add("4.5 bhk");
            }

            if(tagNameSet.contains("5bhk")){
                imageTypeList.add("5 bhk");
            }

            if(tagNameSet.contains("5.5bhk")){
                imageTypeList.add("5.5 bhk");
            }

            if(tagNameSet.contains("6bhk")){
                imageTypeList.add("6 bhk");
            }

            if(tagNameSet.contains("6.5bhk")){
                imageTypeList.add("6.5 bhk");
            }

            // The drawer controls appear only when at least one label was found; otherwise both
            // arrows are hidden.
            if (imageTypeList.size() > 0) {
                addRadioButtons(position, imageTypeList.size(), rootView);
            }
            else
            {
                buttonToOpen.setVisibility(View.GONE);
                buttonToClose.setVisibility(View.GONE);
            }

            return rootView;
        }

        /**
         * Loads the image at position, preferring getFullPath().getPath() when getFullPath()
         * exists and falling back to getFullImagePath(), both passed through addMobileViewParam.
         * An out-of-range position loads nothing.
         */
        @Override
        public void onViewCreated(View rootView, Bundle savedInstanceState) {

            if (imageList != null && imageList.size() > position && imageList.get(position) != null) {

                String imgPath = CfUtility.addMobileViewParam(imageList.get(position).getFullPath() != null
                        ? imageList.get(position).getFullPath().getPath() : imageList.get(position).getFullImagePath());

                setupWebView(imgPath);
            }

        }

        /**
         * Every time the tab becomes visible it sets the current tab to the emodel tab and sends
         * the LVT event, for sky views as well as tours.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {

            super.setUserVisibleHint(isVisibleToUser);
            if(isVisibleToUser) {
                LanneVel.currentTab = AnalyticsConstants.GLOBAL_GALLERY_EMODEL_TAB;
                reportLVTViewdToTracker();
            }
        }
    }

    /**
     * Turns the ordered tab map into pages, one per category in insertion order.
     */
    public static class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        Gallery gallery;
        LinkedHashMap<GalleryTabs, ArrayList<Gallery.Image>> imageMap;
        public SectionsPagerAdapter(FragmentManager fm,
                Gallery pGallery,
                LinkedHashMap<GalleryTabs, ArrayList<Gallery.Image>> pImageMap
                                   ) {
            super(fm);
            this.gallery = pGallery;
            this.imageMap = pImageMap;
        }

        /**
         * Copies the keys on each call to find the category at this index. LIVE_IN_TOUR and
         * SKY_VIEW get a web-view fragment and every other category gets an image pager.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            // Getting the keys of the image, the key which corresponds to the position.
            // Key of type GalleryTabs, ImageList as value
            List<GalleryTabs> keys = new ArrayList<GalleryTabs>(imageMap.keySet());

            GalleryTabs pageKey = keys.get(position);
            if (pageKey == GalleryTabs.LIVE_IN_TOUR || pageKey == GalleryTabs.SKY_VIEW)
                fragment = LiveInTourFragment.newInstance(imageMap.get(pageKey), pageKey);
            else
                fragment = GalleryFragment.newInstance(imageMap.get(pageKey), pageKey);


            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            // The title is the category's responseKey, taken from the same insertion order as
            // getItem.
            GalleryTabs[] keys = new GalleryTabs[imageMap.size()];
            this.imageMap.keySet().toArray(keys);

            return keys[position].responseKey;
        }

        @Override
        public int getCount() {
            // One page per category present in the map; zero when the map is empty.
            return imageMap.size();
        }


    }
}
