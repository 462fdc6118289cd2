/*
 * Content URI for MyProvider's sentence table, plus the BaseColumns _id and _count names.
 */
package com.prinevel.casualup.storage;

import android.net.Uri;
import android.provider.BaseColumns;

public class SentenceContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.prinevel.casualup.provider/sentence");
}
