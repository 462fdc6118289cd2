// Stand-in for Google Play services' GooglePlayServicesUtil: Play services are always available here.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No error of this stand-in can be mended by the user. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }
}
