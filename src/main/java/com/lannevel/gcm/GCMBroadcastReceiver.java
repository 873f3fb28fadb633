/*
 * Turns incoming push intents into status-bar notifications. onReceive drops pushes flagged by the
 * "isLocalytics" or "ll" extras and then routes by sender. Pushes from the configured sender, or
 * with source "lannevel", either become a plain notification (send-error and deleted types) or
 * start downloadImageTask, whose onPostExecute calls sendNotification with the fetched bitmap.
 * Registration intents do nothing, and any other push with a "message" extra is shown as a simple
 * notification. sendNotification parses the message text as JSON, picks the activity, icons,
 * actions and title, and then posts under notificationId.
 */
package com.lannevel.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.SplashScreenActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.nitro.CfJsonParser;
import com.lannevel.parser.nitro.NotificationMessage;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
    /**
     * Both are reassigned on every sendNotification call, so they only hold the latest build and
     * manager.
     */
    Notification notification;
    private NotificationManager notificationManager;
    /**
     * Never changed, so every notification from sendNotification uses id 1 and replaces the
     * previous one, while the fallback branch of onReceive posts under id 0, a separate slot.
     */
    private int notificationId = 1;
    /**
     * Key of an extra that is copied unchanged from the push into the activity intent when
     * present.
     */
    public static final String INTENT_EXTRA_NOTIFICATION_PAYLOAD = "payload";
    public static String url= "";
    public static String notificationNumber;
    private String logTag;
     @Override
     public  void onReceive(Context context, Intent intent) {
         Bundle extras = intent.getExtras();
         GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
         String messageType = gcm.getMessageType(intent);
         String from = extras.getString("from");
         String source = extras.getString("source");
         String isLocal = extras.getString("isLocalytics");
         // Pushes marked by either extra are dropped here without showing anything.
         if((isLocal != null && isLocal.equalsIgnoreCase("true")) || extras.containsKey("ll")){
             return;
         }
         // This local shadows the static url field; the class-qualified assignment further down
         // writes the field.
         String url = extras.getString("url");
         // Accepted if the sender id matches and extras are non-empty, or if the source extra is
         // "lannevel" whatever the sender.
         if((!extras.isEmpty() && (from != null) && from.equals("YOUR_GCM_SENDER_ID")) || (source != null)&& source.equals("lannevel")) {
             if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                 // Error and deleted-message types pass type 1 and no payload, so no image
                 // download is involved.
                 sendNotification("Send error: " + extras.toString(), context, 1, extras.getString("title"), url, null);
             } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                 sendNotification("Deleted messages on server: " +
                         extras.toString(), context, 1, extras.getString("title"), url, null);
                 // If it's a regular GCM message, do some work.
             } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                 Logger.i(logTag, "Completed work @ " + SystemClock.elapsedRealtime());
                 NotificationPayload payload = new NotificationPayload();
                 payload.extras = extras;
                 payload.url = url;
                 // Nothing is shown synchronously here; the notification is posted later from
                 // onPostExecute, after the download finishes or fails.
                 new downloadImageTask(payload).execute();
                 Logger.i(logTag, "Received: " + extras.toString());
                 Logger.i(logTag, "Received after converting : " + extras.getString("message") + "the url from the message ");
                 // Both static fields are overwritten by each regular message from the recognised
                 // sender and are untouched by other branches.
                 GCMBroadcastReceiver.url = url;
                 GCMBroadcastReceiver.notificationNumber = extras.getString("notifiNo");
             }

         }
         else if(intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
             String registrationId = intent.getStringExtra("registration_id");
             if(TextUtils.isEmpty(registrationId)) {
             }
         }
         else {
             if(!intent.getExtras().containsKey("ll")){
                 String message = intent.getStringExtra("message");
                 if(!TextUtils.isEmpty(message)) {
                     Intent openLinkNewIntent = null;
                     // A non-empty url opens through ACTION_VIEW; otherwise the splash screen is
                     // launched.
                     if(url != null && !url.equals("")){
                         openLinkNewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                     }else{
                         openLinkNewIntent = new Intent(context, SplashScreenActivity.class);
                     }

                     // Request code 1 keeps this pending intent apart from those of
                     // sendNotification, which use 0, and FLAG_UPDATE_CURRENT refreshes the extras
                     // of an existing match.
                     PendingIntent openLinkPendingIntent = PendingIntent.getActivity(context, 1, openLinkNewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                     Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                     NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                             .setSmallIcon(R.drawable.logo)
                             .setSound(defaultSoundUri)
                             .setContentTitle(context.getString(R.string.app_name))
                             .setContentText(message)
                             .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                             .setContentIntent(openLinkPendingIntent)
                             .setDefaults(NotificationCompat.DEFAULT_ALL)
                             .setAutoCancel(true);
                     NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                     // Fixed id 0, so each such message replaces the previous one from this
                     // branch.
                     notificationManager.notify(0, notificationBuilder.build());
                 }
             }

         }
         // Releases any wake lock started for this intent through startWakefulService.
         GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Builds and posts one notification. When msg parses into a message with a type other than -1,
     * the title, deep link, text and actions come from it; otherwise the title and url arguments
     * are used and msg is shown as plain text. Example: a parsed type 202 gives content text from
     * the message, a big picture if payload.image is set, and Shortlist and Call actions, while a
     * parsed type 305 posts nothing.
     */
    public void sendNotification(String msg, Context context, int type, String title, String url, NotificationPayload payload) {
        int messageType = -1;
        String newTitle = null;
        String newUrl = null;
        NotificationMessage notificationMessage = CfJsonParser.parseNotificationMessage(msg);
        if(notificationMessage != null) {
            messageType = notificationMessage.getType();
        }
        // -1 also means "nothing parsed", so a parsed message whose type is -1 is treated like
        // plain text.
        if(messageType != -1){
            newTitle = notificationMessage.getTitle();
            newUrl = notificationMessage.getDeeplinkUrl();
        }else{
            newTitle = title;
            newUrl = url;
        }

        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new Notification();

        Intent notificationIntent;
        // A non-zero time stamp from CfUtility sends the tap to MainActivity; zero sends it to the
        // splash screen.
        if(CfUtility.getTimeStamp() != 0) {
            notificationIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        }
        else {
            notificationIntent = new Intent(context.getApplicationContext(), SplashScreenActivity.class);
        }

        // A non-empty deep link becomes the intent's data URI; null or empty leaves the data
        // unset.
        if(newUrl != null && !newUrl.equals("")){
            notificationIntent.setData(Uri.parse(newUrl));
        }

        // These extras tag the launch with the notification id and a parent marker, both keyed by
        // string resources.
        notificationIntent.putExtra(LanneVel.getContext().getString(R.string.EXTRA_NOTIFICATION_ID), notificationId);
        notificationIntent.putExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT), LanneVel.getContext().getString(R.string.EXTRA_NOTIFICATION));

        if(payload != null) {
            if(payload.extras != null) {
                if(payload.extras.containsKey(INTENT_EXTRA_NOTIFICATION_PAYLOAD)) {
                    notificationIntent.putExtra(INTENT_EXTRA_NOTIFICATION_PAYLOAD, payload.extras.getString(INTENT_EXTRA_NOTIFICATION_PAYLOAD));
                }
            }
        }
        // Request code 0 is shared with the action intents below; they stay distinct only because
        // each sets a different action.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RemoteViews contentView = new RemoteViews("com.lannevel", R.layout.notification_layout);
        contentView.setTextViewText(R.id.notificationTextId, msg);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        int shortlistActionIcon = -1;
        int messageActionIcon = -1;
        int callActionIcon = -1;
        // Lollipop and later get the tinted system icon and the *_notification action icons, and
        // older versions use the logo and older drawables.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(Color.rgb(234, 136, 33));
            mBuilder.setSmallIcon(R.drawable.cfsystem_icon);
            shortlistActionIcon = R.drawable.ic_shortlist_notification;
            messageActionIcon = R.drawable.ic_message_notification;
            callActionIcon = R.drawable.ic_call_notification;
        }
        else {
            mBuilder.setSmallIcon(R.drawable.logo);
            shortlistActionIcon = R.drawable.ic_collection_heart_unchecked;
            messageActionIcon = R.drawable.icn_message;
            callActionIcon = R.drawable.icn_call;

        }
        mBuilder.setSound(defaultSoundUri);


        // The type extra is added before the action intents are created, so they carry it.
        if(messageType != -1) {
            notificationIntent.putExtra(LanneVel.getContext().getString(R.string.NOTIFICATION_TYPE), messageType);

            switch (messageType) {

                case 201:
                    mBuilder.setContentText(notificationMessage.getContentText());
                    // The bitmap is null when the download failed or the message had no image URL,
                    // and then only the text is shown.
                    if (payload.image != null) {
                        mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(payload.image)
                                .setSummaryText(notificationMessage.getContentText()));
                    }
                    // Shortlist action
                    notificationIntent.setAction(LanneVel.getContext().getString(R.string.SHORTLIST_ACTION));
                    PendingIntent pShortlistIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.addAction(shortlistActionIcon, LanneVel.getContext().getString(R.string.SHORTLIST_ACTION), pShortlistIntent);
                    // Message action
                    notificationIntent.setAction(LanneVel.getContext().getString(R.string.MESSAGE_ACTION));
                    PendingIntent pMessageIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.addAction(messageActionIcon, LanneVel.getContext().getString(R.string.MESSAGE_ACTION), pMessageIntent);
                    break;
                case 202:
                    mBuilder.setContentText(notificationMessage.getContentText());
                    if(payload.image != null) {
                        mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(payload.image)
                                .setSummaryText(notificationMessage.getContentText()));
                    }
                    // Shortlist action
                    notificationIntent.setAction(LanneVel.getContext().getString(R.string.SHORTLIST_ACTION));
                    pShortlistIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.addAction(shortlistActionIcon, LanneVel.getContext().getString(R.string.SHORTLIST_ACTION), pShortlistIntent);
                    // Call action
                    notificationIntent.setAction(LanneVel.getContext().getString(R.string.CALL_ACTION));
                    PendingIntent pCallIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.addAction(callActionIcon, LanneVel.getContext().getString(R.string.CALL_ACTION), pCallIntent);
                    break;

                // Returns before notify, so parsed messages of any other type produce no
                // notification at all.
                default:
                    // Unknown notification types are not shown
                    return;

            }
        }
        else {
            mBuilder.setContentText(msg);
        }
        // A non-empty title with a type other than 2 is used with the tap intent. Type 2 always
        // gets the fixed verification title and no tap intent, even when it has a title. Any other
        // case gets a fixed fallback title with the tap intent.
        if(type != 2 && newTitle != null && !newTitle.equals(""))
        {
            mBuilder.setContentTitle(newTitle);
            mBuilder.setContentIntent(resultPendingIntent);
        }

        else if (type == 2)
        {
            mBuilder.setContentTitle("Mobile Verification Status");
        }

        else{
            mBuilder.setContentTitle("Property Finder");
            mBuilder.setContentIntent(resultPendingIntent);
        }

        notification = mBuilder.build();

        // These flags are added to the built object after build(): auto-cancel on tap, and lights
        // on.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // Uses the same id on each call, so this replaces any notification still shown from an
        // earlier call.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Carries a push's extras and url from onReceive into downloadImageTask, then carries the
     * downloaded bitmap into sendNotification; the enclosing class can still reach the private
     * constructor.
     */
    public static class NotificationPayload{
        Bundle extras;
        String url;
        Bitmap image;

        private NotificationPayload() {}
    }

    /**
     * Fetches the optional image off the main thread, then posts the notification from
     * onPostExecute, which runs on the main thread.
     */
    public static class downloadImageTask extends AsyncTask<Void, Void, Bitmap>{
        NotificationPayload payload;
        downloadImageTask(NotificationPayload payload){
            this.payload = payload;
        }
        @Override
        protected Bitmap doInBackground(Void... voids) {
            // The message extra is parsed again only to find the image URL; if nothing parses or
            // there is no URL, no network call is made.
            NotificationMessage notificationMessage = CfJsonParser.parseNotificationMessage(payload.extras.getString("message"));
            String imageUrl = null;
            if(notificationMessage != null)
                imageUrl = notificationMessage.getImageUrl();
            if(imageUrl != null) {
                try {
                    URL url = new URL(imageUrl);
                    // decodeStream returns null for data it cannot decode, and an IOException is
                    // printed and also leads to null.
                    return BitmapFactory.decodeStream((InputStream)url.getContent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            payload.image = bitmap;
            // A fresh receiver instance is used, so its notificationId starts at 1, and the
            // application context from LanneVel is passed because none is held here.
            GCMBroadcastReceiver GCM = new GCMBroadcastReceiver();
            // Always passes type 1, so the verification title never applies on this path.
            GCM.sendNotification(payload.extras.getString("message"), LanneVel.getContext(), 1, payload.extras.getString("title"), payload.url, payload);
        }
    }

}
