/*
 * Entry screen that picks the next screen from two stored flags and passes the launching data URI
 * along. It also posts a device registration when device_reg is unset, and starts the offer SDK. A
 * user who has not finished the tutorial sees it first, with the init screen set as its return
 * target. Otherwise the init screen runs until app_init is set, and after that the user goes
 * straight to MainActivity.
 */
package com.prinevel.casualup.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.prinevel.casualup.ApiRequestBuilder;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.sponsorpay.SponsorPay;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isDeviceRegistered()) {
            registerDevice();
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        final Uri data = getIntent().getData();
        final boolean appInit = pref.getBoolean("app_init", false);
        final boolean helpLearned = pref.getBoolean("help_learned", false);
        // Example: with help_learned false and app_init true, the user still goes tutorial then
        // AppInitActivity, since this class always gives the tutorial the init screen to return
        // to.
        if (!helpLearned) {
            launchTutorial(new Intent(this, AppInitActivity.class).setData(data));
        } else if (!appInit) {
            startActivity(new Intent(this, AppInitActivity.class).setData(data));
        } else {
            startActivity(new Intent(this, MainActivity.class).setData(data));
        }
        try {
            SponsorPay.start(getString(R.string.sp_app_id), null, null, this);
        } catch (RuntimeException e) {
            // initialize failed
            Log.d("SplashActivity", String.valueOf(e.getLocalizedMessage()));
        }
    }

    private void registerDevice() {
        // Sends a POST to device/reg on the shared queue; SplashCallback receives the reply.
        ApiRequestBuilder builder = new ApiRequestBuilder(this, "device/reg");
        builder.setMethod(Request.Method.POST);
        builder.setListener(new SplashCallback(this));
        MyApplication.getInstance().getRequestQueue().add(builder.build());
    }

    private void launchTutorial(Intent origin) {
        Intent tutorialIntent = new Intent(this, TutorialActivity.class)
                .putExtra("return", origin);
        startActivity(tutorialIntent);
    }

    private boolean isDeviceRegistered() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        return pref.getBoolean("device_reg", false);
    }
}
