/*
 * Robolectric tests of KindParser, MovieDetailParser and MovieParser, which write into the
 * BelvidorDbManager singleton. setUp empties the kind, detail and url tables and both in-memory
 * caches, so each test reads only the rows that its own parse wrote. Each test parses an inline
 * JSON answer, then reads back through the manager or through the DAOs.
 */
package app.belvidor.parser;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.datas.BELVIDORMovieUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.focus.FocusHelper;
import db.BelvidorDbManager;
import detail.MovieDetailBuilder;

/** The CR VOD parsers: kind names per language with the synthetic "all" kind; one url vs a vurl list. */
@RunWith(RobolectricTestRunner.class)
public class CrParsersTest {
    private Context ctx;
    private BelvidorDbManager db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        FocusHelper.reset();
        db = BelvidorDbManager.getInstance();
        db.dbHelper.daoSession.getBELVIDORKindDao().deleteAll();
        db.dbHelper.daoSession.getBELVIDORMovieDetailDao().deleteAll();
        db.dbHelper.daoSession.getBELVIDORMovieUrlDao().deleteAll();
        // Clearing the tables alone is not enough, because the manager's caches would still return
        // the deleted kinds and movies.
        db.clearKindCache();
        db.clearMovieCache();
    }

    @Test
    public void kindsTakeTheEnglishPartAfterTheAllKind() {
        // Each name is split at the slash and only its English part is kept; pid 1 puts Action
        // under Movies.
        new KindParser().saveKinds(ctx, "{\"code\":0,\"data\":{\"category\":["
                + "{\"id\":1,\"pid\":0,\"name\":\"电影/Movies\"},"
                + "{\"id\":2,\"pid\":0,\"name\":\"剧集/Series\"},"
                + "{\"id\":11,\"pid\":1,\"name\":\"动作/Action\"}]}}");
        List<BELVIDORKind> top = db.getKinds(0);
        // The two top-level kinds plus the synthetic all kind, whose id is -5, make three.
        assertEquals(3, top.size());
        assertEquals(ctx.getString(R.string.all), db.getKind(-5).name);
        assertEquals("Movies", db.getKind(1).name);
        assertEquals("Series", db.getKind(2).name);
        assertEquals("Action", db.getKind(11).name);
        assertEquals(1, db.getKind(11).pid);
    }

    @Test
    public void aSingleUrlIsOneEpisodeAndVurlIsOnePerEntry() {
        BELVIDORMovie movie = new BELVIDORMovie();
        movie.mid = 7;
        // A detail that has a single url field yields exactly one url row.
        new MovieDetailParser().saveDetail(ctx, movie, "{\"data\":{\"detail\":{\"title\":\"Red Alley\","
                + "\"language\":\"English\",\"area\":\"HK\",\"long\":102,\"url\":\"/cr/play/7/1.m3u8\"}}}");
        List<BELVIDORMovieUrl> urls = db.dbHelper.daoSession.getBELVIDORMovieUrlDao().loadAll();
        assertEquals(1, urls.size());
        assertEquals("/cr/play/7/1.m3u8", urls.get(0).url);
        // The lone url gets index 0 and carries the movie's mid.
        assertEquals(0, urls.get(0).urlIndex);
        assertEquals(7, urls.get(0).mid);
        assertEquals(1, db.dbHelper.daoSession.getBELVIDORMovieDetailDao().loadAll().get(0).playUrlNum);

        // The tables are cleared so that loadAll below sees only the second movie's detail.
        db.dbHelper.daoSession.getBELVIDORMovieDetailDao().deleteAll();
        db.dbHelper.daoSession.getBELVIDORMovieUrlDao().deleteAll();
        movie.mid = 8;
        new MovieDetailParser().saveDetail(ctx, movie, "{\"data\":{\"detail\":{\"title\":\"Harbour\","
                + "\"vurl\":[{\"url\":\"/cr/play/8/1.m3u8\"},{\"url\":\"/cr/play/8/2.m3u8\"},{\"url\":\"/cr/play/8/3.m3u8\"}]}}}");
        urls = db.dbHelper.daoSession.getBELVIDORMovieUrlDao().queryBuilder()
                .orderAsc(com.vellanex.data.db.BELVIDORMovieUrlDao.Properties.UrlIndex).list();
        assertEquals(3, urls.size());
        assertEquals("/cr/play/8/3.m3u8", urls.get(2).url);
        // Indexes are 0-based, so the third vurl entry has index 2.
        assertEquals(2, urls.get(2).urlIndex);
        MovieDetailBuilder detail = db.dbHelper.daoSession.getBELVIDORMovieDetailDao().loadAll().get(0);
        assertEquals(3, detail.playUrlNum);
        // All three episodes fit on one page, which is titled by its first and last episode
        // numbers.
        assertEquals(Arrays.asList("1-3"), detail.pageTitles);
    }

    @Test
    public void theListTotalSetsThePagingOf144PerKindAnd96PerSearch() {
        BELVIDORKind kind = new BELVIDORKind();
        kind.kid = 11;
        kind.pid = 1;
        kind.name = "Action";
        MovieParser parser = new MovieParser();
        // Kind id 11 takes the per-kind sizes. 300 items at 144 per cache page round up to 3
        // pages. 25 UI pages means 12 items per page, and 144/12 gives the mod of 12.
        parser.parseMovies(ctx, "{\"data\":{\"totalCount\":300,\"list\":[{\"id\":5,\"title\":\"Red Alley\",\"img\":\"/cr/img/5.png\"}]}}", kind, true);
        assertEquals(3, kind.cachePageTotalNum);
        assertEquals(25, kind.uiPageTotalNum);
        assertEquals(12, kind.cachePageMod);
        // A relative image path is prefixed with the cr_vod_host string.
        assertEquals(ctx.getString(R.string.cr_vod_host) + "/cr/img/5.png", parser.movies.get(0).img);

        kind.kid = -1;
        // kid -1 switches to the search sizes. 100 items at 96 per cache page round up to 2 pages,
        // and 13 UI pages matches 8 items per page, since 100/8 rounds up to 13. An empty list
        // still sets the totals.
        parser.parseMovies(ctx, "{\"data\":{\"totalCount\":100,\"list\":[]}}", kind, true);
        assertEquals(2, kind.cachePageTotalNum);
        assertEquals(13, kind.uiPageTotalNum);
    }
}
