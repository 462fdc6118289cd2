package com.prinevel.casualup;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the API stand-in and waiting for the app's background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The API stand-in, started once for the test run and reset for each test. */
    public static ApiServer server() throws Exception {
        ApiServer server = ApiServer.startOnce();
        server.reset();
        return server;
    }

    /** Idles the main looper, where Volley and AsyncTask deliver, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s with an AssertionError, so a condition that never holds fails the
        // test instead of hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to post results before the next idle.
            Thread.sleep(10);
        }
    }
}
