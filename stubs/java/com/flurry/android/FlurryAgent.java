// Stand-in for Flurry's analytics session calls (no served version keeps onStartSession with a key):
// logs each session start and end.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    /** Starts a session for the given API key. */
    public static void onStartSession(Context context, String apiKey) {
        Log.d("Analytics", "session start " + context.getClass().getSimpleName() + " key " + apiKey);
    }

    /** Ends the session. */
    public static void onEndSession(Context context) {
        Log.d("Analytics", "session end " + context.getClass().getSimpleName());
    }
}
