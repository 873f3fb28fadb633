/*
 * Shows a non-cancellable OK/Cancel dialog and reports the press with the caller's event id. The
 * listener is a static field, so setting it through any instance changes it for every later
 * showDialog call. Set the listener before calling showDialog.
 */
package com.lannevel.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The permission rationale dialog: a message with OK and Cancel. The listener set last hears
 * which button was pressed, with the event id the dialog was shown for.
 */
public class CustomAlertDialog {

    public interface OnDialogClickListener {
        void dialogYesBtnClicked(int eventId);

        void dialogNoBtnClicked(int eventId);
    }

    private static OnDialogClickListener listener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        listener = onDialogClickListener;
    }

    public static void showDialog(Activity activity, String message, final int eventId) {
        // A finishing activity cannot host a dialog, so nothing is shown and no listener is
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Captured now, so a listener set while this dialog is open does not get this dialog's
        // press.
        final OnDialogClickListener current = listener;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (current != null) {
                        current.dialogYesBtnClicked(eventId);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (current != null) {
                        current.dialogNoBtnClicked(eventId);
                    }
                })
                .show();
    }
}
