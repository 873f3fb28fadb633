/*
 * The host's part for every Robolectric run (tests and the launch): Robolectric calls this plugin
 * (listed in src/test/resources/META-INF/services) before it creates the manifest's Application, so
 * the stand-in server answers (from its seed data again at each run) and the device keystore stand-in
 * is there when LanneVel.onCreate runs.
 */
package com.lannevel.launch;

import com.lannevel.devicekeystore.AndroidKeyStoreStandIn;
import com.lannevel.stubserver.StubServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class HostSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StubServer.ensureStarted().state().reset();
        AndroidKeyStoreStandIn.install();
    }
}
