/*
 * Shares one sentence when its view is clicked, using the context and sentence given at
 * construction.
 */
package com.prinevel.casualup.adapter;

import android.content.Context;
import android.view.View;

import com.prinevel.casualup.ShareManager;
import com.prinevel.casualup.model.Sentence;

class SentenceClickListener implements View.OnClickListener{

    final SentenceCursorAdapter adapter;
    final Context context;
    final Sentence sentence;

    SentenceClickListener(SentenceCursorAdapter adapter, Context context, Sentence sentence) {
        this.adapter = adapter;
        this.context = context;
        this.sentence = sentence;
    }

    @Override
    public void onClick(View view) {
        // A new ShareManager is created from the stored context on every click rather than kept in
        // a field.
        ShareManager.create(context).shareSentence(sentence);
    }
}
