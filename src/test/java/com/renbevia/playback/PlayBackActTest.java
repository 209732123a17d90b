/*
 * Walks a paid account from the home tile through the catch-up screens: the channel and date
 * lists, the programme click that starts the video screen, and that screen's player. open builds
 * whichever activity the previous screen last started and keeps its controller in last, so the
 * test can later stop and restart that screen. The expected start time is computed from the device
 * clock as yesterday at 08:00, so the second entry of the date list must be yesterday.
 */
package com.renbevia.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.luckyhk.tv.R;
import com.vallarex.playback.EpgObj;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import launch.AppStart;
import stubserver.StubServer;

/** Catch-up from the home screen's Playback tile of a paid account: channel, date, programme, playing. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackActTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The screen the last open built. */
    static ActivityController<? extends Activity> last;

    /**
     * getNextStartedActivity consumes the intent, so each call needs a fresh start from from; a
     * different target class fails the assert before anything is built.
     */
    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Makes isTaskRoot() report false, as for a screen opened over another one.
        shadowOf(controller.get()).setIsTaskRoot(false);
        last = controller;
        // setup runs create, start, post-create and resume and makes the window visible; then 3 s
        // pass for its loading.
        T act = controller.setup().get();
        AppStart.run(30);
        return act;
    }

    @Test
    public void yesterdaysProgrammeOfAChannelPlays() throws Exception {
        Activity home = AppStart.paidHome();
        AppStart.click("回看");
        PlayBackAct act = open(home, PlayBackAct.class);
        // The stand-in's catch-up channels, under the display names of the arrays; a week of dates.
        assertTrue(AppStart.texts().containsAll(java.util.Arrays.asList("环球新闻", "体育一台", "经典影院", "家庭影院")));
        assertEquals(7, PlayBackAct.getWeekArrayObjectAdapter(act).size());

        AppStart.click("体育一台");
        AppStart.run(10);
        // Index 1 of the date list; the expected timestamp below is yesterday's, so that is the
        // entry this picks.
        PlayBackAct.getWeekListV(act).getChildAt(1).performClick();
        AppStart.run(10);
        AppStart.click("08:00 Sports Morning");
        // peek, not get, so the intent stays for open below.
        EpgObj epg = shadowOf(act).peekNextStartedActivity().getParcelableExtra(PlayBackVideoAct.EXTRA_EPG);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -1);
        // The milliseconds of now are left in place, but the integer division by 1000 drops them:
        // 08:00:00.734 yesterday still gives a whole seconds value.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 8, 0, 0);
        assertEquals(String.valueOf(start.getTimeInMillis() / 1000), epg.getPlayTimestamp());

        PlayBackVideoAct video = open(act, PlayBackVideoAct.class);
        PlayerView view = video.findViewById(R.id.playback_player_act_video_v);
        Player player = view.getPlayer();
        assertEquals("http://data.tvservice.example/playback/sportone/index.m3u8?start=" + epg.getPlayTimestamp()
                + "&end=" + epg.getEndTimestamp(), player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Up to 50 steps (5 s) until the player knows the duration; C.TIME_UNSET means not yet
        // prepared.
        for (int i = 0; i < 50 && player.getDuration() == C.TIME_UNSET; i++) {
            AppStart.run(1);
        }
        // The stand-in served the archive for the session's token: 08:00 to 13:00.
        assertNull(player.getPlayerError());
        // 5 h is 18,000,000 ms, the span from 08:00 to 13:00.
        assertEquals(5 * 60 * 60 * 1000L, player.getDuration());
        assertTrue(view.isControllerVisible());

        // Leaving drops the player's programme; coming back sets it again.
        String uri = player.getCurrentMediaItem().playbackProperties.uri.toString();
        last.pause().stop();
        last.restart().start().resume();
        AppStart.run(10);
        // The same start and end timestamps must come back, not a new range.
        assertEquals(uri, player.getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
