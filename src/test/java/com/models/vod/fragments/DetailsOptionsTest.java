/*
 * Opens the details page of movie 201 from the home row, starts playback, and changes three player
 * options through the list that each control button fills. pick finds a list row by its text and
 * idles the main looper so the click takes effect. The ratio choice is read back from AppAdapter,
 * and the speed from how far the position moves in a fixed time. The decoder change is checked
 * through the stored preference and a new player instance.
 */
package com.models.vod.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import launch.AppStart;
import stubserver.StubServer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The player's option rows on the details page: picture ratio, playback speed and decoder. */
@RunWith(RobolectricTestRunner.class)
public class DetailsOptionsTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Clicks the row of the shown option list that reads text. */
    private static void pick(DetailsPageEx page, String text) {
        for (int i = 0; i < page.optionsRecycler.getChildCount(); i++) {
            View row = page.optionsRecycler.getChildAt(i);
            // Only rows already laid out as children are searched, so an option scrolled out of
            // view is not found.
            if (text.equals(((TextView) row.findViewById(R.id.details_rv_item_v)).getText().toString())) {
                row.performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    @Test
    public void optionsChangeRatioSpeedAndDecoder() throws Exception {
        com.renbevia.MainActivity home = (com.renbevia.MainActivity) AppStart.paidHome();
        DetailsPageEx page = DetailsPlayTest.openFromHomeRow(home, 201);
        AppStart.run(30);
        assertTrue(page.videoView.isPlaying());
        page.qpButton.performClick();
        AppStart.run(5);

        page.resolutionCtrlButton.performClick();
        AppStart.run(2);
        pick(page, "4:3");
        // The 4:3 choice is saved as the integer 5 under the app_resolution key.
        assertEquals(5, AppAdapter.getInstance().getInt(page.getString(R.string.app_resolution)));

        page.speedCtrlButton.performClick();
        AppStart.run(2);
        pick(page, "1.5X");
        int before = page.videoView.getCurrentPosition();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // At 1.5X, 4 seconds of looper time should advance the video by 6000 ms, within 200 ms.
        assertEquals(6000, page.videoView.getCurrentPosition() - before, 200);

        IMediaPlayer hardware = page.videoView.mediaPlayer;
        page.decodeCtrlButton.performClick();
        AppStart.run(2);
        // Entry 1 of dec_title_arr turns media codec off, which brings a new player object.
        // Playback must continue on it.
        pick(page, page.getResources().getStringArray(R.array.dec_title_arr)[1]);
        AppStart.run(20);
        assertFalse(page.videoView.settings.prefs.getBoolean(page.getString(R.string.pref_key_using_media_codec), true));
        assertNotSame(hardware, page.videoView.mediaPlayer);
        assertTrue(page.videoView.isPlaying());
    }
}
