/*
 * The host's part for every Robolectric run (tests and the launch): Robolectric calls this plugin
 * (listed in src/test/resources/META-INF/services) before it creates the manifest's Application, so
 * the stand-in server answers (from its seed data again at each run), the device keystore stand-in is
 * there when LanneVel.onCreate runs, and settings, file roots, WorkManager and the network start afresh as in a
 * new process (Robolectric keeps the app's classes, and so their statics, from one run to the next).
 */
package com.lannevel.launch;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.android.volley.RequestQueue;
import com.google.firebase.FirebaseApp;
import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.devicekeystore.AndroidKeyStoreStandIn;
import com.lannevel.lyp.fragments.BasicInfoFragment;
import com.lannevel.network.VolleyManager;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.StubServer;
import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.QdpTokenManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HostSetup implements TestEnvironmentLifecyclePlugin {

    /** The static fields of the app's classes that hold process state, with their values as loaded (first run). */
    private static final Map<Field, Object> PROCESS_STATE = new HashMap<>();

    @Override
    public void onSetupApplicationState() {
        // a run before this one started the network (LanneVel.onCreate): its process ends here, so its
        // token fetch and queued requests stop, and none reaches the server after the reset below
        if (LannovelNetwork.lannovelContext != null) {
            endNetwork();
        }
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
        // ... and androidx.startup's provider starts WorkManager again, on this run's database
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManagerImpl.setDelegate(null);
        // ... and the process-wide statics of the application, the base screen and the post-ad flow (counters,
        // URLs, "alert shown", "verified", the ad being posted) are as their classes load them
        if (PROCESS_STATE.isEmpty()) {
            for (Class<?> type : new Class<?>[] {LanneVel.class, CommonBaseActivity.class, BasicInfoFragment.class,
                    PostAdRequestPayload.class}) {
                for (Field field : type.getDeclaredFields()) {
                    // Final statics keep their values, and statics of classes not listed here
                    // carry over from one run to the next, unlike a new process, where every class
                    // loads again.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        PROCESS_STATE.put(field, ReflectionHelpers.getStaticField(field));
                    }
                }
            }
        }
        PROCESS_STATE.forEach(ReflectionHelpers::setStaticField);
    }

    private static void endNetwork() {
        try {
            QdpTokenManager.instance.executor.shutdownNow();
            QdpTokenManager.instance.executor.awaitTermination(10, TimeUnit.SECONDS);
            VolleyManager volley = ReflectionHelpers.getStaticField(VolleyManager.class, "mInstance");
            for (RequestQueue queue : new RequestQueue[] {LanneVel.getRequestQueue(), volley == null ? null : volley.getRequestQueue()}) {
                if (queue != null) {
                    queue.cancelAll(request -> true);
                    queue.stop();
                    for (Thread dispatcher : ReflectionHelpers.<Thread[]>getField(queue, "mDispatchers")) {
                        // A dispatcher still running after ten seconds is left running, whereas an
                        // ending process stops all its threads.
                        dispatcher.join(10_000);
                    }
                    ReflectionHelpers.<Thread>getField(queue, "mCacheDispatcher").join(10_000);
                }
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // the new process makes its own: the token manager (no token in flight), dispatcher and queues
        QdpTokenManager.instance = null;
        LannovelNetwork.manager = null;
        LannovelNetwork.lannovelContext = null;
        ReflectionHelpers.setStaticField(VolleyManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(HostSetup.class.getClassLoader(),
                "com.lannovel.android.network.VolleyManager"), "mInstance", null);
    }
}
