/*
 * Starts the program on its host, Robolectric: HostSetup (a Robolectric plugin) starts the stand-in
 * server and installs the keystore stand-in, Robolectric creates the manifest's Application, then this
 * opens the launcher activity and follows each activity the app itself starts, printing every screen
 * reached with its visible texts, until the home screen shows (or printing how far the start got).
 */
package com.lannevel.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class Launch {

    /** How long a screen may take (network answers, delayed starts) before the start counts as stopped. */
    private static final long WAIT_MS = 20000;
    /** A screen whose texts stay the same this long has settled. */
    private static final long SETTLE_MS = 2000;
    private static final String HOME = "com.lannevel.MainActivity";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The start stopped: " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (next != null) {
                // The previous screen is never paused, stopped or destroyed when the next one
                // starts, unlike on a device.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                next = waitForNextScreen(app, screen);
            }
            System.out.println(isHome(screen) ? "The home screen shows."
                    : "The start waits at " + screen.getClass().getSimpleName() + " for the user.");
        }
    }

    /**
     * Idles the main looper, letting network answers arrive, until the app starts another activity
     * (returned) or the screen settles (null: nothing new for SETTLE_MS, e.g. the home page with its
     * answers, or a screen waiting for the user). Prints the screen as it is then.
     */
    public static Intent waitForNextScreen(Application app, Activity screen) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT_MS;
        List<String> shown = null;
        long shownSince = 0;
        while (System.currentTimeMillis() < deadline) {
            // Each pass moves the looper's clock on by 100 ms while roughly 50 ms of real time
            // pass, so the app's delayed posts come due sooner than on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            // An implicit intent is only printed; it is never resolved to an activity as the
            // system would.
            if (started != null && started.getComponent() == null) {
                System.out.println("  asks the system: " + started.getAction() + " " + started.getDataString());
            } else if (started != null) {
                print(screen);
                System.out.println("  -> starts " + started.getComponent().getShortClassName());
                return started;
            }
            List<String> now = texts(screen.getWindow().getDecorView());
            if (!now.equals(shown)) {
                shown = now;
                shownSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - shownSince > SETTLE_MS) {
                break;
            }
            Thread.sleep(50);
        }
        print(screen);
        return null;
    }

    /** MainActivity.setUpLayout has run: the home page's footer is filled in. */
    public static boolean isHome(Activity screen) {
        TextView footer = screen.findViewById(R.id.home_page_footer);
        return screen.getClass().getName().equals(HOME) && footer != null && footer.getText().length() > 0;
    }

    static void print(Activity screen) {
        System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private Launch() {
    }
}
