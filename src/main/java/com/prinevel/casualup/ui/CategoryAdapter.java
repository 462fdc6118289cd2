/*
 * Feeds CategoryItem rows to a list through ObjectListAdapter. Each row is inflated from the
 * recent_tab layout and filled with the item's icon and name, in bold when the item's selected
 * flag is set. CategoryFragment builds the items and flips those flags; this adapter only reads
 * them and reports each row's categoryId as its item id.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.adapter.ObjectListAdapter;

class CategoryAdapter extends ObjectListAdapter {
    final CategoryFragment owner;

    public CategoryAdapter(CategoryFragment categoryFragment, Context context) {
        super(context);
        owner = categoryFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.recent_tab, viewGroup, false);
    }

    /**
     * Expects a view inflated by createView, since it looks up the icon and name children by id.
     */
    public void bindItem(View view, CategoryItem item) {
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageDrawable(item.icon);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(item.name);
        // A recycled row that was bold is reset when it is reused for an unselected item.
        if (item.selected) {
            name.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            name.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void bindView(View view, Object object) {
        bindItem(view, (CategoryItem) object);
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's categoryId rather than the position, so position 0 reports id 1 as
        // assigned in CategoryFragment.setupCategories.
        CategoryItem item = (CategoryItem) getItem(position);
        return item.categoryId;
    }
}
