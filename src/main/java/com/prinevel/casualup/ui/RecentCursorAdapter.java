/*
 * Turns a cursor of series rows into tabs for RecentFragment's tab list, using the recent_tab
 * layout with each series' cover image loaded from "<sid>.jpg" in the series directory. The row's
 * sid is also the item id, which RecentFragment uses to query that series' sentences.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.StorageUtils;

import java.io.File;

class RecentCursorAdapter extends CursorAdapter {
    final RecentFragment owner;

    public RecentCursorAdapter(RecentFragment owner, Context context, Cursor cursor) {
        // The true autoRequery flag makes the adapter refresh when the cursor's content changes.
        super(context, cursor, true);
        this.owner = owner;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Nothing is changed when the directory is unavailable or the jpg does not exist, and no
        // name text is set for series tabs.
        File dir = StorageUtils.getSeriesDir(context);
        if (dir != null) {
            int sid = cursor.getInt(cursor.getColumnIndex("sid"));
            File file = new File(dir, sid + ".jpg");
            if (file.exists()) {
                Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                icon.setImageBitmap(image);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // CursorAdapter.getItem moves the shared cursor to the given position, so this reads that
        // row's sid.
        Cursor cursor = (Cursor) getItem(position);
        return cursor.getInt(cursor.getColumnIndex("sid"));
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.recent_tab, viewGroup, false);
    }
}
