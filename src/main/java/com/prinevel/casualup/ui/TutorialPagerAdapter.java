/*
 * Supplies six tutorial pages and resolves each page's image by a drawable name built from its
 * position, so the package must contain drawables named t1 through t6.
 */
package com.prinevel.casualup.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TutorialPagerAdapter extends FragmentPagerAdapter {
    final TutorialActivity activity;

    public TutorialPagerAdapter(TutorialActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: position 0 looks up the drawable named t1, and position 5 the one named t6.
        int resId = activity.getResources()
                .getIdentifier("t" + (position + 1), "drawable", activity.getPackageName());
        // Only the last page, position equal to 5, gets the end flag.
        return TutorialPageFragment.newInstance(resId, position + 1 == getCount());
    }
}
