/*
 * Handles Firebase Cloud Messaging callbacks: it logs new registration tokens and turns incoming
 * messages into system notifications. A data payload builds one notification from its title,
 * message and url keys. A notification payload builds a second, body-only one, so a message
 * carrying both posts two notifications. On Android O and later, the shared channel is set up
 * before each notification is posted.
 */
package com.teltevo.valentine.wallpaper.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.ui.activity.SplashActivity;
import com.teltevo.valentine.wallpaper.util.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = getClass().getSimpleName();
    /**
     * Every builder is given this channel id, and it must match the channel created in
     * setupChannels.
     */
    private final String NOTI_CHANNEL_ID = "firebase_noti_id";
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // The token is only logged here.
        LogUtil.i(TAG, "new_token: " + s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        LogUtil.i(TAG, "onMessageReceived: " + remoteMessage.getData());
        Map<String, String> map = remoteMessage.getData();
        // An empty data map skips the data-driven notification, but the notification payload below
        // is still checked.
        if (!map.isEmpty()){
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("message");
            String url = remoteMessage.getData().get("url");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupChannels();
            }
            // A random id in 0..59999 means successive notifications usually don't replace one
            // another. Equal ids would overwrite the earlier one.
            int notificationId = new Random().nextInt(60000);
            Intent intent;
            // A non-empty url is opened with ACTION_VIEW. Otherwise, tapping the notification
            // launches SplashActivity.
            if (url != null && url.length() > 0) {
                intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                intent = new Intent(this, SplashActivity.class);
            }
            // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent. FLAG_IMMUTABLE
            // stops the receiving side from altering the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                            .setContentTitle(title)
                            .setContentText(message)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        // This body-only notification has no content intent, so tapping it opens nothing.
        if (remoteMessage.getNotification() != null) {
            String messageBody = remoteMessage.getNotification().getBody();
            LogUtil.i(TAG, "Message Notification Body: " + messageBody);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupChannels();
            }
            int notificationId = new Random().nextInt(60000);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Creates a default-importance channel. NotificationChannel exists only from API 26, hence the
     * SDK checks at both call sites. Creating an already existing id again leaves its importance
     * unchanged.
     */
    private void setupChannels(){
        CharSequence adminChannelName = "firebase_channel";
        NotificationChannel adminChannel = new NotificationChannel(NOTI_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(adminChannel);
    }
}
