/*
 * Represents a series kept locally, plus the codes stored in the series provider's downloadStatus
 * column. download marks the row pending with zero progress, starts DownloadService with the id as
 * the sid extra, and logs a download event; the service then moves the status on to running,
 * successful or back to none. createSeriesFromCursor builds a MySeries from the same sid, title,
 * downloadAddress and image columns that Series.createFromCursor reads.
 */
package com.prinevel.casualup.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.prinevel.casualup.EventLogger;
import com.prinevel.casualup.service.DownloadService;
import com.prinevel.casualup.storage.SeriesContract;

public class MySeries extends Series {
    public static final int DOWNLOAD_STATUS_NONE = 0;
    public static final int DOWNLOAD_STATUS_PENDING = 1;
    public static final int DOWNLOAD_STATUS_RUNNING = 2;
    /**
     * The codes are not consecutive: successful is 8 and failed is 16.
     */
    public static final int DOWNLOAD_STATUS_SUCCESSFUL = 8;
    public static final int DOWNLOAD_STATUS_FAILED = 16;

    public static void download(Context context, int id){
        ContentValues values = new ContentValues();

        values.put("downloadStatus", DOWNLOAD_STATUS_PENDING);
        values.put("downloadProgress", 0);

        ContentResolver resolver = context.getContentResolver();
        // The row is marked pending before the service is started, so it shows pending even before
        // the service picks up the intent.
        resolver.update(ContentUris.withAppendedId(SeriesContract.CONTENT_URI, id), values, null, null);

        Intent intent = new Intent(context, DownloadService.class).putExtra("sid", id);
        context.startService(intent);

        EventLogger.logEvent(context, "download", id);
    }

    public static MySeries createSeriesFromCursor(Cursor cursor) {
        MySeries series = new MySeries();
        series.id = cursor.getInt(cursor.getColumnIndex("sid"));
        series.name = cursor.getString(cursor.getColumnIndex("title"));
        series.download = cursor.getString(cursor.getColumnIndex("downloadAddress"));
        series.image = cursor.getString(cursor.getColumnIndex("image"));
        return series;
    }

}
