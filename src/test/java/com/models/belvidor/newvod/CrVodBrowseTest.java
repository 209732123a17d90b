/*
 * Drives CR VOD from the home screen through its disclaimer to the kind lists and the movie grid,
 * with StubServer answering the requests. The disclaimer counts down before its agree button
 * appears. Agreeing saves a flag through AppAdapter, after which VodMainFragment loads the primary
 * kinds, their sub-kinds and a movie grid. top() reads the shown fragment off the shared
 * FragmentStack, and tearDown stops the server after each test.
 */
package com.models.belvidor.newvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.dalretix.ReliefFragment;
import app.dalretix.VodMainFragment;
import app.dialog.MainEntryDialogTest;
import app.ui.FragmentStack;
import launch.AppStart;
import stubserver.StubServer;

/** CR VOD from the guarded menu: the disclaimer on first use, then the kinds and the paged grid. */
@RunWith(RobolectricTestRunner.class)
public class CrVodBrowseTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * depth counts the stacked entries, so the shown fragment sits at index depth - 1.
     */
    static Object top() {
        FragmentStack stack = FragmentStack.getInstance();
        return stack.fragments.get(stack.depth - 1);
    }

    @Test
    public void firstUseShowsTheDisclaimerThenAgreeingShowsKindsAndGrid() throws Exception {
        Activity home = AppStart.paidHome();
        MainActivity vod = MainEntryDialogTest.openChoice(home, home.getString(R.string.cr_vod), MainActivity.class);
        assertTrue(top() instanceof ReliefFragment);
        // The countdown starts at 3, and the agree text stays hidden until it ends.
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("3"));
        assertFalse(AppStart.texts().contains(home.getString(R.string.cr_vod_relief_agree)));
        // Left when the count reads 0, the disclaimer counts again on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("0"));
        // Cycling the activity through pause, stop, restart and resume restarts the count, so the
        // longer 13-second idle is needed before agree can be clicked.
        MainEntryDialogTest.last.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        AppStart.click(home.getString(R.string.cr_vod_relief_agree));
        assertTrue(AppAdapter.getInstance().getB(home.getString(R.string.cr_vod_relief_flag)));
        AppStart.run(40);
        VodMainFragment main = (VodMainFragment) top();
        // Four primary kinds: the all entry plus Movies, Series and Anime from the server.
        assertEquals(4, main.primaryKindAdapter.itemCount);
        assertTrue(AppStart.texts().containsAll(Arrays.asList(home.getString(R.string.all), "Movies", "Series", "Anime")));
        // The first open selects "all": the categories without a parent are its sub-kinds.
        assertEquals("Documentary", main.selectedKind.name);
        assertTrue(AppStart.texts().toString(), AppStart.texts().containsAll(Arrays.asList("Documentary", "Variety", "Night Train")));
        assertEquals(1, main.movieAdapter.itemCount);

        // Selecting position 1, Movies, loads its own sub-kinds, Action first, and a single-page
        // grid of two titles, shown as 1/1.
        main.primaryKindListener.onPositionSelected(1);
        AppStart.run(30);
        assertEquals("Action", main.selectedKind.name);
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Action", "Comedy", "1/1", "Red Alley", "Iron Gate")));
        assertEquals(2, main.movieAdapter.itemCount);
    }
}
