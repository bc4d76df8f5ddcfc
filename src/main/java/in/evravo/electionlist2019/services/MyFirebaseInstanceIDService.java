/*
 * Receives Firebase Cloud Messaging pushes and posts them as system notifications that open
 * HomeScreenActivity with the title and body as extras. onMessageReceived picks which messages to
 * show and hands their title and body to showNotification, which creates the channel on Android O
 * and later, builds the PendingIntent and posts the notification. onNewToken subscribes the device
 * to the "global" topic whenever a new token is issued.
 */
package in.evravo.electionlist2019.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.evravo.electionlist2019.HomeScreenActivity;
import in.evravo.electionlist2019.R;

import java.util.Random;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only messages without a data payload are shown as a notification
        if (remoteMessage.getData().isEmpty()) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(String title, String body) {

        String channelId = "in.evravo.electionlist2019";
        String channelName = "Notifications";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // This runs for every message; creating an existing channel id again keeps the user's
            // settings for it and only updates its name and description.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription("ELECTION APP");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent resultIntent = new Intent(this, HomeScreenActivity.class);
        resultIntent.putExtra("title", title);
        resultIntent.putExtra("body", body);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A random request code gives each notification its own PendingIntent; with one fixed
        // code, FLAG_UPDATE_CURRENT would overwrite the title and body extras of notifications
        // still showing.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // On Android O and later the channel's sound, lights and vibration apply; the defaults,
        // sound and vibration set here matter on older versions.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.logo_round)
                .setSound(sound)
                .setVibrate(new long[]{0, 1000, 500, 1000})
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(resultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentInfo("Info");

        // A random id keeps earlier notifications instead of replacing them; only two equal random
        // ids would make one replace the other.
        notificationManager.notify(new Random().nextInt(), builder.build());
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Subscribing on each new token keeps the device in the "global" topic after the token
        // changes.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        Log.e("11token11", "new token received");
    }
}
