/*
 * Removes one downloaded series in the background. An expired series row is deleted, and any other
 * is marked as not downloaded. The audio and video files of its sentences are then deleted from
 * the series directory, followed by its sentence rows. onPreExecute logs the delete event,
 * doInBackground does the work, and onPostExecute notifies the optional CompletionCallback. Files
 * are found by each sentence's resId, so the sentence rows must be read before they are deleted.
 */
package com.prinevel.casualup.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.prinevel.casualup.EventLogger;
import com.prinevel.casualup.StorageUtils;
import com.prinevel.casualup.model.MySeries;
import com.prinevel.casualup.storage.SentenceContract;
import com.prinevel.casualup.storage.SeriesContract;

import java.io.File;

class DeleteSeriesTask extends AsyncTask<Void, Integer, Void> {
    private final int seriesId;
    private final CompletionCallback callback;
    private final ContentResolver resolver;
    private final Context context;

    public DeleteSeriesTask(Context context, int seriesId, CompletionCallback callback) {
        this.context = context;
        this.seriesId = seriesId;
        this.callback = callback;
        resolver = context.getContentResolver();
    }

    /**
     * Reads the row's expire column as a millisecond timestamp and compares it with
     * System.currentTimeMillis(); zero or less means the series never expires. For example, expire
     * 0 is not expired, and expire 1000 is always in the past. A missing row also counts as not
     * expired.
     */
    private boolean isExpired(Uri seriesUri) {
        Cursor cursor = resolver.query(seriesUri, null, null, null, null);
        assert cursor != null;
        if (cursor.moveToFirst()) {
            long expire = cursor.getLong(cursor.getColumnIndex("expire"));
            cursor.close();
            return expire > 0 && expire < System.currentTimeMillis();
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Runs on the background thread via doInBackground; all provider and file work happens here.
     */
    protected Void deleteSeries(Void... params) {
        Uri seriesUri = ContentUris.withAppendedId(SeriesContract.CONTENT_URI, seriesId);
        assert seriesUri != null;
        // Expired series are removed entirely; others are reset to not downloaded
        if (isExpired(seriesUri)) {
            resolver.delete(seriesUri, null, null);
        } else {
            ContentValues values = new ContentValues();
            values.put("downloadStatus", MySeries.DOWNLOAD_STATUS_NONE);
            resolver.update(seriesUri, values, null, null);
        }
        // seriesId is an int, so the selection is a plain numeric match such as "seriesId=42".
        String where = "seriesId=" + seriesId;
        Cursor sentencesCursor = resolver.query(SentenceContract.CONTENT_URI, null, where, null, null);
        assert sentencesCursor != null;
        File seriesDir = StorageUtils.getSeriesDir(context);
        // Each sentence may have an .mp3 and an .mp4 named after its resId. Files that do not
        // exist are skipped, and a failed delete does not stop the loop.
        while (sentencesCursor.moveToNext()) {
            String resId = sentencesCursor.getString(sentencesCursor.getColumnIndex("resId"));
            File audio = new File(seriesDir, resId + ".mp3");
            if (audio.exists() && !audio.delete()) {
            }
            File video = new File(seriesDir, resId + ".mp4");
            if (video.exists() && !video.delete()) {
            }
        }
        sentencesCursor.close();
        // Done after the loop because the resIds needed to find the files come from these rows.
        resolver.delete(SentenceContract.CONTENT_URI, where, null);
        return null;
    }

    /**
     * Called from onPostExecute on the UI thread; a null callback is allowed.
     */
    protected void notifyFinished(Void aVoid) {
        super.onPostExecute(aVoid);
        if (callback != null) {
            callback.onCompleted();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return deleteSeries(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts, so the event is logged whatever
        // the outcome of the deletion.
        EventLogger.logEvent(context, "delete", seriesId);
    }
}
