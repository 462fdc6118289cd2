/*
 * When the series data changes, it re-runs MySeriesListFragment's cursor and updates the
 * download-all label with the new row count. new Handler() delivers onChange on the thread that
 * built the observer.
 */
package com.prinevel.casualup.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.prinevel.casualup.R;

class SeriesChangeObserver extends ContentObserver {
    final MySeriesListFragment fragment;

    public SeriesChangeObserver(MySeriesListFragment fragment) {
        super(new Handler());
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        fragment.cursor.requery();
        fragment.downloadAllText.setText(
                fragment.getString(R.string.download_all, fragment.cursor.getCount()));
    }
}
