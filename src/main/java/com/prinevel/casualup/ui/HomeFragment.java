/*
 * Hosts a four-page ViewPager tied to a CustomTabHost, with the pages supplied by
 * HomePagerAdapter. onCreate builds the adapter and onCreateView binds the pager and tab host. On
 * first launch, onActivityCreated moves to the hot page, remembered by a preference flag. Each
 * onStart asks the server how many new series appeared since a stored time. NewCountCallback shows
 * that count as a badge on the newest tab, and HomePageChangeListener keeps the tabs in step with
 * swipes.
 */
package com.prinevel.casualup.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinevel.casualup.ApiRequest;
import com.prinevel.casualup.ApiRequestBuilder;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.prinevel.casualup.widget.CustomTabHost;

public class HomeFragment extends Fragment {
    /**
     * Package-private so that NewCountCallback and HomePageChangeListener can update it.
     */
    CustomTabHost tabHost;
    private HomePagerAdapter pagerAdapter;
    private ViewPager pager;

    /**
     * Reads "inelegant" and "last_time" from the default preferences, defaulting to false and 0,
     * and sends the request on the app's shared queue tagged with this fragment. The reply is
     * handled by NewCountCallback.
     */
    private void checkNewSeriesCount() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean inelegant = preferences.getBoolean("inelegant", false);
        int lastTime = preferences.getInt("last_time", 0);
        // The server expects the inverted preference value
        int inelegantParam = !inelegant ? 1 : 0;
        ApiRequest request = new ApiRequestBuilder(getActivity(), "series/newcount").
                putParam("inelegant", inelegantParam).putParam("since_id", lastTime).setListener(new NewCountCallback(this)).setTag(this).build();
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Called by RecentTabClickListener to jump to the hot page; it needs onCreateView to have set
     * pager first.
     */
    public void selectPage(int page) {
        pager.setCurrentItem(page);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Index 2 is the hot page in HomePagerAdapter. Saving the flag right away means the jump
        // happens only the first time.
        if (!preferences.getBoolean("hot_learned", false)) {
            pager.setCurrentItem(2);
            preferences.edit().putBoolean("hot_learned", true).apply();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setSectionTitle(getString(R.string.title_home));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new HomePagerAdapter(this, getFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // A limit of 3 with four pages keeps every page alive, so swiping never recreates a page's
        // fragment.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new HomePageChangeListener(this));

        tabHost = (CustomTabHost) rootView.findViewById(R.id.tabHost);
        pager.setAdapter(pagerAdapter);
        tabHost.setViewPager(pager);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the badge is refreshed each time the fragment becomes visible
        // again.
        checkNewSeriesCount();
    }
}
