/*
 * Resets the local series and sentence tables to the data bundled with the app. On a background
 * thread, seed deletes every row in both tables and unpacks each zip from the assets zips folder
 * into the series directory. It then reads the defseries JSON asset and inserts each series and
 * its sentences in one transaction. Afterwards the main thread sets app_init to true in the
 * default preferences and calls the callback. seed returns true whatever happens inside, since
 * extract and insert failures are only printed.
 */
package com.prinevel.casualup;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.prinevel.casualup.model.MySeries;
import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.model.Series;
import com.prinevel.casualup.storage.AppDatabaseHelper;
import com.prinevel.casualup.storage.SentenceContract;
import com.prinevel.casualup.storage.SeriesContract;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SeedDatabaseTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final SeedCallback callback;
    private AppDatabaseHelper dbHelper;

    public SeedDatabaseTask(Context context, SeedCallback callback) {
        this.context = context;
        this.callback = callback;
        this.dbHelper = new AppDatabaseHelper(this.context);
    }

    /**
     * Every entry of every zip is written flat into the series directory under its entry name; an
     * IOException skips the remaining zips and is only printed.
     */
    private void extractZips() {
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = assetManager.list("zips");
            final File outputDir = StorageUtils.getSeriesDir(context);
            for (int i = 0; i < files.length; i++) {
                ZipInputStream inputStream = new ZipInputStream(assetManager.open("zips/" + files[i]));
                ZipEntry zipEntry;
                int count;
                String extractName;
                BufferedOutputStream outputStream;
                // The base name is everything before the first dot, so daily.v2.zip gives daily; a
                // name with no dot makes indexOf return -1 and substring throw.
                String profileName = files[i].substring(0, files[i].indexOf("."));
                byte data[] = new byte[1024];
                // getNextEntry positions the stream at that entry's data, and read returns -1 at
                // the entry's end, so the inner loop copies one entry at a time through a
                // 1024-byte buffer.
                while ((zipEntry = inputStream.getNextEntry()) != null) {
                    extractName = zipEntry.getName();
                    if (extractName.startsWith("icon")) { // icon entries are stored under the zip's own name
                        // For example, an entry named icon.png inside daily.zip is written as
                        // daily.jpg, whatever its own extension.
                        extractName = profileName + ".jpg";
                    }
                    // A file with the same name already in the directory is overwritten.
                    outputStream = new BufferedOutputStream(new FileOutputStream(new File(outputDir, extractName)));
                    while ((count = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);
                    }
                    outputStream.flush();
                    outputStream.close();
                }
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * All inserts share one transaction, so a read or parse error rolls back every series and
     * sentence, and the tables stay empty because seed already cleared them.
     */
    private void insertSeries() {
        AssetManager assetManager = context.getAssets();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        assert database != null;
        database.beginTransaction();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("defseries")));
            Gson gson = new Gson();
            // Gson maps the JSON array to Series objects, each holding its list of sentences.
            Series[] series = gson.fromJson(reader, Series[].class);
            reader.close();

            for (int i = 0; i < series.length; ++i) {
                Series s = series[i];
                ContentValues seriesValues = new ContentValues();
                seriesValues.put("title", s.name);
                seriesValues.put("image", s.image);
                seriesValues.put("downloadAddress", s.download);
                // createTime is the insert time in epoch milliseconds.
                seriesValues.put("createTime", System.currentTimeMillis());
                // sid is the id from the JSON, and each sentence refers to its series through this
                // value in seriesId rather than through the row id.
                seriesValues.put("sid", s.id);
                // The series is stored as downloaded, since its files come from the
                // bundled zips.
                seriesValues.put("downloadStatus", MySeries.DOWNLOAD_STATUS_SUCCESSFUL);
                database.insert("series", null, seriesValues);

                // The counter restarts for each series; for example, in a series of five
                // sentences, the first two get lastShareTime and the other three leave it unset.
                int sentenceCount = 0;
                for (Sentence sent : s.sentences) {
                    ContentValues sentValues = new ContentValues();
                    sentValues.put("id", sent.id);
                    sentValues.put("title", sent.title);
                    sentValues.put("content", sent.content);
                    sentValues.put("seriesId", s.id);
                    sentValues.put("categoryId", sent.categoryId);
                    sentValues.put("resId", sent.resId);
                    // Every sentence needs a non-null media object, since its fields are read
                    // directly.
                    sentValues.put("mediaUrlMp3", sent.media.mp3);
                    sentValues.put("mediaUrlMp4", sent.media.mp4);
                    sentValues.put("mediaUrlFlv", sent.media.flv);
                    // only the first two sentences of each series get a share time
                    if (sentenceCount < 2) {
                        sentValues.put("lastShareTime", System.currentTimeMillis());
                    }
                    database.insert("sentence", null, sentValues);
                    sentenceCount++;
                }
            }

            // Reached only when reading and parsing succeeded; database.insert reports a failed
            // row by returning -1 rather than throwing, so such a row does not stop the commit.
            database.setTransactionSuccessful();

            // seed完毕，再通知更新
            context.getContentResolver().notifyChange(SeriesContract.CONTENT_URI, null);
            context.getContentResolver().notifyChange(SentenceContract.CONTENT_URI, null);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    protected Boolean seed(Void... args) {

        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        assert database != null;
        // Both tables are cleared outside any transaction, before the zips and inserts run, so a
        // later failure leaves them empty.
        database.delete("series", null, null);
        database.delete("sentence", null, null);

        // Files are unpacked before the rows are inserted and change observers are notified, so
        // observers see rows whose files already exist.
        extractZips();
        insertSeries();

        return true;
    }

    protected void onSeeded(Boolean result) {
        super.onPostExecute(result);
        // apply saves the flag asynchronously; it is set even after a failed seed, because seed
        // always returns true.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("app_init", true)
                .apply();

        // The callback given to the constructor must be non-null.
        this.callback.onDone();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return seed(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onSeeded(aBoolean);
    }

}
