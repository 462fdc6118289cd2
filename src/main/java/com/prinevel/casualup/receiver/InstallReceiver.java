/*
 * Handles install referrer broadcasts by sending the referrer string to the server's referrer/save
 * endpoint through the app's Volley queue, then passing the same intent on to the advertiser
 * library's InstallReferrerReceiver.
 */
package com.prinevel.casualup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.prinevel.casualup.ApiRequest;
import com.prinevel.casualup.ApiRequestBuilder;
import com.prinevel.casualup.MyApplication;
import com.sponsorpay.advertiser.InstallReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {
    public InstallReceiver() {
    }

    private void saveReferrer(Context context, String referrer) {
        ApiRequestBuilder builder = new ApiRequestBuilder(context, "referrer/save");
        builder.putParam("content", referrer);
        ApiRequest request = builder.build();

        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        // Volley runs the request asynchronously, so onReceive returns without waiting for the
        // server's reply.
        queue.add(request);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle referrerBundle = intent.getExtras();
        if (referrerBundle != null) {
            // referrer is null when the bundle has no referrer key, and is passed on as it is.
            String referrer = referrerBundle.getString("referrer");
            saveReferrer(context, referrer);
        }
        // The intent is forwarded whether or not it carried extras.
        new InstallReferrerReceiver().onReceive(context, intent);
    }
}
