// Stand-in for the Facebook SDK's UiLifecycleHelper: keeps the pending share dialog call and hands
// its activity result to the dialog callback; the lifecycle calls have nothing to do.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private FacebookDialog.PendingCall pendingCall;

    /**
     * The arguments are ignored, while the SDK's helper opens and tracks the active session
     * through these lifecycle calls.
     */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
        pendingCall = call;
    }

    /** A result for the pending call goes to the callback: RESULT_OK completes, anything else fails. */
    public void onActivityResult(int requestCode, int resultCode, Intent data,
            FacebookDialog.Callback callback) {
        FacebookDialog.PendingCall call = pendingCall;
        if (call == null || requestCode != call.requestCode) {
            return;
        }
        pendingCall = null;
        Bundle results = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        if (resultCode == Activity.RESULT_OK) {
            callback.onComplete(call, results);
        } else {
            callback.onError(call, new FacebookException("Share dialog ended with result "
                    + resultCode), results);
        }
    }
}
