/*
 * Holds one sentence of a series with its text, resource id and media URLs. createFromCursor reads
 * a sentence row by column name, the same columns DownloadService writes, and always attaches a
 * new Media even when all three URL columns are null.
 */
package com.prinevel.casualup.model;

import android.database.Cursor;

public class Sentence {
    public int id;
    public String title;
    public String content;

    public int seriesId;
    /**
     * createFromCursor fills only seriesId, never this reference.
     */
    public Series series;
    public int categoryId;
    public String resId;

    public Media media;

    public static Sentence createFromCursor(Cursor cursor) {
        Sentence sentence = new Sentence();
        sentence.id = cursor.getInt(cursor.getColumnIndex("id"));
        sentence.title = cursor.getString(cursor.getColumnIndex("title"));
        sentence.content = cursor.getString(cursor.getColumnIndex("content"));
        sentence.resId = cursor.getString(cursor.getColumnIndex("resId"));
        sentence.categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
        sentence.seriesId = cursor.getInt(cursor.getColumnIndex("seriesId"));

        sentence.media = new Media();
        sentence.media.mp3 = cursor.getString(cursor.getColumnIndex("mediaUrlMp3"));
        sentence.media.mp4 = cursor.getString(cursor.getColumnIndex("mediaUrlMp4"));
        sentence.media.flv = cursor.getString(cursor.getColumnIndex("mediaUrlFlv"));

        return sentence;
    }

}
