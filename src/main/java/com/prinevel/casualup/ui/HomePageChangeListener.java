/*
 * Keeps the tab host's current tab in step with the pager and clears the newest page's badge when
 * that page is shown; the scroll callbacks are left empty.
 */
package com.prinevel.casualup.ui;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment owner;

    HomePageChangeListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tab indices match pager positions one to one.
        owner.tabHost.setCurrentTab(position);
        // Opening the "newest" page clears its badge
        if (position == 3) owner.tabHost.setBadgeCount(3, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
