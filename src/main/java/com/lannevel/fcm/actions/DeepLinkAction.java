/*
 * Opens the app from a notification by building an explicit launch intent that carries the stored
 * URI and a parent extra marking the notification as its origin. The target depends on a stored
 * timestamp: a nonzero value opens MainActivity, and zero opens the splash screen.
 */
package com.lannevel.fcm.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.SplashScreenActivity;
import com.lannevel.helper.CfUtility;

public class DeepLinkAction implements Action {
    private Uri mData;
    private Bundle mBundle;
    private String from = "";
    private String mAction;

    public DeepLinkAction(Uri data)
    {
        // The single-argument form stores the standard VIEW action string.
        this("android.intent.action.VIEW", data);
    }

    public DeepLinkAction(String action, Uri data) {
        mAction = action;
        mData = data;
    }

    public DeepLinkAction(Uri data, Bundle bundle, String action) {
        mData = data;
        mBundle = bundle;
        mAction = action;
    }

    @Override
    public void execute(Context c) {


        Intent intent;

        if (CfUtility.getTimeStamp() != 0) {
            intent = new Intent(c.getApplicationContext(), MainActivity.class);
        } else {
            intent = new Intent(c.getApplicationContext(), SplashScreenActivity.class);
        }
        if(mData != null && !mData.equals(""))
            intent.setData(mData);
        intent.putExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT),
                LanneVel.getContext().getString(R.string.EXTRA_NOTIFICATION));
        
        // NEW_TASK lets the intent start from a context that may not be an activity, and CLEAR_TOP
        // drops any activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        c.startActivity(intent);
    }
}
