/*
 * Receives an activity result: its request code, result code and returned intent.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Intent;

public interface ActivityResultManager {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
