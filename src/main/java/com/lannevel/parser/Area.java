/*
 * Holds an area's id, name, public id and coordinates; the constructor keeps latitude and
 * longitude as unparsed strings inside an inner LatLong.
 */
package com.lannevel.parser;

public class Area{
	
	private String 			id;
	private String 			name;
	private String 			area_public_id;
	private LatLong			latLong;
	
	/**
	 * This is a non-static inner class, so each LatLong belongs to an enclosing Area.
	 */
	public class LatLong{
		protected String lat;
		protected String lon;
	}

	public Area(String id, String name, String area_public_id, String lat, String lon) {
		this.id = id;
		this.name = name;
		this.area_public_id = area_public_id;
		latLong = new LatLong();
		latLong.lat = lat;
		latLong.lon = lon;
	}

	public String getAreaPublicId() {
		return area_public_id;
	}

	public String getId() {
		return id;
	}
	
	public LatLong getLatLong() {
		return latLong;
	}

	public String getName() {
		return name;
	}
	
}
