/*
 * The host's part for every Robolectric run (tests and the launch): Robolectric calls this plugin
 * (listed in src/test/resources/META-INF/services) before it creates the manifest's Application, so
 * the stand-in server answers (from its seed data again at each run), the device keystore stand-in is
 * there when LanneVel.onCreate runs, and settings and file roots start empty as in a new process.
 */
package com.lannevel.launch;

import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;
import com.lannevel.devicekeystore.AndroidKeyStoreStandIn;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.StubServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

public class HostSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StubServer.ensureStarted().state().reset();
        AndroidKeyStoreStandIn.install();
        // a spinner tells its listener of a selection only when it changes, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // each run is a new app process: the settings singleton opens this run's files again
        ReflectionHelpers.setStaticField(CfSnapSettings.class, "instance", null);
        CfSnapSettings.CFPreference = null;
        // ... and so do the file provider (its roots are this run's folders) and Firebase
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        FirebaseApp.clearInstancesForTest();
    }
}
