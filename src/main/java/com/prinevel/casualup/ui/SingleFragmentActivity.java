/*
 * Base for activities that host one fragment, supplied by createFragment, in the container view,
 * and that take their title from the intent's EXTRA_TITLE when it is present.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prinevel.casualup.R;

/** parse extra string and add single fragment to the activity */
public abstract class SingleFragmentActivity extends BaseActivity {
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_plan);

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(Intent.EXTRA_TITLE);
            if (title != null) {
                setTitle(title);
            }
        }

        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on a fresh start; a null fragment finishes the activity instead.
        if (savedInstanceState == null) {
            Fragment f = createFragment();
            if (f == null) {
                finish();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, f).commit();
            }
        }
    }
}
