/*
 * Shows a tab list beside a grid of sentences for the selected tab. The list holds a "recent"
 * header, one tab per series from the series provider, and an "add" footer. Choosing the header
 * lists shared sentences, latest first; choosing a series lists its sentences by id. Tab taps go
 * through RecentTabClickListener to setSelect. onItemSelected then swaps the grid's cursor and
 * bolds the chosen tab, and taps on the grid play the sentence. onDestroyView detaches both
 * cursors and stops playback.
 */
package com.prinevel.casualup.ui;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.SentencePlayer;
import com.prinevel.casualup.adapter.SentenceCursorAdapter;
import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.storage.SentenceContract;
import com.prinevel.casualup.storage.SeriesContract;
import com.prinevel.casualup.widget.PulsarItemSelectedListener;
import com.prinevel.casualup.widget.PulsarListView;

public class RecentFragment extends Fragment implements AdapterView.OnItemClickListener,
        PulsarItemSelectedListener {
    /**
     * Package-private, like downloadAdapter, so RecentTabClickListener can read the tab count and
     * change the selection.
     */
    PulsarListView tabList;
    RecentCursorAdapter downloadAdapter;
    private SentenceCursorAdapter gridAdapter;
    private GridView gridView;
    private TextView emptyText;
    /**
     * The tab view currently shown bold, tracked so its styling can be undone when another tab is
     * chosen.
     */
    private View selectedTab;
    private SentencePlayer sentencePlayer;

    /**
     * Takes charge of the cursor: a non-empty one goes to the grid adapter, and an empty one is
     * closed here while the empty text is shown. In the empty case the adapter's previous cursor
     * stays in place, just hidden.
     */
    private void showCursor(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            gridAdapter.changeCursor(cursor);
            gridView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            if (cursor != null) cursor.close();
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles the tab view itself rather than adapter data, so the hand-built header is bolded the
     * same way as the series tabs.
     */
    private void selectTab(View view) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            TextView name = (TextView) selectedTab.findViewById(R.id.name);
            name.setTypeface(Typeface.DEFAULT);
        }
        view.setSelected(true);
        selectedTab = view;
        TextView name = (TextView) selectedTab.findViewById(R.id.name);
        name.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onItemSelected(View view, int pos) {
        Cursor cursor;
        // Position 0 is the "recent" header; the rest map to downloaded series
        if (pos == 0) {
            cursor = getActivity().getContentResolver().query(SentenceContract.CONTENT_URI,
                    null, "lastShareTime>0", null, "lastShareTime DESC");
        } else {
            // The header shifts positions by one. Tab 3, for example, reads series row 2, whose
            // sid comes from RecentCursorAdapter.getItemId.
            cursor = getActivity().getContentResolver().query(SentenceContract.CONTENT_URI,
                    null, "seriesId=?", new String[]{String.valueOf(downloadAdapter.getItemId(pos - 1))},
                    "id ASC");
        }
        showCursor(cursor);
        selectTab(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so every view used here has already been found.
        super.onActivityCreated(savedInstanceState);

        gridView.setAdapter(gridAdapter);

        // Built by hand from the same recent_tab layout as the series tabs, with a clock icon and
        // a text label.
        View recentView = LayoutInflater.from(getActivity()).inflate(R.layout.recent_tab, null);
        ImageView icon = (ImageView) recentView.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_action_clock);
        TextView name = (TextView) recentView.findViewById(R.id.name);
        name.setText(R.string.recent);
        tabList.addHeader(recentView);

        // The add footer has only an icon; taps on it are handled by RecentTabClickListener.
        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.recent_tab, null);
        icon = (ImageView) addView.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_action_add);
        tabList.addFooter(addView);

        // Only series rows with this download status become tabs.
        Cursor cursor = getActivity().getContentResolver().query(SeriesContract.CONTENT_URI,
                null, "downloadStatus=8", null, null);
        downloadAdapter = new RecentCursorAdapter(this, getActivity(), cursor);
        tabList.setAdapter(downloadAdapter);
        // Selects the header, so the recent sentences are shown first.
        tabList.setSelect(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridAdapter = new SentenceCursorAdapter(getActivity());
        sentencePlayer = new SentencePlayer(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_recent, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        tabList = (PulsarListView) rootView.findViewById(R.id.recentListView);
        tabList.setOnItemClickListener(new RecentTabClickListener(this));
        tabList.setOnItemSelectedListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both adapters drop their cursors, so none is held after the view goes away.
        gridAdapter.changeCursor(null);
        downloadAdapter.changeCursor(null);
        sentencePlayer.stop();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        // The grid adapter's cursor is read at the tapped row, and a null Sentence is skipped
        // without playing.
        Cursor cursor = (Cursor) gridAdapter.getItem(pos);
        Sentence sentence = Sentence.createFromCursor(cursor);
        if (sentence != null) {
            sentencePlayer.play(sentence);
        }
    }
}
