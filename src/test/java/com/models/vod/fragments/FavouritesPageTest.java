/*
 * Fills the favourites table directly, opens the Favourites tile, and checks the grid against that
 * table through a delete and a clear. favourite inserts a VodMovie whose only varying fields are
 * vodId, title and the insertTs value. The grid lists Tea House at 2000 before Harbour Run at
 * 1000, newest first. The long-click dialog deletes one row, and the clear button empties both the
 * grid and the table.
 */
package com.models.vod.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.luckyhk.tv.R;
import com.models.vod.activities.MainActivity;
import com.models.vod.activities.VodBrowseTest;
import com.prinolix.db.datas.VodMovie;
import com.vellanex.data.db.VodMovieDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import database.DbManager;
import launch.AppStart;
import stubserver.StubServer;

/** The Favourites tile: a 6-column grid, newest first, from the favourites table; delete one, clear all. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesPageTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void favourite(VodMovieDao dao, int vodId, String title, long insertTs) {
        VodMovie movie = new VodMovie(null, vodId, 0, 0, 1, 0, "fav", "1", title, title, null, null, "2023",
                null, null, null, null, null, null, null, null, "7.0", null, null, null, null, null, insertTs);
        dao.insert(movie);
    }

    @Test
    public void favouritesNewestFirstThenDeleteOneAndClearAll() throws Exception {
        Activity home = VodBrowseTest.loadedHome();
        VodMovieDao dao = DbManager.getInstance().favoriteDb.daoSession.getVodMovieDao();
        favourite(dao, 101, "Harbour Run", 1000L);
        favourite(dao, 202, "Tea House", 2000L);
        home.findViewById(R.id.activity_main_func_collect_v).performClick();
        MainActivity vod = VodBrowseTest.open(home, MainActivity.class);
        DalreTixMoviesPageEx page = (DalreTixMoviesPageEx) vod.getLastFragment();
        // The tile opens the movies page in its favourites mode.
        assertEquals(true, page.favorite);
        assertEquals(2, page.itemAdapter.size());
        assertEquals("Tea House", ((VodMovie) page.itemAdapter.get(0)).title);

        page.gridView.getChildAt(0).performLongClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // The dialog's confirm button deletes the long-clicked first cell, the newest movie,
        // leaving only vodId 101 in the grid and the table.
        options.findViewById(R.id.fav_history_movies_op_qd_v).performClick();
        AppStart.run(10);
        assertEquals(1, page.itemAdapter.size());
        assertEquals(1, dao.loadAll().size());
        assertEquals(101, dao.loadAll().get(0).vodId);

        page.clearButton.performClick();
        AppStart.run(10);
        assertEquals(0, page.itemAdapter.size());
        assertEquals(0, dao.loadAll().size());
    }
}
