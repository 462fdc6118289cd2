// Stand-in for the pull-to-refresh library's (obfuscated) scroll direction of the pulled view.
package com.c.a.a;

public enum r {
    VERTICAL
}
