/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * MainActivity, and forwards refreshed tokens to AppsFlyer. onMessageReceived drops AppsFlyer
 * uninstall-tracking pings and passes other messages to showNotification. showNotification needs
 * both a data map and a notification payload; it makes sure the channel exists, copies three data
 * entries into the launch Intent, and posts the notification under a time-based id. The channel id
 * string must match in buildNotification and createChannel.
 */
package com.valrevo.maimovie.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.util.NullChecks;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Only landing_type, landing_url and voice_text are copied; a key missing from the data becomes
   * a null extra, and any other data entries are ignored.
   */
  private Intent createMainIntent(Map<String, String> data) {
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TASK together with NEW_TASK makes a tap start MainActivity in a fresh task, dropping
    // the screens that were already open.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    intent.putExtra("landing_type", data.get("landing_type"));
    intent.putExtra("landing_url", data.get("landing_url"));
    intent.putExtra("voice_text", data.get("voice_text"));

    return intent;
  }

  private NotificationCompat.Builder buildNotification(RemoteMessage.Notification notification, int notificationId, Intent intent) {
    // On Android O and later, a notification is only shown if this channel id matches one that was
    // created, here by createChannel in showNotification.
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "fcm_default_channel");

    mBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);
    mBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
    mBuilder.setContentTitle(getTitle(notification));
    mBuilder.setContentText(notification.getBody());
    mBuilder.setAutoCancel(true);
    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    // The request code is the notification id, which keeps each PendingIntent distinct; extras
    // alone do not make them differ. Targeting Android 12+ (the manifest's targetSdk) a
    // PendingIntent must state its mutability, or getActivity throws.
    mBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

    return mBuilder;

  }

  private NotificationChannel createChannel() {
    return new NotificationChannel("fcm_default_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
  }

  private String getTitle(RemoteMessage.Notification notification) {
    // A title that fails NullChecks.isStringNotEmpty falls back to the app name, so the
    // notification is never shown without a title.
    if (!NullChecks.isStringNotEmpty(notification.getTitle())) return getString(R.string.app_name);

    return notification.getTitle();

  }

  private void showNotification(RemoteMessage remoteMessage) {

    RemoteMessage.Notification notification = remoteMessage.getNotification();
    Map<String, String> data = remoteMessage.getData();

    // A notification-only message with no data, or a data-only message with no notification
    // payload, produces nothing here.
    if (!NullChecks.isMapNotEmpty(data) || !NullChecks.isNotNull(notification)) return;

    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    if (!NullChecks.isNotNull(manager)) return;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating the channel on every message is harmless: recreating an existing channel id
      // leaves its importance as the user last set it.
      manager.createNotificationChannel(createChannel());
    }

    // Current time in seconds, used as both notification id and request code
    int notificationId = (int) (System.currentTimeMillis() / 1000L);

    // Two messages within the same second get the same id, so the later notify replaces the
    // earlier notification. For example, 1700000123456 ms divided by 1000 gives 1700000123.
    manager.notify(notificationId, buildNotification(notification, notificationId, createMainIntent(data)).build());

  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // Messages carrying the "af-uinstall-tracking" key are AppsFlyer's silent uninstall checks and
    // must not become visible notifications.
    boolean isAppsFlyer = remoteMessage.getData().containsKey("af-uinstall-tracking");
    if (isAppsFlyer) return;

    showNotification(remoteMessage);
  }

  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);

    // Passing each new token to AppsFlyer keeps its uninstall tracking working after Firebase
    // rotates the token.
    AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
  }
}
