/*
 * Verifies what home writes to the TV provider. TvProviderHost is registered under
 * TvContract.AUTHORITY before home starts, so home's inserts land in its in-memory tables. The
 * test expects two preview channels and finds the VOD hot-recommend one by its internal provider
 * id. Every preview program must belong to that channel, its poster name must match the movie id
 * in its link, and the poster must be a non-empty local file. Finally the links must equal those
 * built from the movies stored in the database.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.db.holder.DbDaosHolder;
import launch.AppStart;
import launch.TvProviderHost;
import stubserver.StubServer;

/** The home screen publishes its launcher channels and the hot VOD channel's programs through TvContract. */
@RunWith(RobolectricTestRunner.class)
public class HomeTvChannelsTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void homePublishesTheChannelsAndTheRecommendedMoviesAsPrograms() throws Exception {
        // The provider is set up before paidHome, so the inserts made during home's start reach
        // it.
        TvProviderHost launcher = Robolectric.setupContentProvider(TvProviderHost.class, TvContract.AUTHORITY);
        MainActivity home = (MainActivity) AppStart.paidHome();
        AppStart.run(20);

        Map<Long, ContentValues> channels = launcher.tables.get("channel");
        assertEquals(2, channels.size());
        // The value stays -1 only if no channel carries the VOD id, and then every program's
        // channel_id check below fails.
        long vodChannel = -1;
        for (Map.Entry<Long, ContentValues> channel : channels.entrySet()) {
            assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getValue().getAsString(TvContract.Channels.COLUMN_TYPE));
            if (home.getString(R.string.google_tv_channel_vod_hot_recommend_id)
                    .equals(channel.getValue().getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID))) {
                vodChannel = channel.getKey();
            }
        }

        // The programs are the movies stored for the channel, each linking to its movie's id.
        List<VodMovie> stored = DbDaosHolder.instance.daos.daoSession.getVodMovieDao().loadAll();
        // An empty table would make both link lists empty and pass the final comparison, so at
        // least one stored movie is required.
        assertFalse(stored.isEmpty());
        List<String> links = new ArrayList<>();
        for (VodMovie movie : stored) {
            links.add(home.getString(R.string.google_tv_channel_intent_uri_fmt,
                    home.getString(R.string.google_tv_channel_vod_hot_recommend_id), String.valueOf(movie.vodId)));
        }
        List<String> published = new ArrayList<>();
        // Each table maps row ids to ContentValues; only the rows are needed here.
        for (ContentValues program : launcher.tables.get("preview_program").values()) {
            assertEquals(vodChannel, (long) program.getAsLong("channel_id"));
            published.add(program.getAsString("intent_uri"));
            // The poster's last path segment, with everything from its first dot removed, must
            // equal the link's id parameter, e.g. a poster 42.jpg for a link with id=42.
            assertEquals(Uri.parse(program.getAsString("intent_uri")).getQueryParameter("id"),
                    Uri.parse(program.getAsString("poster_art_uri")).getLastPathSegment().replaceFirst("\\..*", ""));
            // The poster, fetched on this first run, as a file URI.
            Uri poster = Uri.parse(program.getAsString("poster_art_uri"));
            assertEquals("file", poster.getScheme());
            // A zero length also covers a missing file, since File.length returns 0 for it.
            assertTrue(poster.getPath(), new File(poster.getPath()).length() > 0);
        }
        // Both lists are sorted before comparing, so neither the database order nor the provider's
        // order matters; duplicates still count.
        Collections.sort(links);
        Collections.sort(published);
        assertEquals(links, published);
    }
}
