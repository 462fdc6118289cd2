/*
 * Plays one audio Uri on a background thread with a MediaPlayer. It polls every 200 ms until
 * playback ends or the task is cancelled, then releases the player. The playing flag turns true in
 * onPreExecute and false in onPostExecute, so SentencePlayer can ask whether the task is still
 * running. If the player cannot be created, an error toast is posted to the main thread.
 */
package com.prinevel.casualup;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

class PlayTask extends AsyncTask<Uri, Void, Void> {

    final SentencePlayer owner;

    private MediaPlayer player;

    private boolean playing;

    PlayTask(SentencePlayer owner) {
        this.owner = owner;
    }

    protected Void playAudio(Uri... uris) {
        Log.d("PlayTask", "start play " + uris[0]);
        player = MediaPlayer.create(this.owner.context, uris[0]);
        if (player != null) {
            player.start();
            while (player.isPlaying()) {
                // Cancellation is checked at each poll, so stopping can take up to one 200 ms
                // sleep; an interrupt from cancel(true) is caught and the loop checks again.
                if (isCancelled()) {
                    player.stop();
                    break;
                } else {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
            }
            player.release();
        } else {
            // toasts must be shown from the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(owner.context, R.string.error_play, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return null;
    }

    /**
     * After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so a cancelled task
     * never clears playing here.
     */
    protected void onFinished(Void result) {
        super.onPostExecute(result);
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected Void doInBackground(Uri... args) {
        return playAudio(args);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onFinished(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        playing = true;
    }


}
