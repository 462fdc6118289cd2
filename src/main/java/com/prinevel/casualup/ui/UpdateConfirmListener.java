/*
 * A dialog button listener: a press sends an ACTION_VIEW intent for the market details URI built
 * from this app's package name, and the dialog and button index are not used.
 */
package com.prinevel.casualup.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's market page, as the drawer's rate item does.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
