/*
 * Static helpers shared by the search tests. setUp registers the picture provider and stores
 * Bangalore as the chosen city. serverArray reads arrays from the stub server's state. waitUntil
 * pumps the main looper so asynchronous answers can land. start and nextStarted wrap Robolectric's
 * activity building and its record of started activities, so a test moves from screen to screen by
 * passing intents along.
 */
package com.lannevel.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the search tests share: the chosen city, the server's listings and waiting for answers. */
final class SearchTestSupport {

    private SearchTestSupport() {
    }

    /** The host part Robolectric leaves out (it creates manifest providers only on demand), and Bangalore as the city. */
    static void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lannevel.com.squareup.picasso");
        // Name and id are both set so the stored city is the same whichever key a screen reads.
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_city_name, "Bangalore");
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_city_id, "70");
    }

    /** Runs the main looper until done holds (answers arrive there), for at most 10 s. */
    static void waitUntil(BooleanSupplier done) {
        // A wall-clock deadline, with done polled about every 20 ms and the looper idled in
        // between; on timeout the loop just ends without failing, and the caller's own assertion
        // reports it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the loop runs work posted by the step that made done true before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonArray serverArray(String key) {
        // ensureStarted makes the first call of a run start the server, so any test may read
        // arrays without setup of its own.
        return StubServer.ensureStarted().state().array(key);
    }

    /** The ids of the server's listings that match. */
    static List<String> listingIds(Predicate<JsonObject> match) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : serverArray("listings")) {
            if (match.test(e.getAsJsonObject())) {
                ids.add(e.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids;
    }

    static String str(JsonObject o, String field) {
        // A missing or JSON-null field reads as an empty string; num turns that into 0, and a
        // non-numeric value throws NumberFormatException.
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static double num(JsonObject o, String field) {
        return str(o, field).isEmpty() ? 0 : Double.parseDouble(str(o, field));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
