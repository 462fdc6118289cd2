package com.c.a.a.a;

import android.util.Log;

public class i {

	/**
	 * Only logs a warning; the old attribute value is still used by the caller.
	 */
	public static void a(String oldAttr, String newAttr) {
		Log.w("PullToRefresh", "You're using the deprecated " + oldAttr + " attr, please switch over to " + newAttr);
	}
}
