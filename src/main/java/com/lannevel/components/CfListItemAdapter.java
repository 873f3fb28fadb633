/*
 * Adapter that turns a mixed list of property items, project items and command strings into list
 * rows. getView checks each item's type. Both item kinds use the search-result row layout and
 * reuse the recycled view only when it is a CfPropertyListItem, while the two command strings each
 * produce a banner button. The listener given to the constructor is passed to every row and
 * banner, together with the stored context and the row position. An item of any other type, or
 * null, returns the recycled view untouched.
 */
package com.lannevel.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannevel.R;
import com.lannevel.parser.ProjectListItem;
import com.lannevel.parser.PropertyListItem;

import java.util.List;

public class CfListItemAdapter extends ArrayAdapter<Object>
{
    private View.OnClickListener mListener  = null;
    private Context         mContext   = null;

    /**
     * textViewResourceId is passed to ArrayAdapter unchanged; this class's getView never reads it.
     */
    public CfListItemAdapter(Context context, int textViewResourceId, List<Object> objects, View.OnClickListener listener)
    {
        super(context, textViewResourceId, objects);

        mListener = listener;
        mContext = context;
        
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Starts as the recycled view, so an unmatched item type returns it as is, which may be
        // null.
        View listing_view = convertView;
        Object obj = getItem(position);
        if (obj != null && obj instanceof PropertyListItem)
        {
            // A recycled view of another type, such as a banner button, cannot be rebound, so a
            // fresh row is inflated. Passing parent with false gives the row the parent's layout
            // params without attaching it.
            if( convertView == null || !(convertView instanceof CfPropertyListItem)) {

                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The casts that follow rely on this layout's root being a CfPropertyListItem.
                listing_view = inflater.inflate(R.layout.view_search_result_item, parent, false);
            }
            else {
                
                listing_view =  convertView; 
            }

            
            
            PropertyListItem item = (PropertyListItem) obj;
            // Rows are skipped only when the view is both deleted and expired. A recycled view
            // has those flags cleared before its new row is checked.
            ((CfPropertyListItem)listing_view).isDeleted = false;
            ((CfPropertyListItem)listing_view).isExpired = false;
            if( !(((CfPropertyListItem)listing_view).isDeleted && ((CfPropertyListItem)listing_view).isExpired)) {
            
                ((CfPropertyListItem)listing_view).setPropertyListItemDataFromPropertyListItem(mContext, item, mListener, position, true, false);

                     
            }
        }
        else if (obj != null && obj instanceof ProjectListItem)
        {
            if( convertView == null || !(convertView instanceof CfPropertyListItem)) {

                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listing_view = inflater.inflate(R.layout.view_search_result_item, parent, false);
            }
            else {
                
                listing_view =  convertView; 
            }
            // Project rows use the same row view type and layout as property rows; only the
            // binding method differs.
            ProjectListItem item = (ProjectListItem) obj;
            
            ((CfPropertyListItem)listing_view).setProjectListItemDataFromProjectListItem(mContext, item, mListener, position, true);
            
        }
        else if( obj != null && obj instanceof String && ((String)obj).equalsIgnoreCase("post_project_command")) {
            
            // Both branches create a new banner button, so a recycled view is never reused for
            // command rows.
            if( convertView == null) {

                listing_view =  (View) ComponentFactory.getCfBannerButton(getContext(),getContext().getResources().getString(R.string.Post_Requirement),getContext().getResources().getString(R.string.Post_Requirement_Detail));

                ((CfBannerButton)listing_view).setOnClickListener(mListener);
            }
            else {
                listing_view =  (View) ComponentFactory.getCfBannerButton(getContext(),getContext().getResources().getString(R.string.Post_Requirement),getContext().getResources().getString(R.string.Post_Requirement_Detail));

                ((CfBannerButton)listing_view).setOnClickListener(mListener);
            }
        }
        else if( obj != null && obj instanceof String && ((String)obj).equalsIgnoreCase("post_property_command")) {
            
            // The property command builds the same banner as the project command, with the same
            // requirement strings and listener.
            if( convertView == null) {

                listing_view =  (View) ComponentFactory.getCfBannerButton(getContext(),getContext().getResources().getString(R.string.Post_Requirement),getContext().getResources().getString(R.string.Post_Requirement_Detail));

                ((CfBannerButton)listing_view).setOnClickListener(mListener);
            }
            else {
                listing_view =  (View) ComponentFactory.getCfBannerButton(getContext(),getContext().getResources().getString(R.string.Post_Requirement),getContext().getResources().getString(R.string.Post_Requirement_Detail));

                ((CfBannerButton)listing_view).setOnClickListener(mListener);
            }
        }

        return listing_view;
    }

}
