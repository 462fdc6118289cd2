/*
 * Builds drawer rows from the NavigationItem objects held by ObjectListAdapter. Each row shows the
 * item's title and, when the item has a preference key, a switch bound to a boolean in the default
 * shared preferences. Toggling the switch writes the new value through NavigationSwitchListener.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.adapter.ObjectListAdapter;

class NavigationAdapter extends ObjectListAdapter {
    final NavigationDrawerFragment fragment;

    public NavigationAdapter(NavigationDrawerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.list_navigation, parent, false);
    }

    public void bindNavigationItem(View view, NavigationItem item) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(item.title);
        CompoundButton preferenceSwitch = (CompoundButton) view.findViewById(R.id.inelegantSwitch);
        if (item.preferenceKey != null) {
            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(getContext());
            // The listener is cleared before setChecked because a reused row still carries the
            // previous item's listener. Without this, setting the stored state would write it
            // under the old item's key.
            preferenceSwitch.setOnCheckedChangeListener(null);
            // If the preference was never written, the item's defaultValue is shown.
            preferenceSwitch.setChecked(pref.getBoolean(item.preferenceKey, item.defaultValue));
            preferenceSwitch.setVisibility(View.VISIBLE);
            preferenceSwitch.setOnCheckedChangeListener(new NavigationSwitchListener(this,
                    pref, item));
        } else {
            // Items without a preference key hide the switch entirely.
            preferenceSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(View view, Object object) {
        // The cast assumes every list object is a NavigationItem; anything else throws
        // ClassCastException.
        bindNavigationItem(view, (NavigationItem) object);
    }
}
