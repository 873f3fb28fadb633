/*
 * Stand-in for Google Play services' advertising id service (robolectric.properties registers this shadow
 * for the launch and every test): the host has Play services (ShadowGoogleApiAvailability), so the device's
 * advertising id is there, with ad tracking not limited.
 */
package com.lannevel.launch;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        // The same fixed id on every call; a device returns its own id, which the user can reset.
        return new AdvertisingIdClient.Info("5c3f1e2a-8b4d-4f6e-9a7b-1c2d3e4f5a6b", false);
    }
}
