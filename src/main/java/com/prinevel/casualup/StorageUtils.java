/*
 * Returns the series folder in the app's external files dir; Android returns null there when
 * external storage is unavailable.
 */
package com.prinevel.casualup;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getSeriesDir(Context context) {
        return context.getExternalFilesDir("series");
    }
}
