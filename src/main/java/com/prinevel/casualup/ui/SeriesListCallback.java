package com.prinevel.casualup.ui;

import com.prinevel.casualup.ApiCallback;
import com.prinevel.casualup.RequestException;

/** pass a loaded series list page to the fragment */
class SeriesListCallback implements ApiCallback {
    final SeriesListFragment fragment;
    final int requestLastId;

    SeriesListCallback(SeriesListFragment fragment, int lastId) {
        this.fragment = fragment;
        requestLastId = lastId;
    }

    @Override
    public void onResult(String json, RequestException error) {
        // the first page replaces the list
        boolean reset = requestLastId == 0;

        fragment.onSeriesLoaded(json, error, reset);

        // Cleared after handling so onScroll may request the next page.
        fragment.request = null;
    }
}
