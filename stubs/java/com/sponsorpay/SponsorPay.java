// Stand-in for the SponsorPay ads SDK: start logs what it is handed and gives a token of its own
// making.
package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

public class SponsorPay {

    public static String start(String appId, String userId, String securityToken,
            Activity activity) {
        String token = "sp-" + UUID.randomUUID();
        Log.d("SponsorPay", "start app " + appId + " user " + userId + " from "
                + activity.getClass().getSimpleName() + " -> " + token);
        return token;
    }
}
