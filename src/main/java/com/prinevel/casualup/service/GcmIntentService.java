/*
 * Turns a push message into a system notification. The intent comes from GcmBroadcastReceiver; the
 * message extra is shown only when the extras are not empty, the message type is a plain message
 * and the notifications_new_message preference, true by default, is on, a separate check from the
 * notification preference the receiver reads. When onHandleIntent returns normally, it releases
 * the receiver's wake lock.
 */
package com.prinevel.casualup.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.prinevel.casualup.R;
import com.prinevel.casualup.receiver.GcmBroadcastReceiver;
import com.prinevel.casualup.ui.MainActivity;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    private void showNotification(String message){
        // Tapping opens MainActivity; with request code 0 and no flags the same PendingIntent is
        // reused for every notification.
        PendingIntent mainIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

        // Auto cancel removes the notification when tapped, and DEFAULT_ALL adds the default
        // sound, vibration and lights.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(mainIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, builder.build());
    }

    private boolean isNotificationEnabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String key = "notifications_new_message";
        return preferences.getBoolean(key, true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        if(!extras.isEmpty()){
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // getMessageType tells real messages apart from send errors and deleted-message
            // notices, which are not shown.
            String messageType = gcm.getMessageType(intent);

            if (GoogleCloudMessaging.MESSAGE_TYPE_GCM.equals(messageType) && isNotificationEnabled()) {
                String message = extras.getString("message");
                showNotification(message);
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
