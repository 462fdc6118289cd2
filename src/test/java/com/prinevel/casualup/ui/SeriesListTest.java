/*
 * Tests SeriesListFragment's paging, pull-to-refresh, item clicks and the "inelegant" preference
 * against the test ApiServer, with the fragment hosted in a bare FragmentActivity. open adds the
 * fragment for one list type and waits for a non-empty adapter; ids joins the Series ids it shows.
 * The tests check the query parameters each request sent, and the "last_time" preference, which
 * the newest list sets to the first id of its first page.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prinevel.casualup.TestSupport;
import com.prinevel.casualup.model.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeriesListTest {
    /**
     * Built per test instance, so each test gets a new activity. The default preferences below are
     * the ones the fragment reads and writes.
     */
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

    private SeriesListFragment open(String type) throws Exception {
        SeriesListFragment f = SeriesListFragment.newInstance(type);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // Returns only once the first page has loaded at least one item.
        TestSupport.waitFor(() -> f.getListAdapter() != null && f.getListAdapter().getCount() > 0);
        return f;
    }

    private static String ids(SeriesListFragment f) {
        ListAdapter a = f.getListAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            b.append(((Series) a.getItem(i)).id).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void newestPagesRefreshesAndOpensSeries() throws Exception {
        ApiServer server = TestSupport.server();
        SeriesListFragment f = open("newest");
        ListView list = f.getListView();
        Map<String, String> q = server.requests("series/newest").get(0);
        assertEquals("5 4 3 2 1", ids(f));
        // The first request asked for a page of 50, sent inelegant=1 because the preference is
        // unset, and sent last_id 0 for the first page.
        assertEquals("50 1 0", q.get("count") + " " + q.get("inelegant") + " " + q.get("last_id"));
        // 5 is the first id of the newest page.
        assertEquals(5, pref.getInt("last_time", 0));

        // a short page asks no more
        f.onScroll(list, 0, 6, 6);
        assertNull(f.request);
        assertEquals(1, server.requests("series/newest").size());

        // a full page of 50 asks the next one from its last_id, and that page is appended
        StringBuilder full = new StringBuilder("{\"last_id\":3,\"serieses\":[");
        for (int i = 0; i < 50; i++) {
            full.append(i == 0 ? "" : ",").append("{\"id\":").append(100 - i).append('}');
        }
        // The page is fed straight to the callback with 0 as its second argument; last_time
        // becomes 100, that page's first id.
        new SeriesListCallback(f, 0).onResult(full + "]}", null);
        assertEquals(100, pref.getInt("last_time", 0));
        // Scrolling near the end after a full page requests the next page from last_id 3. The
        // answer is appended, giving 52 rows, and last_time stays 100.
        f.onScroll(list, 45, 5, 51);
        TestSupport.waitFor(() -> f.request == null);
        assertEquals("3", server.requests("series/newest").get(1).get("last_id"));
        assertEquals(52, f.getListAdapter().getCount());
        assertEquals(100, pref.getInt("last_time", 0));

        // pull to refresh reloads the first page and stores its first id again
        f.onRefresh(f.getRefreshLayout());
        TestSupport.waitFor(() -> f.request == null);
        assertEquals("5 4 3 2 1", ids(f));
        assertEquals(5, pref.getInt("last_time", 0));

        // List position 1 opens series 5, the adapter's first item, so the list view has one row
        // ahead of the adapter's items.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("id", 0));
        assertEquals("Party Time", detail.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void inelegantPreferenceHidesInelegantSeries() throws Exception {
        ApiServer server = TestSupport.server();
        pref.edit().putBoolean("inelegant", true).commit();
        SeriesListFragment f = open("hot");
        assertEquals("5 3 2 1", ids(f));
        // With the preference true, the request sends inelegant=0 and the answer leaves out series
        // 4.
        assertEquals("0", server.requests("series/hot").get(0).get("inelegant"));
        // The hot list does not write last_time, so it stays at its default 0.
        assertEquals(0, pref.getInt("last_time", 0));
    }
}
