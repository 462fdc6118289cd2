package com.prinevel.casualup.ui;

import com.prinevel.casualup.ApiCallback;
import com.prinevel.casualup.RequestException;

/** pass a loaded series list page to the fragment */
class SeriesListCallback implements ApiCallback {
    final SeriesListFragment fragment;
    final int requestOffset;

    SeriesListCallback(SeriesListFragment fg, int off) {
        fragment = fg;
        requestOffset = off;
    }

    @Override
    public void onResult(String json, RequestException error) {
        // the first page replaces the list
        boolean reset = requestOffset == 0;

        fragment.onSeriesLoaded(json, error, reset);

        // Cleared after handling so onScroll may request the next page.
        fragment.request = null;
    }
}
