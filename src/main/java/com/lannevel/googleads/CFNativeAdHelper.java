/*
 * Holds the context, root view and screen type for showing a native ad, and binds screen-specific
 * views when constructed. For the project and property view-ad screens, the constructor looks up
 * the native ad root layout in the given view. The home page binds nothing.
 */
package com.lannevel.googleads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.R;

public class CFNativeAdHelper
{
    private Context context;
    private View view;
    private GoogleNativeAdRequest.SCREEN_TYPE screenType;
    private static String common_floor_vap_google_native_ad_unit = "YOUR_VAP_NATIVE_AD_UNIT_ID";
    private static String common_floor_home_page_google_native_ad_unit = "YOUR_HOME_PAGE_NATIVE_AD_UNIT_ID";

    private RelativeLayout appInstallAdLayout;
    private ProgressBar appInstallAdProgressBar;
    private ImageView appInstallAdImageView;
    private TextView appInstallAdDescription;
    private TextView appInstallAdHeading;
    private TextView appInstallAdCTA;

    private LinearLayout nativeAdRootLayout;

    public CFNativeAdHelper(Context context, View view, GoogleNativeAdRequest.SCREEN_TYPE screenType)
    {
        this.context = context;
        this.view = view;
        this.screenType = screenType;
        // SEARCH_AND_BROWSE has no case here, so that screen type leaves the root layout null.
        switch (screenType)
        {
            case HOME_PAGE:
                break;
            case PROJECT_VIEW_AD_PAGE:
            case PROPERTY_VIEW_AD_PAGE:
                nativeAdRootLayout = view.findViewById(R.id.vap_native_ad_root_layout);
                break;
        }
    }

    public void loadNativeAdUnit()
    {
        // Only HOME_PAGE is matched and its case does nothing, so this call does no work for any
        // screen type.
        switch (screenType)
        {
            case HOME_PAGE:
                break;

        }
    }
}
