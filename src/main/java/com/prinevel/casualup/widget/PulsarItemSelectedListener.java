/*
 * Called by PulsarListView.setSelect with the child at that position and the position.
 */
package com.prinevel.casualup.widget;

import android.view.View;

public interface PulsarItemSelectedListener {
    void onItemSelected(View view, int position);
}
