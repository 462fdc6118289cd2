// Stand-in for Google Cloud Messaging: registration gives an id of its own making, and a push's
// type is read from its intent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_GCM = "gcm";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        // This never goes online or throws, unlike GCM's blocking register.
        String registrationId = "gcm-" + UUID.randomUUID();
        Log.d("GoogleCloudMessaging", "register " + Arrays.toString(senderIds) + " -> "
                + registrationId);
        return registrationId;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_GCM;
    }
}
