/*
 * Renders search results, which are grouped project cards, single listings, a relevance footer and
 * native ad cards, as list rows. The constructor keeps the caller's list as originalList and shows
 * a copy in resultList; updateDisplayList later appends originalList entries that are not yet in
 * the copy. getView picks a type for each position and fills its layout. Group cards bind up to
 * MAX_LISTING_IN_GROUP child rows through the SrpBaseAdapter base class, tagging each row and the
 * header so that the shared srpBaseClickListener can identify what was clicked.
 */
package com.lannevel.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.nitro.SrpObjectType;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.googleads.CFSnbNativeAdHelper;
import com.lannevel.googleads.GoogleNativeAdModel;
import com.lannevel.googleads.GoogleNativeAdRequest;
import com.lannevel.parser.nitro.ListingSearchResponse.CardType;
import com.lannevel.parser.nitro.ListingSearchResponse.SearchResultItemNitro;

import java.util.ArrayList;
import java.util.List;

public class GroupListViewAdapter extends SrpBaseAdapter {

    /**
     * Number of listing rows a group card shows. The layout's view_srp_group must hold at least
     * this many children, because getViewForGroup reads them by index.
     */
    public static final int MAX_LISTING_IN_GROUP = 2;
    private static final int GROUP = 0;
    private static final int LISTING = 1;
    private static final int POST = 2;
    private static final int RELEVANTLISTINGS = 3;
    private static final int GOOGLEAD = 4;
    private SrpActivityFragment fragment;

    private SrpBaseActivity activity;

    private List<Object> resultList;

    private List<SearchResultItemNitro> originalList;


