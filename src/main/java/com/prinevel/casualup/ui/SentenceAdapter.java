/*
 * Adapts a series' sentence array to list rows that show each title, with a share button on every
 * row only while shareVisible is set. SeriesDetailFragment and DownloadObserver turn that flag on
 * once the series download has succeeded, and setShareVisible redraws the list.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinevel.casualup.R;
import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.model.Series;

/** render the sentence in series */
class SentenceAdapter extends BaseAdapter {
    private boolean shareVisible;

    Context context;
    Series series;

    public SentenceAdapter(Context context, Series series) {
        this.context = context;
        this.series = series;
    }

    public Sentence getSentence(int position) {
        return series.sentences[position];
    }

    public void setShareVisible(boolean visible) {
        shareVisible = visible;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return series.sentences.length;
    }

    @Override
    public Object getItem(int position) {
        return getSentence(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0 regardless of position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are, so every field below is reset on each bind.
        if (view == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            view = factory.inflate(R.layout.list_sentence_item, parent, false);
        }

        Sentence sentence = getSentence(position);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(sentence.title);

        View shareButton = view.findViewById(R.id.shareButton);
        // Visibility is set in both branches because a recycled row may still show the button from
        // an earlier bind.
        if (shareVisible) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new ShareClickListener(this, sentence));
        } else {
            shareButton.setVisibility(View.GONE);
        }

        return view;
    }
}
