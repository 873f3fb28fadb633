/*
 * Keeps an Activity and Resources handed in by the caller and uses them to start Facebook
 * app-event logging and to read the advertising id. setResourcesObject and setActivityObject must
 * run before facebookCampaignTracking, which dereferences both fields. init runs initMAT and then
 * intiVizury.
 */
package com.lannevel.analytics;

import android.app.Activity;
import android.content.res.Resources;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.logging.Logger;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class ConfigureAnalytics {
    private Resources resourcesObj;
    private Activity activityObject;

    public void facebookCampaignTracking() {
        // The Facebook app id is read from string resources, so a null resources object throws
        // here.
        AppEventsLogger.activateApp(activityObject, resourcesObj.getString(R.string.facebook_appid));
    }
    public void initMAT()
    {

    }

    public void resumeMAT()
    {

    }

    public void intiVizury() {

    }

    public void initGoogleAdwords() {
        // The advertising id lookup blocks and must not run on the main thread, so it runs on a
        // new thread started on each call.
        new Thread(new Runnable() {
            public void run() {
                try
                {
                    AdvertisingIdClient.Info adInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(LanneVel.getContext());
                    // Only logs the id; nothing else keeps it.
                    Logger.d("ADD Info ", adInfo.getId());
                }
                catch(IOException e) { }
                catch(GooglePlayServicesNotAvailableException e) { }
                catch(GooglePlayServicesRepairableException e) { }
            }
        }).start();
    }

    public void init() {
            initMAT();
            intiVizury();
    }


    public void setResourcesObject(Resources resourcesObjectGlobal)
    {
        resourcesObj = resourcesObjectGlobal;
    }

    public void setActivityObject(Activity activityObjectGlobal)
    {
        activityObject = activityObjectGlobal;
    }
}
