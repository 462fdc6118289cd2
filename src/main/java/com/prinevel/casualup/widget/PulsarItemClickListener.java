package com.prinevel.casualup.widget;

import android.view.View;

/**
 * A tap on a PulsarListView child; id is the adapter's item id, -1 for a header or footer.
 */
public interface PulsarItemClickListener {
    /**
     * position counts headers first, so the first adapter row is at the number of headers.
     */
    void onItemClick(View view, int position, long id);
}
