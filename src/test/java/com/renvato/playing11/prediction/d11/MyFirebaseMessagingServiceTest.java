/*
 * Tests the push messaging service by driving it directly under Robolectric. Each test sets up a
 * service instance and calls its message or token callback. It then reads the result back from the
 * shadowed notification manager or the default shared preferences. The receive helper packs
 * alternating key and value arguments into a data message and returns the notification posted
 * under id 13, so every notification check relies on the service posting with that id.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renvato.playing11.prediction.d11.notifications.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseMessagingServiceTest extends AppTest {

    /** The push service's part: it hands the app a data message with these entries. */
    private Notification receive(String... keyAndValue) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("123456789012@fcm.googleapis.com");
        // Arguments are read in pairs, key then value, so an odd count would read past the end of
        // the array and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyAndValue.length; i += 2) message.addData(keyAndValue[i], keyAndValue[i + 1]);
        // A freshly set-up service instance handles each message, including the two messages
        // within one test.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null if nothing was posted under id 13, in which case the title and text helpers
        // would throw NullPointerException.
        return shadowOf(manager).getNotification(13);
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void dataMessagePostsNotification() {
        Notification notification = receive("title", "Match day", "body", "India won the toss");
        assertEquals("Match day", title(notification));
        assertEquals("India won the toss", text(notification));
    }

    @Test
    public void missingOrEmptyTitleAndBodyFallBack() {
        // An empty title with no body key at all falls back to both defaults. The second call
        // below checks the reverse case: an empty body with no title key.
        Notification notification = receive("title", "", "other", "x");
        assertEquals("Cricket Playing11", title(notification));
        assertEquals("Match Update Available", text(notification));
        notification = receive("body", "");
        assertEquals("Cricket Playing11", title(notification));
        assertEquals("Match Update Available", text(notification));
    }

    @Test
    public void newTokenIsStoredAndNotificationsAllowed() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("token-1", defaults.getString("firebase_token", null));
        assertTrue(defaults.getBoolean("notification_allow", false));
    }
}
