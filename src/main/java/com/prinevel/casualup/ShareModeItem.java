/*
 * Immutable row of the share mode list, holding a display title and its mode id.
 */
package com.prinevel.casualup;

class ShareModeItem {
    public final String title;
    public final int modeId;

    public ShareModeItem(String title, int modeId) {
        this.title = title;
        this.modeId = modeId;
    }
}
