/*
 * Shares one sentence together with the adapter's series through ShareManager, reading the
 * adapter's context and series when the button is tapped rather than when the listener is built.
 */
package com.prinevel.casualup.ui;

import android.view.View;

import com.prinevel.casualup.ShareManager;
import com.prinevel.casualup.model.Sentence;

class ShareClickListener implements View.OnClickListener {
    private final SentenceAdapter adapter;
    private final Sentence sentence;

    ShareClickListener(SentenceAdapter adapter, Sentence sentence) {
        this.adapter = adapter;
        this.sentence = sentence;
    }

    @Override
    public void onClick(View view) {
        ShareManager.create(adapter.context).shareSeriesSentence(adapter.series, sentence);
    }
}
