/*
 * Routes each click on a tagged search-row view to an activity handler. onClick reads the view's
 * BUTTON_TYPE tag as a ViewConstants value and casts the OBJECT tag, and in some cases AD_ID or
 * OBJECT2, to the type each case expects. The listener is built for either a SrpBaseActivity or an
 * FlpActivity, and that choice decides which cases can run, since the other activity field stays
 * null. SrpBaseAdapter shares one instance across all views of its rows, so the tags carry the
 * per-item data, not the listener.
 */
package com.lannevel.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.SearchParams;
import com.lannevel.parser.SrpProjectListingSearchResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.ProjectListResponse;
import com.lannevel.search.customDialogSimilarProperties.model.Project;
import com.lannevel.search.detail.FlpActivity;

public class SrpBaseClickListener implements View.OnClickListener {

    /**
     * Only one of mActivity and flpActivity is set, each by its own constructor.
     */
    SrpBaseActivity mActivity;
    FlpActivity flpActivity;
    Context mContext;
    Intent intent;
    Fragment singleFragment;

    /**
     * Used by search result screens; flpActivity stays null, so similar-project cases must not
     * reach this instance.
     */
    public SrpBaseClickListener(SrpBaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onClick(View view) {
        // Views without a BUTTON_TYPE tag are ignored rather than cast.
        if (view.getTag(R.id.BUTTON_TYPE) == null) {
            return;
        }
        // The tag must be a ViewConstants value; any other type throws ClassCastException.
        switch ((ViewConstants) view.getTag(R.id.BUTTON_TYPE)) {
            case ThreeDButton:
                mActivity.On3dclick(view.getTag(R.id.OBJECT));
                break;
            case PropertyShortListButton:
                mActivity.propertyShortlistClick((ListingSearchResponse.Listing) view.getTag(R.id.OBJECT));
                break;
            case PropertyLocationButton:
                mActivity.propertyLocationClick((ListingSearchResponse.Listing) view.getTag(R.id.OBJECT));
                break;
            case ProjectShortListButton:
                mActivity.projectShortlistClick(((SrpProjectListingSearchResponse.ResultData) view.getTag(R.id.OBJECT)).getCfId());
                break;
            // Similar-project cases call flpActivity and need the FlpActivity constructor.
            case SimilarProjectShortListButton:
                flpActivity.similarProjectShortlistClick((Project) view.getTag(R.id.OBJECT));
                break;
            case ProjectLocationButton:
                mActivity.projectLocationClick((ProjectListResponse.ProjectListItem) view.getTag(R.id.OBJECT));
                break;
            case SimilarProjectLocationButton:
                flpActivity.projectLocationClick((Project) view.getTag(R.id.OBJECT));
                break;
            // Passes a SearchResultItemNitro to projectLocationClick, a different argument type
            // from the ProjectListItem in the case above.
            case GroupLocationButton:
                mActivity.projectLocationClick((ListingSearchResponse.SearchResultItemNitro) view.getTag(R.id.OBJECT));
                break;
            case CallButton:
                // The ad id comes from the AD_ID tag, which SrpBaseAdapter sets together with the
                // listing on the call icon.
                mActivity.handleCallClick((ListingSearchResponse.Listing) view.getTag(R.id.OBJECT), (String) view.getTag(R.id.AD_ID));
                break;
            case PropertyDetailImageView:
                mActivity.goToPropertyDetail((SrpProjectListingSearchResponse.ResultData) view.getTag(R.id.OBJECT));
                break;
            case ProjectDetailImageView:
                mActivity.goToProjectDetail((SrpProjectListingSearchResponse.ResultData) view.getTag(R.id.OBJECT), (String) view.getTag(R.id.AD_ID));
                break;
            case SimilarProjectDetailImageView:
                flpActivity.goToProjectDetail((Project) view.getTag(R.id.OBJECT), (String) view.getTag(R.id.AD_ID));
                break;
            case MoreMatchingPropertiesButton:
                mActivity.goToNextFragment((ListingSearchResponse.SearchResultItemNitro) view.getTag(R.id.OBJECT));
                break;
            // Opens the property list for one project from the map. It passes a flag, the project
            // id from OBJECT and the search parameters kept in OBJECT2, and slides the new screen
            // in from the bottom.
            case MoreMatchingPropertiesButtonInMap:
                SearchParams searchParams = (SearchParams) view.getTag(R.id.OBJECT2);
                ListingSearchResponse.SearchResultItemNitro item = (ListingSearchResponse.SearchResultItemNitro) view.getTag(R.id.OBJECT);
                Intent intent = new Intent(mActivity, SrpPropertyListActivity.class);
                intent.putExtra("matchingPropertiesClickedFromMap", true);
                intent.putExtra("matchingPropertiesClickedForProject", item.getProjectId());
                intent.putExtra("matchingPropertiesClickedSearchParams", searchParams);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.no_anim);
                break;
            case ProjectCallButton:
                mActivity.handleProjectMessageClick((SrpProjectListingSearchResponse.ResultData) view.getTag(R.id.OBJECT), (String) view.getTag(R.id.AD_ID));
                break;
            case SimilarProjectCallButton:
                flpActivity.handleProjectMessageClick((Project) view.getTag(R.id.OBJECT), (String) view.getTag(R.id.AD_ID));
                break;
            // OBJECT holds a Boolean here, passed on unchanged.
            case PostRequirement:
                Boolean isZeroResults = (Boolean) view.getTag(R.id.OBJECT);
                mActivity.postRequirementClick(isZeroResults);
                break;
            // Passes the nested property id rather than the item, so project data and its apt info
            // must be present or the chain throws.
            case ProjectHeaderButton:
                mActivity.goToProjectDetail(((ListingSearchResponse.SearchResultItemNitro) view.getTag(R.id.OBJECT)).getProjectData().getAptInfo().getPropertyId(), (String) view.getTag(R.id.AD_ID));
                break;
            case MapViewButton:
                mActivity.mapSearchClick((Boolean) view.getTag(R.id.OBJECT));
                break;
            case PostRequirementLayout:
                mActivity.gotoPostRequirement();
                break;
            case Search:
                mActivity.SearchClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * Used for similar-project rows; mActivity stays null, so only the cases that call flpActivity
     * work with this instance.
     */
    public SrpBaseClickListener(FlpActivity flpActivity) {
        this.flpActivity = flpActivity;
    }
}
