/*
 * Serves the two tables through a content provider under one authority. Each URI shape maps to a
 * table and, for /# paths, to an id filter appended to the caller's selection. The helper built in
 * onCreate is shared by every operation, and each write calls notifyChange so that observers of
 * the URI refresh. Not every shape works for every operation: delete accepts only the whole
 * sentence table, and insert accepts only the two whole-table URIs.
 */
package com.prinevel.casualup.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyProvider extends ContentProvider {
    private static final UriMatcher uriMatcher = new UriMatcher(0);
    /**
     * Codes 1 to 4 pick the table and whether a trailing id is present; any other match result
     * reaches a default branch that throws IllegalArgumentException.
     */
    private static final int SERIES_ALL = 1;
    private static final int SERIES_ONE = 2;
    private static final int SENTENCE_ALL = 3;
    private static final int SENTENCE_ONE = 4;

    private AppDatabaseHelper databaseHelper;

    static {
        uriMatcher.addURI("com.prinevel.casualup.provider", "series", SERIES_ALL);
        // The # wildcard matches only a numeric segment, so series/abc does not reach SERIES_ONE.
        uriMatcher.addURI("com.prinevel.casualup.provider", "series/#", SERIES_ONE);
        uriMatcher.addURI("com.prinevel.casualup.provider", "sentence", SENTENCE_ALL);
        uriMatcher.addURI("com.prinevel.casualup.provider", "sentence/#", SENTENCE_ONE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        // Only SENTENCE_ALL is handled, so the caller's selection decides which rows go, and a
        // null selection deletes every row; the notification is sent even when the count is 0.
        switch (uriMatcher.match(uri)) {
            case SENTENCE_ALL:
                SQLiteDatabase writeDb = databaseHelper.getWritableDatabase();
                if (writeDb != null) {
                    count = writeDb.delete("sentence", selection, selectionArgs);
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;
        switch (uriMatcher.match(uri)) {
            case SERIES_ALL:
                table = "series";
                break;
            case SENTENCE_ALL:
                table = "sentence";
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);

        }
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        assert sqLiteDatabase != null;
        // SQLiteDatabase.insert returns -1 on failure, which leaves newUri null and skips the
        // notification. Otherwise the row id is appended, so a new row 7 in series yields
        // series/7.
        long id = sqLiteDatabase.insert(table, null, values);
        Uri newUri = null;
        if (id > 0) {
            newUri = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(newUri, null);
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened on first access, which keeps
        // provider startup cheap.
        databaseHelper = new AppDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        String table;
        String limit = null;
        switch (uriMatcher.match(uri)) {
            case SERIES_ALL:
                table = "series";
                break;
            case SERIES_ONE:
                table = "series";
                // Example: series/12 with selection "downloaded=1" becomes "downloaded=1 AND
                // sid=12"; with a null selection it is just "sid=12".
                selection = (selection != null ? selection + " AND " : "") + "sid=" + uri.getLastPathSegment();
                break;
            case SENTENCE_ALL:
                table = "sentence";
                // Listing the whole sentence table returns at most 32 rows, ordered by the
                // caller's sortOrder.
                limit = "32";
                break;
            case SENTENCE_ONE:
                table = "sentence";
                selection = (selection != null ? selection + " AND " : "") + "id=" + uri.getLastPathSegment();
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        assert sqLiteDatabase != null;
        cursor = sqLiteDatabase.query(table, projection, selection, selectionArgs, null, null, sortOrder, limit);
        // The cursor watches this URI and its descendants, so inserting series/7 also alerts a
        // cursor queried from series.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table;
        // There is no SENTENCE_ALL case, so updating sentences requires a sentence/# URI, which
        // matches on the id column rather than _id.
        switch (uriMatcher.match(uri)) {
            case SERIES_ALL:
                table = "series";
                break;
            case SERIES_ONE:
                table = "series";
                selection = (selection != null ? selection + " AND " : "") + "sid=" + uri.getLastPathSegment();
                break;
            case SENTENCE_ONE:
                table = "sentence";
                selection = (selection != null ? selection + " AND " : "") + "id=" + uri.getLastPathSegment();
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        SQLiteDatabase writeDb = databaseHelper.getWritableDatabase();
        assert writeDb != null;
        int count = writeDb.update(table, values, selection, selectionArgs);
        // The notification is sent even when no row matched and count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
