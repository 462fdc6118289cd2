/*
 * Plays a sentence's mp3 from the series directory through a PlayTask, one sentence at a time.
 * play starts a new task when none exists. Otherwise it stops the current task if that task is
 * still playing, and choosing the same sentence again acts as a toggle that leaves playback
 * stopped. Each started playback is logged as a play event.
 */
package com.prinevel.casualup;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.prinevel.casualup.model.Sentence;

import java.io.File;

public class SentencePlayer {

    private PlayTask playTask;

    Context context;

    private File seriesDir;

    private boolean playing = false;

    private Sentence currentSentence;

    public SentencePlayer(Context context) {
        this.context = context;
        this.seriesDir = StorageUtils.getSeriesDir(context);
    }

    private void playSentence(Sentence sentence) {
        // The file is named after resId; for example, resId abc gives abc.mp3 in the series
        // directory.
        final File audioFile = new File(seriesDir, sentence.resId + ".mp3");
        if (audioFile.exists()) {
            playTask = new PlayTask(this);
            playTask.execute(Uri.fromFile(audioFile));
            currentSentence = sentence;
            EventLogger.logEvent(context, "play", sentence.id);
        } else {
            // When the file is missing, nothing is played or logged and playTask keeps its
            // previous value.
            Toast.makeText(context, R.string.please_download_series, Toast.LENGTH_SHORT).show();
        }
    }

    public void stop() {
        if (playTask != null) {
            // cancel(true) lets PlayTask's poll loop see the cancel and stop the player.
            playTask.cancel(true);
            playTask = null;
        }
    }

    public void play(Sentence sentence) {
        if (playTask == null) {
            playSentence(sentence);
        } else {
            boolean wasPlaying = playTask.isPlaying();
            if (wasPlaying) {
                stop();
            }
            // currentSentence is non-null here, because playTask only becomes non-null in
            // playSentence, which sets both.
            if (wasPlaying && sentence.id == currentSentence.id) {
                // do nothing
            } else {
                playSentence(sentence);
            }
        }
    }

}
