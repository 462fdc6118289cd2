/*
 * Handles the reply about new series: it parses the JSON, reads the integer "count" and shows it
 * as the badge on tab 3 of the owner's tab host.
 */
package com.prinevel.casualup.ui;

import com.prinevel.casualup.ApiCallback;
import com.prinevel.casualup.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

class NewCountCallback implements ApiCallback {
    final HomeFragment owner;

    NewCountCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String json, RequestException error) {
        // Only non-null replies are handled, so an error leaves the badge unchanged. A reply
        // without a count field is logged and ignored.
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                int count = object.getInt("count");
                owner.tabHost.setBadgeCount(3, count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