    /**
     * The ad helper receives the display copy, resultList, rather than originalList.
     */
    public GroupListViewAdapter(SrpBaseActivity context, SrpActivityFragment fragment, List<SearchResultItemNitro> resultList) {
        super(context);
        this.activity = context;
        this.fragment = fragment;
        this.resultList = new ArrayList<>();
        this.originalList = resultList;
        this.resultList.addAll(resultList);
        CFSnbNativeAdHelper cfSnbNativeAdHelper = new CFSnbNativeAdHelper(context, fragment, this.resultList, GoogleNativeAdRequest.SCREEN_TYPE.SEARCH_AND_BROWSE);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * GROUP, LISITNG and RELEVANTLISTING cards map to their own row types. Any other card type, a
     * GoogleNativeAdModel, an object of another class, or a position past the end all fall through
     * to GOOGLEAD.
     */
    @Override
    public int getItemViewType(int position) {
        if (resultList.size() > position) {
            if (resultList.get(position) instanceof SearchResultItemNitro) {
                if (((SearchResultItemNitro) resultList.get(position)).getCardType() == CardType.GROUP) {
                    return GROUP;
                } else if (((SearchResultItemNitro) resultList.get(position)).getCardType() == CardType.LISITNG) {
                    return LISTING;
                } else if (((SearchResultItemNitro) resultList.get(position)).getCardType() == CardType.RELEVANTLISTING) {
                    return RELEVANTLISTINGS;
                }
            } else if (resultList.get(position) instanceof GoogleNativeAdModel) {
                return GOOGLEAD;
            }
        }
        return GOOGLEAD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemType = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (itemType) {
            case GROUP:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listing_group_srp, null);
                }
                convertView = getViewForGroup(position, convertView);
                break;

            case LISTING:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_nitro_srp_snippet, null);
                }
                convertView = getViewForListing(position, convertView);
                break;

            case POST:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_widget_post_requirement, null);
                }
                convertView = getViewForPostRequirement(position, convertView);
                break;

            // The footer text and hidden button are set only when the footer is first inflated. A
            // recycled footer is returned as it is.
            case RELEVANTLISTINGS:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.nomoreproperties_footer_layout, null);
                    ((TextView) convertView.findViewById(R.id.infoText)).setText(R.string.no_more_properties_srp);
                    convertView.findViewById(R.id.post_your_requirement_button).setVisibility(View.GONE);
                }

                break;

            // Only a newly inflated ad card is built. A recycled ad view is returned without being
            // bound to the model at this position.
            case GOOGLEAD:
                if (convertView == null) {
                    LinearLayout adCard = (LinearLayout) inflater.inflate(R.layout.google_native_ad, null);
                    adCard.setVisibility(View.VISIBLE);

                    convertView = getViewForNativeAd(adCard, (GoogleNativeAdModel) resultList.get(position));
                }

                break;
        }

        return convertView;
    }

    /**
     * Fills a group card: header click tags, the match count, an optional link to more matches,
     * then up to two listing rows bound through the base adapter.
     */
    private View getViewForGroup(int position, View convertView) {
        LinearLayout headerView = (LinearLayout) convertView.findViewById(R.id.project_header);

        // srpBaseClickListener reads these tags to learn which button was pressed, for which item,
        // and with which ad id.
        headerView.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectHeaderButton);
        headerView.setTag(R.id.OBJECT, resultList.get(position));
        headerView.setTag(R.id.AD_ID, fragment.adId+"");

        headerView.setOnClickListener(srpBaseClickListener);


        TextView projectName = (TextView) convertView.findViewById(R.id.project_name_textView);
        projectName.setText(((SearchResultItemNitro) resultList.get(position)).getProjectData().getProjectName());

        int totalListings = ((SearchResultItemNitro) resultList.get(position)).getResultCount();


        TextView listingCount = (TextView) convertView.findViewById(R.id.num_matcing_properties);
        // For example, a count of 1 shows "1 Matching Property" and a count of 3 shows "3 Matching
        // Properties".
        if (totalListings == 1) {
            listingCount.setText(totalListings + " Matching Property");
        } else {
            listingCount.setText(totalListings + " Matching Properties");
        }

        // The link appears only when the group has more listings than rows and is not a relevance
        // result. For example, 5 results give 5 - 2 = 3 with the plural string, and 3 results give
        // 1 with the singular one. The else branch hides the link, which a recycled card needs if
        // it showed one before.
        if ( (totalListings > MAX_LISTING_IN_GROUP) && !((SearchResultItemNitro) resultList.get(position)).getIsRelevanceResult()) {
            LinearLayout moreMatchingPropertyCountLayout = (LinearLayout) convertView.findViewById(R.id.more_matching_properties_ll);
            moreMatchingPropertyCountLayout.setVisibility(View.VISIBLE);
            int moreMatchingListingCount = ((SearchResultItemNitro) resultList.get(position)).getResultCount() - 2;
            TextView moreMatchingPropertiesTv = (TextView) convertView.findViewById(R.id.more_matching_properties);
            moreMatchingPropertiesTv.setTag(R.id.BUTTON_TYPE, ViewConstants.MoreMatchingPropertiesButton);
            moreMatchingPropertiesTv.setTag(R.id.OBJECT, resultList.get(position));


            String s = moreMatchingListingCount == 1 ? LanneVel.getContext().getString(R.string.view) + moreMatchingListingCount +
                    LanneVel.getContext().getString(R.string.more_matching_property) : LanneVel.getContext().getString(R.string.view) + moreMatchingListingCount +
                    LanneVel.getContext().getString(R.string.more_matching_properties);

            moreMatchingPropertiesTv.setText(s);

            moreMatchingPropertiesTv.setOnClickListener(srpBaseClickListener);

        } else {
            LinearLayout moreMatchingPropertyCountLayout = (LinearLayout) convertView.findViewById(R.id.more_matching_properties_ll);
            moreMatchingPropertyCountLayout.setVisibility(View.GONE);

        }

        // maxIterator becomes min(totalListings, MAX_LISTING_IN_GROUP). resultsCount is read from
        // the same getter, so it equals totalListings.
        int maxIterator = 0;
        int resultsCount = ((SearchResultItemNitro) resultList.get(position)).getResultCount();


        LinearLayout parent = (LinearLayout) convertView.findViewById(R.id.view_srp_group);

        if (totalListings > MAX_LISTING_IN_GROUP) {
            maxIterator = MAX_LISTING_IN_GROUP;
        } else {
            maxIterator = totalListings;
        }

        for (int i = 0; i < maxIterator; i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            // The first row gets a 35 dp top margin scaled by SCREEN_DP_FACTOR. The last row, when
            // it is not also the first, gets a 25 dp bottom margin if there are more results than
            // rows, and none otherwise. With a single row, only the first-row rule applies.
            if (i == 0) {
                layoutParams.setMargins(0, (int) (LanneVel.SCREEN_DP_FACTOR * 35.0f), 0, 0);
            } else if (i == maxIterator - 1) {
                if (resultsCount <= MAX_LISTING_IN_GROUP) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, (int) (LanneVel.SCREEN_DP_FACTOR * 25.0f));
                }
            }

            // Each slot is made visible first, because a recycled card may have hidden it while
            // showing a smaller group.
            View childView = parent.getChildAt(i);
            childView.setVisibility(View.VISIBLE);
            childView.setLayoutParams(layoutParams);
            // Binding errors, such as fewer listings than resultCount, are printed. A row whose
            // listing is missing is hidden below.
            try {
                super.setListingObject(((SearchResultItemNitro) resultList.get(position)).getListings().get(i), SrpObjectType.groupListing, true);
                super.setAdId(fragment.adId+"");
                childView = super.getView(0, childView, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A row whose listing exists is tagged with that listing, so that a click can retrieve
            // it. A null listings list, or one shorter than i + 1, hides the row instead.
            if (resultList != null && resultList.size() > position) {
                if (((SearchResultItemNitro) resultList.get(position)).getListings() != null
                        && ((SearchResultItemNitro) resultList.get(position)).getListings().size() > i) {
                    childView.setTag(((SearchResultItemNitro) resultList.get(position)).getListings().get(i));
                } else {
                    childView.setVisibility(View.GONE);
                }
            } else {
                childView.setVisibility(View.GONE);
            }
        }
        // Slots past maxIterator are hidden: a count of 1 hides child 1, and a count of 0 hides
        // both children.
        if (maxIterator < MAX_LISTING_IN_GROUP) {
            for (int i = maxIterator; i < MAX_LISTING_IN_GROUP; i++) {
                parent.getChildAt(i).setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    /**
     * Binds only the first listing of the card. On any exception the trace is printed and
     * convertView is returned without new data.
     */
    private View getViewForListing(int position, View convertView) {

        try {
            super.setListingObject(((SearchResultItemNitro) resultList.get(position)).getListings().get(0), SrpObjectType.groupListing, false);
            convertView = super.getView(0, convertView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private View getViewForPostRequirement(int position, View convertView) {

        try {
            super.setListingObject(resultList.get(position), SrpObjectType.postRequirement, false);
            convertView = super.getView(0, convertView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Appends originalList entries not yet shown, treating resultList.size() - skipIndex as the
     * number already shown; skipIndex is 1 when the end-of-list icon is on. For example, with 30
     * originals and 21 displayed entries with the icon on, appending starts at index 20 and adds
     * items 20 to 29, leaving 31 entries. Nothing is added when the counts already match.
     */
    public void updateDisplayList(boolean showEndPropertyIcon) {

        int skipIndex;
        if (showEndPropertyIcon) {
            skipIndex = 1;
        } else {
            skipIndex = 0;
        }
        if (originalList.size() > resultList.size() - skipIndex) {
            for (int i = resultList.size() - skipIndex; i < originalList.size(); i++) {
                resultList.add(originalList.get(i));
            }
        }

    }


    /**
     * Returns the card as it was passed. The model argument is not read here.
     */
    private View getViewForNativeAd(LinearLayout adCard, GoogleNativeAdModel googleNativeAdModel) {


        return adCard;
    }


}
