/*
 * Queries the series content provider once the activity exists, shows the rows through
 * SeriesCursorAdapter and keeps a content observer on that cursor. The one cursor is shared by the
 * adapter, the "download all" handler and the observer, and is released in onDestroyView.
 * onActivityCreated relies on listView and downloadAllText found in onCreateView, which the
 * fragment lifecycle runs first. Row taps open SeriesDetailActivity with the row's sid and title;
 * the edit menu item opens MySeriesEditActivity.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.model.MySeries;
import com.prinevel.casualup.storage.SeriesContract;

/**
 * My series: the local series not downloaded yet, newest first, with a "download all" bar and an
 * edit action for the downloaded ones.
 */
public class MySeriesListFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Opened in onActivityCreated and closed in onDestroyView; null before the first.
     */
    Cursor cursor;
    TextView downloadAllText;
    private ListView listView;
    private SeriesCursorAdapter adapter;
    private SeriesChangeObserver observer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // A null projection returns all columns, so the adapter and handlers can read sid, title
        // and downloadStatus by name.
        cursor = getActivity().getContentResolver().query(SeriesContract.CONTENT_URI,
                null, "downloadStatus!=8", null, "createTime DESC");
        adapter = new SeriesCursorAdapter(this, getActivity(), cursor);
        listView.setAdapter(adapter);
        // The observer requeries the cursor and refreshes the count on every change.
        observer = new SeriesChangeObserver(this);
        cursor.registerContentObserver(observer);
        // The count fills the download_all format string; 3 rows give that text with 3.
        downloadAllText.setText(getString(R.string.download_all, cursor.getCount()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_series, container, false);
        downloadAllText = (TextView) rootView.findViewById(R.id.downloadAllText);
        downloadAllText.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * Downloads every listed series that is not downloading yet (status 0).
     */
    @Override
    public void onClick(View view) {
        // Walks the cursor the list shows; moveToFirst is false on an empty cursor, so nothing is
        // downloaded. The adapter moves the cursor itself before each bind, so leaving it at the
        // end does not disturb the list.
        if (cursor.moveToFirst()) {
            do {
                // Column indexes are looked up by name on each row.
                if (cursor.getInt(cursor.getColumnIndex("downloadStatus")) == MySeries.DOWNLOAD_STATUS_NONE) {
                    MySeries.download(getActivity(), cursor.getInt(cursor.getColumnIndex("sid")));
                }
            } while (cursor.moveToNext());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // CursorAdapter.getItem moves the shared cursor to this position and returns it, so the
        // reads below come from the tapped row.
        Cursor row = (Cursor) adapter.getItem(position);
        startActivity(new Intent(getActivity(), SeriesDetailActivity.class)
                .putExtra("id", row.getInt(row.getColumnIndex("sid")))
                .putExtra(Intent.EXTRA_TITLE, row.getString(row.getColumnIndex("title"))));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.my_series, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            startActivity(new Intent(getActivity(), MySeriesEditActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is removed before the cursor is closed, so no change notification arrives
        // for a closed cursor.
        cursor.unregisterContentObserver(observer);
        cursor.close();
    }
}
