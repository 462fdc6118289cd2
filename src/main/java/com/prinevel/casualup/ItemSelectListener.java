package com.prinevel.casualup;

/**
 * Receives the index of the chosen row.
 */
interface ItemSelectListener {
    void onItemSelected(int position);
}
