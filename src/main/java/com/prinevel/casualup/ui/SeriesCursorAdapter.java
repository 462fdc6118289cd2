/*
 * Binds series cursor rows to list items that show a title, a remote image and the download state.
 * downloadStatus selects a download button, an indeterminate bar, or a bar scaled to
 * totalFilesLength. The button's listener gets the row's sid, and item ids are sid values rather
 * than _id.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.prinevel.casualup.model.MySeries;

class SeriesCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    final MySeriesListFragment fragment;

    public SeriesCursorAdapter(MySeriesListFragment fragment, Context context, Cursor c) {
        // Passing true turns on auto-requery, so a change notification on the cursor re-runs it
        // and refreshes the rows.
        super(context, c, true);
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.list_my_series, parent, false);
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = (Cursor) getItem(position);
        // getItem moves the cursor to the position first. Example: a row with _id 3 and sid 41
        // reports id 41, and 0 is returned when there is no cursor.
        return cursor != null ? cursor.getInt(cursor.getColumnIndex("sid")) : 0;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(cursor.getString(cursor.getColumnIndex("title")));
        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.image);
        imageView.setImageUrl(cursor.getString(cursor.getColumnIndex("image")),
                MyApplication.getInstance().getImageLoader());
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        View downloadButton = view.findViewById(R.id.downloadButton);
        // Rows are reused, so both views are hidden first and each status shows only what it
        // needs; any other status leaves both hidden.
        progressBar.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        // 0: not downloaded, 1: preparing, 2: downloading with known size
        switch (cursor.getInt(cursor.getColumnIndex("downloadStatus"))) {
            case MySeries.DOWNLOAD_STATUS_NONE:
                downloadButton.setVisibility(View.VISIBLE);
                break;
            case MySeries.DOWNLOAD_STATUS_PENDING:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                break;
            case MySeries.DOWNLOAD_STATUS_RUNNING:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                // Example: totalFilesLength 2000 with downloadProgress 500 draws the bar a quarter
                // full.
                progressBar.setMax(cursor.getInt(cursor.getColumnIndex("totalFilesLength")));
                progressBar.setProgress(cursor.getInt(cursor.getColumnIndex("downloadProgress")));
                break;
        }
        int seriesId = cursor.getInt(cursor.getColumnIndex("sid"));
        // A fresh listener is set on every bind so a reused row's button downloads the series it
        // now shows.
        downloadButton.setOnClickListener(new DownloadClickListener(this, seriesId));
    }

}
