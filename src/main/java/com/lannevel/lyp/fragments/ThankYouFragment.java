/*
 * Shows the last step of the listing flow. It builds a preview card from the host activity's
 * shared LypDetail and adds a button that leaves for the dashboard. onCreateView inflates the
 * layout, rewrites the activity's header texts and hides card badges. It then takes the LypDetail
 * from the host activity, clears the fragment stack and fills the card through setSrpData, which
 * calls setData for the text and setImageData for the cover picture. Every setter looks its views
 * up in the inflated view field, so they work only after that field is assigned. onStop asks the
 * activity to reset its stored listing object.
 */
package com.lannevel.lyp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.types.CfPostingByType;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.components.types.LocationDetail;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.model.BasicInfo;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.lyp.model.PhotoList;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.qh.dashboard.QHDashboardActivity;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ThankYouFragment extends Fragment implements View.OnClickListener{

    /**
     * Root of the inflated layout; every setter finds its views here, so it must be assigned
     * before any of them run.
     */
    View view;
    LypFragmentStackInterface stackInterface;
    LypInterface lypInterface;

    /**
     * Listing being previewed, taken from the host activity in onCreateView; setData reads its
     * basic info, location detail and property detail, and each of them must be non-null.
     */
    LypDetail lypDetail;

    /**
     * @param address address of the property shown on the card
     */
    private void setAddress(String address){
        TextView addressTextView = view.findViewById(R.id.addressTextView);
        addressTextView.setText(address);
    }

    /**
     * @param area displayed on the card. Appended with ' sq ft'
     */
    private void setArea(String area){
        TextView areaTextView = view.findViewById(R.id.areaTextView);
        areaTextView.setText(area + " sq ft");
    }

    /**
     * Populates the SRP card with data from the locally stored LypDetail object
     */private void setData(){

        BasicInfo basicInfo = lypDetail.getBasicInfo();
        LocationDetail locationDetail = lypDetail.getLocationDetail();
        PropertyDetail propertyDetail = lypDetail.getPropertyDetail();

        setTitle(basicInfo.getPropertyType(),locationDetail.getLocality(),propertyDetail.num_bedrooms);
        setAddress(locationDetail.getAddress());
        setPostedBy(basicInfo.getUserName(),basicInfo.getPostingByType(),propertyDetail.extended_on);
        // Plots are shown with plot_area, every other property type with the built-up area in
        // square feet.
        if(basicInfo.getPropertyType()== CfPropertyType.PropertyType_Plot) {
            setArea(propertyDetail.plot_area);
        }else {
            setArea(propertyDetail.area_builtup_sqft);
        }
        setPrice(propertyDetail.expected_amount_inr);

    }

    /**
     * @param url used to download and display the picture that has to be shown on the SRP
     */
    private void setImageData(String url){
        ImageView imageView = view.findViewById(R.id.propertyListingImageViewId);
        ImageView gradientView = view.findViewById(R.id.gradientViewId);
        ProgressBar progressBar = view.findViewById(R.id.progressBarInSRP);
        imageView.setVisibility(View.VISIBLE);
        int height;
        int width = CfUtility.getScreenWidth(LanneVel.getContext());
        // The image keeps a 0.6 height-to-width ratio minus 40 px: on a 1080 px wide screen,
        // (int)(648.0) - 40 = 608. The gradient overlay gets the same size so it covers the
        // picture exactly.
        height = (int) (width*0.6)-40;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width,height));
        gradientView.setLayoutParams(new FrameLayout.LayoutParams(width,height));

        if(url != null) {

            progressBar.setVisibility(View.VISIBLE);
            // Either size segment, 200x125 or 320x240, is swapped for 655x525 so a larger
            // rendition is requested; a URL without those segments passes through unchanged.
            url = url.replace("200x125","655x525").replace("320x240","655x525");
            CfPicasso.loadFromPicassoWithTransformation(LanneVel.getContext(), progressBar, url, imageView);

        } else {
            ((ImageView) view.findViewById(R.id.gradientViewId)).setVisibility(View.GONE);

            // With no URL the gradient is hidden and the no_image drawable fills the card.
            Picasso.get().load(R.drawable.no_image).into(imageView);
        }
    }

    /**
     * @param postedBy name of the owner, agent or builder who posted the listing
     * @param postingByType CFPostingByType enum, identifies who posted the listing
     * @param extendedOn date on which the listing was posted; today's date is shown when empty
     */
    private void setPostedBy(String postedBy, CfPostingByType postingByType, String extendedOn) {
        TextView postedByTextView = view.findViewById(R.id.postedByTextView);
        // postingByType must be non-null, because switching on null throws NullPointerException;
        // any value other than the three listed adds no label.
        switch (postingByType){
            case PostingByType_Owner: {
                postedBy = postedBy + " (Owner) ";
            }break;
            case PostingByType_Builder: {
                postedBy = postedBy + " (Builder) ";
            }break;
            case PostingByType_Agent: {
                postedBy = postedBy + " (Agent) ";
            }break;
        }
        postedBy = postedBy + "on ";
        // A null or empty date falls back to today in "dd MMM" form, using the default locale.
        if(extendedOn == null || extendedOn.equalsIgnoreCase("")){
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
            Date date = new Date();
            postedBy = postedBy + formatter.format(date);

        } else {
            // Only a value of exactly three space-separated tokens is used, with its first two
            // swapped: "A B C" gives "B A". Any other token count leaves the text ending in "on ".
            String[] stringsFromKey = extendedOn.split(" ");
            if (stringsFromKey.length == 3) {
                postedBy = postedBy + stringsFromKey[1] + " " + stringsFromKey[0];
            }
        }
        postedByTextView.setText(postedBy);
    }

    /**
     * @param price expected price of the property.
     */
    private void setPrice(String price) {
        TextView amountTextView = view.findViewById(R.id.amountTextView);
        // Concatenating with "" passes a null price to the converter as the string "null"; the
        // rupee symbol and a space come before the converted figure.
        amountTextView.setText(getResources().getString(R.string.rupee_symbol)+" "+ CfUtility.getConvertedPriceString(""+price,true));
        amountTextView.setTypeface(CfUtility.getTypefaceNormal());
    }

    /**
     * Fills the card's text and then its cover image.
     */
    private void setSrpData(){
        // Text is filled first, then the image; when there is no PhotoList, setImageData gets null
        // and shows the placeholder.
        setData();
        PhotoList photoList = lypDetail.getPhotoList();
        if(photoList != null){
            setImageData(photoList.getCoverImageUrl());
        }else{
            setImageData(null);
        }
    }

    /**
     * @param propertyType Single CFPropertyType enum member
     * @param locality locality of the property, displayed at top of the card
     * @param numBedrooms number of bedrooms of the property (put in front of the title, if not null)
     */private void setTitle(CfPropertyType propertyType, String locality, String numBedrooms){
        String title = "";
        // The bedroom count leads the title only when it is non-null, non-empty and does not
        // contain "null". For example, "2" with locality X gives "2 <type string> in X"; a null
        // locality leaves the title ending in " in ".
        if(numBedrooms != null && !"".equalsIgnoreCase(numBedrooms) && !numBedrooms.contains("null")) {
            title = title + numBedrooms + " ";
        }
        title = title + CfUtility.getPropertyTypeString(propertyType);
        title = title + " in ";
        if(locality != null) {
            title = title + locality;
        }
        TextView titleTextView = view.findViewById(R.id.verifiedTextViewProperty);
        titleTextView.setText(title);
    }

    /**
     * Sets up the UI. Removes some irrelevant icons and sets up text appropriately, including
     * a change of color.
     */
    private void setupUI(){
        // These header texts live in the activity's layout, not in this fragment's, so the
        // fragment must already be attached.
        TextView titleTextView = getActivity().findViewById(R.id.citySelectedTextView);
        titleTextView.setText(getString(R.string.thank_you_step));

        TextView infoTextView = getActivity().findViewById(R.id.stepsInfoTextView);
        infoTextView.setText(getString(R.string.thank_you_info));

        Button gotoDashButton = view.findViewById(R.id.gotoDashButton);
        gotoDashButton.setOnClickListener(this);

        // Shortlist, 3D, verified, sponsored and project markers on the card are hidden for this
        // preview.
        ImageView shortlistedImageView = view.findViewById(R.id.shortListImageView);
        shortlistedImageView.setVisibility(View.GONE);

        ImageView threeDImageView = view.findViewById(R.id.threeDImageView);
        threeDImageView.setVisibility(View.GONE);

        TextView verifiedTextView = view.findViewById(R.id.verifiedTextView);
        verifiedTextView.setVisibility(View.GONE);

        TextView sponseredTextView = view.findViewById(R.id.sponseredTextView);
        sponseredTextView.setVisibility(View.GONE);
        
        TextView projectTextView = view.findViewById(R.id.verifiedTextViewProject);
        projectTextView.setVisibility(View.GONE);
        
        TextView projectNameTextView = view.findViewById(R.id.projectNameTextView);
        projectNameTextView.setVisibility(View.GONE);

        View backgroundView = view.findViewById(R.id.search_result_item);
        backgroundView.setBackgroundColor(0xf5f5f5);
    }

    @Override
    public void onClick(View v) {
        // Only the dashboard button is handled; clicks from any other id do nothing.
        switch(v.getId()){
            case (R.id.gotoDashButton):{
                Intent intent = new Intent(getActivity(), QHDashboardActivity.class);
                intent.putExtra("dashboard", 1);
                // NEW_TASK with CLEAR_TOP opens the dashboard and clears activities above it. The
                // listing activity is finished before the start, and the extras carry "dashboard"
                // = 1 and the parent screen constant for the dashboard.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().finish();
                intent.putExtra("parent screen", AnalyticsConstants.GLOBAL_LIST_YOUR_PROPERTY_SCREEN);
                startActivity(intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_thank_you, container, false);

        // setupUI runs before the listing is fetched because it touches only static views and the
        // activity header.
        setupUI();

        // The host activity must implement LypInterface and LypFragmentStackInterface, otherwise
        // these casts throw ClassCastException.
        lypInterface = (LypInterface) getActivity();
        lypDetail = lypInterface.getLypObject();
        lypInterface.hideSpinnerArrowAndNumber();

        stackInterface = (LypFragmentStackInterface) getActivity();
        stackInterface.clearFragmentStack();

        // Needs lypDetail, so it must come after getLypObject().
        setSrpData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a screen view on every resume, keyed by this class's fully qualified name.
        new AnalyticsHelper(getActivity()).screenView(getActivity(),getClass().getName());

    }

    @Override
    public void onStop() {
        // lypInterface is assigned in onCreateView. onStop also runs when the app only goes to the
        // background, so the reset happens whenever this screen leaves view.
        lypInterface.resetLYPObjectToSharredPref();
        super.onStop();
    }
}
