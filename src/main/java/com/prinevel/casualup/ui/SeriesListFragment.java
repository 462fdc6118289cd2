/*
 * Shows an endless, pull-to-refresh list of series of one type, loaded fifty at a time from the
 * series/<type> API. loadPage stores the pending request in a field that SeriesListCallback clears
 * after delivering onSeriesLoaded. onScroll loads the next page from lastId only while that field
 * is null and the last page was full. A refresh or the first load requests last_id 0, and its
 * result replaces the adapter contents instead of appending to them. Tapping a row opens
 * SeriesDetailActivity with the series id and name.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinevel.casualup.ApiRequestBuilder;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.RequestException;
import com.prinevel.casualup.adapter.SeriesAdapter;
import com.prinevel.casualup.model.Series;
import com.prinevel.casualup.model.SeriesList;

/** the series fragment to show a certain type series list */
public class SeriesListFragment extends PullRefreshListFragment implements AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener {
    private SeriesAdapter adapter;
    private PullToRefreshListView refreshLayout;
    private String type;

    /**
     * Where the next page starts, taken from the last_id of the latest response.
     */
    private int lastId;
    /**
     * True only when the latest page held exactly 50 series.
     */
    private boolean hasMore = false;

    /**
     * Non-null while a page request is pending; SeriesListCallback resets it, and that gates
     * further loads in onScroll.
     */
    Request request;

    public static final SeriesListFragment newInstance(String type) {
        SeriesListFragment seriesListFragment = new SeriesListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        seriesListFragment.setArguments(bundle);

        return seriesListFragment;
    }

    /** load the page after the given last id from remote site */
    private void loadPage(int id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The inelegant preference is sent inverted: true sends 0 and false sends 1.
        boolean isInelegant = sp.getBoolean("inelegant", false);

        request = new ApiRequestBuilder(getActivity(), "series/" + type)
                .setMethod(Request.Method.GET).putParam("count", 50)
                .putParam("inelegant", isInelegant ? 0 : 1).putParam("last_id", id)
                .setListener(new SeriesListCallback(this, id)).setTag(this).build();

        MyApplication.getInstance().getRequestQueue().add(request);
    }

    final void onSeriesLoaded(String json, RequestException error, boolean reset) {
        if (json != null) {
            SeriesList seriesList = new Gson().fromJson(json, SeriesList.class);
            if (seriesList != null) {
                if (reset) {
                    adapter.clear();
                }
                adapter.addAll(seriesList.serieses);
                adapter.notifyDataSetChanged();

                // save to preference the first series of this kind
                if (type.equals("newest") && reset && seriesList.serieses.length > 0) {
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    sp.edit().putInt("last_time", seriesList.serieses[0].id).commit();
                }

                lastId = seriesList.last_id;
                // Example: a page of 50 keeps paging, while a page of 49 or fewer stops it.
                hasMore = seriesList.serieses.length == 50;
            }
        }

        // An error is shown even when JSON was also delivered. The list is shown and the refresh
        // ended after every response, so the loading state always finishes.
        if (error != null) {
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }

        // refresh page status
        setListShown(true);
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase pullRefresh) {
        // restart to load list
        loadPage(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pull-to-refresh view comes from PullRefreshListFragment's onCreateView, which runs
        // before this callback.
        refreshLayout = getRefreshLayout();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnScrollListener(this);

        setListAdapter(adapter);

        // The list stays hidden until onSeriesLoaded shows it.
        setListShown(false);

        loadPage(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SeriesAdapter(getActivity());
        type = getArguments().getString("type");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // The adapter index is the list position minus one; for example, position 1 opens the
        // first series.
        Series series = (Series) adapter.getItem(position - 1);

        startActivity(new Intent(getActivity(), SeriesDetailActivity.class).putExtra("id",
                series.id).putExtra(Intent.EXTRA_TITLE, series.name));
    }

    /**
     * Example: with 60 rows and 10 visible starting at row 49, one row remains below, so the next
     * page loads if no request is pending and the last page was full.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // load the next page when near the bottom
        if ((totalItemCount - firstVisibleItem - visibleItemCount < 2) && request == null && hasMore) {
            loadPage(lastId);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
