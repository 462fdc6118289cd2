/*
 * Routes taps on RecentFragment's tab list: a tap on the add footer switches the home pager to the
 * hot page, and any other tap selects that tab.
 */
package com.prinevel.casualup.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.prinevel.casualup.R;
import com.prinevel.casualup.widget.PulsarItemClickListener;

class RecentTabClickListener implements PulsarItemClickListener {
    final RecentFragment owner;

    RecentTabClickListener(RecentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // A position past the series tabs is the "add" footer: jump to the hot page
        if (position > owner.downloadAdapter.getCount()) {
            Fragment fragment = owner.getFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).selectPage(2);
            }
        } else {
            owner.tabList.setSelect(position);
        }
    }
}
