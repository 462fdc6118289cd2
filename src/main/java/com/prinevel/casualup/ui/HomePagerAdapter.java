/*
 * Supplies HomeFragment's pager with four pages and their titles: recent at 0, categories at 1,
 * and SeriesListFragment lists for "hot" at 2 and "newest" at 3. As a FragmentStatePagerAdapter,
 * it builds a new fragment through getItem each time a page has to be created.
 */
package com.prinevel.casualup.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.prinevel.casualup.R;

class HomePagerAdapter extends FragmentStatePagerAdapter {
    final HomeFragment owner;

    public HomePagerAdapter(HomeFragment owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Any change here must be matched in both switches and in the fixed indices used by
        // HomeFragment, HomePageChangeListener and NewCountCallback.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 2:
                fragment = SeriesListFragment.newInstance("hot");
                break;
            case 3:
                fragment = SeriesListFragment.newInstance("newest");
                break;
            case 1:
                fragment = new CategoryFragment();
                break;
            case 0:
                fragment = new RecentFragment();
                break;
            default:
                // Reached only for positions beyond those counted by getCount.
                fragment = SectionFragment.newInstance(position);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the owner fragment's resources; a position outside 0 to 3 gives null.
        String pageTitle = null;
        switch (position) {
            case 0:
                pageTitle = owner.getString(R.string.title_favorite);
                break;
            case 1:
                pageTitle = owner.getString(R.string.title_category);
                break;
            case 2:
                pageTitle = owner.getString(R.string.title_hot);
                break;
            case 3:
                pageTitle = owner.getString(R.string.title_newest);
                break;
        }
        return pageTitle;
    }
}
