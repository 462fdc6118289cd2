/*
 * Robolectric tests for the series detail screen and the download flow behind it, run against the
 * test ApiServer. open starts SeriesDetailActivity with an "id" extra and waits for its fragment's
 * adapter; row, text and state read back list rows and a series' stored download state.
 * download(f, sid) taps the header's download button, records each change of that series row
 * through a ContentObserver, and runs the started DownloadService synchronously inside the test.
 * The tests cover header and sentence rows after seeding, a full successful download, and failures
 * (a missing zip, an unknown series, malformed series answers) that must put the status back to 0.
 */
package com.prinevel.casualup.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.SeedDatabaseTask;
import com.prinevel.casualup.StorageUtils;
import com.prinevel.casualup.TestSupport;
import com.prinevel.casualup.model.MySeries;
import com.prinevel.casualup.service.DownloadService;
import com.prinevel.casualup.storage.AppDatabaseHelper;
import com.prinevel.casualup.storage.SeriesContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeriesDetailTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Waits until the fragment's adapter field is set before returning, so callers can read rows
     * straight away.
     */
    private SeriesDetailFragment open(int id) throws Exception {
        SeriesDetailActivity a = Robolectric.buildActivity(SeriesDetailActivity.class,
                new Intent(app, SeriesDetailActivity.class).putExtra("id", id)).setup().get();
        SeriesDetailFragment f = (SeriesDetailFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        TestSupport.waitFor(() -> f.adapter != null);
        return f;
    }

    /** The list row (0 is the header) of the detail's list. */
    private static View row(SeriesDetailFragment f, int position) {
        ListView list = f.getListView();
        // Builds a new view for the position with no convertView, so each call reflects the
        // adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The download state of the series: "status:totalFilesLength". */
    private String state(int sid) {
        // The series row is found by appending sid to the content URI. The row must exist; if it
        // does not, moveToFirst fails and getInt throws. A series that is downloading with 500
        // bytes would read "2:500".
        Cursor c = app.getContentResolver().query(
                ContentUris.withAppendedId(SeriesContract.CONTENT_URI, sid), null, null, null, null);
        c.moveToFirst();
        String s = c.getInt(c.getColumnIndex("downloadStatus")) + ":" + c.getInt(c.getColumnIndex("totalFilesLength"));
        c.close();
        return s;
    }

    /** Taps download and runs the DownloadService it starts; returns the states it went through. */
    private List<String> download(SeriesDetailFragment f, int sid) throws Exception {
        // The tap sets status 1 at once, before any service code runs.
        row(f, 0).findViewById(R.id.downloadButton).performClick();
        assertEquals("1", state(sid).split(":")[0]);
        List<String> states = new ArrayList<>();
        Uri uri = ContentUris.withAppendedId(SeriesContract.CONTENT_URI, sid);
        // An observer built with a null Handler has onChange called directly on the thread that
        // notifies. Each state written during the service run is therefore captured in order.
        app.getContentResolver().registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                states.add(state(sid));
            }
        });
        // Robolectric only records started services. The test takes the intent and calls
        // handleIntent itself, so the whole download runs synchronously here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        // Runs the tasks queued on the main looper during the download, so the fragment's rows
        // read later show their effects.
        shadowOf(Looper.getMainLooper()).idle();
        return states;
    }

    @Test
    public void detailShowsHeaderSentencesAndDownloadState() throws Exception {
        TestSupport.server();
        boolean[] seeded = new boolean[1];
        // The one-element array lets the callback lambda set a flag that the waitFor condition
        // reads.
        new SeedDatabaseTask(app, () -> seeded[0] = true).execute();
        TestSupport.waitFor(() -> seeded[0]);

        SeriesDetailFragment f = open(3);
        View header = row(f, 0);
        assertEquals("Sweet Words", text(header, R.id.title));
        assertEquals("Clara Moss", text(header, R.id.speaker));
        assertEquals(app.getString(R.string.expire, 1893456000000L), text(header, R.id.expire));
        // Series 3 hides the inelegant notice; series 4, opened next, shows it together with the
        // permanent-expiry text.
        assertEquals(View.GONE, header.findViewById(R.id.inelegant).getVisibility());
        assertEquals(app.getString(R.string.button_download), text(header, R.id.downloadButton));
        assertTrue(header.findViewById(R.id.downloadButton).isEnabled());
        // Three rows means the header plus the two sentences of series 3.
        assertEquals(3, f.getListView().getAdapter().getCount());
        assertEquals("Miss you", text(row(f, 1), R.id.title));
        // Share is hidden while series 3 is not downloaded. Series 1, whose button already reads
        // as downloaded, shows share on its sentence row.
        assertEquals(View.GONE, row(f, 1).findViewById(R.id.shareButton).getVisibility());

        header = row(open(4), 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.inelegant).getVisibility());
        assertEquals(app.getString(R.string.inelegent_hint), text(header, R.id.inelegant));
        assertEquals(app.getString(R.string.expire_permanent), text(header, R.id.expire));

        f = open(1);
        header = row(f, 0);
        assertEquals(app.getString(R.string.button_download_successful), text(header, R.id.downloadButton));
        assertFalse(header.findViewById(R.id.downloadButton).isEnabled());
        assertEquals(View.VISIBLE, row(f, 3).findViewById(R.id.shareButton).getVisibility());
    }

    @Test
    public void downloadStoresSeriesAndShowsShareButtons() throws Exception {
        TestSupport.server();
        SeriesDetailFragment f = open(3);
        List<String> states = download(f, 3);
        // The first recorded state must be status 2 with a totalFilesLength above 0; substring(2)
        // drops the "2:" prefix. The states list is the failure message, to help diagnosis.
        assertTrue(states.toString(), states.get(0).startsWith("2:")
                && Integer.parseInt(states.get(0).substring(2)) > 0);
        // The last recorded notification must carry status 8.
        assertEquals("8", states.get(states.size() - 1).split(":")[0]);

        File dir = StorageUtils.getSeriesDir(app);
        // Expects the series image plus an mp3 and an mp4 for each of sentences r301 and r302,
        // each file non-empty.
        for (String name : "3.jpg r301.mp3 r301.mp4 r302.mp3 r302.mp4".split(" ")) {
            assertTrue(name, new File(dir, name).length() > 0);
        }
        // Reads the sentence table directly through AppDatabaseHelper rather than the provider, to
        // check exactly what the download stored.
        Cursor c = new AppDatabaseHelper(app).getReadableDatabase()
                .rawQuery("SELECT id, mediaUrlMp3 FROM sentence WHERE seriesId = 3 ORDER BY id", null);
        assertEquals(2, c.getCount());
        c.moveToLast();
        // The last row by id is sentence 302, whose mp3 URL points at the test server's clips
        // path.
        assertEquals("302 http://localhost:8765/clips/r302.mp3", c.getInt(0) + " " + c.getString(1));
        c.close();

        assertEquals(app.getString(R.string.button_download_successful),
                text(row(f, 0), R.id.downloadButton));
        assertEquals(View.VISIBLE, row(f, 2).findViewById(R.id.shareButton).getVisibility());
    }

    @Test
    public void missingZipResetsDownload() throws Exception {
        ApiServer server = TestSupport.server();
        // The server has no zip for series 5, so the download must fail. It must return the status
        // to 0, re-enable the button and store no sentences.
        server.removeZip(5);
        SeriesDetailFragment f = open(5);
        download(f, 5);
        assertEquals("0", state(5).split(":")[0]);
        assertTrue(row(f, 0).findViewById(R.id.downloadButton).isEnabled());
        assertEquals(0, new AppDatabaseHelper(app).getReadableDatabase()
                .rawQuery("SELECT id FROM sentence WHERE seriesId = 5", null).getCount());
    }

    /** Downloads series SID, for which a local row is made, through DownloadService; gives its status after. */
    private String download(int sid) {
        // Inserts the series straight into the "series" table with an image and zip address on the
        // test server, so no seeding is needed.
        ContentValues row = new ContentValues();
        row.put("sid", sid);
        row.put("title", "Series " + sid);
        row.put("image", "http://localhost:8765/images/" + sid + ".png");
        row.put("downloadAddress", "http://localhost:8765/zips/" + sid + ".zip");
        row.put("createTime", 0);
        new AppDatabaseHelper(app).getWritableDatabase().insert("series", null, row);
        // MySeries.download must set status 1 and start DownloadService; the next line checks the
        // status.
        MySeries.download(app, sid);
        assertEquals("1", state(sid).split(":")[0]);
        Robolectric.buildIntentService(DownloadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        return state(sid).split(":")[0];
    }

    @Test
    public void unknownSeriesResetsDownload() throws Exception {
        TestSupport.server();
        // The test expects the server to know no series 99, so the download must end back at
        // status 0.
        assertEquals("0", download(99));
    }

    @Test
    public void brokenSeriesAnswersResetDownload() throws Exception {
        ApiServer server = TestSupport.server();
        // The series answer becomes an HTML page instead of JSON.
        server.answer("series/view", "<html><body>Server error</body></html>");
        assertEquals("0", download(1));
        // Even this JSON answer, with one sentence and a zip address, must leave series 2 at
        // status 0.
        server.answer("series/view", "{\"id\":2,\"download\":\"http://localhost:8765/zips/2.zip\","
                + "\"sentences\":[{\"id\":201,\"resId\":\"r201\"}]}");
        assertEquals("0", download(2));
    }
}
