/*
 * Shows the init layout and runs SeedDatabaseTask. Its completion callback, AppInitListener, opens
 * MainActivity with this activity's incoming data URI.
 */
package com.prinevel.casualup.ui;

import android.os.Bundle;

import com.prinevel.casualup.R;
import com.prinevel.casualup.SeedDatabaseTask;

public class AppInitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_init);
        new SeedDatabaseTask(this, new AppInitListener(this)).execute();
    }
}
