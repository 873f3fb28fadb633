/*
 * Helpers to prefill a contact form on the device. getName builds a name from the start of an
 * email address, and getNumber reads the SIM's line number. getNumber does so only when the
 * app-level contact flag and at least one phone or SMS permission allow it, and otherwise returns
 * an empty string.
 */
package com.lannevel.contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.lannevel.CommonBaseActivity;

public class PrePopupateContactInfo {

    Context mContext;

    public PrePopupateContactInfo(Context con) {
        mContext = con;
    }

    /**
     * Takes the leading lowercase ASCII letters a–z and stops at the first other character,
     * uppercasing the first letter. "john.doe@x" gives "John", and "9abc" gives "". The email must
     * be non-null.
     */
    public String getName(Context context, String email) {
        char[] temp = email.toCharArray();
        String name = "";
        for (int i = 0; i < email.length(); i++) {
            if ((int) (temp[i]) >= 97 && (int) (temp[i]) <= 122) {
                if (name == "") {
                    name += Character.toUpperCase(temp[i]);
                } else {
                    name += temp[i];
                }
            } else {
                break;
            }

        }
        return name;
    }

    /**
     * Returns "" unless CommonBaseActivity has a live instance whose read-contact flag is true and
     * at least one of READ_SMS, READ_PHONE_NUMBERS or READ_PHONE_STATE is granted. A thrown
     * exception or a null from getLine1Number also becomes "".
     */
    public String getNumber(Context context) {

        if (CommonBaseActivity.getInstance() != null && CommonBaseActivity.getInstance().isMarshMallowReadContactPermissionAllowed()) {
            String strPhoneNumber;
            if (ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.READ_SMS)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.READ_PHONE_NUMBERS)
                            == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(CommonBaseActivity.getInstance(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    strPhoneNumber = tMgr.getLine1Number();
                } catch (Exception e) {
                    e.printStackTrace();
                    strPhoneNumber = "";
                }
                if (strPhoneNumber == null)
                    strPhoneNumber = "";
            } else {
                return "";
            }
            return strPhoneNumber;
        }
        else{
            return "";
        }

    }
}
