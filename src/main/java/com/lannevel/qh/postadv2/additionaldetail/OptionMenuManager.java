package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An interface to support consistent behaviour for option menu.
 */
public interface OptionMenuManager {
    /**
     * Returns true when the menu should be shown or the item was handled, as in the Activity
     * callbacks.
     */
    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
