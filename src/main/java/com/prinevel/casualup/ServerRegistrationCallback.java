/*
 * Marks the device as registered on the server in GcmHelper's preferences when the token request
 * succeeds; a failure leaves the flag as it was.
 */
package com.prinevel.casualup;

import android.content.Context;

final class ServerRegistrationCallback implements ApiCallback {

    final Context context;

    ServerRegistrationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(String result, RequestException e) {
        if (e == null) {
            GcmHelper.setRegisteredOnServer(context, true);
        }
    }

}
