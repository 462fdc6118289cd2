/*
 * Single-fragment screen that supplies MySeriesEditFragment through SingleFragmentActivity's
 * createFragment hook.
 */
package com.prinevel.casualup.ui;

import android.support.v4.app.Fragment;

public class MySeriesEditActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new MySeriesEditFragment();
    }

}
