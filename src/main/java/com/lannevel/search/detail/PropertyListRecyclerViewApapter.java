/*
 * Adapts a list of Listing objects to a RecyclerView of property rows, choosing among three row
 * kinds by position and list type. For similar-property lists, position 0 is a
 * post-your-requirement row and the listings follow, shifted by one. When there are more than
 * three listings, a view-more-similar row closes the list; project lists show only listings.
 * getItemCount and getItemViewType lay out the positions, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills each holder. Clickable views are tagged with a button type,
 * plus a listing or the SearchData where needed, and handed to one shared PovpClickListener.
 */
package com.lannevel.search.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.StringUtils;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.search.SearchData;
import com.lannevel.search.searchform.PovpClickListener;
import com.lannevel.ui.CustomTextView;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PropertyListRecyclerViewApapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the listings shown, kept as the reference passed to the constructor. Every listing
     * row reads from it by its adjusted position.
     */
    private List<Listing> similarListingsList;
    /**
     * Decides the row layout: PROJECT_PROPERTIES adds no extra rows, while SIMILAR_PROPERTIES adds
     * the top row and possibly the bottom row.
     */
    PovpBuyRentFragment.PropertyListType propertyListType;

    /**
     * A single listener is created once per adapter and attached to every clickable view, so
     * per-view data travels only through the view tags set in onBindViewHolder.
     */
    private PovpClickListener povpClickListener;

    /**
     * When true, the location icon is hidden for every listing regardless of its coordinates.
     */
    private boolean groupType = false;
    /**
     * Image height in pixels, computed once in the constructor from the screen width and applied
     * by loadImage to every listing image.
     */
    private int height;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct from each other.
     */
    int TOP = 1;
    int LIST = 2;
    int BOTTOM = 3;
    /**
     * Attached as the OBJECT tag of the view-more row, so that click carries the search passed to
     * the constructor, which may be null.
     */
    SearchData searchData=null;

    public PropertyListRecyclerViewApapter(Activity activity, List<Listing> similarListings, PovpBuyRentFragment.PropertyListType propertyListType, SearchData searchData) {
        similarListingsList = similarListings;

        povpClickListener=new PovpClickListener((activity));
        // The image width is the screen width less 32dp of margin. For example, a 1080px screen at
        // density 3 gives 1080 - 96 = 984, and 984*9/16 = 553 after integer division.
        int width = CfUtility.getScreenWidth(activity)-(int)CfUtility.convertDpToPixel(32.0F,activity);
        // 16:9 image height
        height=width*9/16;
        this.propertyListType=propertyListType;
        this.searchData = searchData;

    }

    @Override
    public int getItemCount() {
        // Project lists have no extra row. Every other list type reserves one extra position for
        // the header row, and similar lists with more than three listings one more for the footer.
        if( propertyListType == PovpBuyRentFragment.PropertyListType.PROJECT_PROPERTIES ){
            return similarListingsList.size();
        }else if( propertyListType == PovpBuyRentFragment.PropertyListType.SIMILAR_PROPERTIES && similarListingsList.size()>3 ){
            return similarListingsList.size() + 2;
        }else {
            return similarListingsList.size() + 1;
        }
    }

    /**
     * Only similar lists use TOP and BOTTOM; for every other list type, each position maps to
     * LIST.
     */
    @Override
    public int getItemViewType(int position) {
        if( propertyListType == PovpBuyRentFragment.PropertyListType.SIMILAR_PROPERTIES ){
            if(position==0) return TOP; // if its the first item in the list create a Viewholder(NoProperyFoundViewHolder)
            else if(position==getItemCount()-1  && similarListingsList.size()>3) {
                return BOTTOM; // if its the last element in the list create a Viewholder(ViewMoreSimilarPropertiesHolder)
            }

        }
        return LIST; // all other items are of list type(ViewHolder)

    }

    /**
     * Shows the under-review drawable, the image at url, or a no-image drawable, checked in that
     * order. It also fixes the image view to full width and the precomputed 16:9 height. The
     * progress bar is made visible only when a remote load is started; both local drawables hide
     * it.
     */
    public void loadImage(ProgressBar progressBar, String url,boolean isUnderReview, ImageView propertyImageView){

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height));
        if(isUnderReview){
            progressBar.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.under_review).into(propertyImageView);
        }else if(url!=null){
            progressBar.setVisibility(View.VISIBLE);
            CfPicasso.loadFromPicasso(LanneVel.getContext(),progressBar,url,propertyImageView);
        }else {
            progressBar.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.no_image).into(propertyImageView);
        }
        // Layout params are applied after every branch, so the image area keeps the same height
        // whichever source is used.
        propertyImageView.setLayoutParams(params);
    }

    /**
     * This branches on the holder's class, not on the view type, so it relies on
     * onCreateViewHolder creating the matching holder class for each type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NoPropertyFoundViewHolder) {
            NoPropertyFoundViewHolder noPropertyFoundViewHolder= (NoPropertyFoundViewHolder) holder;
            // Only a BUTTON_TYPE tag is attached to this button; unlike the other clickable views,
            // it gets no OBJECT tag.
            noPropertyFoundViewHolder.postYourReuirementButton.setTag(R.id.BUTTON_TYPE, ViewConstants.PostYourRequirement);
            noPropertyFoundViewHolder.postYourReuirementButton.setOnClickListener(povpClickListener);

        } else if (holder instanceof ViewMoreSimilarPropertiesHolder) {
            ViewMoreSimilarPropertiesHolder viewMoreSimilarPropertiesHolder= (ViewMoreSimilarPropertiesHolder) holder;
            viewMoreSimilarPropertiesHolder.viewSimilarProperties.setTag(R.id.BUTTON_TYPE, ViewConstants.ViewMoreSimilarProperties);
            // The OBJECT tag carries searchData alongside the view-more button type.
            viewMoreSimilarPropertiesHolder.viewSimilarProperties.setTag(R.id.OBJECT, searchData);
            viewMoreSimilarPropertiesHolder.viewSimilarProperties.setOnClickListener(povpClickListener);
        }else {

            ViewHolder viewHolder = (ViewHolder) holder;
            //binding position and list size for similar listings as they contain No property found and View more similar properties view as first and last element
            if( propertyListType== PovpBuyRentFragment.PropertyListType.SIMILAR_PROPERTIES ) {
                // Example: position 1 maps to listing 0 and shows the similar-listing label, while
                // position 2 maps to listing 1 and hides it. Both branches set visibility because
                // a recycled holder keeps the state of the row it showed before.
                int listingPosition = position - 1;
                if (listingPosition == 0) {
                    viewHolder.similarListingTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.similarListingTextView.setVisibility(View.GONE);
                }
                // This turns the adapter position into a list index, so the top row does not use
                // up a listing.
                position = position - 1;
            }

            Listing listing = similarListingsList.get(position);
            // Each field below sets visibility in both branches for the same reason: otherwise a
            // recycled holder would keep views shown or hidden from a previous listing.
            if(!listing.getVerified()){
                viewHolder.verifiedLayout.setVisibility(View.GONE);
                viewHolder.verifiedTvSeprator.setVisibility(View.GONE);
            }else {
                viewHolder.verifiedLayout.setVisibility(View.VISIBLE);
                viewHolder.verifiedTvSeprator.setVisibility(View.VISIBLE);
                viewHolder.verifiedTv.setText(LanneVel.getContext().getString(R.string.verified));
            }

            String price = listing.getPrice();

            // A null or empty price hides the whole price layout, so priceTv's own visibility is
            // set only in the branch where the layout is shown.
            if( price!=null && price.length()>0) {
                viewHolder.priceTextLayout.setVisibility(View.VISIBLE);
                viewHolder.priceTv.setVisibility(View.VISIBLE);
                viewHolder.priceTv.setText(price);
            }else {
                viewHolder.priceTextLayout.setVisibility(View.GONE);
            }

            //SquareFeet Area
            if (listing.getSqFtArea() > 0) {
                viewHolder.areaSqFtTv.setVisibility(View.VISIBLE);
                viewHolder.areaSqFtTv.setText(listing.getSqFtArea() + LanneVel.getContext().getString(R.string.sqFt));
            } else {
                viewHolder.areaSqFtTv.setVisibility(View.GONE);
            }

            //BEDROOMS
            String bedrooms = "" + listing.getBedRooms();
            // The concatenation above turns the value into text, so an absent value becomes "null"
            // and zero becomes "0", and both hide the label. For example, 2 shows "2 BHK".
            if (!StringUtils.isEmptyString(bedrooms) && bedrooms!=null && !"".equals(bedrooms) && !"null".equalsIgnoreCase(bedrooms) && !"0".equals(bedrooms)) {
                viewHolder.bhkInfoTv.setVisibility(View.VISIBLE);
                viewHolder.bhkInfoTv.setText(bedrooms + " BHK");
            } else {
                viewHolder.bhkInfoTv.setVisibility(View.GONE);
            }

            //TYPE
            String typeValue = listing.getType();
            if (typeValue != null && typeValue.length() > 0) {
                viewHolder.houseTypeInfoTv.setVisibility(View.VISIBLE);
                viewHolder.houseTypeInfoTv.setText(typeValue);
            } else {
                viewHolder.houseTypeInfoTv.setVisibility(View.GONE);
            }

            //AVAILABLE FROM
            String availableFrom = listing.getAvailableFrom();
            // The literal text "false" is treated like a missing date and hides both the label and
            // its dot.
            if (availableFrom != null && availableFrom.length() > 0 && !availableFrom.equals("false")) {
                viewHolder.postedOnTv.setVisibility(View.VISIBLE);
                viewHolder.postedOnTv.setText("Available from "+ availableFrom);
                viewHolder.dotAfterPostedDate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.postedOnTv.setVisibility(View.GONE);
                viewHolder.dotAfterPostedDate.setVisibility(View.GONE);
            }

            //POSTED BY
            String postedBy = listing.getPostedBy();
            // This block sets the dot after the date block does, so the dot's final visibility
            // follows postedBy alone.
            if (postedBy != null && postedBy.length() > 0 && !postedBy.equals("false")) {
                viewHolder.postedByTextView.setVisibility(View.VISIBLE);
                viewHolder.postedByTextView.setText(""+postedBy);
                viewHolder.dotAfterPostedDate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.postedByTextView.setVisibility(View.GONE);
                viewHolder.dotAfterPostedDate.setVisibility(View.GONE);
            }

            String locality = listing.getAreaName();
            if( locality!=null && locality.length()>0) {
                viewHolder.localityInfoTv.setVisibility(View.VISIBLE);
                viewHolder.localityInfoTv.setText(""+ locality);
            }else {
                viewHolder.localityInfoTv.setVisibility(View.GONE);
            }

            // The whole image area is clickable, and its tags carry the detail-image button type
            // and the listing itself.
            viewHolder.nitrosnippet.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyDetailImageView);
            viewHolder.nitrosnippet.setTag(R.id.OBJECT, listing);
            viewHolder.nitrosnippet.setOnClickListener(povpClickListener);

            // The 3D icon gets tags and a listener only when a virtual tour exists; otherwise it
            // is set to GONE, which also keeps it from being clicked.
            if( listing.getIsVirtualTourPresent()){
                viewHolder.threeD.setVisibility(View.VISIBLE);
                viewHolder.threeD.setTag(R.id.BUTTON_TYPE, ViewConstants.ThreeDButton);
                viewHolder.threeD.setTag(R.id.OBJECT,listing);
                viewHolder.threeD.setOnClickListener(povpClickListener);
            }else {
                viewHolder.threeD.setVisibility(View.GONE);
            }

            if(!groupType && isLocationAvailable(listing)) {
                viewHolder.locationImageView.setVisibility(View.VISIBLE);
                viewHolder.locationImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyLocationButton);
                viewHolder.locationImageView.setTag(R.id.OBJECT, listing);
                viewHolder.locationImageView.setOnClickListener(povpClickListener);
            }else {
                viewHolder.locationImageView.setVisibility(View.GONE);
            }

            // Shortlist state is looked up for the fixed id "default_user_id" and the listing id
            // on every bind, so the checkbox shows stored state rather than a check left over from
            // a recycled row.
            boolean shortlisted = CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", listing.getId());
            if(viewHolder.shortlistCheckBox!=null) {
                viewHolder.shortlistCheckBox.setChecked(shortlisted);
                viewHolder.shortlistCheckBox.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyShortListButton);
                viewHolder.shortlistCheckBox.setTag(R.id.OBJECT, listing);
                viewHolder.shortlistCheckBox.setOnClickListener(povpClickListener);
            }

            // The call icon depends on the device, not on the listing. When it is shown, it
            // carries the listing in its OBJECT tag.
            if(CfUtility.isCallPossibleInThisDevice() ){
                viewHolder.callImageView.setVisibility(View.VISIBLE);
                viewHolder.callImageView.setTag(R.id.BUTTON_TYPE, ViewConstants.CallButton);
                viewHolder.callImageView.setTag(R.id.OBJECT,listing);
                viewHolder.callImageView.setOnClickListener(povpClickListener);
            }else {
                viewHolder.callImageView.setVisibility(View.GONE);
            }

            // isUnderReview is passed as false here, so listing rows show either the listing image
            // or the no-image drawable.
            loadImage(viewHolder.progressBar,listing.getImageSrc(),false,viewHolder.propertyImage);
        }
    }

    /**
     * viewType comes from getItemViewType, and any value other than LIST or TOP falls through to
     * the view-more layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if( viewType==LIST ) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.povp_list_iteam, parent, false);
            return new ViewHolder(view);
        }// if its the first item in the list inflate a custom list item (nomoreproperties_footer_layout.xml)
        else if( viewType==TOP ) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nomoreproperties_footer_layout, parent, false);
            return new NoPropertyFoundViewHolder(view);
        }// if its the last item in the list inflate a custom list item (povp_similar_properties_below_footer.xml)
        else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.povp_similar_properties_below_footer, parent, false);
            return new ViewMoreSimilarPropertiesHolder(view);
        }
    }
    /**
     * Both coordinates must be non-zero, so a listing whose latitude or longitude is exactly 0.0
     * counts as having no location.
     */
    public boolean isLocationAvailable(Listing listing){
        return listing.getLat()!=0.0  && listing.getLng()!=0.0;
    }

    /**
     * This holder binds no views and adds nothing to RecyclerView.ViewHolder.
     */
    public class ViewHolderNoContent extends RecyclerView.ViewHolder {

        public ViewHolderNoContent(View itemView) {
            super(itemView);
        }
    }

   /**
    * Holder for a listing row. ButterKnife fills each annotated field from the row by resource id
    * while the constructor runs, so the fields are set before onBindViewHolder reads them.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shortlistCheckBox)
        CheckBox shortlistCheckBox;
        @BindView(R.id.callImageView)
        ImageView callImageView;
        @BindView(R.id.propertyListingImageViewId)
        ImageView propertyImage;
        @BindView(R.id.verifiedTextViewSeparator)
        ImageView verifiedTvSeprator;
        @BindView(R.id.threeDImageView)
        ImageView threeD;
        @BindView(R.id.locationImageView)
        ImageView locationImageView;
        @BindView(R.id.progressBarInSRP)
        ProgressBar progressBar;
        @BindView(R.id.nitroLayout)
        FrameLayout nitrosnippet;
        @BindView(R.id.verified_layout)
        LinearLayout verifiedLayout;
        @BindView(R.id.priceTextLayout)
        LinearLayout priceTextLayout;
        @BindView(R.id.verifiedTextView)
        TextView verifiedTv;
        @BindView(R.id.priceTextView)
        TextView priceTv;
        @BindView(R.id.areaSqFTextView)
        TextView areaSqFtTv;
        @BindView(R.id.bhkInfoTextView)
        TextView bhkInfoTv;
        @BindView(R.id.houseTypeInfoTextView)
        TextView houseTypeInfoTv;
        @BindView(R.id.postedOnTextView)
        TextView postedOnTv;
        @BindView(R.id.dot_after_post_date)
        TextView dotAfterPostedDate;
        @BindView(R.id.posted_by_textView)
        TextView postedByTextView;
        @BindView(R.id.localityInfoTextView)
        TextView localityInfoTv;
        @BindView(R.id.similar_listing_tv)
        TextView similarListingTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for the top row of a similar list; it exposes only the post-your-requirement view.
     */
    public class NoPropertyFoundViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.post_your_requirement_button)
        CustomTextView postYourReuirementButton;
        public NoPropertyFoundViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    /**
     * Holder for the bottom row of a similar list with more than three listings; it exposes only
     * the view-more view.
     */
    public class ViewMoreSimilarPropertiesHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.viewMoreSimilarProperties)
        CustomTextView viewSimilarProperties;
        public ViewMoreSimilarPropertiesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
