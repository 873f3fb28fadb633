/*
 * Binds listing data from a search response into RecyclerView cells built from the same snippet
 * layout. onCreateViewHolder inflates the layout and wraps it in srpLisstingCell, which looks up
 * its child views once. onBindViewHolder then fills those views from the ListingData at that
 * position. Tapping a cell starts FlpActivity with the listing id, and tapping the call icon
 * passes the listing to the OnContactClickListener supplied to the constructor. The context is
 * cast to Activity when image heights are computed, so it must be an Activity.
 */
package com.lannevel.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CfConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.parser.SrPNewListingSearchResponse;
import com.lannevel.search.detail.FlpActivity;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SrPNewListingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mParentActivityContext;
    List<SrPNewListingSearchResponse.ListingData> mAdsList;
    /**
     * This is called for every call-icon tap. It is used without a null check, so the listener
     * passed to the constructor must not be null.
     */
    SrPNewListingsAdapter.OnContactClickListener contactClickListener;

    public SrPNewListingsAdapter(Context context, List<SrPNewListingSearchResponse.ListingData> adsList, SrPNewListingsAdapter.OnContactClickListener listener) {
        this.mParentActivityContext = context;
        this.mAdsList = adsList;
        this.contactClickListener = listener;
    }

    /**
     * Returns an empty string when there is no usable image name. Otherwise it returns a path
     * prefixed with LanneVel.TEJA_URL.
     */
    private String buildURLFromAdImageObj(SrPNewListingSearchResponse.AdImages adImage) {
        String result = "";
        if (null != adImage && null != adImage.getName() && adImage.getName().length() > 0) {
            if (adImage.getName().contains("/is/")) {
                // replace the size segment of the image path
                String[] splitRemote = adImage.getName().split("/");
                // Only the fifth slash-separated segment is replaced before the segments are
                // rejoined, so "a/is/c/d/e/f" becomes "a/is/c/d/300x300/f". A name with fewer than
                // five segments would throw ArrayIndexOutOfBoundsException here.
                splitRemote[4] = "300x300";
                for(int i = 0; i < splitRemote.length; i++) {
                    result = result + splitRemote[i];
                    if (i < (splitRemote.length - 1)) {
                        result = result + "/";
                    }
                }
            } else if(null != adImage.getAwsPath() && null != adImage.getName()) {
                // Names without "/is/" are combined with the storage path under a fixed 300x300
                // prefix.
                result = "is/p/c/300x300/public/property-listing-images/actual_size/" + adImage.getAwsPath() +"/"+adImage.getName();
            }
        }
        // Leaving the empty result without the base URL lets loadImage fall back to the no_image
        // drawable.
        if (result.isEmpty()) {
            return result;
        }
        return LanneVel.TEJA_URL+result;
    }

    private void loadImage(ProgressBar bar, String src ,boolean isDummy, ImageView propertyImage){

        // The height uses the same 16:9 rule as SimilarListingsAdapter. It is recomputed on every
        // bind.
        int height = (CfUtility.getScreenWidth((Activity)mParentActivityContext) - (int)CfUtility.convertDpToPixel(32,(Activity)mParentActivityContext))*9/16;
        FrameLayout.LayoutParams frameLayoutParams= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        if (isDummy)
        {
            bar.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.under_review).into(propertyImage);
        }
        else if (src!= null && !src.isEmpty()) {
            bar.setVisibility(View.VISIBLE);
            CfPicasso.loadFromPicasso(LanneVel.getContext(), bar, src, propertyImage);
        }else{
            bar.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.no_image).into(propertyImage);
        }
        propertyImage.setLayoutParams(frameLayoutParams);
    }

    private void setNoImage(ImageView propertyImage){

        int height = (CfUtility.getScreenWidth((Activity)mParentActivityContext) - (int)CfUtility.convertDpToPixel(32,(Activity)mParentActivityContext))*9/16;
        FrameLayout.LayoutParams frameLayoutParams= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        Picasso.get().load(R.drawable.no_image).into(propertyImage);
        propertyImage.setLayoutParams(frameLayoutParams);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SrPNewListingSearchResponse.ListingData adData = this.mAdsList.get(position);

        // This cast holds because onCreateViewHolder only ever creates srpLisstingCell holders.
        SrPNewListingsAdapter.srpLisstingCell tempHolder = (SrPNewListingsAdapter.srpLisstingCell)holder;

        // Only the first ad image is used. With no images the progress bar is left untouched and
        // only the placeholder is set.
        if (null != adData.getAdImages() && adData.getAdImages().size() > 0) {
            String imageURL = buildURLFromAdImageObj(adData.getAdImages().get(0));
            loadImage(tempHolder.imageProgressBar, imageURL, false, tempHolder.propertyImageView);
        } else {
            setNoImage(tempHolder.propertyImageView);
        }

        // A new listener is attached on each bind, and it captures the current adData so that a
        // recycled cell opens the right listing.
        tempHolder.listingCellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(mParentActivityContext,  FlpActivity.class);
                myIntent.putExtra(CfConstants.property_listing_id, adData.getCfListingId());
                mParentActivityContext.startActivity(myIntent);
            }
        });

        tempHolder.adTitleTV.setText(adData.getAd_title());

        // getType must not return null, because toUpperCase is called on it directly.
        tempHolder.premiumTagTV.setText(adData.getType().toUpperCase());

        // The value is passed to Date as milliseconds since the epoch. Zero or a negative value
        // shows "NA".
        if (adData.getAvailableFrom() > 0) {
            tempHolder.availableFromTV.setText("Available from " + getDateFromUnixTime(adData.getAvailableFrom()));
        } else {
            tempHolder.availableFromTV.setText("Available from NA");
        }

        tempHolder.userTypeTV.setVisibility(View.VISIBLE);
        tempHolder.userTypeTV.setText(adData.getUser_type());

        // This adapter always hides the verified badge.
        tempHolder.verifiedLayout.setVisibility(View.GONE);

        tempHolder.priceTV.setText(CfUtility.getTwoDecimalPlacesFormattedString(adData.getPrice()));

        // The area is shown even when it is zero.
        tempHolder.carpetAreaTV.setText(String.valueOf(adData.getArea_carpet_sqft()) + " sq ft");

        tempHolder.callIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactClickListener.clickedContactSeller(adData);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate is given a null root, so the layout is not attached to the parent here.
        // RecyclerView adds it later.
        View sampleView = View.inflate(parent.getContext(), R.layout.view_nitro_srp_snippet, null);
        SrPNewListingsAdapter.srpLisstingCell holder = new SrPNewListingsAdapter.srpLisstingCell(sampleView);
        return holder;
    }

    private String getDateFromUnixTime(long cal) {
        // The date is formatted as an abbreviated month, a two-digit day and a four-digit year,
        // using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
        Date date = new Date(cal);
        String formattedDate = formatter.format(date);
        return formattedDate;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so onBindViewHolder is never reached in that case.
        return null != this.mAdsList ? this.mAdsList.size() : 0;
    }


    /**
     * Caches the snippet's child views once per holder. Some views are reused for new meanings:
     * for example, the bedroom text view holds the ad title and the posted-on view holds the
     * availability date.
     */
    public static class srpLisstingCell extends RecyclerView.ViewHolder {

        protected TextView adTitleTV;
        protected TextView availableFromTV;
        protected TextView userTypeTV;
        protected LinearLayout verifiedLayout;
        protected TextView priceTV;
        protected TextView carpetAreaTV;
        protected ImageView callIV;
        protected FrameLayout listingCellView;
        protected ProgressBar imageProgressBar;
        protected ImageView propertyImageView;
        protected TextView premiumTagTV;

        public srpLisstingCell(View itemView) {
            super(itemView);
            adTitleTV = (TextView) itemView.findViewById(R.id.bhkInfoTextView);
            availableFromTV = (TextView) itemView.findViewById(R.id.postedOnTextView);
            userTypeTV = (TextView) itemView.findViewById(R.id.posted_by_textView);
            verifiedLayout = (LinearLayout) itemView.findViewById(R.id.verified_layout);
            priceTV = (TextView) itemView.findViewById(R.id.priceTextView);
            carpetAreaTV = (TextView) itemView.findViewById(R.id.areaSqFTextView);
            callIV = (ImageView) itemView.findViewById(R.id.callImageView);
            listingCellView = (FrameLayout)itemView.findViewById(R.id.nitroLayout);
            imageProgressBar = (ProgressBar)itemView.findViewById(R.id.progressBarInSRP);
            propertyImageView = (ImageView)itemView.findViewById(R.id.propertyListingImageViewId);
            premiumTagTV = (TextView)itemView.findViewById(R.id.premiumTagTextView);
        }

    }

    /**
     * Implemented by the caller that supplies the adapter. It receives the full ListingData when a
     * cell's call icon is tapped.
     */
    public interface OnContactClickListener {
        void clickedContactSeller(SrPNewListingSearchResponse.ListingData contactData);
    }

}
