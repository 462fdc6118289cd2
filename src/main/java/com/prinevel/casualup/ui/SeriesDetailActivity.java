/*
 * Hosts SeriesDetailFragment for the "id" extra. A missing or zero id makes createFragment return
 * null, and SingleFragmentActivity handles that case.
 */
package com.prinevel.casualup.ui;

import android.support.v4.app.Fragment;

public class SeriesDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        int id = getIntent().getIntExtra("id", 0);
        return id == 0 ? null : SeriesDetailFragment.newInstance(id);
    }
}
