/*
 * Builds the pages of a map's swipeable card strip. For each position it asks the mapper for a
 * MapElement, inflates one of two layouts chosen by isFromProject, and fills the page as a
 * post-requirement prompt, a no-results card, a property listing card or a project card. The two
 * static sentinel elements are matched by identity, and card data is read from MapCacheData. When
 * nothing is cached yet, the page shows its whole-view progress bar and hides the card. Each
 * clickable child wired here gets BUTTON_TYPE and OBJECT tags plus the one shared click listener,
 * so that listener picks the action from the tags alone.
 */
package com.lannevel.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.SrpProjectListingSearchResponse;
import com.lannevel.parser.nitro.IAdapterToCacheDataMapper;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.MapCacheData;
import com.lannevel.parser.nitro.MapElement;
import com.lannevel.parser.nitro.ProjectListResponse;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

public class SlideViewAdapter extends CustomViewPagerAdapter{
	
	/**
	 * Shared by every button this adapter wires. It tells sources apart by the R.id.BUTTON_TYPE
	 * tag and reads its payload from R.id.OBJECT, plus R.id.OBJECT2 on the project listing card.
	 */
	private View.OnClickListener snippetClickListener;

    /**
     * Decides both the layout inflated and the branch used to fill it. Both decisions must agree,
     * because each fill branch looks up only the view ids it expects in its own layout.
     */
    private boolean isFromProject;

	public static final float PAGE_MARGIN = 33.33F;
	/**
	 * Sentinel compared with ==, so only this exact instance selects the post-requirement prompt.
	 * A different MapElement with equal fields is treated as ordinary data.
	 */
	public static final MapElement PRY_ELEMENT = new MapElement();
	/**
	 * Sentinel for the no-results page, also matched by reference only.
	 */
	public static final MapElement NO_RESULTS__ELEMENT = new MapElement();

	/**
	 * Set as the page view's tag so code holding the page can read which MapElement it shows. The
	 * private constructor leaves creation to the enclosing adapter.
	 */
	public static final class ViewHolder {
		MapElement mapElement;

		private ViewHolder() {}
	}

	/**
	 * Supplies the page count, the element for each position and the search params attached to
	 * project listing clicks.
	 */
	private IAdapterToCacheDataMapper mapper = null;
	/**
	 * Holder whose mapElement stays null. It replaces the page tag on prompt and no-result pages,
	 * so those pages carry no element.
	 */
	final ViewHolder DUMMY = new ViewHolder();


    /**
     * The listener and mode are fixed for the adapter's life, so switching between map and project
     * snippets needs a new adapter.
     */
    public SlideViewAdapter(IAdapterToCacheDataMapper mapper, View.OnClickListener snippetClickListener, boolean isFromProject) {
        this.mapper = mapper;
        this.snippetClickListener = snippetClickListener;
        this.isFromProject = isFromProject;
    }

