package com.prinevel.casualup.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** use pull to refresh in the list fragment */
public class PullRefreshListFragment extends ListFragment {
    private PullToRefreshListView refreshLayout;

    /** create the refresh layout which takes the place of the list view */
    private PullToRefreshListView createRefreshLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        // The inflater and saved state are not used.
        return new PullToRefreshListView(getActivity());
    }

    public final PullToRefreshListView getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // the view created in ListFragment
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // take the list view out of the super view
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        // The refresh layout takes the list view's old slot and layout params, so the surrounding
        // layout keeps its shape.
        ViewGroup viewGroup = (ViewGroup) listView.getParent();
        int index = viewGroup.indexOfChild(listView);
        viewGroup.removeViewAt(index);

        // create refresh layout
        refreshLayout = createRefreshLayout(inflater, savedInstanceState);
        // Inserting at the same index keeps the sibling order of the parent unchanged.
        viewGroup.addView(refreshLayout, index, listView.getLayoutParams());

        return view;
    }
}
