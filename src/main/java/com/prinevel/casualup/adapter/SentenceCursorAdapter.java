/*
 * Each cursor row is turned into a Sentence in bindView, which shows its title and gives the share
 * button a SentenceClickListener holding the adapter, context and that sentence; newView only
 * inflates the empty cell.
 */
package com.prinevel.casualup.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.model.Sentence;

/**
 * Grid cells of sentence rows: the title and a share button. Starts with no cursor; callers give
 * one with changeCursor.
 */
public class SentenceCursorAdapter extends CursorAdapter {

    public SentenceCursorAdapter(Context context) {
        // The third argument true is autoRequery, so the adapter requeries its cursor when the
        // content changes.
        super(context, null, true);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_sentence_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Sentence sentence = Sentence.createFromCursor(cursor);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(sentence.title);
        View shareButton = view.findViewById(R.id.shareButton);
        // A new listener on every bind, so a recycled cell never shares the previous row's
        // sentence.
        shareButton.setOnClickListener(new SentenceClickListener(this, context, sentence));
    }
}
