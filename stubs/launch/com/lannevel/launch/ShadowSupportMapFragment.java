/*
 * Stand-in for Google Play services' map (robolectric.properties registers this shadow for the launch
 * and every test): getMapAsync hands the callback, on the main looper as a device does, the fragment's
 * map, which draws nothing (StandInMap).
 */
package com.lannevel.launch;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    private GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = StandInMap.create();
        }
        GoogleMap ready = map;
        // Posts at once, even before the fragment has a view; the real fragment holds callbacks
        // until its map exists.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    /** The map the fragment handed out, null before getMapAsync. */
    public static GoogleMap mapOf(SupportMapFragment fragment) {
        return ((ShadowSupportMapFragment) Shadow.extract(fragment)).map;
    }
}
