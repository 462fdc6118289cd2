/*
 * Volley request that decodes the response body to a string and hands it, or an error message, to
 * one ApiCallback. parseNetworkResponse turns the bytes into text using the charset from the
 * headers, and Volley then calls deliverResponse, which passes that string on as the result. On
 * failure, deliverError picks a message from the error type, the error body or the error's own
 * message, falls back to a resource string, and wraps it in a RequestException. A null listener
 * drops both outcomes.
 */
package com.prinevel.casualup;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ApiRequest extends Request {
    private ApiCallback listener;
    private Map<String, String> params;
    private Context context;

    public ApiRequest(Context context, int method, String url) {
        super(method, url, null);
        this.context = context;
    }

    public void setListener(ApiCallback listener) {
        this.listener = listener;
    }

    protected void notifyResult(String result) {
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void deliverError(VolleyError error) {
        String msg;
        // Timeouts, lost connections and other network errors all map to one resource message;
        // otherwise a server response body becomes the message, decoded with its header charset.
        if (error instanceof TimeoutError || error instanceof NoConnectionError ||
                error instanceof NetworkError) {
            msg = context.getString(R.string.error_network_weak);
        } else if (error.networkResponse != null) {
            try {
                msg = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                msg = e.getMessage();
            }
        } else {
            msg = error.getMessage();
        }
        // An empty or null message from any branch, such as an error with no body and no message,
        // falls back to the unknown-error string.
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.error_unknown);
        }
        if (listener != null) {
            listener.onResult(null, new RequestException(msg));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse always wraps a String.
        notifyResult((String) response);
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley builds a form body from this map; the builder leaves it null for GET requests,
        // which carry their params in the URL instead.
        return params;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the header charset is not supported, the bytes are decoded with the platform
            // default charset instead of failing the request.
            jsonString = new String(response.data);
        }
        // The cache entry is derived from the response's own cache headers.
        return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
    }

}
