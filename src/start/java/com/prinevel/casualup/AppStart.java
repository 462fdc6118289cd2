/*
 * A Robolectric run that starts the local API server, resolves the launcher activity from the
 * manifest, then follows the chain of started activities for up to ten steps. Each step builds the
 * activity through setup, drains the main looper for about a second, saves a 480x800 PNG of its
 * window and asks the shadow for the next activity it started. The walk stops when nothing was
 * started or the next intent has no component.
 */
package com.prinevel.casualup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, from the manifest's launcher activity, following each
 * activity that it starts, printing their names and saving a screenshot of each under target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer.startOnce();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // The first launcher match is used; its class name drives Class.forName below.
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        File dir = new File("target/start");
        dir.mkdirs();
        // The 10-step cap ends the run even if activities keep starting one another.
        for (int step = 1; next != null && step <= 10; step++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // 100 rounds of idle plus a 10 ms sleep give background work about a second to post
            // results to the main thread before the screenshot.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            File png = new File(dir, step + "-" + cls.getSimpleName() + ".png");
            screenshot(activity.getWindow().getDecorView(), png);
            System.out.println("started " + cls.getName() + ", screenshot " + png);
            next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is implicit, such as a view intent meant for another
            // app, and cannot be built as a class here.
            if (next != null && next.getComponent() == null) {
                System.out.println("hands on to another app: " + next);
                next = null;
            }
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        int width = 480;
        int height = 800;
        // Measured and laid out at exactly 480x800 px, so every screenshot has the same size
        // whatever the emulated screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
