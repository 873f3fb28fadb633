/*
 * The manifest's Application as a device starts it (robolectric.properties names this class for the
 * launch and the tests). Robolectric leaves out two things a device does: the installed package carries
 * its signing certificate, and the manifest's content providers are created before Application.onCreate.
 * Both are done here, then LanneVel.onCreate runs unchanged.
 */
package com.lannevel.launch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import com.lannevel.LanneVel;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

public class HostLanneVel extends LanneVel {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("lannevel debug certificate".getBytes(StandardCharsets.UTF_8))};
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
