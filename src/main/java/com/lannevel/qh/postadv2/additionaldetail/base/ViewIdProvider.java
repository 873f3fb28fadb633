package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;

public class ViewIdProvider {
    protected Activity activity;
    protected static final String KEY_VIEW_ID_INTENT_EXTRA = "key_view_id_intent_extra";

    /**
     * Hands out increasing ids, keeping the last one in the activity's intent.
     *
     * @return the next id, at least 1
     */
    public int provideId() {
        // setActivity must be called first. The counter is kept in the activity's own intent.
        int previousId = activity.getIntent().getIntExtra(KEY_VIEW_ID_INTENT_EXTRA, 0);
        // The stored value defaults to 0, so the first id is 1. A stored 4 gives 5.
        int retId = Math.max(1, previousId + 1);
        activity.getIntent().putExtra(KEY_VIEW_ID_INTENT_EXTRA, retId);
        return retId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
