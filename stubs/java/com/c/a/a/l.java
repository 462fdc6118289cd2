// Stand-in for the pull-to-refresh library's (obfuscated) mode: which end of the list is pulled.
package com.c.a.a;

public enum l {
    PULL_FROM_START
}
