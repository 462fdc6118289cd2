/*
 * Robolectric tests of push and referrer handling against the local ApiServer. The first
 * MainActivity start runs one background task and posts the token, and a second start posts no
 * token again. A pushed message becomes a notification until the drawer switch turns pushes off.
 * The install referrer broadcast is sent to the server and logged under SponsorPay, and a failed
 * save does not crash.
 */
package com.prinevel.casualup;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinevel.casualup.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GCM registration, push notifications and the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent push() {
        // The action the push receiver listens for; idling the main looper lets the receiver run,
        // and the started service's intent, or null if none, is read from the shadow.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New clips!"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void registersOnceAndShowsPushesUntilSwitchedOff() throws Exception {
        ApiServer server = TestSupport.server();
        // AsyncTasks go to a paused executor, so runAll returns how many the activity queued.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        SharedPreferences gcm = app.getSharedPreferences("gcm", Context.MODE_PRIVATE);

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first start queues exactly one background task.
        assertEquals(1, tasks.runAll());
        TestSupport.waitFor(() -> gcm.getBoolean("register_server", false));
        List<Map<String, String>> tokens = server.requests("push/token");
        // The token posted to push/token must equal the registration id stored in the "gcm"
        // preferences.
        assertEquals(gcm.getString("registration_id", null), tokens.get(0).get("token"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The second start queues no task and posts no second token, while version/check is
        // requested again, making two.
        assertEquals(0, tasks.runAll());
        TestSupport.waitFor(() -> server.requests("version/check").size() == 2);
        assertEquals(1, server.requests("push/token").size());

        Intent service = push();
        // The broadcast only records the service start, so the service is built and started here
        // with that intent.
        Robolectric.buildIntentService(com.prinevel.casualup.service.GcmIntentService.class, service)
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New clips!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The drawer fragment's view is its ListView, the first child of the navigation_drawer
        // container; clicking the switch in a fresh view for row 6 flips its preference, after
        // which push() returns null because no service is started.
        ListView drawer = (ListView) ((ViewGroup) main.findViewById(R.id.navigation_drawer)).getChildAt(0);
        drawer.getAdapter().getView(6, null, drawer).findViewById(R.id.inelegantSwitch).performClick();
        assertNull(push());
    }

    @Test
    public void installReferrerIsSavedAndHandedToSponsorPay() throws Exception {
        ApiServer server = TestSupport.server();
        // The referrer extra must reach referrer/save as its "content" parameter.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        TestSupport.waitFor(() -> server.requests("referrer/save").size() == 1);
        assertEquals("utm_source=test", server.requests("referrer/save").get(0).get("content"));
        assertTrue(ShadowLog.getLogsForTag("SponsorPay").get(0).msg.contains("utm_source=test"));
    }

    @Test
    public void failedReferrerSaveDoesNotCrash() throws Exception {
        TestSupport.server();
        // No "referrer" extra this time; the test waits until Volley has logged the failed
        // request.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("source", "none"));
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("Volley").isEmpty());
        // The sleep and idle let the error response reach the main thread, so a crash in that path
        // would end the test.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