	/**
	 * Tags the page with a fresh holder first, then picks one branch. The helper it calls may
	 * overwrite that tag with DUMMY, or with null on a cache miss. Each branch sets the visibility
	 * of every container it knows about, so a reused page never keeps content from the element it
	 * showed before. An element matching no branch leaves visibility exactly as it was.
	 */
	private void fillFieldsForMapElement(View view, final MapElement mapElement) {
		final ViewHolder holder = new ViewHolder();
		holder.mapElement = mapElement;
		view.setTag(holder);

        if (!isFromProject) {
            FrameLayout propertyView = view.findViewById(R.id.nitroLayout);
            LinearLayout projectView = view.findViewById(R.id.projectViewId);
            RelativeLayout widgetPostRequirementLinerLayout = view.findViewById(R.id.widgetPostRequirementLinerLayout);
            LinearLayout noResultPostRequirementLinerLayout = view.findViewById(R.id.no_result_srp_in_map_view);

            // In map mode a null element falls back to the post-requirement prompt, the same as
            // PRY_ELEMENT.
            if (mapElement == PRY_ELEMENT || mapElement == null) {
                widgetPostRequirementLinerLayout.setVisibility(View.VISIBLE);
                propertyView.setVisibility(View.GONE);
                projectView.setVisibility(View.GONE);
                noResultPostRequirementLinerLayout.setVisibility(View.GONE);
                getPYRwidget(view);

            } else if (mapElement == NO_RESULTS__ELEMENT) {

                widgetPostRequirementLinerLayout.setVisibility(View.GONE);
                propertyView.setVisibility(View.GONE);
                projectView.setVisibility(View.GONE);
                noResultPostRequirementLinerLayout.setVisibility(View.VISIBLE);
                getNoSearchResult(view);

            }
            else if (mapElement.getListingId() != null) {

                widgetPostRequirementLinerLayout.setVisibility(View.GONE);
                propertyView.setVisibility(View.VISIBLE);
                projectView.setVisibility(View.GONE);
                noResultPostRequirementLinerLayout.setVisibility(View.GONE);
                getPropertyListingView(view, mapElement);

            } else if (mapElement.getProjectId() != null) {

                widgetPostRequirementLinerLayout.setVisibility(View.GONE);
                propertyView.setVisibility(View.GONE);
                projectView.setVisibility(View.VISIBLE);
                noResultPostRequirementLinerLayout.setVisibility(View.GONE);
                getProjectListingView(view, mapElement);
            }
        }else{

            // In project mode a null element leaves the layout untouched, and only the holder with
            // a null element is set as the tag.
            if(mapElement != null){
                RelativeLayout widgetPostRequirementLinerLayout =  view.findViewById(R.id.widgetPostRequirementLinerLayout);
                FrameLayout popUpProjectSnippet = view.findViewById(R.id.project_snippet);
                LinearLayout noResultPostRequirementLinerLayout = view.findViewById(R.id.no_result_srp_in_map_view);
                if (mapElement == PRY_ELEMENT) {
                    widgetPostRequirementLinerLayout.setVisibility(View.VISIBLE);
                    popUpProjectSnippet.setVisibility(View.GONE);
                    noResultPostRequirementLinerLayout.setVisibility(View.GONE);
                    getPYRwidget(view);
                }else if (mapElement == NO_RESULTS__ELEMENT){
                    noResultPostRequirementLinerLayout.setVisibility(View.VISIBLE);
                    widgetPostRequirementLinerLayout.setVisibility(View.GONE);
                    popUpProjectSnippet.setVisibility(View.GONE);
                    getNoSearchResult(view);
                }else if(mapElement.getProjectId() != null){

                    widgetPostRequirementLinerLayout.setVisibility(View.GONE);
                    noResultPostRequirementLinerLayout.setVisibility(View.GONE);
                    popUpProjectSnippet.setVisibility(View.VISIBLE);
                    getProjectSnipetView(view, mapElement);
                }
            }
        }
	}


    /**
     * The no-results page posts a requirement through the shared listener, with OBJECT set to
     * false as its payload.
     */
    private void getNoSearchResult(View view) {

        view.setTag(DUMMY);
        TextView postRequirement = view.findViewById(R.id.post_your_requirement);
        postRequirement.setTag(R.id.BUTTON_TYPE, ViewConstants.PostRequirement);
        postRequirement.setTag(R.id.OBJECT, false);
        postRequirement.setOnClickListener(snippetClickListener);
    }

    /**
     * The loading bar is null-checked, so this also works on a layout that lacks it. The whole
     * prompt container, not a single button, is made clickable.
     */
    private void getPYRwidget(View view) {
        ProgressBar loading_container = view.findViewById(R.id.progressBarForWholeView);
        if(loading_container != null)
        loading_container.setVisibility(View.GONE);
        view.setTag(DUMMY);
        TextView title = view.findViewById(R.id.collectionDiscripton);
        // Html.fromHtml turns the br and strong tags into a line break and bold text inside the
        // TextView.
        title.setText(Html.fromHtml("Didn’t find <br>the <strong>right home</strong> yet?"));
        RelativeLayout postRequirement =  view.findViewById(R.id.widgetPostRequirementLinerLayout);
        postRequirement.setTag(R.id.BUTTON_TYPE, ViewConstants.PostRequirement);
        postRequirement.setTag(R.id.OBJECT, false);
        postRequirement.setOnClickListener(snippetClickListener);


    }

