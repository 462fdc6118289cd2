package com.prinevel.casualup.ui;

/**
 * A drawer row; rows with a preferenceKey show a switch bound to that boolean preference.
 */
class NavigationItem {
    final String title;
    /**
     * Null for plain rows. defaultValue only applies when a key is set.
     */
    final String preferenceKey;
    final boolean defaultValue;

    NavigationItem(String title, String preferenceKey, boolean defaultValue) {
        this.title = title;
        this.preferenceKey = preferenceKey;
        this.defaultValue = defaultValue;
    }
}
