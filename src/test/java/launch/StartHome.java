/*
 * Starts the app the same way AppStart.home does and captures what it shows: after 5 s of real and
 * looper time it prints the texts of every window and draws all windows into one PNG. The bitmap
 * takes the activity's decor view size, and each window's root is drawn centred onto it in the
 * order WindowManagerGlobal lists them, so later windows paint over earlier ones. Native graphics
 * mode lets draw and compress produce real pixels.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: starts the stand-in server, builds the launcher activity the manifest names, lets its
 * main looper run a few seconds, prints the texts shown in its windows (the screen and any dialog
 * over it) and writes target/screenshots/home.png. Run with: mvn -B test -Dtest=StartHome
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi") // a TV's screen
public class StartHome {

    /**
     * Asserts nothing; it only prints and writes the screenshot.
     */
    @Test
    public void start() throws Exception {
        StubServer.start(80);
        Context context = RuntimeEnvironment.getApplication();
        // The user's answer to the system permission request, which Robolectric does not show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Work runs on background threads too, so real time passes along with the looper's.
        for (int i = 0; i < 50; i++) {
            // Fifty steps of 100 ms, 5 s in all.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View screen = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so a decor view filling the 960 by 540 dp screen gives a
        // 960 by 540 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Parts no window covers stay black.
        canvas.drawColor(Color.BLACK);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            System.out.println("== window " + name);
            printTexts(root);
            // Dialog windows are centred over the screen.
            canvas.save();
            // For a 400 by 300 dialog in the 960 by 540 bitmap this is (280, 120); a root as large
            // as the bitmap gets (0, 0).
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            // Undoes the translation before the next window is drawn.
            canvas.restore();
        }
        File out = new File("target/screenshots/home.png");
        // Creates target/screenshots if absent; on an existing folder mkdirs just returns false.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        StubServer.stop();
    }

    private static void printTexts(View view) {
        // Hidden views and their subtrees print nothing; empty texts are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
