/*
 * Runs its single JUnit method in-process through JUnitCore, so the Robolectric runner sets up the
 * app before the method opens any screen. The output path travels from main to the method through
 * a system property, since a test method takes no arguments. The exit status reports whether the
 * run succeeded, and any failure traces go to standard error.
 */
package com.app.valentinesday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: opens the launcher screen that the manifest names, as Robolectric hosts
 * the app, writes a PNG picture of its window to the file given as the argument and prints that
 * file's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * System property key that carries the absolute output path from main into start.
     */
    private static final String PICTURE = "start.picture";

    public static void main(String[] args) {
        // Without an argument the picture goes to home.png in the working folder; the path is made
        // absolute before the run.
        System.setProperty(PICTURE, new File(args.length > 0 ? args[0] : "home.png").getAbsolutePath());
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 means the picture was written; any failure exits with 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch Intent comes from the manifest's launcher entry, and its component names the
        // class to build.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start, post-create and resume, so a BaseActicity
        // screen has already found and wired its views.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        View window = activity.getWindow().getDecorView();
        // Measuring and laying out with EXACTLY at the display size gives the window a fixed
        // full-screen size before it is drawn.
        window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap picture = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // With native graphics mode, drawing the window into this bitmap produces real pixels.
        window.draw(new Canvas(picture));

        File file = new File(System.getProperty(PICTURE));
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect on the output.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Prints the absolute path of the written file to standard output.
        System.out.println(file);
    }
}
