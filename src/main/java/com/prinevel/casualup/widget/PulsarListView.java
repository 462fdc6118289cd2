/*
 * Keeps headers, footers and an adapter, and lays all of them out again as direct children
 * whenever one is added or the adapter reports a change through its DataSetObserver. Each child
 * gets its own click listener that reports its index and id to the item click listener. setSelect
 * reports a child to the selection listener on request.
 */
package com.prinevel.casualup.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A short vertical list without scrolling or recycling: the header views, then a view per adapter
 * row, then the footer views. Positions count the children in that order.
 */
public class PulsarListView extends LinearLayout {
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private ListAdapter adapter;
    private PulsarItemClickListener clickListener;
    private PulsarItemSelectedListener selectedListener;

    /**
     * Change and invalidation are handled alike: everything is rebuilt.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public PulsarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addHeader(View view) {
        headers.add(view);
        // Rebuilt at once, so a header added after the adapter still goes before the rows.
        rebuild();
    }

    public void addFooter(View view) {
        footers.add(view);
        rebuild();
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its changes no longer rebuild this view; the
        // new adapter must not be null.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    public void setOnItemClickListener(PulsarItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemSelectedListener(PulsarItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setSelect(int position) {
        if (selectedListener != null) {
            // getChildAt returns null for a position outside the children, and the listener then
            // receives null; no view's selected state is changed here.
            selectedListener.onItemSelected(getChildAt(position), position);
        }
    }

    /**
     * Row views are made anew on each change, so state set on an old view is not kept.
     */
    private void rebuild() {
        removeAllViews();
        for (View header : headers) {
            addItem(header, -1);
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // With a null convertView the adapter builds a fresh view for each row.
                addItem(adapter.getView(i, null, this), adapter.getItemId(i));
            }
        }
        for (View footer : footers) {
            addItem(footer, -1);
        }
    }

    private void addItem(View view, final long id) {
        // The count before addView is this child's index; with two headers the first adapter row
        // is position 2 with the adapter's own id.
        final int position = getChildCount();
        addView(view);
        // clickListener is read at click time, so a listener set after rebuild still receives
        // clicks; this replaces any click listener the view already had.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, id);
                }
            }
        });
    }
}
