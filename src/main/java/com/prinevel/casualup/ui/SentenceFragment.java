/*
 * Shows one sentence, fetched by id from the sentence/view API, and plays its audio.
 * onActivityCreated sets the content layout and queues the request. SentenceCallback then calls
 * bindSentence, which fills the views, wires the open, play and stop buttons and reveals the
 * content. The play task lives in a field shared with the play and stop listeners, and
 * onDestroyView cancels both pending requests and playback.
 */
package com.prinevel.casualup.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;
import com.devspark.progressfragment.ProgressFragment;
import com.prinevel.casualup.ApiRequest;
import com.prinevel.casualup.ApiRequestBuilder;
import com.prinevel.casualup.MyApplication;
import com.prinevel.casualup.R;
import com.prinevel.casualup.model.Sentence;

/** show the detail of a sentence and play its mp3 file */
public class SentenceFragment extends ProgressFragment {
    /**
     * Set by PlayClickListener on each tap; null until the first tap.
     */
    Mp3PlayTask playTask;

    /** bind the sentence with UI */
    void bindSentence(Sentence sentence) {
        ((TextView) getView().findViewById(R.id.sentenceTitle)).setText(sentence.title);

        ((TextView) getView().findViewById(R.id.seriesName)).setText(sentence.series.name);

        NetworkImageView imageView = (NetworkImageView) getView().findViewById(R.id.image);
        imageView.setImageUrl(sentence.series.image, MyApplication.getInstance().getImageLoader());

        getView().findViewById(R.id.button).setOnClickListener(new SeriesOpenListener(this,
                sentence));

        getView().findViewById(R.id.play).setOnClickListener(new PlayClickListener(this, sentence));

        getView().findViewById(R.id.stop).setOnClickListener(new StopClickListener(this));

        // Replaces the progress indicator with the content only after every view has been bound.
        setContentShown(true);
    }

    public static SentenceFragment newInstance(int id) {
        SentenceFragment sentenceFragment = new SentenceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sentence_id", id);
        sentenceFragment.setArguments(bundle);
        return sentenceFragment;
    }

    /** load the sentence data from remote site */
    private void loadSentence(int id) {
        // Tagged with this fragment so that onDestroyView can cancel it with cancelAll(this).
        ApiRequest request = new ApiRequestBuilder(getActivity(), "sentence/view")
                .setMethod(Request.Method.GET).putParam("id", id)
                .setListener(new SentenceCallback(this)).setTag(this).build();

        MyApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The content view must be set before loading, since bindSentence looks up its views in
        // it.
        setContentView(R.layout.fragment_play);

        loadSentence(getArguments().getInt("sentence_id"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        MyApplication.getInstance().getRequestQueue().cancelAll(this);

        if(playTask != null) {
            playTask.cancel(true);
        }
    }
}
