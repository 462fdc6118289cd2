/*
 * Ties every screen derived from it to the Facebook UI lifecycle helper and to two analytics
 * services. onCreate builds the helper, and each later lifecycle callback and activity result is
 * forwarded to it, so the helper must exist before any of those run. onResume also reports app
 * activation to Facebook. onStart and onStop open and close the Google Analytics and Flurry
 * sessions in matching pairs.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.facebook.AppEventsLogger;
import com.facebook.UiLifecycleHelper;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.prinevel.casualup.R;

public class BaseActivity extends ActionBarActivity {
    /**
     * Created in onCreate and null before that, so the getter must not be called earlier.
     */
    private UiLifecycleHelper facebookHelper;

    public UiLifecycleHelper getFacebookHelper() {
        return facebookHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from Facebook dialogs started by this activity go to a DialogCallback bound to
        // it.
        facebookHelper.onActivityResult(requestCode, resultCode, data, new DialogCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        facebookHelper = new UiLifecycleHelper(this, new SessionCallback(this));
        facebookHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        facebookHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        facebookHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        facebookHelper.onResume();

        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        facebookHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        EasyTracker.getInstance(this).activityStart(this);

        FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
    }

    @Override
    protected void onStop() {
        super.onStop();

        EasyTracker.getInstance(this).activityStop(this);

        FlurryAgent.onEndSession(this);
    }
}
