/*
 * Reads three known headers from each Volley response and saves them to app storage: the auth
 * token whenever present, the uuid only when it is non-empty and differs from the stored one, and
 * the last-visit value whenever present. Headers that are absent leave the stored values as they
 * were.
 */
package com.lannevel.parser.nitro;

import com.android.volley.NetworkResponse;
import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.Map;

public class VolleyResponseHeaderAccess {

    public static void headerAccess(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        // Updating Authorization Token if response header has it
        if (headers.containsKey("authorization_token")) {
            Logger.d("CfAuthToken", "Updating auth token");
            CfUtility.storeAuthTokenInSharedPref((headers.get("authorization_token")));
        }

        if (headers.containsKey("uuid")) {
            String receivedUuid = headers.get("uuid");
            CfSnapSettings cfPref = CfSnapSettings.getInstance(LanneVel.getContext());
            // storedUuid may be null when none was saved; equals then returns false, so the
            // received value gets stored.
            String storedUuid = cfPref.getString(CfSettingItemNames.settings_uuid);

            Logger.d("CfUUID", "UUID in Pref is  - " + storedUuid
                    + " AND UUID Received is  -" + receivedUuid);

            // An empty uuid header is skipped so it cannot replace a stored uuid.
            if (!(receivedUuid.equals(storedUuid)) && !(receivedUuid.equals(""))) {
                Logger.d("CfUUID", "UUID received is different ");
                Logger.d("CfUUID", "Updating UUID to - " + receivedUuid);
                CfSnapSettings.getInstance(LanneVel.getContext())
                        .set(CfSettingItemNames.settings_uuid, receivedUuid);

            }
        }

        if (headers.containsKey("Lastvisiteddate")) {
            String last_visit_date = headers.get("Lastvisiteddate");

            Logger.d("CfUUID", "last Visit " + last_visit_date
                    + " AND UUID Received is  -" + last_visit_date);
            // Stored without comparing with the old value or checking for empty text.
            CfSnapSettings.getInstance(LanneVel.getContext())
                    .set(CfSettingItemNames.settings_last_visit, last_visit_date);

        }

    }
}
