/*
 * Shows a horizontal list of top localities, each with its name and counts of listings for sale
 * and for rent. onBindViewHolder passes each non-null result to ViewHolder.bindView. That method
 * sets the name, shows each count only when it parses to a non-zero number, and hides the rent
 * area entirely when there is no rent count. Tapping a row reports an analytics event and then
 * opens that locality's listing through MainActivity.goTopLocalitySNB.
 */
package com.lannevel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.responses.TopLocalitiesResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;

import java.util.List;

public class CFTopLocalitiesAdapter extends RecyclerView.Adapter {
    /**
     * Used by the row click handler for both analytics and navigation.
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

    private static final String TAG = CFTopLocalitiesAdapter.class.getSimpleName();
    /**
     * The caller's list is stored by reference, and getItemCount reads its size each time.
     */
    private List<TopLocalitiesResponse.TopLocalitiesApplicationResponse.TopLocalitiesResult> resultList;

    public CFTopLocalitiesAdapter(MainActivity mainActivity, List<TopLocalitiesResponse.TopLocalitiesApplicationResponse.TopLocalitiesResult> searchBuilderResultList) {
        this.resultList = searchBuilderResultList;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A null entry is skipped, so the recycled row keeps its previous text. Binding errors
            // are only printed.
            if (holder instanceof ViewHolder && resultList.get(position) != null) {
                ((ViewHolder) holder).bindView(resultList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_top_localities_horizontal_list, parent, false);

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
        public CustomTextView localityTextView;
        public CustomTextView saleTextView;
        public CustomTextView rentTextView;
        public RelativeLayout rentTextLayout;
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            parentLayout = (RelativeLayout) view.findViewById(R.id.prop_root);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            localityTextView = (CustomTextView) view.findViewById(R.id.locality_text_view);
            saleTextView = (CustomTextView) view.findViewById(R.id.sale_text_view);
            rentTextView = (CustomTextView) view.findViewById(R.id.rent_text_view);
            rentTextLayout = (RelativeLayout) view.findViewById(R.id.rl_loc_rent_container);
        }

        public void bindView(final TopLocalitiesResponse.TopLocalitiesApplicationResponse.TopLocalitiesResult record) {

            // Final copies used by the click handler, taken from the record at bind time.
            final String cfId, areaName;

            cfId = record.getCfId();
            // A null area name becomes the string "null" here, while the displayed name below
            // shows an empty string instead.
            areaName = record.getAreaName() + "";

            // A null or empty name is shown as an empty string.
            localityTextView.setText(!TextUtils.isEmpty(record.getAreaName()) ? record.getAreaName() + "" : "");
            saleTextView.setText("");
            if (record.getSaleCount() != null) {
                try {
                    // The count is shown only if its trimmed value parses to a non-zero int. Zero,
                    // or text that does not parse (which throws and is only printed), leaves the
                    // text view empty, as a recycled row's earlier count is cleared above. For
                    // example, "120" shows "120+ for Sale".
                    if (Integer.parseInt(record.getSaleCount().trim()) != 0) {
                        saleTextView.setText((!TextUtils.isEmpty(record.getSaleCount()) ? record.getSaleCount() + "+" + " for Sale" : ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null rent count hides the whole rent container. A zero or unparseable count only
            // leaves the text empty.
            if (record.getRentCount() != null) {
                // Visibility is set again on every bind, because a recycled row may have been
                // hidden by an earlier record with no rent count.
                rentTextLayout.setVisibility(View.VISIBLE);
                rentTextView.setText("");
                try {
                    // Parsed after trimming. For example "35" shows "35+ for Rent", while "0"
                    // leaves the container visible but empty.
                    if (Integer.parseInt(record.getRentCount().trim()) != 0) {
                        rentTextView.setText((!TextUtils.isEmpty(record.getRentCount()) ? record.getRentCount() + "+" + " for Rent" : ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rentTextLayout.setVisibility(View.GONE);
            }

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Analytics is reported before navigating. The label uses the city setting at
                    // tap time and the raw area name, for example
                    // "cf_banner_toplocality_Pune_Baner".
                    AnalyticsHelper analyticsHelper = new AnalyticsHelper(mainActivity);
                    analyticsHelper.reportUserActionToAnalytics(
                            mainActivity,
                            "cf_android",
                            "cf_home",
                            "cf_banner_toplocality_" + CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name) + "_" + record.getAreaName()
                    );

                    // Uses the id and name captured when this row was bound.
                    mainActivity.goTopLocalitySNB(cfId, areaName);
                }
            });

        }
    }
}
