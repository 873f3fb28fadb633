/*
 * Helpers for Volley requests: one builds the request header map, the other splits a query-style
 * string back into a map with one value per key.
 */
package com.lannevel.parser.nitro;

import com.lannevel.LanneVel;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.HashMap;
import java.util.Map;

public class VolleyNetworkUtils {

    /**
     * User-Agent and uuid are always set, and uuid is empty when none is stored; device_id is
     * added only when HeaderInfo returns a non-null, non-empty value.
     */
    public static Map<String, String> getHeaderInfo() {
        HeaderInfo headerInfo = new HeaderInfo();
        Map<String, String> info = new HashMap<>();
        info.put("User-Agent", headerInfo.getUsetAgentInfo());
        String deviceId = headerInfo.getDeviceId();
        if (deviceId != null && deviceId.length() > 0) {
            info.put("device_id", headerInfo.getDeviceId());
        }
        String uuid = CfSnapSettings.getInstance(LanneVel.getContext()).getCFPreference()
                .getString(CfSettingItemNames.settings_uuid.toString(), "");
        info.put("uuid", uuid);
        return info;
    }

    /**
     * Needs non-null input. Example: ?a=1&b&&c=2=3 becomes a=1&b&&c=2=3, giving a to 1, b to empty
     * and c to 2; empty pieces are skipped and text after a second '=' is dropped.
     */
    public static Map<String, String> getPostParams(String postData){
        // Drop the leading separator character
        if (!postData.isEmpty()) {
            postData = postData.substring(1);
        }

        Map<String, String> postParams = new HashMap<>();
        String[] postDataParams = postData.split("&");
        for (String joined : postDataParams) {
            if (joined.isEmpty()) {
                continue;
            }
            // A later duplicate key overwrites the earlier value, and values are kept as given,
            // not URL-decoded.
            String[] keyValue = joined.split("=");
            // A parameter without a value is stored with an empty value
            postParams.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return postParams;
    }

}
