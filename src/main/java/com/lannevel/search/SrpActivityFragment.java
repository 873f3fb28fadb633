/*
 * Shows search results as a RecyclerView of listings, loads further ad pages as the user reaches
 * the end, and runs the contact-seller flow. The paging request body is parsed once in onCreate
 * from the filter string, and each next-page call rewrites its "from" value from a counter; that
 * counter and shouldCallNewListingsapi together keep the scroll trigger from starting a second
 * request while one is pending, and roll back on failure. A contact click either sends a
 * ContactInfoRequest directly, when the stored lead mobile is verified, or opens
 * ContactInfoActivity. The request answers through updateContactInfoOnActivity, which picks a
 * bottom sheet, the send-message path or the dialer. An AbsListView scroll listener class also
 * feeds view and scroll-direction counts into the host activity's scrollData.
 */
package com.lannevel.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfDBSourceConstants;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.StringUtils;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.parser.SrPNewListingSearchResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.responses.ContactInfoResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SrpActivityFragment extends Fragment implements SrPNewListingsAdapter.OnContactClickListener, ContactInfoRequest.CallBack
{

    /**
     * Used only by scrollListener. maxViewed is the first list position not yet counted as viewed,
     * resultsViewed is one past the last visible position, and scrolledView is resultsViewed at
     * the previous idle state.
     */
    private int maxViewed = 0, resultsViewed = 0, scrolledView = 0;
    /**
     * Set by any non-idle scroll state and cleared at the next idle, so each drag or fling counts
     * at most one direction change.
     */
    boolean scrolled = false;
    private boolean nativeAdLoaded=false;
    public String adId = "";
    /**
     * Page offset sent as "from" in the first cfAdStyleCount entry; it is 0 before any next-page
     * call and is clamped so it never goes below 0.
     */
    private int adsPAgingConstant = 0;
    /**
     * Gate for the scroll trigger. It is cleared before each page request and set again on a
     * non-empty page, on a failure, or when the counter falls back to 0.
     */
    private boolean shouldCallNewListingsapi = true;
    /**
     * Stays an empty object if onCreate cannot parse filterDataStr; then the cfAdStyleCount lookup
     * throws, is caught, and the request is sent without a "from" value.
     */
    private JSONObject newListingsRequestJsonObject = new JSONObject();
    private RecyclerView srpListingsRecyclerView;
    /**
     * List given to the adapter; next pages are appended here before the adapter is notified.
     */
    public List<SrPNewListingSearchResponse.ListingData> listData;
    private String filterDataStr;
    private SrpPropertyListActivity propertyListActivity;

    /**
     * Builds the enquiry body from the global lead user and the listing. Any exception while
     * filling it is swallowed, so the caller may get a partly filled object. intent_type is always
     * "sale" whatever the listing's ad type.
     */
    private JSONObject buildContactInfoForNewLisitingParams(SrPNewListingSearchResponse.ListingData listingdata)
    {
        JSONObject contactInfo = new JSONObject();
        try
        {
            contactInfo.put("name", LanneVel.userDetailsGlobal.getLeadUserName());
            contactInfo.put("email_id", LanneVel.userDetailsGlobal.getLeadUserEmail());
            contactInfo.put("mobile", LanneVel.userDetailsGlobal.getLeadUserMobile());
            contactInfo.put("intent_type", "sale");
            contactInfo.put("scope", "listing");
            contactInfo.put("scope_id", listingdata.getCfListingId());
            contactInfo.put("city", listingdata.getCfCityName());
            contactInfo.put("loan_required", LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry()? "1" : "0");

            //some additional params
            contactInfo.put("source", "CF_LISTING_RESPONSE_FLOW");
            contactInfo.put("flow_type", "CF_REQUIREMENT_LISTING");
            contactInfo.put("is_deleted", "0");
            contactInfo.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));
        }
        catch (Exception e)
        {
        }
        return contactInfo;
    }

    /**
     * The flag and counter change before the request is sent, so a scroll event during the request
     * cannot start another one. Example: the first call sends from=1; an empty reply brings the
     * counter back to 0, which re-enables paging.
     */
    private void callAdsListingAPIForNextPage(final SrPNewListingsAdapter srPNewListingsAdapter)
    {
        shouldCallNewListingsapi = false;
        adsPAgingConstant++;

        try
        {
            // org.json hands back the nested object itself, so this put changes the body that is
            // sent below.
            JSONObject adListingCategoryCountObj = (JSONObject) newListingsRequestJsonObject.getJSONArray("cfAdStyleCount").get(0);
            adListingCategoryCountObj.put("from", adsPAgingConstant);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        LannovelAPIManager.getNewAdsListingsRequest(LanneVel.LANNOVEL_PLATFORM_MQDP_URL + "mqdp/cf/v1/getAdsdataNewDetails", newListingsRequestJsonObject).execute(new Callback<SrPNewListingSearchResponse>()
        {
            @Override
            public void onSuccess(Response<SrPNewListingSearchResponse> response)
            {
                // append the next page to the list once the response arrives
                try
                {
                    // A null body or null nested response throws here and ends up in the catch
                    // below.
                    ArrayList<SrPNewListingSearchResponse.ListingData> listingDataList = response.getBody().getAdsdataNewApplicationResponse().getResults();

                    // A non-empty page extends the list and allows the next request. An empty page
                    // undoes the increment and leaves paging off, unless the counter is back to 0.
                    if (listingDataList.size() > 0)
                    {
                        listData.addAll(listingDataList);
                        srPNewListingsAdapter.notifyDataSetChanged();
                        shouldCallNewListingsapi = true;
                    }
                    else
                    {
                        shouldCallNewListingsapi = false;
                        adsPAgingConstant--;
                    }
                }
                catch (Exception ex)
                {
                    // Any parse failure undoes the increment and allows a retry of the same
                    // offset.
                    adsPAgingConstant--;
                    shouldCallNewListingsapi = true;
                    ex.printStackTrace();
                }

                if (adsPAgingConstant < 0)
                {
                    adsPAgingConstant = 0;
                }

                // Example: counter 1 with an empty page drops to 0 and re-enables paging; counter
                // 3 with an empty page drops to 2 and paging stays off.
                if (adsPAgingConstant == 0)
                {
                    shouldCallNewListingsapi = true;
                }

            }

            // A network error moves the counter back, so the same page can be asked for again.
            @Override
            public void onError(NetworkException errorResponse)
            {
                adsPAgingConstant--;
                if (adsPAgingConstant < 0)
                {
                    adsPAgingConstant = 0;
                }
                shouldCallNewListingsapi = true;
            }
        }, new GsonResponseBodyConverter<SrPNewListingSearchResponse>(SrPNewListingSearchResponse.class));
    }

    /**
     * Reports view counts and scroll direction for an AbsListView bound to the activity's listing
     * response list, and asks the activity for more data at the end of that list.
     */
    public class scrollListener implements AbsListView.OnScrollListener
    {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // One past the last visible position. For example, first 4 with 3 visible gives 7.
            resultsViewed = firstVisibleItem + visibleItemCount;
            if (resultsViewed > maxViewed)
            {
                // Counts positions from maxViewed up to resultsViewed - 2. A group card adds its
                // result count capped at 2, a listing card adds 1, and other cards add nothing.
                // With maxViewed 3 and resultsViewed 7, positions 3 to 5 are counted and maxViewed
                // then becomes 7.
                while (maxViewed < resultsViewed - 1)
                {
                    ListingSearchResponse.SearchResultItemNitro item = (ListingSearchResponse.SearchResultItemNitro) propertyListActivity.getListingResponseList().get(maxViewed++);
                    if (item != null && item.getCardType() == ListingSearchResponse.CardType.GROUP)
                    {
                        propertyListActivity.scrollData.updateNum_of_results_viewed(Math.min(item.getResultCount(), 2));
                    }
                    else if (item != null && item.getCardType() == ListingSearchResponse.CardType.LISITNG)
                    {
                        propertyListActivity.scrollData.updateNum_of_results_viewed(1);
                    }
                }
                maxViewed = resultsViewed;
            }
            // last item shown hence pull-up
            if (resultsViewed == totalItemCount && (propertyListActivity.getListingResponseList().size() - propertyListActivity.getPostRequirementCount() < propertyListActivity.getTotalGroupCount()))
            {
                int currentListingSize = propertyListActivity.getListingResponseList().size() - propertyListActivity.getPostRequirementCount();
                int totalPropertyCount = propertyListActivity.getTotalGroupCount();
                // More data is requested only while the activity reports no download in progress,
                // so repeated scroll callbacks at the end do not queue duplicate fetches.
                if (propertyListActivity.mDownloadInstances == 0)
                {
                    propertyListActivity.getData(false,true);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // At idle, compares the current end position with the one at the previous idle: larger
            // counts a scroll down, smaller a scroll up, equal counts neither.
            if (scrollState == SCROLL_STATE_IDLE)
            {
                if (scrolled)
                {
                    if (resultsViewed > scrolledView)
                    {
                        propertyListActivity.scrollData.incrementNum_of_scroll_down();
                    }
                    else if (scrolledView > resultsViewed)
                    {
                        propertyListActivity.scrollData.incrementNum_of_scroll_up();
                    }
                    scrolled = false;
                    scrolledView = resultsViewed;
                }
            }
            else
            {
                scrolled = true;
            }
        }
    }

    private ListView groupListView;
    private GroupListViewAdapter groupListViewAdapter;

    /**
     * Used when the system recreates the fragment. filterDataStr stays null and totalResultCount
     * stays 0, so the size check in the RecyclerView listener never allows a next-page call.
     */
    public SrpActivityFragment()
    {
    }

    /**
     * Resets the paging counter and gate; totalResultCount is the upper bound that paging compares
     * the list size against.
     */
    public SrpActivityFragment(List<SrPNewListingSearchResponse.ListingData> listData, String filterDataStr,int totalResultCount)
    {
        this.listData = listData;
        this.filterDataStr = filterDataStr;
        adsPAgingConstant = 0;
        shouldCallNewListingsapi = true;
        this.totalResultCount = totalResultCount;
    }

    /**
     * Read by dataSetChanged when the group adapter rebuilds its display list.
     */
    public void setNativeAdLoaded(boolean isNativeLoadedForGroup)
    {
        nativeAdLoaded = isNativeLoadedForGroup;
    }

    private int totalResultCount;

    /**
     * Dials the listing's mobile after CfUtility checks whether it is an Indian number, and counts
     * the contact for rating prompts. The deal type is "rent" only for an ad type equal to rent in
     * any case; any other value, including null, reports "buy".
     */
    private void launchDialerWithNumber(SrPNewListingSearchResponse.ListingData listingData, boolean reportAnalytics)
    {
        CfUtility.callOnThisNumber(CfUtility.checkIfIndianNumber(listingData.getUser_mobile()), getActivity());
        RatingUtils.incrementContactCount(getActivity());

        String dealType = "rent";
        if (!dealType.equalsIgnoreCase(listingData.getAd_type()))
        {
            dealType = "buy";
        }
        if (reportAnalytics)
        {
            AnalyticsUtils.reportPropertyContact(listingData.getCfCityName(),"call",dealType,listingData.getCfAreaName()
                    ,AnalyticsConstants.FlowForListingContact.SEARCH, true, AnalyticsUtils.getListingOwnerType(listingData.getUser_type(), false));
        }
    }
    /**
     * Opens ContactInfoActivity for a listing call with the listing's id, type, city, area and
     * owner type; its result returns under VERIFICATION_REQUEST_USER.
     */
    private void startContactFlowActivity(boolean createAccountFlow,boolean isCallFlow, SrPNewListingSearchResponse.ListingData listingData)
    {
        Intent intent = ContactInfoActivity.getContactInfoActivityIntent(ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL,listingData.getCfListingId(),listingData.getAd_type(),listingData.getCfCityName(),listingData.getCfAreaName(),listingData.getUser_type(),false);
        startActivityForResult(intent, ContactInfoActivity.VERIFICATION_REQUEST_USER);
    }
    @Override
    public void clickedContactSeller(SrPNewListingSearchResponse.ListingData listingData)
    {
        // Kept so viewContactInfoPostOTPVerification can replay this click.
        currentlySelectedAd = listingData;
        String dealType = "rent";
        // This check is exact and case-sensitive: only "buy" reports buy, and every other value
        // reports rent.
        if(listingData.getAd_type().equals("buy"))
        {
            dealType = "buy";
        }
        AnalyticsUtils.reportPropertyContact(listingData.getCfCityName(),"express interest",dealType,listingData.getCfAreaName()
                ,AnalyticsConstants.FlowForListingContact.SEARCH, false, AnalyticsUtils.getListingOwnerType(listingData.getUser_type(), false));

        AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_contact_", AnalyticsUtils.getListingOwnerType(listingData.getUser_type(), false), "search");

        // A non-empty and verified lead mobile sends the enquiry at once and shows progress, which
        // updateContactInfoOnActivity stops. Otherwise the contact screen collects or verifies
        // details first.
        if (!LanneVel.userDetailsGlobal.getLeadUserMobile().equals("") && LanneVel.userDetailsGlobal.isLeadMobileVerified())
        {
            ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, listingData, null, Boolean.TRUE);
            contactInfoRequest.execute(buildContactInfoForNewLisitingParams(listingData));
            propertyListActivity.showDownloadProgressing("Verifying Account", getActivity());
        }
        else
        {
            startContactFlowActivity(true, false, listingData);
        }

        String event = "cf_contact_" + AnalyticsUtils.getListingOwnerType(listingData.getUser_type(), false);
        propertyListActivity.reportGAEvent(event);

    }

    /**
     * Rebuilds the group adapter's display list with the current native-ad flag; nothing happens
     * while that adapter is null.
     */
    public void dataSetChanged()
    {
        if (groupListViewAdapter != null)
        {
            groupListViewAdapter.updateDisplayList(nativeAdLoaded);
            groupListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Parsed here, before onCreateView adds the scroll listener that reads this object.
            newListingsRequestJsonObject = new JSONObject(filterDataStr);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {


        // The host must be SrpPropertyListActivity; the cast throws for any other activity.
        propertyListActivity = (SrpPropertyListActivity) getActivity();
        adId = propertyListActivity.adId;
        // Recreated by the system through the empty constructor, the fragment shows the activity's
        // list, the one the activity hands to a new fragment.
        if (listData == null)
            listData = propertyListActivity.listingsResponse;

        View srpListingView = inflater.inflate(R.layout.fragment_srp, container, false);
        srpListingsRecyclerView = (RecyclerView) srpListingView.findViewById(R.id.srp_new_listings_rv);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        srpListingsRecyclerView.setLayoutManager(linearLayoutManager);
        final SrPNewListingsAdapter srPNewListingsAdapter = new SrPNewListingsAdapter(getActivity(), listData, this);
        srpListingsRecyclerView.setAdapter(srPNewListingsAdapter);
        srpListingsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll state change. Example: with 20 items, position 19 fully
                // visible and 45 results in total, the next page is requested if the gate is open.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == listData.size() - 1){
                    if (listData.size() < totalResultCount && shouldCallNewListingsapi){
                        callAdsListingAPIForNextPage(srPNewListingsAdapter);
                    }
                }
            }
        });
        srPNewListingsAdapter.notifyDataSetChanged();

        return srpListingView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registers this fragment as the activity's current one and shows its filter and action
        // bars each time the fragment resumes.
        propertyListActivity.fragment = this;
        ((RelativeLayout)(propertyListActivity.findViewById(R.id.filter_layout))).setVisibility(View.VISIBLE);
        ((RelativeLayout)(propertyListActivity.findViewById(R.id.action_layout))).setVisibility(View.VISIBLE);
        ((SrpPropertyListActivity) getActivity()).moreMatchingPropertiesViewClicked = false;
    }

    /**
     * The sheet cannot be cancelled by back or an outside touch; only the close button dismisses
     * it. The mobile text is set only when the listing has a number.
     */
    public void showBottomSheetContactConfirmation(SrPNewListingSearchResponse.ListingData listingData)
    {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext());
        mBottomSheetDialog.setContentView(R.layout.contact_after_verification_bottom_sheet);
        TextView ownerName = mBottomSheetDialog.findViewById(R.id.owner_name);
        TextView ownerType = mBottomSheetDialog.findViewById(R.id.owner_type);
        TextView ownerContact = mBottomSheetDialog.findViewById(R.id.owner_contact);
        ImageButton closeBs = mBottomSheetDialog.findViewById(R.id.close_bs);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.show();
        ownerName.setText(listingData.getUser_name());
        ownerType.setText(listingData.getUser_type());
        if (listingData.getUser_mobile() != null)
        {
            ownerContact.setText(listingData.getUser_mobile());
        }

        closeBs.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });
    }

    public void showBottomSheetContactShortly()
    {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext());
        mBottomSheetDialog.setContentView(R.layout.contact_shortly_bottom_sheet);
        ImageButton closeBs = mBottomSheetDialog.findViewById(R.id.close_bs);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.show();
        closeBs.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });
    }

    /**
     * Counts the contact and shows the owner details sheet; no activity is started here.
     */
    public void startSendMessageActivity(SrPNewListingSearchResponse.ListingData listingData, int enquiry_id)
    {
        RatingUtils.incrementContactCount(getActivity());
        showBottomSheetContactConfirmation(listingData);
    }

    SrPNewListingSearchResponse.ListingData currentlySelectedAd;
    @Override
    public void updateContactInfoOnActivity(int reason, Object[] objArray)
    {
        propertyListActivity.stopDownloadProgressing();
        switch (reason)
        {
            // failure: a single payload item means the seller will call back, otherwise prompt a retry toast
            case 0:
                // A null payload or one whose length is not exactly 1 gives a retry toast and a
                // network check.
                if (objArray == null || objArray.length != 1)
                {
                    CfUtility.showToast(LanneVel.getContext(), "Please try again later.");
                    CfUtility.checkSaneNetwork(getActivity());
                }
                else
                {
                    showBottomSheetContactShortly();
                }
                break;
            // contact success, open send message or dialer based on message compulsion settings
            case 1:
                // On success the payload holds the response at index 0, the listing at 1 and the
                // send-message flag at 3; index 2 is not read.
                ContactInfoResponse response = (ContactInfoResponse) objArray[0];
                SrPNewListingSearchResponse.ListingData listingData = (SrPNewListingSearchResponse.ListingData) objArray[1];
                boolean sendMessage = (Boolean) objArray[3];
                if (listingData == null)
                    return;
                // A listing without a mobile restarts the contact flow only when the server
                // reports the lead mobile as unverified, and the local verified flag is cleared
                // first. If the mobile is verified, nothing more happens.
                if (listingData.getUser_mobile() == null)
                {
                    if (!response.getContactInfoApplicationResponse().getData().getIsLeadMobileVerified())
                    {
                        LanneVel.userDetailsGlobal.setLeadMobileVerificationStatus(false);
                        startContactFlowActivity(false,true, listingData);
                    }
                }
                else
                {
                    int enquiry_id = response.getContactInfoApplicationResponse().getData().getId();
                    String number = listingData.getUser_mobile();
                    // dialer not available: only the send message flow is possible, and only when it is requested

                    if (number==null || "".equals(number) || !(CfUtility.isCallPossibleInThisDevice()))
                    {
                        if(sendMessage)
                            startSendMessageActivity(listingData,enquiry_id);
                    }
                    else
                    {
                        String cfListingId = listingData.getCfListingId();
                        // The dialer or sheet is used only for a listing with a non-empty listing
                        // id.
                        if(!StringUtils.isEmptyString(cfListingId))
                        {

                            if (sendMessage)
                                startSendMessageActivity(listingData, enquiry_id);
                            else
                                launchDialerWithNumber(listingData, true);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Repeats the last contact click, for example after OTP verification. It does nothing if no
     * listing has been clicked yet.
     */
    public void viewContactInfoPostOTPVerification()
    {
        if(currentlySelectedAd!=null)
            clickedContactSeller(currentlySelectedAd);
    }
}
