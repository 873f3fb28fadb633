package com.lannevel.fcm;

import com.lannevel.LanneVel;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * This service is used to receive push notification from firebase
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Handle data payload of FCM messages.
     *
     * @param message FCM message received.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        FCMHandler fcmHandler = new FCMHandler();
        fcmHandler.handle(LanneVel.getContext(), message.getData());
    }

    /**
     * There are two scenarios when onNewToken is called; Initial generation of Token and Whenever an existing token is changed/updated
     * @param token token that is updated
     */
    @Override
    public void onNewToken(String token) {
        // If reading or comparing the stored id throws, the catch block still stores the token and
        // clears both flags, but no registration call is made.
        try {
            // Case-insensitive, so a token differing only in letter case counts as unchanged.
            if (!(CfSnapSettings.getInstance().getString(CfSettingItemNames.regId)).equalsIgnoreCase(token)) {
                CfSnapSettings.getInstance().set(CfSettingItemNames.isRegIdAdded, Boolean.FALSE);
                CfSnapSettings.getInstance().set(CfSettingItemNames.device_regis, Boolean.FALSE);
                // Must be stored before updateRegId, which reads the id back from settings instead
                // of taking it as an argument.
                CfSnapSettings.getInstance().set(CfSettingItemNames.regId, token);
                //register reg id
                UpdateRegId.updateRegId();

            }
        } catch (Exception e) {
            e.printStackTrace();
            CfSnapSettings.getInstance().set(CfSettingItemNames.isRegIdAdded, Boolean.FALSE);
            CfSnapSettings.getInstance().set(CfSettingItemNames.device_regis, Boolean.FALSE);
            CfSnapSettings.getInstance().set(CfSettingItemNames.regId, token);
        }
    }
}
