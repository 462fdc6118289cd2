/*
 * Reports a named event to the server as a request to event/<name>. The request uses the default
 * POST method, goes on the shared request queue, and its response is ignored.
 */
package com.prinevel.casualup;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {

    /**
     * Sends the sentence or series id as the only parameter.
     */
    public static void logEvent(Context context, String name, int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));
        logEvent(context, name, params);
    }

    public static void logEvent(Context context, String name, Map<String, String> params) {
        // The builder also adds device_id and device_type to the given map before sending it.
        final ApiRequest request = new ApiRequestBuilder(context,
                String.format("event/%s", name))
                .setParams(params)
                .setListener(new NoOpCallback())
                .build();

        MyApplication.getInstance().getRequestQueue().add(request);
    }

}
