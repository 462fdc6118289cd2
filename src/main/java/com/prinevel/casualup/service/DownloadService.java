/*
 * Downloads one series in the background and records its progress in the series content provider.
 * onHandleIntent takes the id from the sid extra, fetches the series JSON from series/view,
 * streams the series zip into the cache directory, unpacks it into the series directory, deletes
 * the zip and inserts the sentences in one transaction. The status goes to running when the zip
 * starts arriving, then to successful, or back to none on any failure; progress is the byte count
 * written so far, stored next to the expected total length.
 */
package com.prinevel.casualup.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.prinevel.casualup.DeviceInfo;
import com.prinevel.casualup.R;
import com.prinevel.casualup.StorageUtils;
import com.prinevel.casualup.model.MySeries;
import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.model.Series;
import com.prinevel.casualup.storage.AppDatabaseHelper;
import com.prinevel.casualup.storage.SeriesContract;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * As an IntentService, queued intents are handled one after another on a single worker thread, so
 * two series never download at once.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("download");
    }

    /**
     * Returns null on any network or parse failure, and onHandleIntent then resets the status to
     * none.
     */
    private Series fetchSeries(int id){
        HashMap<String, String> params = new HashMap<String, String>();
        // These values go into the query string, so the server sees which device asks for which
        // series.
        params.put("device_id", DeviceInfo.getDeviceId(this));
        params.put("device_type", "android");
        params.put("id", String.valueOf(id));

        HttpURLConnection connection;
        BufferedReader reader;

        try {
            // For id 42 the URL is the formatted base for series/view, then ?, then device_id,
            // device_type=android and id=42 in whatever order the HashMap yields.
            URL url = new URL(buildUrl(this, "series/view", params));
            connection = (HttpURLConnection) url.openConnection();

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Gson maps JSON fields onto Series by field name, including the nested sentences and
            // their media; an HTTP error status makes getInputStream throw an IOException, caught
            // below.
            Series series = new Gson().fromJson(reader, Series.class);

            connection.disconnect();
            reader.close();
            return series;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Streams the file at series.download into the cache directory and returns it; any IOException
     * propagates to onHandleIntent, which resets the status to none.
     */
    private File downloadSeriesFile(Series series) throws IOException {
        URL url = new URL(series.download);
        // The FileOutputStream below truncates any existing cache file of the same name.
        File downloadedFile = new File(getCacheDir(), DeviceInfo.getFileName(url));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(downloadedFile));

        // Status becomes running only once the response stream is open; getContentLength gives -1
        // when the server sends no length, and that -1 is stored as the total.
        startDownload(series.id, connection.getContentLength());

        // Each read moves at most 10240 bytes, so progress grows in steps of up to that size.
        byte[] buffer = new byte[10240];
        int bytesRead;
        int downloaded = 0;

        // Progress is written at most once per second
        long lastProgressUpdate = System.currentTimeMillis();
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
            downloaded += bytesRead;
            // The check is strictly greater than 1000 ms: chunks at 0.4 s, 0.9 s and 1.2 s after
            // the last write give one update at 1.2 s; bytes arriving after the last update are
            // not reported, so progress can end below the total.
            if(System.currentTimeMillis() - lastProgressUpdate> DateUtils.SECOND_IN_MILLIS){
                updateProgress(series.id, downloaded);
                lastProgressUpdate = System.currentTimeMillis();
            }
        }
        // The file is complete only after flush and close, which onHandleIntent relies on when it
        // checks the length.
        output.flush();
        output.close();
        input.close();
        connection.disconnect();

        return downloadedFile;
    }

    /**
     * base_url is a format string that takes the path; the result is that string, a ?, then the
     * query string DeviceInfo.toQueryString builds from params.
     */
    private static String buildUrl(Context context, String path, Map params) {
        String url = context.getString(R.string.base_url, path);
        url += "?";
        url += DeviceInfo.toQueryString(params);
        return url;
    }

    /**
     * Stores the expected size, resets progress to zero and sets status to running in one update
     * of the series row.
     */
    private void startDownload(int id, int fileSize){
        ContentValues values = new ContentValues();

        values.put("totalFilesLength", fileSize);
        values.put("downloadProgress", 0);
        values.put("downloadStatus", MySeries.DOWNLOAD_STATUS_RUNNING);

        ContentResolver resolver = getContentResolver();
        resolver.update(ContentUris.withAppendedId(SeriesContract.CONTENT_URI, id), values, null, null);
    }

    /**
     * Writes every zip entry to a file of the same name under the series directory, overwriting an
     * existing file with that name.
     */
    private void extractFiles(Series series, File zipFile) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        File seriesDir = StorageUtils.getSeriesDir(this);

        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();
            // The series icon is stored under the series id
            if(entryName.startsWith("icon")){
                // Any entry starting with icon becomes, for series 12, 12.jpg, so several such
                // entries would overwrite each other.
                entryName = series.id + ".jpg";
            }

            // Each name is checked before its bytes are written; a name resolving outside the
            // series directory, such as ../x, aborts the extraction with an IOException and leaves
            // entries already written in place.
            File target = resolveEntryFile(seriesDir, entryName);
            if (target == null) {
                // The zip is closed here because the throw skips the close after the loop.
                zip.close();
                throw new IOException("Zip entry outside of target directory: " + entryName);
            }

            BufferedInputStream input = new BufferedInputStream(zip.getInputStream(entry));
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
            output.close();
            input.close();
        }
        zip.close();
    }

    /**
     * Returns the file for entryName under baseDir, or null when its canonical path does not lie
     * inside baseDir.
     */
    private static File resolveEntryFile(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        // getCanonicalPath resolves .. segments and symbolic links, so a/../../x is compared by
        // where it really points.
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling with the same prefix from passing: with base
        // /data/series, /data/series2/a fails because it does not start with /data/series/.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.startsWith(prefix)) {
            return null;
        }
        return target;
    }

    /**
     * Inserts every sentence into the sentence table in one transaction, stamping each with the
     * seriesId argument rather than any value from the JSON.
     */
    private void insertSentences(AppDatabaseHelper dbHelper, int seriesId, Sentence[] sentences){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        assert db != null;
        db.beginTransaction();
        // A null sentences array or null media throws a NullPointerException, which rolls back the
        // inserts and reaches the catch in onHandleIntent, which resets the status to NONE. Files
        // already extracted stay on disk.
        try {
            for (Sentence sentence : sentences) {
                ContentValues values = new ContentValues();
                values.put("id", sentence.id);
                values.put("title", sentence.title);
                values.put("content", sentence.content);
                values.put("seriesId", seriesId);
                values.put("categoryId", sentence.categoryId);
                values.put("resId", sentence.resId);
                values.put("mediaUrlMp3", sentence.media.mp3);
                values.put("mediaUrlMp4", sentence.media.mp4);
                values.put("mediaUrlFlv", sentence.media.flv);
                // insert returns -1 on a constraint conflict instead of throwing, so such a row is
                // skipped and the others still commit.
                db.insert("sentence", null, values);
            }
            // Without this call endTransaction rolls back every insert of the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes only downloadProgress, leaving status and total length as startDownload set them.
     */
    private void updateProgress(int id, int progress){
        ContentValues values = new ContentValues();
        values.put("downloadProgress", progress);
        ContentResolver resolver = getContentResolver();
        resolver.update(ContentUris.withAppendedId(SeriesContract.CONTENT_URI, id), values, null, null);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing sid extra gives 0, and any id of 0 or less is ignored without touching the
        // provider.
        int id = intent.getIntExtra("sid", 0);
        if(id > 0){
            Series series = fetchSeries(id);
            if(series != null){
                try {
                    File file = downloadSeriesFile(series);
                    // An absent or empty file counts as failure and resets the status to none
                    // without extracting.
                    if(file.exists() && file.length() > 0){
                        extractFiles(series, file);
                        // The zip is deleted before the inserts, so an insert failure does not
                        // leave it in the cache.
                        file.delete();
                        // The sid from the intent becomes the seriesId of every inserted sentence.
                        insertSentences(new AppDatabaseHelper(this), id, series.sentences);
                        ContentValues values = new ContentValues();
                        values.put("downloadStatus", MySeries.DOWNLOAD_STATUS_SUCCESSFUL);
                        ContentResolver resolver = getContentResolver();
                        resolver.update(ContentUris.withAppendedId(SeriesContract.CONTENT_URI, series.id), values, null, null);
                    }else{
                        ContentValues values = new ContentValues();

                        values.put("downloadStatus", MySeries.DOWNLOAD_STATUS_NONE);

                        ContentResolver resolver = getContentResolver();
                        resolver.update(ContentUris.withAppendedId(SeriesContract.CONTENT_URI, series.id), values, null, null);
                    }
                } catch (Exception e) {
                    // Any exception from download, extraction or insertion ends up here, runtime
                    // ones included.
                    e.printStackTrace();
                    ContentValues values = new ContentValues();

                    values.put("downloadStatus", MySeries.DOWNLOAD_STATUS_NONE);

                    ContentResolver resolver = getContentResolver();
                    resolver.update(ContentUris.withAppendedId(SeriesContract.CONTENT_URI, series.id), values, null, null);
                }
            }else{
                // fetchSeries returned null, so the row is reset through the intent's id since
                // there is no series object.
                ContentValues values = new ContentValues();
                values.put("downloadStatus", MySeries.DOWNLOAD_STATUS_NONE);
                getContentResolver().update(ContentUris.withAppendedId(SeriesContract.CONTENT_URI, id), values, null, null);
            }
        }
    }
}
