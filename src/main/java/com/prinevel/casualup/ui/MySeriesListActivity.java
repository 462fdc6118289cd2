/*
 * Single-fragment screen that supplies MySeriesListFragment through SingleFragmentActivity's
 * createFragment hook.
 */
package com.prinevel.casualup.ui;

import android.support.v4.app.Fragment;

public class MySeriesListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new MySeriesListFragment();
    }

}
