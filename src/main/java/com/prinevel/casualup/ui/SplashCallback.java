package com.prinevel.casualup.ui;

import android.preference.PreferenceManager;

import com.prinevel.casualup.ApiCallback;
import com.prinevel.casualup.RequestException;

/** mark the device as registered when the request succeeds */
class SplashCallback implements ApiCallback {
    final SplashActivity activity;

    SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json, RequestException error) {
        // The flag is set only on success, so a failed request leaves it unset.
        if(error == null) {
            // save a flag if device registered
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("device_reg",
                    true).apply();
        }
    }
}
