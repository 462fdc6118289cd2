/*
 * Receives the outcome of a Facebook share dialog and writes it to the debug log under the tag
 * "BaseActivity"; neither success nor failure shows anything to the user.
 */
package com.prinevel.casualup.ui;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

/**
 * Logs the result of a Facebook share dialog.
 */
class DialogCallback implements FacebookDialog.Callback {
    final BaseActivity activity;

    DialogCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        Log.d("BaseActivity", "share success");
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        // toString gives the exception's class name and message.
        Log.d("BaseActivity", String.format("share error: %s", error.toString()));
    }
}
