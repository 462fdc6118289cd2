/*
 * Callback for a request's outcome: a result string on success, or null with a RequestException on
 * failure.
 */
package com.prinevel.casualup;

public interface ApiCallback {
    void onResult(String result, RequestException e);
}
