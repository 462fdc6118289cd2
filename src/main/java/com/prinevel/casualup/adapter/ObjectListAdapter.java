/*
 * Backs an Android list view with an in-memory list, leaving subclasses to say how a row view is
 * built and how an item is shown in it. getView reuses a recycled row when one is passed in and
 * calls createView only when that is null, then binds the item at that position to the row.
 */
package com.prinevel.casualup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class ObjectListAdapter<T> extends BaseAdapter implements Iterable {
    private final Context context;
    private final LayoutInflater inflater;
    private List items;

    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindView(View convertView, T item);

    public ObjectListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
    }


    public void add(Object item) {
        items.add(item);
    }

    public void addAll(Object[] items) {
        this.items.addAll(Arrays.asList(items));
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id is simply its index and changes once the
        // list is cleared and refilled in another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = createView(inflater, parent);
        }
        // The cast to T is unchecked, so an item of the wrong type fails only where the subclass's
        // bindView uses it.
        bindView(view, (T) getItem(position));
        return view;
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }


    public void clear() {
        items.clear();
    }
}
