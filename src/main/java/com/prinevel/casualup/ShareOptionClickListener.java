/*
 * Click listener for the channel dialog built by ShareManager.showShareOptions: the tapped
 * position is resolved to its adapter item, and that item's mode id is passed to the handler,
 * since rows for absent apps are skipped and positions shift.
 */
package com.prinevel.casualup;

import android.content.DialogInterface;

class ShareOptionClickListener implements DialogInterface.OnClickListener {
    final ShareManager manager;
    final ShareModeAdapter adapter;
    final ItemSelectListener callback;

    ShareOptionClickListener(ShareManager manager,
                             ItemSelectListener callback,
                             ShareModeAdapter adapter) {
        this.manager = manager;
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareModeItem item = (ShareModeItem) adapter.getItem(which);
        callback.onItemSelected(item.modeId);
    }
}
