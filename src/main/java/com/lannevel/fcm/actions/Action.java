/*
 * Defines a single command that runs against an Android Context.
 */
package com.lannevel.fcm.actions;

import android.content.Context;

public interface Action 
{
    void execute(Context context);
}
