/*
 * Checks which pushes MyFirebaseMessagingService turns into a notification and what tapping it
 * opens. Messages are built as RemoteMessage bundles by push and passed straight to
 * onMessageReceived on a service that Robolectric creates. The notifications are then read from
 * the shadow NotificationManager.
 */
package com.valrevo.maimovie.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 38: pushes that carry data and a notification block show a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {

    /**
     * data is read as key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException on
     * the last key; the notification block adds the gcm.n keys with a title and body.
     */
    private static RemoteMessage push(boolean notificationBlock, String... data) {
        Bundle b = new Bundle();
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        if (notificationBlock) {
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", "Tonight");
            b.putString("gcm.n.body", "Space films you may like");
        }
        return new RemoteMessage(b);
    }

    @Test
    public void onlyAPushWithDataAndANotificationBlockShowsANotification() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // These three pushes each lack a part: data without the block, the block without data, and
        // the block with only the uninstall-tracking key; none of them may post a notification.
        service.onMessageReceived(push(false, "landing_type", "voice", "voice_text", "space"));
        service.onMessageReceived(push(true));
        service.onMessageReceived(push(true, "af-uinstall-tracking", "true"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(push(true, "landing_type", "voice", "voice_text", "space"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The notification must go to the fcm_default_channel channel.
        assertEquals("fcm_default_channel", shown.getChannelId());
        // The saved intent of the content PendingIntent shows that a tap opens MainActivity with
        // the push's data copied as extras.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("voice", tap.getStringExtra("landing_type"));
        assertEquals("space", tap.getStringExtra("voice_text"));

        // This call is only required not to throw; nothing is asserted about the token.
        service.onNewToken("token-2");    // handed to AppsFlyer's uninstall tracking
    }
}
