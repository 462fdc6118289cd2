/*
 * Fills each row of the edit list from the cursor's title, image and sid columns. The image is
 * loaded by Volley's NetworkImageView through the application's shared ImageLoader. The delete
 * button gets a DeleteClickListener holding this adapter and the row's sid, and the fragment field
 * lets that listener reach the activity that runs the delete task.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;

/**
 * Rows of the downloaded series, each with a delete button.
 */
class SeriesEditAdapter extends CursorAdapter {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    final MySeriesEditFragment fragment;

    public SeriesEditAdapter(MySeriesEditFragment fragment, Context context, Cursor c) {
        // autoRequery=true, so a deleted series leaves the list once its row changes.
        super(context, c, true);
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.list_my_series_edit, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(cursor.getString(cursor.getColumnIndex("title")));
        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.image);
        imageView.setImageUrl(cursor.getString(cursor.getColumnIndex("image")),
                MyApplication.getInstance().getImageLoader());
        int seriesId = cursor.getInt(cursor.getColumnIndex("sid"));
        // Replaced on each bind, so a recycled row deletes the series it shows now.
        view.findViewById(R.id.deleteButton).setOnClickListener(new DeleteClickListener(this, seriesId));
    }
}
