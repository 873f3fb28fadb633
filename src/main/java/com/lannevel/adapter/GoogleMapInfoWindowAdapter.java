/*
 * Supplies marker info windows from one lazily inflated view that is reused across markers,
 * filling in a title, its background colour and a distance line. The marker at the stored center
 * point gets the map's default window instead.
 */
package com.lannevel.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lannevel.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class GoogleMapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	Activity mActivity;
	View view;
	double centerLat,centerLng;
	public GoogleMapInfoWindowAdapter(Activity activity) {
		mActivity = activity;
	}
	
	public GoogleMapInfoWindowAdapter(Activity activity, double lat, double lng){
		mActivity = activity;
		centerLat = lat;
		centerLng = lng;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		if(marker.getPosition().latitude == centerLat && marker.getPosition().longitude==centerLng){
			return null;
		}
		if(view==null){
			view = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
		}
		// Titles take the form "text##colour". For example, "Tower##-16776961" shows "Tower" on
		// colour int -16776961; any other title leaves the title view as it was.
		String[] titleParts = marker.getTitle().split("##");
		if(titleParts.length==2){
			((TextView)view.findViewById(R.id.title)).setText(titleParts[0]);
			view.findViewById(R.id.title).setBackgroundColor(Integer.parseInt(titleParts[1]));
		}
		((TextView)view.findViewById(R.id.distance)).setText(marker.getSnippet());
		return view;
	}
	
}
