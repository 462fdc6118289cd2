// Stand-in for the Facebook SDK's SessionState: the app only names the type.
package com.facebook;

/**
 * The enum is empty here, while the SDK's SessionState has states such as OPENED and CLOSED.
 */
public enum SessionState {
}
