/*
 * Checks home after a paid sign-in by reading the collected window texts and views found by id. It
 * expects the six function tiles, an HH:MM clock, five recommended movies, two banner items and a
 * visible notice. It then clicks the first movie, which must start the VOD activity with
 * DetailsPageEx and that movie as extras. Finally the main looper is advanced past the notice's
 * lifetime to see it hidden.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.prinolix.db.datas.VodMovie;
import com.stx.xhb.androidx.XBanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import launch.AppStart;
import stubserver.StubServer;

/** Home after a paid sign-in: tiles, clock, the recommended row, the notice and the banner of the login answer. */
@RunWith(RobolectricTestRunner.class)
public class HomePaidTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void paidHomeShowsItsContentAndAMovieOpensItsDetails() throws Exception {
        Activity home = AppStart.paidHome();
        List<String> texts = AppStart.texts();
        // Each tile is looked up by its string resource, so the check holds in whatever language
        // the resources resolve to.
        for (int tile : new int[]{R.string.main_func_live, R.string.main_func_vod, R.string.main_func_playback,
                R.string.main_func_user, R.string.main_func_history, R.string.main_func_collect}) {
            assertTrue(texts.toString(), texts.contains(home.getString(tile)));
        }
        assertTrue(texts.toString(), !texts.contains("OK")); // the gate's pay dialog is gone
        // The clock text must be exactly two digits, a colon and two digits, e.g. 09:05.
        assertTrue(((TextView) home.findViewById(R.id.activity_main_time_v)).getText().toString().matches("\\d\\d:\\d\\d"));
        HorizontalGridView row = home.findViewById(R.id.activity_main_rv);
        assertEquals(5, row.getAdapter().getItemCount());
        assertEquals(2, ((XBanner) home.findViewById(R.id.activity_main_ad_v)).getRealCount());
        View notice = home.findViewById(R.id.activity_main_scroll_root_v);
        assertTrue(notice.isShown());

        // The click on the first child is expected to open the movie at adapter position 0, which
        // is compared by title below.
        row.getChildAt(0).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(com.models.vod.activities.MainActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(DetailsPageEx.class.getName(), details.getStringExtra(home.getString(R.string.extra_cls_name)));
        VodMovie movie = details.getParcelableExtra(home.getString(R.string.extra_cls_params));
        VodMovie first = (VodMovie) MainActivity.getMovieArrayObjectAdapter((MainActivity) home).get(0);
        assertEquals(first.title, movie.title);

        // The stand-in's notice lasts 30 s, then the marquee hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(!notice.isShown());
    }
}
