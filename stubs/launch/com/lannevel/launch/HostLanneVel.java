/*
 * The manifest's Application as a device starts it (robolectric.properties names this class for the
 * launch and the tests). Robolectric leaves out four things a device does: the installed package carries
 * its signing certificate, the app's process is named after its package, the manifest's content providers are created before Application.onCreate, and
 * the activity manager's running task names the activity on top. They are done here, then LanneVel.onCreate
 * runs unchanged.
 */
package com.lannevel.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.lannevel.LanneVel;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class HostLanneVel extends LanneVel {

    private ActivityLifecycleCallback taskRecord;

    @Override
    public void onCreate() {
        // The certificate is the bytes of a fixed string, not the APK's signing certificate a
        // device reports, so a hash of it gives this value on every run.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("lannevel debug certificate".getBytes(StandardCharsets.UTF_8))};
        // the app's process is named after its package, as the manifest names none (WorkManager runs work only there)
        getApplicationInfo().processName = getPackageName();
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                // A provider class that cannot be loaded aborts onCreate with
                // IllegalStateException before LanneVel.onCreate runs.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // an activity is on top of the task from its start, and again when it comes back to the front (the
        // registry holds its callbacks weakly: the app keeps this one for its life)
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(taskRecord = (activity, stage) -> {
            if (stage == Stage.PRE_ON_CREATE || stage == Stage.RESUMED) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                shadowOf(getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
            }
        });
        super.onCreate();
    }
}
