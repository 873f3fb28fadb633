/*
 * Submit hook that is given a view manager and receives activity results.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.content.Intent;

public interface SubmitHandler {

    void onSubmit();

    void setViewManager(ViewManager viewmanager);

    void onActivityResult(int request, int responseCode, Intent data);

}
