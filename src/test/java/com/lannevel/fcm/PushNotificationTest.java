/*
 * Exercises the push path under Robolectric: a Firebase data message is handed straight to
 * MyFirebaseMessagingService, and the posted notification is read back from the shadow
 * NotificationManager. Its content, action and delete intents are then fired in turn to check the
 * deep link, the notification's cancellation and the reports that reach the StubServer's state.
 * The token tests check that a token, whether new or already stored, ends up in the server's
 * pushTokens array and turns the isRegIdAdded setting on. setUp resets the shared server state
 * before every test so recorded arrays start empty, and gives the device an id.
 */
package com.lannevel.fcm;

import static com.lannevel.contact.PhoneVerificationTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Push messages: the notification, its tap, action and dismissal; the push token's registration. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Obtained through ensureStarted in every setUp and reset there, so one test's records never
     * reach the next.
     */
    private State state;
    private Context context;

    @Before
    public void setUp() throws Exception {
        state = StubServer.ensureStarted().state();
        state.reset();
        context = LanneVel.getContext();
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_device_id, "device-7");
    }

    /**
     * True when any object in the server's array under key has field equal to value. The server
     * records arrive off the test thread, so callers poll this through waitUntil instead of
     * asserting it once.
     */
    private boolean recorded(String key, String field, String value) {
        for (JsonElement e : state.array(key)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushIsShownItsTapAndActionOpenTheDeepLinkAndItsDismissalIsReported() throws Exception {
        // A data-only message: notif_title and notif_text1 become the notification's title and
        // text, upid is carried into every intent and report, and actions is a URL-encoded JSON
        // array of buttons.
        Map<String, String> data = new HashMap<>();
        data.put("t", "normal");
        data.put("notif_title", "New homes in Koramangala");
        data.put("notif_text1", "3 new listings match your search");
        data.put("body_deeplink_url", "https://www.lannevel.com/listings?city=Bangalore");
        data.put("upid", "u-77");
        data.put("actions", URLEncoder.encode("[{\"id\":1,\"name\":\"Shortlist\",\"icon\":\"1\","
                + "\"type\":\"notification_deeplink\",\"data1\":\"https://www.lannevel.com/shortlist\"}]", "UTF-8"));
        // setupService runs the service's creation first, then the message is delivered by a
        // direct call, as Firebase would deliver it.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(NotificationUtils.APP_NOTIFICATION_ID);
        assertEquals("New homes in Koramangala", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3 new listings match your search", shown.extras.getString(Notification.EXTRA_TEXT));
        // The receipt is reported asynchronously, with the message's upid stored as referenceId.
        waitUntil(() -> recorded("notificationReceipts", "referenceId", "u-77"));

        // The intent saved in the content PendingIntent: tapping the body opens MainActivity with
        // the body deep link as its data and marks the start as coming from a notification.
        Intent body = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), body.getComponent().getClassName());
        assertEquals("https://www.lannevel.com/listings?city=Bangalore", body.getDataString());
        assertEquals("notification", body.getStringExtra("from"));
        assertEquals("u-77", body.getStringExtra("upid"));
        shown.contentIntent.send();
        // filterEquals compares action, data, type, class and categories but not extras, which the
        // lines above have already checked.
        assertTrue(body.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        assertEquals("Shortlist", shown.actions[0].title.toString());
        // The button's PendingIntent targets NotificationActionService. Starting that service by
        // hand must cancel the notification, so the manager no longer holds it.
        Intent action = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(NotificationActionService.class, action).create().startCommand(0, 1);
        assertNull(shadowOf(manager).getNotification(NotificationUtils.APP_NOTIFICATION_ID));

        // The delete intent is delivered straight to NotificationReceiver, as a swipe-away would
        // deliver it. The receiver reports a popup response carrying the upid and the action
        // dismissed.
        new NotificationReceiver().onReceive(context, shadowOf(shown.deleteIntent).getSavedIntent());
        waitUntil(() -> recorded("popupResponses", "upid", "u-77"));
        assertTrue(recorded("popupResponses", "action", "dismissed"));
    }

    @Test
    public void actionsSentAsPlainTextWithAPercentSignAreShown() {
        // This is the same button as in the first test, but sent unencoded. "% o" is no valid
        // percent-escape, so the title shows only if the raw JSON is accepted as it is.
        Map<String, String> data = new HashMap<>();
        data.put("t", "normal");
        data.put("notif_title", "Offers near you");
        data.put("notif_text1", "Brokerage cut for this week");
        data.put("actions", "[{\"id\":1,\"name\":\"10% off\",\"icon\":\"1\","
                + "\"type\":\"notification_deeplink\",\"data1\":\"https://www.lannevel.com/shortlist\"}]");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("10% off", shadowOf(manager).getNotification(NotificationUtils.APP_NOTIFICATION_ID).actions[0].title.toString());
    }

    @Test
    public void homeScreenRegistersAStoredTokenThroughWorkManager() {
        // City, accepted disclaimer, stored email and a stored regId are all set before the
        // activity exists, so its setup finds a token already present.
        CfSnapSettings settings = CfSnapSettings.getInstance(context);
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.in_app_disclaimer, true);
        settings.set(CfSettingItemNames.default_email, "asha@example.com");
        CfUtility.storeDemailInSharedPref();
        settings.set(CfSettingItemNames.regId, "token-2");

        Robolectric.buildActivity(MainActivity.class).setup();

        // isRegIdAdded turns true once registration has finished; only then is the server's
        // pushTokens array checked for the stored token.
        waitUntil(() -> settings.getBoolean(CfSettingItemNames.isRegIdAdded));
        assertTrue(state.array("pushTokens").contains(new JsonPrimitive("token-2")));
    }

    @Test
    public void newTokenIsRegistered() {
        // A fresh token is registered with no activity running; the same flag and array show that
        // it arrived.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        waitUntil(() -> CfSnapSettings.getInstance(context).getBoolean(CfSettingItemNames.isRegIdAdded));
        assertTrue(state.array("pushTokens").contains(new JsonPrimitive("token-1")));
    }
}
