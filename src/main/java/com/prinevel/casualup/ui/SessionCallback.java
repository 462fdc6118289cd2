/*
 * Keeps a reference to its BaseActivity owner and takes no action when the session state changes.
 */
package com.prinevel.casualup.ui;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionCallback implements Session.StatusCallback {
    final BaseActivity owner;

    SessionCallback(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(Session session, SessionState sessionState, Exception e) {

    }
}
