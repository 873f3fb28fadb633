/*
 * Shows the in-app disclaimer and records that the user accepted it, in one of two ways. The first
 * is a standalone activity: its agree layout stores the in_app_disclaimer setting and passes the
 * launching intent on to MainActivity. The second is a non-cancelable dialog shown over any
 * Activity: its agree button stores the same setting, logs an analytics event and then calls a
 * PolicyAcceptListener. Both paths build the same clickable HTML terms text from string resources.
 */
package com.lannevel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

public class InAppDisclaimerActivity extends CfActivity implements View.OnClickListener {
	LinearLayout agreeContinueLayout;

    /**
     * Because the dialog is not cancelable, back presses and outside touches do not close it, so
     * the agree button is the only way out. The caller's listener runs only after the setting is
     * stored and the dialog is dismissed.
     */
    public static void showDisclaimerDialog(final Activity activity, final PolicyAcceptListener policyAcceptListener){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(R.layout.inappdisclaimer_screen);
        alertDialogBuilder.setCancelable(false);

        // show() inflates the dialog's content view, so it must come before the findViewById calls
        // below, which would otherwise find nothing.
        final AlertDialog dialog = alertDialogBuilder.show();
        final Resources resources = activity.getResources();
        final String by_clicking_terms_conditions = resources.getString(R.string.by_clicking_terms_conditions);

        TextView textView = (TextView) dialog.findViewById(R.id.terms_and_conditions_textview);
        // The prefix, the disclaimer link and the privacy link are joined with a space and " & "
        // before Html.fromHtml, so any anchor markup in those resources becomes link spans.
        textView.setText(Html.fromHtml(by_clicking_terms_conditions + " " + resources.getString(R.string.In_app_disclaimer_url) + " & " + resources.getString(R.string.Privacy_Policy)));
        textView.setLinkTextColor(resources.getColor(R.color.cf_fd8d14));
        // Without LinkMovementMethod the link spans are drawn but do not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        Button agreeAndContinueBtn = (Button) dialog.findViewById(R.id.btnAgreeContinue);
        agreeAndContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CfSnapSettings.getInstance().set(CfSettingItemNames.in_app_disclaimer, true);
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(),"cf_policy_dialog", "accepted", "");

                dialog.dismiss();

                policyAcceptListener.onPolicyAccepted();
            }
        });

        dialog.show();
        try {
            Rect displayRectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The dialog takes 90% of the host's visible width and 80% of its height; for example,
            // a 1080 x 2000 visible frame gives a 972 x 1600 dialog.
            int newWidth = (int) (displayRectangle.width() * 0.9f);
            int newHeight = (int) (displayRectangle.height() * 0.8f);
            dialog.getWindow().setLayout(newWidth,newHeight);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface PolicyAcceptListener{
        void onPolicyAccepted();
    }

	/**
	 * Copies the action, the extras and the data URI of the intent that opened this screen, so a
	 * deep link still reaches MainActivity after the disclaimer. When there is no data URI, a
	 * non-empty "url" extra is parsed and used as the data instead. finish() removes this screen
	 * so back does not return to it.
	 */
	private void startMainActivity(){
        MainActivity.isFromLhsMenu = false;
		Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.setAction(getIntent().getAction());
		Uri uri = getIntent().getData();
		if(getIntent().getExtras() != null) {
			mainActivityIntent.putExtras(getIntent().getExtras());
		}
		if(uri != null){
			mainActivityIntent.setData(uri);
		}else{
			String url = getIntent().getStringExtra("url");
			if(url != null && url.length() > 0){
				mainActivityIntent.setData(Uri.parse(url));
			}
		}
		startActivity(mainActivityIntent);	
		finish();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The agree layout is the only view that onCreate registers with this listener.
		if(id == R.id.agree_and_continue_layout){

			CfSnapSettings.getInstance().set(CfSettingItemNames.in_app_disclaimer, true);
			startMainActivity();
		
		} 
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout as the dialog path, so the view ids below match the ones
		// showDisclaimerDialog looks up.
		setContentView(R.layout.inappdisclaimer_screen);
		final Resources resources = getResources();
		final String by_clicking_terms_conditions = resources.getString(R.string.by_clicking_terms_conditions);
		TextView textView = (TextView) findViewById(R.id.terms_and_conditions_textview);
		textView.setText(Html.fromHtml(by_clicking_terms_conditions + " " + resources.getString(R.string.In_app_disclaimer_url) + " & " + resources.getString(R.string.Privacy_Policy)));
		textView.setLinkTextColor(resources.getColor(R.color.cf_fd8d14));
		
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		agreeContinueLayout = (LinearLayout) findViewById(R.id.agree_and_continue_layout);
		agreeContinueLayout.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
