/*
 * Checks that an ApiRequest hands errors to its listener as readable messages. A request for
 * sentence 999 comes back with the server's message and a null result. Errors delivered directly
 * map to the network and unknown error strings.
 */
package com.prinevel.casualup;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Test
    public void errorsReachTheCallbackAsMessages() throws Exception {
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        RequestException[] error = new RequestException[1];
        // Starts as "none", so assertNull proves the listener set it to null rather than never
        // running.
        String[] result = {"none"};
        ApiRequest request = new ApiRequestBuilder(app, "sentence/view").setMethod(Request.Method.GET)
                .putParam("id", 999).setListener((s, e) -> {
                    result[0] = s;
                    error[0] = e;
                }).build();
        MyApplication.getInstance().getRequestQueue().add(request);
        // waitFor is relied on to return once the listener has stored the error.
        TestSupport.waitFor(() -> error[0] != null);
        assertNull(result[0]);
        assertEquals("Sentence 999 not found", error[0].getMessage());

        // deliverError is called directly on the same request, so these mappings are checked
        // without the server.
        request.deliverError(new NoConnectionError());
        assertEquals(app.getString(R.string.error_network_weak), error[0].getMessage());
        request.deliverError(new ServerError(new NetworkResponse(new byte[0])));
        assertEquals(app.getString(R.string.error_unknown), error[0].getMessage());
    }
}
