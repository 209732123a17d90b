/*
 * Builds a DetailsPageEx by hand on the last of three episodes and calls its completion listener
 * directly, with no player behind it. playPos 2 is the last index when episodeCount is 3, so
 * completion keeps playPos at 2, sets completedFlag and clears playerReady.
 */
package com.models.vod.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinolix.db.datas.VodMovie;

import java.util.concurrent.atomic.AtomicBoolean;

import detail.MovieDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** When the last episode completes, playback does not wrap to the first one; the page marks it completed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NextEpisodeRuleTest {
    @Test
    public void lastEpisodeCompletionStaysOnItAndMarksCompleted() {
        VodMovie movie = new VodMovie();
        movie.vodId = 7;
        movie.playPos = 2;
        DetailsPageEx page = new DetailsPageEx(movie);
        page.detailInfo = new MovieDetailInfo();
        page.detailInfo.episodeCount = 3;
        page.completedFlag = new AtomicBoolean(false);
        page.playerReady = true;

        // onCompletion receives null for the player, so this path runs without one.
        new DetailsPageEx.PlayCompletionListener(page).onCompletion(null);

        assertEquals(2, movie.playPos);
        assertTrue(page.completedFlag.get());
        assertFalse(page.playerReady);
    }
}
