package com.prinevel.casualup;

/**
 * Receives the mode id of the chosen row.
 */
interface ItemSelectListener {
    void onItemSelected(int modeId);
}
