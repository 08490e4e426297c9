/*
 * Launches the app's launcher activity after Jobs.startStandIns and saves a PNG of whatever window
 * is on top. It runs as a JUnit test but asserts nothing. The launch intent comes from the package
 * manager, so no activity class is named in the code.
 */
package com.cylelor.character;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the stand-ins, launches the manifest's
 * MAIN/LAUNCHER activity and saves the top window as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Jobs.startStandIns();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class named in the launch intent is loaded and narrowed to Activity, so Robolectric
        // can build it with that same intent.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Jobs.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is still showing after the looper idles covers the activity, so its window
        // is captured instead.
        View top = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The bitmap takes the top view's laid-out size. PNG is lossless, so Android ignores the
        // quality value 100 for it.
        Bitmap screen = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(screen));
        // The target/screen.png path is relative to the working directory. try-with-resources
        // closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen of " + launcher.getSimpleName() + " to target/screen.png");
    }
}
