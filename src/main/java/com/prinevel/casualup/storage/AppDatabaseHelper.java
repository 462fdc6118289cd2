/*
 * Creates and versions the local SQLite database "app" that MyProvider reads and writes, with a
 * series table and a sentence table. The file opens lazily on the first getReadableDatabase or
 * getWritableDatabase call; onCreate runs once for a new file, and onUpgrade rebuilds both tables.
 */
package com.prinevel.casualup.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context) {
        // Version 6: raising it makes SQLiteOpenHelper call onUpgrade on devices with an older
        // file, which discards every stored row.
        super(context, "app", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // sid holds the series id that series/# URIs and the list adapter match on;
        // downloadStatus, totalFilesLength and downloadProgress drive the row progress bar.
        db.execSQL("CREATE TABLE series ("
                + "_id INTEGER PRIMARY KEY,"
                + "sid INTEGER NOT NULL,"
                + "title VARCHAR(64) NOT NULL,"
                + "image VARCHAR(200) NOT NULL,"
                + "expire INTEGER NOT NULL DEFAULT 0,"
                + "downloadAddress VARCHAR(200) NOT NULL,"
                + "downloaded BOOLEAN NOT NULL DEFAULT 0,"
                + "downloadStatus INTEGER NOT NULL DEFAULT 0,"
                + "totalFilesLength INTEGER,"
                + "downloadProgress INTEGER NOT NULL DEFAULT 0,"
                + "downloadId INTEGER,"
                + "sort INTEGER NOT NULL DEFAULT 0,"
                + "createTime INTEGER NOT NULL"
                + ")");
        db.execSQL("CREATE TABLE sentence("
                + "_id INTEGER PRIMARY KEY,"
                + "id INTEGER NOT NULL,"
                + "seriesId INTEGER NOT NULL,"
                + "categoryId INTEGER NOT NULL,"
                + "title VARCHAR(128) NOT NULL,"
                + "content TEXT,"
                + "resId VARCHAR(64) NOT NULL,"
                + "mediaUrlMp3 VARCHAR(255) NOT NULL,"
                + "mediaUrlMp4 VARCHAR(255) NOT NULL,"
                + "mediaUrlFlv VARCHAR(255) NOT NULL,"
                + "shareCount INTEGER NOT NULL DEFAULT 0,"
                + "lastShareTime INTEGER NOT NULL DEFAULT 0"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops must run first because the CREATE TABLE statements in onCreate have no IF NOT
        // EXISTS and would fail on existing tables.
        db.execSQL("DROP TABLE IF EXISTS series");
        db.execSQL("DROP TABLE IF EXISTS sentence");
        onCreate(db);
    }
}
