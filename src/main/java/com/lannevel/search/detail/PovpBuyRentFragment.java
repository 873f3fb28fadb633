/*
 * Shows a project's buy or rent listings inside a tab. The host activity is cast to PovpInterface
 * on attach and supplies the project id. A ProjectBuyRentListingsRequest then fetches the listings
 * with this fragment as its callback, and updateBuyRentListingsUI turns the returned status into a
 * retry button, a list or a no-content panel. Views must be bound in onViewCreated before
 * onActivityCreated starts the request, because the callback writes to the bound list and count
 * row. The last adapter is kept so onResume can refresh it, and one shared SearchData carries
 * filters from similar-listing params into every adapter.
 */
package com.lannevel.search.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.parser.nitro.PovpBuyRentResponse;
import com.lannevel.parser.nitro.PovpLannovelBuyRentResponse;
import com.lannevel.parser.nitro.PovpSimilarListingsResponse;
import com.lannevel.requests.ProjectBuyRentListingsRequest;
import com.lannevel.search.SearchData;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.ui.CustomTextView;
import com.lannevel.views.post.PostRequirementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PovpBuyRentFragment extends Fragment implements ProjectBuyRentListingsRequest.CallBack {

    private static final String TAG = "PovpBuyRentFragment";
    /**
     * Similar listings beyond this many are cut off with subList, so seven results become the
     * first four rows.
     */
    private static final int SIMILAR_LISTINGS_MAX_COUNT =4;
    /**
     * Defaults to BUY and is only replaced from the arguments in onActivityCreated, so a fragment
     * built without newInstance fetches sale listings.
     */
    private BuyRentFragmentType buyRentFragmentType = BuyRentFragmentType.BUY;
    private PovpInterface povpInterface;
    private ProjectBuyRentListingsRequest projectBuyRentListingsRequest;
    /**
     * Holds whichever adapter was set last, for project properties or similar listings, so
     * onResume can refresh it.
     */
    PropertyListRecyclerViewApapter povpSimilarListingsAdapter = null;
    /**
     * Only set when project listings are shown. The view-tracking call reads it, so a tab made
     * visible before data arrives reports 0.
     */
    int propertiesCount =0;

    @BindView(R.id.propertiesListView)
    RecyclerView propertylistRV;
    @BindView(R.id.resultCountLL)
    LinearLayout resultCountLL;



    /**
     * Tells the adapter whether its rows are the project's own listings or similar ones.
     */
    public enum PropertyListType{
        PROJECT_PROPERTIES, SIMILAR_PROPERTIES
    }

    public enum BuyRentFragmentType{
        BUY, RENT
    }


    private Unbinder unbinder;

    /**
     * Builds a new vertical manager from the application context for the listings RecyclerView.
     */
    private LinearLayoutManager getLayoutManager(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(LanneVel.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }



    /**
     * Stores the type as a Serializable under the key "is buy", which onActivityCreated reads
     * back, so the key must match in both places.
     */
    public static PovpBuyRentFragment newInstance(BuyRentFragmentType type){
        PovpBuyRentFragment povpBuyRentFragment = new PovpBuyRentFragment();
        Bundle args = new Bundle();
        args.putSerializable("is buy", type);
        povpBuyRentFragment.setArguments(args);
        return povpBuyRentFragment;
    }

    /**
     * Counts above five are bucketed, so 3 is sent as "3" and 12 as "5+". The event id depends on
     * the tab type, and nothing is sent while the host is not attached.
     */
    private void reportBuyRentViewedToTracker(){
        HashMap<String, String> params = new HashMap<>();
        params.put("result count", propertiesCount > 5 ? "5+" : propertiesCount+"");
        if (povpInterface != null )
            povpInterface.reportAnalytics(buyRentFragmentType == BuyRentFragmentType.BUY ? AnalyticsConstants.GLOBAL_POVP_BUY_LIST_VIEWD : AnalyticsConstants.GLOBAL_POVP_RENT_LIST_VIEWD, params);
    }




    /**
     * Each call builds a new request bound to this fragment and replaces the previous reference.
     * BUY is sent as the intent "sell" and RENT as "rent".
     */
    private void showProjectBuyRentData(String projectId){
        projectBuyRentListingsRequest =new ProjectBuyRentListingsRequest(this);
        if(buyRentFragmentType ==BuyRentFragmentType.BUY)
            projectBuyRentListingsRequest.execute(projectId, "sell");
        else
            projectBuyRentListingsRequest.execute(projectId, "rent");
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type must be read before the request starts, because both the request's intent and
        // the header wording depend on it.
        Bundle args = getArguments();
        if (args != null && args.containsKey("is buy")) {
            buyRentFragmentType = (BuyRentFragmentType) args.get("is buy");
        }
        // The spinner stays visible until a status-1 result reaches prepareViewForBuyRent, or a
        // status 0 or 2 hides it.
        progressBar = (ProgressBar)getView().findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        noContentLinearLayout = (LinearLayout) getView().findViewById(R.id.no_content_layout);

        // Starts the fetch. The host must already be attached so it can supply the project id.
        showProjectBuyRentData(povpInterface.getProjectId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PovpInterface, or this cast throws ClassCastException.
        povpInterface = (PovpInterface) getActivity();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the pending request, if any, before the bound views are cleared.
        if (projectBuyRentListingsRequest != null)
            projectBuyRentListingsRequest.onDestroy();

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(povpSimilarListingsAdapter != null )
            povpSimilarListingsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here fills propertylistRV and resultCountLL, which every later step relies on.
        unbinder = ButterKnife.bind(this, getView());
        propertylistRV.setLayoutManager(getLayoutManager());

    }

    /**
     * The list must not be null, since its size is read first for the header text.
     */
    public void prepareBuyRentFragmentViewForProperties(List<Listing> propertyListData) {
        setHeaderText(propertyListData.size());

                povpSimilarListingsAdapter = new PropertyListRecyclerViewApapter(getActivity(), propertyListData, PropertyListType.PROJECT_PROPERTIES, searchData);
                propertylistRV.setAdapter(povpSimilarListingsAdapter);
    }

    public void prepareBuyRentFragmentViewForSimilarListings(List<Listing> similiarListingData) {

        // A null list becomes an empty one, so the adapter always receives a list; the count row
        // is hidden in either case.
        if(similiarListingData == null)
            similiarListingData = new ArrayList<>();
        resultCountLL.setVisibility(View.GONE);

        if(similiarListingData.size() > SIMILAR_LISTINGS_MAX_COUNT){
            // subList returns a view backed by the original list, so the adapter's rows follow
            // later changes to that list.
            similiarListingData = similiarListingData.subList(0, SIMILAR_LISTINGS_MAX_COUNT);
        }
        povpSimilarListingsAdapter = new PropertyListRecyclerViewApapter(getActivity(), similiarListingData, PropertyListType.SIMILAR_PROPERTIES, searchData);
        propertylistRV.setAdapter(povpSimilarListingsAdapter);
    }



    /**
     * If there are no similar listings, project listings are shown when present; otherwise the
     * empty similar list is shown. If similar listings exist, they take precedence, and their
     * params first feed searchData. Only the project-listings branch updates propertiesCount,
     * after the adapter is built.
     */
    public void prepareViewForBuyRent(BuyRentFragmentData data){
        progressBar.setVisibility(View.GONE);

        if (data.similarListings == null || data.similarListings.isEmpty()) {
            List<Listing> buyrentListings =  data.buyrentListings;
            if (buyrentListings == null || buyrentListings.size() == 0)
                prepareBuyRentFragmentViewForSimilarListings( data.similarListings);
            else {
                resultCountLL.setVisibility(View.VISIBLE);
                prepareBuyRentFragmentViewForProperties(data.buyrentListings);
                propertiesCount = data.buyrentListings.size();
            }
        } else {
            if (data.params != null)
                setSearchParms(data.params);
            prepareBuyRentFragmentViewForSimilarListings(data.similarListings);
        }
    }

    /**
     * Singular wording is used only for exactly 1, so 0 reads "0 Properties to Buy" and 3 reads "3
     * Properties to Rent". Any failure finding or casting the view is printed and ignored.
     */
    public void setHeaderText(int propertiesNum) {
         try {
        if (getView() != null) {
            CustomTextView propertiesCountTextView = (CustomTextView) getView().findViewById(R.id.propertiesCountTextView);
            propertiesCountTextView.setText(propertiesNum == 1 ? "1 Property to " + ((buyRentFragmentType == BuyRentFragmentType.BUY) ? "Buy" : "Rent") :
                    (propertiesNum + " Properties to " + ((buyRentFragmentType == BuyRentFragmentType.BUY) ? "Buy" : "Rent")));
        }
        }catch (Exception e){
        e.printStackTrace();
         }
    }

    /**
     * Bundles the two listing lists and the search params for prepareViewForBuyRent. Both lists
     * start empty and params starts null, and only the enclosing fragment can construct it.
     */
    public static class BuyRentFragmentData {
        List<Listing> buyrentListings = new ArrayList<>();
        List<Listing> similarListings = new ArrayList<>();
        PovpSimilarListingsResponse.Params params = null;

        private BuyRentFragmentData() {}
    }
    /**
     * Starts from builder defaults and is filled by setSearchParms. The same instance goes to
     * every adapter built afterwards, so filters accumulate across calls.
     */
    private SearchData searchData = new SearchData.Builder().build();

    /**
     * Budget strings are parsed to doubles, and a non-numeric value throws NumberFormatException.
     * Bedroom values set BHK flags, a "rent" intent clears isBuy, house types set property-type
     * flags, and each location filter becomes a SearchItem carrying the area name.
     */
    public void setSearchParms(PovpSimilarListingsResponse.Params similarListingsParam) {
        if (similarListingsParam == null)
            return;

        if (similarListingsParam.getMaxInr() != null && !similarListingsParam.getMaxInr().isEmpty()){
            searchData.budgetUpperLimit = Double.parseDouble(similarListingsParam.getMaxInr());
        }
        if (similarListingsParam.getMinInr() != null && !similarListingsParam.getMinInr().isEmpty()){
            searchData.budgetLowerLimit = Double.parseDouble(similarListingsParam.getMinInr());
        }
        if (similarListingsParam.getBedRooms() != null && !similarListingsParam.getBedRooms().isEmpty()){
            for (double num : similarListingsParam.getBedRooms()) {
                // The value 0.5 sets slot 0. Any other value n is truncated and marks slot n-1
                // when n is below the array length, so 2.0 marks slot 1.
                if (num == 0.5) {
                    searchData.bSelectedBhkType[0] = true;
                } else {
                    int bedrooms = (int) num;
                    if (bedrooms < searchData.bSelectedBhkType.length)
                        searchData.bSelectedBhkType[bedrooms - 1] = true;
                }
            }

        }
        if (similarListingsParam.getSearchIntent() != null && !similarListingsParam.getSearchIntent().isEmpty() && similarListingsParam.getSearchIntent().equalsIgnoreCase("rent")){
            searchData.isBuy = false;
        }
        if (similarListingsParam.getHouseType() != null && !similarListingsParam.getHouseType().isEmpty()){

            for(String type : similarListingsParam.getHouseType()){
                // The enum used depends on isBuy, so the intent check above must run first.
                // Position 0 is never flagged.
                int pos = searchData.isBuy ? SearchConstants.PropertyTypeForBuy.getEnumByString(type).ordinal() : SearchConstants.PropertyTypeForRent.getEnumByString(type).ordinal();
                if (pos > 0) {
                    searchData.bSelectedPropertyType[pos] = true;
                }
            }
        }

        if (similarListingsParam.getPropertyLocationFilter() !=null && !similarListingsParam.getPropertyLocationFilter().isEmpty()){
            for(String type : similarListingsParam.getPropertyLocationFilter())
                searchData.selectedLocationList.add(new SearchItem(type, similarListingsParam.getAreaName(), ""));
        }

    }
    private ProgressBar progressBar;
    private LinearLayout noContentLinearLayout;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(buyRentFragmentType == BuyRentFragmentType.BUY)
                LanneVel.currentTab = AnalyticsConstants.GLOBAL_POVP_BUY_TAB;
            else
                LanneVel.currentTab = AnalyticsConstants.GLOBAL_POVP_RENT_TAB;
            reportBuyRentViewedToTracker();
            if (povpInterface != null)
                povpInterface.changeVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.buy_rent_fragment_layout, container, false);
        return rootView;
    }

    /**
     * Status 0 shows a retry button, 1 builds data from the response's results, and 2 shows the
     * no-content panel. Nothing happens once the view is gone, and any other status is ignored.
     */
    @Override
    public void updateBuyRentListingsUI(int status, PovpLannovelBuyRentResponse lannovelTestResponse) {
        if (getView() != null) {
        // status: 0 = request failed, 1 = listings received, 2 = no content
        switch (status) {
            case 0:
                resultCountLL.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                final TextView tryAgainButton =(TextView)  getView().findViewById(R.id.try_again_button);
                tryAgainButton.setVisibility(View.VISIBLE);
                tryAgainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: hit API again");
                        // The retry builds a fresh request, but the spinner hidden above stays
                        // hidden while it runs.
                        showProjectBuyRentData(povpInterface.getProjectId());
                        tryAgainButton.setVisibility(View.GONE);
                    }
                });
                break;
           case 1:
                // Only buy/rent listings are copied, so similarListings stays empty and
                // prepareViewForBuyRent takes its first branch.
                if(lannovelTestResponse.getPovpBuyRentResponse() != null){
                    PovpBuyRentResponse povpBuyRentResponse = lannovelTestResponse.getPovpBuyRentResponse();
                    BuyRentFragmentData buyRentFragmentData = new BuyRentFragmentData();
                    if (povpBuyRentResponse != null && povpBuyRentResponse.getData() != null )
                        buyRentFragmentData.buyrentListings = povpBuyRentResponse.getData().getResults();

                    prepareViewForBuyRent(buyRentFragmentData);
                }
                break;
           case 2:
                resultCountLL.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noContentLinearLayout.setVisibility(View.VISIBLE);


                TextView postYourRequirementButton = (CustomTextView)getView().findViewById(R.id.post_your_requirement_button);
                postYourRequirementButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens PostRequirementActivity with the extra "PostRequirementKey" set to
                        // "SetAlert".
                        Intent intent = new Intent(LanneVel.getContext(), PostRequirementActivity.class);
                        intent.putExtra("PostRequirementKey", "SetAlert");
                        startActivity(intent);
                    }
                });
                Log.d(TAG, "updateBuyRentListingsUI: No content");
                break;
        }
        }




    }
}
