/*
 * Plays the sentence under a tapped cell of CategoryFragment's grid. The owner's sentence adapter
 * supplies the cursor row, which Sentence.createFromCursor turns into a Sentence for the owner's
 * player.
 */
package com.prinevel.casualup.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.prinevel.casualup.model.Sentence;

class SentenceItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment owner;

    SentenceItemClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        Cursor cursor = (Cursor) owner.sentenceAdapter.getItem(pos);
        Sentence sentence = Sentence.createFromCursor(cursor);
        owner.sentencePlayer.play(sentence);
    }
}
