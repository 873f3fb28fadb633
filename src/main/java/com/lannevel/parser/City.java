/*
 * Pairs a city name with a CityLocations attached later through setLocationDetails. The list
 * getters delegate to it, so calling them before it is set throws NullPointerException.
 */
package com.lannevel.parser;

public class City {
	private String 			name;
	
	CityLocations cityLocations;
	
	public City(String name) {
		this.name = name;
	}

	public Area[] getAreaList() {
		return cityLocations.getAreaList();
	}

	public CityLocations getLocationDetails() {
		return cityLocations;
	}

	public String getName() {
		return name;
	}

	public Region[] getRegionList() {
		return cityLocations.getRegionList();
	}

	public Zone[] getZoneList() {
		return cityLocations.getZoneList();
	}

	public void setLocationDetails(CityLocations cityLocations) {
		this.cityLocations = cityLocations;
	}
}
