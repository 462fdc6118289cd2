package com.prinevel.casualup.ui;

/**
 * Notifies that background work is done, called on the main thread.
 */
interface CompletionCallback {
    void onCompleted();
}
