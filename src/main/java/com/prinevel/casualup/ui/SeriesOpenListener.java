/*
 * Opens SeriesDetailActivity for the series a sentence belongs to, passing the sentence's seriesId
 * as the id extra; unlike the series list, it passes no title extra.
 */
package com.prinevel.casualup.ui;

import android.content.Intent;
import android.view.View;

import com.prinevel.casualup.model.Sentence;

class SeriesOpenListener implements View.OnClickListener {
    final SentenceFragment fragment;
    final Sentence sentence;

    SeriesOpenListener(SentenceFragment fragment, Sentence sentence) {
        this.fragment = fragment;
        this.sentence = sentence;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SeriesDetailActivity.class).putExtra("id",
                sentence.seriesId);

        fragment.startActivity(intent);
    }
}
