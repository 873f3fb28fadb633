package com.lannevel;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of the search map's markers. Those markers carry no title (the slide view pager below
 * the map shows the listing), so no bubble is drawn over the highlighted marker.
 */
public class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final Activity activity;

    public MapWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return new View(activity);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
