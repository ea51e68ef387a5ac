/*
 * Launches one activity in a Robolectric JVM against the local server and records how it rendered,
 * as text and as an image. The intent comes from a system property or from the manifest's launcher
 * entry, and the activity class is loaded from that intent's component. The main looper is then
 * idled in rounds so that start-up responses land before the decor view is walked by the recursive
 * dump and drawn to a bitmap. The server is stopped in finally, even when a step throws.
 */
package com.valrevo.maimovie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevo.maimovie.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Start the app" (tools/run-app.sh): starts the stand-in server, launches the launcher activity
 * (or -Dactivity=fqcn) under Robolectric, prints the visible view tree and writes a PNG
 * (-Dshot.path, default target/launch.png). -Dserver=off starts it without the server.
 * Not matched by surefire's default includes, so it only runs when asked for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Any value of server other than off, including no value at all, starts the server.
        StandInServer server = "off".equals(System.getProperty("server")) ? null : StandInServer.start();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity");
            Intent intent = name != null && !name.isEmpty()
                    ? new Intent().setClassName(ctx, name)
                    : ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            // getLaunchIntentForPackage returns null when no activity declares the launcher intent
            // filter.
            if (intent == null) throw new AssertionError("no launcher activity in the manifest");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, resume and visible, so the window
            // is laid out before it is measured.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (int i = 0; i < 20; i++) {      // let the start-up's network calls answer
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            // A last idle runs whatever arrived during the final sleep.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
            dump(root, "");
            // createBitmap fails on a zero width or height, so the decor view must already have a
            // laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("shot.path", "target/launch.png"));
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== screenshot: " + out.getAbsolutePath());
        } finally {
            if (server != null) server.stop();
        }
    }

    private static void dump(View v, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException generatedId) { /* View.generateViewId() ids have no name */ }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        int[] xy = new int[2];
        // The position is in window coordinates and is printed beside the view's own width and
        // height.
        v.getLocationInWindow(xy);
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
