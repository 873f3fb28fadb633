/*
 * Base activity that tracks the current and previous screen in LanneVel's static fields, reports
 * screen views and events to analytics, and shows one loading dialog guarded by a counter.
 * onCreate records the screen, reads the stored city into custom_dimensions and builds the dialog,
 * and onResume records the screen again and reports the view. Each showDownloadProgressing call
 * raises mDownloadInstances and each stopDownloadProgressing call lowers it, so the dialog is
 * cancelled only when the count reaches zero. startActivity and startActivityForResult stamp the
 * "parent screen" extra, which the started activity reads back as previousScreenId.
 */
package com.lannevel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsEventReporter;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("Registered")
public class CfActivity  extends FragmentActivity {
    /**
     * After onCreate this holds exactly one entry: the stored city name, or "not available" when
     * that name is null or empty.
     */
    public List<String> custom_dimensions = new ArrayList<>();
    public int screenId;
    public int previousScreenId;
    private View loadingView;
    public Dialog dialog;
    private TextView loadinTV;
    /**
     * Number of outstanding loading requests; the dialog stays up while this is above zero.
     */
    protected int mDownloadInstances = 0;
    /**
     * Builds a new dialog whose content is an image spinning one full turn per second around its
     * centre, plus a text view kept in loadinTV for later messages. Each call replaces both dialog
     * and loadinTV. It also sets this activity's own window gravity to horizontally centred.
     */
    public void initDialog() {
        dialog = new Dialog(this, R.style.TransparentProgressDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        loadingView = inflater.inflate(R.layout.view_cf_loading, null, false);
        ImageView rotatingImageView = loadingView.findViewById(R.id.rotatingImageView);
        loadinTV = loadingView.findViewById(R.id.loadingTextView);
        final RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000); // 1000 is one second
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(lp);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(null);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setFillBefore(false);
        animation.setInterpolator(this, android.R.anim.linear_interpolator);
        // The infinite repeat keeps the spinner turning for as long as the view is shown.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.INFINITE);
        rotatingImageView.startAnimation(animation);
        dialog.setContentView(loadingView);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen that was current becomes the previous one, then this class's id becomes
        // current.
        LanneVel.prevScreen = LanneVel.currentScreen;
        int id = AnalyticsUtils.getScreenIdFromClassName(this.getClass().getCanonicalName());
        LanneVel.currentScreen = id;
        String cityStr = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        // The extra is stamped by the startActivity overrides of the launching activity; 0 when
        // the activity was launched without it.
        previousScreenId = getIntent().getIntExtra("parent screen", 0);
        // Built here so that showDownloadProgressing(String) finds loadinTV ready.
        initDialog();
        // Cleared first so that only one entry remains after onCreate.
        custom_dimensions.clear();
        if (cityStr != null && !cityStr.equals("")) {
            custom_dimensions.add(cityStr);
        }else {
            custom_dimensions.add("not available");
        }
    }

    @Override
    public void onDestroy() {
        // Lowers the count once, so the dialog is cancelled here only if one or no requests were
        // outstanding.
        stopDownloadProgressing();
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        int id = AnalyticsUtils.getScreenIdFromClassName(this.getClass().getCanonicalName());
        // Screens shift only when a different screen was current, so resuming the same screen
        // keeps prevScreen.
        if(LanneVel.currentScreen != id)
        {
            LanneVel.prevScreen = LanneVel.currentScreen;
            LanneVel.currentScreen = id;
        }
        previousScreenId = getIntent().getIntExtra("parent screen", 0);
        // Reports screenId as the event id, with an empty parameter map.
        reportAnalytics(screenId, null);
        // Screen view
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this,this.getClass().getSimpleName());

