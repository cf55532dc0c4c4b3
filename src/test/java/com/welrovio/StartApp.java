/*
 * Launches the manifest's launcher activity under Robolectric, draws its window into a PNG, then
 * keeps idling the main looper until that activity starts another one, and draws that screen too.
 * start owns the order of steps and the wait. show builds one activity to its visible state, saves
 * the picture and returns the activity, so start can ask its shadow for the next intent.
 */
package com.welrovio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start: runs the app under Robolectric from the manifest's launcher activity against the server
 * named by -Dwelrovio.server, and writes a PNG of each screen it shows (the splash, then the screen the splash
 * opens) into -Dstart.out (default target/). Not a test of the suite: run it by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is assumed present: a manifest with no launcher activity leaves it
        // null, and the next line throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("server " + System.getProperty("welrovio.server") + ", launcher " + launch.getComponent().getClassName());
        Activity screen = show(launch, "start-1.png");
        Intent next = null;
        // Polls every 50 ms for at most 15 seconds of wall time. Each pass runs the tasks queued
        // on the main looper, then takes the intent the splash has started, if any.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        show(next, "start-2.png");
    }

    /** Starts the activity the intent names and writes what it shows to the PNG file. */
    private static Activity show(Intent intent, String png) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the decor view is attached
        // and measured before it is drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws
        // IllegalArgumentException if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative start.out, including the default, resolves against the working directory;
        // mkdirs creates any missing folders.
        File file = new File(System.getProperty("start.out", "target"), png);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(type.getSimpleName() + " -> " + file);
        return activity;
    }
}
