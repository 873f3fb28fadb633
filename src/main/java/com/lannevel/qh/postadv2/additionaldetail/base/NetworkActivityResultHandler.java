/*
 * Routes activity results back into the form. Only results for
 * PostAdAdditionalDetailFragment.NETWORK_ACTIVITY_CODE are acted on, using the FormManager and
 * Activity given to the constructor.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

import android.app.Activity;
import android.content.Intent;

import com.lannevel.qh.postadv2.additionaldetail.ActivityResultManager;
import com.lannevel.qh.postadv2.additionaldetail.FormManager;
import com.lannevel.qh.postadv2.additionaldetail.PostAdAdditionalDetailFragment;

public class NetworkActivityResultHandler implements ActivityResultManager {
    private FormManager mFormManager;
    private Activity mActivity;

    public NetworkActivityResultHandler(FormManager formManager, Activity activity) {
        this.mFormManager = formManager;
        mActivity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes pass through untouched, so this handler can share an
        // onActivityResult path with other handlers.
        if (requestCode == PostAdAdditionalDetailFragment.NETWORK_ACTIVITY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mFormManager.showForm(null);
            } else {
                // Any result other than RESULT_OK, including a cancel, closes the activity instead
                // of showing the form.
                mActivity.finish();
            }
        }
    }
}
