/*
 * Shows the agent_redirection_dialog layout as a full activity with two choices. The goToAgentApp
 * view launches the app with package "com.lannevel.agent" through CfUtility.startAnotherApp. Both
 * that view and goToReportFeedback close the activity afterwards. The static
 * getAgentRedirectIntent builds the launching Intent, and onCreate reads back the same two extras.
 */
package com.lannevel.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.ui.CustomTextView;

import java.util.HashMap;

public class AgentRedirectionDialogActivity extends Activity {
    private String userEmail;
    private String userName;

    public static Intent getAgentRedirectIntent(String userName, String userEmail) {
        // Builds the Intent with the application context from LanneVel rather than a caller's
        // activity. The extra keys "userName" and "userEmail" must match the ones onCreate reads.
        Intent intent = new Intent(LanneVel.getContext(), AgentRedirectionDialogActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("userEmail", userEmail);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.agent_redirection_dialog);
        Intent intent = getIntent();
        // Either value is null when the launching Intent did not carry that extra.
        this.userName = intent.getStringExtra("userName");
        this.userEmail = intent.getStringExtra("userEmail");
        ((CustomTextView) findViewById(R.id.goToAgentApp)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                CfUtility.startAnotherApp(LanneVel.getContext(), "com.lannevel.agent");
                AgentRedirectionDialogActivity.this.finish();
            }
        });
        ((CustomTextView) findViewById(R.id.goToReportFeedback)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                HashMap hashMap = new HashMap();
                hashMap.put("conversationPrefillText",
                        "My account is wrongly categorised as broker. Please correct the same so that i can post my property");
                AgentRedirectionDialogActivity.this.finish();
            }
        });
    }

    /**
     * Back only finishes this screen and launches nothing.
     */
    public void onBackPressed() {
        finish();
    }

    public void setUserEmail(String str) {
        this.userEmail = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }
}
