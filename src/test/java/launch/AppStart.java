/*
 * Test helpers that start the app through its launcher activity and then drive it by the text it
 * shows. home starts StubServer on port 80, grants the runtime permissions and builds the
 * manifest's launch activity; paidHome adds the sign-in by keypad; run advances real and looper
 * time together; click, texts and windows search every window that WindowManagerGlobal holds.
 * Every helper that waits goes through run, because app work happens on background threads whose
 * results reach the main looper only as real time passes.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.vod.sync.AppSession;
import stubserver.StubServer;

/**
 * Starts the program as a user does: the stand-in server, then the launcher activity the manifest
 * names. {@link #paidHome()} goes past the sign-in gate the user's way: the test pays an account on
 * the stand-in, then types its card number and password on the pay dialog the gate shows.
 */
public final class AppStart {
    /**
     * Paid on StubServer in paidHome and then typed one character at a time, so each character
     * must appear as its own button text on the pay dialog.
     */
    public static final String CARD = "23456789";
    public static final String PASSWORD = "654321";

    /** Starts the server and the launcher activity, and lets it run until its first screen settles. */
    public static Activity home() throws Exception {
        StubServer.start(80);
        Context context = RuntimeEnvironment.getApplication();
        // The user's answer to the system permission request, which Robolectric does not show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 3 s for the first screen.
        run(30);
        return activity;
    }

    /** The home screen of a paid account, signed in through the gate's pay dialog. */
    public static Activity paidHome() throws Exception {
        Activity home = home();
        // The account is paid before anything is typed, so the sign-in the OK button triggers
        // finds it paid.
        StubServer.payAccount(CARD);
        // Card then password as one run of clicks: "23456789654321", fourteen presses.
        for (char c : (CARD + PASSWORD).toCharArray()) {
            click(String.valueOf(c));
        }
        click("OK");
        // Polls up to 50 steps (5 s) for the session to report a login, stopping early once it
        // does, then gives home 2 s more.
        for (int i = 0; i < 50 && !AppSession.getInstance().isLoggedIn(); i++) {
            run(1);
        }
        run(20);
        return home;
    }

    /** Lets real time pass (background threads) along with the main looper's, in steps of 100 ms. */
    public static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Sleeping first lets background threads post their results before the looper's clock
            // moves 100 ms and runs what is due; run(30) is 3 s of each.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Clicks the shown view whose text is the given one, in the topmost window that has it. */
    public static void click(String text) {
        List<View> roots = windows();
        // Searches from the last root to the first, the last being topmost, so a dialog's button
        // wins over a view with the same text underneath.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                view.performClick();
                // Runs what the click posted for now, without moving the clock.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The message lists every shown text, to show what was on screen instead.
        throw new AssertionError("no view shows " + text + "; shown: " + texts());
    }

    /** The texts every window shows, topmost last. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    public static List<View> windows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            roots.add(windows.getRootView(name));
        }
        return roots;
    }

    private static View find(View view, String text) {
        // A hidden view, and all it holds, never matches.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters only, so a styled text with the same characters
        // matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first, in child order: the first match in that order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
