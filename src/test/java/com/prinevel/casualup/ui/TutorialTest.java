/*
 * Walks TutorialActivity's six-page ViewPager. Only the last page shows the end button, and back
 * moves one page left while not on the first page. The end button stores "help_learned" and starts
 * the intent given as the "return" extra; back on the first page finishes the activity.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinevel.casualup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void pagesBackAndEnd() {
        Intent ret = new Intent(RuntimeEnvironment.getApplication(), AppInitActivity.class)
                .setData(Uri.parse("fs://sentence/101"));
        TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class,
                new Intent().putExtra("return", ret)).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        View end = null;
        for (int i = 0; i < 6; i++) {
            pager.setCurrentItem(i);
            // Idling the main looper lets the pager's fragment transaction run, so the page's
            // fragment and view exist.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its fragments "android:switcher:" followed by the pager id
            // and the position.
            end = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)
                    .getView().findViewById(R.id.endButton);
            assertEquals(i == 5, end.getVisibility() == View.VISIBLE);
        }
        // From page 5, back goes to page 4 and does not finish.
        a.onBackPressed();
        assertEquals(4, pager.getCurrentItem());
        assertFalse(a.isFinishing());

        end.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("help_learned", false));
        // filterEquals compares action, data, type, class and categories, not extras.
        assertTrue(ret.filterEquals(shadowOf(a).getNextStartedActivity()));

        pager.setCurrentItem(0);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
