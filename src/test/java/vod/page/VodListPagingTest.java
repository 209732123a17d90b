/*
 * Loads a category page twice through VodListRepository after a paid sign-in, with filter params
 * set by hand, and checks what the first load writes back into params and what the second load,
 * with one row selected, fetches. The second call reads the params object the first one updated,
 * so the two loads must run in this order on the same instance.
 */
package vod.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.models.vod.activities.VodBrowseTest;
import com.prinolix.db.datas.VodMovie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.state.VodFilterParams;
import app.vod.sync.AppSession;
import launch.AppStart;
import stubserver.StubServer;

/** The category grid's paging rule, on a signed-in start (two movies a page instead of 140). */
@RunWith(RobolectricTestRunner.class)
public class VodListPagingTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Past the cached rows the next server page is asked for and cached under the same key. */
    @Test
    public void pagingAsksTheNextPage() throws Exception {
        AppStart.paidHome();
        VodFilterParams params = new VodFilterParams();
        params.method = "1-1-33";
        params.uiPage = "MoviesPageEx";
        params.singleValue = true;
        params.sortType = 3;
        params.pageOffset = 2;
        params.totalPages = 2;
        params.updateFilter("type_id", "1", true);
        VodListRepository repo = VodListRepository.getInstance();
        // blockingFirst waits for the first list emitted.
        List<VodMovie> first = repo.loadMovies(AppSession.getInstance(), RuntimeEnvironment.getApplication(), params).blockingFirst();
        assertEquals(2, first.size());
        assertEquals(5, params.pageNum);
        params.selectedCount = 1;
        List<VodMovie> second = repo.loadMovies(AppSession.getInstance(), RuntimeEnvironment.getApplication(), params).blockingFirst();
        assertEquals(2, params.sortIndex);
        assertEquals(2, second.size());
        // Both pages of two movies sit under one cache key: 2 + 2 = 4.
        assertEquals(4, VodBrowseTest.cached(params.lastJson));
        assertTrue(second.get(0).vodId != first.get(0).vodId && second.get(0).vodId != first.get(1).vodId);
    }
}
