/*
 * Robolectric tests for seeding the local database and series files from bundled assets. The first
 * test launches AppInitActivity with a deep link and waits for it to start MainActivity with that
 * link. It then checks the app_init preference, the series and sentence rows, and the media and
 * cover files in the series directory. The second test runs SeedDatabaseTask with a context whose
 * assets hold no seed data: seed() still returns true and the series table stays empty.
 */
package com.prinevel.casualup;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.prinevel.casualup.storage.AppDatabaseHelper;
import com.prinevel.casualup.ui.AppInitActivity;
import com.prinevel.casualup.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeedTest {

    /**
     * Joins the first two columns of each remaining row as "a:b" with spaces between, then closes
     * the cursor. Rows (1,8) and (2,8) give "1:8 2:8", and an empty cursor gives "".
     */
    private static String rows(Cursor c) {
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) {
            b.append(c.getString(0)).append(':').append(c.getString(1)).append(' ');
        }
        c.close();
        return b.toString().trim();
    }

    @Test
    public void appInitSeedsFromAssets() throws Exception {
        Uri link = Uri.parse("fs://sentence/101");
        AppInitActivity a = Robolectric.buildActivity(AppInitActivity.class,
                new Intent().setData(link)).setup().get();
        // waitFor idles the main looper and returns as soon as AppInitActivity has recorded a
        // started activity.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The deep-link URI must reach MainActivity unchanged.
        assertEquals(link, main.getData());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("app_init", false));

        AppDatabaseHelper db = new AppDatabaseHelper(a);
        // Both seeded series carry downloadStatus 8; ORDER BY keeps the joined string stable.
        assertEquals("1:8 2:8", rows(db.getReadableDatabase()
                .rawQuery("SELECT sid, downloadStatus FROM series ORDER BY sid", null)));
        // Sentences ordered by id with their series: three under series 1 and two under series 2.
        assertEquals("1:r101 1:r102 1:r103 2:r201 2:r202", rows(db.getReadableDatabase()
                .rawQuery("SELECT seriesId, resId FROM sentence ORDER BY id", null)));
        File dir = StorageUtils.getSeriesDir(a);
        // Each resource id needs a non-empty .mp3 and .mp4; the message f names the file that
        // failed.
        for (String f : "r101 r102 r103 r201 r202".split(" ")) {
            assertTrue(f, new File(dir, f + ".mp3").length() > 0 && new File(dir, f + ".mp4").length() > 0);
        }
        // Cover images are named after the series id.
        assertTrue(new File(dir, "1.jpg").length() > 0 && new File(dir, "2.jpg").length() > 0);
    }

    @Test
    public void missingSeedDataSeedsNothing() throws Exception {
        // Only getAssets is overridden, returning the system assets, which lack the app's seed
        // files; the database and everything else still come from the application.
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // Calls seed() directly on the test thread instead of execute(), so no callback is needed
        // and null is passed.
        assertTrue(new SeedDatabaseTask(noAssets, null).seed());
        assertEquals("", rows(new AppDatabaseHelper(noAssets).getReadableDatabase()
                .rawQuery("SELECT sid, title FROM series", null)));
    }
}
