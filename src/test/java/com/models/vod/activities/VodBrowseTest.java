package com.models.vod.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luckyhk.tv.R;
import com.models.vod.fragments.HomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.handlers.MoviesKindFragment;
import app.loader.VodKindLoader;
import app.state.VodFilterParams;
import app.vod.sync.AppSession;
import com.vellanex.data.db.VodMovieDao;
import database.DbManager;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import launch.AppStart;
import stubserver.StubServer;
import vod.page.VodListRepository;

/** VOD browse from the home screen's VOD tile: category cards, a card's filter rows and grid. */
@RunWith(RobolectricTestRunner.class)
public class VodBrowseTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The paid home screen once its movie row (and the VOD data load that fills it) is shown. */
    public static Activity loadedHome() throws Exception {
        Activity home = AppStart.paidHome();
        for (int i = 0; i < 100 && com.renbevia.MainActivity.getMovieArrayObjectAdapter(
                (com.renbevia.MainActivity) home).size() == 0; i++) {
            AppStart.run(1);
        }
        return home;
    }

    public static long cached(String key) {
        return DbManager.getInstance().cache.daoSession.getVodMovieDao().queryBuilder()
                .where(VodMovieDao.Properties.QueryKey.eq(key)).list().size();
    }

    /** Starts the activity the home screen asked for, on the home screen's task. */
    public static <T extends Activity> T open(Activity home, Class<T> cls) throws Exception {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next);
        shadowOf(controller.get()).setIsTaskRoot(false);
        T act = controller.setup().get();
        AppStart.run(30);
        return act;
    }

    @Test
    public void vodTileShowsCardsAndACardOpensItsFilteredGrid() throws Exception {
        Activity home = loadedHome();
        home.findViewById(R.id.activity_main_func_vod_v).performClick();
        MainActivity vod = open(home, MainActivity.class);
        HomePage page = (HomePage) vod.getLastFragment();
        assertEquals(7, page.cards.length);
        page.cards[0].performClick();
        AppStart.run(40);
        MoviesKindFragment kindPage = (MoviesKindFragment) vod.getLastFragment();
        assertEquals("1", kindPage.kind.typeId);
        // "All" plus the three classes of the kind; the kind's five movies, cached under the request.
        assertEquals(4, kindPage.row1Adapter.getItemCount());
        assertEquals(5, kindPage.movieArrayAdapter.size());
        String allKey = kindPage.queryParams.lastJson;
        assertEquals(5, cached(allKey));
        // A class narrows the grid; the rows of the old request are dropped.
        kindPage.row1Recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.run(30);
        assertEquals(2, kindPage.movieArrayAdapter.size());
        assertEquals(0, cached(allKey));
        assertEquals(2, cached(kindPage.queryParams.lastJson));
        // "All" (an empty value) lifts the class filter again.
        kindPage.row1Recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.run(30);
        assertEquals(5, kindPage.movieArrayAdapter.size());

        // A reload of the categories that the server doesn't answer keeps the stored ones.
        long kinds = DbManager.getInstance().local.daoSession.getVodKindDao().count();
        StubServer.stop();
        Observable.create(new VodKindLoader(VodListRepository.getInstance(), AppSession.getInstance(), home,
                new VodFilterParams())).blockingSubscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        assertEquals(kinds, DbManager.getInstance().local.daoSession.getVodKindDao().count());
    }
}
