/*
 * Shows a horizontal list of top builders, each with a logo, name, area and counts of ongoing and
 * upcoming projects. onCreateViewHolder inflates one row layout, and onBindViewHolder passes each
 * non-null result to ViewHolder.bindView, which fills the views. Tapping a row opens that
 * builder's listing through MainActivity.goTopBuilderSNB.
 */
package com.lannevel;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.parser.home.TopBuildersResponse;
import com.lannevel.ui.CustomTextView;
import com.squareup.picasso.CfPicasso;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CFTopBuildersAdapter extends RecyclerView.Adapter {

    private static final String TAG = CFTopBuildersAdapter.class.getSimpleName();
    /**
     * The caller's list is stored by reference. Its size is the item count, and null entries are
     * allowed but are not bound.
     */
    private List<TopBuildersResponse.TopBuildersResult> resultList;
    /**
     * Used only in the row click handler.
     */
    private MainActivity mainActivity;

    /**
     * Viewtype
     */
    public class VIEW_TYPES {
        public static final int Normal = 1;

        private VIEW_TYPES() {
        }
    }

    public CFTopBuildersAdapter(MainActivity mainActivity, List<TopBuildersResponse.TopBuildersResult> searchBuilderResultList) {
        this.resultList = searchBuilderResultList;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A null entry is skipped, so a recycled row keeps its old content. Binding errors are
            // printed and otherwise ignored.
            if (holder instanceof ViewHolder && resultList.get(position) != null) {
                ((ViewHolder) holder).bindView(resultList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_top_builders_horizontal_list, parent, false);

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

        public RelativeLayout parentLayout;
        public ImageView topBuildersImageView;
        public CustomTextView builderTextView;
        public CustomTextView cityTextView;
        public CustomTextView ongoingTextView;
        public CustomTextView upcomingTextView;
        public ProgressBar progressBar;


        public ViewHolder(View view) {
            super(view);
            parentLayout = (RelativeLayout) view.findViewById(R.id.prop_root_builder);
            topBuildersImageView = (ImageView) view.findViewById(R.id.iv_top_builder);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            builderTextView = (CustomTextView) view.findViewById(R.id.builder_text_view);
            cityTextView = (CustomTextView) view.findViewById(R.id.city_text_view);
            ongoingTextView = (CustomTextView) view.findViewById(R.id.ongoing_text_view);
            upcomingTextView = (CustomTextView) view.findViewById(R.id.upcoming_text_view);
        }

        public void bindView(final TopBuildersResponse.TopBuildersResult record) {

            final String builderId, builderName, adId;

            builderId = record.getBuilderId();
            // Appending "" makes a null value the string "null", and these final copies are what
            // the click handler sends.
            builderName = record.getBuilderName() + "";
            adId = record.getAdId() + "";

            if (record.getImageURL() != null) {
                // The progress bar is shown before the load starts and is handed to the loader
                // together with the ImageView.
                progressBar.setVisibility(View.VISIBLE);
                CfPicasso.loadFromPicasso(LanneVel.getContext(), progressBar, record.getImageURL(), topBuildersImageView);
            } else {
                // With no URL the progress bar is hidden and the R.color.cf_white resource id is
                // loaded into the image, replacing any logo left from a recycled row.
                progressBar.setVisibility(View.GONE);
                Picasso.get()
                        .load(R.color.cf_white)
                        .into(topBuildersImageView);
            }

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the id, name and ad id captured when this row was bound.
                    mainActivity.goTopBuilderSNB(builderId, builderName, adId);
                }
            });

            // A null or empty name shows as an empty string.
            builderTextView.setText(!TextUtils.isEmpty(record.getBuilderName()) ? record.getBuilderName() + "" : "");
            cityTextView.setText(!TextUtils.isEmpty(record.getAreaName() + "") ? record.getAreaName() + "" : "");
            // The number is wrapped in bold HTML, then concatenated into a String. For example, 12
            // gives the text "Ongoing  12".
            ongoingTextView.setText("Ongoing  " + Html.fromHtml("<b>" + record.getOngoing() + "</b>"));
            upcomingTextView.setText("Upcoming  " + Html.fromHtml("<b>" + record.getUpcoming() + "</b>"));
        }
    }
}
