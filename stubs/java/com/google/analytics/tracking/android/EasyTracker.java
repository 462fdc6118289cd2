// Stand-in for Google Analytics' EasyTracker: logs the activities it is told of.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

    public static EasyTracker getInstance(Context context) {
        // This gives a new object each call, unlike the SDK's single shared instance.
        return new EasyTracker();
    }

    public void activityStart(Activity activity) {
        Log.d("EasyTracker", "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.d("EasyTracker", "activityStop " + activity.getClass().getSimpleName());
    }
}
