/*
 * Supplies pager pages that each show one agent card from a SuperAgentResponse.Datum list: name,
 * company, experience, sale and rent listings, a fixed message and a profile image loaded through
 * CfPicasso. A view is inflated and its child lookups are cached in a ViewHolder stored as the
 * view tag when no view is passed in. fillAgentData fills the holder, and the call button opens a
 * dialer chooser for that agent's virtual number.
 */
package com.lannevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CustomCircularImageView;
import com.lannevel.helper.CfUtility;
import com.lannevel.parser.nitro.SuperAgentResponse;
import com.squareup.picasso.CfPicasso;

import java.util.List;

public class OverviewDeveloprAdapter extends CustomViewPagerAdapter {
    public static final float PAGE_MARGIN = 33.33F;
    private List<SuperAgentResponse.Datum> objectList;
    private Activity activity;

    public OverviewDeveloprAdapter(List<SuperAgentResponse.Datum> objectList, Activity activity){
        this.objectList = objectList;
        this.activity = activity;
    }

    /**
     * A null number does nothing. Otherwise the number goes through CfUtility.checkIfIndianNumber,
     * is trimmed and prefixed with "tel:". ACTION_DIAL only pre-fills a dialer and places no call.
     */
    private void launchDialerForAgent(String virtualNo) {
        if (virtualNo != null) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + CfUtility.checkIfIndianNumber(virtualNo).trim()));
            activity.startActivity(Intent.createChooser(callIntent, "Call Using..."));
        }
    }

    /**
     * Every field is set on each call, so a reused holder never keeps an earlier agent's text. The
     * image is loaded with the application context.
     */
    public void fillAgentData(SuperAgentResponse.Datum resultObj, ViewHolder viewHolder) {
        viewHolder.agentNameTextView.setText(resultObj.getName());
        viewHolder.builderNameTextView.setText(resultObj.getCompanyName());
        viewHolder.saleTextView.setText(resultObj.getListingsWithFilterSale());
        // The experience value is prefixed as shown, e.g. 5 becomes "Exp 5".
        viewHolder.expYearTextView.setText("Exp " + resultObj.getExperience());
        viewHolder.rentTextview.setText(resultObj.getListingsWithFilterRent());
        viewHolder.agentMessageTextView.setText(activity.getResources().getString(R.string.agent_message));
        CfPicasso.loadFromPicasso(LanneVel.getContext(),viewHolder.progressBar,resultObj.getProfileImageName(),viewHolder.agentImageView);
    }

    /**
     * Caches child views so a reused page skips the findViewById lookups. The private constructor
     * limits creation to this adapter.
     */
    public static final class ViewHolder {
        CustomCircularImageView agentImageView;
        TextView agentNameTextView, expYearTextView, builderNameTextView, saleTextView, rentTextview, agentMessageTextView;
        ProgressBar progressBar;
        ImageView callImageView;

        private ViewHolder() {}
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (objectList != null ? objectList.size() : 0);
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, final int position, View view) {
        ViewHolder viewHolder = null;
        // Lookups are done only when a view is inflated. Recycled views take their holder from the
        // tag; the call button is bound to this page's agent either way.
        if(view == null) {
            view = LayoutInflater.from(LanneVel.getContext()).inflate(R.layout.povp_developers_snippet,
                    paramViewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.agentNameTextView = (TextView) view.findViewById(R.id.developer_name);
            viewHolder.builderNameTextView = (TextView) view.findViewById(R.id.builder_name);
            viewHolder.expYearTextView = (TextView) view.findViewById(R.id.exp_year);
            viewHolder.rentTextview = (TextView) view.findViewById(R.id.total_rent_property);
            viewHolder.callImageView = (ImageView)view.findViewById(R.id.callImageView);
            viewHolder.agentMessageTextView = (TextView) view.findViewById(R.id.agent_message);
            viewHolder.saleTextView = (TextView) view.findViewById(R.id.total_sale_property);
            viewHolder.agentImageView = (CustomCircularImageView)view.findViewById(R.id.developers_image_id);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // The listener is replaced on every call and captures this call's final position, so the
        // button dials the agent now on the page.
        viewHolder.callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDialerForAgent(objectList.get(position).getVirtualNumber());
            }
        });
        fillAgentData(objectList.get(position),viewHolder);
        paramViewGroup.addView(view);
        return view;
    }
}
