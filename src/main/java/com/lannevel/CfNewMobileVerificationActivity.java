/*
 * Ends the first-start phone verification: when the inherited verification screen finishes with a
 * verified number, mobile_number_verified is saved and the home screen opens before this one
 * closes.
 */
package com.lannevel;

import android.content.Intent;

import com.lannevel.contact.VerifyNumberActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

/**
 * The first start's phone verification, opened by SplashScreenActivity while mobile_number_verified
 * is false: VerifyNumberActivity's screen, where the number is typed on the change-number screen
 * and the code sent to it is checked. Once the number is verified the start goes on to the home
 * screen, which fetches the city list and asks for a city while none is chosen.
 */
public class CfNewMobileVerificationActivity extends VerifyNumberActivity {

    @Override
    public void finish() {
        // Checked on every finish, back included; without a verified number nothing is stored and
        // no home screen is started.
        if (LanneVel.userDetailsGlobal.isMobileVerified()) {
            CfSnapSettings.getInstance(this).set(CfSettingItemNames.mobile_number_verified, true);
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
