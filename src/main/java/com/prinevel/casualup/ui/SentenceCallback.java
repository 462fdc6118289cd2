/*
 * Parses the sentence JSON with Gson and hands the result to the fragment. A null body or a null
 * parse result is ignored, and the error argument is never read.
 */
package com.prinevel.casualup.ui;

import com.google.gson.Gson;
import com.prinevel.casualup.ApiCallback;
import com.prinevel.casualup.RequestException;
import com.prinevel.casualup.model.Sentence;

/** fill the sentence data to the UI */
class SentenceCallback implements ApiCallback {
    final SentenceFragment fragment;

    SentenceCallback(SentenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String json, RequestException error) {
        if(json != null) {
            Sentence sentence = new Gson().fromJson(json, Sentence.class);
            if(sentence != null) {
                fragment.bindSentence(sentence);
            }
        }
    }
}
