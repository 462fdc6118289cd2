/*
 * Shows one series, with a header of its details and download state above its sentence list.
 * onActivityCreated adds the header and requests series/view. SeriesCallback then calls
 * bindSeries, which fills the header, builds the adapter and opens a content-provider cursor on
 * the series row. The DownloadObserver created in onCreate watches that cursor, requeries it on
 * changes and calls updateDownloadState, which reads progress columns from the same positioned
 * cursor. Tapping the download button writes the series to the database and starts the download,
 * tapping a sentence plays it, and onDestroyView releases the request, cursor, observer and
 * player.
 */
package com.prinevel.casualup.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;
import com.prinevel.casualup.ApiRequest;
import com.prinevel.casualup.ApiRequestBuilder;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.prinevel.casualup.SentencePlayer;
import com.prinevel.casualup.model.MySeries;
import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.model.Series;
import com.prinevel.casualup.storage.AppDatabaseHelper;
import com.prinevel.casualup.storage.SeriesContract;

public class SeriesDetailFragment extends ListFragment implements View.OnClickListener {
    /**
     * Package-private so that DownloadObserver can show the share buttons when the download
     * completes.
     */
    SentenceAdapter adapter;
    private Series series;
    private TextView titleView;
    private NetworkImageView imageView;
    private TextView speakerView;
    private Button downloadButton;
    private ProgressBar progressBar;

    private SentencePlayer sentencePlayer;

    private DownloadObserver observer;
    /**
     * Shared with DownloadObserver, which requeries it; null until bindSeries runs.
     */
    Cursor cursor;

    /**
     * Inflates the list header and keeps references to its views. It must run before any
     * updateDownloadState call, because that method uses the button and the progress bar.
     */
    private View createHeader() {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View headerView = factory.inflate(R.layout.series_detail_header, null);
        titleView = (TextView) headerView.findViewById(R.id.title);
        imageView = (NetworkImageView) headerView.findViewById(R.id.image);
        speakerView = (TextView) headerView.findViewById(R.id.speaker);
        downloadButton = (Button) headerView.findViewById(R.id.downloadButton);
        downloadButton.setOnClickListener(this);
        progressBar = (ProgressBar) headerView.findViewById(R.id.downloadProgress);

        return headerView;
    }

