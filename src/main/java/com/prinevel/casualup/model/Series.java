/*
 * Describes a series with its name, download address and image URL; createFromCursor fills only
 * id, name, download and image from the sid, title, downloadAddress and image columns, leaving the
 * other fields at their defaults.
 */
package com.prinevel.casualup.model;

import android.database.Cursor;

public class Series {
    public static Series createFromCursor(Cursor cursor) {
        Series series = new Series();
        series.id = cursor.getInt(cursor.getColumnIndex("sid"));
        series.name = cursor.getString(cursor.getColumnIndex("title"));
        series.download = cursor.getString(cursor.getColumnIndex("downloadAddress"));
        series.image = cursor.getString(cursor.getColumnIndex("image"));
        return series;
    }

    public int id;
    public String name;
    public boolean isInelegant;
    public String download;
    public Sentence[] sentences;
    public String image;
    public long expire;
    public Speaker speaker;

}
