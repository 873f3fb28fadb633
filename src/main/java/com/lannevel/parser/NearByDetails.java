/*
 * Public holder pairing a label item with its array of NearByItem entries.
 */
package com.lannevel.parser;

public class NearByDetails {

	public NearByDetails(String item, NearByItem[] nearByItemList) {
		this.item = item;
		this.nearByItemList = nearByItemList;
	}
	public String item;
	public NearByItem[] nearByItemList;
}
