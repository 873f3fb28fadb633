/*
 * Helpers the account and start tests call as user actions: open builds and sets up an activity,
 * type and tap act on its views, and the waits run Robolectric's main looper until a condition on
 * the app or the server holds. Network answers and delayed posts are delivered only while
 * waitUntil idles the looper, so a test must call one of the waits before checking anything a tap
 * sets off.
 */
package com.lannevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the account tests do as a user: open a screen, type, tap, wait for the stand-in's answer. */
final class UserSteps {

    private UserSteps() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so the returned
        // screen is fully shown.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    static void tap(Activity screen, int view) {
        // performClick returns false when the view has no click listener, so a tap on such a view
        // fails the test.
        assertTrue(screen.findViewById(view).performClick());
    }

    /** Runs the main looper (Volley answers, delayed posts) until done holds, at most 10 s. */
    static void waitUntil(BooleanSupplier done) {
        // The 10 s limit is wall-clock time; each pass idles 50 ms of looper time and sleeps 10 ms
        // for real.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the answer that follows a change seen in the server's state reach the app. */
    static void settle() {
        // 300 ms of real time during which waitUntil keeps idling the looper.
        long settled = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > settled);
    }

    /** Waits until the text is the latest toast. */
    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the app starts another screen and returns its intent. */
    static Intent waitForStart() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // the array carries it out of the lambda.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the app starts that screen, past anything else it starts on the way (a system chooser). */
    static Intent waitForStart(Class<?> screen) {
        Intent started = waitForStart();
        // Intents without a component, such as a chooser, are skipped as well.
        while (started.getComponent() == null || !screen.getName().equals(started.getComponent().getClassName())) {
            started = waitForStart();
        }
        return started;
    }

    static State server() {
        return StubServer.ensureStarted().state();
    }

    /** The code the stand-in sent to the mobile (the user reads it from the SMS). */
    static String codeSentTo(String mobile) {
        String[] code = new String[1];
        waitUntil(() -> {
            // The otps object is keyed by id; if a mobile has several entries, the last one
            // iterated wins.
            for (String id : server().object("otps").keySet()) {
                JsonObject otp = server().object("otps").getAsJsonObject(id);
                if (mobile.equals(otp.get("mobile").getAsString())) {
                    code[0] = otp.get("otp").getAsString();
                }
            }
            return code[0] != null;
        });
        // Lets the app take the server's answer about the sent code before the test types it.
        settle();
        return code[0];
    }
}
