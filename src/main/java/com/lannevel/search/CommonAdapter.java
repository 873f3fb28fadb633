/*
 * Turns a mixed list of project results, listings and other objects into list rows. It picks a
 * layout for each item type and hands the item to the SrpBaseAdapter base class for binding. Each
 * constructor copies the given list into resultList and keeps the caller's list as originalList;
 * setOriginalList replaces both. One constructor records an SrpBaseActivity in mActivity and the
 * other an FlpActivity in flpActivity, and getView takes its inflater from whichever field is set.
 */
package com.lannevel.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.R;
import com.lannevel.components.nitro.SrpObjectType;
import com.lannevel.parser.SrpProjectListingSearchResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.search.detail.FlpActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter extends SrpBaseAdapter {

    private static final int PROJECT = 0;
    private static final int LISTING = 1;
    private static final int POST_REQUIREMENT = 2;
    private static final int GOOGLEAD = 3;
    private static final int SIMILARPROJECT = 4;
    Activity mActivity;
    SrpSingleListingFragment fragment;

    List<Object> resultList;
    List<Object> originalList;

    public CommonAdapter(SrpBaseActivity context, SrpSingleListingFragment fragment, List<Object> resultList) {
        super(context);
        mActivity = context;
        this.fragment = fragment;
        this.resultList = new ArrayList<>();
        this.originalList = resultList;
        for (Object r : resultList) {
            this.resultList.add(r);
        }
    }

    Activity flpActivity;

    public CommonAdapter(FlpActivity flpActivity, SrpSingleListingFragment fragment, List<Object> resultList) {
        super(flpActivity);
        this.flpActivity = flpActivity;
        this.fragment = fragment;
        this.resultList = new ArrayList<>();
        this.originalList = resultList;
        for (Object r : resultList) {
            this.resultList.add(r);
        }
    }

    /**
     * Overwritten at the start of every getView call, so it only ever holds the type of the row
     * built most recently.
     */
    int itemType;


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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Three type values come back: ResultData gives PROJECT, Listing gives LISTING, and any other
     * object gives SIMILARPROJECT.
     */
    @Override
    public int getItemViewType(int position) {
        if (resultList.get(position) instanceof SrpProjectListingSearchResponse.ResultData) {
            return PROJECT;
        } else if (resultList.get(position) instanceof ListingSearchResponse.Listing) {
            return LISTING;
        } else {
            return SIMILARPROJECT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // PROJECT and LISTING rows inflate through the inflater from mActivity, while
        // SIMILARPROJECT rows use the one from flpActivity. Each inflater stays null when its
        // activity field was not set by the constructor that was used.
        LayoutInflater inflater = null;
        if (mActivity != null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        LayoutInflater layoutInflater = null;
        if (flpActivity != null) {
            layoutInflater = (LayoutInflater) flpActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        itemType = getItemViewType(position);

        if (itemType == LISTING) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_nitro_srp_snippet, null);
            }
            // The base class renders whichever object was set last, so the object must be set
            // before super.getView is called, and for project rows the ad id too. Position 0 is
            // passed because the item has already been handed over.
            super.setListingObject(resultList.get(position), SrpObjectType.groupListing, true);
            convertView = super.getView(0, convertView, null);
        } else if (itemType == SIMILARPROJECT) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.view_nitro_project_snippet, null);
            }

            super.setListingObject(resultList.get(position), SrpObjectType.similarProjectListType, false);
            super.setAdId(fragment.adId + "");
            convertView = super.getView(0, convertView, null);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_nitro_project_snippet, null);
            }

            super.setListingObject(resultList.get(position), SrpObjectType.projectListType, false);
            super.setAdId(fragment.adId + "");
            convertView = super.getView(0, convertView, null);
        }

        return convertView;
    }

    /**
     * Rebuilds resultList as a new copy of the given list. Later edits to that list do not reach
     * the rows until this method runs again.
     */
    public void setOriginalList(List<Object> originalList) {
        this.originalList = originalList;
        this.resultList = new ArrayList<>();
        for (Object r : originalList) {
            this.resultList.add(r);
        }
    }
}
