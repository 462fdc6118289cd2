/*
 * Hosts the navigation drawer and routes drawer choices, incoming links and startup checks.
 * onCreate wires the drawer fragment and registers with GcmHelper if not yet registered. It opens
 * PlayActivity when the launching URI ends in a numeric segment, then queues a version check whose
 * callback can call showNewVersionDialog. Drawer position 0 swaps HomeFragment into the container,
 * while other handled positions start separate screens or pages. Sections set the title field, and
 * restoreActionBar applies it when the options menu is built.
 */
package com.prinevel.casualup.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.prinevel.casualup.ApiRequestBuilder;
import com.prinevel.casualup.DeviceInfo;
import com.prinevel.casualup.GcmHelper;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.prinevel.casualup.ShareManager;
import com.prinevel.casualup.model.Version;
import com.sponsorpay.SponsorPay;

public class MainActivity extends BaseActivity implements NavigationCallbacks {

    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    private NavigationDrawerFragment navigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in
     * {@link #restoreActionBar()}.
     */
    private CharSequence title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragment is looked up right after setContentView, and it must be found before setUp
        // is called on it.
        navigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Starts from the activity label, so restoreActionBar has a title before any section sets
        // one.
        title = getTitle();
        // Set up the drawer.
        navigationDrawerFragment.setUp(R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        if (!GcmHelper.isRegistered(this)) {
            GcmHelper.registerDevice(this);
        }
        Uri uri = getIntent().getData();
        // A URI without a scheme is skipped because handleIntentUri calls equals on the scheme
        // without a null check.
        if (uri != null && uri.getScheme() != null) {
            handleIntentUri(uri);
        }
        checkVersion();
    }

    @Override
    public void onItemSelected(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomeFragment fragment = null;
        // Positions 5 and 6 have no case and do nothing here. Only position 0 leaves a fragment to
        // commit; the others start another activity and keep the current content.
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                startActivity(new Intent(this, MySeriesListActivity.class));
                break;
            case 2:
                ShareManager.create(this).shareApp();
                break;
            case 3:
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + getPackageName())));
                break;
            case 4:
                // The feedback URL comes from a format string filled with the app version name and
                // the device id.
                startActivity(new Intent(this, WebViewActivity.class)
                        .setData(Uri.parse(getString(R.string.opinion_form_url,
                                DeviceInfo.getAppVersionName(this),
                                DeviceInfo.getDeviceId(this)))));
                break;
            case 7:
                startActivity(new Intent(this, TutorialActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, WebViewActivity.class)
                        .setData(Uri.parse(getString(R.string.privacy))));
                break;
        }
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    /**
     * Only stores the title; it appears once restoreActionBar runs, for example on the next
     * options-menu build.
     */
    public void setSectionTitle(String title) {
        this.title = title;
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!navigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Links that reach an existing instance arrive here instead of onCreate. getIntent() still
        // returns the old intent, so the new one is read directly.
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null && uri.getScheme() != null) {
            handleIntentUri(uri);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleIntentUri(Uri uri) {
        String scheme = uri.getScheme();
        // Example: a link whose last path segment is 123 opens PlayActivity for sentence 123. A
        // segment such as "about" throws NumberFormatException, which is caught so the main screen
        // stays.
        if (scheme.equals("fs") || scheme.equals("http") || scheme.equals("https")) {
            String id = uri.getLastPathSegment();
            if (id != null) {
                try {
                    startActivity(new Intent(this, PlayActivity.class)
                            .putExtra("sentence_id", Integer.valueOf(id)));
                } catch (NumberFormatException e) {
                    // not a sentence link: the main screen stays
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume. A RuntimeException from the SDK start is logged at debug level
            // and does not stop the activity, and String.valueOf covers a null message.
            SponsorPay.start(getString(R.string.sp_app_id), null, null, this);
        } catch (RuntimeException e) {
            Log.d("MainActivity", String.valueOf(e.getLocalizedMessage()));
        }
    }

    private void checkVersion() {
        // Queues the version/check request on the application's shared request queue;
        // VersionCheckCallback receives the reply.
        ApiRequestBuilder builder =
                new ApiRequestBuilder(this, "version/check");
        builder.setListener(new VersionCheckCallback(this));
        MyApplication.getInstance().getRequestQueue().add(builder.build());
    }

    void showNewVersionDialog(Version version) {
        // Back and outside taps cannot dismiss the dialog; its only button hands control to
        // UpdateConfirmListener.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.new_version_msg)
                .setPositiveButton(R.string.ok, new UpdateConfirmListener(this))
                .show();
    }
}
