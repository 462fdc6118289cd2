/*
 * Robolectric tests for the "my series" screens, run against the app's content provider after
 * starting the test server with TestSupport.server(). The first test inserts five series rows with
 * different downloadStatus values and opens MySeriesListActivity. It checks which rows are listed,
 * their order and each row's download controls, then taps "download all" and checks the
 * DownloadService intents that were started and the statuses left in the provider. The second test
 * seeds data with HomeTabsTest.seed, deletes one series from MySeriesEditActivity, and checks the
 * series row, its sentences and its media files.
 */
package com.prinevel.casualup.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.StorageUtils;
import com.prinevel.casualup.TestSupport;
import com.prinevel.casualup.service.DownloadService;
import com.prinevel.casualup.storage.SentenceContract;
import com.prinevel.casualup.storage.SeriesContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySeriesTest {
    /**
     * Field initialisers run once per test, because JUnit builds a new instance of the class for
     * each test method.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Gives the number of rows at uri that match the selection `where`; try-with-resources closes
     * the cursor even when an assertion fails.
     */
    private int count(android.net.Uri uri, String where) {
        try (Cursor c = resolver.query(uri, null, where, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void listsNotDownloadedSeriesAndDownloadsAll() throws Exception {
        TestSupport.server();
        // Rows get sids 11 to 15 with these statuses. Status 0 should show a download button,
        // status 1 an indeterminate bar and status 2 a bar at the stored progress. Sid 15, with
        // status 8, is expected to be left out of the list.
        int[] statuses = {0, 1, 2, 0, 8};
        for (int i = 0; i < statuses.length; i++) {
            ContentValues values = new ContentValues();
            values.put("sid", 11 + i);
            values.put("title", "S" + i);
            values.put("image", "");
            values.put("downloadAddress", "");
            values.put("createTime", i);
            values.put("downloadStatus", statuses[i]);
            // With totalFilesLength 100 and downloadProgress 40, the status-2 row's bar is
            // expected to read 40.
            values.put("totalFilesLength", 100);
            values.put("downloadProgress", 40);
            resolver.insert(SeriesContract.CONTENT_URI, values);
        }
        Activity activity = Robolectric.buildActivity(MySeriesListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        TextView all = (TextView) activity.findViewById(R.id.downloadAllText);
        // The label is formatted with 4, the number of listed rows. It is not 2, the number of
        // status-0 rows that a tap actually starts.
        assertEquals(activity.getString(R.string.download_all, 4), all.getText().toString());
        // Expected order is the reverse of insertion: sids 14, 13, 12, 11. Both createTime and sid
        // rise with i, so this check cannot tell which of the two the list sorts on.
        assertArrayEquals(new long[]{14, 13, 12, 11}, new long[]{adapter.getItemId(0),
                adapter.getItemId(1), adapter.getItemId(2), adapter.getItemId(3)});

        // Position 0 is sid 14, with status 0; position 1 is sid 13, with status 2; position 2 is
        // sid 12, with status 1.
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadButton).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progress).getVisibility());
        ProgressBar running = (ProgressBar) adapter.getView(1, null, list).findViewById(R.id.progress);
        assertFalse(running.isIndeterminate());
        assertEquals(40, running.getProgress());
        ProgressBar pending = (ProgressBar) adapter.getView(2, null, list).findViewById(R.id.progress);
        assertEquals(View.VISIBLE, pending.getVisibility());
        assertTrue(pending.isIndeterminate());

        all.performClick();
        Set<Integer> started = new HashSet<>();
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop drains every service
        // started by the click and stops at null.
        while ((intent = shadowOf((android.app.Application) app).getNextStartedService()) != null) {
            assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
            started.add(intent.getIntExtra("sid", 0));
        }
        // Only the two status-0 series, 11 and 14, are started. Sid 12 (already status 1) and sid
        // 13 (status 2) are not started again.
        assertEquals(Set.of(11, 14), started);
        // Three rows now have status 1: the two just queued (11, 14) and sid 12, which already had
        // it. Sid 13 keeps status 2.
        assertEquals(3, count(SeriesContract.CONTENT_URI, "downloadStatus=1"));
    }

    @Test
    public void deleteResetsSeriesAndRemovesItsSentencesAndFiles() throws Exception {
        TestSupport.server();
        // The checks below expect this seed to give two series. Series 1 should have sentences and
        // the files r101.mp3 and r103.mp4; series 2 should have two sentences and r201.mp3.
        HomeTabsTest.seed(app);
        Activity activity = Robolectric.buildActivity(MySeriesEditActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        Cursor first = (Cursor) adapter.getItem(0);
        // The test does not rely on row order; it picks whichever position holds sid 1.
        int row = first.getInt(first.getColumnIndex("sid")) == 1 ? 0 : 1;
        adapter.getView(row, null, list).findViewById(R.id.deleteButton).performClick();

        // Deletion is not finished when the click returns, so the test waits for the edit list to
        // drop to one row before it checks storage.
        TestSupport.waitFor(() -> adapter.getCount() == 1);
        // Deleting keeps the series row but resets its status to 0; only the list of downloaded
        // series loses it.
        assertEquals(1, count(SeriesContract.CONTENT_URI, "sid=1 AND downloadStatus=0"));
        assertEquals(0, count(SentenceContract.CONTENT_URI, "seriesId=1"));
        // Series 2's sentences and files must stay, which shows the delete is limited to sid 1.
        assertEquals(2, count(SentenceContract.CONTENT_URI, "seriesId=2"));
        File dir = StorageUtils.getSeriesDir(app);
        assertFalse(new File(dir, "r101.mp3").exists() || new File(dir, "r103.mp4").exists());
        assertTrue(new File(dir, "r201.mp3").exists());
    }
}
