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
    public Fragment getItem(int i) {
        // Pages map to drawables t1 to t6; getIdentifier returns 0 when a name does not exist.
        int resId = activity.getResources()
                .getIdentifier("t" + (i + 1), "drawable", activity.getPackageName());
        // Only the last page, i equal to 5, gets the end flag.
        return TutorialPageFragment.newInstance(resId, i + 1 == getCount());
    }
}
