/*
 * Binds TagData items to TagWidget views for the horizontal tag strip and removes a tag when its
 * cancel button is clicked. The list may start null, and getItemCount then reports zero;
 * setTagList replaces it with a copy. A click removes the bound item, refreshes the whole list and
 * then notifies the single listener, if one is set, with the removed TagData.
 */
package com.lannevel.qh.postadv2.additionaldetail.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.qh.postadv2.additionaldetail.widgets.TagScrollingWidget.TagChangeListener;
import com.lannevel.qh.postadv2.additionaldetail.widgets.TagScrollingWidget.TagData;

import java.util.ArrayList;
import java.util.List;

public class TagScrollingWidgetAdapter extends RecyclerView.Adapter<TagScrollingWidgetAdapter.CustomViewHolder> {

    private Context mContext;
    private List<TagData> tagList;
    private TagChangeListener listener;

    public TagScrollingWidgetAdapter(Context context , List<TagData> list){
        this.tagList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        holder.tag.setTagText(tagList.get(position).displayText);
        // Params are rebuilt on every bind because holders are recycled. The first item gets 8dp
        // on both sides and the rest get 8dp on the right only, which gives an 8dp gap between
        // tags and 8dp at both ends of the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        if(position==0){
            layoutParams.setMargins(CfUtility.dpToPx(8),0,CfUtility.dpToPx(8),0);
        } else {
            layoutParams.setMargins(0,0,CfUtility.dpToPx(8),0);
        }
        holder.tag.setLayoutParams(layoutParams);
        holder.tag.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, so each cancel listener is recreated
                // with its new position after the removal.
                TagData tagData = tagList.remove(position);
                notifyDataSetChanged();
                if(listener!=null)
                   listener.onTagCancel(tagData);
            }
        });
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so it has no layout params until the layout
        // manager supplies its default ones.
        View v = vi.inflate(R.layout.tag_scrolling_widget_item, null);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        public TagWidget tag;

        public CustomViewHolder(View v) {
            super(v);
            tag = (TagWidget) v.findViewById(R.id.tag);
        }
    }

    public List<TagData> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagData> tagList) {
        this.tagList = new ArrayList<>(tagList);
        notifyDataSetChanged();
    }

    public void setTagChangeListener(TagChangeListener tagChangeListener){
        this.listener = tagChangeListener;
    }

}
