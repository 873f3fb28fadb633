/*
 * Offers the same agent-redirection choice as AgentRedirectionDialogActivity, but as an
 * AlertDialog inside a DialogFragment on top of an existing activity. Each button cancels the
 * dialog and then finishes the host activity. onCancel also finishes the host, so a back press or
 * outside touch that cancels the dialog ends the hosting screen as well.
 */
package com.lannevel.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.ui.CustomTextView;

import java.util.HashMap;

public class AgentRedirectionDialogFragment extends DialogFragment {
    private String userEmail;
    private String userName;

    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.agent_redirection_dialog, null);
        // The dialog is created before the listeners are attached so that the click handlers can
        // capture it as a final local.
        final AlertDialog alertDialog = builder.create();
        // Zero spacing and a transparent window background let the inflated layout supply the
        // whole look, without the default dialog frame around it.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((CustomTextView) view.findViewById(R.id.goToAgentApp)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                CfUtility.startAnotherApp(LanneVel.getContext(), "com.lannevel.agent");
                alertDialog.cancel();
                AgentRedirectionDialogFragment.this.getActivity().finish();
            }
        });
        ((CustomTextView) view.findViewById(R.id.goToReportFeedback)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                HashMap hashMap = new HashMap();
                hashMap.put("conversationPrefillText",
                        "My account is wrongly categorised as broker. Please correct the same so that i can post my property");
                alertDialog.cancel();
                AgentRedirectionDialogFragment.this.getActivity().finish();
            }
        });
        return alertDialog;
    }

    /**
     * Relies on getActivity() still returning the host, so the fragment must be attached when the
     * dialog is cancelled.
     */
    public void onCancel(DialogInterface dialogInterface) {
        getActivity().finish();
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
