/*
 * Routes taps on listing and project snippets to the hosting Activity. Each clickable view carries
 * a BUTTON_TYPE tag naming the action and an OBJECT tag with its data; onClick switches on the
 * type, casts the object to what that action needs and calls the matching PropertyListInterface
 * method. The constructor casts the Activity to that interface, so it throws ClassCastException
 * for an Activity that does not implement it.
 */
package com.lannevel.search.searchform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.search.SearchData;
import com.lannevel.search.detail.PropertyListInterface;

public class PovpClickListener implements View.OnClickListener{
    Context mContext;
    Fragment singleFragment;
    Intent intent;
    PropertyListInterface propertyListInterface;

    public PovpClickListener(Activity activity) {
        this.propertyListInterface = (PropertyListInterface) activity;
    }

    /**
     * Maps a listing's intent to the label passed with a shortlist click: "sale" in any case gives
     * "buy", any other value including null gives "rent", and a null listing gives "not
     * available".
     */
    public String getListingIntent(Listing listing) {
        String intent = "not available";
        if (listing != null)
        {
            if ("sale".equalsIgnoreCase(listing.getIntent())) {
                intent = "buy";
            } else {
                intent = "rent";
            }
        }
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Views without a BUTTON_TYPE tag are ignored.
        if (v.getTag(R.id.BUTTON_TYPE) == null)
            return;

        ViewConstants type = (ViewConstants) v.getTag(R.id.BUTTON_TYPE);



        // The OBJECT tag must match each case's cast (a Listing, a ProjectDetail or SearchData) or
        // the cast throws; ThreeDButton passes it uncast, and type values without a case do
        // nothing.
        switch (type) {
            case PropertyDetailImageView:
                propertyListInterface.goToPropertyDetail((Listing) v.getTag(R.id.OBJECT));
                break;
            case ThreeDButton:
                propertyListInterface.On3dclick(v.getTag(R.id.OBJECT));
                break;
            case PropertyLocationButton:
                propertyListInterface.propertyLocationClick((Listing) v.getTag(R.id.OBJECT));
                break;
            case PropertyShortListButton:
                // Sends the listing id with the intent label from getListingIntent.
                propertyListInterface.propertyShortlistClick(((Listing) v.getTag(R.id.OBJECT)).getId(), getListingIntent((Listing) v.getTag(R.id.OBJECT)));
                break;
            case CallButton:
                propertyListInterface.handleCallClick((Listing) v.getTag(R.id.OBJECT));
                break;
            case ProjectDetailImageView:
                propertyListInterface.goToProjectDetail((ProjectDetailResponse.ProjectDetail) v.getTag(R.id.OBJECT));
                break;
            case PostYourRequirement:

                propertyListInterface.handlePostYourRequirementClick();
                break;
            case ViewMoreSimilarProperties:
                propertyListInterface.handleViewMoreSimilarProperties((SearchData) v.getTag(R.id.OBJECT));
                break;
        }

    }
}
