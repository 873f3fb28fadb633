/*
 * List adapter for a shortlist that mixes saved projects and property listings. It reuses the
 * search-results drawing in SrpBaseAdapter by loading each item into the base before asking the
 * base for a view. Each row's delete icon carries its position as a tag and calls back into the
 * hosting activity. That activity must be a NewShortListActivity, or the cast in
 * deleteItemFromShortList fails.
 */
package com.lannevel.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannevel.R;
import com.lannevel.components.nitro.SrpObjectType;
import com.lannevel.parser.SrpProjectListingSearchResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.ProjectListResponse;

import java.util.List;

public class ShortListAdapter extends SrpBaseAdapter {

	private static final int PROJECT =0;
	private static final int LISTING = 1;
	int itemType;
	/**
	 * Holds the list passed to the constructor itself, not a copy.
	 */
	List<Object> resultList;
	Activity mActivity;
	String mUserId;

	private AlertDialog showAlertDialog;

	public ShortListAdapter(SrpBaseActivity act,
			List<Object> responseObjects, String userId) {
		super(act);
		mActivity = act;
		this.mUserId = userId;
		resultList = responseObjects;
	}

	public void deleteItemFromShortList(boolean isListing, View v){
		// The tag set in getView gives the row position. The item at that position is cast to the
		// matching response type and passed to the activity together with that position.
		Integer position = (Integer)v.getTag();
		if(isListing){
			((NewShortListActivity)mActivity).removeProperty((ListingSearchResponse.Listing)resultList.get(position), position);
		}
		else{			
			((NewShortListActivity)mActivity).removeProject((ProjectListResponse.ProjectListItem)resultList.get(position), position);
						
		}	
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever an earlier item is removed.
		return position;
	}

	
	@Override
	public int getViewTypeCount() {
		
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// Project items use view type 0 and everything else uses type 1, matching PROJECT and
		// LISTING. This means a recycled convertView always comes from a row built from the same
		// layout.
		if(resultList.get(position) instanceof ProjectListResponse.ProjectListItem)
			return 0;
		else 
			return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		View v = null;
		itemType = getItemViewType(position);
		if(itemType==PROJECT)
		{
			if(convertView==null){
				v= inflater.inflate(R.layout.view_nitro_shortlist_project_snippet, null);
			}else
				v=convertView;
			// The object is handed to the base through setListingObject, so the base getView is
			// called with position 0 rather than the real position. The base draws a project from
			// a search result, so the shortlisted item goes to it as one.
			super.setListingObject(new SrpProjectListingSearchResponse.ResultData((ProjectListResponse.ProjectListItem) resultList.get(position)), SrpObjectType.projectListType, Boolean.FALSE);
			v = super.getView(0, v, null);
			v.findViewById(R.id.projectLocationImageView).setVisibility(View.GONE);
		}else
		{
			if(convertView==null){ 
				v= inflater.inflate(R.layout.view_nitro_shortlist_property_snippet, null);
			}else
				v=convertView;
			// Listings go to the base unchanged, while projects are first wrapped as search-result
			// data.
			super.setListingObject(resultList.get(position), SrpObjectType.groupListing, Boolean.FALSE);
			v = super.getView(0, v, null);
			v.findViewById(R.id.locationImageView).setVisibility(View.GONE);
		}

		// Both delete icons are looked up on every row and wired up when present. The tag is reset
		// on each bind, so a recycled view deletes the item now at this position, not the one it
		// first showed.
		ImageView projectHandler = (ImageView)v.findViewById(R.id.shortlistDeleteProject);
		if(projectHandler!=null){
			projectHandler.setTag(position);
			projectHandler.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteItemFromShortList(false,v);
				}
			});
		}

		ImageView listingHandler = (ImageView)v.findViewById(R.id.shortlistDeleteProperty);
		if(listingHandler!=null){
			listingHandler.setTag(position);
			listingHandler.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteItemFromShortList(true,v);
				}
			});
		}
		return v;
	}	
}
