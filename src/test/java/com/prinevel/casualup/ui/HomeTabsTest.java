/*
 * Robolectric tests of the home pager's recent tab (page 0) and category tab (page 1) after
 * seeding. seed runs SeedDatabaseTask and waits for its callback. home stores hot_learned, builds
 * MainActivity and returns its pager. ids reads the id column of each cursor in a page's grid.
 * recentTab sets lastShareTime for four sentences through the content provider and checks
 * ordering, tab filters, playback and tab navigation. categoryTab checks category filtering and
 * the empty state.
 */
package com.prinevel.casualup.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.SeedDatabaseTask;
import com.prinevel.casualup.TestSupport;
import com.prinevel.casualup.storage.SentenceContract;
import com.prinevel.casualup.widget.PulsarListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Used for seeding, preferences and content resolver updates.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the seed task and idles the looper until its callback sets the flag.
     */
    static void seed(Context context) throws Exception {
        boolean[] done = {false};
        new SeedDatabaseTask(context, () -> done[0] = true).execute();
        TestSupport.waitFor(() -> done[0]);
    }

    private ViewPager home() {
        // commit() writes synchronously, so the value is stored before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("hot_learned", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    private static List<Integer> ids(View page) {
        ListAdapter adapter = ((GridView) page.findViewById(R.id.gridView)).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is a cursor moved to position i; the id column is found by name.
            Cursor c = (Cursor) adapter.getItem(i);
            ids.add(c.getInt(c.getColumnIndex("id")));
        }
        return ids;
    }

    @Test
    public void recentTab() throws Exception {
        ApiServer server = TestSupport.server();
        // Pairs of {sentence id, lastShareTime}. Sorting by time descending gives 201(4), 101(3),
        // 202(2), 102(1), which is the order asserted below; sentence 103 is never shared and does
        // not appear.
        long[][] shares = {{102, 1}, {202, 2}, {101, 3}, {201, 4}};
        seed(app);
        for (long[] s : shares) {
            ContentValues values = new ContentValues();
            values.put("lastShareTime", s[1]);
            // Updates one row by appending its id to the content URI.
            app.getContentResolver().update(
                    ContentUris.withAppendedId(SentenceContract.CONTENT_URI, s[0]), values, null, null);
        }
        ViewPager pager = home();
        RecentFragment recent = (RecentFragment) pager.getAdapter().instantiateItem(pager, 0);
        View page = recent.getView();
        assertEquals(List.of(201, 101, 202, 102), ids(page));
        GridView grid = (GridView) page.findViewById(R.id.gridView);
        // The first cell shows sentence 201's title.
        assertEquals("Another meeting", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.title)).getText().toString());

        assertEquals(4, recent.tabList.getChildCount());
        // Tab 2 shows only series 2 (201, 202); tab 1 shows all of series 1, including the
        // unshared 103.
        recent.tabList.getChildAt(2).performClick();
        assertEquals(List.of(201, 202), ids(page));
        recent.tabList.getChildAt(1).performClick();
        assertEquals(List.of(101, 102, 103), ids(page));

        // Clicking position 2 under tab 1 plays sentence 103, which the server sees as an
        // event/play with id 103.
        grid.performItemClick(null, 2, 0);
        TestSupport.waitFor(() -> server.requests("event/play").stream()
                .anyMatch(p -> "103".equals(p.get("id"))));

        // Tab 3 moves the pager to page 2.
        recent.tabList.getChildAt(3).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void categoryTab() throws Exception {
        TestSupport.server();
        seed(app);
        ViewPager pager = home();
        View page = ((CategoryFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // By default the category page shows 101 and 102; category 2 shows 103 and 201; category 3
        // matches nothing, so emptyText is shown and the grid is hidden.
        PulsarListView categories = (PulsarListView) page.findViewById(R.id.recentListView);
        assertEquals(List.of(101, 102), ids(page));
        categories.getChildAt(2).performClick();
        assertEquals(List.of(103, 201), ids(page));

        categories.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.gridView).getVisibility());
    }
}
