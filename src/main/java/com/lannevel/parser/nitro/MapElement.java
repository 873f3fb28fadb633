/*
 * A map point with coordinates and a project or listing id, used as a marker key and compared by
 * value. getMarker picks its icon from shortlist and seen state.
 */
package com.lannevel.parser.nitro;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.google.android.gms.maps.model.LatLng;

public class MapElement
{

	private double lat;
	private double lng;

	private String project_id;
	private String listing_id;

	/**
	 * A listing id is checked against property shortlists. With no listing id the project id is
	 * used, and its shortlist counts only when fromSearch is true. Seen or shortlisted gives
	 * ic_map, otherwise ic_map_black.
	 */
	public int getMarker(boolean fromSearch){
		String listingId=getListingId();
		boolean isShortlisted=false;
		if(listingId!=null){
			isShortlisted=CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", listingId);
		}else{
			listingId=getProjectId();
			if(listingId!=null&&fromSearch){
				isShortlisted=CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", listingId);
			}
		}
		if((listingId!=null&&CfUtility.isSeenListing(listingId,fromSearch))||isShortlisted){
			return R.drawable.ic_map;
		}
		return R.drawable.ic_map_black;

	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof MapElement)) return false;

		MapElement that = (MapElement) o;

		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
		if (Double.compare(that.getLat(), getLat()) != 0) return false;
		if (Double.compare(that.getLng(), getLng()) != 0) return false;
		if (!that.getLatLng().equals((getLatLng()))) return false;
		if (project_id != null ? !project_id.equals(that.project_id) : that.project_id != null) return false;
		return !(listing_id != null ? !listing_id.equals(that.listing_id) : that.listing_id != null);

	}

	@Override
	public int hashCode() {
		int result;
		// Combines as ((latLngHash * 961) + projectHash) * 31 + listingHash, with 0 for a null id,
		// using the same fields equals compares.
		result = getLatLng().hashCode() * 31 * 31;

		result = (result + (project_id != null ? project_id.hashCode() : 0)) * 31;
		result = result + (listing_id != null ? listing_id.hashCode() : 0);
		return result;
	}

	public double getLat() {
		return lat;
	}

	public LatLng getLatLng() {
		return new LatLng(lat, lng);
	}

	public String getListingId() {
		return listing_id;
	}

	public double getLng() {
		return lng;
	}

	public String getProjectId() {
		return project_id;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setListingId(String listing_id) {
		this.listing_id = listing_id;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setProjectId(String project_id) {
		this.project_id = project_id;
	}

	@Override
	public String toString()
	{
		// Project id wins; the result is null when neither id is set.
		if (project_id != null) {
			return project_id;
		}
		return listing_id;
	}

}
