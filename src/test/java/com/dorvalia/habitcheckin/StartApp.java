/*
 * Takes the launch intent that the package manager gives for the app's own package, then builds
 * that activity and runs it through setup and five seconds of main-looper time. It then paints the
 * decor view onto one ARGB bitmap, paints every other window that has a size on top of it, and
 * saves the result as a PNG under target.
 */
package com.dorvalia.habitcheckin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start here: `mvn -B test -Dtest=StartApp` launches the manifest's launcher activity
 * under Robolectric, lets it run for a few seconds and writes what the screen shows to a picture.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when no activity in the manifest declares the launcher category, and then
        // the next line fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before its size is read below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is 0, so this relies on the decor view
        // having been laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        // Then any dialog over it, in its place.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root == screen || root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            // Each window drawn here first dims everything already painted with black at alpha
            // 0x99 (153 of 255). With two dialogs open, the first dialog is dimmed as well.
            canvas.drawColor(0x99000000);
            int gravity = ((WindowManager.LayoutParams) root.getLayoutParams()).gravity;
            // Windows are always centred across; for example, a 1080-wide picture and an 800-wide
            // dialog give x = 140.
            int x = (picture.getWidth() - root.getWidth()) / 2;
            // Only bottom gravity is honoured, and every other gravity is centred. For a 1920-high
            // picture and a 600-high dialog, bottom gives y = 1320 and anything else gives 660.
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? picture.getHeight() - root.getHeight() : (picture.getHeight() - root.getHeight()) / 2;
            // save and restore keep this window's translation from carrying over to the next one.
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file);
    }
}
