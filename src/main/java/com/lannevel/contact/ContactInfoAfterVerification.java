/*
 * Shows the contact details of a listing and a prefilled enquiry message, and lets the user either
 * call the contact or send the message. onCreate reads the user's details from
 * LanneVel.userDetailsGlobal and the listing's details from the launching intent, then
 * setUpDefaultView inflates the default layout and fills it. The edit button swaps in a compose
 * layout through setUpEditMessageScreen, whose send button posts the edited text; the default send
 * button posts the prefilled text. Both sends run a ContactInfoRequest with this activity as
 * callback, and updateContactInfoOnActivity handles the outcome. The contactActionPerformed flag,
 * set by a call or a successful send, decides whether onDestroy reports a "vci" event.
 */
package com.lannevel.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfDBSourceConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.parser.nitro.CfJsonParser;
import com.lannevel.parser.nitro.SendMessageSuccessResponse;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.search.BaseHandler;
import com.lannevel.ui.CustomTextView;

import java.util.List;

import org.json.JSONObject;

public class ContactInfoAfterVerification extends CfActivity implements OnClickListener, TextWatcher, ContactInfoRequest.CallBack {

    public static final String TAG = "com.lannevel.contact.ContactInfoAfterVerification";
    /**
     * Request and result codes; MESSAGE_SUCCESSFULLY_SENT is the result code set on a successful
     * send, just before the activity finishes.
     */
    public static final int COMPOSE_AND_SEND_MESSAGE_REQUEST = 50966;
    public static final int MESSAGE_SUCCESSFULLY_SENT = 50967;
    public static final int CONTACT_VERIFICATION_REQUIRED = 50968;
    public static final int CANNOT_SEND_MESSAGE = 50969;
    public static final String INTENT_EXTRA_COMPOSED_MESSAGE = "composedMessage";
    /**
     * The contact, listing and lead fields are filled in onCreate from intent extras; the user
     * fields are filled by setUserDetailVariable.
     */
    private String contactName = null;
    private String contactType = null;
    private String ownerContactPhone = null;
    private String listingId = null;
    private String userName = null;
    private String userEmail = null;
    private String isdCode = null;
    private String userMobile = null;
    private ImageView callButton = null;
    private ImageView editButton = null;
    private String messageBodyString = null;
    private Toast toast = null;
    private String company_name = "";
    private Intent contactDetailIntent = null;
    private RelativeLayout submitButtonRl;
    private CustomTextView ownerNameText;
    private CustomTextView ownerTypeText;
    private CustomTextView messageBodyTextView;
    private CustomTextView startMessageTextview;
    private CustomTextView contactNoText;
    private RelativeLayout ownerContactLayout;
    private SendMessageHandler mSendMessageHandler;
    private String res = "";
    private TextView countCharacterTextView = null;
    /**
     * The analytics context defaults to "not available" and UNAVAILABLE, and stays so when the
     * launching intent lacks the matching extras. Once both the name and the type extras are
     * present, a missing search_intent, city or location extra sets its field to null, because
     * getStringExtra returns null for an absent key.
     */
    private AnalyticsConstants.FlowForListingContact flowForContact = AnalyticsConstants.FlowForListingContact.UNAVAILABLE;
    private String searchIntent = "not available";
    private String city = "not available";
    private String location = "not available";
    /**
     * Sent as the "id" of the request body; it stays 0 when the intent has no leadId extra.
     */
    private int leadId = 0;
    /**
     * Set by a dial or a successful send; onDestroy reports "vci" only while this is still false.
     */
    private boolean contactActionPerformed = false;
    private boolean isAllowBrokerCall;
    /**
     * Makes the call analytics fire only on the first dial in this activity instance; later dials
     * still count toward the rating contact count.
     */
    private boolean callActionPerformed = false;
    /**
     * Builds the JSON body for ContactInfoRequest. loan_required is "1" or "0" from the global
     * user's home-loan flag, and the source, flow and is_deleted values are fixed. Any exception
     * stops the filling, and the object built so far is returned.
     */
    private JSONObject buildContactInfoListingParams(int property_id, String comments) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", property_id);
            jsonObject.put("comments", comments);
            String hasHomeLoan = LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry()?"1":"0";
            jsonObject.put("loan_required",hasHomeLoan);
            jsonObject.put("source", "CF_LISTING_RESPONSE_FLOW");
            jsonObject.put("flow_type", "CF_REQUIREMENT_LISTING");
            jsonObject.put("is_deleted", "0");
            jsonObject.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));
        } catch (Exception e) {
        }
        return jsonObject;

    }

    /**
     * Copies every extra of this activity's intent, so ComposeNewMessageActivity gets the same
     * listing data.
     */
    private Intent getIntentForMessageActivity() {
        Intent intent = new Intent(LanneVel.getContext(), ComposeNewMessageActivity.class);
        intent.putExtras(getIntent());
        return intent;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     * The number goes through CfUtility.checkIfIndianNumber and is trimmed before the "tel:"
     * prefix is added. Each tap bumps the rating contact count and sends a GA4 event, even when
     * the first-call analytics are skipped.
     */
    private void launchDialerWithNumber(String number) {
        if (callActionPerformed == false) {
            AnalyticsUtils.reportPropertyContact(city, "call", searchIntent, location, flowForContact, true, AnalyticsUtils.getListingOwnerType(contactType, false));
            reportGAEvent("cf_listing_call_" + AnalyticsUtils.getListingOwnerType(contactType, false));
        }
        callActionPerformed = true;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + CfUtility.checkIfIndianNumber(number).trim()));
        startActivity(Intent.createChooser(intent, "Call Using..."));

        RatingUtils.incrementContactCount(this);
        contactActionPerformed = true;
        AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_contact_", "send_msg_", "callCLicked");
    }


    /**
     * Also runs when the compose screen's cross button is tapped, to return here. setContentView
     * replaces every view, so initializeLayout must follow it to rebind the fields, and a new
     * handler is made each time.
     */
    private void setUpDefaultView() {
        setContentView(R.layout.contact_details_after_verification);
        initializeLayout();
        mSendMessageHandler = new SendMessageHandler(this);
        // The prefilled message is built only when a contact name was passed. With an ISD code of
        // "+91" and a mobile of "12345", the number part is "+91 12345.", followed by a blank
        // line, "Thanks!" and the lead's name. The name is left blank when it is "guest", in any
        // letter case.
        if (!TextUtils.isEmpty(contactName)) {
            String message = getResources().getString(R.string.compose_new_message_string);
            startMessageTextview.setText("Hello,\n");
            String number = LanneVel.userDetailsGlobal.getIsdCode() + " " + LanneVel.userDetailsGlobal.getLeadUserMobile() + ".";
            String nameReplaced = LanneVel.userDetailsGlobal.getLeadUserName().equalsIgnoreCase("guest")?"":LanneVel.userDetailsGlobal.getLeadUserName();
            messageBodyString = message + " " + number + " " + "\n" + "\n" + "Thanks!" + "\n" + nameReplaced;
            messageBodyTextView.setText(messageBodyString);
        }
        ownerNameText.setText(contactName);
        ownerTypeText.setText(contactType);
        // The phone row is shown only when the intent carried a number.
        if (!TextUtils.isEmpty(ownerContactPhone)) {
            setContactNoLayout(ownerContactPhone);
        }
    }

    /**
     * Expects the compose layout to be set already, since every findViewById here looks up that
     * layout; onClick calls setContentView first. The call button here has its own view id and is
     * hidden when there is no number. The body ends with getUserName rather than the lead name
     * used on the default screen.
     */
    @SuppressLint("RestrictedApi")
    private void setUpEditMessageScreen() {
        final ScrollView scrollview = (ScrollView) findViewById(R.id.scrollView);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.compose_new_message_layout);
        countCharacterTextView = (TextView) findViewById(R.id.count_max_text);
        TextView ownerName = (CustomTextView) findViewById(R.id.owner_name_text);
        callButton = (ImageView) findViewById(R.id.callButton);
        if (!TextUtils.isEmpty(ownerContactPhone)) {
            callButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchDialerWithNumber(ownerContactPhone);
                }
            });
        } else {
            callButton.setVisibility(View.GONE);
        }
        findViewById(R.id.cross_button_edit_message).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpDefaultView();
            }
        });
        if (!TextUtils.isEmpty(contactName)) {
            ownerName.setText(contactName);
        }
        final RelativeLayout composeNewMessageMainRelativeLayout = (RelativeLayout) findViewById(R.id.compose_new_message_main_relative_layout);
        Resources resources = getResources();
        String composeString = resources.getString(R.string.compose_new_message_string);
        // The greeting string and the contact name are joined directly, with no separator added
        // here.
        String sender_name = resources.getString(R.string.Hello) + contactName;
        final AppCompatEditText editText = (AppCompatEditText) findViewById(R.id.edit_message_body_text_view);
        // setSupportBackgroundTintList is a restricted AppCompat API, hence the lint suppression
        // on this method.
        editText.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cf_orange)));
        //creating new body string
        String body = composeString + "\n" + "\n" + resources.getString(R.string.thanks) + "\n" + LanneVel.userDetailsGlobal.getUserName();
        editText.setText(body);
        // The counter starts at the prefilled body's length, e.g. a 120-character body shows
        // "120/" followed by the maximum.
        countCharacterTextView.setText(body.length() + "/" + CfConstants.MAX_CHARACTER_COUNT_EDITTEXT);
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Generic motion events, such as mouse hover or scroll, hide the soft keyboard. Returning
        // false leaves the event to default handling.
        editText.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                if (imm != null && findViewById(android.R.id.content) != null)
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                return false;
            }
        });
        // This activity's onTextChanged keeps the counter in step with every edit.
        editText.addTextChangedListener(this);
        TextView senderName = (TextView) findViewById(R.id.compose_new_message_sender_name_text_view);
        senderName.setText(sender_name);
        Animation rightSwipe = AnimationUtils.loadAnimation(LanneVel.getContext(), R.anim.abc_slide_in_bottom);
        AnimationUtils.loadAnimation(LanneVel.getContext(), R.anim.abc_slide_out_bottom);
        // Slides the compose panel in from the bottom.
        composeNewMessageMainRelativeLayout.startAnimation(rightSwipe);
        final RelativeLayout composeRl = (RelativeLayout) findViewById(R.id.compose_new_message_send_message_Tv);
        reportGAEvent("cf_message_edit");
        // The listener stays registered, so it runs after every layout pass. With a 1800px scroll
        // view, a 1500px compose panel and 3x density, the gap of 300px is more than 60dp (180px),
        // so the view scrolls down to the send button.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // scroll the send button into view when enough space is left below the compose box
                int gapIntheBottom = (int) (scrollview.getHeight() - composeNewMessageMainRelativeLayout.getHeight());
                if (gapIntheBottom > CfUtility.convertDpToPixel(60, LanneVel.getContext())) {
                    scrollview.scrollTo(0, composeRl.getBottom());
                }
            }
        });

        // Sends the trimmed edited text with leadId, then shows progress and hides the keyboard;
        // the outcome arrives in updateContactInfoOnActivity.
        composeRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new ContactInfoRequest(ContactInfoAfterVerification.this, null, null, true).execute(buildContactInfoListingParams(leadId, editText.getText().toString().trim()));
                showDownloadProgressing("Expressing Your Interest");
                if (imm != null && findViewById(android.R.id.content) != null)
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                reportGAEvent("cf_send_message_" + AnalyticsUtils.getListingOwnerType(contactType, false));
            }
        });
    }

    /**
     * Called by SendMessageHandler. what 0 only logs the start. what 2 carries the JSON response
     * string: status 1 follows the same success steps as updateContactInfoOnActivity, and status 0
     * with an error shows a dialog. what 1 carries a String[] whose index 1 is the error text.
     */
    public void handleSendMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Logger.d("CfSearch", "DID_START mSendMessageHandler");
                break;
            case 2:
                String responseBody = (String) msg.obj;
                stopDownloadProgressing();
                SendMessageSuccessResponse response = CfJsonParser.parseSendMessageResponse(responseBody);
                if (response.getStatus() == 1) {
                    showToast(LanneVel.getContext(), "Successfully Sent");
                    AnalyticsUtils.reportPropertyContact(city, "express interest", searchIntent, location, flowForContact, true, AnalyticsUtils.getListingOwnerType(contactType, false));
                    contactActionPerformed = true;
                    RatingUtils.incrementContactCount(this);
                    startSuccessMessageActivity();
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    setResult(MESSAGE_SUCCESSFULLY_SENT, intent);
                    reportGAEvent("cf_" + contactType + "_" + AnalyticsUtils.getListingOwnerType(contactType, false) + "_success");
                    finish();
                } else if (response.getStatus() == 0) {
                    if (response.getError() != null) {
                        String message = "";
                        List<String> messageList = response.getError().getMessage();
                        // Error messages are joined with no separator, so ["Invalid ", "number"]
                        // becomes "Invalid number", followed by a newline and res, which is empty
                        // unless set elsewhere.
                        for (int i = 0; i < messageList.size(); i++)
                            message = message + messageList.get(i);
                        CfUtility.showCustomDialog(ContactInfoAfterVerification.this, true, message + "\n" + res, null);
                    }
                }
                break;
            case 1:
                String[] args = (String[]) msg.obj;
                String error = args[1];
                Logger.d("CfSearch", "DID_ERROR mSendMessageHandler  of msg=" + error);
                stopDownloadProgressing();
                showToast(LanneVel.getContext(), "Failed to send message. Please try again");
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Binds the default layout's views. This activity handles clicks on the call, edit and send
     * buttons, and the burger icon acts as back.
     */
    public void initializeLayout() {
        ownerNameText = (CustomTextView) findViewById(R.id.owner_name);
        contactNoText = (CustomTextView) findViewById(R.id.owner_contact);
        ownerTypeText = (CustomTextView) findViewById(R.id.owner_type);
        messageBodyTextView = (CustomTextView) findViewById(R.id.message_body_text);
        startMessageTextview = (CustomTextView) findViewById(R.id.start_message);
        ((TextView) findViewById(R.id.top_header_text)).setText("Contact Details");
        callButton = (ImageView) findViewById(R.id.call_image_button);
        callButton.setOnClickListener(this);
        editButton = (ImageView) findViewById(R.id.edit_message_button);
        editButton.setOnClickListener(this);
        ownerContactLayout = (RelativeLayout) findViewById(R.id.owner_contact_layout);
        submitButtonRl = (RelativeLayout) findViewById(R.id.send_message_button);
        submitButtonRl.setOnClickListener(this);
        findViewById(R.id.navigationMenuBurgerImageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_image_button:
                launchDialerWithNumber(ownerContactPhone);
                break;
            case R.id.edit_message_button:
                // Swapping the content view discards the default views, so setUpEditMessageScreen
                // must rebind against the new layout.
                setContentView(R.layout.compose_new_message_view_layout);
                setUpEditMessageScreen();
                break;
            case R.id.send_message_button:
                // Strips "+" from the stored ISD code, e.g. "+91 " becomes "91"; isdCode must be
                // non-null here. The request then sends the prefilled text shown on the default
                // screen.
                isdCode = isdCode.replace("+", "").trim();
                new ContactInfoRequest(ContactInfoAfterVerification.this, null, null, true).execute(buildContactInfoListingParams(leadId, messageBodyTextView.getText().toString().trim()));
                showDownloadProgressing("Expressing Your Interest");
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_contact_", "send_message", "");
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: user details are read before any view is built. The listing fields are
     * read only when both the name and the type extras are present, and the phone number is read
     * on its own. setUpDefaultView then uses all of these.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserDetailVariable();
        contactDetailIntent = getIntent();
        if (contactDetailIntent.hasExtra("flow")) {
            flowForContact = (AnalyticsConstants.FlowForListingContact) contactDetailIntent.getSerializableExtra("flow");
        }
        if ((contactDetailIntent.getStringExtra("property_contact_name") != null) && (contactDetailIntent.getStringExtra("property_contact_type") != null)) {
            contactName = contactDetailIntent.getStringExtra("property_contact_name");
            contactType = contactDetailIntent.getStringExtra("property_contact_type");
            listingId = contactDetailIntent.getStringExtra("property_id_key");
            searchIntent = contactDetailIntent.getStringExtra("search_intent");
            city = contactDetailIntent.getStringExtra("city");
            location = contactDetailIntent.getStringExtra("location");
            leadId = contactDetailIntent.getIntExtra("leadId", 0);
        }
        if (contactDetailIntent.hasExtra("property_contact_number")) {
            ownerContactPhone = contactDetailIntent.getStringExtra("property_contact_number");
        }
        setUpDefaultView();
    }

    /**
     * onDestroy also runs when the activity is recreated, e.g. on rotation, so the "vci" report
     * fires once per destroyed instance that saw no call or send.
     */
    @Override
    public void onDestroy() {
        if (contactActionPerformed == false) {
            AnalyticsUtils.reportPropertyContact(city, "vci", searchIntent, location, flowForContact, true, AnalyticsUtils.getListingOwnerType(contactType, false));
        }
        super.onDestroy();
    }

    /**
     * The watcher is registered only in setUpEditMessageScreen, which also sets
     * countCharacterTextView, so the counter view exists whenever this runs.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newCount = s.length() + "/" + CfConstants.MAX_CHARACTER_COUNT_EDITTEXT;
        countCharacterTextView.setText(newCount);
    }

    /* Contact Info */

    public void setContactNoLayout(String contactNo) {
        // The "+91 - " prefix is always shown, whatever the user's ISD code.
        ownerContactLayout.setVisibility(View.VISIBLE);
        ownerContactPhone = contactNo;
        contactNoText.setText("+91 - " + contactNo);
    }

    /**
     * Snapshots the global user details at creation; isdCode is later rewritten in onClick.
     */
    public void setUserDetailVariable() {
        userName = LanneVel.userDetailsGlobal.getUserName();
        userEmail = LanneVel.userDetailsGlobal.getUserEmail();
        isdCode = LanneVel.userDetailsGlobal.getIsdCode();
        userMobile = LanneVel.userDetailsGlobal.getUserMobile();
        isAllowBrokerCall = LanneVel.userDetailsGlobal.isAllowBrokerCall();
    }

    /**
     * Reuses one Toast, so a new message replaces the text shown instead of queueing another
     * toast.
     */
    public void showToast(Context context, String toastMessage) {
        if (toast != null) {
            toast.setText(toastMessage);
        } else {
            toast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Opens ComposeNewMessageActivity with all listing extras, the owner's number and message_sent
     * set to true.
     */
    public void startSuccessMessageActivity() {
        Intent intent = getIntentForMessageActivity();
        intent.putExtra("owner_contact_number", ownerContactPhone);
        intent.putExtra("message_sent", true);
        startActivityForResult(intent, CfConstants.EDIT_MESSAGE_REQUEST_CODE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Callback from ContactInfoRequest. Code 1 hides progress, reports analytics, marks the
     * contact action, opens the success screen, then returns MESSAGE_SUCCESSFULLY_SENT with the
     * original extras and finishes. Code 0 with one String argument shows that text and finishes.
     * Code 0 without it shows a generic toast, runs the network check and keeps the screen open
     * for a retry. Code 2 shows a toast and finishes.
     */
    @Override
    public void updateContactInfoOnActivity(int eventCode, Object[] args) {
        switch (eventCode) {
            case 1:
                stopDownloadProgressing();
                showToast(LanneVel.getContext(), "Successfully Sent");
                AnalyticsUtils.reportPropertyContact(city, "express interest", searchIntent, location, flowForContact, true, AnalyticsUtils.getListingOwnerType(contactType, false));
                contactActionPerformed = true;
                RatingUtils.incrementContactCount(this);
                startSuccessMessageActivity();
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                setResult(MESSAGE_SUCCESSFULLY_SENT, intent);
                reportGAEvent("cf_" + contactType + "_" + AnalyticsUtils.getListingOwnerType(contactType, false) + "_success");
                finish();
                break;
            case 0:
                stopDownloadProgressing();
                if (args != null && args.length == 1) {
                    String error = (String) args[0];
                    showToast(LanneVel.getContext(), error);
                    finish();
                } else {
                    showToast(LanneVel.getContext(), "Please try again later.");
                    CfUtility.checkSaneNetwork(this);
                }
                break;
            case 2:
                showToast(LanneVel.getContext(), "Try again later");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Static handler that passes messages to the activity given to its constructor; the cast
     * requires that activity to be a ContactInfoAfterVerification.
     */
    public static class SendMessageHandler extends BaseHandler {

        public SendMessageHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            ((ContactInfoAfterVerification) activity).handleSendMessage(msg);
        }
    }
}
