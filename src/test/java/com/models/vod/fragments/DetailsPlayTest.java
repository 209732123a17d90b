/*
 * Opens a series' details page from the home movie row and follows playback from its first episode
 * into the next. It then leaves and reopens the page to check that the position and the favourite
 * state are kept. openFromHomeRow finds the row index of a vodId, calls the row's click listener
 * and builds the requested details activity. The controller is kept in the static details field so
 * the test can tear that activity down. DetailsOptionsTest and DetailsSubtitleTest reuse the
 * helper.
 */
package com.models.vod.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.models.vod.activities.MainActivity;
import com.prinolix.db.datas.VodMovie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import launch.AppStart;
import stubserver.StubServer;

/** A series clicked in the home screen's movie row opens its details page, which plays its first episode. */
@RunWith(RobolectricTestRunner.class)
public class DetailsPlayTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Holds only the most recent details activity; each openFromHomeRow call replaces it.
     */
    static ActivityController<MainActivity> details;

    /** Clicks the home row's movie with the given id and starts the details activity the home screen asked for. */
    static DetailsPageEx openFromHomeRow(com.renbevia.MainActivity home, int vodId) throws Exception {
        androidx.leanback.widget.ArrayObjectAdapter row = com.renbevia.MainActivity.getMovieArrayObjectAdapter(home);
        int position = -1;
        // The loop has no break, so with duplicate ids the last match wins, and -1 remains when
        // none matches.
        for (int i = 0; i < row.size(); i++) {
            if (((VodMovie) row.get(i)).vodId == vodId) {
                position = i;
            }
        }
        assertTrue("home row has no movie " + vodId + ": " + AppStart.texts(), position >= 0);
        // The listener is called directly with the found position and a null view, without a real
        // click on the row.
        new com.renbevia.MainActivity.MovieItemListener(home).onItemClick(null, position);
        // The home screen starts the details activity for a result, so the intent is read from the
        // for-result queue.
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        details = Robolectric.buildActivity(MainActivity.class, next);
        shadowOf(details.get()).setIsTaskRoot(false);
        AppStart.run(50);
        return (DetailsPageEx) details.setup().get().getLastFragment();
    }

    @Test
    public void seriesPlaysOnToItsNextEpisodeAndResumesWhereItWasLeft() throws Exception {
        com.renbevia.MainActivity home = (com.renbevia.MainActivity) AppStart.paidHome();
        DetailsPageEx page = openFromHomeRow(home, 201);
        AppStart.run(30);
        assertEquals("Night Precinct", page.titleText.getText().toString().trim());
        assertTrue(page.dyText.getText().toString().contains("Ho Yan"));
        assertTrue(page.zyText.getText().toString().contains("Chan Ka Ming"));
        assertTrue(page.jjText.getText().toString().contains("Detectives of the night shift."));
        assertEquals(4, page.sidePanel.itemsView.getAdapter().getItemCount());
        // The stand-in serves play files only with the session headers; its playlists last 30 s.
        assertTrue(page.videoView.isPlaying());
        assertEquals(30000, page.videoView.getDuration());

        page.favButton.performClick();
        assertEquals(page.getString(com.luckyhk.tv.R.string.fav), page.favButton.getText().toString());

        // 31 seconds passes the first episode's 30-second length, so completion moves playback on
        // to episode index 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        AppStart.run(30);
        assertEquals(1, page.vodMovie.playPos);
        assertTrue(page.videoView.isPlaying());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        int left = page.videoView.getCurrentPosition();
        assertTrue(left >= 12000);
        // After a full teardown, the reopened page can get playPos 1 and a position between left
        // and left + 5000 ms only from what the app kept.
        details.pause().stop().destroy();
        AppStart.run(10);

        page = openFromHomeRow(home, 201);
        AppStart.run(30);
        assertEquals(1, page.vodMovie.playPos);
        int resumed = page.videoView.getCurrentPosition();
        assertTrue(left + " -> " + resumed, resumed >= left && resumed < left + 5000);
        // The favourite label is unchanged after reopening, so the favourite mark was kept.
        assertEquals(page.getString(com.luckyhk.tv.R.string.fav), page.favButton.getText().toString());
    }
}
