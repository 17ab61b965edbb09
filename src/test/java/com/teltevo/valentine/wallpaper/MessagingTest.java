/*
 * Checks how the Firebase messaging service turns incoming messages into notifications. Data
 * messages with a title and a message are posted on the firebase_noti_id channel. Tapping one
 * opens its url if the message has one, and SplashActivity otherwise. A notification payload shows
 * its body as the text. The service is created by Robolectric for each test instance, and posted
 * notifications are read back from the shadow NotificationManager.
 */
package com.teltevo.valentine.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.teltevo.valentine.wallpaper.firebase.MyFirebaseMessagingService;
import com.teltevo.valentine.wallpaper.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MessagingTest extends AppTest {
    /**
     * The service is only created; each test calls onMessageReceived on it directly.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Adds the shared title and message, delivers the message and checks the first posted
     * notification, so each test supplies only the field it varies.
     */
    private Notification receive(RemoteMessage.Builder message) {
        service.onMessageReceived(message.addData("title", "New roses").addData("message", "Fresh today").build());
        // get(0) needs at least one notification to have been posted; an empty list fails here
        // with an index error.
        Notification notification = notifications().get(0);
        assertEquals("firebase_noti_id", notification.getChannelId());
        assertEquals("New roses", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh today", notification.extras.getString(Notification.EXTRA_TEXT));
        return notification;
    }

    @Test
    public void aDataMessageWithUrlOpensTheUrl() {
        Notification notification = receive(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("url", "https://example.com/new"));
        // The saved intent is the one the notification's PendingIntent would fire on a tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/new", tap.getDataString());
    }

    @Test
    public void aDataMessageWithoutUrlOpensTheStart() {
        Notification notification = receive(new RemoteMessage.Builder("x@fcm.googleapis.com"));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Without a url, the tap targets SplashActivity by class name.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aNotificationPayloadShowsItsBody() {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Happy Valentine's Day");
        // This message has a body but no title or data entries, so only the text is checked, and
        // exactly one notification must result.
        service.onMessageReceived(new RemoteMessage(bundle));
        assertEquals(1, notifications().size());
        assertEquals("Happy Valentine's Day", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
