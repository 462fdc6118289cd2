/*
 * Completion callback for the seeding task. It opens MainActivity and forwards the URI that
 * launched AppInitActivity, so a deep link survives the initialization step.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;

import com.prinevel.casualup.SeedCallback;

class AppInitListener implements SeedCallback {
    final AppInitActivity activity;

    AppInitListener(AppInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .setData(activity.getIntent().getData()));
    }
}
