/*
 * Passes the tapped drawer row's position to NavigationDrawerFragment.selectItem, so the selection
 * logic stays in the fragment.
 */
package com.prinevel.casualup.ui;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    NavigationItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position);
    }
}
