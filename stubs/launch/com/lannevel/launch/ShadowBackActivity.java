/*
 * The device's Back for every activity (robolectric.properties registers this shadow for the launch and
 * every test): Robolectric's ShadowActivity.onBackPressed marks the activity finished in the shadow, past
 * the activity's own finish(); on a device Activity.onBackPressed pops the activity's fragment back stack
 * or else ends in finishAfterTransition, which calls the activity's own finish(). AppCompat screens reach
 * this through their OnBackPressedDispatcher's fallback, as on a device.
 */
package com.lannevel.launch;

import android.app.Activity;
import android.app.FragmentManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowBackActivity extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        FragmentManager fragments = realActivity.getFragmentManager();
        if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) {
            return;
        }
        // Always finishes, even a task's root activity, which newer Android versions move to the
        // back instead.
        realActivity.finishAfterTransition();
    }
}
