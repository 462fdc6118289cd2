/*
 * Runnable that, when run, syncs the drawer toggle's indicator with whether the drawer is
 * currently open or closed.
 */
package com.prinevel.casualup.ui;

class DrawerStateSync implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerStateSync(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
