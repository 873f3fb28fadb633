/*
 * Static helpers for the search screens. One helper turns a stretch of text bold and black, and
 * two others return fixed budget choices for buying and for renting. The rest build grid items for
 * amenities and property types by pairing resource string arrays or type lists with icon arrays
 * and maps kept in SearchConstants. Both grid builders page their data at DEFAULT_LENGTH, so the
 * caller gets a short first list and then asks again once it reports that the end was reached.
 */
package com.lannevel.search;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CfGridViewItem;
import com.lannevel.logging.Logger;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.search.searchform.SearchConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchUtils {

	/**
	 * Number of grid items shown before the user reaches the end of the grid; both grid builders
	 * split or cut their lists at this index.
	 */
	static final int DEFAULT_LENGTH = 6;
	static final int PLOT = 4;
	static final int RENT_LENGTH = 6;

	
	/**
	 * Both spans cover startindex up to startindex+length. If that range falls outside the text,
	 * setSpan throws, the error is logged and the builder is still returned without that span. For
	 * example, "Hello world" with 6 and 5 makes "world" bold and black.
	 */
	public static SpannableStringBuilder ChangeTextColour(String text,int startindex,int length) {
		
		SpannableStringBuilder sb= new SpannableStringBuilder(text );
		
		ForegroundColorSpan fcs = new ForegroundColorSpan(LanneVel.getContext().getResources().getColor(R.color.cf_black));

		StyleSpan bss = new StyleSpan(Typeface.BOLD);	
		try{
			sb.setSpan(fcs, startindex, startindex+length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		catch(Exception e){
			e.printStackTrace();
			Logger.e("exception", "exception caught : "+e.getMessage());
		}

		try{
			sb.setSpan(bss, startindex, startindex+length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		catch(Exception e){
			e.printStackTrace();
			Logger.e("exception", "exception caught : "+e.getMessage());
		}
		return sb;
	}

	public static List<String> budgetDropDownItemsBuy() {
		
		List<String> items = new ArrayList<String>();

		items.add("5 Lac");
		items.add("10 Lac");
		items.add("20 Lac");
		items.add("30 Lac");
		items.add("40 Lac");
		items.add("50 Lac");
		items.add("60 Lac");
		items.add("70 Lac");
		items.add("80 Lac");
		items.add("90 Lac");
		items.add("1 Cr");
		items.add("1.2 Cr");
		items.add("1.3 Cr");
		items.add("1.4 Cr");
		items.add("1.5 Cr");
		items.add("1.6 Cr");
		items.add("1.8 Cr");
		items.add("2 Cr");
		items.add("2.3 Cr");
		items.add("2.6 Cr");
		items.add("3 Cr");
		items.add("3.5 Cr");
		items.add("4 Cr");
		items.add("4.5 Cr");
		items.add("5 Cr");
		items.add(">5 Cr");
		
		return items;
	}

	public static List<String> budgetDropDownItemsRent() {
		
		List<String> items = new ArrayList<String>();

		items.add("5000");
		items.add("10000");
		items.add("15000");
		items.add("20000");
		items.add("25000");
		items.add("30000");
		items.add("35000");
		items.add("40000");
		items.add("50000");
		items.add("60000");
		items.add("70000");
		items.add("85000");
		items.add("1 Lac");
		items.add("1.5 Lac");
		items.add("2 Lac");
		items.add("4 Lac");
		items.add("7 Lac");
		items.add("10 Lac");
		
		return items;
	}
	
	/**
	 * Keys each name in the API amenity array to the unchecked icon at the same index, so the icon
	 * array must be at least as long as the string array. A repeated name keeps the icon of its
	 * last index.
	 */
	public static HashMap<String, Integer> getHashForAmenities() {
		HashMap<String, Integer> amenitiesMap = new HashMap<String, Integer>();
		String[] amenities = LanneVel.getContext().getResources().getStringArray(R.array.amenities_new_for_api);
		Integer[] amenities_icons = SearchConstants.amenitiesUncheckedIcons;
		for (int i = 0; i < amenities.length; i++) {
			amenitiesMap.put(amenities[i], amenities_icons[i]);
		}
		return amenitiesMap;
	}
	
	public static ArrayList<CfGridViewItem> getListforAmenitiesAdapter(boolean isEndReached) {
		String[] amenities = LanneVel.getContext().getResources().getStringArray(R.array.amenities_new);
		Integer[] amenities_icons = SearchConstants.amenitiesUncheckedIcons;
		Integer[] amenities_icons_checked = SearchConstants.amenitiesCheckedIcons;
		// With ten amenities, false returns indices 0 to 5 and true returns 6 to 9, so the two
		// calls together cover the array once with no overlap. The name array and both icon arrays
		// are read by the same index and must line up.
		if(isEndReached ){
			ArrayList<CfGridViewItem> viewsBeanList = new ArrayList<CfGridViewItem>();
			for (int j = DEFAULT_LENGTH; j < amenities.length; j++) {
				viewsBeanList.add(new CfGridViewItem(amenities[j],amenities_icons[j],amenities_icons_checked[j]));
			}
			return viewsBeanList;
		}else
		{
			ArrayList<CfGridViewItem> viewsBeanList = new ArrayList<CfGridViewItem>();
			for (int i = 0; i < DEFAULT_LENGTH; i++) {
				viewsBeanList.add(new CfGridViewItem(amenities[i],amenities_icons[i],amenities_icons_checked[i]));           
		    }
			return viewsBeanList;
		}
	}
	
	public static ArrayList<CfGridViewItem> getListforPropertyTypeAdapter(boolean isEndReached, boolean isRent, boolean isProject) {
		ArrayList<PropertyTypes> types = SearchConstants.properties;
		if(isProject)
			types = SearchConstants.projects;
		if(isRent)
			types = SearchConstants.propertiesRent;
		
		int length = DEFAULT_LENGTH;
		// Unlike the amenity list, reaching the end returns the whole list from index 0, not just
		// the remainder. With nine types, false gives 6 items and true gives 9. A list shorter
		// than DEFAULT_LENGTH makes get throw when isEndReached is false.
		if(isEndReached){
			length = types.size();
		}
		
		ArrayList<CfGridViewItem> viewsBeanList = new ArrayList<CfGridViewItem>();
		for (int i = 0; i < length; i++) {
			// Icons are looked up in the two maps by the type object itself; a type missing from a
			// map passes null as that icon.
			viewsBeanList.add(new CfGridViewItem(types.get(i).getValue(),SearchConstants.unCheckedIcons.get(types.get(i)),SearchConstants.checkedIcons.get(types.get(i))));
		}
		return viewsBeanList;
	}

}
