/*
 * Background task that obtains a registration id from GoogleCloudMessaging using the sender id in
 * GcmHelper. Back on the main thread, it sends the id to the server and stores it. doInBackground
 * and onPostExecute only delegate to register and onRegistered.
 */
package com.prinevel.casualup;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask<Void, Void, String> {

    final GoogleCloudMessaging gcm;
    final Context context;

    GcmRegisterTask(GoogleCloudMessaging gcm, Context context) {
        this.gcm = gcm;
        this.context = context;
    }

    protected String register(Void... params) {
        // An IOException leaves regid null, and onRegistered skips it, so nothing is stored and
        // the next registerDevice tries again.
        String regid = null;
        try {
            regid = gcm.register(GcmHelper.SENDER_ID);
            Log.d(GcmHelper.TAG,"regId received");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return regid;
    }

    protected void onRegistered(String registrationId) {
        super.onPostExecute(registrationId);
        if (!TextUtils.isEmpty(registrationId)) {
            // The token is posted before it is stored; the server flag stays false until that post
            // succeeds.
            GcmHelper.sendTokenToServer(context, registrationId);
            GcmHelper.storeRegistrationId(context, registrationId);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return register(params);
    }

    @Override
    protected void onPostExecute(String value) {
        onRegistered(value);
    }
}
