// Stand-in for the pull-to-refresh library's (obfuscated) refresh listener.
package com.c.a.a;

public interface o {
    /** Called when a pull past the threshold starts a refresh. */
    void a(g refreshView);
}
