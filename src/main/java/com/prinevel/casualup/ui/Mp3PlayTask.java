/*
 * Plays one audio URI on a background thread, polling every half second until playback ends or the
 * task is cancelled, then releases the player.
 */
package com.prinevel.casualup.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

/** play mp3 file in background task */
class Mp3PlayTask extends AsyncTask<Uri, Void, Void> {
    final SentenceFragment fragment;

    private MediaPlayer player;

    Mp3PlayTask(SentenceFragment fragment) {
        this.fragment = fragment;
    }

    protected Void doInBackground(Uri... uris) {
        player = MediaPlayer.create(fragment.getActivity(), uris[0]);

        if (player != null) {
            player.start();

            // cancel(true) interrupts the sleep; the exception is swallowed, but isCancelled()
            // then ends the loop.
            while (player.isPlaying() && !isCancelled()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // ignore
                }
            }

            player.release();
        }

        return null;
    }
}
