/*
 * Adapts a list of project details into list rows built from the project snippet layout, each
 * showing a name, an optional price range, a type, an optional area and builder name, and a 16:9
 * image. getView inflates or reuses a row, hides the controls this list does not use, tags the
 * clickable frame with the project and a button type, then calls fillSnippetView for the text and
 * loadImage for the picture. Taps on that frame reach a PovpClickListener built from the same
 * Activity, which passes the tagged project to the Activity's goToProjectDetail.
 */
package com.lannevel.search.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.search.searchform.PovpClickListener;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SimilarProjectViewAdapter extends BaseAdapter {

    protected LayoutInflater layoutInflater;
    private Activity activity;
    private int height;
    private LinearLayout priceRangeTextLayout;
    List<ProjectDetailResponse.ProjectDetail> list;
    private ProjectDetailResponse.ProjectDetail projectListing;
    private PovpClickListener povpClickListener;

    /**
     * The Activity must implement PropertyListInterface, because the PovpClickListener created
     * here casts it to that interface; the list is kept by reference, not copied.
     */
    public SimilarProjectViewAdapter(List<ProjectDetailResponse.ProjectDetail> list, Activity activity) {
        this.activity = activity;
        // 16:9 image height based on screen width minus horizontal margins
        this.height = 9 * (CfUtility.getScreenWidth(activity) - (int) CfUtility.convertDpToPixel(32, this.activity)) / 16;
        this.layoutInflater = LayoutInflater.from(LanneVel.getContext());
        this.list = list;
        this.povpClickListener = new PovpClickListener(this.activity);
    }


    /**
     * Fills the text views of one snippet row; each optional block is set to VISIBLE or GONE in
     * both branches because rows are recycled, so a row last used for a project with data must
     * hide what the new project lacks.
     */
    public void fillSnippetView(View rootView, ProjectDetailResponse.ProjectDetail projectListing) {
        TextView bhtType, projectName, priceRange, propertyType, projectLocation, projectHolderName;
        projectHolderName = rootView.findViewById(R.id.projectHolderName);

        // The bhtTypeText and areaRangeText views are hidden on every call in this list.
        bhtType = rootView.findViewById(R.id.bhtTypeText);
        bhtType.setVisibility(View.GONE);
        projectName = rootView.findViewById(R.id.projectNameText);
        priceRange = rootView.findViewById(R.id.priceRangeText);
        LinearLayout priceRangeLayout = rootView.findViewById(R.id.priceRangeTextLayout);
        LinearLayout projectHolderLayout = rootView.findViewById(R.id.projectOwnerName);

        TextView areaRange = rootView.findViewById(R.id.areaRangeText);
        areaRange.setVisibility(View.GONE);
        propertyType = rootView.findViewById(R.id.propertyTypeText);
        projectLocation = rootView.findViewById(R.id.projectLocationName);

        projectName.setText(projectListing.name);
        // The price row shows only when minPrice and maxPrice are both non-null and non-empty; for
        // example min "10" and max "20" give "10 - 20", while min "10" and max "" hide the row.
        if (!(projectListing.minPrice == null || "".equals(projectListing.minPrice)) &&
                !(projectListing.maxPrice == null || "".equals(projectListing.maxPrice))) {
            priceRangeLayout.setVisibility(View.VISIBLE);
            priceRange.setText(projectListing.minPrice + " - " + projectListing.maxPrice);
        } else {
            priceRangeLayout.setVisibility(View.GONE);
        }

        propertyType.setText(projectListing.type);
        String area = projectListing.area;
        // The area string is what fills the location view, which is hidden when area is null or
        // empty.
        if (area != null && area.length() > 0) {
            projectLocation.setVisibility(View.VISIBLE);
            projectLocation.setText(area);
        } else {
            projectLocation.setVisibility(View.GONE);
        }

        String builderName = projectListing.builderName;
        if (builderName != null && builderName.length() > 0) {
            projectHolderLayout.setVisibility(View.VISIBLE);
            projectHolderName.setText(builderName);
        } else {
            projectHolderLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; otherwise a new one is inflated with no parent.
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.view_nitro_project_snippet, (ViewGroup) null);
        }
        LinearLayout shortListLayout = view.findViewById(R.id.shortListLL);
        ImageView callImageView = view.findViewById(R.id.callImageView);
        ImageView propertyListingImageView = view.findViewById(R.id.propertyListingImageViewId);
        ImageView projectLocationImageView = view.findViewById(R.id.projectLocationImageView);
        ImageView projectThreeDImageView = view.findViewById(R.id.projectThreeDImageView);
        // The 3D, location, shortlist and call controls of the shared snippet layout are hidden
        // each time, for new and recycled rows alike.
        projectThreeDImageView.setVisibility(View.GONE);

        projectLocationImageView.setVisibility(View.GONE);
        shortListLayout.setVisibility(View.GONE);
        ProgressBar progressBar = view.findViewById(R.id.progressBarInSRP);
        // projectListing is a field overwritten on each getView call, so it holds the most
        // recently bound row, not a per-row value.
        projectListing = list.get(position);
        FrameLayout frameLayout = view.findViewById(R.id.project_snippet);
        // These two tags are what PovpClickListener reads: the ProjectDetailImageView type routes
        // the tap to goToProjectDetail with the project stored under OBJECT.
        frameLayout.setTag(R.id.BUTTON_TYPE, ViewConstants.ProjectDetailImageView);
        frameLayout.setTag(R.id.OBJECT, projectListing);
        frameLayout.setOnClickListener(povpClickListener);
        fillSnippetView(view, projectListing);
        callImageView.setVisibility(View.GONE);
        // The URL is the path of the first masthead image's full path when the masthead list is
        // non-empty and that full path is non-null; otherwise null is passed, which loadImage
        // turns into the no-image placeholder. under_review is always false from this call.
        loadImage(progressBar, (projectListing.gallery.getMastheadImage() != null && projectListing.gallery.getMastheadImage().size() > 0) ? (projectListing.gallery.getMastheadImage().get(0).getFullPath() != null ? projectListing.gallery.getMastheadImage().get(0).getFullPath().getPath() : null) : null, false, propertyListingImageView);
        return view;
    }


    /**
     * Shows the under-review picture, the remote image or the placeholder, then in every branch
     * sizes the image to full width and the precomputed height; for example a 1080 px wide screen
     * where 32 dp is 96 px gives 9 * (1080 - 96) / 16 = 553 px, the integer division dropping the
     * .5.
     */
    public void loadImage(ProgressBar progressBar, String imageUrl, boolean under_review, ImageView projectImage) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height);

        if (under_review) {
            progressBar.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.under_review).into(projectImage);
        } else {
            // With a URL the progress bar is made visible and handed to CfPicasso.loadFromPicasso
            // together with the target view.
            if (imageUrl != null) {
                progressBar.setVisibility(View.VISIBLE);
                CfPicasso.loadFromPicasso(LanneVel.getContext(), progressBar, imageUrl, projectImage);
            } else {
                progressBar.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.no_image).into(projectImage);
            }

        }
        projectImage.setLayoutParams(params);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items are inserted or removed before
        // it.
        return position;
    }
}
