/*
 * Starts playback of a sentence's mp3 when the play button is tapped and swaps the play button for
 * the stop button.
 */
package com.prinevel.casualup.ui;

import android.net.Uri;
import android.view.View;

import com.prinevel.casualup.R;
import com.prinevel.casualup.model.Sentence;

class PlayClickListener implements View.OnClickListener {
    final SentenceFragment fragment;
    final Sentence sentence;

    PlayClickListener(SentenceFragment fragment, Sentence sentence) {
        this.fragment = fragment;
        this.sentence = sentence;
    }

    @Override
    public void onClick(View view) {
        // A fresh task is made on each tap because an AsyncTask can execute only once;
        // StopClickListener cancels it through this shared field.
        fragment.playTask = new Mp3PlayTask(fragment);
        fragment.playTask.execute(Uri.parse(sentence.media.mp3));

        fragment.getView().findViewById(R.id.play).setVisibility(View.GONE);
        fragment.getView().findViewById(R.id.stop).setVisibility(View.VISIBLE);
    }
}
