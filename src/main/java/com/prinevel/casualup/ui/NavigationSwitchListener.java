/*
 * Saves a drawer switch's new checked state under its item's preference key, as a boolean.
 */
package com.prinevel.casualup.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NavigationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final NavigationAdapter adapter;
    final SharedPreferences preferences;
    final NavigationItem item;

    NavigationSwitchListener(NavigationAdapter adapter, SharedPreferences preferences, NavigationItem item) {
        this.adapter = adapter;
        this.preferences = preferences;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit() writes on the calling thread and returns a success flag, unlike the apply()
        // used in TutorialActivity.
        preferences.edit().putBoolean(item.preferenceKey, isChecked).commit();
    }
}
