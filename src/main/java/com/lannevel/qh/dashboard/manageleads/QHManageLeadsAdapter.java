/*
 * Binds a broker's lead list into a RecyclerView, with one extra trailing row. Rows come from
 * setData, which copies the given list. getItemCount adds one slot after the leads when the
 * inherited isProgressFooterRequired flag is set, and getItemViewType marks that last position as
 * the call-assistance footer. onCreateViewHolder inflates a layout per view type. onBindViewHolder
 * fills lead fields, hiding empty ones, and wires row clicks to the OPEN_VAP use case and the
 * footer button to a dialer chooser.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.qh.dashboard.IManageLeadsUseCaseHandlerFactory;
import com.lannevel.qh.dashboard.ManageLeadsBasePaginationListAdapter;
import com.lannevel.qh.dashboard.model.dto.GetLeadsByBrokerIdResponse;

import java.util.ArrayList;
import java.util.List;

public class QHManageLeadsAdapter extends ManageLeadsBasePaginationListAdapter<GetLeadsByBrokerIdResponse.Lead> {

    protected AppCompatActivity activity;
    private Context context;

    private IManageLeadsUseCaseHandlerFactory useCaseHandlerFactory;

    /**
     * Stays null until setData receives a non-null list; until then getItemCount reports zero, so
     * no binding reads it.
     */
    protected List<GetLeadsByBrokerIdResponse.Lead> entities;

    /**
     * The context is cast to AppCompatActivity, so any other context throws ClassCastException
     * here.
     */
    public QHManageLeadsAdapter(Context context, IManageLeadsUseCaseHandlerFactory useCaseHandlerFactory) {
        super();
        this.activity = (AppCompatActivity) context;
        this.context = context;
        this.useCaseHandlerFactory = useCaseHandlerFactory;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just after the last lead is the footer. For example, with 5 leads and the
        // footer flag set, getItemCount is 6, positions 0 to 4 are list items and position 5 is
        // the footer.
        if (isFooter(position)) {
            return ITEM_TYPE.FOOTER.getType();
        }
        return ITEM_TYPE.LIST_ITEM.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position, not read from the holder, and mapped back
        // to the enum.
        ITEM_TYPE itemType = ITEM_TYPE.getItemType(getItemViewType(position));

        switch (itemType) {
            case LIST_ITEM:
                ManangeLeadsViewHolder manangeAdsViewHolder = (ManangeLeadsViewHolder) holder;

                // Reached only for positions below entities.size(), because the footer position
                // goes to the other case.
                GetLeadsByBrokerIdResponse.Lead leadItem = entities.get(position);

                // Holders are recycled, so every field is made visible again before the checks
                // below. Otherwise a field hidden for an earlier lead would stay hidden for this
                // one.
                manangeAdsViewHolder.tvUserName.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvMobile.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvDate.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvInterestedIn.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvLeadScope.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvProjectLocality.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvLeadId.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvCity.setVisibility(View.VISIBLE);
                manangeAdsViewHolder.tvListingId.setVisibility(View.VISIBLE);
                // Every field follows the same rule: TextUtils.isEmpty treats null and empty text
                // alike, and either case hides the view instead of showing a blank line.
                if (!TextUtils.isEmpty(leadItem.getName()))
                    manangeAdsViewHolder.tvUserName.setText(leadItem.getName());
                else
                    manangeAdsViewHolder.tvUserName.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(leadItem.getMobile()))
                    manangeAdsViewHolder.tvMobile.setText(leadItem.getMobile());
                else
                    manangeAdsViewHolder.tvMobile.setVisibility(View.GONE);

                // The date is held as epoch text, parsed with Long.parseLong and formatted by
                // CfUtility. Text that is not a whole number throws NumberFormatException during
                // binding.
                if (!TextUtils.isEmpty(leadItem.getDate()))
                    manangeAdsViewHolder.tvDate.setText(!TextUtils.isEmpty(leadItem.getDate()) ? CfUtility.formatDateFromEPOCH(Long.parseLong(leadItem.getDate())) : "NA");
                else
                    manangeAdsViewHolder.tvDate.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(leadItem.getInterestedIn()))
                    manangeAdsViewHolder.tvInterestedIn.setText(leadItem.getInterestedIn());
                else
                    manangeAdsViewHolder.tvInterestedIn.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(leadItem.getLeadScope()))
                    manangeAdsViewHolder.tvLeadScope.setText(leadItem.getLeadScope());
                else
                    manangeAdsViewHolder.tvLeadScope.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(leadItem.getProjectLocality()))
                    manangeAdsViewHolder.tvProjectLocality.setText(leadItem.getProjectLocality());
                else
                    manangeAdsViewHolder.tvProjectLocality.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(leadItem.getLeadId()))
                    manangeAdsViewHolder.tvLeadId.setText(leadItem.getLeadId());
                else
                    manangeAdsViewHolder.tvLeadId.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(leadItem.getCity()))
                    manangeAdsViewHolder.tvCity.setText(leadItem.getCity());
                else
                    manangeAdsViewHolder.tvCity.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(leadItem.getListingId()))
                    manangeAdsViewHolder.tvListingId.setText(leadItem.getListingId());
                else
                    manangeAdsViewHolder.tvListingId.setVisibility(View.GONE);

                // Set again on every bind, replacing the listener from the holder's previous row.
                // It passes the clicked view, the activity, the factory and the OPEN_VAP tag to
                // ManageLeadsUseCaseHandler.
                manangeAdsViewHolder.llListItemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ManageLeadsUseCaseHandler.handleUseCaseClick(view, QHManageLeadsAdapter.this.activity, useCaseHandlerFactory, "OPEN_VAP");
                    }
                });

                break;
            case FOOTER:
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens a dialer prefilled with the tel: URI without placing
                        // the call, and the chooser lets the user pick the app that handles it.
                        Intent callintent = new Intent(Intent.ACTION_DIAL);
                        String phoneNumber = "080 0000 0000";
                        callintent.setData(Uri.parse("tel:" + phoneNumber));
                        activity.startActivity(Intent.createChooser(callintent, "Call Using..."));
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type inflates its own layout; a type with no case here falls to default and
        // returns null.
        ITEM_TYPE itemType = ITEM_TYPE.getItemType(viewType);
        switch (itemType) {
            case LIST_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.qh_row_manage_leads, parent, false);
                ManangeLeadsViewHolder listViewHolder = new ManangeLeadsViewHolder(view);
                return listViewHolder;

            case PAGINATION_PROGRESS:
                view = LayoutInflater.from(context).inflate(R.layout.qh_progress_widget, parent, false);
                PaginationFooter footerViewHolder = new PaginationFooter(view);
                return footerViewHolder;
            case FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.qh_call_assistance_widget, parent, false);
                FooterHolder fotterViewHolder = new FooterHolder(view);
                return fotterViewHolder;
            default:
                return null;
        }
    }

    private boolean isFooter(int position) {

        return position == entities.size();
    }

    private boolean isPaginationFooter(int position) {
        return position == entities.size();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Otherwise one extra slot is added only while the inherited
        // isProgressFooterRequired flag is true, and that slot is the position isFooter detects.
        return entities == null ? 0 : entities.size() + (isProgressFooterRequired ? 1 : 0);
    }

    /**
     * Looks up the nine lead text views and the clickable container once per inflated row, so
     * binding only sets text and visibility.
     */
    public class ManangeLeadsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvUserName;
        public TextView tvMobile;
        public TextView tvDate;
        public TextView tvInterestedIn;
        public TextView tvLeadScope;
        public TextView tvProjectLocality;
        public TextView tvLeadId;
        public TextView tvCity;
        public TextView tvListingId;
        LinearLayout llListItemContainer;

        public ManangeLeadsViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);

            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvInterestedIn = (TextView) itemView.findViewById(R.id.tvInterestedIn);
            tvLeadScope = (TextView) itemView.findViewById(R.id.tvLeadScope);
            tvProjectLocality = (TextView) itemView.findViewById(R.id.tvProjectLocality);
            tvLeadId = (TextView) itemView.findViewById(R.id.tvLeadId);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            tvListingId = (TextView) itemView.findViewById(R.id.tvListingId);
            llListItemContainer = (LinearLayout) itemView.findViewById(R.id.list_item_container);

        }
    }

    /**
     * Holds the single call button of the call-assistance footer row.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public Button callButton;


        public FooterHolder(View itemView) {
            super(itemView);
            callButton = (Button) itemView.findViewById(R.id.btnCall);
        }
    }

    @Override
    public void setData(final List<GetLeadsByBrokerIdResponse.Lead> list) {
        // A null list is ignored and the previous rows are kept.
        if (list == null) {
            return;
        }
        // Copies into a new ArrayList, so later changes to the caller's list do not alter the
        // rows. Nothing is redrawn here; the caller must call notifyDataSetChanged, as
        // refreshAdsView does.
        entities = new ArrayList<>(list);
    }

    public static class PaginationFooter extends RecyclerView.ViewHolder {

        public PaginationFooter(View itemView) {
            super(itemView);
            // Hidden as soon as it is created, so a PAGINATION_PROGRESS row shows nothing.
            itemView.setVisibility(View.GONE);
        }
    }
}
