/*
 * Forwards incoming push message broadcasts to GcmIntentService under a wake lock, which stays
 * held until that service calls completeWakefulIntent, unless the user has turned notifications
 * off.
 */
package com.prinevel.casualup.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.prinevel.casualup.service.GcmIntentService;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(GcmBroadcastReceiver.class.getSimpleName(), "receive");

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // The preference defaults to true, so messages are forwarded until the user turns it off;
        // when off, the broadcast is dropped, no service starts and the result code is left
        // unchanged.
        boolean isNotificationEnabled = preferences.getBoolean("notification", true);

        if (isNotificationEnabled) {
            ComponentName comp = new ComponentName(context, GcmIntentService.class);

            startWakefulService(context, intent.setComponent(comp));
            setResultCode(Activity.RESULT_OK);
        }
    }
}
