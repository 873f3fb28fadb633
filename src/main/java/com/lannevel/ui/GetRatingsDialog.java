/*
 * Shows a custom rating dialog inflated from R.layout.rating_dialog and reports each outcome as
 * GLOBAL_GET_RATINGS_EVENT, with the caller's source and an action of rate, feedback or remind.
 * Rating opens the store listing, marks the app rated and clears LanneVel.getRatingsDialogAllowed.
 * Feedback records a feedback timestamp and also clears the flag. Remind later, and cancelling by
 * back press or an outside touch, only record a remind timestamp. The dialog is shown before it is
 * returned, and the caller can dismiss it through the returned instance.
 */
package com.lannevel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.helper.RatingUtils;

import java.util.HashMap;

public class GetRatingsDialog {


    /**
     * Puts the source and action into the event map sent with the analytics report.
     */
    private static void reportGetRatings(String action, String source) {
        HashMap<String, String> impressionsMap = new HashMap<>();
        impressionsMap.put("source", source);
        impressionsMap.put("action", action);
        AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_GET_RATINGS_EVENT, impressionsMap, 0, 0);
    }

    public static Dialog showDialog(final Activity activityContext, final String sourceString) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        LayoutInflater layoutInflater = (LayoutInflater) activityContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = layoutInflater.inflate(R.layout.rating_dialog, null);
        builder.setView(dialogLayout);
        final AlertDialog confirmationDialog = builder.create();
        confirmationDialog.setCanceledOnTouchOutside(true);

        // Runs on back press or an outside touch. The buttons close the dialog with dismiss(),
        // which does not fire this listener, so each choice is reported once.
        confirmationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RatingUtils.setRemindTimestamp(activityContext.getApplication());
                reportGetRatings("remind", sourceString);
            }
        });
        final TextView rateUs = (TextView) dialogLayout.findViewById(R.id.rate_us_button);

        rateUs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tries the market: URI first. If no app handles it, the same intent is sent again
                // with the https store page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.lannevel"));
                try {
                    activityContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    intent.setData(Uri.parse("https://market.android.com/details?id=com.lannevel"));
                    activityContext.startActivity(intent);
                }
                // These run once startActivity returns, so the app counts as rated as soon as the
                // store page is launched, whether or not a rating is left.
                RatingUtils.setAppRated(activityContext.getApplicationContext());
                LanneVel.getRatingsDialogAllowed = false;
                confirmationDialog.dismiss();
                reportGetRatings("rate", sourceString);
            }
        });
        final TextView feedback = (TextView) dialogLayout.findViewById(R.id.give_feedback);

        feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Feedback only records its timestamp and closes the dialog; no feedback screen is
                // opened here.
                RatingUtils.setFeedbackTimestamp(activityContext.getApplication());
                LanneVel.getRatingsDialogAllowed = false;
                confirmationDialog.dismiss();
                reportGetRatings("feedback", sourceString);
            }
        });
        final TextView remindLater = (TextView) dialogLayout.findViewById(R.id.remind_later_tv);

        remindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike rate and feedback, remind later leaves getRatingsDialogAllowed unchanged.
                RatingUtils.setRemindTimestamp(activityContext.getApplicationContext());
                confirmationDialog.dismiss();
                reportGetRatings("remind", sourceString);
            }
        });
        confirmationDialog.show();
        return confirmationDialog;
    }
}
