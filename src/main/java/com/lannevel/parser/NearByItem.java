/*
 * Public name and distance pair; distance is kept as text, not as a number.
 */
package com.lannevel.parser;

public class NearByItem {

	public NearByItem(String name, String distance) {
		this.name = name;
		this.distance = distance;
	}
	public String name;
	public String distance;
	
}
