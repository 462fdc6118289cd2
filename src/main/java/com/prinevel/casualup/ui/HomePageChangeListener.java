package com.prinevel.casualup.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab host in step with swipes on the pager.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment owner;

    HomePageChangeListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        owner.tabHost.setCurrentTab(i);
        // Opening the "newest" page clears its badge
        if (i == 3) owner.tabHost.setBadgeCount(3, 0);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
