/*
 * Robolectric tests of SplashActivity's routing and device registration. launch builds
 * SplashActivity with a VIEW intent for DATA and returns the activity it starts. With neither
 * preference set it starts TutorialActivity, whose "return" extra holds the AppInitActivity
 * intent. With help_learned set it starts AppInitActivity, and with app_init also set it starts
 * MainActivity. DATA is carried along in every case. The second test checks that device/reg is
 * sent only once.
 */
package com.prinevel.casualup.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.prinevel.casualup.DeviceInfo;
import com.prinevel.casualup.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static final Uri DATA = Uri.parse("fs://sentence/101");
    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    private Intent launch() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, DATA)).setup().get();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(DATA, intent.getData());
    }

    @Test
    public void startsTutorialThenInitThenMain() {
        Intent tutorial = launch();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The "return" extra is the next intent, AppInitActivity, and it also carries DATA.
        assertStarts(AppInitActivity.class, (Intent) tutorial.getParcelableExtra("return"));
        pref.edit().putBoolean("help_learned", true).commit();
        assertStarts(AppInitActivity.class, launch());
        pref.edit().putBoolean("app_init", true).commit();
        assertStarts(MainActivity.class, launch());
    }

    @Test
    public void registersDeviceOnce() throws Exception {
        ApiServer server = TestSupport.server();
        launch();
        // device_reg turns true once registration completes, so the server's log can be read after
        // this.
        TestSupport.waitFor(() -> pref.getBoolean("device_reg", false));
        List<Map<String, String>> reg = server.requests("device/reg");
        assertEquals(1, reg.size());
        // The request carries the DeviceInfo id and the device type "android".
        assertEquals(DeviceInfo.getDeviceId(app), reg.get(0).get("device_id"));
        assertEquals("android", reg.get(0).get("device_type"));
        launch();
        // The pause and idle give the second launch time to send a request; the count must stay 1.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("device/reg").size());
    }
}
