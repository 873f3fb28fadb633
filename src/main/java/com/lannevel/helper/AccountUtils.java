/*
 * Shows a one-time toast announcing a newly created account when a stored flag is set, then clears
 * that flag.
 */
package com.lannevel.helper;

import com.lannevel.LanneVel;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

public class AccountUtils
{
    public static void checkAccountCreated()
    {
        if (CfSnapSettings.getInstance(LanneVel.getContext())
                .getBoolean(CfSettingItemNames.settings_report_account_creation))
        {
            String showAlert  = "An account with " + LanneVel.userDetailsGlobal.getUserEmail() + " is created. A mail with account details is sent to your email ID.";
            // The flag is reset before the toast is shown, so a later call stays silent even if
            // this toast never appears.
            CfSnapSettings.getInstance(LanneVel.getContext())
                    .set(CfSettingItemNames.settings_report_account_creation, Boolean.FALSE);
            CfUtility.showToast(LanneVel.getContext(),showAlert);
        }
    }
}
