// Stand-in for the pull-to-refresh library's (obfuscated) drawable ids: the arrow the loading
// layout h shows, taken from the app's resources.
package com.c.a.a;

public class ab {
    public static int default_ptr_rotate = com.prinevel.casualup.R.drawable.default_ptr_rotate;
}
