package com.lannevel.tasks.background;

import static com.lannevel.contact.PhoneVerificationTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.lannevel.LanneVel;
import com.lannevel.fcm.PushNotificationTest;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The background refresh: email mapping, city lists, user details, public IP and the Google Now token. */
@RunWith(RobolectricTestRunner.class)
public class RefreshAppInfoTest {

    @Test
    public void refreshStoresWhatTheServerAnswers() {
        State state = StubServer.ensureStarted().state();
        state.reset();
        PushNotificationTest.startWorkManager(LanneVel.getContext());
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_device_id, "device-8");
        settings.set(CfSettingItemNames.demail, "asha@example.com");
        settings.set(CfSettingItemNames.settings_user_email, "asha@example.com");
        settings.set(CfSettingItemNames.settings_authorization_token, "signed-in");
        settings.set(CfSettingItemNames.settings_user_email_login, "asha@example.com");
        settings.set(CfSettingItemNames.settings_user_phone_login, "9876543210");

        Robolectric.setupService(RefreshAppInfo.class).onHandleWork(new Intent());

        waitUntil(() -> "asha@example.com".equals(settings.getString(CfSettingItemNames.mapped_email_id))
                && "127.0.0.1".equals(settings.getString(CfSettingItemNames.client_public_ip))
                && String.valueOf(settings.getString(CfSettingItemNames.settings_city_list)).contains("Bangalore")
                && "Asha Rao".equals(settings.getString(CfSettingItemNames.settings_user_name))
                && state.object("googleNowTokens").has("device-8"));
        JsonElement mapping = state.array("deviceEmails").get(0);
        assertEquals("asha@example.com", mapping.getAsJsonObject().get("email").getAsString());
        assertTrue(state.object("googleNowTokens").get("device-8").getAsString().startsWith("now-"));
    }
}
