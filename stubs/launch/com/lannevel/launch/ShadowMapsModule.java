/*
 * Stand-in for Google Play services' maps module, which the maps library loads from Play services on a
 * device (robolectric.properties registers this shadow for the launch and every test): MapsInitializer and
 * the map fragments get their creator here, whose map views draw nothing (StandInMap); the fragments' maps
 * come from ShadowSupportMapFragment.
 */
package com.lannevel.launch;

import android.content.Context;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.internal.zzf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(zzca.class)
public class ShadowMapsModule {

    @Implementation
    protected static zzf zza(Context context, MapsInitializer.Renderer renderer) {
        // The renderer argument is ignored; the real module chooses the legacy or latest renderer
        // from it.
        return StandInMap.creator();
    }
}
