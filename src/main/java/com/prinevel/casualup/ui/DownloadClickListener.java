/*
 * Click handler for a series row's download button. It keeps the row's sid from bind time and
 * passes it, with the hosting activity, to MySeries.download.
 */
package com.prinevel.casualup.ui;

import android.view.View;

import com.prinevel.casualup.model.MySeries;

class DownloadClickListener implements View.OnClickListener {
    final SeriesCursorAdapter adapter;
    final int seriesId;

    DownloadClickListener(SeriesCursorAdapter adapter, int seriesId) {
        this.adapter = adapter;
        this.seriesId = seriesId;
    }

    @Override
    public void onClick(View v) {
        MySeries.download(adapter.fragment.getActivity(), seriesId);
    }
}
