/*
 * Click listener for the WeChat scene chooser built by ShareManager.showShareTargets: it looks up
 * the adapter item at the tapped position and forwards that item's mode id, 10 or 11, to the
 * callback.
 */
package com.prinevel.casualup;

import android.content.DialogInterface;

class ShareOptionClickHandler implements DialogInterface.OnClickListener {
    final ShareManager manager;
    final ItemSelectListener callback;
    final ShareModeAdapter adapter;


    ShareOptionClickHandler(ShareManager shareManager,
                            ItemSelectListener callback,
                            ShareModeAdapter adapter) {
        this.manager = shareManager;
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareModeItem item = (ShareModeItem) adapter.getItem(which);
        callback.onItemSelected(item.modeId);
    }
}
