/*
 * Ensures a persisted device identifier exists. createDeviceId reads the stored value and, only
 * when it is null or empty, generates a new one and saves it to settings. Generation tries the
 * secure Android ID first. When that is null, it falls back to the telephony device ID, but only
 * if the phone-state permission is both declared and granted.
 */
package com.lannevel.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

public class DeviceUtility
{
    private static String deviceID;

    @Nullable
    public static void createDeviceId()
    {

        deviceID = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_device_id);

        if (deviceID == null || deviceID.length() < 1){
            deviceID = generateDeviceId();
            Logger.e("Device_Id","returning device id - "+deviceID);
            CfSnapSettings.getInstance(LanneVel.getContext())
                    .set(CfSettingItemNames.settings_device_id, deviceID);

        }
    }

    @Nullable
    private static String generateDeviceId()
    {
        String deviceId = null;
        try
        {
            deviceId = Settings.Secure.getString(LanneVel.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            Logger.e("Device_Id","exception while generating device id - "+e.getMessage());
        }

        try
        {
            // The fallback runs whenever the first lookup returned null or threw, because an
            // exception leaves deviceId null.
            if (deviceId == null)
            {
                // This cast requires the application-wide context to be a CommonBaseActivity.
                // Otherwise the ClassCastException is caught and logged, and null is returned.
                boolean permissionInManifest   = ((CommonBaseActivity) LanneVel.getContext()).isMarshMallowPermissionForReadPhoneStateAllowed();
                if (permissionInManifest && (ContextCompat.checkSelfPermission(LanneVel.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED))
                {
                    TelephonyManager tm = (TelephonyManager) LanneVel.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }
            }
        }catch (Exception e){
            Logger.e("Device_Id","exception while generating device id - "+e.getMessage());
        }
        return deviceId;
    }
}