        AppEventsLogger.activateApp(CfActivity.this, getResources().getString(R.string.facebook_appid));
    }

    /**
     * Uses an empty map when params is null and forwards the event with this screen's screenId and
     * previousScreenId. Nothing is sent when no reporter instance is returned.
     */
    public void reportAnalytics(int evtId, HashMap<String, String> params) {
        AnalyticsEventReporter analyticsEventReporter = AnalyticsEventReporter.getAnalyticsEventReporter();

        if (params == null) {
            params = new HashMap<>();
        }
        if (analyticsEventReporter != null) {
            analyticsEventReporter.reportEvent(evtId, params, screenId, previousScreenId);
        }
    }

    /**
     * To report the analytics events
     * @param action
     * @param label
     */
    public void reportGAEvent(String action, String label){
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        // Sends the event under the fixed category "cf_android" with the given action and label.
        AnalyticsHelper.reportUserActionToAnalytics(this, "cf_android", action, label);
    }

    /**
     * To report the analytics events
     * @param label
     */
    public void reportGAEvent(String label){
        // The action follows the property type: 2 gives the buy listing flow, 0 the rent listing
        // flow and 1 the project flow. Any other type leaves the action empty. For example, type 0
        // sends "cf_listing_rent_contact_flow".
        String action = "";
        if(AnalyticsConstants.getPropertyType() == 2){
            action = "cf_listing_buy_contact_flow";
        }else if(AnalyticsConstants.getPropertyType() == 0){
            action = "cf_listing_rent_contact_flow";
        }else if(AnalyticsConstants.getPropertyType() == 1){
            action = "cf_project_contact_flow";
        }
        reportGAEvent(action,label);
    }

    public void showDownloadProgressing(int value, String text) {
        // Counts as value requests: value - 1 is added here and one more by the no-argument
        // overload. For example, value 3 from a count of 0 ends at 3, so three stop calls are
        // needed before the dialog closes.
        mDownloadInstances += (value - 1);
        showDownloadProgressing(text);
    }

    public void showDownloadProgressing(String text) {
        // Rebuilds the dialog after a stop cleared it, so loadinTV points at the text view of the
        // dialog that will be shown.
        if (dialog == null) {
            initDialog();
        }
        loadinTV.setText(text);
        showDownloadProgressing();
    }

    public void showDownloadProgressing() {
        // A dialog cleared by stopDownloadProgressing is created again before the count rises
        // and the dialog shows.
        try {
            if (dialog == null) {
                initDialog();
            }
            if (dialog != null) {
                // The count rises even when showing is disabled, so later stop calls still
                // balance.
                mDownloadInstances++;
                if(CfUtility.isDisableShowDownloadDialog())
                    return;
                if (dialog == null) {
                    initDialog();
                }
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showErrorToast(int errorcode, String errorMsg) {
        String cfErrorMsg = "Something is wrong. Please send us an email on support@helpdesk.example";

        // Code 980 reports the user's contact details as the global CTA spam event and replaces
        // the message with the fixed support text.
        if (errorcode == 980) {
            HashMap<String, String> params = new HashMap<>();
            params.put("user email", LanneVel.userDetailsGlobal.getUserEmail());
            params.put("user mobile", LanneVel.userDetailsGlobal.getUserMobile());
            params.put("user name", LanneVel.userDetailsGlobal.getUserName());
            params.put("user isd code", LanneVel.userDetailsGlobal.getIsdCode());
            params.put("is mobile verified", LanneVel.userDetailsGlobal.isMobileVerified() + "");

            reportAnalytics(AnalyticsConstants.GLOBAL_CTA_SPAM_EVENT, params);
            errorMsg = "Something is wrong. Please send us an email on support@helpdesk.example";
        }

        // A null or empty message falls back to the default text.
        if (null == errorMsg || "".equals(errorMsg)) {
            errorMsg = cfErrorMsg;
        }

        Toast.makeText(LanneVel.getContext(), "" + errorMsg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Lowers the count but never below zero. At zero it cancels and drops the dialog, so the next
     * show builds a fresh one.
     */
    public void stopDownloadProgressing() {
        if (mDownloadInstances > 0) {
            mDownloadInstances--;
        }
        if (mDownloadInstances == 0) {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent is ignored and not started. Any other intent carries this screenId as
        // "parent screen".
        if (intent != null) {
            intent.putExtra("parent screen", screenId);
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            intent.putExtra("parent screen", screenId);
            super.startActivityForResult(intent, requestCode);
        }
    }
    /**
     * Adds delta (negative to decrease) to the stored shortlist count, writes it back and mirrors
     * it into CommonBaseActivity's count. No bounds are applied, so the stored value can go below
     * zero.
     */
    public void updateShortListCountInSharedPreferences(int delta) {
        CfSnapSettings cfSnapSettings = CfSnapSettings.getInstance(getApplicationContext());
        int currentShortListCountInSharedPreferences = cfSnapSettings.getInt(CfSettingItemNames.settings_shortlist_count);
        currentShortListCountInSharedPreferences = currentShortListCountInSharedPreferences
                + delta;
        Logger.d("Shared Preferences", "Updated currentShortListCountInSharedPreferences " + currentShortListCountInSharedPreferences);
        cfSnapSettings.set(
                CfSettingItemNames.settings_shortlist_count, currentShortListCountInSharedPreferences);
        CommonBaseActivity.setShortListCount(currentShortListCountInSharedPreferences);
    }
    public void updateShortListCountInView(TextView shortListTextView) {
        String text = "";
        // Counts above 99 and negative counts both show "99+". For example, 120 and -1 show "99+",
        // while 7 shows "7".
        if (CommonBaseActivity.shortListCount > 99 || CommonBaseActivity.shortListCount < 0) {

            text = "99+";
        } else {
            text = CommonBaseActivity.shortListCount.toString();
        }

        // A zero count hides the badge with INVISIBLE, so it keeps its layout space.
        if (!text.equalsIgnoreCase("0")) {
            shortListTextView.setVisibility(View.VISIBLE);
            shortListTextView.setText(text);
        } else {
            shortListTextView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

}
