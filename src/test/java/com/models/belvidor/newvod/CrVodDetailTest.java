/*
 * Opens the CR VOD from the paid home screen, searches with the keys M and S, and opens the single
 * result. It checks the detail text, an episode count of 3 and the episodes button. It then
 * pauses, stops, restarts and resumes the activity held by MainEntryDialogTest.last and checks
 * that playback progress was kept. It also cycles the ratio button and checks the stored
 * resolution setting, and hands the detail handler an episode with an https url to check the video
 * view's uri. After the series is marked favourite, two back presses lead to the screen whose
 * favourites-and-history entry shows the series in both lists.
 */
package com.models.belvidor.newvod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORMovieUrl;
import com.rendara.utils.AppAdapter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.dalretix.DalreTixFragment;
import app.dalretix.SearchFragment;
import app.dalretix.VodDetailFragment;
import app.dialog.MainEntryDialogTest;
import launch.AppStart;
import stubserver.StubServer;

/** CR VOD details from a search result: the detail answer, a vurl episode that plays, favourite and history. */
@RunWith(RobolectricTestRunner.class)
public class CrVodDetailTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aSeriesFoundBySearchShowsItsDetailsPlaysAndIsInFavouritesAndHistory() throws Exception {
        Activity home = AppStart.paidHome();
        MainActivity vod = CrVodSearchTest.openCrVod(home);
        AppStart.click(home.getString(R.string.cr_vod_search));
        AppStart.run(20);
        SearchFragment search = (SearchFragment) CrVodBrowseTest.top();
        CrVodSearchTest.press(search.keyRecycler, "M");
        CrVodSearchTest.press(search.keyRecycler, "S");
        // After the keys M and S the result adapter holds exactly one movie, so child 0 of the
        // recycler is that series.
        assertEquals(1, search.movieAdapter.itemCount);
        search.movieRecycler.getChildAt(0).performClick();
        AppStart.run(30);

        VodDetailFragment detail = (VodDetailFragment) CrVodBrowseTest.top();
        assertTrue(AppStart.texts().contains("Market Street HK | 2021 | 45 min | Cantonese"));
        assertEquals(3, detail.movieDetail.playUrlNum);
        assertEquals(View.VISIBLE, detail.jiJuButton.getVisibility());
        detail.playButton.performClick();
        AppStart.run(30);
        assertTrue(detail.videoView.isPlaying());
        // The user leaves the app for a while and comes back: playback resumes where it was.
        MainEntryDialogTest.last.pause().stop();
        AppStart.run(5);
        MainEntryDialogTest.last.restart().resume();
        AppStart.run(5);
        detail.playButton.performClick();
        AppStart.run(30);
        // A progress of at least 2000 after the resume shows that the position was not reset to
        // zero.
        assertTrue(detail.movieUrl.playProgress >= 2000);
        // The cycling ratio button applies the ratio that it shows: 21:9, then 16:9.
        detail.ratio21x9Button.performClick();
        // Two clicks: the first applies 21:9 and the second 16:9, and after the second the int
        // stored under app_resolution must be 4.
        detail.ratio21x9Button.performClick();
        assertEquals(4, AppAdapter.getInstance().getInt(home.getString(R.string.app_resolution)));
        // An episode at an absolute https address is played from that address.
        BELVIDORMovieUrl secure = detail.movieUrl;
        secure.url = "https://cr.example/cr/play/1.m3u8";
        Bundle data = new Bundle();
        data.putParcelable(home.getString(R.string.load_datas), secure);
        // The message is built from the detail's own handler with code 35 and handled by a direct
        // call, so its effect is in place before the next line.
        Message msg = detail.handler.obtainMessage(35);
        msg.setData(data);
        detail.handler.handleMessage(msg);
        // The check reads the video view's private field "uri" through ReflectionHelpers.
        assertEquals(secure.url, ReflectionHelpers.getField(detail.videoView, "uri").toString());
        detail.favButton.performClick();
        assertTrue(detail.isFavorite);

        AppStart.run(30);
        // Each call sends one BACK press and runs for 20; two presses lead back to the screen that
        // lists the favourites and history entry.
        back(vod);
        back(vod);
        AppStart.click(home.getString(R.string.cr_vod_fav_history));
        AppStart.run(20);
        DalreTixFragment favs = (DalreTixFragment) CrVodBrowseTest.top();
        assertTrue(AppStart.texts().containsAll(Arrays.asList("Favourites (1)", "Market Street")));
        // Pressing the history label in the left kind list switches the page from favourites to
        // history.
        CrVodSearchTest.press(favs.kindLeftList, home.getString(R.string.history_jl));
        AppStart.run(20);
        assertTrue(AppStart.texts().toString(), AppStart.texts().containsAll(Arrays.asList("History (1)", "Market Street")));
    }

    static void back(Activity act) throws Exception {
        // Sends the down and up pair that one press of a real key produces, then runs for 20.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.run(20);
    }
}
