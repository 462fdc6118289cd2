/*
 * Cancels the fragment's playback task, if one was ever started, and swaps the stop button back to
 * the play button; cancel(true) interrupts the task's polling sleep.
 */
package com.prinevel.casualup.ui;

import android.view.View;

import com.prinevel.casualup.R;

class StopClickListener implements View.OnClickListener {
    final SentenceFragment fragment;

    StopClickListener(SentenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.playTask != null) {
            fragment.playTask.cancel(true);
        }

        fragment.getView().findViewById(R.id.play).setVisibility(View.VISIBLE);
        fragment.getView().findViewById(R.id.stop).setVisibility(View.GONE);
    }
}
