/*
 * Collects one page of search results in a single list that can hold listing items and plain
 * strings, together with the paging values passed to the constructor. Callers can append more
 * entries or update bookmark flags in place on the same list object.
 */
package com.lannevel.parser;

import java.util.ArrayList;

public class PropertySearchList {
	ArrayList<Object> property_list;
	int result_count;
	int total_pages;
	int othersCount = 0;
	String ssto;
	boolean last_page;
	

	
	
	

	public PropertySearchList(int result_count,int total_pages,ArrayList<Object> property_list,boolean last_page,String ssto){
		this.property_list = property_list;
		this.result_count = result_count;
		this.total_pages = total_pages;
		this.ssto = ssto;
		this.last_page = last_page;

	}

	/**
	 * othersCount counts only String entries, and appendPropertyList adds items without updating
	 * that count.
	 */
	public void appendObject(Object object){
		if(object instanceof String){
			othersCount++;
		}
		this.property_list.add(object);
	}
	public void appendPropertyList(ArrayList<Object> property_list)
	{
		for(int i=0 ; i<property_list.size();i++){
			this.property_list.add(property_list.get(i));
		}
		
	}
	
	/**
	 * Updates every PropertyListItem whose listing_id matches and skips other entries. A null
	 * listing_id argument changes nothing.
	 */
	public void setBookmarkedForPropertyItem(String listing_id, boolean isBookmarked)
	{
		for(int i=0 ; i<property_list.size();i++)
		{
			if(property_list.get(i) instanceof PropertyListItem)
			{
				if(listing_id != null)
				{
					if(((PropertyListItem)property_list.get(i)).listing_id.contentEquals(listing_id))
					{
						((PropertyListItem)property_list.get(i)).is_bookmarked = isBookmarked;
					}
				}
			}
		}
	}
	public boolean getLast_page() {
		return last_page;
	}

	public int getOtherCount(){
		return othersCount;
	}
	public ArrayList<Object> getPropertyList() {
		return property_list;
	}

	public int getResultCount() {
		return result_count;
	}

	public String getSsto() {
		return ssto;
	}

	public int getTotalPages() {
		return total_pages;
	}

}
