/*
 * Renders the app's first screen without a device by building MainActivity under Robolectric with
 * background tasks run inline, draining the main looper so loaded content is on screen, then
 * measuring, laying out and drawing the window's decor view into a bitmap saved as a PNG, whose
 * absolute path is printed.
 */
package com.draralia.free_quotes;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start command (see README): runs MainActivity, lets it load and writes the screen to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Each AsyncTask then runs on the calling thread, so work started during setup has
        // finished before the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five passes give results posted during a pass time to post further work and still be
        // shown.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // With xhdpi's density of 2, the w360dp-h740dp qualifiers give 720 by 1480 pixels.
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // The view is never attached to a real window, so it is measured and laid out by hand at
        // exactly the display size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }
}
