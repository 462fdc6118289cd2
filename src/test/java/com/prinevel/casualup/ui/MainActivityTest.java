/*
 * Robolectric tests of MainActivity covering three flows: the new-series badge on home tab 3, deep
 * links into PlayActivity and on to SeriesDetailActivity, and the update prompt after the version
 * check. main builds the activity with the given intent, which may be null. Each test resets the
 * server on localhost:8765 first, and the assertions depend on that server's responses.
 */
package com.prinevel.casualup.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.prinevel.casualup.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void homeBadgeShowsNewCountUntilNewestOpens() throws Exception {
        ApiServer server = TestSupport.server();
        // The stored last_time 2 is sent to series/newcount as since_id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("last_time", 2).commit();
        MainActivity a = main(null);
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
        // The badge is the second child of tab 3's view.
        TextView badge = (TextView) ((ViewGroup) home.tabHost.getChildAt(3)).getChildAt(1);
        // The count arrives from the server later, so the test waits for the badge to appear.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // "3" is the count the server returned.
        assertEquals("3", badge.getText().toString());
        assertEquals("2", server.requests("series/newcount").get(0).get("since_id"));
        // Opening page 3 hides the badge.
        home.selectPage(3);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void deepLinkPlaysSentenceAndOpensSeries() throws Exception {
        TestSupport.server();
        Intent play = shadowOf(main(new Intent(Intent.ACTION_VIEW, Uri.parse("fs://sentence/101"))))
                .getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("sentence_id", 0));
        assertNull(shadowOf(main(new Intent(Intent.ACTION_VIEW, Uri.parse("fs://series/hot"))))
                .getNextStartedActivity());

        PlayActivity p = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        // ShadowMediaPlayer needs media info for a data source before it can play it: 1000 ms
        // duration, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p,
                Uri.parse("http://localhost:8765/clips/r101.mp3")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TextView title = (TextView) p.findViewById(R.id.sentenceTitle);
        // The title is filled in asynchronously, so the test waits until it is non-empty.
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("Good morning!", title.getText().toString());
        assertTrue(title.isShown());
        assertEquals("Morning Greetings", ((TextView) p.findViewById(R.id.seriesName)).getText().toString());
        View playButton = p.findViewById(R.id.play);
        View stopButton = p.findViewById(R.id.stop);
        // Play swaps to the stop button, and stop swaps back.
        playButton.performClick();
        assertEquals(View.GONE, playButton.getVisibility());
        assertEquals(View.VISIBLE, stopButton.getVisibility());
        stopButton.performClick();
        assertEquals(View.VISIBLE, playButton.getVisibility());
        assertEquals(View.GONE, stopButton.getVisibility());

        // The button opens the detail of series 1, the series of sentence 101.
        p.findViewById(R.id.button).performClick();
        Intent series = shadowOf(p).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(1, series.getIntExtra("id", 0));
    }

    @Test
    public void versionCheckOffersNewerVersionOnly() throws Exception {
        ApiServer server = TestSupport.server();
        List<String> done = new CopyOnWriteArrayList<>();
        // Records the URL of each finished Volley request in a thread-safe list that the waiting
        // loop reads.
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> done.add(r.getUrl()));
        main(null);
        // With no newer version no dialog appears, so the test waits for the check request to
        // finish before asserting there is none.
        TestSupport.waitFor(() -> done.stream().anyMatch(u -> u.contains("version/check")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With versionCode 2 on the server the app offers an update; its positive button opens the
        // store page.
        server.version.versionCode = 2;
        MainActivity a = main(null);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.prinevel.casualup", market.getDataString());
    }
}
