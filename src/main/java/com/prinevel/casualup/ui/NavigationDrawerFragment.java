/*
 * Builds the drawer's list items, forwards a chosen position to the host activity through
 * NavigationCallbacks, and drives the drawer icon through NavigationDrawerToggle. The host must
 * implement NavigationCallbacks, or the cast in onAttach throws ClassCastException. The host must
 * also call setUp after its layout exists; before that, selection cannot close the drawer and the
 * toggle cannot take menu items. Position 0 is chosen on first creation.
 */
package com.prinevel.casualup.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinevel.casualup.R;

/**
 * The drawer of activity_main. Rows, in the order MainActivity.onItemSelected reads them: 0 home,
 * 1 my series, 2 share app, 3 rate, 4 feedback, 5 and 6 preference switches, 7 tutorial, 8 privacy.
 */
public class NavigationDrawerFragment extends Fragment {
    NavigationDrawerToggle drawerToggle;
    private NavigationCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cleared in onDetach, so a detached fragment never calls into an old activity.
        callbacks = (NavigationCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            // onAttach has already run, so callbacks is set and the activity receives position 0;
            // drawerLayout is still null, so no drawer is closed.
            selectItem(0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment receive onOptionsItemSelected, which passes the home button to the
        // toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer,
                container, false);
        listView.setOnItemClickListener(new NavigationItemClickListener(this));
        NavigationAdapter adapter = new NavigationAdapter(this, getActivity());
        String[] titles = getResources().getStringArray(R.array.navigation_items);
        // Only rows 5 and 6 get a preference key: row 5 "inelegant" defaults to false, row 6
        // "notification" defaults to true; every other row gets null and false.
        for (int i = 0; i < titles.length; i++) {
            String key = null;
            boolean defaultValue = false;
            if (i == 5) {
                key = "inelegant";
            } else if (i == 6) {
                key = "notification";
                defaultValue = true;
            }
            adapter.add(new NavigationItem(titles[i], key, defaultValue));
        }
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    public boolean isDrawerOpen() {
        // False before setUp, while drawerLayout is still null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * Called by the activity once its layout is set; the home button then opens and closes the
     * drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        drawerToggle = new NavigationDrawerToggle(this, getActivity(), drawerLayout,
                R.drawable.ic_drawer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Synced after the layout has been restored, so the icon matches the drawer's state.
        drawerLayout.post(new DrawerStateSync(this));
        // Registered as the drawer listener so opening and closing reach the toggle.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    void selectItem(int position) {
        // Each step is skipped when its target is missing: closing needs setUp, notifying needs an
        // attached activity.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onItemSelected(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Needs setUp to have run first; drawerToggle is null until then.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
