/*
 * Checks how home routes the intent it was started with. route() swaps the activity's intent, runs
 * MainIntentHandler on it and returns the activity start that followed. The cases are a start-page
 * extra naming a known screen, one naming an unknown class, and ACTION_VIEW links for the VOD and
 * live hot-recommend channels. The VOD link reuses the first movie in home's adapter, so home must
 * be fully loaded by paidHome first.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.prinolix.db.datas.VodMovie;
import com.renbevia.live.LiveAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launch.AppStart;
import stubserver.StubServer;

/** The routing of the intent home was started with (MainIntentHandler): start-page extras and launcher program links. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeepLinkTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * getNextStartedActivity returns the next recorded start, or null when none is queued, so each
     * call checks one routing.
     */
    private static Intent route(MainActivity home, Intent start) throws InterruptedException {
        home.setIntent(start);
        new MainIntentHandler(home).apply(Boolean.TRUE);
        AppStart.run(5);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startPagesAndProgramLinksOpenTheirScreens() throws Exception {
        MainActivity home = (MainActivity) AppStart.paidHome();
        String startPage = home.getString(R.string.extra_start_page);
        assertEquals(LiveAct.class.getName(), route(home, new Intent().putExtra(startPage, LiveAct.class.getName()))
                .getComponent().getClassName());
        // An unknown class name starts nothing, so route returns null.
        assertNull(route(home, new Intent().putExtra(startPage, "no.such.Screen")));

        // A program of the launcher's hot VOD channel: one of the movies the home screen published.
        VodMovie shown = (VodMovie) MainActivity.getMovieArrayObjectAdapter(home).get(0);
        Intent details = route(home, new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(
                R.string.google_tv_channel_intent_uri_fmt, home.getString(R.string.google_tv_channel_vod_hot_recommend_id),
                String.valueOf(shown.vodId)))));
        // A VOD program link does not open the details page directly. The start names
        // DetailsPageEx in an extra and carries the movie as a parcelable, matched here by vodId.
        assertEquals(DetailsPageEx.class.getName(), details.getStringExtra(home.getString(R.string.extra_cls_name)));
        assertEquals(shown.vodId, ((VodMovie) details.getParcelableExtra(home.getString(R.string.extra_cls_params))).vodId);

        // The live link's last argument is a channel name, not an id, and it comes back unchanged
        // in the channel-name extra.
        Intent live = route(home, new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(R.string.google_tv_channel_intent_uri_fmt,
                home.getString(R.string.google_tv_channel_live_hot_recommend_id), "Sport One"))));
        assertEquals("Sport One", live.getStringExtra(home.getString(R.string.google_tv_channel_intent_chal_name)));
    }
}
