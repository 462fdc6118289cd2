// Stand-in for the (obfuscated) analytics session calls: logs each session start and end.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class a {

    /** Starts a session for the given API key. */
    public static void a(Context context, String apiKey) {
        Log.d("Analytics", "session start " + context.getClass().getSimpleName() + " key " + apiKey);
    }

    /** Ends the session. */
    public static void a(Context context) {
        Log.d("Analytics", "session end " + context.getClass().getSimpleName());
    }
}
