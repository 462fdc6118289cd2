// Stand-in for the SponsorPay SDK's install referrer receiver: logs the referrer.
package com.sponsorpay.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SponsorPay", "install referrer " + intent.getStringExtra("referrer"));
    }
}
