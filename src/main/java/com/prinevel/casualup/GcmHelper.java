/*
 * Manages push registration state in a private preferences file named gcm. registerDevice first
 * checks Play Services. With no stored id for the current app version, it clears the server flag
 * and starts a GcmRegisterTask, which later stores the id and posts it to the server. With a
 * stored id, it posts the id only if the server flag is unset. ServerRegistrationCallback sets
 * that flag once the push/token request succeeds, and isRegistered needs both a valid stored id
 * and the flag.
 */
package com.prinevel.casualup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmHelper {

    static final String TAG = "GcmHelper";
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Returns an empty string when no id is stored or the stored app version differs from the
     * current one, so an upgrade forces a fresh registration; the MIN_VALUE default stands for a
     * missing version.
     */
    private static String getRegistrationId(Context context) {
        final SharedPreferences prefs = getPrefs(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        int registeredVersion = prefs.getInt("app_version", Integer.MIN_VALUE);
        if (registeredVersion != DeviceInfo.getAppVersion(context)) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    public static void registerDevice(Activity activity) {
        if (checkPlayServices(activity)) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
            String regid = getRegistrationId(activity);
            Log.d(TAG, "reg id " + (regid.isEmpty() ? "absent" : "present"));

            if (regid.isEmpty()) {
                // Clearing the flag first keeps an earlier server registration from counting for
                // the id about to be obtained.
                setRegisteredOnServer(activity, false);
                registerInBackground(gcm, activity);
            } else {
                if (!isRegisteredOnServer(activity)) {
                    sendTokenToServer(activity, regid);
                }
            }
        }
    }

    protected static void sendTokenToServer(Context context, String regid) {
        // The flag is set only when the callback sees success, so a failed post is sent again on
        // the next registerDevice.
        final ApiRequest request = new ApiRequestBuilder(context, "push/token")
                .putParam("token", regid)
                .setListener(new ServerRegistrationCallback(context))
                .build();

        MyApplication.getInstance().getRequestQueue().add(request);
    }

    private static void registerInBackground(GoogleCloudMessaging gcm, Context context) {
        new GcmRegisterTask(gcm, context).execute();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }

    static void setRegisteredOnServer(Context context, boolean registered) {
        // commit writes synchronously, so the flag is on disk before the method returns.
        getPrefs(context).edit().putBoolean("register_server", registered).commit();
    }

    public static boolean isRegistered(Activity activity) {
        String regid = getRegistrationId(activity);
        if (regid.isEmpty()) {
            return false;
        }
        return isRegisteredOnServer(activity);
    }

    static void storeRegistrationId(Context context, String regId) {
        Log.d(TAG,"store reg id ");
        final SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        // Stores the current app version next to the id so that getRegistrationId rejects the id
        // after an app update.
        editor.putInt("app_version", DeviceInfo.getAppVersion(context));
        editor.commit();
    }

    private static boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Any result other than SUCCESS returns false; only non-recoverable codes are logged, and
        // nothing is shown to the user here.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private static boolean isRegisteredOnServer(Context context) {
        final SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("register_server", false);
    }
}
