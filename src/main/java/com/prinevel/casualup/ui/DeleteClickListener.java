/*
 * On tap, starts a DeleteSeriesTask for the series id captured when the row was bound, using the
 * activity of the adapter's fragment.
 */
package com.prinevel.casualup.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SeriesEditAdapter adapter;
    final int seriesId;

    DeleteClickListener(SeriesEditAdapter adapter, int seriesId) {
        this.adapter = adapter;
        this.seriesId = seriesId;
    }

    @Override
    public void onClick(View v) {
        new DeleteSeriesTask(adapter.fragment.getActivity(), seriesId, null).execute();
    }
}
