/*
 * Default option-menu handler for the form, holding the session and activity for subclasses that
 * add items.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.qh.postadv2.additionaldetail.FormSession;
import com.lannevel.qh.postadv2.additionaldetail.OptionMenuManager;

/**
 * The form's option menu: the additional-details form adds no items of its own.
 */
public class BaseOptionMenuManager implements OptionMenuManager {
    protected final FormSession session;
    protected final FragmentActivity activity;

    public BaseOptionMenuManager(FormSession session, FragmentActivity activity) {
        this.session = session;
        this.activity = activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds nothing and returns false.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false reports the item as unhandled, so the caller can pass it to other
        // handlers.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
