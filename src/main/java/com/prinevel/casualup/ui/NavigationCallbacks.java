/*
 * Lets the drawer's host, MainActivity here, receive the position chosen in the navigation drawer.
 */
package com.prinevel.casualup.ui;

public interface NavigationCallbacks {
    void onItemSelected(int position);
}
