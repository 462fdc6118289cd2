/*
 * Collects the settings for an ApiRequest and builds it, with POST as the default method. build
 * adds device_id and device_type to the params and turns the path into a full URL through a string
 * resource. For GET it appends the params as a query string; for POST it attaches them as body
 * params. Any other method sends neither.
 */
package com.prinevel.casualup;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestBuilder {

    private final Context context;
    private final String path;
    private int method = Request.Method.POST;
    private Map<String, String> params;
    private ApiCallback listener;
    private Object tag;

    public ApiRequestBuilder(Context context, String path) {
        this.context = context;
        this.path = path;
        this.params = new HashMap<String, String>();
    }

    private static String buildUrl(Context context, String path) {
        // The base_url resource is a format string, and the path fills its argument.
        return context.getString(R.string.base_url, path);
    }

    public ApiRequest build() {
        // build writes into the params map itself, so a map passed to setParams is modified, and a
        // second build rewrites the same two keys.
        params.put("device_id", DeviceInfo.getDeviceId(context));
        params.put("device_type", "android");

        String url = buildUrl(context, path);
        if (method == Request.Method.GET) {
            url = url + "?" + DeviceInfo.toQueryString(params);
        }
        ApiRequest request = new ApiRequest(context, method, url);
        request.setListener(listener);
        if (method == Request.Method.POST) {
            request.setParams(params);
        }
        request.setTag(tag);
        return request;
    }


    public ApiRequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public ApiRequestBuilder setListener(ApiCallback listener) {
        this.listener = listener;
        return this;
    }

    public ApiRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public ApiRequestBuilder putParam(String key, int param) {
        this.params.put(key, String.valueOf(param));
        return this;
    }

    public ApiRequestBuilder putParam(String key, String param) {
        this.params.put(key, param);
        return this;
    }

    /**
     * Replaces the map and discards anything put earlier with putParam; a null map makes build
     * throw at its first put.
     */
    public ApiRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

}
