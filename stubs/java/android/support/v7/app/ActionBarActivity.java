// Stand-in for support-v7's ActionBarActivity: a support FragmentActivity whose action bar is the
// framework's.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        // This is never null here, unlike support-v7, which gives null when the activity has no
        // action bar.
        return new ActionBar(getActionBar());
    }
}