    /**
     * Fills the project snippet's text fields from a cached project item. The project type list
     * must have at least one entry, since index 0 is read unconditionally. Optional fields are
     * hidden when null or empty, so a reused view shows no stale text.
     */
    public void filTextViews(ProjectListResponse.ProjectListItem project, View view) {
        TextView bhtTypeText = view.findViewById(R.id.bhtTypeText);
        TextView projectNameText = view.findViewById(R.id.projectNameText);
        TextView priceRangeText = view.findViewById(R.id.priceRangeText);
        TextView areaRangeText =  view.findViewById(R.id.areaRangeText);
        TextView propertyTypeText = view.findViewById(R.id.propertyTypeText);
        TextView projectLocationName = view.findViewById(R.id.projectLocationName);
        TextView projectHolderName = view.findViewById(R.id.projectHolderName);
        LinearLayout priceRangeTextLayout = view.findViewById(R.id.priceRangeTextLayout);
        String type = CfUtility.capitalizeFirstLetter(project.getProjectType().get(0));


        // Only the first type decides this. A plot project shows its bedroom string unchanged.
        if (type.contains("Plot")){
            bhtTypeText.setText(project.getProjectBedrooms());

        }else {
            // Each comma-separated entry loses "bhk" and the last gets " BHK" appended. For
            // example, "2bhk,3bhk" splits into two parts: the loop adds "2," and the tail adds "3
            // BHK", giving "2,3 BHK". An empty or null value leaves the text as it was.
            if(project.getProjectBedrooms() != null && project.getProjectBedrooms().length() > 0) {
                String bedrooms[] = project.getProjectBedrooms().split(",");
                String combinedBhk = "";

                for (int i = 0; i < bedrooms.length - 1; i++) {
                    combinedBhk = combinedBhk + bedrooms[i].replace("bhk", "") + ",";
                }
                combinedBhk = combinedBhk + bedrooms[bedrooms.length - 1].replace("bhk", "") + " BHK";
                bhtTypeText.setText(combinedBhk);
            }
        }

        projectNameText.setText(project.getName());

        // A max price of zero or less hides the price row. Equal min and max show one converted
        // price. Otherwise both values go through CfUtility.getConvertedPriceString and are joined
        // with "-".
        if(project.getProjectMaxPrice() > 0){
            priceRangeTextLayout.setVisibility(View.VISIBLE);
            if(project.getProjectMaxPrice() == project.getProjectMinPrice()){
                priceRangeText.setText(CfUtility.getConvertedPriceString(project.getProjectMinPrice()+"",true));
            }else{
                priceRangeText.setText(CfUtility.getConvertedPriceString(project.getProjectMinPrice()+"",true) + "-" + CfUtility.getConvertedPriceString(project.getProjectMaxPrice()+"",true));
            }
        }else {
            priceRangeTextLayout.setVisibility(View.GONE);
        }

        // Starts at index 1 because index 0 is already in type. Each later entry is appended after
        // ", " once passed through CfUtility.capitalizeFirstLetter.
        for ( int i = 1 ; i < project.getProjectType().size() ; i++){
            type = type + ", " + CfUtility.capitalizeFirstLetter(project.getProjectType().get(i));
        }
        propertyTypeText.setText(type);

        // Size, area and builder name each hide their view when null or empty, and show it again
        // otherwise.
        String projectSize = project.getProjectSize();
        if(projectSize != null && projectSize.length() > 0){
            areaRangeText.setVisibility(View.VISIBLE);
            areaRangeText.setText(projectSize);
        }else{
            areaRangeText.setVisibility(View.GONE);
        }

        String location = project.getArea();
        if(location != null && location.length() > 0){
            projectLocationName.setVisibility(View.VISIBLE);
            projectLocationName.setText(project.getArea());
        }else{
            projectLocationName.setVisibility(View.GONE);
        }

        String builderName = project.getBuilderName();
        if(builderName != null && builderName.length() > 0){
            projectHolderName.setVisibility(View.VISIBLE);
            projectHolderName.setText(project.getBuilderName());
        }else{
            projectHolderName.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the map-mode project card from the search result cached for this element. The project
     * data must be non-null, or nothing on the card changes. Tapping either the matching-count
     * text or the whole card sends MoreMatchingPropertiesButtonInMap with the search result and
     * the mapper's current search params.
     */
    public void getProjectListingView(View view, MapElement mapElement) {
        ListingSearchResponse.SearchResultItemNitro searchResultItemNitro =
                MapCacheData.getSearchResultItemNitroData(mapElement);
        Logger.d(SlideViewAdapter.class.getCanonicalName(), "getProjectListingView() markerData=" + mapElement.toString() +
                " ; searchResultItemNitro=" + (searchResultItemNitro != null ? searchResultItemNitro.toString() : "null"));

        LinearLayout view_container = view.findViewById(R.id.projectViewId);
        ProgressBar loading_container = view.findViewById(R.id.progressBarForWholeView);

        if (searchResultItemNitro != null) {


            ListingSearchResponse.ProjectData projectData = searchResultItemNitro.getProjectData();
            if (projectData != null) {

                // The spinner hides only once data is known to be present. On a cache miss the
                // else branch shows it instead.
                loading_container.setVisibility(View.GONE);

                TextView projectNameTextView = view.findViewById(R.id.projectNameTextView);
                TextView projectCompletionStatusTextView = view.findViewById(R.id.projectCompletionStatusTextView);
                TextView projectMatchingNumberTextView = view.findViewById(R.id.projectMatchingNumberTextView);
                ImageView projectImageViewId = view.findViewById(R.id.projectImageViewId);
                ProgressBar progressBar = view.findViewById(R.id.progressBarInSRP);
                // A missing image URL skips the network load, hides the image spinner and shows
                // the bundled no_image drawable.
                if (projectData.getProjectImageUrl() != null) {
                    CfPicasso.loadFromPicasso(LanneVel.getContext(), progressBar, projectData.getProjectImageUrl(), projectImageViewId);
                }else{
                    progressBar.setVisibility(View.GONE);
                    Picasso.get().load(R.drawable.no_image).into(projectImageViewId);
                }
                projectNameTextView.setText(projectData.getProjectName());
                projectCompletionStatusTextView.setText(projectData.getAptInfo().getPropertyStatus());
                // Shows the cached result count followed by the localized matching-property label.
                projectMatchingNumberTextView.setText(searchResultItemNitro.getResultCount()
                        + " " + LanneVel.getContext().getString(R.string.matching_property));
                ViewConstants projectConstants = ViewConstants.MoreMatchingPropertiesButtonInMap;
                projectMatchingNumberTextView.setTag(R.id.BUTTON_TYPE, projectConstants);
                projectMatchingNumberTextView.setTag(R.id.OBJECT, searchResultItemNitro);
                projectMatchingNumberTextView.setTag(R.id.OBJECT2, mapper.getSearchParams());
                projectMatchingNumberTextView.setOnClickListener(snippetClickListener);

                view_container.setTag(R.id.BUTTON_TYPE, projectConstants);
                view_container.setTag(R.id.OBJECT, searchResultItemNitro);
                view_container.setTag(R.id.OBJECT2, mapper.getSearchParams());
                view_container.setOnClickListener(snippetClickListener);
            }
        } else {
            // On a cache miss the page tag is cleared, so the page no longer reports an element
            // until it is filled again with cached data.
            view.setTag(null);
            loading_container.setVisibility(View.VISIBLE);
            view_container.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the project-mode snippet from the project cached under the element's project id. The
     * item is wrapped once in a ResultData, and that same object is the click payload for the
     * card, call button and shortlist box.
     */
    public void getProjectSnipetView(View view, MapElement marker){


        ImageView projectThreeDImageView = view.findViewById(R.id.projectThreeDImageView);
        ImageView callImageView = view.findViewById(R.id.callImageView);
        ProgressBar loading_container = view.findViewById(R.id.progressBarForWholeView);
        ImageView propertyListingImageViewId = view.findViewById(R.id.propertyListingImageViewId);
        FrameLayout project_snippet = view.findViewById(R.id.project_snippet);

        ProjectListResponse.ProjectListItem projectListItem = MapCacheData.getProjectData(marker.getProjectId());


        if(projectListItem != null){

            loading_container.setVisibility(View.GONE);

            ProgressBar progressBar = view.findViewById(R.id.progressBarInSRP);
            // the project's detail, enquiry and shortlist take it as a search result
            SrpProjectListingSearchResponse.ResultData projectCard = new SrpProjectListingSearchResponse.ResultData(projectListItem);
            project_snippet.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectDetailImageView);
            project_snippet.setTag(R.id.OBJECT, projectCard);
            project_snippet.setOnClickListener(snippetClickListener);


            filTextViews(projectListItem,view);

            callImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectCallButton);
            callImageView.setTag(R.id.OBJECT, projectCard);
            callImageView.setOnClickListener(snippetClickListener);


            // The shortlist state comes from CfUtility for the fixed user id string
            // "default_user_id". Besides its keyed tags, the box's plain tag holds the property
            // id.
            boolean shortlisted = CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", projectListItem.getPropertyId());
            CheckBox shortlistCheckBox = view.findViewById(R.id.shortlistCheckBox);
            shortlistCheckBox.setChecked(shortlisted);
            shortlistCheckBox.setTag(projectListItem.getPropertyId());
            shortlistCheckBox.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectShortListButton);
            shortlistCheckBox.setTag(R.id.OBJECT, projectCard);
            shortlistCheckBox.setOnClickListener(snippetClickListener);

            // The 3D button carries the raw ProjectListItem rather than projectCard, so the
            // listener must expect that type for ThreeDButton.
            if( projectListItem.isHas3dmodel()){
                projectThreeDImageView.setVisibility(View.VISIBLE);
                projectThreeDImageView.setTag(R.id.OBJECT, projectListItem);
                projectThreeDImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.ThreeDButton);
                projectThreeDImageView.setOnClickListener(snippetClickListener);

            }else{
                projectThreeDImageView.setVisibility(View.GONE);
            }
            // The spinner is shown before the load, and CfPicasso.loadImage receives it. Without
            // an image the bundled no_image drawable is used.
            if(projectListItem.getHasImage()){
                progressBar.setVisibility(View.VISIBLE);
                CfPicasso.loadImage(projectListItem.getAptImageFull(), propertyListingImageViewId, progressBar, false, false);
            }else{
                progressBar.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.no_image).into(propertyListingImageViewId);
            }
        }else{

            // On a cache miss the card hides and the whole-view spinner shows. The tag is cleared
            // as in the listing case.
            view.setTag(null);
            loading_container.setVisibility(View.VISIBLE);
            project_snippet.setVisibility(View.GONE);
        }
    }




    /**
     * Fills the map-mode property card from the search result cached for the element. It does
     * nothing when that result has no listing. Detail, shortlist and call clicks all carry the
     * Listing object as their payload.
     */
    public void getPropertyListingView(View view, MapElement element) {
        ListingSearchResponse.SearchResultItemNitro searchResultItemNitro =
                MapCacheData.getSearchResultItemNitroData(element);
        Logger.d(SlideViewAdapter.class.getCanonicalName(), "getPropertyListingView() markerData=" + element.toString() +
                " ; searchResultItemNitro=" + (searchResultItemNitro != null ? searchResultItemNitro.toString() : "null"));

        FrameLayout view_container = view.findViewById(R.id.nitroLayout);
        ProgressBar loading_container = view.findViewById(R.id.progressBarForWholeView);

        if (searchResultItemNitro != null) {


            ListingSearchResponse.Listing listing = searchResultItemNitro.getListing();
            if (listing != null) {

                loading_container.setVisibility(View.GONE);

                ImageView listingImageView = view.findViewById(R.id.propertyListingImageViewId);
                ProgressBar progressBar = view.findViewById(R.id.progressBarInSRP);
                // loadImage checks the under-review flag before the URL, so a listing under review
                // shows the under-review drawable even when it has an image.
                loadImage(progressBar, listing.getListingImageForMap(), listing.getUnderReview(), listingImageView);

                TextView priceTextView = view.findViewById(R.id.priceTextView);
                LinearLayout priceTextLayout = view.findViewById(R.id.priceTextLayout);
                String price = listing.getPrice();
                if (price != null && price.length() > 0) {
                    priceTextLayout.setVisibility(View.VISIBLE);
                    priceTextView.setText(listing.getPrice());
                } else
                priceTextLayout.setVisibility(View.GONE);


                TextView areaSqFTextView = view.findViewById(R.id.areaSqFTextView);
                     // The area text is always set, with the localized sqFt string appended
                     // directly after the built-up area value.
                     areaSqFTextView.setText(listing.getBuiltupSqftArea() +
                    LanneVel.getContext().getString(R.string.sqFt));

                TextView bhkTextView = view.findViewById(R.id.bhkInfoTextView);
                String bhk = listing.getNumBedrooms();
                // The bedroom row is hidden for null or empty. A value such as "3" shows as "3
                // BHK".
                if (bhk !=null && !"".equals(bhk)) {
                    bhkTextView.setVisibility(View.VISIBLE);
                    bhkTextView.setText(listing.getNumBedrooms() + " BHK");
                } else
                    bhkTextView.setVisibility(View.GONE);


                TextView houseTypeTextView = view.findViewById(R.id.houseTypeInfoTextView);
                String listingType =    listing.getUnitType();

                if (listingType != null && listingType.length() > 0) {
                    houseTypeTextView.setVisibility(View.VISIBLE);
                    houseTypeTextView.setText(listing.getUnitType());
                }else
                    houseTypeTextView.setVisibility(View.GONE);


                TextView localityTextView = view.findViewById(R.id.localityInfoTextView);

                String listingArea = listing.getListingArea();
                if (listingArea != null && listingArea.length() > 0) {
                    localityTextView.setVisibility(View.VISIBLE);
                    localityTextView.setText(listing.getListingArea() + "");
                }else
                    localityTextView.setVisibility(View.GONE);


                TextView availabilityTextView = view.findViewById(R.id.postedOnTextView);
                String availability = listing.getAvailability();
                // Hidden when null, empty or the literal string "false". Any other value is shown
                // after "Available from ".
                if (availability != null && availability.length() > 0&&!availability.equals("false")) {
                    availabilityTextView.setVisibility(View.VISIBLE);
                    availabilityTextView.setText("Available from "+availability);
                } else
                availabilityTextView.setVisibility(View.GONE);

                view_container.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyDetailImageView);
                view_container.setTag(R.id.OBJECT, listing);
                view_container.setOnClickListener(snippetClickListener);

                CheckBox shortlistCheckBox = view.findViewById(R.id.shortlistCheckBox);
                // Same fixed user id as the project shortlist. Here the plain tag holds the
                // listing id.
                boolean shortlistedProperty = CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", listing.getListingId());
                shortlistCheckBox.setChecked(shortlistedProperty);
                shortlistCheckBox.setTag(listing.getListingId());
                shortlistCheckBox.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyShortListButton);
                shortlistCheckBox.setTag(R.id.OBJECT, listing);
                shortlistCheckBox.setOnClickListener(snippetClickListener);

                ImageView callImageView = view.findViewById(R.id.callImageView);
                // The call button shows only when CfUtility reports the device can place calls.
                // Otherwise it is hidden and gets no listener.
                if(CfUtility.isCallPossibleInThisDevice()){

                    callImageView.setVisibility(View.VISIBLE);
                    callImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.CallButton);
                    callImageView.setTag(R.id.OBJECT, listing);
                    callImageView.setOnClickListener(snippetClickListener);
                }else{
                    callImageView.setVisibility(View.GONE);
                }

            }
        } else {
            // Unlike the project branches, the page's own click listener is also removed on a
            // cache miss.
            view.setTag(null);
            view.setOnClickListener(null);
            loading_container.setVisibility(View.VISIBLE);
            view_container.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates with attachToRoot false, so the caller adds the page to the container itself. The
     * container is passed only for layout params, while the inflater uses LanneVel.getContext().
     */
    public View inflateViewForMapElement(MapElement mapElement, final ViewGroup container) {
		final LayoutInflater layoutInflater = LayoutInflater.from(LanneVel.getContext());
           final View view;

        if (!isFromProject) {
            view = layoutInflater.inflate(R.layout.view_nitro_map_slide_view, container, false);
        }else{
            view = layoutInflater.inflate(R.layout.view_nitro_project_snippet_for_map, container, false);
        }
		fillFieldsForMapElement(view, mapElement);
		return view;
	}

	/**
	 * Reuses the given view when there is one, refilling it for the new position, and inflates a
	 * fresh one otherwise. A passed-in view must have no parent, because addView throws
	 * IllegalStateException for a view that is already attached. The view itself is returned as
	 * the page's key object.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int index, View view) {
		Logger.d(SlideViewAdapter.class.getCanonicalName(),
				"instantiateItem called with position=" + index);
		if(view == null)
			view = inflateViewForMapElement(fetchMapElementForPosition(index), container);
		else
			fillFieldsForMapElement(view, fetchMapElementForPosition(index));
		container.addView(view);
		return view;
	}

    /**
     * Precedence: under review, then a non-null URL loaded with the spinner visible, then the
     * bundled no_image drawable. The spinner is handed to CfPicasso only on the URL path.
     */
    public void loadImage(ProgressBar progress_container, String url, boolean isUnderReview, ImageView imageView) {
        if (isUnderReview) {
            progress_container.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.under_review).into(imageView);
        } else if (url != null) {
            progress_container.setVisibility(View.VISIBLE);
            CfPicasso.loadFromPicasso(LanneVel.getContext(), progress_container, url, imageView);
        } else {
            progress_container.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.no_image).into(imageView);
        }
    }

	/**
	 * Delegates to the mapper, which decides what each position shows, including the sentinel
	 * elements.
	 */
	private MapElement fetchMapElementForPosition(int position) {
		return mapper.fetchMapElementForPosition(position);
	}

	/**
	 * The page count is whatever the mapper reports, so positions passed to
	 * fetchMapElementForPosition stay within it.
	 */
	@Override
	public int getCount() {
		return mapper.getCount();
	}
	
}
