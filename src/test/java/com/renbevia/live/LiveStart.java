/*
 * Helps tests reach Live as a user does and sends keys to the top window. paidHome sets the time
 * zone, signs in and keeps home in a static field. open clicks the Live tile, and start builds
 * LiveAct from the intent home started, keeping its controller in another static field so tests
 * can stop it. press sends remote keys to the top window and draws it, and playing checks the
 * player and the bottom bar together.
 */
package com.renbevia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

import app.epg.ForeshowLoader;
import launch.AppStart;

/** Live TV reached as a user does: the Live tile of a paid home screen, then remote keys. */
final class LiveStart {
    /**
     * Set by paidHome and read by open; open throws NullPointerException if paidHome has not run.
     */
    static Activity home;
    /**
     * The controller of the last started LiveAct, which tests use to pause, stop and destroy it.
     */
    static ActivityController<LiveAct> controller;

    /** The device's clock reads 12:xx local time: the stand-in's morning programmes are over, Midday News is on air. */
    static Activity paidHome() throws Exception {
        // The offset is 12 minus the current UTC hour, so local time reads 12:xx; at 09:40 UTC the
        // zone is UTC+3 and local time 12:40. Offsets range from -11 to +12 hours, within
        // ZoneOffset's limits.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        return home = AppStart.paidHome();
    }

    static LiveAct openLive() throws Exception {
        paidHome();
        return open();
    }

    /** Clicks home's Live tile; the system starts the screen it asks for. */
    static LiveAct open() throws Exception {
        // The tile is found by its label text.
        AppStart.click("直播");
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** Starts the Live screen home asked for (with the tile, a broadcast or voice). */
    static LiveAct start(Intent intent) throws Exception {
        assertEquals(LiveAct.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LiveAct.class, intent);
        shadowOf(controller.get()).setIsTaskRoot(false); // started over home
        LiveAct live = controller.setup().get();
        AppStart.run(40);
        // start fails here unless the channel list has loaded after the wait.
        assertTrue(LiveAct.isListOK(live));
        return live;
    }

    /** A remote key on the focused (topmost) window; then the window is drawn, as Robolectric renders no frames. */
    static void press(int code) throws Exception {
        List<View> roots = AppStart.windows();
        View top = roots.get(roots.size() - 1);
        ViewRootImpl root = top.getViewRootImpl();
        // Keys go to a focused window, so focus is given first when the top window lacks it.
        if (!top.hasWindowFocus()) {
            root.windowFocusChanged(true);
        }
        // dispatchKeyFromIme sends the key through the view root's input path, the way a hardware
        // key arrives, rather than to a single view.
        root.dispatchKeyFromIme(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        root.dispatchKeyFromIme(new KeyEvent(KeyEvent.ACTION_UP, code));
        AppStart.run(5);
        // Drawing onto a throwaway bitmap the size of the window runs the draw pass. A window of
        // zero width or height would make createBitmap throw.
        top.draw(new Canvas(Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Whether the channel of that name plays on the live player and shows in the bottom bar. */
    static boolean playing(LiveAct live, String name) {
        // All three must hold: the current channel's name, a playing video view and the bar's
        // text. Any mismatch returns false.
        return name.equals(ForeshowLoader.currentChal.getName()) && LiveAct.getBinding(live).ijkVideoView.isPlaying()
                && name.equals(LiveAct.getBinding(live).channelNameText.getText().toString());
    }
}
