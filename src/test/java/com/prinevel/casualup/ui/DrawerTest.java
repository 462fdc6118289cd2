/*
 * Robolectric test of MainActivity's navigation drawer. It finds the HomeFragment in the container
 * and the ListView inside the drawer fragment. It then toggles the drawer with the home menu item
 * and clicks rows: 0 reloads home, 1 and 7 start activities, 3 opens the market page. Rows 5 and 6
 * are switches stored in preferences, and reusing one switch row view for the other must not
 * change the stored value.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void rowsDoWhatMainActivitySays() throws Exception {
        TestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof HomeFragment);
        NavigationDrawerFragment drawer = (NavigationDrawerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ListView list = (ListView) ((ViewGroup) drawer.getView()).getChildAt(0);

        // The home menu item toggles the drawer: first click opens it, second closes it.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(drawer.isDrawerOpen());
        shadow.clickMenuItem(android.R.id.home);
        assertFalse(drawer.isDrawerOpen());

        shadow.clickMenuItem(android.R.id.home);
        // A row click closes the drawer before its action runs.
        list.performItemClick(null, 0, 0);
        assertFalse(drawer.isDrawerOpen());
        // Fragment transactions run asynchronously, so the looper is idled before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // again != home shows that the row installs a new HomeFragment instance.
        assertTrue(again instanceof HomeFragment && again != home);

        list.performItemClick(null, 1, 1);
        assertEquals(MySeriesListActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 7, 7);
        assertEquals(TutorialActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 3, 3);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.prinevel.casualup", rate.getDataString());

        // Rows 5 and 6 each hold an inelegantSwitch: row 5 starts off and row 6 on. A click flips
        // the switch and stores the new value under "inelegant" or "notification".
        for (int row = 5; row <= 6; row++) {
            CompoundButton box = (CompoundButton) list.getAdapter().getView(row, null, list)
                    .findViewById(R.id.inelegantSwitch);
            boolean was = box.isChecked();
            assertEquals(row == 6, was);
            box.performClick();
            // Reading with the old value as default means a missing key also fails.
            assertEquals(!was, PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean(row == 5 ? "inelegant" : "notification", was));
        }
        // a row view that the list recycles for another switch row keeps the first row's value
        boolean inelegant = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("inelegant", false);
        // Row 5's view is passed as the convertView for row 6.
        list.getAdapter().getView(6, list.getAdapter().getView(5, null, list), list);
        // The opposite default makes a removed key fail as well as a changed one.
        assertEquals(inelegant, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("inelegant", !inelegant));
    }
}
