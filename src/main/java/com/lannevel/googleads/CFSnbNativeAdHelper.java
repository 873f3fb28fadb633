/*
 * Keeps the activity, fragment, object list and screen type passed to its constructor, plus a
 * static native ad unit identifier for the search-and-browse screen.
 */
package com.lannevel.googleads;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;

public class CFSnbNativeAdHelper
{
    private GoogleNativeAdRequest.SCREEN_TYPE screenType;
    private Activity activity;
    private Fragment fragment;
    private List<Object> resultList;
    private static String common_floor_snb_google_native_ad_unit = "YOUR_SNB_NATIVE_AD_UNIT_ID";

    public CFSnbNativeAdHelper(Activity activity, Fragment fragment, List<Object> resultList, GoogleNativeAdRequest.SCREEN_TYPE screenType)
    {
        this.activity = activity;
        this.fragment = fragment;
        // The list is kept by reference, so later changes the caller makes to it are visible here.
        this.resultList = resultList;
        this.screenType = screenType;
    }

}
