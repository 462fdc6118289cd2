/*
 * Broadcast receiver whose onReceive takes no action on any broadcast it receives.
 */
package com.prinevel.casualup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {
    public DownloadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
