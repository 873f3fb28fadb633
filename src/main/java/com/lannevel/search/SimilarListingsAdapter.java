/*
 * Builds property listing rows for an AdapterView from a list of Listing objects, using the
 * search-result snippet layout. The constructor computes the image height once from the screen
 * width. getView then fills each row by showing or hiding each field according to what the listing
 * holds, and passes the image source to loadImage. Every clickable view in a row gets the same
 * PovpClickListener instance, with a button-type tag and the listing attached as tags on that
 * view.
 */
package com.lannevel.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.search.searchform.PovpClickListener;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SimilarListingsAdapter extends BaseAdapter {

    private List<Listing> similarListingsList;
    private PovpClickListener povpClickListener;
    /**
     * Image height in pixels, computed once in the constructor and applied to every row's image by
     * loadImage.
     */
    private int height;
    /**
     * Only read by getView. While false, the location button's visibility depends on the
     * coordinates alone.
     */
    private boolean groupType=false;

    public SimilarListingsAdapter(Activity activity, List<Listing>listings){
        this.similarListingsList=listings;
        povpClickListener = new PovpClickListener(activity);
        // The height is a 16:9 box across the screen width minus 32dp. With a 1080 px screen and
        // 32dp equal to 96 px, (1080 - 96) * 9 / 16 = 553 after integer division. Multiplying
        // before dividing keeps the precision.
        height = (CfUtility.getScreenWidth(activity) - (int)CfUtility.convertDpToPixel(32,activity))*9/16;
    }

    @Override
    public int getCount() {
        return similarListingsList.size();
    }

    @Override
    public Object getItem(int position) {
        return similarListingsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids describe places in the list rather than
        // particular listings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        CheckBox shortlist;
        ImageView call;
        LayoutInflater inflater = (LayoutInflater) LanneVel.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is. For that reason, every field below is set to VISIBLE or
        // GONE on both branches, so a row never keeps state left over from the listing it showed
        // before.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.view_nitro_srp_snippet, parent, false);
        }

        shortlist = rowView.findViewById(R.id.shortlistCheckBox);
        call = rowView.findViewById(R.id.callImageView);
        ImageView propertyImage = rowView.findViewById(R.id.propertyListingImageViewId);
        ProgressBar bar = rowView.findViewById(R.id.progressBarInSRP);
        FrameLayout padding = (FrameLayout) rowView.findViewById(R.id.nitroLayout);
        Listing listing = similarListingsList.get(position);
        // The badge and its separator are shown or hidden together. The badge text is only set
        // when the listing is verified.
        if(!listing.getVerified()){
            View view = rowView.findViewById(R.id.verified_layout);
            view.setVisibility(View.GONE);

            View view1 = rowView.findViewById(R.id.verifiedTextViewSeparator);
            view1.setVisibility(View.GONE);
        }else{
            View view = rowView.findViewById(R.id.verified_layout);
            view.setVisibility(View.VISIBLE);

            View view1 = rowView.findViewById(R.id.verifiedTextViewSeparator);
            view1.setVisibility(View.VISIBLE);

            TextView propertyQscore = (TextView) rowView.findViewById(R.id.verifiedTextView);
            propertyQscore.setText(LanneVel.getContext().getString(R.string.verified));
        }

        TextView costTextView = (TextView) rowView.findViewById(R.id.priceTextView);
        LinearLayout costTextViewLayout = (LinearLayout) rowView.findViewById(R.id.priceTextLayout);
        String price = listing.getPrice();
        // A null or empty price hides the whole price layout, not just the text view.
        if(price != null && price.length() > 0) {
            costTextViewLayout.setVisibility(View.VISIBLE);
            costTextView.setVisibility(View.VISIBLE);
            costTextView.setText(price);
        }else{
            costTextViewLayout.setVisibility(View.GONE);
        }

        TextView areaTextView = (TextView) rowView.findViewById(R.id.areaSqFTextView);
        if(listing.getSqFtArea() > 0 ){
            areaTextView.setVisibility(View.VISIBLE);
            // The area number is joined directly to the sqFt string resource, so 1200 becomes
            // "1200" followed by that resource's text.
            areaTextView.setText(listing.getSqFtArea()+LanneVel.getContext().getString(R.string.sqFt));
        }else{
            areaTextView.setVisibility(View.GONE);
        }

        TextView bedRoomsTextView = (TextView) rowView.findViewById(R.id.bhkInfoTextView);
        // Concatenating with "" turns whatever getBedRooms returns into text, so a null shows up
        // as "null" and zero as "0". The check below hides the view in both of those cases, and
        // also when the text is empty.
        String bedroomsString = ""+listing.getBedRooms();

        if(bedroomsString!= null && !bedroomsString.equals("") && !bedroomsString.equalsIgnoreCase("null")  && !bedroomsString.equals("0") ) {
            bedRoomsTextView.setVisibility(View.VISIBLE);
            bedRoomsTextView.setText(bedroomsString + " BHK");
        }else{
            bedRoomsTextView.setVisibility(View.GONE);
        }



        TextView houseTypeTextView = (TextView) rowView.findViewById(R.id.houseTypeInfoTextView);
        String type = listing.getType();
        if(type!= null && type.length() > 0) {
            houseTypeTextView.setVisibility(View.VISIBLE);
            houseTypeTextView.setText(type);
        }else{
            houseTypeTextView.setVisibility(View.GONE);
        }

        TextView postedOnInfoTextView = (TextView) rowView.findViewById(R.id.postedOnTextView);
        String availableFrom = listing.getAvailableFrom();

        // The literal string "false" counts as no availability date, the same as null or empty.
        if(availableFrom!= null && availableFrom.length() > 0 && !availableFrom.equals("false")) {
            postedOnInfoTextView.setVisibility(View.VISIBLE);
            postedOnInfoTextView.setText("Available from "+availableFrom);
            rowView.findViewById(R.id.dot_after_post_date).setVisibility(View.VISIBLE);
        }else{
            postedOnInfoTextView.setVisibility(View.GONE);
            rowView.findViewById(R.id.dot_after_post_date).setVisibility(View.GONE);
        }


        TextView sellerTypeInfoTextView = (TextView) rowView.findViewById(R.id.posted_by_textView);
        String postedBy = listing.getPostedBy();
        // This block runs after the availability block and writes the same dot separator. Its
        // outcome therefore decides whether the dot is finally shown.
        if(postedBy != null && postedBy.length() > 0 && !postedBy.equals("false")) {
            sellerTypeInfoTextView.setVisibility(View.VISIBLE);
            sellerTypeInfoTextView.setText(""+postedBy);
            rowView.findViewById(R.id.dot_after_post_date).setVisibility(View.VISIBLE);
        }else{
            sellerTypeInfoTextView.setVisibility(View.GONE);
            rowView.findViewById(R.id.dot_after_post_date).setVisibility(View.GONE);
        }

        TextView locationTextView = (TextView) rowView.findViewById(R.id.localityInfoTextView);
        String loc = listing.getAreaName();
        if(loc != null && loc.length() > 0) {
            locationTextView.setVisibility(View.VISIBLE);
            locationTextView.setText(""+loc);
        }else{
            locationTextView.setVisibility(View.GONE);
        }

        // The whole card opens the property detail. The tags tell the shared listener which button
        // was pressed and which listing it belongs to.
        padding.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyDetailImageView);
        padding.setTag(R.id.OBJECT,listing);
        padding.setOnClickListener(povpClickListener);

        ImageView u3dButton = (ImageView) rowView.findViewById(R.id.threeDImageView);
        if(listing.getIsVirtualTourPresent()){
            u3dButton.setVisibility(View.VISIBLE);
            u3dButton.setTag(R.id.BUTTON_TYPE, ViewConstants.ThreeDButton);
            u3dButton.setTag(R.id.OBJECT,listing);
            u3dButton.setOnClickListener(povpClickListener);
        }else{
            u3dButton.setVisibility(View.GONE);
        }

        ImageView locationButton = (ImageView) rowView.findViewById(R.id.locationImageView);
        // The location button needs groupType to be false and both coordinates to be non-zero.
        if(!groupType && isLocationAvailable(listing)){
            locationButton.setVisibility(View.VISIBLE);
            locationButton.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyLocationButton);
            locationButton.setTag(R.id.OBJECT,listing);
            locationButton.setOnClickListener(povpClickListener);
        }else{
            locationButton.setVisibility(View.GONE);
        }

        // The shortlist state is looked up under a fixed user id on every bind, so a recycled
        // checkbox always reflects the current listing.
        boolean shortlisted = CfUtility.isShortlistedProperty(LanneVel.getContext(),"default_user_id",listing.getId());
        // The null check allows a row layout that has no shortlist checkbox.
        if(shortlist !=null){
            shortlist.setChecked(shortlisted);
            shortlist.setTag(R.id.BUTTON_TYPE, ViewConstants.PropertyShortListButton);
            shortlist.setTag(R.id.OBJECT, listing);
            shortlist.setOnClickListener(povpClickListener);
        }
        // On devices that cannot place calls, the call button is hidden rather than left without a
        // listener.
        if (CfUtility.isCallPossibleInThisDevice())
        {
            call.setVisibility(View.VISIBLE);
            call.setTag(R.id.BUTTON_TYPE,ViewConstants.CallButton);
            call.setTag(R.id.OBJECT, listing);
            call.setOnClickListener(povpClickListener);
        }
        else
        {
            call.setVisibility(View.GONE);
        }
        String src = listing.getImageSrc();
        loadImage(bar,src, false, propertyImage);

        return rowView;
    }
    /**
     * There are three cases. With isDummy the image shows the under_review drawable, and with a
     * non-empty src it loads remotely while the progress bar shows. Otherwise it shows the
     * no_image drawable. In every case the image is resized to full width and the height computed
     * in the constructor.
     */
    public void loadImage(ProgressBar bar, String src ,boolean isDummy, ImageView propertyImage){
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
    public boolean isLocationAvailable(Listing listing)
    {

        double latitude = listing.getLat();
        double longitude = listing.getLng();
        // Both coordinates must be non-zero. A point with a latitude or a longitude of exactly 0.0
        // is treated as having no location.
        if (latitude != 0.0 && longitude != 0.0)
        {
            return true;
        }

        return false;
    }
}
