/*
 * Launches the app's launcher activity under Robolectric the way the system would from the home
 * screen, then reports what it shows: the texts on screen, any toasts raised, and a PNG of the
 * window's decor view. The launcher component is resolved through the package manager rather than
 * named in code, so the run follows whatever the manifest declares.
 */
package com.dorvobex.iptv.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The start: `mvn -B test -Dtest=StartApp` launches the launcher activity as Android would, prints what it shows and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in servers at " + AppTestSupport.servers());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match. If the manifest declares no launcher, the list is empty and
        // get(0) throws, which fails the run.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // Class.forName needs the resolved name to be a class on the test classpath, and
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // The condition is true from the start, so this waits for no particular state.
        AppTestSupport.idleUntil("the start to settle", () -> true);
        // A fixed half-second pause, then a main-looper drain, lets work that other threads posted
        // during start-up reach the screen before it is read.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("screen " + launcher.activityInfo.name + (activity.isFinishing() ? " (finishing)" : "") + ": " + AppTestSupport.texts(decor));
        System.out.println("toasts shown: " + ShadowToast.shownToastCount() + ", last: " + ShadowToast.getTextOfLatestToast());
        // A view that was never laid out has a width or height of 0, which createBitmap rejects,
        // so each side is clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the process's working directory, and FileOutputStream
        // throws if the target folder does not exist there.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
    }
}
