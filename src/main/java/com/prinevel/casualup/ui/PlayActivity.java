/*
 * Hosts a SentenceFragment for the sentence_id extra that MainActivity sets from a link; a missing
 * extra gives id 0.
 */
package com.prinevel.casualup.ui;

import android.support.v4.app.Fragment;

public class PlayActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        int id = getIntent().getIntExtra("sentence_id", 0);
        return SentenceFragment.newInstance(id);
    }
}