    public static SeriesDetailFragment newInstance(int id) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }

    /** bind the series detail and sentence list in UI control */
    void bindSeries(Series series) {
        this.series = series;

        bindSeriesDetails(series);

        adapter = new SentenceAdapter(getActivity(), series);

        // The cursor targets this series' row by appending the series id to the contract URI.
        Uri uri = ContentUris.withAppendedId(SeriesContract.CONTENT_URI, series.id);
        cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        // From here on, changes to the queried row reach DownloadObserver until onDestroyView
        // unregisters it.
        cursor.registerContentObserver(observer);

        // With no row, no download state is applied and the share buttons stay hidden.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex("downloadStatus"));
            updateDownloadState(status);

            String download = cursor.getString(cursor
                    .getColumnIndex("downloadAddress"));
            // Re-saving updates the title, image and address, while saveSeries leaves the stored
            // download state as it is.
            if (!download.equals(series.download)) {
                // series exists, but download address changed
                saveSeries(series);
            }

            // 8: download finished
            if (status == MySeries.DOWNLOAD_STATUS_SUCCESSFUL) {
                adapter.setShareVisible(true);
            }
        }

        // The adapter is attached only after the share flag is settled; then the list replaces its
        // loading indicator.
        setListAdapter(adapter);
        setListShown(true);
    }

    /** load the series data from remote site */
    private void loadSeries() {
        ApiRequest request = new ApiRequestBuilder(getActivity(), "series/view")
                .setMethod(Request.Method.GET).putParam("id", getArguments().getInt("id"))
                .setListener(new SeriesCallback(this)).setTag(this).build();

        MyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Every control is hidden and the button disabled first, so each case turns on only what it
     * needs. The cursor must sit on the series row when the status is running. Example:
     * totalFilesLength 4000 and downloadProgress 1000 show a bar one quarter full. Success shows a
     * disabled button with the finished label; any other status shows an enabled download button.
     */
    void updateDownloadState(int status) {
        downloadButton.setVisibility(View.GONE);
        downloadButton.setEnabled(false);
        progressBar.setVisibility(View.GONE);

        switch (status) {
            case MySeries.DOWNLOAD_STATUS_PENDING:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                break;
            case MySeries.DOWNLOAD_STATUS_RUNNING:
                // show a progress bar
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                progressBar.setMax(cursor.getInt(cursor
                        .getColumnIndex("totalFilesLength")));
                progressBar.setProgress(cursor.getInt(cursor
                        .getColumnIndex("downloadProgress")));

                break;
            case MySeries.DOWNLOAD_STATUS_SUCCESSFUL:
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.button_download_successful);
                break;
            default:
                // show a download button
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setEnabled(true);
                downloadButton.setText(R.string.button_download);
                break;
        }
    }

    /** show the series details in title area */
    private void bindSeriesDetails(Series series) {
        titleView.setText(series.name);

        imageView.setImageUrl(series.image, MyApplication.getInstance().getImageLoader());

        speakerView.setText(series.speaker.name);

        TextView inelegantView = (TextView) getView().findViewById(R.id.inelegant);
        // The hint is only ever made visible here; when the flag is false, the view keeps the
        // visibility set in its layout.
        if (series.isInelegant) {
            inelegantView.setText(R.string.inelegent_hint);
            inelegantView.setVisibility(View.VISIBLE);
        }

        TextView expireView = (TextView) getView().findViewById(R.id.expire);
        // expire is multiplied by the long 1000L, which turns seconds into milliseconds for the
        // format string without int overflow; for example, 1400000000 becomes 1400000000000.
        if (series.expire == 0) {
            // the series never expires
            expireView.setText(getString(R.string.expire_permanent));
        } else {
            expireView.setText(getString(R.string.expire, series.expire * 1000L));
        }
    }

    /** save the series info to db */
    private void saveSeries(Series series) {
        // Opens its own helper and database for this one write, and closes the cursor and the
        // database before returning.
        SQLiteDatabase db = new AppDatabaseHelper(getActivity()).getWritableDatabase();
        assert (db != null);

        ContentValues cv = new ContentValues();
        cv.put("title", series.name);
        cv.put("image", series.image);
        cv.put("downloadAddress", series.download);

        // Looks up at most one existing row by sid; the id is concatenated into the selection.
        Cursor cursor = db.query("series", null, "sid=" + series.id, null, null,
                null, null, "1");

        // For an existing series, its sentence rows are deleted and only the title, image and
        // address are updated. A new row also gets a creation time in milliseconds and the sid.
        if (cursor.moveToFirst()) {
            // series already exists
            db.delete("sentence", "seriesId=" + series.id, null);

            // keep the original download state
            db.update("series", cv, "sid=" + series.id, null);
        } else {
            cv.put("createTime", System.currentTimeMillis());
            cv.put("sid", series.id);

            db.insert("series", null, cv);
        }

        cursor.close();
        db.close();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header is added before loadSeries, so its views exist when bindSeries and
        // updateDownloadState run; passing false makes the header unselectable.
        getListView().addHeaderView(createHeader(), null, false);

        loadSeries();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.downloadButton) {
            // The series row is written before the download is started.
            saveSeries(series);

            MySeries.download(getActivity(), series.id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before bindSeries can register it on the cursor.
        observer = new DownloadObserver(this);
        sentencePlayer = new SentencePlayer(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        MyApplication.getInstance().getRequestQueue().cancelAll(this);

        // cursor stays null if the series never loaded, so it is checked before unregistering and
        // closing.
        if (cursor != null) {
            cursor.unregisterContentObserver(observer);
            cursor.close();
        }

        sentencePlayer.stop();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Example: tapping list position 3 plays sentences[2]; the header at position 0 is not
        // selectable.
        super.onListItemClick(l, v, position, id);

        // it's not the real sentence position, the first item is HeaderView
        Sentence sentence = adapter.getSentence(position - 1);

        sentencePlayer.play(sentence);
    }
}
