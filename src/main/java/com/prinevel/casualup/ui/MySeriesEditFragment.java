/*
 * Lists the series rows whose download status is successful, newest first, through
 * SeriesEditAdapter, and adds a finish action to the options menu. The query runs in
 * onActivityCreated, after onCreateView has set listView, and the cursor is detached when the view
 * is destroyed.
 */
package com.prinevel.casualup.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.model.MySeries;
import com.prinevel.casualup.storage.SeriesContract;

public class MySeriesEditFragment extends Fragment {
    private ListView listView;
    private SeriesEditAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        // The status is passed as a bound argument, and the createTime DESC order puts the latest
        // series first.
        Cursor cursor = getActivity().getContentResolver().query(SeriesContract.CONTENT_URI,
                null, "downloadStatus=?", new String[]{String.valueOf(MySeries.DOWNLOAD_STATUS_SUCCESSFUL)},
                "createTime DESC");
        adapter = new SeriesEditAdapter(this, getActivity(), cursor);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.my_series_edit, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_series_edit, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onActivityCreated having run, since adapter is only created there.
        adapter.changeCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing the activity closes the editor; the event is still passed to the superclass.
        if (item.getItemId() == R.id.action_finish) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
