/*
 * Checks SentencePlayer against Robolectric's ShadowMediaPlayer. Playing a sentence whose clip
 * file exists starts one player. Playing the same sentence again stops that player without
 * creating another. Playing a sentence with no local clip shows the toast asking the user to
 * download the series.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.net.Uri;

import com.prinevel.casualup.R;
import com.prinevel.casualup.SentencePlayer;
import com.prinevel.casualup.StorageUtils;
import com.prinevel.casualup.TestSupport;
import com.prinevel.casualup.model.Sentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class SentencePlayingTest {

    private static Sentence sentence(int id, String resId) {
        Sentence sentence = new Sentence();
        sentence.id = id;
        sentence.resId = resId;
        return sentence;
    }

    @Test
    public void playsStopsAndAsksForDownload() throws Exception {
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        // The clip file is named after resId plus ".mp3" inside the series directory. It can be
        // empty because the shadow player never decodes it.
        File clip = new File(StorageUtils.getSeriesDir(app), "r1.mp3");
        assertTrue(clip.createNewFile());
        // ShadowMediaPlayer needs media info registered for a data source before it can play it.
        // Here that is a 60000 ms duration and a 0 ms preparation delay, so prepare finishes at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(clip)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A CopyOnWriteArrayList lets waitFor read the list while the create listener may be
        // adding to it.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));

        SentencePlayer player = new SentencePlayer(app);
        player.play(sentence(1, "r1"));
        TestSupport.waitFor(() -> !players.isEmpty() && players.get(0).getState() == STARTED);
        // A second play of the same sentence id acts as stop: the player reaches END, and the size
        // check shows no new player was made.
        player.play(sentence(1, "r1"));
        TestSupport.waitFor(() -> players.get(0).getState() == END);
        assertEquals(1, players.size());

        // No r2.mp3 was created, so the player shows a toast instead of starting.
        player.play(sentence(2, "r2"));
        assertEquals(app.getString(R.string.please_download_series),
                ShadowToast.getTextOfLatestToast());
    }
}
