/*
 * Seeds the settings of a signed-in user, runs RefreshAppInfo's work once against StubServer, then
 * polls until every answer has landed either in CfSnapSettings or in the server's state. Each test
 * starts from a reset server state. The helper mapped reads the server's deviceEmails array to see
 * whether an email was mapped. The second test hands CFCityRequest an empty 200 directly, to check
 * that a null body writes nothing.
 */
package com.lannevel.tasks.background;

import static com.lannevel.contact.PhoneVerificationTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;
import com.lannevel.requests.CFCityRequest;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;
import com.lannovel.android.network.RawResponse;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The background refresh: email mapping, city lists, user details, public IP, the Google Now token and the device registration. */
@RunWith(RobolectricTestRunner.class)
public class RefreshAppInfoTest {

    private State state;
    private CfSnapSettings settings;

    @Before
    public void setUp() {
        // Resetting before each test means arrays such as deviceEmails and objects such as devices
        // hold only what this test causes.
        state = StubServer.ensureStarted().state();
        state.reset();
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
    }

    /**
     * Scans the server's deviceEmails entries for one whose "email" matches; an empty array gives
     * false.
     */
    private boolean mapped(String email) {
        for (JsonElement e : state.array("deviceEmails")) {
            if (email.equals(e.getAsJsonObject().get("email").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refreshStoresWhatTheServerAnswers() throws Exception {
        settings.set(CfSettingItemNames.settings_device_id, "device-8");
        settings.set(CfSettingItemNames.demail, "asha@example.com");
        settings.set(CfSettingItemNames.settings_user_email, "asha@example.com");
        settings.set(CfSettingItemNames.settings_authorization_token, "signed-in");
        settings.set(CfSettingItemNames.settings_user_email_login, "asha@example.com");
        settings.set(CfSettingItemNames.settings_user_phone_login, "9876543210");
        settings.set(CfSettingItemNames.regId, "token-8");

        // onHandleWork is called directly with an empty Intent, so the work runs without being
        // queued. Its network answers still arrive asynchronously, hence the polling that follows.
        Robolectric.setupService(RefreshAppInfo.class).onHandleWork(new Intent());

        // String.valueOf turns a city list that is still missing into "null", so contains gives
        // false instead of throwing and the loop keeps waiting.
        waitUntil(() -> "asha@example.com".equals(settings.getString(CfSettingItemNames.mapped_email_id))
                && "127.0.0.1".equals(settings.getString(CfSettingItemNames.client_public_ip))
                && String.valueOf(settings.getString(CfSettingItemNames.settings_city_list)).contains("Bangalore")
                && "Asha Rao".equals(settings.getString(CfSettingItemNames.settings_user_name))
                && state.object("googleNowTokens").has("device-8"));
        assertTrue(mapped("asha@example.com"));
        // Only the prefix is checked, since the rest of the token is generated by the server.
        assertTrue(state.object("googleNowTokens").get("device-8").getAsString().startsWith("now-"));
        // the device registration reaches the server through WorkManager, with Play services' advertising id
        waitUntil(() -> state.object("devices").has("token-8"));
        assertFalse(state.object("devices").getAsJsonObject("token-8").get("advertisingId").getAsString().isEmpty());
    }

    @Test
    public void emptyCityAnswerKeepsTheStoredCities() {
        // a 200 without a body: the Gson converter gives a null body
        new CFCityRequest(Robolectric.setupService(RefreshAppInfo.class)).onSuccess(new Response<>(
                new RawResponse.Builder().statusCode(200).body(new byte[0]).build(), new GsonResponseBodyConverter<>(CFCityResponse.class)));
        // Expecting an empty string shows that the null body neither threw nor stored a city list.
        assertEquals("", CfUtility.getCFCityList());
    }
}
