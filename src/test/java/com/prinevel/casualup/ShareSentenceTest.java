/*
 * Robolectric tests for sharing single sentences. Before each test the server is reset and
 * SeedDatabaseTask runs to completion, so series 1 and 2 exist. share clicks a row's share button,
 * asserts the offered titles and picks one. nextEvent reads the server's sharesen events in order
 * through the events counter, so each share must be followed by exactly one read or increment. One
 * test shares from SeriesDetailActivity for series 1; the other shares from the recent grid on the
 * home pager to a Facebook feed dialog.
 */
package com.prinevel.casualup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.ui.MainActivity;
import com.prinevel.casualup.ui.SeriesDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a sentence from the series detail and from the home grids. */
@RunWith(RobolectricTestRunner.class)
public class ShareSentenceTest {
    private ApiServer server;
    /**
     * Index of the next sharesen event to read; JUnit makes a new instance per test, so it starts
     * at 0 each time.
     */
    private int events;

    @Before
    public void seed() throws Exception {
        server = TestSupport.server();
        // A one-element array lets the lambda set a flag, because captured locals must be
        // effectively final.
        boolean[] done = {false};
        // The callback sets the flag once seeding is done; waitFor idles the looper until then.
        new SeedDatabaseTask(RuntimeEnvironment.getApplication(), () -> done[0] = true).execute();
        TestSupport.waitFor(() -> done[0]);
    }

    private static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Clicks the share button of the list's row, checks the options offered and picks one. */
    private static void share(AbsListView list, int row, List<String> options, int pick) {
        // getView with a null convertView builds a fresh row view for the position rather than
        // using a laid-out child.
        list.getAdapter().getView(row, null, list).findViewById(R.id.shareButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((ShareModeItem) adapter.getItem(i)).title);
        }
        // Order matters: the expected list is compared element by element.
        assertEquals(options, titles);
        shadowOf(dialog).clickOnItem(pick);
    }

    /** The type and id of the next sharesen event the server gets. */
    private String nextEvent() throws Exception {
        // Post-increment: the first call waits for event 0 and leaves events at 1, the next waits
        // for event 1.
        int index = events++;
        TestSupport.waitFor(() -> server.requests("event/sharesen").size() > index);
        Map<String, String> event = server.requests("event/sharesen").get(index);
        return event.get("type") + " " + event.get("id");
    }

    @Test
    public void sharesFromSeriesDetail() throws Exception {
        // Line is installed but is not offered for sentences; Facebook is offered even though its
        // app is only installed further down.
        install("com.whatsapp", "com.tencent.mm", "jp.naver.line.android");
        Activity detail = Robolectric.buildActivity(SeriesDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        AbsListView list = (AbsListView) detail.findViewById(android.R.id.list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        List<String> options = List.of("WhatsApp", "WeChat", "Facebook");

        // As asserted below, row 3 is sentence 103 (clip r103.mp3), row 1 is 101 and row 2 is 102.
        share(list, 3, options, 0);
        Intent wa = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getComponent().getPackageName());
        File clip = new File(StorageUtils.getSeriesDir(detail), "r103.mp3");
        // WhatsApp receives a file Uri to the local clip in the series directory.
        assertEquals(Uri.fromFile(clip), wa.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("wa 103", nextEvent());

        // Once the clip is gone, the same pick starts nothing and shows the file_not_exists toast.
        clip.delete();
        share(list, 3, options, 0);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(detail.getString(R.string.file_not_exists), ShadowToast.getTextOfLatestToast());
        events++; // the attempt is logged too

        for (int scene = 0; scene < 2; scene++) {
            // Row 1 with option 1 (WeChat); the scene from the follow-up dialog becomes the
            // "scene" extra, along with sentence 101's title, text and server clip URL.
            share(list, 1, options, 1);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(scene);
            Intent wx = shadowOf(detail).getNextStartedActivity();
            assertEquals("com.tencent.mm", wx.getPackage());
            assertEquals(scene, wx.getIntExtra("scene", -1));
            assertEquals("Good morning!", wx.getStringExtra("title"));
            assertEquals("Good morning, sunshine!", wx.getStringExtra("description"));
            assertEquals("http://localhost:8765/clips/r101.mp3", wx.getStringExtra("musicUrl"));
            assertEquals("wx 101", nextEvent());
        }

        // With the Facebook app installed, the Facebook option starts an activity for a result,
        // passing the sentence's /s/102 link as text.
        install("com.facebook.katana");
        share(list, 2, options, 2);
        Intent fb = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("http://localhost:8765/s/102", fb.getStringExtra(Intent.EXTRA_TEXT));
        // Returning RESULT_OK makes the activity log "share success" under the BaseActivity tag;
        // get(0) expects it to be that tag's first log.
        shadowOf(detail).receiveResult(fb, Activity.RESULT_OK, new Intent());
        assertEquals("share success", ShadowLog.getLogsForTag("BaseActivity").get(0).msg);
        assertEquals("fb 102", nextEvent());
    }

    /**
     * Grid items are cursors moved to the given position; Sentence.createFromCursor reads the
     * row's id.
     */
    private static int idAt(AbsListView grid, int position) {
        return Sentence.createFromCursor((Cursor) grid.getAdapter().getItem(position)).id;
    }

    @Test
    public void sharesFromRecentGridToFacebookFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // instantiateItem gives the fragment for page 0, the recent grid.
        View recent = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        AbsListView grid = (AbsListView) recent.findViewById(R.id.gridView);
        int last = grid.getAdapter().getCount() - 1;
        int id = idAt(grid, last);

        // Without the Facebook app only the Facebook option is offered, and it opens a feed dialog
        // that carries the sentence link.
        share(grid, last, List.of("Facebook"), 0);
        AlertDialog feed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(feed).getMessage().toString().contains("link: http://localhost:8765/s/" + id));
        feed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the post finish and its toast appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Posted story, id: "));
        assertEquals("fb " + id, nextEvent());
        // After the share, that sentence is at position 0 of the recent grid.
        assertEquals(id, idAt(grid, 0));

        share(grid, 0, List.of("Facebook"), 0);
        // The negative button cancels the post and shows "Publish cancelled".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
    }
}
