/*
 * Supplies a draft handler whose methods do nothing: nothing is saved or cleared, and
 * getPersistedData always returns null, so callers see no stored draft. The activity and session
 * are kept in protected fields.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;
import android.os.Bundle;

import com.lannevel.qh.postadv2.additionaldetail.FormDraftHandler;
import com.lannevel.qh.postadv2.additionaldetail.FormSession;

public class BasePostAdFormDraftHandler implements FormDraftHandler{
    protected Activity activity;
    protected FormSession session;

    public BasePostAdFormDraftHandler(Activity activity, FormSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override public void clearPersistedData() {

    }

    @Override public String getPersistedData() {
        return null;
    }

    @Override public void onCreate(Bundle savedInstanceState) {

    }

    @Override public void savePersistedData(String data) {

    }
}
