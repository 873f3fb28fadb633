/*
 * Stand-in for the device's Google Play services as GoogleApiAvailability reports them (the host has
 * none): present, so the map screens ask for their map (ShadowSupportMapFragment, StandInMap).
 */
package com.lannevel.launch;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS, where the real check can report Play services missing, outdated or
        // disabled.
        return ConnectionResult.SUCCESS;
    }
}
