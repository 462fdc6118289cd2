/*
 * Shows series in a list: each row is inflated from the list_series layout, and binding sets the
 * title to the series name and loads the series image URL through the app-wide Volley ImageLoader.
 */
package com.prinevel.casualup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.prinevel.casualup.model.Series;

public class SeriesAdapter extends ObjectListAdapter{

    public SeriesAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself; the parent only
        // supplies layout params.
        return inflater.inflate(R.layout.list_series, parent, false);
    }

    public void bindSeries(View convertView, Series series) {
        ((TextView) convertView.findViewById(R.id.title)).setText(series.name);

        NetworkImageView imageView = (NetworkImageView)convertView.findViewById(R.id.image);
        ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
        // On a recycled row, setting a new URL replaces the image the row showed for its previous
        // series.
        imageView.setImageUrl(series.image, imageLoader);
    }

    @Override
    public void bindView(View convertView, Object item) {
        // Items must be Series instances; any other object added to the list fails this cast when
        // its row is shown.
        bindSeries(convertView, (Series) item);
    }

}
