/*
 * Parses the series JSON with Gson and passes it to the fragment's bindSeries. A null body is
 * ignored, while a null parse result raises IllegalArgumentException. The error argument is not
 * read.
 */
package com.prinevel.casualup.ui;

import com.google.gson.Gson;
import com.prinevel.casualup.ApiCallback;
import com.prinevel.casualup.RequestException;
import com.prinevel.casualup.model.Series;

/** fill the series related data into UI */
class SeriesCallback implements ApiCallback {
    final SeriesDetailFragment fragment;

    SeriesCallback(SeriesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String json, RequestException error) {
        if (json != null) {
            Series series = new Gson().fromJson(json, Series.class);
            if (series != null) {
                fragment.bindSeries(series);
            } else {
                throw new IllegalArgumentException("get series from json error.");
            }
        }
    }
}
