/*
 * Turns each incoming Firebase Cloud Messaging data message into a system notification that opens
 * HomeActivity, and stores each newly issued registration token through PrefManager. The message's
 * data map supplies the title, the body and a 'msg' extra. The notification id and channel id are
 * fixed, so each new message replaces the one shown before.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessageService extends FirebaseMessagingService {

    private static final String TAG = "AndroidFCMService";
    public PrefManager prefManager;

    /**
     * Built at construction; onNewToken builds a fresh PrefManager from the running service before
     * saving.
     */
    public FirebaseMessageService() {
        prefManager = new PrefManager(FirebaseMessageService.this);
    }

    private void createNotification(Map<String, String> message) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("msg", message.get("body"));
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and FLAG_ONE_SHOT
        // lets this intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The same id names the builder's channel and the channel created below; changing only one
        // of them would post to a channel that does not exist on Android 8 and later.
        String channelId = "1";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(message.get("title"))
                        .setContentText(message.get("body"))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelTitle = getResources().getString(R.string.app_name);
        // Channels exist only from Android 8.0. Re-creating an existing id does not change its
        // importance, so the high importance takes hold only on first creation.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            String channelName = channelTitle;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channelId);
        }
        // With the fixed id 0, a second message replaces the first notification rather than adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Missing 'title' or 'body' keys give null text. The catch covers only
        // NullPointerException, so other failures still propagate.
        try {
            Map<String, String> message = remoteMessage.getData();
            createNotification(message);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        prefManager = new PrefManager(this);
        prefManager.setFCMDeviceToken(token);
    }
}
