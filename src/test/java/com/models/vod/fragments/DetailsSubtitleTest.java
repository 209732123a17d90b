/*
 * Checks the subtitle option of the details page on movie 201: the default cue, a language picked
 * from the option list, the next episode's own subtitle file, and a font size set in the settings
 * dialog. playTo steps the app until the player passes a time, so cue checks follow the player
 * position rather than wall time. current returns the last child fragment of the dialog, the page
 * shown on top, which changes after each menu choice. The font size is checked in three places:
 * the manager's config, the saved SUB_CONFIG text and the view's text size.
 */
package com.models.vod.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luckyhk.tv.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.subtitle.SubtitleManager;
import app.subtitle.ui.SubtitleOptionPage;
import app.subtitle.ui.SubtitleSettingsDialog;
import launch.AppStart;
import stubserver.StubServer;

/** The subtitle option of the details page: a language, its cues in step with the player, and a kept setting. */
@RunWith(RobolectricTestRunner.class)
public class DetailsSubtitleTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Lets the player run on until its position passes the given time. */
    static void playTo(DetailsPageEx page, int ms) throws Exception {
        // Capped at 400 steps. The 3 extra steps after the loop let the cue update for the
        // position reached.
        for (int i = 0; i < 400 && page.videoView.getCurrentPosition() < ms; i++) {
            AppStart.run(1);
        }
        AppStart.run(3);
    }

    @Test
    public void chosenLanguageCuesFollowThePlayerAcrossEpisodesAndTheFontSizeIsKept() throws Exception {
        com.renbevia.MainActivity home = (com.renbevia.MainActivity) AppStart.paidHome();
        DetailsPageEx page = DetailsPlayTest.openFromHomeRow(home, 201);
        AppStart.run(20);
        // Without a chosen language the UI language's subtitle (English here) is shown in step with the player.
        playTo(page, 5500);
        assertEquals("Episode 1.", page.subtitleView.getText().toString());
        // Focus on the subtitle button lists settings, the languages and "close"; the user picks Chinese.
        page.focusListener.onFocusChange(page.subtitleCtrlButton, true);
        // Entry 0 is the settings entry, and entry 1 is the first language, zh-CN.
        assertEquals("zh-CN", page.optionsAdapter.getItem(1).getVal());
        page.optionListener.onItemClick(null, 1);
        playTo(page, 10500);
        assertEquals("本地替身服务提供的字幕", page.subtitleView.getText().toString());

        // The next episode keeps the chosen language and shows its own subtitle file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        AppStart.run(20);
        assertEquals(1, page.vodMovie.playPos);
        playTo(page, 5500);
        assertEquals("第 2 集", page.subtitleView.getText().toString());

        // The settings entry opens the dialog; its menu's last page sets the font size.
        page.focusListener.onFocusChange(page.subtitleCtrlButton, true);
        page.optionListener.onItemClick(null, 0);
        AppStart.run(5);
        SubtitleSettingsDialog dialog = (SubtitleSettingsDialog) page.getActivity().getSupportFragmentManager()
                .findFragmentByTag("SubSetMainPage");
        ((SubtitleOptionPage) current(dialog)).onItemChosen(5);
        AppStart.run(5);
        SubtitleOptionPage sizes = (SubtitleOptionPage) current(dialog);
        String size = page.getResources().getStringArray(R.array.sub_font_size_val_arr)[0];
        sizes.onItemChosen(0);
        dialog.dismiss();
        AppStart.run(5);
        assertEquals(size, SubtitleManager.getInstance().config.fontSize);
        assertTrue(SubtitleManager.getInstance().prefs.getString("SUB_CONFIG", "").contains("\"" + size + "\""));
        // getTextSize is in pixels, so dividing by scaledDensity gives sp, which is compared with
        // the chosen value within 0.5.
        assertEquals(Float.parseFloat(size), page.subtitleView.getTextSize()
                / page.getResources().getDisplayMetrics().scaledDensity, 0.5f);
    }

    static Fragment current(SubtitleSettingsDialog dialog) {
        java.util.List<Fragment> pages = dialog.getChildFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }
}
