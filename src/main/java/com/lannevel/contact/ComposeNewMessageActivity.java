/*
 * Shows a confirmation screen after the user contacts a listing owner (message sent or site visit
 * requested) and lets them dial the owner from it. onCreate copies intent extras into fields that
 * the analytics calls in launchDialerWithNumber and handleEditSendMessage reuse later.
 * handleEditSendMessage turns handler messages from a send-message request into a toast, a success
 * panel, an error dialog or closing the screen. setResult tells the calling activity whether a
 * message was sent or a call was started.
 */
package com.lannevel.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.parser.nitro.CfJsonParser;
import com.lannevel.parser.nitro.SendMessageSuccessResponse;
import com.lannevel.ui.CustomTextView;

import java.util.List;

public class ComposeNewMessageActivity extends CfActivity {

    private String name = null;
    private String email = null;
    private String phone = null;
    private Toast toast = null;
    /**
     * Appended after the server's error text in the error dialog; this class never reassigns it,
     * so the dialog shows the errors followed by a newline.
     */
    private String res = "";
    private ImageView callButton = null;
    private LinearLayout successMessageLL;
    private CustomTextView ownerTextView;
    public static final String INTENT_EXTRA_SITEVISIT = "sitevisit";
    private String listingOwner;
    private String contactNumber;
    /**
     * Stays UNAVAILABLE unless the intent carries a "flow" extra.
     */
    private AnalyticsConstants.FlowForListingContact flowForContact = AnalyticsConstants.FlowForListingContact.UNAVAILABLE;
    /**
     * onCreate overwrites this and the next two fields with getStringExtra, which returns null for
     * an absent extra, so these defaults only last until onCreate runs.
     */
    private String searchIntent = "not available";
    private String city = "not available";
    private String location = "not available";
    private Button doneButton;

    /**
     * Records the call in analytics before dialing. ACTION_DIAL only opens a dialer with the
     * number filled in and the user still places the call, and the chooser lets them pick the app.
     * Afterwards the contact count used for rating prompts is incremented and CALL_SUCCESS becomes
     * the activity result.
     */
    private void launchDialerWithNumber(String contactNo) {
        AnalyticsUtils.reportPropertyContact(
                city,
                "call",
                searchIntent,
                location,
                flowForContact,
                true,
                listingOwner);
        reportGAEvent("cf_listing_call_" + listingOwner);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is passed through checkIfIndianNumber and trimmed so that stray spaces do not
        // end up in the tel: URI.
        intent.setData(Uri.parse("tel:" +
                CfUtility.checkIfIndianNumber(contactNo).trim()));
        startActivity(Intent.createChooser(intent, "Call Using..."));
        RatingUtils.incrementContactCount(this);
        setResult(CfConstants.CALL_SUCCESS);
    }

    /**
     * msg.what selects the case, and the type of msg.obj depends on it: a JSON String for 2 and a
     * String array for 1, whose index 1 holds the error text. Codes other than 0, 1 and 2 are
     * ignored.
     */
    public void handleEditSendMessage(Message msg) {
        switch (msg.what) {
            // start Progressing
            case 0:
                Logger.d("CfSearch", "DID_START mSendMessageHandler");
                break;
            // response after sending the message
            case 2:
                String json = ((String) msg.obj);
                stopDownloadProgressing();
                SendMessageSuccessResponse messageSuccessResponse = CfJsonParser.parseSendMessageResponse(json);
                // Status 1 means success and status 0 means failure. Any other status only stops
                // the progress indicator.
                if (messageSuccessResponse.getStatus().intValue() == 1) {
                    showToast(LanneVel.getContext(), "Successfully Sent");
                    AnalyticsUtils.reportPropertyContact(
                            city,
                            "express interest",
                            searchIntent,
                            location,
                            flowForContact,
                            true,
                            listingOwner);
                    RatingUtils.incrementContactCount(this);
                    successMessageLL.setVisibility(View.VISIBLE);
                    setResult(CfConstants.MESSAGE_SENT_SUCCESS);
                } else if (messageSuccessResponse.getStatus().intValue() == 0) {
                    String message = "";
                    List<String> errors = messageSuccessResponse.getError().getMessage();
                    // Joins the messages with no separator, so ["Invalid phone", "Name required"]
                    // becomes "Invalid phoneName required".
                    for (int i = 0; i < errors.size(); i++) {
                        message += errors.get(i);
                    }
                    CfUtility.showCustomDialog(this, true, message + "\n" + res, null);
                }
                break;
            // sending the message failed
            case 1:
                String[] responseMsg = (String[]) msg.obj;
                Logger.d("CfSearch", "DID_ERROR mSendMessageHandler " + " of msg=" + responseMsg[1]);
                stopDownloadProgressing();
                showToast(LanneVel.getContext(), "Failed to send message. Please try again");
                // On a transport failure the screen is closed, and no success result is set here.
                finish();
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView;
        setContentView(R.layout.thank_you);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        successMessageLL = (LinearLayout) findViewById(R.id.success_message_sent);
        ownerTextView = (CustomTextView) findViewById(R.id.owner_name_text);
        callButton = (ImageView) findViewById(R.id.callButton);
        doneButton = (Button) findViewById(R.id.doneButton);
        Intent intent = getIntent();
        contactNumber = intent.getStringExtra("owner_contact_number");
        if (intent.hasExtra("flow")) {
            flowForContact = (AnalyticsConstants.FlowForListingContact) intent.getSerializableExtra("flow");
        }
        // The extra is read under this exact key, so the sender has to use the same spelling.
        listingOwner = intent.getStringExtra("lisitng owner");
        searchIntent = intent.getStringExtra("search_intent");
        city = intent.getStringExtra("city");
        location = intent.getStringExtra("location");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // message_sent takes precedence. A site-visit request reuses the same success panel but
        // replaces its heading and both lines of text.
        if (intent.getBooleanExtra("message_sent", false)) {
            setResult(CfConstants.MESSAGE_SENT_SUCCESS);
            successMessageLL.setVisibility(View.VISIBLE);
        } else if (intent.getBooleanExtra("site_visit", false)) {
            ownerTextView.setText(R.string.request_site_visit);
            successMessageLL.setVisibility(View.VISIBLE);
            CustomTextView messageSuccess1 = (CustomTextView) successMessageLL.findViewById(R.id.message_success_tv1);
            messageSuccess1.setText(R.string.thank_you_step);
            CustomTextView messageSuccess2 = (CustomTextView) successMessageLL.findViewById(R.id.message_success_tv2);
            messageSuccess2.setText(R.string.call_back);
        }

        // TextUtils.isEmpty covers both null and "", so the call button is hidden whenever no
        // number was passed.
        if (!TextUtils.isEmpty(contactNumber)) {
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchDialerWithNumber(contactNumber);
                }
            });
        } else {
            callButton.setVisibility(View.GONE);
        }
        findViewById(R.id.cross_button_edit_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Runs after the site-visit branch, so a non-empty contact name replaces the
        // request_site_visit heading set there.
        String contact_name = intent.getStringExtra("property_contact_name");
        if (!TextUtils.isEmpty(contact_name))
            ownerTextView.setText(contact_name);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the dialer logs another screen view and another
        // form-screen event.
        AnalyticsHelper helper = new AnalyticsHelper(this);
        helper.screenView(this, this.getClass().getName());
        reportAnalytics(AnalyticsConstants.GLOBAL_EXPRESS_INTEREST_FORM_SCREEN, null);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * A single Toast is kept and its text updated, so a new message replaces one that is still
     * showing instead of queueing behind it. The context is used only when the Toast is first
     * created.
     */
    public void showToast(Context context, String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
