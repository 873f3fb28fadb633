/*
 * Supplies values for request headers: a user agent string, the stored auth token and the device
 * id.
 */
package com.lannevel.parser.nitro;

import android.os.Build;

import com.lannevel.components.CfConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

public class HeaderInfo {

  private String deviceId;

  private String userAgent;

  public HeaderInfo() {
    // The device id is read once here, whereas getAuthToken reads settings on every call and so
    // picks up a newly stored token.
    deviceId = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_device_id);
    this.userAgent = null;
  }

  public String getUsetAgentInfo() {

    String userAgentBld = "";
    // The result takes the form "Android/<release> Cf/<app version> <device id>/<model>"; a null
    // device id is concatenated as the text null.
    userAgentBld += "Android/" + Build.VERSION.RELEASE;
    userAgentBld += " Cf/" + CfConstants.APP_VERSION;
    userAgentBld += " " + deviceId + "/" + Build.MODEL;

    return userAgentBld;
  }

  public String getAuthToken() {
    return CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_authorization_token);
  }

  public String getDeviceId() {
    return deviceId;
  }
}
