/*
 * Groups a city's areas, zones, regions and top localities as arrays; the getters return the
 * stored arrays themselves.
 */
package com.lannevel.parser;

public class CityLocations {
	private Area[] 			areas;
	private Zone[] 			zones;
	private Region[] 		regions;
	private Area[] 			top_localities;

	/**
	 * Every array starts null here.
	 */
	public CityLocations() {
		areas = null;
		zones = null;
		regions = null;
	}

	/**
	 * top_localities stays null unless setTop_localities is called later.
	 */
	public CityLocations(Area[] areas, Zone[] zones, Region[] regions) {
		super();
		this.areas = areas;
		this.zones = zones;
		this.regions = regions;
	}

	public CityLocations(Area[] areas, Zone[] zones, Region[] regions, Area[] topLocalities) {
		super();
		this.areas = areas;
		this.zones = zones;
		this.regions = regions;
		top_localities = topLocalities;
	}

	public Area[] getAreaList() {
		return areas;
	}

	public Region[] getRegionList() {
		return regions;
	}

	public Area[] getTop_localities() {
		return top_localities;
	}

	public Zone[] getZoneList() {
		return zones;
	}

	public void setTop_localities(Area[] top_localities) {
		this.top_localities = top_localities;
	}

}
