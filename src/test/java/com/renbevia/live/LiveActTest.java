/*
 * Walks the Live screen as a remote does, through LiveStart, which pins the clock to a local noon
 * hour so the EPG texts are fixed. The test plays the first channel and checks the list's kinds,
 * channels and EPG from the current programme on. It long-clicks a favourite, time-shifts to the
 * day's first programme to check its catch-up URL, returns to live, and zaps up and by number. It
 * then leaves and reopens. ForeshowLoader's static state carries the current channel and
 * favourites across these steps.
 */
package com.renbevia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.epg.ForeshowLoader;
import launch.AppStart;
import stubserver.StubServer;

/** Live TV opened with the home screen's Live tile of a paid account: play, zap, list with EPG, favourite, time-shift. */
@RunWith(RobolectricTestRunner.class)
public class LiveActTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void liveTilePlaysListsTimeShiftsAndZaps() throws Exception {
        LiveAct live = LiveStart.openLive();
        assertTrue(LiveStart.playing(live, "World News"));

        LiveStart.press(KeyEvent.KEYCODE_DPAD_CENTER); // the list: kinds, channels, the focused channel's EPG from now on
        AppStart.run(10);
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All channels", "Favourites", "Sports",
                "1.World News", "9.Action Max", "Midday News", "12:00-15:00 (on air)", "News Review")));
        // A programme that ended before noon must not be listed, as the EPG starts at the
        // programme now on air.
        assertFalse(texts.contains("Morning Report"));
        View row = AppStart.windows().get(AppStart.windows().size() - 1).findFocus(); // on the playing channel
        assertEquals("1.World News", ((TextView) row.findViewById(R.id.live_chan_name)).getText().toString());
        // The long click adds the focused channel to favourites, stored as a list of names under
        // FAV-LIST.
        row.performLongClick();
        AppStart.run(10);
        assertEquals(Collections.singletonList("World News"), AppAdapter.getInstance().getObj("FAV-LIST"));
        assertEquals("World News", ForeshowLoader.chalCache.get("Favourites").get(0).getName());
        LiveStart.press(KeyEvent.KEYCODE_BACK);

        LiveStart.press(KeyEvent.KEYCODE_DPAD_LEFT); // time-shift: today's programmes
        AppStart.run(20);
        LiveStart.press(KeyEvent.KEYCODE_DPAD_UP); // from the time line to the marker bar
        LiveStart.press(KeyEvent.KEYCODE_DPAD_LEFT); // to the first programme, Night Bulletin 00:00-06:00
        LiveStart.press(KeyEvent.KEYCODE_DPAD_CENTER);
        AppStart.run(10);
        assertFalse(live.isLive);
        // This is today's midnight as epoch seconds in the default zone LiveStart set. The URL
        // spans it to six hours later, e.g. start=S&end=S+21600.
        long midnight = ZonedDateTime.now().toLocalDate().atStartOfDay(ZoneOffset.systemDefault()).toEpochSecond();
        assertEquals("http://data.tvservice.example/playback/worldnews/index.m3u8?start=" + midnight + "&end="
                + (midnight + 6 * 3600), LiveAct.getPlayer(live).getCurrentMediaItem().playbackProperties.uri.toString());
        LiveStart.press(KeyEvent.KEYCODE_BACK); // closes the time line
        LiveStart.press(KeyEvent.KEYCODE_BACK); // back to live
        AppStart.run(20);
        assertTrue(live.isLive && LiveStart.playing(live, "World News"));

        // Up from the first channel must land on City News.
        LiveStart.press(KeyEvent.KEYCODE_DPAD_UP);
        AppStart.run(20);
        assertTrue(LiveStart.playing(live, "City News"));
        LiveStart.press(KeyEvent.KEYCODE_5); // channel number 5, played after the 1.5 s pause
        // Right after the digit the old channel is still current; the switch comes only after the
        // number-entry pause.
        assertEquals("City News", ForeshowLoader.currentChal.getName());
        AppStart.run(25);
        assertTrue(LiveStart.playing(live, "Football Live"));

        LiveStart.press(KeyEvent.KEYCODE_BACK);
        LiveStart.press(KeyEvent.KEYCODE_BACK); // a second BACK within 2 s leaves
        assertTrue(live.isFinishing());
        // The finished activity's controller is paused, stopped and destroyed before reopening, so
        // only one LiveAct is alive; open replaces the controller.
        LiveStart.controller.pause().stop().destroy();
        // Reopening through the tile checks that the last channel and the favourite outlive the
        // activity.
        live = LiveStart.open(); // the next visit resumes the last channel; the favourite stays
        assertTrue(LiveStart.playing(live, "Football Live"));
        assertEquals("World News", ForeshowLoader.chalCache.get("Favourites").get(0).getName());
    }
}
