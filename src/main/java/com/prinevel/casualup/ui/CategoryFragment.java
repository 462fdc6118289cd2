/*
 * Shows a category list beside a grid of sentences from the sentence content provider for the
 * chosen category, with an empty-state text when there are none. onCreate makes the sentence
 * adapter and player, and onCreateView wires the views and then builds the category items.
 * setupCategories ends with setSelect(0), and onItemClick routes taps through the same setSelect
 * call. onItemSelected then moves the bold flag and swaps the grid's cursor. onDestroyView
 * detaches the cursor and stops playback.
 */
package com.prinevel.casualup.ui;

import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.SentencePlayer;
import com.prinevel.casualup.adapter.SentenceCursorAdapter;
import com.prinevel.casualup.storage.SentenceContract;
import com.prinevel.casualup.widget.PulsarItemClickListener;
import com.prinevel.casualup.widget.PulsarItemSelectedListener;
import com.prinevel.casualup.widget.PulsarListView;

public class CategoryFragment extends Fragment implements PulsarItemClickListener,
        PulsarItemSelectedListener {
    private PulsarListView categoryList;
    private CategoryAdapter categoryAdapter;
    /**
     * Package-private, like sentencePlayer, so SentenceItemClickListener can reach them through
     * its owner reference.
     */
    SentenceCursorAdapter sentenceAdapter;
    private GridView sentenceGrid;
    private TextView emptyText;
    SentencePlayer sentencePlayer;
    /**
     * The item currently flagged as selected, kept so the previous selection can be cleared
     * without scanning the adapter.
     */
    private CategoryItem selectedCategory;

    /**
     * Must run after categoryList is assigned in onCreateView. Category ids are the index plus
     * one, so the first name in category_names gets id 1 and the third gets 3. Names and icons are
     * read by the same index, so category_icons needs at least as many entries as category_names.
     */
    private void setupCategories() {
        categoryAdapter = new CategoryAdapter(this, getActivity());
        String[] categoryNames = getResources().getStringArray(R.array.category_names);
        TypedArray categoryIcons = getResources().obtainTypedArray(R.array.category_icons);
        for (int i = 0; i < categoryNames.length; i++) {
            categoryAdapter.add(new CategoryItem(i + 1, categoryIcons.getDrawable(i), categoryNames[i]));
        }
        // A TypedArray must be recycled once its values have been read.
        categoryIcons.recycle();
        categoryList.setAdapter(categoryAdapter);
        categoryList.setSelect(0);
    }

    @Override
    public void onItemSelected(View view, int position) {
        CategoryItem category = (CategoryItem) categoryAdapter.getItem(position);
        if (selectedCategory != null) selectedCategory.selected = false;
        selectedCategory = category;
        selectedCategory.selected = true;
        // Redraws the rows so that CategoryAdapter.bindItem applies the new bold state to both the
        // old and the new row.
        categoryAdapter.notifyDataSetChanged();

        // categoryId is an int from setupCategories, so the selection is a plain numeric match
        // such as "categoryId=2".
        Cursor cursor = getActivity().getContentResolver().query(SentenceContract.CONTENT_URI,
                null, "categoryId=" + category.categoryId, null, null);
        // A non-empty cursor goes to the grid adapter. An empty or null result is closed here and
        // the grid is hidden, which leaves the grid's previous cursor in place but out of sight.
        if (cursor != null && cursor.getCount() > 0) {
            sentenceAdapter.changeCursor(cursor);
            emptyText.setVisibility(View.GONE);
            sentenceGrid.setVisibility(View.VISIBLE);
        } else {
            if (cursor != null) cursor.close();
            emptyText.setVisibility(View.VISIBLE);
            sentenceGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // Taps do not change state directly; they go through the list's selection so that
        // onItemSelected handles both paths.
        categoryList.setSelect(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sentenceAdapter = new SentenceCursorAdapter(getActivity());
        sentencePlayer = new SentencePlayer(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_recent, container, false);
        categoryList = (PulsarListView) rootView.findViewById(R.id.recentListView);
        categoryList.setOnItemClickListener(this);
        categoryList.setOnItemSelectedListener(this);

        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        sentenceGrid = (GridView) rootView.findViewById(R.id.gridView);
        sentenceGrid.setAdapter(sentenceAdapter);
        sentenceGrid.setOnItemClickListener(new SentenceItemClickListener(this));

        setupCategories();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null detaches the adapter's cursor when the view goes away, and the player is
        // stopped so audio does not outlive the page.
        sentenceAdapter.changeCursor(null);
        sentencePlayer.stop();
    }
}
