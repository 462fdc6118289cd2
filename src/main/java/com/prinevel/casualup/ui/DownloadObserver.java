package com.prinevel.casualup.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.prinevel.casualup.model.MySeries;

/** as a observer to monitor download state changing in UI */
class DownloadObserver extends ContentObserver {
    final SeriesDetailFragment fragment;

    public DownloadObserver(SeriesDetailFragment fragment) {
        // The handler binds to the creating thread, so onChange runs on the UI thread and may
        // touch views.
        super(new Handler());

        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Requery refreshes the kept cursor in place so updateDownloadState reads the new progress
        // columns.
        fragment.cursor.requery();
        if (fragment.cursor.moveToFirst()) {
            int status = fragment.cursor
                    .getInt(fragment.cursor.getColumnIndex("downloadStatus"));
            fragment.updateDownloadState(status);

            // 8: download finished
            if (status == MySeries.DOWNLOAD_STATUS_SUCCESSFUL) {
                // show the share buttons of the sentences
                fragment.adapter.setShareVisible(true);

                // update sentence list
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
