/*
 * Turns incoming push messages into notifications that open SplashScreenActivity, and stores
 * refreshed push tokens. onMessageReceived takes title and body from the data payload, replaces
 * missing or empty values with the app name and a fixed text, and hands them to
 * displayCustomNotificationForOrders. From Android O on, that method posts on a high-importance
 * channel "13" created on first use. Before O it posts without creating a channel. The
 * notification manager and channel are cached in fields and reused across messages.
 * showNotification instead reads the notification payload and posts on a low-importance channel
 * that setupChannels creates.
 */
package com.renvato.playing11.prediction.d11.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.renvato.playing11.prediction.d11.R;
import com.renvato.playing11.prediction.d11.SplashScreenActivity;
import com.renvato.playing11.prediction.d11.utils.General;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Fetched lazily on first display and reused; showNotification reassigns it on every call.
     */
    private NotificationManager notManager;
    /**
     * Stays null until the first message on Android O or later, then is kept for this service
     * instance.
     */
    private NotificationChannel mChannel;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Stops here for a null message.
        if (remoteMessage == null) return;

        /*Calling method to generate notification*/
        if (remoteMessage.getData().size() > 0) {
            String mMsg = "", mTitle = "";
            // Example: data {"title": "", "body": "Toss done"} gives the app name as title and
            // keeps "Toss done" as body.
            if (remoteMessage.getData().get("title") != null) {
                mTitle = remoteMessage.getData().get("title");
                if (mTitle != null && mTitle.equals(""))
                    mTitle = getString(R.string.app_name);
            } else {
                mTitle = getString(R.string.app_name);
            }

            // A missing or empty body becomes "Match Update Available", so the notification never
            // has blank text.
            if (remoteMessage.getData().get("body") != null) {
                mMsg = remoteMessage.getData().get("body");
                if (mMsg != null && mMsg.equals(""))
                    mMsg = "Match Update Available";
            } else {
                mMsg = "Match Update Available";
            }
            displayCustomNotificationForOrders(mTitle, mMsg);
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token and the allow flag are saved in two separate edits; apply queues each write
        // without blocking this callback.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        defaultSharedPreferences.edit().putString(General.FIREBASE_TOKEN, s).apply();
        defaultSharedPreferences.edit().putBoolean(General.FB_NOTIFICATION_ALLOW, true).apply();

        super.onNewToken(s);
    }

    private int getNotificationIcon() {
        // From Lollipop (API 21) on, the transparent small icon is chosen; older versions get the
        // opaque one.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_small_notification_transparent_icon : R.drawable.ic_small_notification_icon;
    }

    /**
     * Posts one notification for the given title and text; each call reuses a fixed id per branch,
     * so a newer message replaces the older one instead of stacking.
     */
    private void displayCustomNotificationForOrders(String mTitle, String mMsg) {

        /*Displaying basic notification*/
        if (notManager == null)
            notManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Must equal the id passed to the builder below, or the notification is posted to a
            // channel that was never created.
            String CHANNEL_ID = "13";// The id of the channel.

            // The channel is created once per service instance and named after the app, so no
            // message title renames it.
            if (mChannel == null) {
                mChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(getString(R.string.app_name).concat(" notifications"));
                mChannel.enableVibration(true);
                notManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            // setFlags replaces the flags added above, so in this branch only SINGLE_TOP and
            // CLEAR_TOP remain.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_notification_large_icon);
            // From O on, sound, vibration and importance follow channel "13"; the defaults and
            // sound set here take effect below O.
            builder.setContentTitle(mTitle).setSmallIcon(getNotificationIcon()).setContentText(mMsg)
                    .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setLargeIcon(bitmap)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE).setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            Notification notification = builder.build();
            // Id 13 is fixed, so each new message replaces the notification shown by the previous
            // one.
            notManager.notify(13, notification);
        } else {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id is passed but no channel is created in this branch;
            // NotificationCompat ignores it below Android O.
            NotificationCompat.Builder notificationBuilderNotification = new NotificationCompat.Builder(this, "13")
                    .setContentTitle(mTitle).setContentText(mMsg).setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                    .setSound(defaultSoundUri).setSmallIcon(getNotificationIcon()).setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(mTitle).bigText(mMsg));
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Uses id 1251, separate from 13, and a fresh manager lookup rather than the cached
            // field.
            notificationManager.notify(1251/* ID of notification */, notificationBuilderNotification.build());
        }
    }

    /**
     * Builds a notification from the notification payload, not the data map, on
     * DAILY_STATUS_CHANNEL_ID, falling back to the app name and a fixed text.
     */
    private void showNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        //Setting up Notification channels for android O
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; creating a channel whose id already exists does not change its
            // importance, so the first settings remain.
            setupChannels();
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
                General.DAILY_STATUS_CHANNEL_ID);

        // Both branches set the same small icon; only Lollipop and later also get the primary
        // accent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_small_notification_icon);
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_small_notification_icon);
        }

        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            if (title == null || title.equals("")) {
                notificationBuilder.setContentTitle(getString(R.string.app_name));
            } else {
                notificationBuilder.setContentTitle(title);
            }
        } else {
            notificationBuilder.setContentTitle(getString(R.string.app_name));
        }

        // Example: a notification payload with body null or "" shows "Match Update Available";
        // with body "Rain delay" it shows that text.
        String message = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        if (message == null || message.equals("")) {
            notificationBuilder.setContentText("Match Update Available");
        } else {
            notificationBuilder.setContentText(message);
        }
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable
                .ic_notification_large_icon));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(notificationSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        // Id 114 differs from 13 and 1251, so this notification never replaces one posted by
        // displayCustomNotificationForOrders.
        notManager.notify(114/* ID of notification */, notificationBuilder.build());
    }


    /**
     * For creating channels for android O+
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels() {
        NotificationChannel adminChannel;
        // IMPORTANCE_LOW lets these notifications appear without making a sound, unlike channel
        // "13", which uses IMPORTANCE_HIGH.
        adminChannel = new NotificationChannel(
                General.DAILY_STATUS_CHANNEL_ID,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription("Match Update Available");
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        // notManager is normally set by showNotification just before this call; the check avoids a
        // crash if it is still null.
        if (notManager != null) {
            notManager.createNotificationChannel(adminChannel);
        }
    }
}
