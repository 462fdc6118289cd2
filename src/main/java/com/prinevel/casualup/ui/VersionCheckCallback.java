/*
 * Handles the reply to a version check. Gson maps the JSON into a Version, and if its versionCode
 * is higher than the installed one from DeviceInfo, MainActivity shows its new-version dialog.
 */
package com.prinevel.casualup.ui;

import com.google.gson.Gson;
import com.prinevel.casualup.ApiCallback;
import com.prinevel.casualup.DeviceInfo;
import com.prinevel.casualup.RequestException;
import com.prinevel.casualup.model.Version;

class VersionCheckCallback implements ApiCallback {
    final MainActivity activity;

    VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json, RequestException error) {
        if (json != null) {
            Gson gson = new Gson();
            Version version = gson.fromJson(json, Version.class);
            // An equal or lower versionCode, or a null parse result, shows nothing; an installed 5
            // and a reply of 6 shows the dialog.
            if (version != null && version.versionCode > DeviceInfo.getVersionCode(activity)) {
                activity.showNewVersionDialog(version);
            }
        }
    }
}
