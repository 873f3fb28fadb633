/*
 * Shows a list of sponsored projects as cards, one row layout per entry. RecyclerView calls
 * onCreateViewHolder to inflate a card and onBindViewHolder to fill it, and ViewHolder.bindView
 * copies one result's image, price, name, city, unit details and address into the card's views.
 * Tapping a card opens that project's detail screen through MainActivity and then reports an
 * analytics event. The result list and the activity are given once in the constructor, and every
 * row reads from them.
 */
package com.lannevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.helper.StringUtils;
import com.lannevel.responses.SponsoredProjectsResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CFSponsoredProjectsAdapter extends RecyclerView.Adapter {
    /**
     * Used only inside the card click handler, both to open the project detail screen and to build
     * the AnalyticsHelper.
     */
    private MainActivity mainActivity;

    /**
     * Viewtype
     */
    public class VIEW_TYPES {
        /**
         * This is the only view type; getItemViewType returns it for every position, so any
         * recycled card can be reused for any row.
         */
        public static final int Normal = 1;

        private VIEW_TYPES() {
        }
    }

    private static final String TAG = CFSponsoredProjectsAdapter.class.getSimpleName();
    /**
     * The caller's list is stored by reference, and getItemCount reads its size on each call.
     */
    private List<SponsoredProjectsResponse.SponsoredProjectsApplicationResponse.SponsoredProjectsData.SponsoredProjectsResult> resultList;

    public CFSponsoredProjectsAdapter(MainActivity mainActivity, List<SponsoredProjectsResponse.SponsoredProjectsApplicationResponse.SponsoredProjectsData.SponsoredProjectsResult> searchBuilderResultList) {
        this.resultList = searchBuilderResultList;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A null entry is skipped, so a recycled card keeps whatever it showed before. Any
            // exception while binding is printed and the row is left as it is.
            if (holder instanceof ViewHolder && resultList.get(position) != null) {
                ((ViewHolder) holder).bindView(resultList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_sponsored_projects_horizontal_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPES.Normal;
    }

    /**
     * holder class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView sponsoredProjectImageView;
        public CustomTextView priceTextView;
        public CustomTextView projectTextView;
        public CustomTextView cityTextView;
        public CustomTextView titleTextView;
        public CustomTextView addressTextView;

        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            sponsoredProjectImageView = (ImageView) view.findViewById(R.id.iv_sponsored_proj);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            priceTextView = (CustomTextView) view.findViewById(R.id.price);
            projectTextView = (CustomTextView) view.findViewById(R.id.project_text_view);
            cityTextView = (CustomTextView) view.findViewById(R.id.city_text_view);
            titleTextView = (CustomTextView) view.findViewById(R.id.title_text_view);
            addressTextView = (CustomTextView) view.findViewById(R.id.address_text_view);
        }

        public void bindView(final SponsoredProjectsResponse.SponsoredProjectsApplicationResponse.SponsoredProjectsData.SponsoredProjectsResult record) {

            // Copied into final locals so the click listener can use them after bindView returns.
            final String projId, adId;

            projId = record.getProjectId();
            adId = record.getAdId();


            if (record.getImageURL() != null) {
                progressBar.setVisibility(View.VISIBLE);
                // The record is changed in place, so later binds of the same record skip this
                // step. For example "/img/80x80/a.jpg" becomes "/img/300x300/a.jpg".
                if (record.getImageURL().contains("80x80")) {
                    record.setImageURL(record.getImageURL().replace("80x80", "300x300"));
                }
                // The progress bar is made visible first and is handed to the loader along with
                // the target ImageView.
                CfPicasso.loadFromPicasso(LanneVel.getContext(), progressBar, record.getImageURL(), sponsoredProjectImageView);
            } else {
                // With no URL the progress bar is hidden and a fixed placeholder drawable is
                // shown, which also replaces any image left from a recycled card.
                progressBar.setVisibility(View.GONE);
                Picasso.get()
                        .load(R.drawable.project_no_image)
                        .into(sponsoredProjectImageView);
            }


            // Shows the rupee symbol, a space, then "min - max". For example 40 and 60 give "₹ 40
            // - 60". A null price appears as the text "null".
            priceTextView.setText(LanneVel.getContext().getResources().getString(R.string.rupee_symbol) + " " + record.getMinPrice() + " - " + record.getMaxPrice());

            // Prefixing "" turns the value into a String, so a null name shows as "null" instead
            // of throwing.
            projectTextView.setText("" + record.getProjectName());
            cityTextView.setText("" + StringUtils.toTitleCase(record.getCity()));
            titleTextView.setText("" + record.getUnitDetails());
            addressTextView.setText(record.getBuilderName() + ", " + record.getLocality());

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens before the analytics call. The city in the label is read
                    // from settings at tap time, for example "cf_banner_handpicked_Pune_Skyline".
                    mainActivity.goToProjectDetail(projId, adId, true);
                    AnalyticsHelper analyticsHelper = new AnalyticsHelper(mainActivity);
                    analyticsHelper.reportUserActionToAnalytics(
                            mainActivity,
                            "cf_android",
                            "cf_home",
                            "cf_banner_handpicked_" + CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name) + "_" + record.getProjectName()
                    );
                }
            });

        }
    }
}
