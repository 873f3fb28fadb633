/*
 * AppCompat base activity that records the current and previous screens in LanneVel's static
 * fields and fills custom_dimensions from the stored city. Its onCreate builds the loading dialog
 * and four slide animations, and onResume reports the screen view. Show and stop calls share one
 * dialog through the mDownloadInstances counter, and the dialog is cancelled once the counter
 * drops to zero. The launch overrides put this screenId into the "parent screen" extra, which the
 * started activity reads as previousScreenId.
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

import androidx.appcompat.app.AppCompatActivity;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.helper.CfUtility;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("Registered")
public class CfAppCompatActivity  extends AppCompatActivity {
    public List<String> custom_dimensions = new ArrayList<>();
    public int screenId;
    public int previousScreenId;
    private View loadingView;
    public Dialog dialog;
    private TextView loadinTV;
    /**
     * Public here, so code outside the class can change the count directly; the show and stop
     * calls still have to balance.
     */
    public int mDownloadInstances = 0;
    /**
     * The four slide animations load from appcompat slide resources in onCreate and stay null
     * until then.
     */
    protected Animation slideTopIn;
    protected Animation slideTopOut;
    protected Animation slideBottomIn;
    protected Animation sliderBottomOut;
    private void initAnimation() {
        slideTopIn = CfUtility.setAnimation(R.anim.abc_slide_in_top);
        slideTopOut = CfUtility.setAnimation(R.anim.abc_slide_out_top);
        slideBottomIn = CfUtility.setAnimation(R.anim.abc_slide_in_bottom);
        sliderBottomOut = CfUtility.setAnimation(R.anim.abc_slide_out_bottom);
    }
    /**
     * The layout is inflated through LanneVel.getContext(), while the Dialog itself is created on
     * this activity. Each call replaces dialog and loadinTV, and it also centres this activity's
     * window horizontally.
     */
    public void initDialog() {
        dialog = new Dialog(this, R.style.TransparentProgressDialog);
        LayoutInflater inflater = LayoutInflater.from(LanneVel.getContext());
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
        animation.setInterpolator(LanneVel.getContext(), android.R.anim.linear_interpolator);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.INFINITE);
        rotatingImageView.startAnimation(animation);
        dialog.setContentView(loadingView);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanneVel.prevScreen = LanneVel.currentScreen;
        int id = AnalyticsUtils.getScreenIdFromClassName(this.getClass().getCanonicalName());
        LanneVel.currentScreen = id;
        String cityStr = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        // The extra is 0 when the launching code did not stamp a parent screen.
        previousScreenId = getIntent().getIntExtra("parent screen", 0);
        initDialog();
        // Runs after initDialog, so all four animations are ready by the time a subclass's
        // onCreate continues.
        initAnimation();
        custom_dimensions.clear();
        if (cityStr != null && !cityStr.equals("")) {
            custom_dimensions.add(cityStr);
        }else {
            custom_dimensions.add("not available");
        }
    }

    @Override
    public void onDestroy() {
        stopDownloadProgressing();
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        int id = AnalyticsUtils.getScreenIdFromClassName(this.getClass().getCanonicalName());
        // Screens shift only when a different screen was current.
        if(LanneVel.currentScreen != id)
        {
            LanneVel.prevScreen = LanneVel.currentScreen;
            LanneVel.currentScreen = id;
        }
        previousScreenId = getIntent().getIntExtra("parent screen", 0);
        reportAnalytics(screenId, null);
        // Screen view
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        // Reports the fully qualified class name as the screen name.
        analyticsHelper.screenView(this,this.getClass().getName());

        AppEventsLogger.activateApp(CfAppCompatActivity.this, getResources().getString(R.string.facebook_appid));
    }

    /**
     * The body is empty, so calls here send nothing unless a subclass overrides this method.
     */
    public void reportAnalytics(int evtId, HashMap<String, String> params) {
    }
    public void showDownloadProgressing(int value, String text) {
        // With value 3 from a count of 0, this adds 2 and the no-argument call adds 1, leaving 3
        // outstanding requests.
        mDownloadInstances += (value - 1);
        showDownloadProgressing(text);
    }
    public void showDownloadProgressing(String text) {
        if (dialog == null) {
            initDialog();
        }
        // loadinTV comes from the dialog built in onCreate, or from the one rebuilt just above.
        loadinTV.setText(text);
        showDownloadProgressing();
    }
    public void showDownloadProgressing() {
        // The count rises before the disabled check, so stop calls still balance. Exceptions from
        // show are not caught here.
        mDownloadInstances++;
        if (CfUtility.isDisableShowDownloadDialog()) {
            return;
        }
        if (dialog == null) {
            initDialog();
        }
        dialog.show();
    }
    public void showErrorToast(int errorcode, String errorMsg) {
        String cfErrorMsg = "Something is wrong. Please send us an email on support@helpdesk.example";

        // Code 980 gathers the user's contact details for reportAnalytics and replaces the message
        // with the fixed support text.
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
     * Lowers the count but never below zero. At zero it cancels and clears the dialog, so the next
     * show builds a new one.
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
        // A null intent is ignored. Any other intent is started with this screenId as "parent
        // screen".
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
    public void updateShortListCountInView(TextView shortListTextView) {
        String text = "";
        // Counts above 99 and negative counts both show "99+". For example, 250 shows "99+" and 4
        // shows "4".
        if (CommonBaseActivity.shortListCount > 99 || CommonBaseActivity.shortListCount < 0) {

            text = "99+";
        } else {
            text = CommonBaseActivity.shortListCount.toString();
        }

        // A zero count hides the badge as INVISIBLE, keeping its space in the layout.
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

    public void incrementAndUpdateShortListCount(int inc) {
        // Hands the change to CommonBaseActivity's static updateShortListCount.
        CommonBaseActivity.updateShortListCount(inc);
    }
}
